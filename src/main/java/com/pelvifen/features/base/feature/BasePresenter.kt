/*
 * Declares only the top-level Long constant RETRY, with the value 2.
 */
package com.pelvifen.features.base.feature

const val RETRY = 2L
