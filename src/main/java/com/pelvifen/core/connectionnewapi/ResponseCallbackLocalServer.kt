/*
 * Reports a result; MODELBO appears in no member, so success receives Any?.
 */
package com.pelvifen.core.connectionnewapi

interface ResponseCallbackLocalServer<MODELBO> {
    fun success(response : Any?)
    fun error(errorResponse : String?)
}
