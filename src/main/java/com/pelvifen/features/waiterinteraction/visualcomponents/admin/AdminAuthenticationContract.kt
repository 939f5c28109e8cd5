/*
 * Declares what the admin password presenter can ask its view to do: reset layout, toggle cancel,
 * show errors and show processing.
 */
package com.pelvifen.features.waiterinteraction.visualcomponents.admin

interface AdminAuthenticationContract {
    interface View {
        fun setupLayout()
        fun showCancelButton()
        fun hideCancelButton()

        fun showInputAdminPasswordCantEmpty()
        fun showWrongPassword()
        fun startProcessing()
        fun stopProcessing()
    }
}
