/*
 * Shows a row of system alerts for Wi-Fi state and low battery, fading it in and out as alerts
 * come and go. The public show and hide calls add or remove an AlertType in activeAlerts, and each
 * change goes through refreshState, which picks an empty, single (expanded) or two-alert
 * (compressed) layout. Showing the battery alert also registers the BatteryReceiver and observes
 * its three LiveData values so the indicator updates live, and hiding it undoes both. The
 * is...Active queries only read activeAlerts.
 */
package com.pelvifen.components.alertmessage

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import com.pelvifen.R
import com.pelvifen.components.wifiindicator.WifiState
import com.pelvifen.core.battery.BatteryReceiver
import com.pelvifen.databinding.ViewSystemAlertBinding

class SystemAlert : ConstraintLayout {

    private val binding = ViewSystemAlertBinding.inflate(LayoutInflater.from(context), this, true)

    private lateinit var percentageLevelObserver: Observer<Int>
    private lateinit var isLowFillObserver: Observer<Boolean>
    private lateinit var isChargingObserver: Observer<Boolean>

    /**
     * Holds at most two elements, because both AlertType subtypes are objects and a set keeps each
     * once; refreshState handles exactly the sizes 0, 1 and 2.
     */
    private val activeAlerts = mutableSetOf<SystemAlert.AlertType>()

    private val batteryReceiver = BatteryReceiver(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    sealed class AlertType {
        object Wifi : AlertType() {
            /**
             * Because Wifi is a single object, this state is shared by every SystemAlert and
             * changes in place even while Wifi is in activeAlerts.
             */
            var wifiState: WifiState = WifiState.Disconnected
        }
        object LowBattery : AlertType()
    }

    fun showWifiAlert(wifiState: WifiState) {
        // Matches on both type and state: with Wifi active as Disconnected, a LowSignal call still
        // passes and updates the state.
        val isAlreadyActive = activeAlerts.any { it is AlertType.Wifi && it.wifiState == wifiState }
        if (!isAlreadyActive) {
            AlertType.Wifi.wifiState = wifiState
            // If Wifi is already in the set, add does nothing, but refreshState still runs and
            // redraws the indicator with the new state.
            addActiveAlert(AlertType.Wifi)
        }
    }

    fun hideWifiAlert() {
        if (activeAlerts.contains(AlertType.Wifi)) {
            removeActiveAlert(AlertType.Wifi)
        }
    }

    fun showBatteryAlert() {
        if (!activeAlerts.contains(AlertType.LowBattery)) {
            addActiveAlert(AlertType.LowBattery)
            // Monitoring starts only when the alert is newly added, so the receiver is registered
            // and the observers added once per show and hide pair.
            startBatteryMonitoring()
        }
    }

    fun hideBatteryAlert() {
        // This guard also ensures startBatteryMonitoring ran, because unregister needs the receiver
        // registered and removeObservers reads the lateinit observer fields.
        if (activeAlerts.contains(AlertType.LowBattery)) {
            removeActiveAlert(AlertType.LowBattery)
            finishBatteryMonitoring()
        }
    }

    private fun addActiveAlert(alert: AlertType) {
        activeAlerts.add(alert)
        refreshState()
    }

    private fun removeActiveAlert(alert: AlertType) {
        activeAlerts.remove(alert)
        refreshState()
    }

    private fun refreshState() {
        when {
            // Returning skips the fade-in below; setNoneAlert fades out instead, and its hide
            // calls find the set already empty, so they do nothing.
            activeAlerts.isEmpty() -> {
                setNoneAlert()
                return
            }

            // One alert gets the expanded form with the other indicator hidden; two alerts share
            // the row, each in compressed form.
            activeAlerts.size == 1 -> {
                setSingleAlert(activeAlerts.single())
            }

            activeAlerts.size == 2 -> {
                setMultipleAlerts(activeAlerts)
            }
        }

        // Runs on every non-empty change, so the row fades in again from transparent even when it
        // was already showing.
        startAnimationToShowAlert()
    }

    private fun startAnimationToShowAlert() {
        // Made visible before the fade starts so the animation is drawn on a view that is not
        // gone.
        binding.root.visibility = View.VISIBLE
        val animation =
            AlphaAnimation(0.0f, 1.0f).apply {
                duration = DURATION_TO_SHOW_ALERT
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                        binding.root.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        binding.root.visibility = View.VISIBLE
                    }

                    override fun onAnimationRepeat(animation: Animation?) {}
                })
            }
        binding.root.startAnimation(animation)
    }

    private fun setNoneAlert() {
        hideWifiAlert()
        hideBatteryAlert()

        startAnimationToHideAlert()
    }

    private fun startAnimationToHideAlert() {
        val animation =
            AlphaAnimation(1.0f, 0.0f).apply {
                duration = DURATION_TO_HIDE_ALERT
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}

                    override fun onAnimationEnd(animation: Animation?) {
                        // GONE is set only when the fade ends, so the row stays visible while it
                        // fades out.
                        binding.root.visibility = View.GONE
                    }

                    override fun onAnimationRepeat(animation: Animation?) {}
                })
            }
        binding.root.startAnimation(animation)
    }

    private fun setSingleAlert(alert: AlertType) {
        if (alert is AlertType.Wifi) {
            setWifiAlertExpanded(alert.wifiState)
            binding.batteryIndicator.visibility = View.GONE
        } else if (alert is AlertType.LowBattery) {
            setBatteryAlertExpanded()
            binding.wifiIndicator.visibility = View.GONE
        }
    }

    private fun setWifiAlertExpanded(wifiState: WifiState) {
        binding.wifiIndicator.wifiState = wifiState
        binding.wifiIndicator.setWifiIconColor(getWifiIconColor(wifiState))
        binding.wifiIndicator.showState()
        binding.wifiIndicator.visibility = View.VISIBLE
    }

    /**
     * LowSignal and Disconnected get their own colors; any other state falls back to white.
     */
    private fun getWifiIconColor(wifiState: WifiState) =
        when (wifiState) {
            is WifiState.LowSignal -> resources.getColor(R.color.wifi_low_signal_color)
            is WifiState.Disconnected -> resources.getColor(R.color.wifi_disconnected_color)
            else -> resources.getColor(com.pelvifen.components.R.color.white)
        }

    private fun setBatteryAlertExpanded() {
        binding.batteryIndicator.setLayout()
        binding.batteryIndicator.showPercentageLevel()
        // The expanded battery indicator has no start padding; the compressed form sets
        // battery_indicator_margin_start instead.
        binding.batteryIndicator.setPadding(0, 0, 0, 0)
        binding.batteryIndicator.visibility = View.VISIBLE
    }

    private fun setMultipleAlerts(alerts: Set<AlertType>) {
        for (alert in alerts) {
            if (alert is AlertType.Wifi) {
                setWifiAlertCompressed(alert.wifiState)
            } else if (alert is AlertType.LowBattery) {
                setBatteryAlertCompressed()
            }
        }
    }

    private fun setWifiAlertCompressed(wifiState: WifiState) {
        binding.wifiIndicator.wifiState = wifiState
        binding.wifiIndicator.setWifiIconColor(getWifiIconColor(wifiState))
        // The compressed Wi-Fi form differs from the expanded one only by calling hideState
        // instead of showState.
        binding.wifiIndicator.hideState()
        binding.wifiIndicator.visibility = View.VISIBLE
    }

    private fun setBatteryAlertCompressed() {
        binding.batteryIndicator.setLayout()
        binding.batteryIndicator.hidePercentageLevel()
        binding.batteryIndicator.setPadding(
            resources.getDimensionPixelOffset(R.dimen.battery_indicator_margin_start),
            0,
            0,
            0,
        )
        binding.batteryIndicator.visibility = View.VISIBLE
    }

    private fun startBatteryMonitoring() {
        batteryReceiver.register()

        addObservers()
    }

    /**
     * observeForever is not tied to a lifecycle, so these observers stay attached until
     * removeObservers; they are kept in fields so the same instances can be removed.
     */
    private fun addObservers() {
        percentageLevelObserver =
            Observer {
                binding.batteryIndicator.updateBatteryLevel(it)
            }
        batteryReceiver.getBatteryLevel().observeForever(percentageLevelObserver)

        isLowFillObserver =
            Observer {
                binding.batteryIndicator.setLowFill(it)
            }
        batteryReceiver.getIsLowFill().observeForever(isLowFillObserver)

        isChargingObserver =
            Observer {
                binding.batteryIndicator.setCharging(it)
            }
        batteryReceiver.getIsCharging().observeForever(isChargingObserver)
    }

    private fun finishBatteryMonitoring() {
        batteryReceiver.unregister()
        removeObservers()
    }

    /**
     * Runs only after addObservers, since reading an unassigned lateinit field throws
     * UninitializedPropertyAccessException.
     */
    private fun removeObservers() {
        batteryReceiver.getBatteryLevel().removeObserver(percentageLevelObserver)
        batteryReceiver.getIsLowFill().removeObserver(isLowFillObserver)
        batteryReceiver.getIsCharging().removeObserver(isChargingObserver)
    }

    /**
     * Checks the state as well as the type, so a Wifi alert in LowSignal state returns false here.
     */
    fun isWifiDisconnectedAlertActive(): Boolean {
        return activeAlerts.any { alert ->
            alert is AlertType.Wifi && alert.wifiState is WifiState.Disconnected
        }
    }

    fun isWifiLowSignalAlertActive(): Boolean {
        return activeAlerts.any { alert ->
            alert is AlertType.Wifi && alert.wifiState is WifiState.LowSignal
        }
    }

    fun isLowBatteryActive(): Boolean {
        return activeAlerts.any { alert ->
            alert is AlertType.LowBattery
        }
    }

    companion object {
        /**
         * Values are in milliseconds, the unit AlphaAnimation duration uses.
         */
        private const val DURATION_TO_SHOW_ALERT = 500L
        private const val DURATION_TO_HIDE_ALERT = 500L
    }
}
