package com.pelvifen.features.base.feature

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.pelvifen.R
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.entities.UserMode
import com.pelvifen.core.listeners.TabSetListener
import com.pelvifen.core.listeners.WifiRequestListener
import com.pelvifen.core.ordergrouping.OrderSendingResult
import com.pelvifen.core.ordergrouping.OrderSendingResultListener
import com.pelvifen.core.ordergrouping.Status
import com.pelvifen.core.services.ServiceManager
import com.pelvifen.core.tasks.WifiRequest
import com.pelvifen.core.wifisetup.WifiService
import com.pelvifen.lanlelor.domain.Tab
import com.pelvifen.features.bluetoothpayments.BluetoothPaymentsActivity
import com.pelvifen.features.configuration.ConfigurationActivity
import com.pelvifen.features.dialog.ErrorSendingTheTabsDialog
import com.pelvifen.features.feedback.FeedbackActivity
import com.pelvifen.features.login.LoginActivity
import com.pelvifen.features.orders.OrderStorage
import com.pelvifen.features.splash.SplashActivity

open class BaseActivity : FragmentActivity(), BaseContract.View {

    private var manager: DownloadManager? = null
    private var downloadReference: Long = 0
    private var sectorReceiver: BroadcastReceiver? = null

    /**
     * The listener is built only once, so ordersError lives as long as it does and collects failed
     * tab codes across sends until the error dialog's first callback clears it.
     */
    private fun initOrderSendingListener() {
        val ordersError = ArrayList<Int>()
        if (_orderSendingResultListener == null) {
            _orderSendingResultListener = object : OrderSendingResultListener {
                override fun onResult(result: OrderSendingResult) {
                    // result.position indexes cartView.orders directly, so it only lines up while
                    // each order's position equals its list index.
                    cartView?.orders!![result.position].status = result.status
                    if (cartView?.orders!![result.position].status == Status.ERROR) {
                        ordersError.add(cartView?.orders!![result.position].tabCode!!)
                    }

                    // Progress is posted only while the sending dialog is showing; the send chain
                    // below advances whether it is showing or not.
                    if (result.position <= cartView?.ordersSize!! - 1) {
                        if (sendingTabsDialog.isVisible) {
                            totalOfSteps.postValue(cartView?.ordersSize!!)
                            totalOfCompletedSteps.postValue(result.position)
                        }
                        // Orders are sent one after the other
                        if (result.position < cartView?.ordersSize!! - 1) {
                            // Each answer triggers the next send, so with three orders results
                            // arrive for 0, then 1, then 2.
                            sendOrderTabGroup(result.position + 1)
                        }
                    }

                    // Last order answered: close the progress and show the outcome
                    if (result.position == cartView?.ordersSize!! - 1) {
                        if (sendingTabsDialog.isVisible) {
                            sendingTabsDialog.dismiss()
                        }
                        if (ordersError.isNotEmpty()) {
                            showErrorSendingTheTabsDialog(ordersError)
                            // After this, only the failed orders stay in the cart, ready to be
                            // sent again.
                            removeSuccessfullySubmittedOrdersFromTheCart()
                            cartView?.update()
                            configureCartQuantity()
                        } else {
                            showDialogSentOrder()
                            setEmptyCartView()
                            if (isTab()) {
                                handleOrderGroupingFlow()
                            }
                        }
                        // Progress goes back to zero so the next batch starts from an empty count.
                        totalOfSteps.postValue(0)
                        totalOfCompletedSteps.postValue(0)
                    }
                }
            }
        }
    }

    private fun showErrorSendingTheTabsDialog(ordersError: ArrayList<Int>) {
        ErrorSendingTheTabsDialog(
            ordersError,
            Configs.hasCallWaiter(dba) ?: false,
            { ordersError.clear() },
            { callWaiterDialog("", "") }
        ).show(supportFragmentManager, "OrderGroupingConfirmationDialog")
    }

    /**
     * Removing through the iterator avoids a ConcurrentModificationException while walking the
     * list.
     */
    private fun removeSuccessfullySubmittedOrdersFromTheCart() {
        val iterator = cartView?.orders!!.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().status == Status.SUCCESS) {
                iterator.remove()
            }
        }
        // Renumber the remaining orders
        for (index in cartView?.orders!!.indices) {
            cartView?.orders!![index].position = index
        }
    }

    /**
     * The seller bar is expected at child index 1 of the content FrameLayout. Inflating only when
     * that slot is empty keeps a second bar from stacking.
     */
    fun managerSellerMode(enable: Boolean) {
        UserMode.setSellerMode(this, enable)
        val view = findViewById<View>(android.R.id.content)
        val layout = view as FrameLayout
        if (enable && layout.getChildAt(1) == null) {
            View.inflate(this, R.layout.seller_mode_bar, layout)
        } else if (!enable) {
            val bar = layout.getChildAt(1)

            if (bar != null) layout.removeView(bar)
        }
    }

    override fun onResume() {
        super.onResume()
        setScreenOffTime()
        prepareForOpenCountdownKiosk()
        updateCountdownAfterEvent()
        turnGPSOn()

        managerSellerMode(UserMode.isSellerMode(this))

        if (isKiosk() && getActivity() !is SplashActivity && getActivity() !is BluetoothPaymentsActivity) {
            prepareForOpenCountdownKiosk()
        }

        sendRequisitionServiceLock(BaseConstants.UNLOCK_FULL_SCREEN)
        hideSystemUI()

        setColorStatusBar()

        if (cartView != null) {
            CartView.setCanUpdateItemsDisplay(false)
            cartView?.updateTheDisplayOfTheCartItems()
            configureCartQuantity()
        }

        // ConfigurationActivity always unlocks, LoginActivity leaves the lock as it is, and
        // FeedbackActivity follows unlockFeedback.
        if (this is ConfigurationActivity) {
            disableAppLock()
        } else if (this !is LoginActivity){
            if (this is FeedbackActivity) {
                if (!unlockFeedback) {
                    enableAppLock()
                } else {
                    disableAppLock()
                    disableAppLock()
                }
            } else {
                enableAppLock()
            }
        }

        // active gates sectorReceiver so broadcasts are handled only between onResume and onPause.
        active = true

        if (dba != null) {
            try {
                if (dba!!.tablet!!.forceUpdate!!) {
                    val request = WifiRequest(this)
                    request.setOnRequestSuccessListener(object : WifiRequestListener {
                        override fun onRequestResponse(responseCode: Int) {
                            // Only response code 1 starts the APK download.
                            if (responseCode == 1) {
                                manager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

                                val uri = Uri.parse("https://download.menuapp.example/menuapp.apk")
                                val request =
                                    DownloadManager.Request(uri)

                                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI) // Download only over Wi-Fi
                                request.setAllowedOverRoaming(false)
                                request.setTitle("Menuapp Update") // Title of the Download Notification.
                                request.setDestinationInExternalFilesDir(
                                    this@BaseActivity,
                                    Environment.DIRECTORY_DOWNLOADS,
                                    "Menuapp.apk"
                                ) // Storage directory path

                                // The id returned by enqueue is the DownloadManager's handle for
                                // this download.
                                downloadReference = manager?.enqueue(request)!!
                            }
                        }
                    })
                    request.makeRequest(true, null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // A new receiver is registered on every resume and unregistered in onPause, so the two
        // calls must stay paired.
        sectorReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (active) receiveTimersBroadcast(intent)
            }
        }
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(
                sectorReceiver!!,
                IntentFilter("SectorWarnings")
            )

        generalActivityStatus = true

        cartView?.setCartViewListener(cartViewListener)

        configureCartQuantity()

        actionBar!!.rebuild(menuType)

        OrderStorage.setOnTabSetListener(object : TabSetListener {
            override fun onTabSet(tab: Tab?) {
                try {
                    tableButton?.update()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    override fun onStop() {
        removeCallbackCountdownKiosk()
        // This must be the same applicationContext that registered wifiOffReceiver in onStart.
        applicationContext.unregisterReceiver(wifiOffReceiver)
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelTimerInactive()
        cancelTimerWakeUp()

        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver!!)
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(updateVisualIdentityReceiver)

        if (serviceManagerAlarmReceiver != null) {
            unregisterReceiver(serviceManagerAlarmReceiver)
            // Nulling the field keeps a later onDestroy from unregistering it a second time.
            serviceManagerAlarmReceiver = null
        }
    }

    override fun onPause() {
        super.onPause()
        if (isKiosk() && getActivity() !is SplashActivity && getActivity() !is BluetoothPaymentsActivity) {
            removeCallbackCountdownKiosk()
        }
        generalActivityStatus = false
        // On API 23 and above, the lock request is sent only when the WRITE_SETTINGS grant is
        // present.
        if (isAppLocked && !isUpdatingApp) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.System.canWrite(this)) {
                    sendRequisitionServiceLock(BaseConstants.LOCK_FULL_SCREEN)
                }
            } else {
                sendRequisitionServiceLock(BaseConstants.LOCK_FULL_SCREEN)
            }
        }

        // If the screen is already off when pausing, ServiceManager is started with
        // updateImmediately. On API 26 and above, startForegroundService is required for a start
        // from the background.
        pm = getSystemService(Context.POWER_SERVICE) as PowerManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!pm!!.isInteractive) {
                val intent = Intent(this, ServiceManager::class.java)
                intent.putExtra("updateImmediately", true)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent)
                } else {
                    startService(intent)
                }
            }
        } else {
            // isInteractive needs API 20, so older devices use isScreenOn.
            if (!pm!!.isScreenOn) {
                val intent = Intent(this, ServiceManager::class.java)
                intent.putExtra("updateImmediately", true)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent)
                } else {
                    startService(intent)
                }
            }
        }

        active = false
        cancelTimerWakeUp()

        LocalBroadcastManager.getInstance(this).unregisterReceiver(sectorReceiver!!)
    }

    override fun onStart() {
        super.onStart()
        applicationContext.registerReceiver(wifiOffReceiver, IntentFilter(WifiService.WIFI_OFF))
        isUpdatingApp = false
        // shouldOpenCart is shared by every BaseActivity and is consumed by the first one that
        // starts.
        if (shouldOpenCart) {
            openAndUpdateCart()
            shouldOpenCart = false
        }
    }

    override fun onBackPressed() {
        verifyOnBackPressed()
    }

    companion object {
        private var shouldOpenCart = false
    }
}
