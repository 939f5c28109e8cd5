/*
 * Gson data object for an order, mapped field by field from snake_case JSON keys; keys absent from
 * the payload leave their fields null. It nests a customer and a waiter and carries two lists of
 * the same item type, products and items, each filled only from its own key.
 */
package com.pelvifen.core.connectionnewapi.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelvifen.lanlelor.domain.Waiters

class NewOrderTO {
  @SerializedName("id")
  @Expose
  var id: Int? = null

  @SerializedName("number")
  @Expose
  var number: String? = null

  @SerializedName("identifier")
  @Expose
  var identifier: String? = null

  @SerializedName("code")
  @Expose
  var code: String? = null

  @SerializedName("table_number")
  @Expose
  var table_number: String? = null

  @SerializedName("table_code")
  @Expose
  var table_code: String? = null

  @SerializedName("tab_number")
  @Expose
  var tab_number: String? = null

  @SerializedName("tab_code")
  @Expose
  var tab_code: String? = null

  /**
   * Parsed as a nullable Float, so JSON numbers with a fractional part are accepted.
   */
  @SerializedName("total_products")
  @Expose
  var total_products: Float? = null

  @Expose
  @SerializedName("sync_status")
  var sync_status: String? = null

  @SerializedName("created_at")
  @Expose
  var created_at: String? = null

  @SerializedName("updated_at")
  @Expose
  var updated_at: String? = null

  @SerializedName("customer")
  @Expose
  var customer: NewCustomerTO? = null

  @SerializedName("waiter")
  @Expose
  var waiter: Waiters? = null

  @Expose
  @SerializedName("requisition_id")
  var requisition_id: String? = null

  @Expose
  @SerializedName("products")
  var products: List<NewItemProductTO>? = null

  /**
   * Filled separately from products; the two lists are not merged here.
   */
  @Expose
  @SerializedName("items")
  var items: List<NewItemProductTO>? = null

}
