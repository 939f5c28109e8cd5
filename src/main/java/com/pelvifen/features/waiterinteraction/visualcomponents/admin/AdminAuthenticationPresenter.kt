/*
 * Checks an entered admin password against the stored one and steers the view. Empty input only
 * shows an error. Otherwise the view shows processing with cancel hidden. A match hands off to the
 * callback and leaves the view processing; a mismatch restores the layout and cancel button and
 * shows an error.
 */
package com.pelvifen.features.waiterinteraction.visualcomponents.admin

import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics

class AdminAuthenticationPresenter(
        private val view: AdminAuthenticationContract.View,
        private val callback: AdminAuthenticationView.AdminAuthenticationCallback) {
    private val databaseAccess = PelvifenStatics.databaseAccess
    /**
     * Created along with the presenter, so PelvifenStatics.databaseAccess must already be non-null
     * at that point.
     */
    private val adminAuthenticationRepository = AdminAuthenticationRepository(databaseAccess)
    fun onClickEnter(password: String) {
        if (validatePassword(password))
            authenticateAdmin(password)
    }

    private fun validatePassword(password: String): Boolean {
        if (password.isEmpty()) {
            view.showInputAdminPasswordCantEmpty()
            return false
        }
        return true
    }

    private fun authenticateAdmin(password: String) {
        view.startProcessing()
        view.hideCancelButton()
        if (password == adminAuthenticationRepository.correctPassword) {
            callback.onEnterClick()
        } else {
            view.stopProcessing()
            view.setupLayout()
            view.showCancelButton()
            view.showWrongPassword()
        }
    }
}
