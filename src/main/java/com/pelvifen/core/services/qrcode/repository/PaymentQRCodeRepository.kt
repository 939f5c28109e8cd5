/*
 * Combines QRCodeService with settings read through DatabaseAccess. getQRCode names a new QR code
 * after the current tab's table and maps the reply to QRCodeMap. loadOrderInQRCode attaches a
 * one-item order for a given value to the QR code found by collector id and roomId.
 * PaymentQRCodeMapper builds all request bodies.
 */
package com.pelvifen.core.services.qrcode.repository

import com.lanlelor.DatabaseAccess
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.extension.createMercadoPagoNotificationUrl
import com.pelvifen.core.extension.toTableFormattedForMercadoPago
import com.pelvifen.core.services.qrcode.QRCodeService
import com.pelvifen.core.services.qrcode.map.QRCodeMap
import com.pelvifen.core.services.qrcode.repository.mapper.PaymentQRCodeMapper
import com.pelvifen.features.orders.OrderStorage
import java.sql.SQLException

class PaymentQRCodeRepository(
    private val service: QRCodeService,
    private val dba: DatabaseAccess,
    private val mapper: PaymentQRCodeMapper
) {

    /**
     * Read once at construction, so a token saved later is not seen by this instance. When it is
     * null, getQRCode throws and loadOrderInQRCode makes no call.
     */
    private val accessToken: String? = Configs.getAccessToken(dba)

    suspend fun getQRCode(roomId: String): QRCodeMap {
        val table = OrderStorage.getTab(dba).table

        // A missing table or token throws a bare Exception with no message, so callers cannot tell
        // the two cases apart.
        return if (table != null && accessToken != null) {
            val mpStoreId = Configs.getMPStoreId(dba)
            val request = mapper.createQRCodeRequest(
                name = table.toTableFormattedForMercadoPago(), roomId = roomId, mpStoreId = mpStoreId
            )
            val response = service.getQRCode(accessToken, request)
            mapper.createQRCodeMap(id = response.id, QRCodeURL = response.qrCode.image)
        } else throw Exception()
    }

    @Throws(SQLException::class)
    suspend fun loadOrderInQRCode(transactionValue: Float, roomId: String) {
        // A null token or collector id returns silently without any HTTP call. roomId serves both
        // as the external_id path segment and as the order's external reference.
        accessToken?.let { token ->
            Configs.getMPCollectorId(dba)?.let { collectorId ->
                val request = mapper.createLoadOrderInQRCodeRequest(
                    roomId = roomId,
                    notificationUrl = dba.createMercadoPagoNotificationUrl(roomId),
                    transactionValue = transactionValue
                )
                service.loadOrderInQRCode(collectorId, roomId, token, request)
            }
        }
    }
}
