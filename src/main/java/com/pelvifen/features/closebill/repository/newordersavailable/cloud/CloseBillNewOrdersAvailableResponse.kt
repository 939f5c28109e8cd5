package com.pelvifen.features.closebill.repository.newordersavailable.cloud

import com.google.gson.annotations.SerializedName
import com.pelvifen.features.closebill.repository.ICloseBillStatus

/**
 * Gson-parsed status body; the JSON key integration_status fills integrationStatus, and status
 * maps by its own name.
 */
internal data class CloseBillNewOrdersAvailableResponse(
    override val status: String,
    @SerializedName("integration_status") override val integrationStatus: String
) : ICloseBillStatus
