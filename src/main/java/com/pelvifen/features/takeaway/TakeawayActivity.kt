/*
 * Screen where the user chooses takeaway or eating on site. onCreate reads the configured mode
 * from the database. When the mode is fixed to takeaway or on site, the screen forwards straight
 * to PaymentsOptionsActivity with that mode's string in the "takeaway_mode" extra; otherwise the
 * user taps one of two cards that make the same forward. The cards, their icons and their labels
 * use ColorManager's first colour, and in kiosk mode a client-name line may appear.
 */
package com.pelvifen.features.takeaway

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.pelvifen.R
import com.pelvifen.core.configs.ColorManager
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.extension.visible
import com.pelvifen.databinding.ActivityTakeawayBinding
import com.pelvifen.features.base.feature.BaseActivity
import com.pelvifen.features.payments.features.options.mpv.PaymentsOptionsActivity

class TakeawayActivity : BaseActivity(), TakeawayContract.View {

    private val binding: ActivityTakeawayBinding by lazy {
        ActivityTakeawayBinding.inflate(layoutInflater)
    }

    /**
     * Stays null when the stored value matches none of the enum strings.
     */
    private var takeawayMode: TakeawayMode? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // getMode must run before setupMode, which reads takeawayMode. A forward from setupMode
        // does not finish this activity, so the rest of onCreate still runs and pressing back
        // returns here.
        getMode()
        setupMode()

        setLayout()
        setBehaviours()

        binding.actionbarActivityTakeaway.setBackground(
            ContextCompat.getColor(
                this,
                R.color.background_gray
            )
        )
        binding.actionbarActivityTakeaway.enableBackButton(
            { finish() },
            ColorManager.getColor2(this)
        )
    }

    override fun onResume() {
        enableKioskCountdown()
        super.onResume()
    }

    private fun setLayout() {
        val mode = PorterDuff.Mode.SRC_ATOP
        val color1 = ColorManager.getColor1(applicationContext)
        // One drawable instance becomes the background of both cards, so both share its stroke.
        val drawable =
            resources.getDrawable(R.drawable.bg_payments_options) as GradientDrawable

        // Width + Color
        drawable.setStroke(4, color1)

        // The client line appears only in kiosk mode, when the client name is non-empty and the
        // client value is above 0. Its text is the label string followed directly by the name.
        if (isKiosk()) {
            if (sessionPreferences?.clientName != "") {
                if (sessionPreferences?.clientValue!! > 0) {
                    binding.takeawayClientName.text = getString(R.string.payments_options_client_name_value) + sessionPreferences?.clientName
                    binding.takeawayClient.visible()
                }
            }
        }

        binding.takeawayClientName.typeface = tfStrong

        binding.takeawayTitle.typeface = tfStrong
        binding.takeaway1.typeface = tfStrong
        binding.takeaway2.typeface = tfStrong

        binding.takeawayIcon1.setColorFilter(color1, mode)
        binding.takeawayIcon2.setColorFilter(color1, mode)

        binding.takeaway1.setTextColor(color1)
        binding.takeaway2.setTextColor(color1)

        // View.setBackground exists only from API 16, hence the deprecated call on older versions.
        if (Build.VERSION.SDK_INT < 16) {
            binding.takeawayTakeawayCv.setBackgroundDrawable(drawable)
            binding.takeawayOnSiteCv.setBackgroundDrawable(drawable)
        } else {
            binding.takeawayTakeawayCv.background = drawable
            binding.takeawayOnSiteCv.background = drawable
        }
    }

    private fun setBehaviours() {
        binding.takeawayTakeawayCv.setOnClickListener { goToOptions(TakeawayMode.TAKEAWAY) }
        binding.takeawayOnSiteCv.setOnClickListener { goToOptions(TakeawayMode.ON_SITE) }
    }

    /**
     * Compares the stored string exactly with each mode's value, so "onsite" gives ON_SITE while
     * "OnSite" or an empty value leaves the mode null.
     */
    private fun getMode() {
        val dbMode = Configs.getTakeawayMode(databaseAccess)

        if (dbMode == TakeawayMode.ASK.value) {
            takeawayMode = TakeawayMode.ASK
        } else if (dbMode == TakeawayMode.TAKEAWAY.value) {
            takeawayMode = TakeawayMode.TAKEAWAY
        } else if (dbMode == TakeawayMode.ON_SITE.value) {
            takeawayMode = TakeawayMode.ON_SITE
        }
    }

    /**
     * ASK and an unrecognised mode both keep the screen open for the user's choice.
     */
    private fun setupMode() {
        when (takeawayMode) {
            TakeawayMode.TAKEAWAY -> goToOptions(TakeawayMode.TAKEAWAY)
            TakeawayMode.ON_SITE -> goToOptions(TakeawayMode.ON_SITE)
            TakeawayMode.ASK, null -> {}
        }
    }

    private fun goToOptions(mode: TakeawayMode) {
        val intent = Intent(this, PaymentsOptionsActivity::class.java)
        // The extra carries the string value, such as "takeaway", not the enum itself.
        intent.putExtra("takeaway_mode", mode.value)
        startActivity(intent)
    }

    /**
     * These strings are what getMode compares with the stored setting and what goToOptions sends.
     */
    enum class TakeawayMode(var value: String) {
        ASK("ask"), TAKEAWAY("takeaway"), ON_SITE("onsite")
    }
}
