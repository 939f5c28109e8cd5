/*
 * Step names; IDENTIFICATION_TAB also keys the tab code intent extra.
 */
@file:JvmName("ClientIdentificationActivityKt")

package com.pelvifen.features.clientidentification

const val IDENTIFICATION_NAME = "IDENTIFICATION_NAME"
const val IDENTIFICATION_TAB = "IDENTIFICATION_TAB"
