package com.pelvifen.core.connectionnewapi

import android.content.Context

class ApiConn : ApiContract {
  var context: Context? = null
    private set

  override fun middlewareLocalServerAPI(): OnMiddlewareLocalServerContract = MiddlewareLocalServer()

  /**
   * A null context keeps any earlier one. The result is always the shared instance, not
   * necessarily this object.
   */
  fun initApi(mContext: Context?): ApiConn? {
    mContext?.let {
      context = mContext
    }
    return getInstance()
  }


  companion object {
    // Lazily created shared instance
    private var instance: ApiConn? = null

    /**
     * Only this getter assigns it, so it never returns null.
     */
    @JvmStatic
    fun getInstance(): ApiConn? {
      if (instance == null) {
        instance = ApiConn()
      }
      return instance
    }

  }
}
