/*
 * Maps an order JSON response onto Kotlin properties through Gson, each SerializedName binding a
 * snake_case key to a camelCase name. Line items parse as Order and the payer as Payer, which
 * nests Phone.
 */
package com.pelvifen.features.payments.mercadopago.models.mercadopago.order

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * All properties are nullable, so a key missing from the JSON leaves null and readers must check
 * before use. Amounts are Float, and the expiration date stays an unparsed String.
 */
data class LoadOrderResponse(
  @SerializedName("external_reference") val externalReference: String?,
  @SerializedName("notification_url") val notificationUrl: String?,
  @SerializedName("items") val items: List<Order>?,
  @SerializedName("payment_methods") val paymentMethods: PaymentsMethod?,
  @SerializedName("id") val id: String?,
  @SerializedName("collector_id") val collectorId: Int?,
  @SerializedName("collector") val collector: Collector?,
  @SerializedName("total_amount") val totalAmount: Float?,
  @SerializedName("amount") val amount: Float?,
  @SerializedName("operation_type") val operationType: String?,
  @SerializedName("marketplace") val marketplace: String?,
  @SerializedName("marketplace_fee") val marketplaceFee: Float?,
  @SerializedName("back_urls") val backUrls: BackUrls?,
  @SerializedName("payer") val payer: Payer?,
  @SerializedName("expiration_date_to") val expirationDateTo: String?,
  @SerializedName("expires") val expires: Boolean?,
  @SerializedName("additional_info") val additionalInfo: String?,
  @SerializedName("site_id") val siteId: String?,
  @SerializedName("client_id") val clientId: Long?,
  @SerializedName("processing_modes") val processingModes: ArrayList<String>?,
  @SerializedName("internal_metadata") val internalMetadata: InternalMetadata?
)
