/*
 * Holds the integration status string that Gson reads from a close-bill response and exposes
 * through ICloseBillIntegrationStatus.
 */
package com.pelvifen.features.closebill.repository.close.cloud

import com.google.gson.annotations.SerializedName
import com.pelvifen.features.closebill.repository.ICloseBillIntegrationStatus

data class CloseBillStatusResponse(
    @SerializedName("integration_status")
    override val integrationStatus: String
) : ICloseBillIntegrationStatus
