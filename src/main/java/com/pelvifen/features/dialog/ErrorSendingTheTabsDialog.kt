/*
 * Shows a dialog that cannot be cancelled, listing the tab numbers that failed to send, with a
 * close button and an optional call-waiter button. Each button runs its constructor callback and
 * then dismisses. The tabs and callbacks come only from the constructor, and setLayout applies
 * them once the view exists: the title switches to a singular text for one tab, the ids are sorted
 * and capped, and the call-waiter button is hidden when disabled. Each view creation also logs a
 * tracking event.
 */
package com.pelvifen.features.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.pelvifen.R
import com.pelvifen.core.analytics.PelvifenTracker
import com.pelvifen.core.analytics.events.GenericTextEvent
import com.pelvifen.databinding.DialogErrorSendingTheTabsBinding

/**
 * The defaults allow the no-arg construction the system performs when restoring, and onCreate then
 * closes that instance.
 */
class ErrorSendingTheTabsDialog(
    private val tabs : ArrayList<Int> = ArrayList(),
    private val callWaiterIsEnabled: Boolean = false,
    private val onCloseClicked: () -> Unit = {},
    private val onCallWaiterClicked: () -> Unit = {}
) : DialogFragment()
{

    private lateinit var _binding: DialogErrorSendingTheTabsBinding

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (a rotation), the dialog has lost its tabs and callbacks and could
        // not be closed, so it closes at once; the tabs not sent stay in the cart.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        isCancelable = false

        if (dialog != null && dialog?.window != null)
        {
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        }

        _binding = DialogErrorSendingTheTabsBinding.inflate(inflater, container, false)

        return _binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        setLayout()
        _binding.btnClose.setOnClickListener{
            onCloseClicked.invoke()
            dismiss()
        }
        _binding.btnCallWaiter.setOnClickListener {
            onCallWaiterClicked.invoke()
            dismiss()
        }
        // This runs on every onViewCreated, that is once each time the dialog is shown (a dialog
        // rebuilt by the system closes before it has a view).
        registerCreationOnPelvifenTracker()
    }

    private fun setLayout()
    {
        setTitle(tabs.size == 1)
        listTabs()
        setTheVisibilityOfTheCallWaiterButton()
    }

    private fun setTitle(isSingleTab: Boolean)
    {
        // With zero or several tabs, the title text from the layout is kept.
        if(isSingleTab)
            _binding.tvTitle.text = resources.getString(R.string.error_sending_the_tab)
    }

    private fun listTabs()
    {
        // This sorts the constructor's list in place, so a list passed in by the caller is
        // reordered as well.
        tabs.sort()
        _binding.listOfTabs.text = createTabsList()
    }

    private fun createTabsList() : String
    {
        var tabsList = ""

        // Above the limit, only the first five sorted ids are written, followed by the other_tabs
        // text. For example, tabs 1 to 8 list 1 through 5 plus that text, while exactly six tabs
        // are all listed.
        if(tabs.size > LIMIT_OF_TABS_TO_BE_DISPLAYED)
        {
            for (i in 0 until LIMIT_OF_TABS_TO_BE_DISPLAYED - 1)
            {
                tabsList += String.format(resources.getString(R.string.tab_identification), tabs[i])
            }
            tabsList += resources.getString(R.string.other_tabs)
        }
        else
        {
            for (tabId in tabs)
            {
                tabsList += String.format(resources.getString(R.string.tab_identification), tabId)
            }

            // removeSuffix drops one trailing newline, if present, and only in the uncapped case;
            // the capped list ends with the other_tabs text unchanged.
            tabsList = tabsList.removeSuffix("\n")
        }

        return tabsList
    }

    private fun setTheVisibilityOfTheCallWaiterButton()
    {
        if(!callWaiterIsEnabled)
        {
            hideCallWaiterButton()
        }
    }

    private fun hideCallWaiterButton(){
        _binding.btnCallWaiter.visibility = View.GONE
    }

    private fun registerCreationOnPelvifenTracker(){
        val eventName = getString(R.string.text_action_error_sending_the_tabs_showed)
        registerEvent(eventName)
    }

    private fun registerEvent(eventName: String) {
        // A new tracker is built for each event; requireContext throws if the fragment is not
        // attached to a context.
        PelvifenTracker(requireContext()).trackEvent(
            GenericTextEvent(eventName)
        )
    }

    companion object{
        const val TAG = "ErrorSendingTheTabsDialog"
        /**
         * A list of up to this many tabs is shown in full; a longer one shows one fewer id plus
         * the other_tabs text.
         */
        private const val LIMIT_OF_TABS_TO_BE_DISPLAYED = 6
    }


}
