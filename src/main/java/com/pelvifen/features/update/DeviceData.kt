/*
 * Holds the device metrics that DeviceFactory gathers and UpdatePresenter sends, field by field,
 * in the update request.
 */
package com.pelvifen.features.update

data class DeviceData(
        val wifi: Int,
        val model: String,
        val battery: Int,
        val appVersion: String,
        val serialNumber: String,
        val androidVersion: String,
        val updatedAt: String,
        val lockVersion: String,
        val macAddress: String
)
