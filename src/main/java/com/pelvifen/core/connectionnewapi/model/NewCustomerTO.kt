/*
 * Gson data object for a customer: each field maps to the snake_case JSON key in its
 * SerializedName, and keys absent from the payload leave their fields null.
 */
package com.pelvifen.core.connectionnewapi.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NewCustomerTO {
  @SerializedName("id")
  @Expose
  var id: Int? = null

  @SerializedName("name")
  @Expose
  var name: String? = null

  @SerializedName("mobile_code")
  @Expose
  var mobile_code: String? = null

  @SerializedName("documents")
  @Expose
  var documents: String? = null

  @SerializedName("created_at")
  @Expose
  var created_at: String? = null

  @SerializedName("updated_at")
  @Expose
  var updated_at: String? = null
}
