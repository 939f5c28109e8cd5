/*
 * Bill-closing modes, each holding an optional number; Tab can also hold a table.
 */
package com.pelvifen.features.closebill

sealed class CloseBillOperationMode(val number: Int?) {
    class Table(number: Int?) : CloseBillOperationMode(number)
    class Tab(number: Int?, val tableNumber: Int? = null) : CloseBillOperationMode(number)
}
