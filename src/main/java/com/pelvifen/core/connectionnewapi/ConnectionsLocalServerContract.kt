/*
 * Declares the local-server operations; none returns a value, so any result has to arrive through
 * the listener's success or error. Every parameter, including params and listener, is nullable, so
 * implementations must accept null for each of them.
 */
package com.pelvifen.core.connectionnewapi

import org.json.JSONObject

interface ConnectionsLocalServerContract {
    fun postDeviceAuthentication(params: JSONObject?, listener: ResponseCallbackLocalServer<*>?)

    fun getWaiter(params: JSONObject?, listener: ResponseCallbackLocalServer<*>?)
    /**
     * Takes the waiter code as its own argument, apart from params, unlike getWaiter above.
     */
    fun getWaiterCodeCall(waiterCode: String?, params: JSONObject?, listener: ResponseCallbackLocalServer<*>?)
    fun getHealthcheck(params: JSONObject?, listener: ResponseCallbackLocalServer<*>?)
    fun getConfiguration(params: JSONObject?, listener: ResponseCallbackLocalServer<*>?)

    fun getOrderId(id:String?, params: JSONObject?, listener: ResponseCallbackLocalServer<*>?)
    fun getOrderIdentifier(params:JSONObject?, listener: ResponseCallbackLocalServer<*>?)

    fun getOrderTableId(code:String?, params:JSONObject?, listener: ResponseCallbackLocalServer<*>?)
    fun getOrderTableIdClose(tableCode:String?, params:JSONObject?, listener: ResponseCallbackLocalServer<*>?)

    fun getOrderTabId(code:String?, params:JSONObject?, listener: ResponseCallbackLocalServer<*>?)
    /**
     * Closing by tab needs both a tab code and a table code, while closing by table needs only the
     * table code.
     */
    fun getOrderTabIdClose(tabCode:String?, tableCode:String?, params:JSONObject?, listener: ResponseCallbackLocalServer<*>?)

    fun postTableCodeRegister(tableCode:String?, params:JSONObject?, listener: ResponseCallbackLocalServer<*>?)
}
