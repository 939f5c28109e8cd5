/*
 * Shows the battery as a layered icon next to a percentage text, and keeps both in step with the
 * charge level, the low-charge state and the charging state. At construction the icon is built
 * from resources and set as the background. Its size, text size and margin are then read from XML
 * attributes, and setLayout pulls the current readings from BatteryUtils. Every later change goes
 * through that background LayerDrawable. Its level sets the fill width, color filters tint the
 * layers, and alpha shows or hides the charging icon.
 */
package com.pelvifen.components.batteryindicator

import android.content.Context
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ScaleDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.pelvifen.R
import com.pelvifen.core.battery.BatteryUtils
import com.pelvifen.databinding.ViewBatteryIndicatorBinding

/**
 * The attribute set is non-null and has no default, so the only constructor this exposes is the
 * two-argument one that XML inflation uses.
 */
class BatteryIndicator @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet
) : ConstraintLayout(context, attributeSet) {

    /**
     * Attached to this layout at once, and property initializers run before init, so binding's
     * views exist when init reads them.
     */
    private val binding = ViewBatteryIndicatorBinding
        .inflate(LayoutInflater.from(context), this, true)

    /**
     * These hold the tint last applied to the fill and body, and to the charging icon;
     * setLowFillBattery and setFullFillBattery overwrite them before each apply.
     */
    private lateinit var batteryColorFilter: PorterDuffColorFilter
    private lateinit var chargingIconColorFilter: PorterDuffColorFilter

    /**
     * The icon must be set as the background before setAttributes and setLayout, because the
     * level, color and charging updates all cast that background to LayerDrawable.
     */
    init {
        batteryColorFilter = PorterDuffColorFilter(
            context.resources.getColor(R.color.battery_indicator_is_not_low_fill_color),
            PorterDuff.Mode.SRC_IN
        )
        chargingIconColorFilter = PorterDuffColorFilter(
            context.resources.getColor(R.color.battery_indicator_is_not_low_fill_charging_icon_color),
            PorterDuff.Mode.SRC_IN
        )

        binding.icBattery.background = createTheBatteryIcon()

        setAttributes(attributeSet)
        setLayout()
    }

    /**
     * Takes the ic_battery layer list and swaps three layers by id; a resource that is not a
     * LayerDrawable fails the cast with ClassCastException.
     */
    private fun createTheBatteryIcon(): Drawable {
        val layers = AppCompatResources.getDrawable(context, R.drawable.ic_battery) as LayerDrawable

        layers.setDrawableByLayerId(R.id.battery_level, getBatteryLevelDrawable())
        layers.setDrawableByLayerId(
            R.id.battery_body,
            AppCompatResources.getDrawable(context, R.drawable.battery_body)
        )
        layers.setDrawableByLayerId(
            R.id.charging_icon,
            AppCompatResources.getDrawable(context, R.drawable.ic_charging)
        )

        return layers
    }

    /**
     * With scaleWidth 1 and scaleHeight 0, the drawn width is the full width times level/10000 and
     * the height is unchanged; Gravity.LEFT anchors the fill so it grows to the right, and at
     * level 0 nothing is drawn.
     */
    private fun getBatteryLevelDrawable(): ScaleDrawable {
        val batteryLevelDrawable = AppCompatResources.getDrawable(
            context, R.drawable.battery_level
        )

        return ScaleDrawable(
            batteryLevelDrawable,
            Gravity.LEFT,
            1f,
            0f
        )
    }

    private fun setAttributes(attributeSet: AttributeSet) {
        val styledAttr: TypedArray = context.obtainStyledAttributes(
            attributeSet, R.styleable.BatteryIndicator
        )

        // Missing attributes fall back to the companion defaults, which are passed through as raw
        // pixel counts and are not scaled for density.
        setIconWidth(
            styledAttr.getDimensionPixelSize(
                R.styleable.BatteryIndicator_buxBatteryIconWidth,
                DEFAULT_VALUE_OF_ICON_WIDTH
            )
        )

        setIconHeight(
            styledAttr.getDimensionPixelSize(
                R.styleable.BatteryIndicator_buxBatteryIconHeight,
                DEFAULT_VALUE_OF_ICON_HEIGHT
            )
        )

        setPercentageLevelTextSize(
            styledAttr.getDimensionPixelSize(
                R.styleable.BatteryIndicator_buxBatteryPercentageLevelTextSize,
                DEFAULT_VALUE_PERCENTAGE_LEVEL_TEXT_SIZE
            )
        )

        setPercentageLevelMarginStart(
            styledAttr.getDimensionPixelSize(
                R.styleable.BatteryIndicator_buxBatteryPercentageLevelMarginStart,
                DEFAULT_VALUE_PERCENTAGE_LEVEL_MARGIN_START
            )
        )

        styledAttr.recycle()
    }

    /**
     * Assigning the params back through the setter makes the view request a new layout; changing
     * the field alone does not request one.
     */
    private fun setIconWidth(width: Int) {
        val batteryIconLayoutParams: ViewGroup.LayoutParams =
            binding.icBattery.layoutParams

        batteryIconLayoutParams.width = width

        binding.icBattery.layoutParams = batteryIconLayoutParams
    }

    private fun setIconHeight(height: Int) {
        val batteryIconLayoutParams: ViewGroup.LayoutParams =
            binding.icBattery.layoutParams

        batteryIconLayoutParams.height = height

        binding.icBattery.layoutParams = batteryIconLayoutParams
    }

    private fun setPercentageLevelTextSize(percentageLevelTextSize: Int) {
        // getDimensionPixelSize returns pixels while setTextSize(float) expects sp, so the value
        // is divided by scaledDensity: for example, 36 px at scaledDensity 3 gives 12 sp.
        binding.percentageLevel.setTextSize(
            percentageLevelTextSize / resources.displayMetrics.scaledDensity
        )
    }

    private fun setPercentageLevelMarginStart(percentageLevelMarginStart: Int) {
        val constraintSet = ConstraintSet()
        // Cloning first carries the layout's existing constraints into the set, so applyTo writes
        // back only a changed start link and margin for percentage_level.
        constraintSet.clone(binding.root)

        constraintSet.connect(
            R.id.percentage_level, ConstraintSet.START,
            R.id.ic_battery, ConstraintSet.END
        )

        constraintSet.setMargin(
            R.id.percentage_level, ConstraintSet.START,
            percentageLevelMarginStart
        )

        constraintSet.applyTo(binding.root)
    }

    /**
     * Public so callers can refresh from BatteryUtils at any time; this is the only place where
     * the low-fill state is derived from the level.
     */
    fun setLayout() {
        val percentageLevel = BatteryUtils.getPercentageLevel(context)

        updateBatteryLevel(percentageLevel)
        setLowFill(BatteryUtils.isLowFill(percentageLevel))
        setCharging(BatteryUtils.isCharging(context))
    }

    /**
     * Changes only the text and the fill width; the colors stay as the last setLowFill call left
     * them.
     */
    fun updateBatteryLevel(percentageLevel: Int) {
        setPercentageLevel(percentageLevel)
        setBatteryLevel(percentageLevel)
    }

    private fun setPercentageLevel(percentageLevel: Int) {
        binding.percentageLevel.text = String.format(
            "%d%%",
            percentageLevel
        )
    }

    /**
     * For example, 45 becomes level 4500, and LayerDrawable passes that level on to each layer, so
     * the ScaleDrawable fill draws 45% of its width.
     */
    private fun setBatteryLevel(percentageLevel: Int) {
        val batteryLevel = binding.icBattery.background

        // Drawable levels run from 0 to 10000, so the percentage is scaled up
        (batteryLevel as LayerDrawable).setLevel(percentageLevel * PERCENTAGE)
    }

    /**
     * Picks the low or normal color pair, stores it in the two filter fields and applies it to the
     * current icon layers.
     */
    fun setLowFill(isLowFill: Boolean) {
        when {
            isLowFill -> setLowFillBattery()
            else -> setFullFillBattery()
        }
    }

    private fun setLowFillBattery() {
        batteryColorFilter = PorterDuffColorFilter(
            context.resources.getColor(R.color.battery_indicator_is_low_fill_color),
            PorterDuff.Mode.SRC_IN
        )

        chargingIconColorFilter = PorterDuffColorFilter(
            context.resources.getColor(R.color.battery_indicator_is_low_fill_charging_icon_color),
            PorterDuff.Mode.SRC_IN
        )

        setBatteryColor(batteryColorFilter, chargingIconColorFilter)
    }

    private fun setFullFillBattery() {
        batteryColorFilter = PorterDuffColorFilter(
            context.resources.getColor(R.color.battery_indicator_is_not_low_fill_color),
            PorterDuff.Mode.SRC_IN
        )

        chargingIconColorFilter = PorterDuffColorFilter(
            context.resources.getColor(R.color.battery_indicator_is_not_low_fill_charging_icon_color),
            PorterDuff.Mode.SRC_IN
        )

        setBatteryColor(batteryColorFilter, chargingIconColorFilter)
    }

    /**
     * SRC_IN keeps each layer's shape and alpha but replaces its color; the fill and body share
     * one filter and the charging icon gets the other, while a layer id missing from the drawable
     * is skipped by the safe call.
     */
    private fun setBatteryColor(
        batteryColorFilter: PorterDuffColorFilter,
        chargingColorFilter: PorterDuffColorFilter
    ) {
        val batteryColor = binding.icBattery.background as LayerDrawable
        batteryColor.findDrawableByLayerId(R.id.battery_level)?.apply {
            colorFilter = batteryColorFilter
        }

        batteryColor.findDrawableByLayerId(R.id.battery_body)?.apply {
            colorFilter = batteryColorFilter
        }

        batteryColor.findDrawableByLayerId(R.id.charging_icon)?.apply {
            colorFilter = chargingColorFilter
        }
    }

    /**
     * Shows or hides the charging icon through its alpha, 255 or 0, so the layer keeps its place
     * and its color filter while hidden.
     */
    fun setCharging(isCharging: Boolean) {
        when {
            isCharging -> setBatteryCharging()
            else -> setBatteryNoCharging()
        }
    }

    private fun setBatteryCharging() {
        val batteryColor = binding.icBattery.background as LayerDrawable
        batteryColor.findDrawableByLayerId(R.id.charging_icon)
            ?.apply { alpha = 255 }
    }

    private fun setBatteryNoCharging() {
        val batteryColor = binding.icBattery.background as LayerDrawable
        batteryColor.findDrawableByLayerId(R.id.charging_icon)
            ?.apply { alpha = 0 }
    }

    fun showPercentageLevel() {
        binding.percentageLevel.visibility = View.VISIBLE
    }

    /**
     * GONE takes the text out of layout as well as out of view, so the space it used is freed.
     */
    fun hidePercentageLevel() {
        binding.percentageLevel.visibility = View.GONE
    }

    companion object {
        const val DEFAULT_VALUE_OF_ICON_WIDTH = 22
        const val DEFAULT_VALUE_OF_ICON_HEIGHT = 14
        const val DEFAULT_VALUE_PERCENTAGE_LEVEL_TEXT_SIZE = 12
        const val DEFAULT_VALUE_PERCENTAGE_LEVEL_MARGIN_START = 0
        const val PERCENTAGE = 100
    }
}
