/*
 * Names which PelvifenSplitBill tap area, less or more, was pressed.
 */
package com.pelvifen.components.bill

enum class PelvifenSplitBillClickTypes { LESS, MORE }
