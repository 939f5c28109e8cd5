/*
 * Exposes battery percentage, low-battery state and charging state as LiveData. Construction seeds
 * all three from BatteryUtils. After register(), power-connected, power-disconnected and
 * battery-changed broadcasts keep them current. unregister() stops the updates. All writes use
 * postValue, so observers receive each value only after the main thread dispatches it.
 */
package com.pelvifen.core.battery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.lifecycle.MutableLiveData

class BatteryReceiver(private val context: Context) : BroadcastReceiver() {
    private val percentageLevel: MutableLiveData<Int> = MutableLiveData()
    private val isLowFill: MutableLiveData<Boolean> = MutableLiveData()
    private val isCharging: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * The initial values are posted rather than set, so value stays null until the main thread
     * runs the post.
     */
    init {
        val currentLevel = BatteryUtils.getPercentageLevel(context)
        percentageLevel.postValue(currentLevel)
        isLowFill.postValue(BatteryUtils.isLowFill(currentLevel))
        isCharging.postValue(BatteryUtils.isCharging(context))
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_POWER_CONNECTED -> isCharging.postValue(true)
            Intent.ACTION_POWER_DISCONNECTED -> isCharging.postValue(false)
            Intent.ACTION_BATTERY_CHANGED -> {
                // A new level is published only when it differs from the shown one, and isLowFill
                // is recomputed with it. With shown 40 and new 40, nothing is posted. With shown
                // 26 and new 25, the receiver posts 25 and sets isLowFill to true.
                val shownLevel = percentageLevel.value
                val newLevel = BatteryUtils.getPercentageLevel(context)
                if (BatteryUtils.shouldUpdateThePercentageLevel(shownLevel!!, newLevel)) {
                    percentageLevel.postValue(newLevel)
                    isLowFill.postValue(BatteryUtils.isLowFill(newLevel))
                }
            }
        }
    }


    /**
     * Battery-changed is a sticky broadcast, so registering delivers the current battery intent to
     * onReceive right away.
     */
    fun register() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED)
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED)
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        context.registerReceiver(this, intentFilter)
    }

    /**
     * Must come after register(), because Android throws IllegalArgumentException when
     * unregistering a receiver that is not registered.
     */
    fun unregister() {
        context.unregisterReceiver(this)
    }

    /**
     * The getters hand out the MutableLiveData itself, so callers can observe it and can also post
     * values into it.
     */
    fun getBatteryLevel(): MutableLiveData<Int> {
        return percentageLevel
    }

    fun getIsCharging(): MutableLiveData<Boolean> {
        return isCharging
    }

    fun getIsLowFill(): MutableLiveData<Boolean> {
        return isLowFill
    }
}
