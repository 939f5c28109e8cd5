/*
 * Maps each menu type to an optional database label and an integer code, with a lookup from code
 * back to type.
 */
package com.pelvifen.features.menutest.loadinformation.constant

/**
 * Define the constant for menu type
 */
enum class MenuType(val databaseMenuType: String?, val constantMenuType: Int) {
    NORMAL("Default", 1),
    /**
     * ROTATION has no database label, so callers must handle a null databaseMenuType.
     */
    ROTATION(null, 4),
    BEERS("Beers", 6),
    WINES("Wines", 5);

     companion object {
        fun valueOf(value: Int): MenuType {
            // For example, valueOf(4) returns ROTATION; an unmatched code such as 2 makes first
            // throw NoSuchElementException.
            return MenuType.values().first { it.constantMenuType == value }
        }
    }
}
