/*
 * Lists two ways an order can be grouped, by tab or by table.
 */
package com.pelvifen.features.base.network

enum class OrderMode {
    /**
     * Comanda
     */
    TAB,

    /**
     * Mesa
     */
    TABLE
}
