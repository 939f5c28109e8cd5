/*
 * Answers each flag by reading a fixed Firebase Remote Config key at call time, so nothing is
 * cached here and a value changes once a newly fetched config is activated.
 */
package com.pelvifen.core.configs.remote

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig

object RemoteConfigsRepository: RemoteConfigsInterface {

  override fun isOrderAndReceiptPasswordEnabled(): Boolean {
    return Firebase.remoteConfig.getBoolean("order_receipt_and_password")
  }

  override fun isLocalLogsActive(): Boolean {
    return Firebase.remoteConfig.getBoolean("local_logs_active")
  }

  override fun isTablePaymentActive(): Boolean {
    return Firebase.remoteConfig.getBoolean("table_payment")
  }

  override fun isOrderGroupingInTabModeActive(): Boolean {
    return Firebase.remoteConfig.getBoolean("tab_order_grouping")
  }

  override fun shouldDownloadImagesFromEstablishment(): Boolean {
    return Firebase.remoteConfig.getBoolean("download_images_from_establishment_on_login")
  }

  /**
   * Returned exactly as getLong reads it, with no unit conversion or bounds check applied here.
   */
  override fun getFiscalQuestionTimeout(): Long = Firebase.remoteConfig
    .getLong("cd_fiscal_question_timeout")

  override fun isTabletLockEnabled(): Boolean = Firebase.remoteConfig.getBoolean("tablet_lock")

}
