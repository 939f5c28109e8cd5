/*
 * Builds a notification URL by appending the configured API key, the establishment id and the
 * given room id as query parameters to the configured webhook URL.
 */
package com.pelvifen.core.extension

import com.lanlelor.DatabaseAccess
import com.pelvifen.core.configs.Configs

fun DatabaseAccess.createMercadoPagoNotificationUrl(roomId: String): String {
    val webhookUrl = Configs.getWebHookUrl(this)
    val xApiKey = Configs.getXAPIKey(this)
    val establishment = this.getEstablishment()
    // A null establishment is written into the URL as the text null.
    return "${webhookUrl}?x-api-key=$xApiKey&establishment-id=${establishment?.getId()}&room-id=$roomId"
}
