/*
 * Holds shared integer codes, string keys and package names for the base feature.
 */
package com.pelvifen.features.base.feature

object BaseConstants {

  const val INSTALL_SOFT_KEYBOARD = 6
  const val ASK_QR_CODE_TAB = 0
  const val ASK_ORDER = 3
  const val COMBO_ACTIVITY = 4

  /**
   * These keys are var rather than const, so any code can reassign them at runtime, unlike the
   * integer constants above.
   */
  var LOCK_APP_PELVIFEN = "lockApp"
  var UNLOCK_APP_PELVIFEN = "unlockApp"
  var SEND_REQUISITION_SERVICE = "sendRequisitionService"
  var CLASS = "class"
  var UNLOCK_STATUS_BAR = "unlockStatusBar"
  var UNLOCK_FULL_SCREEN = "unlockFullScreen"
  var LOCK_STATUS_BAR = "lockStatusBar"
  var LOCK_FULL_SCREEN = "lockFullScreen"
  var REQUISITION = "requisition"

  @JvmField var PACKAGE_APP_PELVIFEN = "com.pelvifen"
  @JvmField var PACKAGE_APP_LOCK = "com.pelvifen.goomerlauncher"
}
