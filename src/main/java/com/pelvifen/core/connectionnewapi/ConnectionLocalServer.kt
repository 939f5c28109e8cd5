/*
 * Sends the tablet's requests to a local order server and turns the replies into callbacks on a
 * ResponseCallbackLocalServer. Each method reads the server base URL from the default
 * SharedPreferences and appends a path. It builds a Volley request whose headers read the bearer
 * tokens from the same preferences when the request is sent, and sets a 30-second, one-retry
 * policy. It then enqueues the request on VolleySingleton and clears the queue's cache. Replies
 * reach the listener as a JSONObject, a String, an Int status code or a VisualizeBillResponse, and
 * failures reach it as a status-code string, with "500" (or "504" for a device-authentication
 * timeout) when no HTTP response exists. ApiConn must already hold a context, because every method
 * dereferences it with !!.
 */
package com.pelvifen.core.connectionnewapi

import android.content.SharedPreferences
import android.preference.PreferenceManager
import br.com.pelvifen.BooleanSerializer
import br.com.pelvifen.DateTypeAdapter
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.Response
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.StringRequest
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.pelvifen.core.connectionnewapi.model.NewItemProductTO
import com.pelvifen.lanlelor.domain.Meals
import com.pelvifen.lanlelor.domain.MenuMealPrices
import com.pelvifen.lanlelor.domain.OrderedMeals
import com.pelvifen.features.visualizebill.model.VisualizeBillResponse
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements ConnectionsLocalServerContract with one independent request per method. The only
 * state kept between calls is the prefs field, and callers normally reach the shared object
 * through the companion's getInstance.
 */
class ConnectionLocalServer : ConnectionsLocalServerContract {

    /**
     * Reassigned at the start of every method and again inside every getHeaders, so it holds
     * whichever default preferences were loaded last; no request relies on a value left here by an
     * earlier call.
     */
    var prefs: SharedPreferences? = null

    /**
     * POSTs params as the JSON body of the device authentication call and passes the reply
     * JSONObject to listener.success. This call and the configuration and health-check calls send
     * only the Authorization header, without X-Device-Token. The order and waiter calls send both.
     */
    override fun postDeviceAuthentication(params: JSONObject?, listener: ResponseCallbackLocalServer<*>?) {

        // If ApiConn has no instance or no context, the !! throws NullPointerException here,
        // before any request is built or any callback is made.
        prefs = PreferenceManager.getDefaultSharedPreferences(ApiConn.getInstance()!!.context)
        // The base URL is read on every call, so a server address saved in preferences applies to
        // the next request without recreating this object.
        val url = prefs?.getString("preferences_key_url_localserver_new_api", "") + URL_ENDPOINT_postDeviceAuthentication


        // Volley calls this on the main thread with the parsed body. A null response is turned
        // into error("500"), so the caller gets a callback in either case.
        val responseListener = Response.Listener<JSONObject> { response ->
            if (response != null) {
                if (listener != null) {
                    listener.success(response)
                }
            } else {
                if (listener != null) {
                    listener.error("500")
                }
            }
        }

        // Turns a VolleyError into a status string. When the server answered, its code is passed
        // on as text, so a 401 reply becomes error("401").
        var errorListener = Response.ErrorListener { error ->
            if (error.networkResponse != null) {
                if (listener != null) {
                    listener.error("" + error.networkResponse.statusCode)
                }
            }

            // A TimeoutError that carries no networkResponse is reported as "504" only.
            if (error is TimeoutError) {
                if (listener != null) {
                    listener.error("504")
                }
            }

            // Covers failures with no HTTP reply that are not timeouts, such as no connection,
            // which are reported as "500".
            if (error.networkResponse == null && error !is TimeoutError) {
                if (listener != null) {
                    listener.error("500")
                }
            }
        }

        // params becomes the JSON request body and the reply is parsed into a JSONObject before
        // responseListener sees it.
        val jsonObjectRequest = object : JsonObjectRequest(Method.POST, url, params, responseListener, errorListener) {

            // Volley calls this when it performs the request, and again on a retry, so the token
            // stored under the auth key at that moment is used, not the token present when the
            // method was called.
            override fun getHeaders(): Map<String, String> {
                prefs = PreferenceManager.getDefaultSharedPreferences(ApiConn.getInstance()!!.context)
                val headers = HashMap<String, String>()
                headers["Content-Type"] = "application/json; charset=utf-8"
                headers["Authorization"] = "Bearer " + prefs?.getString("preferences_auth_token_new_api", "")
                return headers
            }


            override fun getParams(): Map<String, String>? {
                val hashMap = HashMap<String, String>()
                hashMap[" "] = " "
                return hashMap
            }

            // Overrides JsonRequest's default content type, which also names a charset.
            override fun getBodyContentType(): String {
                return "application/json"
            }
        }


        // Timeout 30000 ms, one retry, backoff multiplier 1: the retry's timeout is 30000 + 30000
        // × 1 = 60000 ms, so a silent server is reported after about 90 s in total.
        jsonObjectRequest.retryPolicy = DefaultRetryPolicy(30000, 1, 1f
        )

        // The request joins the shared queue held by VolleySingleton, and the reply arrives later
        // through the listeners above.
        VolleySingleton.getInstance(ApiConn.getInstance()!!.context!!)!!.addToRequestQueue(jsonObjectRequest)
        // Empties the queue's response cache just after enqueueing, so no cached body is kept from
        // this or earlier replies.
        VolleySingleton.getInstance(ApiConn.getInstance()!!.context!!)!!.requestQueue!!.cache.clear()
    }


    /**
     * Fetches the server configuration with a GET and passes the JSONObject to listener.success;
     * params is handed to the request as its JSON body, as in the POST above.
     */
    override fun getConfiguration(params: JSONObject?, listener: ResponseCallbackLocalServer<*>?) {


        prefs = PreferenceManager.getDefaultSharedPreferences(ApiConn.getInstance()!!.context)

        val url = prefs?.getString("preferences_key_url_localserver_new_api", "") + URL_ENDPOINT_getConfiguration

        val responseListener = Response.Listener<JSONObject> { response ->
            if (response != null) {
                if (listener != null) {
                    listener.success(response)
                }
            } else {
                if (listener != null) {
                    listener.error("500")
                }
            }
        }

        // Unlike device authentication, there is no timeout branch here: a TimeoutError has no
        // networkResponse, so it is reported as "500".
        val errorListener = Response.ErrorListener { error ->
            if (error.networkResponse != null) {
                if (listener != null) {
                    listener.error("" + error.networkResponse.statusCode)
                }
            } else {
                if (listener != null) {
                    listener.error("500")
                }
            }
        }

        val jsonObjectRequest = object : JsonObjectRequest(Method.GET, url, params, responseListener, errorListener) {

            // Only the Authorization bearer token is sent; the device token header is not added
            // for this call.
            override fun getHeaders(): Map<String, String> {
                prefs = PreferenceManager.getDefaultSharedPreferences(ApiConn.getInstance()!!.context)
                val headers = HashMap<String, String>()
                headers["Content-Type"] = "application/json; charset=utf-8"
                headers["Authorization"] = "Bearer " + prefs?.getString("preferences_auth_token_new_api", "")
                return headers
            }

            override fun getParams(): Map<String, String>? {
                val hashMap = HashMap<String, String>()
                hashMap[" "] = " "
                return hashMap
            }

            override fun getBodyContentType(): String {
                return "application/json"
            }
        }

        jsonObjectRequest.retryPolicy = DefaultRetryPolicy(30000, 1, 1f
        )

        VolleySingleton.getInstance(ApiConn.getInstance()!!.context!!)!!.addToRequestQueue(jsonObjectRequest)
        VolleySingleton.getInstance(ApiConn.getInstance()!!.context!!)!!.requestQueue!!.cache.clear()
    }

    /**
     * Same flow as getConfiguration, but the path is "/healthcheck" with no "/v1" prefix, so a
     * caller can probe the server without a versioned endpoint.
     */
    override fun getHealthcheck(params: JSONObject?, listener: ResponseCallbackLocalServer<*>?) {


        prefs = PreferenceManager.getDefaultSharedPreferences(ApiConn.getInstance()!!.context)

        val url = prefs?.getString("preferences_key_url_localserver_new_api", "") + URL_ENDPOINT_getHealthCheck

        val responseListener = Response.Listener<JSONObject> { response ->
            if (response != null) {
                if (listener != null) {
                    listener.success(response)
                }
            } else {
                if (listener != null) {
                    listener.error("500")
                }
            }
        }

        // Any reply code, such as 503, is passed on as text; no reply at all becomes "500".
        val errorListener = Response.ErrorListener { error ->
            if (error.networkResponse != null) {
                if (listener != null) {
                    listener.error("" + error.networkResponse.statusCode)
                }
            } else {
                if (listener != null) {
                    listener.error("500")
                }
            }
        }

        val jsonObjectRequest = object : JsonObjectRequest(Method.GET, url, params, responseListener, errorListener) {

            override fun getHeaders(): Map<String, String> {
                prefs = PreferenceManager.getDefaultSharedPreferences(ApiConn.getInstance()!!.context)
                val headers = HashMap<String, String>()
                headers["Content-Type"] = "application/json; charset=utf-8"
                headers["Authorization"] = "Bearer " + prefs?.getString("preferences_auth_token_new_api", "")
                return headers
            }

            override fun getParams(): Map<String, String>? {
                val hashMap = HashMap<String, String>()
                hashMap[" "] = " "
                return hashMap
            }

            override fun getBodyContentType(): String {
                return "application/json"
            }
        }

        jsonObjectRequest.retryPolicy = DefaultRetryPolicy(30000, 1, 1f
        )

        VolleySingleton.getInstance(ApiConn.getInstance()!!.context!!)!!.addToRequestQueue(jsonObjectRequest)
        VolleySingleton.getInstance(ApiConn.getInstance()!!.context!!)!!.requestQueue!!.cache.clear()
    }

    /**
     * Asks for an order identifier with a StringRequest, so listener.success receives the raw body
     * text without JSON parsing. Both the bearer token and the device token are sent.
     */
    override fun getOrderIdentifier(params: JSONObject?, listener: ResponseCallbackLocalServer<*>?) {


        prefs = PreferenceManager.getDefaultSharedPreferences(ApiConn.getInstance()!!.context)

        val url = prefs?.getString("preferences_key_url_localserver_new_api", "") + URL_ENDPOINT_getOrderIdentifier


        // Runs only for replies Volley treats as successful; the body string is passed through
        // unchanged.
        val responseListener = Response.Listener<String> { response ->
            if (response != null) {
                if (listener != null) {
                    listener.success(response)
                }
            }
        }

        val errorListener = Response.ErrorListener { error ->
            if (error.networkResponse != null) {
                if (listener != null) {
                    listener.error("" + error.networkResponse.statusCode)
                }
            } else {
                if (listener != null) {
                    listener.error("500")
                }
            }
        }

        val request = object : StringRequest(Method.GET, url, responseListener, errorListener) {

            override fun getHeaders(): Map<String, String> {
                prefs = PreferenceManager.getDefaultSharedPreferences(ApiConn.getInstance()!!.context)
                val headers = HashMap<String, String>()

                headers["Content-Type"] = "application/json; charset=utf-8"
                headers["Authorization"] = "Bearer " + prefs?.getString("preferences_auth_token_new_api", "")
                // The device token is sent with the same "Bearer " prefix as the Authorization
                // header, read from its own preference key.
                headers["X-Device-Token"] = "Bearer " + prefs?.getString("preferences_auth_device_token_new_api", "")

                return headers
            }
        }

        // Same budget as the JSON calls: a 30 s first attempt and one retry of 60 s.
        request.retryPolicy = DefaultRetryPolicy(30000, 1, 1f)

        VolleySingleton.getInstance(ApiConn.getInstance()!!.context!!)!!.addToRequestQueue(request)
        VolleySingleton.getInstance(ApiConn.getInstance()!!.context!!)!!.requestQueue!!.cache.clear()
    }

    /**
     * Loads an order tab by code and converts its "products" array into OrderedMeals, passing a
     * VisualizeBillResponse built from those items and the reply's "status" to listener.success.
     */
    override fun getOrderTabId(code: String?, params: JSONObject?, listener: ResponseCallbackLocalServer<*>?) {


        prefs = PreferenceManager.getDefaultSharedPreferences(ApiConn.getInstance()!!.context)

        // The code is concatenated without URL encoding, and a null code becomes the text "null"
        // in the path.
        val url = prefs?.getString("preferences_key_url_localserver_new_api", "") + "/v1/order/tab/" + code

        // Every failure while mapping the reply is caught below and reported as error("500"), so
        // the listener gets either a bill or an error, never both.
        val responseListener = Response.Listener<JSONObject> { response ->
            try {

                val gson = Gson()
                val listType = object : TypeToken<List<NewItemProductTO>>() {}.getType()
                var newItemProduct: List<NewItemProductTO> = ArrayList()

                // Only a JSONException, from a missing or non-array "products", is swallowed here
                // and leaves the list empty. A Gson parse error is not a JSONException and falls
                // through to the outer catch.
                try {
                    newItemProduct = gson.fromJson(response.getJSONArray("products").toString(), listType)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                // Each product becomes a new OrderedMeals holding a new Meals with the product
                // name and a MenuMealPrices with a blank barcode.
                var items: MutableList<OrderedMeals> = ArrayList()
                for (newItem in newItemProduct) {


                    var itemOrdered = OrderedMeals()
                    var priceMenu = MenuMealPrices()
                    var meal = Meals()

                    meal.name = newItem.getName()
                    priceMenu.barcode = ""


                    // A null price leaves unitPrice at whatever OrderedMeals sets by default.
                    if (newItem.getPrice() != null)
                        itemOrdered.unitPrice = newItem.getPrice()

                    if (newItem.getQuantity() != null)
                        // The quantity is widened to Float, so a quantity of 2 is stored as 2.0f.
                        itemOrdered.quantity = newItem.getQuantity()!!.toFloat()

                    itemOrdered.menuMealPrice = priceMenu
                    itemOrdered.meal = meal
                    // The item is added before its date is parsed. If parsing throws, the outer
                    // catch discards the whole list, so a partly built bill is never delivered.
                    items.add(itemOrdered)

                    // The pattern holds only year, month and day, so the parsed Date is midnight
                    // in the device's default time zone.
                    val date_format = SimpleDateFormat("yyyy-MM-dd")

                    if (newItem.getCreated_at() != null) {
                        // DateFormat.parse(String) may stop before the end of the text, so a
                        // trailing time part is ignored. Text that does not start with a matching
                        // date throws ParseException, which ends in error("500").
                        val created_at = date_format.parse(newItem.getCreated_at())
                        val cal = Calendar.getInstance()
                        cal.time = created_at
                        itemOrdered.createdAt = created_at

                    }

                    itemOrdered.meal.menuMeals = arrayListOf()

                }


                // get throws JSONException when "status" is absent, which the outer catch reports
                // as "500"; toString turns a numeric or boolean status into text.
                val status: String = response.get("status").toString()
                val responseAccountBill = VisualizeBillResponse(items, status)

                if (listener != null) {
                    listener.success(responseAccountBill)
                }

            } catch (e: Exception) {
                // Stack traces go to the log only; the listener learns just the code "500".
                e.printStackTrace()
                listener?.error("500")
            }


        }

        // Transport errors are mapped the same way as in the other calls: the HTTP status as text,
        // otherwise "500".
        val errorListener = Response.ErrorListener { error ->
            if (error.networkResponse != null) {
                if (listener != null) {
                    listener.error("" + error.networkResponse.statusCode)
                }
            } else {
                if (listener != null) {
                    listener.error("500")
                }
            }
        }

        val jsonObjectRequest = object : JsonObjectRequest(Method.GET, url, params, responseListener, errorListener) {

            // Each send rebuilds the headers from preferences, so a token refreshed between a
            // failed attempt and its retry is picked up by the retry.
            override fun getHeaders(): Map<String, String> {
                prefs = PreferenceManager.getDefaultSharedPreferences(ApiConn.getInstance()!!.context)
                val headers = HashMap<String, String>()
                headers["Content-Type"] = "application/json; charset=utf-8"
                headers["Authorization"] = "Bearer " + prefs?.getString("preferences_auth_token_new_api", "")
                headers["X-Device-Token"] = "Bearer " + prefs?.getString("preferences_auth_device_token_new_api", "")
                return headers
            }

            override fun getParams(): Map<String, String>? {
                val hashMap = HashMap<String, String>()
                hashMap[" "] = " "
                return hashMap
            }

            override fun getBodyContentType(): String {
                return "application/json"
            }
        }

        jsonObjectRequest.retryPolicy = DefaultRetryPolicy(30000, 1, 1f
        )

        VolleySingleton.getInstance(ApiConn.getInstance()!!.context!!)!!.addToRequestQueue(jsonObjectRequest)
        VolleySingleton.getInstance(ApiConn.getInstance()!!.context!!)!!.requestQueue!!.cache.clear()
    }

    /**
     * Closes a tab with a GET and reports the HTTP status code as an Int through listener.success,
     * ignoring the reply body.
     */
    override fun getOrderTabIdClose(tabCode: String?, tableCode: String?, params: JSONObject?, listener: ResponseCallbackLocalServer<*>?) {


        prefs = PreferenceManager.getDefaultSharedPreferences(ApiConn.getInstance()!!.context)

        // Both codes go into the URL as given: tabCode in the path and tableCode as the tableCode
        // query value, with null becoming "null".
        val url = prefs?.getString("preferences_key_url_localserver_new_api", "") + "/v1/order/tab/" + tabCode + "/close?tableCode=" + tableCode

        // Captured by both the request and the listener; it stays 0 until parseNetworkResponse
        // stores the real code.
        var closeStatusCode = 0
        // Volley parses before it delivers, so the stored code is in place here: a 204 reply leads
        // to listener.success(204).
        val responseListener = Response.Listener<String> { response ->
            if (listener != null) {
                listener.success(closeStatusCode)
            }
        }

        val errorListener = Response.ErrorListener { error ->
            if (error.networkResponse != null) {
                if (listener != null) {
                    listener.error("" + error.networkResponse.statusCode)
                }
            } else {
                if (listener != null) {
                    listener.error("500")
                }
            }
        }

        // The raw body is still parsed into a String by the superclass, but only the status code
        // leaves this method.
        val request = object : StringRequest(Method.GET, url, responseListener, errorListener) {

            override fun getHeaders(): Map<String, String> {
                prefs = PreferenceManager.getDefaultSharedPreferences(ApiConn.getInstance()!!.context)
                val headers = HashMap<String, String>()

                headers["Content-Type"] = "application/json; charset=utf-8"
                headers["Authorization"] = "Bearer " + prefs?.getString("preferences_auth_token_new_api", "")
                headers["X-Device-Token"] = "Bearer " + prefs?.getString("preferences_auth_device_token_new_api", "")

                return headers
            }

            // Records the HTTP status code before the body is parsed
            override fun parseNetworkResponse(response: NetworkResponse): Response<String> {
                val statusCode = response.statusCode
                // This runs on Volley's network thread. The Int status code is delivered once,
                // on the main thread, from responseListener.
                closeStatusCode = statusCode
                return super.parseNetworkResponse(response)
            }
        }

        request.retryPolicy = DefaultRetryPolicy(30000, 1, 1f)

        VolleySingleton.getInstance(ApiConn.getInstance()!!.context!!)!!.addToRequestQueue(request)
        VolleySingleton.getInstance(ApiConn.getInstance()!!.context!!)!!.requestQueue!!.cache.clear()
    }

    /**
     * Same flow as getOrderTabId, but the order is looked up by table under "/v1/order/table/".
     */
    override fun getOrderTableId(code: String?, params: JSONObject?, listener: ResponseCallbackLocalServer<*>?) {


        prefs = PreferenceManager.getDefaultSharedPreferences(ApiConn.getInstance()!!.context)

        val gsonBuilder = GsonBuilder()
        gsonBuilder.registerTypeAdapter(Date::class.java, DateTypeAdapter(true))
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        gsonBuilder.registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanSerializer())

        val url = prefs?.getString("preferences_key_url_localserver_new_api", "") + "/v1/order/table/" + code

        // Builds the bill exactly as the tab version does. Items without a price, quantity or
        // creation date keep the OrderedMeals defaults for those fields.
        val responseListener = Response.Listener<JSONObject> { response ->
            try {

                val gson = Gson()
                val listType = object : TypeToken<List<NewItemProductTO>>() {}.getType()
                var newItemProduct: List<NewItemProductTO> = ArrayList()

                try {
                    // A reply without a "products" array still yields a bill with zero items,
                    // provided "status" is present.
                    newItemProduct = gson.fromJson(response.getJSONArray("products").toString(), listType)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                var items: MutableList<OrderedMeals> = ArrayList()
                for (newItem in newItemProduct) {


                    var itemOrdered = OrderedMeals()
                    var priceMenu = MenuMealPrices()
                    var meal = Meals()

                    meal.name = newItem.getName()
                    priceMenu.barcode = ""


                    if (newItem.getPrice() != null)
                        itemOrdered.unitPrice = newItem.getPrice()

                    if (newItem.getQuantity() != null)
                        itemOrdered.quantity = newItem.getQuantity()!!.toFloat()

                    itemOrdered.menuMealPrice = priceMenu
                    itemOrdered.meal = meal
                    items.add(itemOrdered)

                    // The format object is created per item and used only for that item's creation
                    // date.
                    val date_format = SimpleDateFormat("yyyy-MM-dd")


                    if (newItem.getCreated_at() != null) {
                        val created_at = date_format.parse(newItem.getCreated_at())
                        val cal = Calendar.getInstance()
                        cal.time = created_at
                        itemOrdered.createdAt = created_at

                    }

                    itemOrdered.meal.menuMeals = arrayListOf()

                }


                // As in the tab version, a missing "status" turns the whole reply into
                // error("500").
                val status: String = response.get("status").toString()
                val responseAccountBill = VisualizeBillResponse(items, status)

                if (listener != null) {
                    listener.success(responseAccountBill)
                }

            } catch (e: Exception) {
                e.printStackTrace()
                listener?.error("500")
            }


        }

        // A table with no reply at all, for example when the server is unreachable, is reported as
        // "500".
        val errorListener = Response.ErrorListener { error ->
            if (error.networkResponse != null) {
                if (listener != null) {
                    listener.error("" + error.networkResponse.statusCode)
                }
            } else {
                if (listener != null) {
                    listener.error("500")
                }
            }
        }

        val jsonObjectRequest = object : JsonObjectRequest(Method.GET, url, params, responseListener, errorListener) {

            override fun getHeaders(): Map<String, String> {
                prefs = PreferenceManager.getDefaultSharedPreferences(ApiConn.getInstance()!!.context)
                val headers = HashMap<String, String>()
                headers["Content-Type"] = "application/json; charset=utf-8"
                headers["Authorization"] = "Bearer " + prefs?.getString("preferences_auth_token_new_api", "")
                headers["X-Device-Token"] = "Bearer " + prefs?.getString("preferences_auth_device_token_new_api", "")
                return headers
            }

            override fun getParams(): Map<String, String>? {
                val hashMap = HashMap<String, String>()
                hashMap[" "] = " "
                return hashMap
            }

            override fun getBodyContentType(): String {
                return "application/json"
            }
        }

        jsonObjectRequest.retryPolicy = DefaultRetryPolicy(30000, 1, 1f
        )

        VolleySingleton.getInstance(ApiConn.getInstance()!!.context!!)!!.addToRequestQueue(jsonObjectRequest)
        VolleySingleton.getInstance(ApiConn.getInstance()!!.context!!)!!.requestQueue!!.cache.clear()
    }


    /**
     * Closes a table's order with a GET and reports the reply's status code as an Int. Unlike the
     * tab close, it takes no extra query parameter.
     */
    override fun getOrderTableIdClose(tableCode: String?, params: JSONObject?, listener: ResponseCallbackLocalServer<*>?) {


        prefs = PreferenceManager.getDefaultSharedPreferences(ApiConn.getInstance()!!.context)

        val url = prefs?.getString("preferences_key_url_localserver_new_api", "") + "/v1/order/table/" + tableCode + "/close"

        var closeStatusCode = 0
        // Delivers the code saved during parsing, so a 200 reply results in listener.success(200).
        val responseListener = Response.Listener<String> { response ->
            if (listener != null) {
                listener.success(closeStatusCode)
            }
        }

        val errorListener = Response.ErrorListener { error ->
            if (error.networkResponse != null) {
                if (listener != null) {
                    listener.error("" + error.networkResponse.statusCode)
                }
            } else {
                if (listener != null) {
                    listener.error("500")
                }
            }
        }

        // A StringRequest is used so that any body, or none, is accepted; only the status matters
        // to the listener.
        val request = object : StringRequest(Method.GET, url, responseListener, errorListener) {

            override fun getHeaders(): Map<String, String> {
                prefs = PreferenceManager.getDefaultSharedPreferences(ApiConn.getInstance()!!.context)
                val headers = HashMap<String, String>()

                headers["Content-Type"] = "application/json; charset=utf-8"
                headers["Authorization"] = "Bearer " + prefs?.getString("preferences_auth_token_new_api", "")
                headers["X-Device-Token"] = "Bearer " + prefs?.getString("preferences_auth_device_token_new_api", "")

                return headers
            }

            // Records the HTTP status code before the body is parsed
            override fun parseNetworkResponse(response: NetworkResponse): Response<String> {
                val statusCode = response.statusCode
                // As in the tab close, the Int status code is delivered once, on the main thread,
                // from responseListener.
                closeStatusCode = statusCode
                return super.parseNetworkResponse(response)
            }

        }

        request.retryPolicy = DefaultRetryPolicy(30000, 1, 1f)

        VolleySingleton.getInstance(ApiConn.getInstance()!!.context!!)!!.addToRequestQueue(request)
        VolleySingleton.getInstance(ApiConn.getInstance()!!.context!!)!!.requestQueue!!.cache.clear()
    }


    /**
     * Fetches one order by id and passes the reply JSONObject to listener.success. The "{id}"
     * placeholder is replaced textually, so an id of "42" gives "/v1/order/42".
     */
    override fun getOrderId(id: String?, params: JSONObject?, listener: ResponseCallbackLocalServer<*>?) {


        prefs = PreferenceManager.getDefaultSharedPreferences(ApiConn.getInstance()!!.context)

        // id.toString() turns a null id into "null" rather than failing.
        val url = prefs?.getString("preferences_key_url_localserver_new_api", "") + URL_ENDPOINT_getOrderId.replace("{id}", id.toString())


        // Only a non-null reply is passed on; this listener has no else branch.
        val responseListener = Response.Listener<JSONObject> { response ->
            if (response != null) {
                if (listener != null) {
                    listener.success(response)
                }
            }
        }

        val errorListener = Response.ErrorListener { error ->
            if (error.networkResponse != null) {
                if (listener != null) {
                    listener.error("" + error.networkResponse.statusCode)
                }
            } else {
                if (listener != null) {
                    listener.error("500")
                }
            }
        }

        val request = object : JsonObjectRequest(Method.GET, url, params, responseListener, errorListener) {

            override fun getHeaders(): Map<String, String> {
                prefs = PreferenceManager.getDefaultSharedPreferences(ApiConn.getInstance()!!.context)
                val headers = HashMap<String, String>()
                headers["Content-Type"] = "application/json; charset=utf-8"
                headers["Authorization"] = "Bearer " + prefs?.getString("preferences_auth_token_new_api", "")
                headers["X-Device-Token"] = "Bearer " + prefs?.getString("preferences_auth_device_token_new_api", "")
                return headers
            }

            override fun getParams(): Map<String, String>? {
                val hashMap = HashMap<String, String>()
                hashMap[" "] = " "
                return hashMap
            }

            override fun getBodyContentType(): String {
                return "application/json"
            }
        }

        request.retryPolicy = DefaultRetryPolicy(30000, 1, 1f
        )

        VolleySingleton.getInstance(ApiConn.getInstance()!!.context!!)!!.addToRequestQueue(request)
        VolleySingleton.getInstance(ApiConn.getInstance()!!.context!!)!!.requestQueue!!.cache.clear()
    }

    /**
     * Registers a table code with a POST, sending params as the JSON body, and passes the reply
     * JSONObject to listener.success.
     */
    override fun postTableCodeRegister(tableCode: String?, params: JSONObject?, listener: ResponseCallbackLocalServer<*>?) {


        prefs = PreferenceManager.getDefaultSharedPreferences(ApiConn.getInstance()!!.context)

        // The table code goes into the path unencoded, between "/v1/table/" and "/register".
        val url = prefs?.getString("preferences_key_url_localserver_new_api", "") + "/v1/table/" + tableCode + "/register"

        val responseListener = Response.Listener<JSONObject> { response ->
            if (response != null) {
                if (listener != null) {
                    listener.success(response)
                }
            }
        }

        val errorListener = Response.ErrorListener { error ->
            if (error.networkResponse != null) {
                if (listener != null) {
                    listener.error("" + error.networkResponse.statusCode)
                }
            } else {
                if (listener != null) {
                    listener.error("500")
                }
            }
        }

        val request = object : JsonObjectRequest(Method.POST, url, params, responseListener, errorListener) {

            // Any status other than 200 is reported to the listener as an error
            override fun parseNetworkResponse(response: NetworkResponse): Response<JSONObject> {

                // A non-200 response is handed to errorListener, which reports its status code.
                if (response.statusCode != 200) {
                    // Wrapping the NetworkResponse in the VolleyError keeps its status available
                    // to errorListener, so a 201 reply ends as error("201").
                    return Response.error(VolleyError(response))
                }
                // Only a 200 reply reaches the superclass, which parses the body as a JSON object
                // for responseListener.
                return super.parseNetworkResponse(response)

            }


            override fun getHeaders(): Map<String, String> {
                prefs = PreferenceManager.getDefaultSharedPreferences(ApiConn.getInstance()!!.context)
                val headers = HashMap<String, String>()
                headers["Content-Type"] = "application/json; charset=utf-8"
                headers["Authorization"] = "Bearer " + prefs?.getString("preferences_auth_token_new_api", "")
                headers["X-Device-Token"] = "Bearer " + prefs?.getString("preferences_auth_device_token_new_api", "")
                return headers
            }

            override fun getParams(): Map<String, String>? {
                val hashMap = HashMap<String, String>()
                hashMap[" "] = " "
                return hashMap
            }

            override fun getBodyContentType(): String {
                return "application/json"
            }
        }

        request.retryPolicy = DefaultRetryPolicy(30000, 1, 1f
        )

        VolleySingleton.getInstance(ApiConn.getInstance()!!.context!!)!!.addToRequestQueue(request)
        VolleySingleton.getInstance(ApiConn.getInstance()!!.context!!)!!.requestQueue!!.cache.clear()
    }

    /**
     * Fetches the waiter data with a GET and passes the JSONObject to listener.success, or "500"
     * when the parsed reply is null.
     */
    override fun getWaiter(params: JSONObject?, listener: ResponseCallbackLocalServer<*>?) {

        prefs = PreferenceManager.getDefaultSharedPreferences(ApiConn.getInstance()!!.context)

        val url = prefs?.getString("preferences_key_url_localserver_new_api", "") + URL_ENDPOINT_getWaiter

        val responseListener = Response.Listener<JSONObject> { response ->
            if (response != null) {
                if (listener != null) {
                    listener.success(response)
                }
            } else {
                if (listener != null) {
                    listener.error("500")
                }
            }
        }

        // HTTP failures report their own code and everything else reports "500", the same mapping
        // used by every method except device authentication.
        val errorListener = Response.ErrorListener { error ->
            if (error.networkResponse != null) {
                if (listener != null) {
                    listener.error("" + error.networkResponse.statusCode)
                }
            } else {
                if (listener != null) {
                    listener.error("500")
                }
            }
        }

        val jsonObjectRequest = object : JsonObjectRequest(Method.GET, url, params, responseListener, errorListener) {

            override fun getHeaders(): Map<String, String> {
                prefs = PreferenceManager.getDefaultSharedPreferences(ApiConn.getInstance()!!.context)
                val headers = HashMap<String, String>()
                headers["Content-Type"] = "application/json; charset=utf-8"
                headers["Authorization"] = "Bearer " + prefs?.getString("preferences_auth_token_new_api", "")
                headers["X-Device-Token"] = "Bearer " + prefs?.getString("preferences_auth_device_token_new_api", "")
                return headers
            }

            override fun getParams(): Map<String, String>? {
                val hashMap = HashMap<String, String>()
                hashMap[" "] = " "
                return hashMap
            }

            override fun getBodyContentType(): String {
                return "application/json"
            }
        }

        jsonObjectRequest.retryPolicy = DefaultRetryPolicy(30000, 1, 1f
        )

        VolleySingleton.getInstance(ApiConn.getInstance()!!.context!!)!!.addToRequestQueue(jsonObjectRequest)
        VolleySingleton.getInstance(ApiConn.getInstance()!!.context!!)!!.requestQueue!!.cache.clear()
    }


    /**
     * Calls a waiter by code with a GET and reports only the HTTP status code as an Int.
     */
    override fun getWaiterCodeCall(waiterCode: String?, params: JSONObject?, listener: ResponseCallbackLocalServer<*>?) {


        prefs = PreferenceManager.getDefaultSharedPreferences(ApiConn.getInstance()!!.context)

        // waiterCode is placed in the path unencoded, so a null code becomes the text "null".
        val url = prefs?.getString("preferences_key_url_localserver_new_api", "") + "/v1/waiter/" + waiterCode + "/call"

        // Deliberately empty: the success callback is made during parsing instead, so nothing is
        // left to do when Volley delivers the body.
        val responseListener = Response.Listener<String> { response -> }

        val errorListener = Response.ErrorListener { error ->
            if (error.networkResponse != null) {
                if (listener != null) {
                    // Uses toString on the Int status, which gives the same text as the string
                    // concatenation in the other methods.
                    listener.error(error.networkResponse.statusCode.toString())
                }
            } else {
                if (listener != null) {
                    listener.error("500")
                }
            }
        }

        val request = object : StringRequest(Method.GET, url, responseListener, errorListener) {

            override fun getHeaders(): Map<String, String> {
                prefs = PreferenceManager.getDefaultSharedPreferences(ApiConn.getInstance()!!.context)
                val headers = HashMap<String, String>()

                headers["Content-Type"] = "application/json; charset=utf-8"
                headers["Authorization"] = "Bearer " + prefs?.getString("preferences_auth_token_new_api", "")
                headers["X-Device-Token"] = "Bearer " + prefs?.getString("preferences_auth_device_token_new_api", "")

                return headers
            }

            // Reports the HTTP status code to the listener before the body is parsed
            override fun parseNetworkResponse(response: NetworkResponse): Response<String> {
                val statusCode = response.statusCode
                // Unlike the two close methods, which pass the code through responseListener, this
                // call reaches the listener from parseNetworkResponse, on the thread where Volley
                // parses, before delivery to the main thread.
                if (listener != null) listener.success(statusCode)
                return super.parseNetworkResponse(response)
            }

        }

        // Thirty seconds for the first attempt, then one retry with a 60 s timeout.
        request.retryPolicy = DefaultRetryPolicy(30000, 1, 1f)

        VolleySingleton.getInstance(ApiConn.getInstance()!!.context!!)!!.addToRequestQueue(request)
        VolleySingleton.getInstance(ApiConn.getInstance()!!.context!!)!!.requestQueue!!.cache.clear()
    }


    /**
     * Holds endpoint paths that are appended to the preferences base URL, plus the shared
     * instance. Paths containing a placeholder need it replaced before use, as getOrderId does for
     * "{id}".
     */
    companion object {

        private const val URL_ENDPOINT_postDeviceAuthentication = "/v1/device/authentication"
        private const val URL_ENDPOINT_getConfiguration = "/v1/configuration"
        private const val URL_ENDPOINT_getOrderId = "/v1/order/{id}"
        private const val URL_ENDPOINT_getOrderIdentifier = "/v1/order/identifier"
        private const val URL_ENDPOINT_postOrderTabId = "/v1/order/tab/{id}"
        private const val URL_ENDPOINT_getOrderTabId = "/v1/order/tab/{id}"
        private const val URL_ENDPOINT_getOrderTabIdClose = "/v1/order/tab/{id}/close"
        private const val URL_ENDPOINT_postOrderTableId = "/v1/order/table/{id}"
        private const val URL_ENDPOINT_getOrderTableId = "/v1/order/table/{id}"
        private const val URL_ENDPOINT_getOrderTableIdClose = "/v1/order/table/{id}/close"
        private const val URL_ENDPOINT_postTableCodeRegister = "/v1/table/{code}/register"
        private const val URL_ENDPOINT_getWaiter = "/v1/waiter"
        private const val URL_ENDPOINT_getWaiterCodeCall = "/v1/waiter/{code}/call"
        private const val URL_ENDPOINT_getHealthCheck = "/healthcheck"

        /**
         * Created on the first getInstance call and kept for the life of the process.
         */
        private var instance: ConnectionLocalServer? = null

        /**
         * Returns the same object on every call after the first, since the null check only creates
         * one when none exists yet.
         */
        fun getInstance(): ConnectionLocalServer? {
            if (instance == null) {
                instance = ConnectionLocalServer()
            }
            return instance
        }

    }
}
