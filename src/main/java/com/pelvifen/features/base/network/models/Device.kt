/*
 * Immutable record of one device: identity, app and Android versions, battery and wifi levels, and
 * active, deleted and force-update flags, with connection and database timestamps held as strings.
 */
package com.pelvifen.features.base.network.models

/**
 * Property names stay snake_case, so any mapping by property name uses these keys unchanged; every
 * field is declared non-null.
 */
data class Device(
    val id: Int,
    val establishment_id: Int,
    val number: String,
    val model: String,
    val serial_number: String,
    val app_version: String,
    val android_version: String,
    val type: String,
    val code: Int,
    val mac: String,
    val battery_level: Int,
    val database_date: String,
    val last_connection: String,
    val active: Boolean,
    val deleted: Boolean,
    val created_at: String,
    val version_control: String,
    val updated_at: String,
    val status: String,
    val wifi_level: Int,
    val force_update: Boolean,
    val lock_version: String,
    val lock_version_control: String,
    val device_uid: String,
)
