/*
 * Lets Room keep the PaymentType, PaymentDestiny and PaymentMethod enums in text columns: each
 * pair of methods writes a constant's name and reads it back with valueOf, so renaming a constant
 * stops previously stored rows from loading.
 */
package com.pelvifen.features.payments.mercadopago.models.payment

import androidx.room.TypeConverter
import com.pelvifen.features.payments.pagseguro.enums.PaymentMethod
import com.pelvifen.features.payments.pagseguro.enums.PaymentType

class Converters {
    @TypeConverter
    fun stringToPaymentType(value: String): PaymentType {
        // valueOf throws IllegalArgumentException for any text that is not an exact constant name,
        // including an empty string.
        return PaymentType.valueOf(value)
    }

    @TypeConverter
    fun paymentTypeToString(paymentType: PaymentType): String {
        return paymentType.name
    }

    @TypeConverter
    fun stringToPaymentDestiny(value: String): PaymentDestiny {
        return PaymentDestiny.valueOf(value)
    }

    @TypeConverter
    fun paymentDestinyToString(paymentDestiny: PaymentDestiny): String {
        return paymentDestiny.name
    }

    @TypeConverter
    fun stringToPaymentMethod(value: String): PaymentMethod {
        return PaymentMethod.valueOf(value)
    }

    @TypeConverter
    fun paymentMethodToString(paymentMethod: PaymentMethod): String {
        return paymentMethod.name
    }
}
