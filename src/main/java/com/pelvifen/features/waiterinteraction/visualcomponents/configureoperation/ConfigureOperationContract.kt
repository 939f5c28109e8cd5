/*
 * Declares what the operation-configuration presenter can ask its view to do: fill the waiter and
 * mode spinners, select a mode, and show loading results and input errors.
 */
package com.pelvifen.features.waiterinteraction.visualcomponents.configureoperation

interface ConfigureOperationContract {
    interface View {
        fun setWaitersInTheSpinner(waitersName: ArrayList<String>)
        fun setSellerModePassword(password: String)
        fun setOperationModeInTheSpinner(listModes: ArrayList<String>)
        fun selectConfiguredMode(position: Int)
        fun startProcessing()
        fun successLoadingTheData()
        fun problemLoadingTheData()
        fun showInputPasswordCantEmptyError()
        fun showInputOperationModeNumberCantEmptyError()
        fun showWrongInputError()
        fun onTableInPayment()
        fun clearErrorPassword()
        fun hideCancelButton()
    }

     /**
      * Ordinals run 0 to 4 in declared order, so reordering the values changes any mapping based
      * on ordinals.
      */
     enum class Mode {
         TABLE, TAB, TERMINAL, KIOSK, CHECKOUT
    }
}
