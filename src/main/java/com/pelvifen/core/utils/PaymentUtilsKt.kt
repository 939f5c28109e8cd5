@file:JvmName("PaymentUtilsKt")

package com.pelvifen.core.utils

/**
 * Top-level constant. Java code reads it as PaymentUtilsKt.PELVIFEN.
 */
const val PELVIFEN = "PELVIFEN"
