package com.pelvifen.features.menuitems

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.lanlelor.DatabaseAccess
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.extension.formatToCurrencyPrefix
import com.pelvifen.core.fonts.FontFactory
import com.pelvifen.databinding.LayoutViewPriceBaseMenuItemBinding

/**
 * One price line of a menu row (layout_view_price_base_menu_item): an optional label, such as
 * "From ", followed by the price with the currency prefix, e.g. "R$ 25,00". The label uses the
 * establishment's second font and the price its main font.
 */
class ViewPriceBaseMenuItem(
    name: String,
    price: Float,
    context: Context,
    dba: DatabaseAccess
) : LinearLayout(context) {

    init {
        val binding = LayoutViewPriceBaseMenuItemBinding.inflate(LayoutInflater.from(context), this, true)
        val fontFactory = FontFactory.getInstance()
        binding.textName.typeface = fontFactory.getFont(context, Configs.getSecondFont(dba))
        binding.textPrice.typeface = fontFactory.getFont(context, Configs.getMainFont(dba))
        binding.textName.text = name
        binding.textPrice.text = price.formatToCurrencyPrefix()
    }
}
