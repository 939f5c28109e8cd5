/*
 * A compound view that shows a Wi-Fi icon with a state label from ViewWifiIndicatorBinding. Styled
 * attributes set the icon size, icon tint, label text size and label margin once, at construction.
 * Assigning wifiState runs refreshState, which swaps the icon background and the label text. While
 * the state is Connected, updateSignalIntensity animates through the level drawables from the old
 * level to the new one. The level is stored on the WifiState.Connected object, so every indicator
 * reads and writes the same value.
 */
package com.pelvifen.components.wifiindicator

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.pelvifen.R
import com.pelvifen.databinding.ViewWifiIndicatorBinding

class WifiIndicator(
    context: Context,
    attributeSet: AttributeSet
) : ConstraintLayout(context, attributeSet) {

    companion object {
        /**
         * These defaults reach getDimensionPixelSize as raw pixel counts, not dp.
         */
        private const val DEFAULT_WIFI_ICON_WIDTH = 25
        private const val DEFAULT_WIFI_ICON_HEIGHT = 20
        private const val DEFAULT_WIFI_STATE_TEXT_SIZE = 12
        private const val DEFAULT_WIFI_STATE_MARGIN_START = 0
    }

    /**
     * With attachToRoot true, the inflated views become children of this ConstraintLayout.
     */
    private val binding = ViewWifiIndicatorBinding.inflate(
        LayoutInflater.from(context),
        this, true
    )

    /**
     * The setter does not run for this initial value, so the icon and label show their layout
     * values until the first assignment.
     */
    var wifiState: WifiState = WifiState.Disconnected
        set(value) {
            field = value
            refreshState()
        }

    /**
     * Indexed by Connected.signalIntensity, so the levels map to 0 through 3.
     */
    private val wifiLevels = arrayOf(
        AppCompatResources.getDrawable(context, R.drawable.ic_wifi_connected_level_0),
        AppCompatResources.getDrawable(context, R.drawable.ic_wifi_connected_level_1),
        AppCompatResources.getDrawable(context, R.drawable.ic_wifi_connected_level_2),
        AppCompatResources.getDrawable(context, R.drawable.ic_wifi_connected_level_3)
    )

    init {
        setLayout(attributeSet)
    }

    private fun setLayout(attributeSet: AttributeSet) {
        context.obtainStyledAttributes(
            attributeSet, R.styleable.WifiIndicator
        ).apply {
            // The typed array is recycled in finally, even if one of the setters throws.
            try {
                setWifiIconWidth(
                    getDimensionPixelSize(
                        R.styleable.WifiIndicator_iconWidth, DEFAULT_WIFI_ICON_WIDTH
                    )
                )
                setWifiIconHeight(
                    getDimensionPixelSize(
                        R.styleable.WifiIndicator_iconHeight, DEFAULT_WIFI_ICON_HEIGHT
                    )
                )
                setWifiIconColor(
                    getColor(
                        R.styleable.WifiIndicator_iconColor,
                        context.resources.getColor(com.pelvifen.components.R.color.white)
                    )
                )
                setWifiStateTextSize(
                    getDimensionPixelSize(
                        R.styleable.WifiIndicator_wifiStateTextSize, DEFAULT_WIFI_STATE_TEXT_SIZE
                    )
                )
                setWifiStateMarginStart(
                    getDimensionPixelSize(
                        R.styleable.WifiIndicator_wifiStateMarginStart,
                        DEFAULT_WIFI_STATE_MARGIN_START
                    )
                )
            } finally {
                recycle()
            }
        }
    }

    private fun setWifiIconWidth(width: Int) {
        // The params object is assigned back to the view so that the change registers, and
        // requestLayout then remeasures the icon.
        binding.icWifi.layoutParams.apply {
            this.width = width
            binding.icWifi.layoutParams = this
        }

        binding.icWifi.requestLayout()
    }

    private fun setWifiIconHeight(height: Int) {
        binding.icWifi.layoutParams.apply {
            this.height = height
            binding.icWifi.layoutParams = this
        }

        binding.icWifi.requestLayout()
    }

    fun setWifiIconColor(color: Int) {
        val colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        // Tints whichever drawable is the icon background at call time. Nothing happens while the
        // background is null.
        binding.icWifi.background?.colorFilter = colorFilter
    }

    private fun setWifiStateTextSize(wifiStateTextSize: Int) {
        // Same px-to-sp conversion as PelvifenTextView: 36 px at scaledDensity 3.0 becomes 12 sp.
        binding.tvWifiState.setTextSize(wifiStateTextSize / resources.displayMetrics.scaledDensity)
    }

    private fun setWifiStateMarginStart(wifiStateMarginStart: Int) {
        // Copies the current constraints, anchors the label start to the icon end, sets the start
        // margin in pixels, and applies the set back to the layout.
        ConstraintSet().apply {
            clone(binding.root)
            connect(R.id.tv_wifi_state, ConstraintSet.START, R.id.ic_wifi, ConstraintSet.END)
            setMargin(R.id.tv_wifi_state, ConstraintSet.START, wifiStateMarginStart)
            applyTo(binding.root)
        }
    }

    private fun refreshState() {
        setIcon(wifiState)

        setState(wifiState)
    }

    private fun setIcon(wifiState: WifiState) {
        val icon = getWifiIcon(wifiState)
        binding.icWifi.background = icon
    }

    private fun getWifiIcon(wifiState: WifiState): Drawable? {
        // For Connected, the passed instance is not consulted and the shared signalIntensity is
        // read instead. For example, 2 selects ic_wifi_connected_level_2.
        return when (wifiState) {
            is WifiState.Disconnected ->
                AppCompatResources.getDrawable(context, R.drawable.ic_wifi_disconnected)
            is WifiState.LowSignal ->
                AppCompatResources.getDrawable(context, R.drawable.ic_wifi_low_signal)
            is WifiState.Connected -> wifiLevels[WifiState.Connected.signalIntensity]
        }
    }

    private fun setState(wifiState: WifiState) {
        binding.tvWifiState.text = when (wifiState) {
            is WifiState.Disconnected ->
                resources.getString(R.string.wifi_disconnected)
            is WifiState.LowSignal ->
                if (wifiState.ssid == "") resources.getString(R.string.wifi_low_signal)
                else wifiState.ssid
            is WifiState.Connected ->
                wifiState.ssid
        }

    }

    fun showState() {
        binding.tvWifiState.visibility = View.VISIBLE
    }

    fun hideState() {
        binding.tvWifiState.visibility = View.GONE
    }

    fun updateSignalIntensity(newSignalIntensity: Int) {
        // Does nothing unless the state is Connected. The stored level is updated before the
        // animation is built, so the next call starts from the new level.
        if (wifiState == WifiState.Connected) {

            if (WifiState.Connected.signalIntensity != newSignalIntensity) {
                val currentSignalIntensity = WifiState.Connected.signalIntensity
                WifiState.Connected.signalIntensity = newSignalIntensity

                val animation = getAnimationDrawable(currentSignalIntensity, newSignalIntensity)
                // The animation replaces the static level drawable as the icon background.
                binding.icWifi.background = animation
                animation.start()
            }
        }
    }

    private fun getAnimationDrawable(
        currentSignalIntensity: Int,
        newSignalIntensity: Int
    ): AnimationDrawable {
        val animationDrawable = AnimationDrawable()
        // One-shot stops on the last frame, which is the target level, so that level stays visible
        // afterwards.
        animationDrawable.isOneShot = true

        when {
            // Example: going from 1 to 3 adds frames for levels 1, 2 and 3, each lasting 500 ms.
            // Going from 3 to 0 adds 3, 2, 1 and 0. Equal levels add no frames, and the caller
            // already skips that case.
            currentSignalIntensity < newSignalIntensity -> {

                var wifiLevel = currentSignalIntensity

                while (wifiLevel <= newSignalIntensity) {
                    animationDrawable.addFrame(wifiLevels[wifiLevel]!!, 500)
                    if (wifiLevel == newSignalIntensity) {
                        break
                    }
                    ++wifiLevel
                }
            }
            currentSignalIntensity > newSignalIntensity -> {

                var wifiLevel = currentSignalIntensity

                while (wifiLevel >= newSignalIntensity) {
                    animationDrawable.addFrame(wifiLevels[wifiLevel]!!, 500)
                    if (wifiLevel == newSignalIntensity) {
                        break
                    }
                    --wifiLevel
                }
            }
        }

        return animationDrawable
    }
}
