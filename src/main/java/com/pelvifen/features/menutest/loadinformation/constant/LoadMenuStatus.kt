package com.pelvifen.features.menutest.loadinformation.constant

/**
 * Define the constant for loading menu status
 */
enum class LoadMenuStatus {
    /**
     * Entry order sets ordinal() and values() order, so reordering changes both.
     */
    LOADING,
    LOADED,
    ERROR
}
