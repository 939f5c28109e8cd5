package com.pelvifen.features.base.feature

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.widget.Toast
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import com.lanlelor.DatabaseAccess
import com.pelvifen.R
import com.pelvifen.core.commons.ListHelper
import com.pelvifen.core.connectionnewapi.newtasks.NewGetWaitersCodeCallTask
import com.pelvifen.core.entities.SectorControl
import com.pelvifen.core.entities.UserMode
import com.pelvifen.core.listeners.OpenOrderDialogListener
import com.pelvifen.core.rotations.RotationsControl
import com.pelvifen.core.tasks.CallWaiterRequest
import com.pelvifen.lanlelor.domain.MenuMeals
import com.pelvifen.lanlelor.domain.OrderedCombo
import com.pelvifen.lanlelor.domain.OrderedMeals
import com.pelvifen.lanlelor.domain.Settings
import com.pelvifen.lanlelor.domain.Users
import com.pelvifen.features.cart.CartView
import com.pelvifen.features.clientidentification.ClientIdentificationActivity
import com.pelvifen.features.commons.PelvifenToast
import com.pelvifen.features.dialog.NoButtonDialog
import com.pelvifen.features.dialog.OneButtonDialog
import com.pelvifen.features.orderdialog.OrderDialog
import com.pelvifen.features.orders.DishDialogRequest
import com.pelvifen.features.orders.ImageAndMessageDialog
import com.pelvifen.features.orders.OrderStorage
import com.pelvifen.features.orders.SendingOrderDialog
import com.pelvifen.features.visualizebill.dialogaskforfeedback.AskForFeedbackDialog
import java.net.HttpURLConnection
import java.sql.SQLException
import java.text.ParseException

open class BaseActivity : FragmentActivity(), BaseContract.View {

    private var dialogSendingOrderTerminal: NoButtonDialog? = null
    private var dialogSectorWarning: ImageAndMessageDialog? = null
    private var dialogSectorClosing: ImageAndMessageDialog? = null
    private var openOrderDialogListener: OpenOrderDialogListener? = null
    internal lateinit var dba: DatabaseAccess
    private var rangeTime = 50
    private var active: Boolean = false
    internal var dl: DrawerLayout? = null

    private var tfLight: Typeface? = null
    private var tfStrong: Typeface? = null

    private var dialogDishRequestHarmonization: OrderDialog? = null
    internal var sendingOrderDialog: SendingOrderDialog? = null
    private var cartView: CartView? = null

    fun openDialogDishRequestHarmonization(menuMealId: Int) {
        // Keeps a second harmonization dialog from opening over one that is still showing.
        if (dialogDishRequestHarmonization != null) {
            if (dialogDishRequestHarmonization!!.isShowing) {
                return
            }
        }

        var meal: MenuMeals? = null

        // Any lookup failure leaves meal null, and the method then shows nothing.
        try {
            meal = dba.getMenuMealById(menuMealId)
        } catch(e: Exception) {
            e.printStackTrace()
        }

        if (meal != null) {
            val rotationCategory =
                ListHelper.verify(meal.rotationMenuMeals)
            var maxOrderQuantityForAMeal = getMaxOrderQuantityForAMeal(meal)

            // A meal with a maximum of zero or less gets no dialog.
            if (maxOrderQuantityForAMeal > 0) {
                val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE)!! as LayoutInflater
                dialogDishRequestHarmonization = OrderDialog (
                    getActivity(), inflater,
                    tfLight, tfStrong, dba,
                    meal, rotationCategory, maxOrderQuantityForAMeal, "HARMONIZATION"
                )

                dialogDishRequestHarmonization?.setRequestDishListener(object :
                    DishDialogRequest.RequestDishListener {
                    override fun onOrderedMeals(orderedMeals: OrderedMeals) {
                        updateCountdownAfterEvent()

                        // The cart is touched only when both the drawer and the cart view exist;
                        // otherwise the order goes nowhere.
                        if (dl != null && getCartView() != null) {
                            // Tags the order with the same origin passed to OrderDialog, so the
                            // cart can tell harmonization orders apart.
                            orderedMeals.origin = "HARMONIZATION"
                            getCartView()?.putOrder(orderedMeals)

                            openDrawer()
                            getCartView()?.update()

                            configureCartQuantity()
                        }
                    }

                    override fun onOrderedCombo(orderedCombo: OrderedCombo) {
                        updateCountdownAfterEvent()
                    }

                })

                dialogDishRequestHarmonization?.setOnCancelListener{
                    updateCountdownAfterEvent()

                    if (dl != null && cartView != null) {
                        openDrawer()
                        cartView?.update()

                        configureCartQuantity()
                    }
                }

                dialogDishRequestHarmonization?.setOnDismissListener{
                    updateCountdownAfterEvent()

                    if (dl != null && cartView != null) {
                        openDrawer()
                        cartView?.update()

                        configureCartQuantity()
                    }
                }

                // The inactivity timer is stopped while the dialog is open. Each listener calls
                // updateCountdownAfterEvent once the user orders, cancels or dismisses.
                cancelTimerInactive()
                dialogDishRequestHarmonization?.show()
            }
        }
    }

    fun getOpenOrderDialogListener(): OpenOrderDialogListener? {
        return openOrderDialogListener
    }

    fun deviceNotAuthorizedErrorDialog() {
        val dialog = OneButtonDialog(
            this,
            "",
            getString(R.string.dialog_device_not_authorized_error_message),
            R.drawable.ic_dialog_not_authorized,
            getString(R.string.dialog_device_not_authorized_error_ok),
            tfStrong,
            tfLight)
        // The click listener is attached after show(), so it refers to the dialog instance already
        // shown.
        dialog.show(fragmentManager, "")
        dialog.setOnClickListener(NotAuthorizedClickListener(dialog, this@BaseActivity))
    }

    /**
     * The dialog is built once, so the remaining minutes in its text are those read on the first
     * call; later calls reuse that text.
     */
    open fun openPopupFirstWarning() {
        if (dialogSectorWarning == null) {
            dialogSectorWarning = ImageAndMessageDialog(
                this, dba, (resources.getString(R.string.fist_warning) + " "
                    + SectorControl.getClosureRemainingTime() + " "
                    + resources.getString(R.string.minutes)),
                R.drawable.ic_chef
            )
        }

        // Shown only while active is set and the dialog is not already on screen, so repeated
        // calls never stack it.
        if (!dialogSectorWarning!!.isShowing && active) {
            dialogSectorWarning?.show()
        }
    }

    open fun openPopupSectorClosing() {
        if (dialogSectorClosing == null) {
            dialogSectorClosing = ImageAndMessageDialog(
                this, dba, resources.getString(R.string.sector_closed), R.drawable.ic_chef)
        }

        // Same rule as the first warning: the dialog is built once and shown only while active and
        // not already showing.
        if (!dialogSectorClosing!!.isShowing && active) {
            dialogSectorClosing?.show()
        }
    }

    /**
     * Phone mode closes the drawer, cancels the sending dialog and confirms the order. Terminal
     * and kiosk modes only dismiss the terminal dialog.
     */
    fun closeSendOrderDialog() {
        if (!isTerminal() && !isKiosk()) {
            closeDrawer()
            if (sendingOrderDialog != null) {
                sendingOrderDialog!!.cancel()
            }
            showDialogSentOrder()
        } else {
            if (dialogSendingOrderTerminal != null) {
                dialogSendingOrderTerminal!!.dismiss()
            }
            // In terminal mode getActivity() must be a ClientIdentificationActivity, or this cast
            // throws.
            if (isTerminal()) {
                (getActivity() as ClientIdentificationActivity).openIdentificationConclusion()
            }
        }
        // Rotation orders are refreshed in every mode once rotations are enabled.
        if (RotationsControl.isRotationsEnable(dba)) {
            refreshTabletOrders()
            verifyNumberOfRotations()
        }
    }

    private fun orderNotSentToast() {
        PelvifenToast.makeToast(
            this,
            resources.getString(R.string.error_read_tab),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * A non-empty obs turns a plain waiter call into a close-tab request. A null or empty obs is
     * treated as a plain call.
     */
    private fun callWaiterDialog(obs: String?, qrcode: String?) {
        var user: Users? = null

        try {
            user = dba.user
        } catch (e: SQLException) {
            e.printStackTrace()
            user = null
        } catch (e: ParseException) {
            e.printStackTrace()
            user = null
        } catch (e: Exception) {
            e.printStackTrace()
            user = null
        }

        // If the user can't be read, every exception is swallowed and the Wi-Fi problem error is
        // shown instead of a request.
        if (user != null) {
            // Seller mode only shows the confirmation and sends no request.
            if (UserMode.isSellerMode(this)) {
                if (obs != null && obs.isNotEmpty()) {
                    showDialogWaiterCalled(resources.getString(R.string.waiter_checkout))
                } else {
                    showDialogWaiterCalled(resources.getString(R.string.waiter_called))
                }
            } else {
                // Show dialog sending request
                if (obs != null && obs.isNotEmpty()) {
                    showDialogSendingOrder(resources.getString(R.string.bill_being_closed))
                } else {
                    showDialogSendingOrder(resources.getString(R.string.calling_waiter))
                }

                // Make Request
                val waiterCallRequest: CallWaiterRequest = if (obs != null && obs.isNotEmpty()) {
                    // A null qrcode is sent as an empty string.
                    CallWaiterRequest(this, user, dba, (qrcode ?: ""), obs)
                } else {
                    CallWaiterRequest(this, user, dba, (qrcode ?: ""))
                }

                // The new local server path goes through NewGetWaitersCodeCallTask and reports
                // only HTTP 200 as success. Anything else, null included, opens the Wi-Fi problem
                // dialog with the same obs and qrcode.
                if (OrderStorage.isNewLocalServerVersion()) {
                    val newGetWaitersCodeCallTask =
                        NewGetWaitersCodeCallTask(this, object: NewGetWaitersCodeCallTask.CallWaiterCallbackStatus {
                            override fun onWaiterCalled(statusResult: Int?) {
                                if(sendingOrderDialog != null) {
                                    sendingOrderDialog!!.cancel()
                                }

                                // The result dialog is shown through runOnUiThread, so it is
                                // created on the main thread.
                                getActivity().runOnUiThread(Runnable {
                                    if (statusResult != null && statusResult == HttpURLConnection.HTTP_OK) {
                                        showDialogWaiterCalled(resources.getString(R.string.waiter_called))
                                    } else {
                                        showDialogWifiProblemWaiter(obs, qrcode)
                                    }
                                })
                            }
                        })

                    newGetWaitersCodeCallTask.execute()
                } else {
                    waiterCallRequest.setOnOrderSentListener(object :
                        CallWaiterRequest.OrderSentListener {
                        // Codes 5 and 6 map to a generic error, 2 to table in payment, 3 to no
                        // table registered, 1 to success and 7 to the Wi-Fi problem dialog. Null
                        // or any other code falls through to the request error.
                        override fun onResponse(responseCode: Int?) {
                            if (responseCode != null && responseCode == 6 ||
                                responseCode != null && responseCode == 5
                            ) {
                                sendingOrderDialog?.cancel()

                                showDialogOrderError(resources.getString(R.string.error_occurred))
                            } else if (responseCode != null && responseCode == 2) {
                                sendingOrderDialog?.cancel()

                                showDialogOrderError(resources.getString(R.string.table_in_payment))
                            } else if (responseCode != null && responseCode == 3) {
                                sendingOrderDialog?.cancel()

                                showDialogOrderError(resources.getString(R.string.no_table_registered))
                            } else if (responseCode == 1) {
                                sendingOrderDialog?.cancel()

                                // Success with a non-empty obs is a close-tab request. The
                                // feedback dialog opens only when the close_tab_prompt_feedback
                                // setting loads and is enabled; a failed lookup falls back to the
                                // checkout message.
                                if (obs != null && obs.isNotEmpty()) {
                                    var settings: Settings? = null
                                    try {
                                        settings = dba.getSettingsByType("close_tab_prompt_feedback")
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }

                                    if (settings != null && settings.isEnabled) {
                                        val dialog = AskForFeedbackDialog(this@BaseActivity, dba)
                                        dialog.setAskForFeedbackActions(AskForFeedbackActionsListener(dialog, this@BaseActivity))
                                        dialog.show()
                                    } else {
                                        showDialogWaiterCalled(resources.getString(R.string.waiter_checkout))
                                    }
                                } else {
                                    showDialogWaiterCalled(resources.getString(R.string.waiter_called))
                                }
                            } else if (responseCode != null && responseCode == 7) {
                                sendingOrderDialog?.cancel()

                                showDialogWifiProblemWaiter(obs, qrcode)
                            } else {
                                sendingOrderDialog?.cancel()
                                showDialogOrderError(
                                    resources.getString(R.string.request_error)
                                )
                            }
                        }
                    })
                    waiterCallRequest.makeRequest()
                }
            }
        } else {
            showDialogOrderError(resources.getString(R.string.wifi_problem))
        }
    }

}
