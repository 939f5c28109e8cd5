/*
 * Declares the read-only feature flags and one numeric timeout that the app queries from remote
 * configuration.
 */
package com.pelvifen.core.configs.remote

interface RemoteConfigsInterface {
  fun getFiscalQuestionTimeout(): Long
  fun isOrderAndReceiptPasswordEnabled(): Boolean
  fun shouldDownloadImagesFromEstablishment(): Boolean
  fun isOrderGroupingInTabModeActive(): Boolean
  fun isTablePaymentActive(): Boolean
  fun isTabletLockEnabled(): Boolean
  fun isLocalLogsActive(): Boolean
}
