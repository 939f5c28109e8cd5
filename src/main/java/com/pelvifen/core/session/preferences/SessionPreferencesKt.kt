/*
 * Defines the preferences file name and the key for each stored session value. Renaming a key
 * orphans any value already saved under the old key.
 */
@file:JvmName("SessionPreferencesKt")

package com.pelvifen.core.session.preferences

const val preferences_name = "com.pelvifen.core.session.preferences"
const val SETUP_MODE = "SETUP_MODE"
const val CLIENT_NAME = "CLIENT_NAME"
const val CLIENT_CPF = "CLIENT_CPF"
const val CLIENT_VALUE = "CLIENT_VALUE"
const val CLIENT_TAB = "CLIENT_TAB"
const val AUTH_TOKEN = "AUTH_TOKEN"
const val REFRESH_TOKEN = "REFRESH_TOKEN"
