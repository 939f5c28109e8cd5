/*
 * Holds the string keys used to look up remote configuration values, kept in one object so callers
 * share the same key text.
 */
package com.pelvifen.core.remoteconfig

object RemoteConfigConstants {
    const val ORDER_RECEIPT_AND_PASSWORD = "order_receipt_and_password"
    const val TABLE_PAYMENT = "table_payment"
    const val TABLET_LOCK = "tablet_lock"
    const val DOWNLOAD_IMAGES_FROM_ESTABLISHMENT = "download_images_from_establishment_on_login"
    const val FISCAL_QUESTION_TIMEOUT = "cd_fiscal_question_timeout"
    const val LOCAL_LOGS_ACTIVE = "local_logs_active"
    const val MIXPANEL_ACTIVATE = "mixpanel_activate"
    const val TAB_ORDER_GROUPING = "tab_order_grouping"
}
