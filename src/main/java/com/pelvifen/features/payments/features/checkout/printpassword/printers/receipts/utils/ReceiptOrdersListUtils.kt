/*
 * Lays out one receipt row of three columns as a fixed-width, space-padded string. The quantity is
 * centered in three characters after a margin, the item name is cut to a width scaled from the
 * paper width, and the price is right-aligned to the paper edge. createColumnAlignmentStrings
 * chains the column helpers and uses the length of the first two columns to size the padding
 * before the price.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.utils

object ReceiptOrdersListUtils {

    const val DEFAULT_PAPER_WIDTH_SIZE = 42
    const val DEFAULT_MARGIN = 2
    private const val DEFAULT_PRODUCT_NAME_SIZE = 25
    const val SPACE_STRING_TOKEN = " "


    fun getSecondColumnStringToken(paperWidthSize: Int, secondColumnString: String): String {
        val modCalculateSecondColumnLength = secondColumnString.let {
            calculateSecondColumnLengthByPaperWidthSize(paperWidthSize)
        }

        // For paperWidthSize 42 the limit is 42*25/42 = 25: names of up to 26 characters pass
        // unchanged, and longer ones become their first 25 characters plus a dot. Integer division
        // makes a width of 32 give 19.
        return if (secondColumnString.length > modCalculateSecondColumnLength + 1) {
            secondColumnString.substring(
                0,
                modCalculateSecondColumnLength
            ) + "."
        } else {
            secondColumnString
        }
    }

    fun calculateSecondColumnLengthByPaperWidthSize(paperWidthSize: Int): Int =
        (paperWidthSize * DEFAULT_PRODUCT_NAME_SIZE) / DEFAULT_PAPER_WIDTH_SIZE

    fun getThirdColumnStringToken(
        paperSizeWidth: Int,
        lineCharsWithoutThirdColumnCount: Int,
        thirdColumnString: String
    ): String {
        val modCalculateSecondColumnLength = paperSizeWidth - lineCharsWithoutThirdColumnCount
        // When the row is already too long the gap is negative, repeat runs zero times, and the
        // price is appended with no padding rather than cut.
        return getLeftMarginToken(modCalculateSecondColumnLength - thirdColumnString.length) + thirdColumnString
    }

    fun getFirstColumnStringGravityToken(
        margin: Int,
        firstColumnString: String
    ): String {

        // One- and two-character quantities are padded to three characters ("7" becomes " 7 ",
        // "12" becomes " 12"), so item names start at the same column.
        return getLeftMarginToken(margin) + when (firstColumnString.length) {
            1 -> "$SPACE_STRING_TOKEN$firstColumnString${SPACE_STRING_TOKEN}"
            2 -> "$SPACE_STRING_TOKEN$firstColumnString"
            else -> firstColumnString
        }
    }

    fun createColumnAlignmentStrings(
        paperSizeWidth: Int,
        firstColumnString: String,
        secondColumnString: String,
        thirdColumnString: String,
        margin: Int
    ): String {
        val firstStringToken = getFirstColumnStringGravityToken(margin, firstColumnString)
        val leftMagin = getLeftMarginToken(DEFAULT_MARGIN)
        val secondColumnStringToken = getSecondColumnStringToken(paperSizeWidth, secondColumnString)

        val allStringColumnCompose = firstStringToken + leftMagin + secondColumnStringToken

        // pad the third column so it ends at the right edge of the paper
        val dashedStringToken =
            getThirdColumnStringToken(
                paperSizeWidth,
                allStringColumnCompose.length,
                thirdColumnString
            )

        return allStringColumnCompose + dashedStringToken
    }

    fun getLeftMarginToken(value: Int): String {
        var spaceString = ""
        repeat(value) { spaceString += SPACE_STRING_TOKEN }
        return spaceString
    }

}
