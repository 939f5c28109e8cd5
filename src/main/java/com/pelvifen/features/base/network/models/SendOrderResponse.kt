package com.pelvifen.features.base.network.models

import com.google.gson.annotations.SerializedName

/**
 * Reply of POST /v1/orders; pass is the order password printed on the receipt.
 */
data class SendOrderResponse(
    @SerializedName("pass")
    val pass: String?
)
