/*
 * Print-coupon modes, each paired with the string in its field.
 */
package com.pelvifen.core.configs

enum class PrintCouponTypes(val field: String) {

    YES("on"),
    NO("off"),
    ASK("ask");

    companion object {

        /**
         * Scans the values for an exact, case-sensitive field match. Any other text, such as "ON",
         * falls back to NO.
         */
        fun fromField(field: String): PrintCouponTypes {
            for (value in PrintCouponTypes.values()) {
                if (value.field == field) {
                    return value
                }
            }
            return NO
        }
    }
}
