/*
 * Drives a dialog where a waiter picks a name and an operation mode, types a table or terminal
 * number and a password, and is then handed on for authentication. The view first receives the
 * waiter list through listWaitersReceived and the enabled modes through getOperationModeToList.
 * Both calls fill the in-memory lists that later spinner positions index into. onConfirmClick
 * validates the inputs, records a started event, stores the typed password on the chosen waiter
 * and passes it to the callback. Afterwards getOperationModeSelected saves the chosen mode to
 * preferences and getInputNumber returns the validated number.
 */
package com.pelvifen.features.waiterinteraction.visualcomponents.configureoperation

import android.content.Context
import android.content.res.Resources
import com.lanlelor.DatabaseAccess
import com.pelvifen.R
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.analytics.events.LockingTableRegisterEvent
import com.pelvifen.core.analytics.events.TREEventUtils
import com.pelvifen.core.entities.UserMode
import com.pelvifen.core.session.SetupMode
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.lanlelor.domain.Waiters
import com.pelvifen.features.waiterinteraction.visualcomponents.configureoperation.ConfigureOperationContract.Mode

class ConfigureOperationPresenter(
    private val databaseAccess: DatabaseAccess,
    private val view: ConfigureOperationContract.View,
    private val preferences: SessionPreferences,
    private val callback: ConfigureOperationView.ConfigureOperationCallback,
    private val resources: Resources
) {
    /**
     * Spinner positions for waiters are indices into this list, so onConfirmClick and
     * authenticateWaiter depend on the spinner being built from it in the same order.
     */
    private var waiters: ArrayList<Waiters> = ArrayList()
    /**
     * Keyed by spinner position, not by mode. enableModes fills it, so it stays empty until
     * getOperationModeToList has run.
     */
    private var modes: HashMap<Int, Mode> = HashMap()
    /**
     * Null until validateTableNumber succeeds, and getInputNumber depends on that.
     */
    private var inputNumber: Int? = null

    fun listWaitersReceived(context: Context, waiters: ArrayList<Waiters>) {
        // An empty list shows the loading error and logs it, and nothing is added to the spinner.
        if (waitersListIsEmpty(waiters)) {
            view.problemLoadingTheData()
            TREEventUtils.trackErrorTRE(
                context,
                resources.getString(R.string.text_error_getting_waiter_list)
            )
        } else {
            this.waiters.addAll(waiters)
            val waiterNameList = getWaitersName()
            view.setWaitersInTheSpinner(waiterNameList)
            view.successLoadingTheData()
        }
    }

    private fun waitersListIsEmpty(waiters: ArrayList<Waiters>): Boolean = waiters.isEmpty()

    private fun getWaitersName(): ArrayList<String> {
        val waiterNameList = ArrayList<String>()
        for (waiter in waiters) {
            waiterNameList.add(waiter.name)
        }
        return waiterNameList
    }

    /**
     * Filling modes before the spinner is set keeps the hint and selection lookups aligned with
     * the spinner positions. Preselecting the stored mode comes last, once the spinner has its
     * items.
     */
    fun getOperationModeToList() {
        val modesToList = getModesToEnable()
        enableModes(modesToList)
        val modesPortugueseList = createModesListInPortuguese(modesToList)
        view.setOperationModeInTheSpinner(modesPortugueseList)
        getLastSetOperationMode(modesToList)
    }

    /**
     * The checks run in a fixed order, so the spinner order is TABLE, TAB, TERMINAL, KIOSK,
     * CHECKOUT, skipping any disabled mode. With only the tab and kiosk settings enabled, the list
     * is [TAB, KIOSK].
     */
    private fun getModesToEnable(): ArrayList<Mode> {
        val modesToEnable = ArrayList<Mode>()
        if (isModeEnabled("cd_table_mode")) {
            modesToEnable.add(Mode.TABLE)
        }
        if (isModeEnabled("cd_tab_mode")) {
            modesToEnable.add(Mode.TAB)
        }
        if (isModeEnabled("cd_terminal_mode")) {
            modesToEnable.add(Mode.TERMINAL)
        }
        if (isModeEnabled("cd_kiosk_mode")) {
            modesToEnable.add(Mode.KIOSK)
        }
        if (isModeEnabled("cd_checkout_mode")) {
            modesToEnable.add(Mode.CHECKOUT)
        }
        return modesToEnable
    }

    /**
     * Any exception while reading the setting counts as disabled, so a missing setting hides that
     * mode instead of failing the list.
     */
    private fun isModeEnabled(settingType: String): Boolean = try {
        databaseAccess.getSettingByType(settingType).isEnabled
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }

    /**
     * Positions are only ever added or overwritten, never cleared. With [TAB, KIOSK], modes
     * becomes {0=TAB, 1=KIOSK}.
     */
    private fun enableModes(modesToList: ArrayList<Mode>) {
        for (i in modesToList.indices) {
            val mode = modesToList[i]
            modes[i] = mode
        }
    }

    private fun createModesListInPortuguese(modesToList: ArrayList<Mode>): ArrayList<String> {
        val modesPortugueseList = ArrayList<String>()
        for (modeToList in modesToList) {
            val modePortuguese: String = convertModeToPortuguese(modeToList)
            modesPortugueseList.add(modePortuguese)
        }
        return modesPortugueseList
    }

    private fun convertModeToPortuguese(modeToList: Mode): String {
        return when (modeToList) {
            Mode.TABLE -> resources.getString(R.string.table_mode)
            Mode.TAB -> resources.getString(R.string.tab_mode)
            Mode.TERMINAL -> resources.getString(R.string.terminal_mode)
            Mode.KIOSK -> resources.getString(R.string.balcony_mode)
            Mode.CHECKOUT -> resources.getString(R.string.checkout_mode)
        }
    }

    /**
     * Matching is by enum name, so the stored mode is found at whatever position it now holds. If
     * that mode is no longer enabled, nothing is preselected.
     */
    private fun getLastSetOperationMode(modesToList: ArrayList<Mode>) {
        val lastOperationSet = setupMode
        if (null != lastOperationSet) {
            for (i in modesToList.indices) {
                val mode = modesToList[i]
                if (mode.name == lastOperationSet.name) {
                    view.selectConfiguredMode(i)
                }
            }
        }
    }

    // Maps the stored setup mode value back to an operation mode
    private val setupMode: Mode?
        get() {
            // These numeric codes do not follow the spinner order, where TERMINAL comes before
            // KIOSK. Any other value, including an unset one, yields null.
            return when (preferences.setupMode) {
                1 -> Mode.TABLE
                2 -> Mode.TAB
                3 -> Mode.KIOSK
                4 -> Mode.TERMINAL
                5 -> Mode.CHECKOUT
                else -> null
            }
        }

    fun checkItIsSellerMode(context: Context) {
        if (UserMode.isSellerMode(context)) {
            view.setSellerModePassword(SELLER_MODE_PASSWORD)
        }
    }

    /**
     * A position missing from modes gives null and falls through to the terminal-number hint, as
     * KIOSK, TERMINAL and CHECKOUT do.
     */
    fun getHintForTheOperationModeNumberInput(position: Int): String {
        return when (modes[position]) {
            Mode.TABLE, Mode.TAB -> resources.getString(R.string.table_number)
            else -> resources.getString(R.string.terminal_number)
        }
    }

    /**
     * Table validation runs before password validation, so an empty number is reported before an
     * empty password. The event is tracked and authentication starts only when both pass.
     */
    fun onConfirmClick(
        context: Context,
        positionWaiter: Int,
        tableNumber: String,
        password: String
    ) {
        val waiterName = waiters[positionWaiter].name
        if (validateTableNumber(context, tableNumber, waiterName!!)) {
            val parsedTableNumber = tableNumber.toInt()
            if (validatePassword(context, parsedTableNumber, waiterName, password)) {
                val event = LockingTableRegisterEvent(
                    context,
                    LockingTableRegisterEvent.StatusLockingTableRegisterEvent.STARTED
                )
                PelvifenStatics.pelvifenTracker.trackEvent(event)
                authenticateWaiter(tableNumber.toInt(), positionWaiter, password, callback)
            }
        }
    }

    /**
     * An empty string shows the empty-field error and logs an analytics error. Otherwise the text
     * must parse as an Int: "12" stores 12 in inputNumber, while "1a" or a value beyond the Int
     * range shows the wrong-input error.
     */
    private fun validateTableNumber(context: Context, numberString: String, waiterName: String): Boolean {
        if (numberString.isEmpty()) {
            view.showInputOperationModeNumberCantEmptyError()
            TREEventUtils.trackErrorTRE(
                context,
                resources.getString(R.string.text_error_uninformed_table_or_password),
                waiterName = waiterName
            )
            return false
        }
        var tableNumberTempToCheck: Int? = null
        try {
            tableNumberTempToCheck = numberString.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return if (tableNumberTempToCheck != null) {
            inputNumber = tableNumberTempToCheck
            true
        } else {
            view.showWrongInputError()
            false
        }
    }

    /**
     * Any non-empty password passes; only emptiness is checked here.
     */
    private fun validatePassword(context: Context, tableNumber: Int, waiterName: String, password: String): Boolean {
        return if (password.isEmpty()) {
            view.showInputPasswordCantEmptyError()
            TREEventUtils.trackErrorTRE(
                context,
                resources.getString(R.string.text_error_uninformed_table_or_password),
                tableNumber,
                waiterName
            )
            false
        } else {
            true
        }
    }

    /**
     * The password is written onto the shared Waiters object held in waiters, so the callback
     * receives it on the waiter itself. Processing is shown and cancel is hidden before the
     * request goes out.
     */
    private fun authenticateWaiter(inputOperationModeNumber: Int, selectedWaiterPosition: Int, password: String, callback: ConfigureOperationView.ConfigureOperationCallback?
    ) {
        val selectedWaiter = waiters[selectedWaiterPosition]
        selectedWaiter.password = password
        view.startProcessing()
        view.hideCancelButton()
        callback?.requestWaiterAuthentication(inputOperationModeNumber, selectedWaiter)
    }

    /**
     * A position not present in modes maps to null, and the !! then throws before anything is
     * saved. A valid position is written to preferences as the SetupMode value and then returned.
     */
    fun getOperationModeSelected(position: Int): SetupMode {
        val modeSelected: Mode? = modes[position]
        val setupMode = when (modeSelected) {
            Mode.TABLE -> SetupMode.TABLE
            Mode.TAB -> SetupMode.TAB
            Mode.TERMINAL -> SetupMode.TERMINAL
            Mode.KIOSK -> SetupMode.KIOSK
            Mode.CHECKOUT -> SetupMode.CHECKOUT
            else -> null
        }
        preferences.setupMode = setupMode!!.value
        return setupMode
    }

    /**
     * Throws unless validateTableNumber has already accepted a number, so call it only after a
     * confirm has passed table validation.
     */
    fun getInputNumber(): Int {
        return inputNumber!!
    }

    companion object {
        private const val SELLER_MODE_PASSWORD = "123456789"
    }

}
