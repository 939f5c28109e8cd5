/*
 * Formats bill item fields for display (the hour as text, the quantity as an integer or a unit
 * fraction) and parses cloud timestamps into Date.
 */
package com.pelvifen.features.visualizebill.newvisualizebill

import com.pelvifen.core.extension.formatToProductQuantity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.ceil

object VisualizeBillItemUtils {

    /**
     * Hours below 10 use H, so 9:05 shows as 9h05 and 14:30 as 14h30; a null date gives an empty
     * string.
     */
    fun formatHourToItemFormat(date: Date?): String = date?.let{
        val calendar = Calendar.getInstance()
        calendar.time = it
            SimpleDateFormat(
                if(isHourOneDigit(calendar.get(Calendar.HOUR_OF_DAY))) "H:mm"
                else "HH:mm")
                .format(calendar.time)
                .replace(":", "h")
    } ?: VisualizeBillConstants.EMPTY

    private fun isHourOneDigit(value: Int) = value < VisualizeBillConstants.ONE_DIGIT_HOUR_DIVISOR_LIMIT

    fun getQuantityFormatted(quantity: Float) = when {
        // Whole numbers and values of at least one print with the fraction dropped: 3.0 gives 3
        // and 2.5 gives 2.
        isZero(quantity) || isGraterThanOne(quantity) -> quantity.toInt().toString()
        else -> findDenominatorFormat(quantity)
    }

    private fun isZero(quantity: Float) =
        quantity % VisualizeBillConstants.QUANTITY_ONE == VisualizeBillConstants.ZERO_VALUE

    private fun isGraterThanOne(quantity: Float) = quantity >= VisualizeBillConstants.QUANTITY_ONE

    // Fractions below one are shown as "1/n" when n is at most 8
    private fun findDenominatorFormat(quantity: Float): String = try {
        // For 0.3, 1000 / 300 rounds up to 4, giving 1/4; 0.1 gives 10, so the general formatter
        // applies.
        val denominator = ceil(VisualizeBillConstants.CEIL_VALUE / (quantity * VisualizeBillConstants.CEIL_VALUE)).toInt()
        if(denominator <= 8) "1/$denominator"
        else quantity.formatToProductQuantity()
    } catch (ex: Exception){
        quantity.formatToProductQuantity()
    }

    fun customParseCloudServiceDate(dateInString: String?): Date?{
        if(!dateInString.isNullOrEmpty()){
           return  try{
               // Dropping T and Z yields the yyyy-MM-ddHH:mm:ss.SSS pattern, which is parsed in
               // the default time zone; null, empty or unparsable input gives null.
               SimpleDateFormat("yyyy-MM-ddHH:mm:ss.SSS").parse(dateInString
                   .replace("T", "")
                   .replace("Z", ""))
            } catch (e: Exception){
                null
            }
        }
      return null
    }
}
