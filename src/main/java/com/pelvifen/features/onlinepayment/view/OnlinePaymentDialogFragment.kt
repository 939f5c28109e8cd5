/*
 * Shows a bottom sheet in which the customer edits an amount on an on-screen numeric keyboard and
 * receives a payment QR code for it. The fragment forwards user actions to OnlinePaymentViewModel
 * and redraws itself from two LiveData streams. One stream carries screen flags: keyboard open,
 * tab mode, confirmation and countdown dialogs. The other carries the QR code status: loading,
 * success or error. Every touch or key press restarts the view model's inactivity timer. When the
 * countdown dialog it triggers is dismissed, the app returns to SplashActivity. In seller mode, a
 * success shows a bundled image instead of loading a QR code from a URL.
 */
package com.pelvifen.features.onlinepayment.view

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import com.lanlelor.DatabaseAccess
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelvifen.R
import com.pelvifen.components.ComponentsModule
import com.pelvifen.components.keyboard.NumericKeyboard
import com.pelvifen.core.configs.ColorManager
import com.pelvifen.core.entities.UserMode
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.databinding.DialogFragmentOnlinePaymentBinding
import com.pelvifen.features.dialog.CountdownDialog
import com.pelvifen.features.dialog.PelvifenOneButtonDialog
import com.pelvifen.features.onlinepayment.repository.OnlinePaymentRepository
import com.pelvifen.features.onlinepayment.state.OnlinePaymentQrCodeViewState
import com.pelvifen.features.onlinepayment.state.OnlinePaymentViewState
import com.pelvifen.features.onlinepayment.state.ScreenStatus
import com.pelvifen.features.onlinepayment.viewmodel.OnlinePaymentViewModel
import com.pelvifen.features.onlinepayment.viewmodel.OnlinePaymentViewModelFactory
import com.pelvifen.features.paymentapi.rest.PaymentApiRetrofitService
import com.pelvifen.features.splash.SplashActivity
import com.pelvifen.features.visualizebill.newvisualizebill.MoneyTextWatcher
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import org.koin.android.ext.android.inject

class OnlinePaymentDialogFragment : BottomSheetDialogFragment() {
    private val paymentApiRetrofitService: PaymentApiRetrofitService by inject()
    private val databaseAccess: DatabaseAccess by inject()
    /**
     * Reading both injected delegates here resolves them as soon as the fragment is constructed,
     * not lazily on first use.
     */
    private val onlinePaymentRepository =
        OnlinePaymentRepository(paymentApiRetrofitService, databaseAccess)
    private lateinit var binding: DialogFragmentOnlinePaymentBinding
    private lateinit var viewModel: OnlinePaymentViewModel
    /**
     * Holds the "totalValue" argument without its "R$ " prefix, and is sent with every QR code
     * request alongside the edited amount.
     */
    private var totalValue = ""
    private var tfLight: Typeface? = null
    private var tfStrong: Typeface? = null
    /**
     * Mirrors the last openNumericKeyboard flag so that setupSuccess knows whether the seller
     * message may be shown yet.
     */
    private var keyboardIsOpen = false
    /**
     * Set on a seller-mode success and cleared on any error; it lets the message reappear when the
     * keyboard closes after the QR code arrived.
     */
    private var successWhenGeneratingQrCodeInSellerMode = false
    private var countdownDialog: CountdownDialog? = null
    private var mainFont = ComponentsModule.getMainFontOutsideModule()
    private var secondaryFont = ComponentsModule.getSecondaryFontOutsideModule()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The sheet is forced to the expanded state each time it is shown, so the keyboard and QR
        // code are not cut off by a half-collapsed sheet. The !! assumes the material sheet
        // container exists inside the dialog.
        dialog?.setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog
            val bottomSheetInternal = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)!!
            BottomSheetBehavior.from(bottomSheetInternal).state =
                BottomSheetBehavior.STATE_EXPANDED
        }

        binding = DialogFragmentOnlinePaymentBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model must exist before setLayout and observeData, because both call into it.
        viewModel = ViewModelProvider(
            this,
            OnlinePaymentViewModelFactory(onlinePaymentRepository)
        )[OnlinePaymentViewModel::class.java]
        setLayout()
        observeData()
        // On each finger-down anywhere in the sheet, the inactivity timer is cancelled and started
        // again. The event is still passed to the view, and true is returned only when there is no
        // view.
        view.setOnTouchListener { v, event ->
            if (event?.action ==
                MotionEvent.ACTION_DOWN) {
                viewModel.cancelInactiveTime()
                viewModel.initializeInactiveTime()
            }
            v?.onTouchEvent(event) ?: true
        }

        viewModel.initializeInactiveTime()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE,R.style.Theme_Transparent)
    }

    override fun onDestroyView() {
        // Cancelling the pending Picasso request keeps its callback from touching the binding
        // after the view is gone.
        Picasso.get().cancelRequest(binding.imageQrCode)
        super.onDestroyView()
    }

    private fun setLayout() {

        val sessionPreferences = SessionPreferences(requireContext())

        viewModel.createInitialState(sessionPreferences)

        // The watcher is attached before setInitialValue, so the initial amount is formatted by it
        // too.
        binding.edtTotal.addTextChangedListener(MoneyTextWatcher(binding.edtTotal))

        setInitialValue()

        // Throws if the caller did not pass "totalValue". The prefix is stripped literally; for
        // example, "R$ 12,50" becomes "12,50", and a value without that exact prefix is kept
        // unchanged.
        totalValue = requireArguments().get("totalValue")!!
            .toString().removePrefix("R$ ")

        // The first QR code is requested right away with the pre-filled amount, so the sheet opens
        // in the loading state.
        viewModel.generateQrCode(binding.edtTotal.text.toString(), totalValue, UserMode.isSellerMode(requireContext()))

        setTheTextColor()

        setTypeface()

        val customerColor = ColorManager.getColor2(requireContext())

        setTheColorOfTheCloseButtonIcon(customerColor)

        setTheColorOfTheQrCodeRectangle(customerColor)

        setTheSizeOfTheEditButtonIcon()

        setNumericKeyboard()

        binding.cancelButtonOnlinePayment.setOnClickListener {
            dismiss()
        }

        binding.btnEdit.setOnClickListener {
            viewModel.onClickBtnEdit()
        }

        binding.btnTryAgain.setOnClickListener {
            viewModel.generateQrCode(binding.edtTotal.text.toString(), totalValue, UserMode.isSellerMode(requireContext()))
        }

        binding.btnPaymentConfirmation.setOnClickListener {
            viewModel.onClickBtnPaymentConfirmation()
        }
    }

    private fun setInitialValue() {
        // Like totalValue, this argument is required, and "R$ " is stripped before the value is
        // placed in the amount field.
        val valuePerPerson = requireArguments().get("valuePerPerson")!!
            .toString().removePrefix("R$ ")
        binding.edtTotal.setText(valuePerPerson)
    }

    private fun setTheTextColor() {
        val textColor = ContextCompat.getColor(requireContext(), R.color.online_payment_text_color)
        binding.tvTitle.setTextColor(textColor)
        binding.tvTutorial.setTextColor(textColor)
        binding.tvAlert.setTextColor(textColor)
    }

    private fun setTypeface() {
        // Fonts are applied only when the module provides a secondary font; otherwise the layout's
        // own typefaces remain.
        secondaryFont?.apply {
            binding.tvTutorial.typeface = this
            binding.tvSellerModeMessage.typeface = this
            binding.tvInvalidValueError.typeface = this
        }
    }

    private fun setTheColorOfTheCloseButtonIcon(customerColor: Int) {
        val drawableCloseButtonIcon =
            ResourcesCompat.getDrawable(resources, R.drawable.ic_cancel_button, null)
        // SRC_ATOP tints the icon's opaque pixels with the customer color while keeping its shape;
        // the rectangle below is tinted the same way.
        drawableCloseButtonIcon?.colorFilter =
            PorterDuffColorFilter(customerColor, PorterDuff.Mode.SRC_ATOP)
        binding.icCancelButton.background = drawableCloseButtonIcon
    }

    private fun setTheColorOfTheQrCodeRectangle(customerColor: Int) {
        val drawableQrCodeRectangle =
            ResourcesCompat.getDrawable(resources, R.drawable.rectangle_qr_code, null)
        drawableQrCodeRectangle?.colorFilter =
            PorterDuffColorFilter(customerColor, PorterDuff.Mode.SRC_ATOP)
        binding.rectangleQrCode.background = drawableQrCodeRectangle
    }

    private fun setTheSizeOfTheEditButtonIcon() {
        val paddingIcons = 0
        val editIcon = ResourcesCompat.getDrawable(resources, R.drawable.ic_edit_png, null)
        // Explicit bounds are needed because setCompoundDrawables draws nothing for a drawable
        // whose bounds were never set.
        editIcon?.setBounds(
            paddingIcons,
            paddingIcons,
            resources.getDimension(R.dimen.ic_edit_width).toInt(),
            resources.getDimension(R.dimen.ic_edit_height).toInt()
        )
        binding.btnEdit.setCompoundDrawables(null, null, editIcon, null)
    }

    private fun setNumericKeyboard() {
        setTheKeyboardBehavior()
    }

    private fun setTheKeyboardBehavior() {
        val edtTotal = binding.edtTotal
        val numericKeyboard = binding.numericKeyboard

        numericKeyboard.setOnButtonClickListener {
            viewModel.cancelInactiveTime()
            viewModel.initializeInactiveTime()
            // 10 erases the last character, 11 confirms the value, any other key is a digit
            when (it) {
                NumericKeyboard.BACKSPACE -> backspace(edtTotal)
                NumericKeyboard.CONFIRM -> {
                    viewModel.generateQrCode(binding.edtTotal.text.toString(), totalValue, UserMode.isSellerMode(requireContext()))
                }
                else -> edtTotal.setText(edtTotal.text.toString() + it)
            }
        }
    }

    private fun backspace(edtTotal: EditText) {
        // Deletion does nothing on an empty field.
        if (edtTotal.text.toString().isNotEmpty()) {
            val lastCharacter = edtTotal.text.toString()
                .substring(edtTotal.text.toString().length - 1, edtTotal.text.toString().length)
            // A trailing space or hyphen is removed together with the character before it, so one
            // press never leaves a lone separator. For example, "ab-" becomes "a", while "abc"
            // becomes "ab".
            if (lastCharacter == " " || lastCharacter == "-") {
                val cutCharacter = edtTotal.text.toString()
                    .substring(0, edtTotal.text.toString().length - 2)
                edtTotal.setText(cutCharacter)
            } else {
                val cutCharacter = edtTotal.text.toString()
                    .substring(0, edtTotal.text.toString().length - 1)
                edtTotal.setText(cutCharacter)
            }
        }
    }

    private fun observeData() {
        // Both observers use the fragment itself as lifecycle owner, not its view lifecycle.
        viewModel.onlinePaymentViewState.observe(this) {
            updateState(it)
        }

        viewModel.qrCodeViewState.observe(this) {
            updateQrCodeState(it)
        }
    }

    private fun updateState(viewState: OnlinePaymentViewState) {
        // Tab mode only ever hides the edit button; a later state without the flag does not show
        // it again.
        if (viewState.tabMode) {
            setupTabModeState()
        }

        if (viewState.openNumericKeyboard) {
            keyboardIsOpen = true
            setupOpenNumericKeyboard()
        } else {
            keyboardIsOpen = false
            setupCloseNumericKeyboard()
        }

        if (viewState.openPaymentConfirmationDialog) {
            openPaymentConfirmationDialog()
        }

        // The inactivity timer is stopped while the countdown dialog runs, and is restarted only
        // from that dialog's OK button.
        if (viewState.openCountdownDialog) {
            viewModel.cancelInactiveTime()
            openCountdownDialog()
        }
    }

    private fun setupTabModeState() {
        binding.btnEdit.visibility = View.GONE
    }

    private fun setupOpenNumericKeyboard() {
        binding.tvTitle.visibility = View.INVISIBLE
        binding.tvTutorial.visibility = View.INVISIBLE
        binding.tvAlert.visibility = View.INVISIBLE
        binding.tvSellerModeMessage.visibility = View.GONE
        // The title goes back to its normal top margin because the seller message, which uses a
        // zero margin, is hidden while typing.
        setTitleTopMargin(resources.getDimension(R.dimen.title_margin_top))
        binding.numericKeyboard.visibility = View.VISIBLE
    }

    private fun setupCloseNumericKeyboard() {
        binding.tvTitle.visibility = View.VISIBLE
        binding.tvTutorial.visibility = View.VISIBLE
        binding.tvAlert.visibility = View.VISIBLE
        // The seller message comes back only if the latest QR code result was a seller-mode
        // success.
        if (successWhenGeneratingQrCodeInSellerMode) {
            binding.tvSellerModeMessage.visibility = View.VISIBLE
            setTitleTopMargin(0f)
        }
        binding.numericKeyboard.visibility = View.GONE
    }

    private fun openPaymentConfirmationDialog() {
        // The sheet is dismissed before the notice is shown, so the notice replaces it; OK only
        // closes the notice.
        dismiss()
        val message = resources.getString(R.string.online_payment_alert_to_request_for_attendant)
        val pelvifenOneButtonDialog = PelvifenOneButtonDialog(message = message, mainFont = mainFont, secondaryFont = secondaryFont)
        pelvifenOneButtonDialog.show(requireFragmentManager(), "")
        pelvifenOneButtonDialog.setOnClickListener(object : PelvifenOneButtonDialog.OnClickListener {
            override fun onOk() {
                pelvifenOneButtonDialog.dismiss()
            }
        })
    }

    private fun openCountdownDialog() {
        val title = resources.getString(R.string.online_payment_dialog_countdown_title)
        val text = resources.getString(R.string.online_payment_dialog_countdown_text)
        val buttonText = resources.getString(R.string.online_payment_dialog_countdown_button)
        countdownDialog = CountdownDialog(
            title,
            text,
            0,
            buttonText,
            tfStrong,
            tfLight
        )
        // The dialog is shown through the activity's platform fragmentManager, not this fragment's
        // manager.
        countdownDialog?.show(requireActivity().fragmentManager, "")
        countdownDialog?.setOnClickListener(object : CountdownDialog.OnClickListener {
            override fun onOK() {
                viewModel.initializeInactiveTime()
            }
        })
        // Whenever the countdown dialog reports a dismissal, SplashActivity is started, returning
        // the app to its start screen.
        countdownDialog?.dismissListener = {
            startActivity(Intent(context, SplashActivity::class.java))
        }
    }

    private fun updateQrCodeState(viewState: OnlinePaymentQrCodeViewState) {
        if (viewState.screenStatus == ScreenStatus.LOADING) {
            setupLoadingQrCode()
        } else if (viewState.screenStatus == ScreenStatus.SUCCESS) {
            setupSuccess(viewState.sellerMode, viewState.qrCodeUrl)
        } else {
            successWhenGeneratingQrCodeInSellerMode = false
            setupError(viewState.screenStatus, viewState.idErrorMessage)
        }
    }

    private fun setupLoadingQrCode() {
        binding.tvSellerModeMessage.visibility = View.GONE
        setTitleTopMargin(resources.getDimension(R.dimen.title_margin_top))
        binding.imageQrCode.visibility = View.INVISIBLE
        binding.error.visibility = View.INVISIBLE
        binding.tvErrorMessage.visibility = View.INVISIBLE
        binding.tvInvalidValueError.visibility = View.INVISIBLE
        binding.btnTryAgain.visibility = View.INVISIBLE
        binding.btnPaymentConfirmation.visibility = View.GONE
        binding.progressBarGeneratingQrCode.visibility = View.VISIBLE
    }

    private fun setupSuccess(sellerMode: Boolean, qrCodeUrl: String?) {
        binding.error.visibility = View.INVISIBLE
        binding.tvErrorMessage.visibility = View.INVISIBLE
        binding.tvInvalidValueError.visibility = View.INVISIBLE
        binding.btnTryAgain.visibility = View.INVISIBLE
        if (sellerMode) {
            successWhenGeneratingQrCodeInSellerMode = true
            // While the keyboard is open, the message stays hidden; setupCloseNumericKeyboard
            // shows it later through successWhenGeneratingQrCodeInSellerMode.
            if (!keyboardIsOpen) {
                binding.tvSellerModeMessage.visibility = View.VISIBLE
                setTitleTopMargin(0f)
            }
            // Seller mode needs no network image, so a bundled drawable is shown and the
            // confirmation button appears at once.
            loadQrCodeSellerMode()
        } else {
            loadQrCode(qrCodeUrl)
        }
    }

    private fun loadQrCodeSellerMode() {
        val drawableQrCodeSellerMode = ResourcesCompat.getDrawable(resources, R.drawable.online_payment_qr_code_seller_mode, null)
        binding.imageQrCode.setImageDrawable(drawableQrCodeSellerMode)
        showQrCodeImage()
        binding.btnPaymentConfirmation.visibility = View.VISIBLE
        binding.tvAlert.text = resources.getString(R.string.online_payment_alert_to_confirm_payment)
    }

    private fun setTitleTopMargin(topMargin: Float) {
        // The params are assigned back to the view, because changing the margin on the object
        // alone does not trigger a new layout.
        val layoutParams = binding.tvTitle.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = topMargin.toInt()
        binding.tvTitle.layoutParams = layoutParams
    }

    private fun loadQrCode(qrCodeUrl: String?) {
        // The progress bar stays visible until Picasso reports back. Success reveals the image and
        // confirmation button, and a failure goes to the same error screen as a generation error.
        val piccasoCallback = object : Callback {
            override fun onSuccess() {
                showQrCodeImage()
                binding.btnPaymentConfirmation.visibility = View.VISIBLE
                binding.tvAlert.text = resources.getString(R.string.online_payment_alert_to_confirm_payment)
            }
            override fun onError(e: Exception) {
                // No message id is passed, so the invalid-value text keeps whatever it held and is
                // hidden for this status.
                setupError(ScreenStatus.ERROR_GENERATING_QR_CODE)
            }

        }
        Picasso.get().load(qrCodeUrl).into(binding.imageQrCode, piccasoCallback)
    }

    private fun showQrCodeImage() {
        binding.imageQrCode.visibility = View.VISIBLE
        binding.progressBarGeneratingQrCode.visibility = View.GONE
    }

    private fun setupError(screenStatus: ScreenStatus, idErrorMessage: Int? = null) {
        binding.tvAlert.text = resources.getString(R.string.online_payment_alert_to_inform_attendant)
        binding.imageQrCode.visibility = View.INVISIBLE
        binding.tvSellerModeMessage.visibility = View.GONE
        setTitleTopMargin(resources.getDimension(R.dimen.title_margin_top))
        binding.progressBarGeneratingQrCode.visibility = View.GONE
        binding.error.visibility = View.VISIBLE
        binding.tvErrorMessage.visibility = View.VISIBLE
        // Without a message id, the previous text of the invalid-value label is left as it was.
        idErrorMessage?.let { binding.tvInvalidValueError.text = resources.getString(it) }

        // The invalid-value label is shown for every error status except ERROR_GENERATING_QR_CODE,
        // which has only the generic error message.
        binding.tvInvalidValueError.visibility = if (screenStatus == ScreenStatus.ERROR_GENERATING_QR_CODE) {
            View.GONE
        } else {
            View.VISIBLE
        }

        binding.btnTryAgain.visibility = View.VISIBLE
        binding.btnPaymentConfirmation.visibility = View.GONE
    }
}
