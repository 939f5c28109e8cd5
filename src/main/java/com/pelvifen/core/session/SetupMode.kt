package com.pelvifen.core.session

/**
 * The tablet's operation mode. [value] is the code that SessionPreferences.setupMode stores
 * (-1, its default, when no mode is registered).
 */
enum class SetupMode(val value: Int) {
    TABLE(1),
    TAB(2),
    KIOSK(3),
    TERMINAL(4),
    CHECKOUT(5),
    INVALID(-1)
}
