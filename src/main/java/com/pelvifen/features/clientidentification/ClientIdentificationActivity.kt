/*
 * Runs a client-identification step that asks for a name, a tab, or both, then hands off to
 * payment or sends the order. onCreate reads a tab code from the launching intent, resolves the
 * mode from Configs, and adds the first step's fragment into one container. The single button's
 * label doubles as flow state: a click compares its text with the "next" string to choose between
 * opening the tab step and finishing. nextOrFinish is public and routes by the step that
 * completed. A finish goes to takeaway or payment options on a kiosk, and otherwise submits the
 * cart through basePresenter in sendOrder.
 */
package com.pelvifen.features.clientidentification

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import com.pelvifen.R
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.analytics.events.CartEmptyEvent
import com.pelvifen.core.configs.ColorManager
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.extension.disable
import com.pelvifen.core.extension.enable
import com.pelvifen.core.extension.gone
import com.pelvifen.databinding.ActivityClientIdentificationBinding
import com.pelvifen.features.base.feature.BaseActivity
import com.pelvifen.features.cart.order.CartOrders
import com.pelvifen.features.payments.features.options.mpv.PaymentsOptionsActivity
import com.pelvifen.features.takeaway.TakeawayActivity

class ClientIdentificationActivity : BaseActivity() {

    /**
     * Starts at 0 but onCreate replaces it with the intent extra, which may be null; sendOrder
     * treats null and 0 alike as having no tab.
     */
    private var tabCode: Int? = 0
    private var identificationMode: IdentificationMode? = null
    /**
     * Set only when the tab step opens in NAME_AND_TAB mode, so the back button returns to the
     * name step once and then clears it.
     */
    private var backToName = false

    private lateinit var binding: ActivityClientIdentificationBinding

    /**
     * Tells nextOrFinish which step has completed; FINISH skips the routing and goes straight to
     * the handoff.
     */
    enum class ClientIdentificationSource {
        NAME,
        TAB,
        FINISH
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityClientIdentificationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The cast to Int? gives null when the extra is absent.
        tabCode = intent.getSerializableExtra(IDENTIFICATION_TAB) as Int?
        getMode()
        // Must run after getMode, because it branches on identificationMode; a null mode leaves
        // the container empty.
        setupMode()
        setupLayout()
        setupBehaviours()
        binding.actionbarActivityClientIdentification.setBackground(ContextCompat.getColor(this, R.color.background_white))
        binding.actionbarActivityClientIdentification.enableBackButton({
            // In name-and-tab mode the back button returns from the tab step to the name step
            if (backToName) {
                backToName = false
                openIdentificationName()
            } else {
                finish()
            }
        }, ColorManager.getColor2(applicationContext))
    }

    override fun onResume() {
        enableKioskCountdown()
        super.onResume()
    }

    private fun getMode() {
        identificationMode = IdentificationMode.getIdentificationByConfig(Configs.getIdentificationMode(databaseAccess))
    }

    private fun setupMode() {
        when (identificationMode) {
            IdentificationMode.NAME -> openIdentificationName()
            IdentificationMode.TAB -> openIdentificationTab()
            IdentificationMode.NAME_AND_TAB -> openIdentificationName()
            // Conclusion mode shows no fragment and runs the finish handoff right away.
            IdentificationMode.CONCLUSION -> nextOrFinish(ClientIdentificationSource.FINISH)
            else -> return
        }
    }

    private fun openIdentificationName() {
        val fragment = ClientIdentificationNameFragment()
        val fragmentManager = fragmentManager
        val transaction = fragmentManager.beginTransaction()
        // The fragment is added, not replaced, so going back from tab to name stacks a new name
        // fragment over the tab fragment in the same container.
        transaction.add(R.id.client_identification_container, fragment, "FragmentIdentificationName")
        transaction.commit()
        setButton(IDENTIFICATION_NAME)
    }

    private fun openIdentificationTab() {
        val fragment = ClientIdentificationTabFragment()
        val fragmentManager = fragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.add(R.id.client_identification_container, fragment, "FragmentIdentificationTab")
        transaction.commit()
        setButton(IDENTIFICATION_TAB)
    }

    /**
     * In NAME_AND_TAB mode the name step gets "next" and the tab step gets finish, arming
     * backToName; single-step modes always get finish, and CONCLUSION leaves the button untouched.
     */
    private fun setButton(currentFragment: String) {
        when (identificationMode) {
            IdentificationMode.NAME -> setButtonFinish()
            IdentificationMode.TAB -> setButtonFinish()
            IdentificationMode.NAME_AND_TAB -> {
                if (currentFragment == IDENTIFICATION_TAB) {
                    backToName = true
                    setButtonFinish()
                } else {
                    setButtonNext()
                }
            }
            IdentificationMode.CONCLUSION -> {}
            else -> throw IllegalStateException("Identification mode not supported")
        }
    }

    private fun setButtonFinish() {
        // Kiosks use their own finish label and a wider or narrower dimension from resources.
        if (isKiosk()) {
            binding.clientIdentificationButton.text = resources.getString(R.string.client_identification_button_finish_kiosk)
            setButtonWidth(resources
                    .getDimension(R.dimen.client_identification_finish_kiosk_button_width).toInt())
        } else {
            binding.clientIdentificationButton.text = resources.getString(R.string.client_identification_button_finish)
            setButtonWidth(resources
                    .getDimension(R.dimen.client_identification_finish_button_width).toInt())
        }
    }

    private fun setButtonNext() {
        binding.clientIdentificationButton.text = resources.getString(R.string.client_identification_button_next)
        setButtonWidth(resources.getDimension(R.dimen.client_identification_next_button_width).toInt())
    }

    private fun setButtonWidth(width: Int) {
        val params = binding.clientIdentificationButton.layoutParams
        // getDimension returns pixels as a float, which toInt truncates before it is applied as
        // the layout width.
        params.width = width
        binding.clientIdentificationButton.layoutParams = params
    }

    private fun setupLayout() {
        setButtonIcon()
    }

    private fun setButtonIcon() {
        binding.clientIdentificationButton
                .setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(this, R.drawable.ic_arrow), null)
    }

    private fun setupBehaviours() {
        binding.clientIdentificationButton.setOnClickListener {
            // The label is the only state checked here: it equals the "next" string only on the
            // name step of NAME_AND_TAB, so that click opens the tab step, and any other label
            // finishes.
            if (binding.clientIdentificationButton.text.toString() == resources.getString(R.string.client_identification_button_next))
                openIdentificationTab() else nextOrFinish(ClientIdentificationSource.FINISH)
        }
    }

    /**
     * Example: a NAME source in NAME mode finishes, while in any other mode it opens the tab step;
     * a TAB source finishes in TAB or NAME_AND_TAB and is ignored in any other mode.
     */
    fun nextOrFinish(source: ClientIdentificationSource) {
        when (source) {
            ClientIdentificationSource.NAME -> when (identificationMode) {
                IdentificationMode.NAME -> nextOrFinish(ClientIdentificationSource.FINISH)
                else -> openIdentificationTab()
            }
            ClientIdentificationSource.TAB -> when (identificationMode) {
                IdentificationMode.TAB -> nextOrFinish(ClientIdentificationSource.FINISH)
                IdentificationMode.NAME_AND_TAB -> nextOrFinish(ClientIdentificationSource.FINISH)
                else -> return
            }
            ClientIdentificationSource.FINISH ->
                if (isKiosk()) {
                    val intent = Intent(this, TakeawayActivity::class.java)
                    // With the takeaway question enabled, this activity stays open under
                    // TakeawayActivity; otherwise payment options receive the configured takeaway
                    // mode and this activity closes.
                    if (isTakeawayAskEnable()) startActivity(intent) else {
                        val pm = Intent(this, PaymentsOptionsActivity::class.java)
                        pm.putExtra("takeaway_mode", Configs.getTakeawayMode(databaseAccess))
                        startActivity(pm)
                        finish()
                    }
                } else {
                    sendOrder()
                }
        }
    }

    fun openIdentificationConclusion() {
        val fragment = ClientIdentificationConclusionFragment()
        val fragmentManager = fragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.add(R.id.client_identification_container, fragment, "FragmentIdentificationConclusion")
        transaction.commit()
        // The conclusion step hides the shared button entirely, so the click handler can no longer
        // fire.
        binding.clientIdentificationButton.gone()
    }

    fun onErrorFinish() {
        finish()
    }

    /**
     * The session tab is read first so that it can override the intent value. An empty cart is
     * logged to the tracker but the order is still sent.
     */
    fun sendOrder() {
        setTabCode()
        if (cartView?.allOrders!!.isEmpty()) {
            PelvifenStatics.pelvifenTracker.trackEvent(CartEmptyEvent(this).apply {
                totalPrice = cartView?.totalPrice
                location = "sendOrder in ClientIdentificationActivity"
            })
        }
        // Both branches build the same CartOrders and differ only in the tab, which is passed both
        // as tab and as tabCode.
        if (tabCode == null || tabCode == 0) {
            basePresenter?.sendOrder(
                    tabCode = null,
                    dba = databaseAccess,
                    cartOrders = CartOrders(
                            tabCode = null,
                            hasRotationOrder = cartView?.hasRotationOrder()!!,
                            totalPrice = cartView?.totalPrice!!,
                            orders = cartView?.allOrders!!),
                    null)
        } else {
            basePresenter?.sendOrder(
                    tabCode = tabCode,
                    dba = databaseAccess,
                    cartOrders = CartOrders(
                            tabCode = tabCode,
                            hasRotationOrder = cartView?.hasRotationOrder()!!,
                            totalPrice = cartView?.totalPrice!!,
                            orders = cartView?.allOrders!!),
                    null)
        }
    }

    private fun setTabCode() {
        // A non-empty session clientTab overrides tabCode and must parse as an Int; an empty one
        // leaves the intent value in place.
        if (sessionPreferences?.clientTab != "")
            tabCode = sessionPreferences?.clientTab?.toInt()!!
    }

    fun disableVisibleButton() {
        // Guards against calls that arrive before onCreate has inflated the binding, where
        // touching the lateinit property would throw.
        if (!this::binding.isInitialized) {
            return
        }
        binding.clientIdentificationButton.disable()
    }

    fun enableVisibleButton() {
        // The same guard as disableVisibleButton, for calls that arrive before onCreate.
        if (!this::binding.isInitialized) {
            return
        }
        binding.clientIdentificationButton.enable()
    }
}
