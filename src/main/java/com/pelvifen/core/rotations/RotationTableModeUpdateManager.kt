/*
 * Polls the rotation repository once a minute while the session's setup mode is TABLE, on an IO
 * coroutine. Each fetched list goes to RotationUpdateManager. Polling stops when a fetch returns
 * null or no rotations remain counted. updateOnSendOrder runs one immediate fetch when the
 * repository allows it, separate from the polling loop.
 */
package com.pelvifen.core.rotations

import com.pelvifen.core.session.SetupMode
import com.pelvifen.core.session.preferences.SessionPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RotationTableModeUpdateManager(
    private val sessionPreferences: SessionPreferences,
    private val repository: RotationReleaseRepository,
    private val rotationUpdateManager: RotationUpdateManager) {

    /**
     * Set when a loop starts and cleared only by stopPulling, so repeated managePulling calls
     * launch no second loop.
     */
    private var isPulling = false

    fun managePulling(){
        if(!isPulling && sessionPreferences.setupMode == SetupMode.TABLE.value){
            isPulling = true
            GlobalScope.launch(context = Dispatchers.IO) {
                getData(DELAY_PULLING)
            }
        }
    }

    /**
     * Recurses after each successful fetch, so every pass waits the delay first.
     */
    private suspend fun getData(delay: Long) {
        delay(delay)
        val data = repository.fetchData()
        if(data == null){
            stopPulling()
        }else{
            rotationUpdateManager.dealWith(data)
            // Reads the count that dealWith just published through onNumberOfRotationsResult.
            if(RotationsControl.getNumberOfRotations() == 0){
                stopPulling()
            }else{
                getData(DELAY_PULLING)
            }
        }
    }

    private fun stopPulling(){
        isPulling = false
    }

    fun updateOnSendOrder(){
        if(repository.canUpdateRotationsData()){
            GlobalScope.launch(context = Dispatchers.IO) {
                val data = repository.fetchData()
                data?.let { rotationUpdateManager.dealWith(it) }
            }
        }
    }


    companion object {
        /**
         * 60 * 1000 ms, so one minute.
         */
        const val DELAY_PULLING = 60*1000L
    }
}
