/*
 * Shows a banner that offers to update or install either the app or the lock, based on which
 * software file is on the device. The choice is made once, during construction. The init block
 * reads version strings through the repository and picks the type in getVersionControl. It then
 * shows the view if a type was chosen and hides it otherwise. The button asks the listener to open
 * the update dialog, and clicks do nothing until setListener is called. The banner text depends on
 * isUpdate, which is set only together with typeUpdate.
 */
package com.pelvifen.features.waiterinteraction.visualcomponents.horizontalupdatebanner

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlelor.DatabaseAccess
import com.pelvifen.R
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.device.FileUtils
import com.pelvifen.databinding.ViewHorizontalUpdateBannerBinding
import com.pelvifen.features.waiterinteraction.UpdateProcessDialog
import com.pelvifen.features.waiterinteraction.WaiterInteractionContract

class HorizontalUpdateBannerView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    private val binding: ViewHorizontalUpdateBannerBinding
    private val databaseAccess: DatabaseAccess?
    private val horizontalUpdateBannerRepository: HorizontalUpdateBannerRepository
    private var listener: WaiterInteractionContract.View? = null
    /**
     * Null until a type is chosen. True means the stored version string is non-empty and update
     * text is shown; false means installation text is shown.
     */
    private var isUpdate: Boolean? = null
    private var typeUpdate: UpdateProcessDialog.TypeUpdate? = null
    private var versionControl: String? = null

    init {
        // Passing true attaches the inflated layout to this view.
        binding = ViewHorizontalUpdateBannerBinding.inflate(LayoutInflater.from(context), this, true)
        databaseAccess = PelvifenStatics.databaseAccess
        horizontalUpdateBannerRepository = HorizontalUpdateBannerRepository(databaseAccess)
        setIconsForVersionHigherThanKitKat()
        // Must run before the updateAvailable check below, since it is the only place typeUpdate
        // is set.
        getVersionControl()
        binding.btnUpdateNow.setOnClickListener(OnClickListener {
            if (dialogIsOpen()) {
                // A click can only come from the visible banner, and the banner is shown only when
                // typeUpdate was set, so the !! finds a value.
                listener?.requestOpenUpdateProcessDialog(typeUpdate!!)
            }
        })
        if (updateAvailable()) {
            showUpdateBanner()
        } else {
            hideUpdateBanner()
        }
    }

    private fun setIconsForVersionHigherThanKitKat() {
        // On KitKat and older, these icons are not set from code.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            return
        }
        setIconUpdateBanner()
        setIconUpdateNowButton()
    }

    private fun setIconUpdateBanner() {
        binding.icUpdateBanner.setImageResource(R.drawable.ic_update_banner)
    }

    private fun setIconUpdateNowButton() {
        binding.btnUpdateNow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_update_now_button, 0, 0, 0)
    }

    private fun getVersionControl() {
        // With MDM enabled, no type is chosen, so typeUpdate stays null and the banner is hidden.
        if (Configs.isMDMEnabled(context)) {
            return
        }
        // The Pelvifen app file takes precedence; the lock is offered only when no Pelvifen app file
        // exists.
        if (anUpdateOfThePelvifenAppIsAvailable()) {
            typeUpdate = UpdateProcessDialog.TypeUpdate.PELVIFEN
            // Formats the repository's version string into the string resource that is shown in
            // the banner.
            versionControl = resources.getString(R.string.pelvifen_version_control, horizontalUpdateBannerRepository.pelvifenVersionControl)
            verifyIfItIsAnUpdateOrInstallation(horizontalUpdateBannerRepository.pelvifenVersionControl)
        } else if (anUpdateOfTheLockIsAvailable()) {
            typeUpdate = UpdateProcessDialog.TypeUpdate.LOCK
            versionControl = resources.getString(R.string.lock_version_control, horizontalUpdateBannerRepository.lockVersionControl)
            verifyIfItIsAnUpdateOrInstallation(horizontalUpdateBannerRepository.lockVersionControl)
        }
    }

    private fun anUpdateOfThePelvifenAppIsAvailable(): Boolean {
        return FileUtils.pelvifenSoftwareFileExists(context)
    }

    private fun anUpdateOfTheLockIsAvailable(): Boolean {
        return FileUtils.lockSoftwareFileExists(context)
    }

    private fun verifyIfItIsAnUpdateOrInstallation(versionControl: String) {
        // An empty stored version gives false and the installation wording. Any non-empty version
        // gives true and the update wording.
        isUpdate = versionControl.length > 0
    }

    private fun dialogIsOpen(): Boolean {
        // True once setListener has been called. The click handler uses this to skip clicks that
        // arrive before that.
        return listener != null
    }

    private fun updateAvailable(): Boolean {
        return typeUpdate != null
    }

    private fun showUpdateBanner() {
        setBannerStrings()
        visibility = VISIBLE
    }

    private fun setBannerStrings() {
        binding.tvUpdateVersion.text = versionControl
        // The !! holds because this method runs only from showUpdateBanner, which needs
        // typeUpdate, and isUpdate is set in the same branch as typeUpdate.
        if (isUpdate!!) {
            binding.tvUpdateAvailable.text = resources.getString(R.string.update_available)
            binding.tvUpdateAvailableDescription.text = resources.getString(R.string.update_available_description)
            binding.btnUpdateNow.text = resources.getString(R.string.update_now)
        } else {
            binding.tvUpdateAvailable.text = resources.getString(R.string.installation_available)
            binding.tvUpdateAvailableDescription.text = resources.getString(R.string.installation_available_description)
            binding.btnUpdateNow.text = resources.getString(R.string.install_now)
        }
    }

    private fun hideUpdateBanner() {
        // GONE also removes the banner's space from the parent layout, not just its drawing.
        visibility = GONE
    }

    /**
     * Must be called after construction. Until then, the update button does nothing.
     */
    fun setListener(listener: WaiterInteractionContract.View) {
        this.listener = listener
    }
}
