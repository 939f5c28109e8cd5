package com.pelvifen.core.connectionnewapi

import android.content.Context

class ApiConn : ApiContract {
  private var context: Context? = null

  override fun middlewareLocalServerAPI(): OnMiddlewareLocalServerContract = MiddlewareLocalServer()

  /**
   * A null context keeps any earlier one. The result is always the shared instance, not
   * necessarily this object.
   */
  fun initApi(mContext: Context?): ApiConn? {
    mContext?.let {
      context = mContext
    }
    return instance
  }

  fun getContext(): Context? {
    return context
  }


  companion object {
    // Lazily created shared instance
    @JvmStatic
    var instance: ApiConn? = null
        get() {
          if (field == null) {
            field = ApiConn()
          }
          return field
        }
      /**
       * Only the getter assigns it, so reads never yield null.
       */
      private set

  }
}
