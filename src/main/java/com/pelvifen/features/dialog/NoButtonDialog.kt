package com.pelvifen.features.dialog

import android.app.DialogFragment
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.pelvifen.core.extension.visible
import com.pelvifen.databinding.DialogNoButtonBinding

/**
 * Dialog para conter um texto e sem nenhum botão de ação.
 */
class NoButtonDialog(
    private val title: String = "",
    private val message: String = "",
    private val image: Int = 0,
    private val secondFont: Typeface? = null
) : DialogFragment() {

    private lateinit var binding: DialogNoButtonBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (a rotation), the dialog has lost its texts and the screen no
        // longer holds it to close it, so it closes at once.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // No buttons and not cancelable, so back press and outside touches don't close it; once it
        // is shown, nothing in this class dismisses it.
        isCancelable = false
        // Transparent window so only the rounded inside shape shows. requestFeature must come
        // before the dialog's content is set, hence here.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        binding = DialogNoButtonBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLayout()
    }

    private fun setupLayout() {
        // The layout must give this view a GradientDrawable background, or this cast throws.
        val backgroundShape = binding.dialogNoButtonInside.background as GradientDrawable
        backgroundShape.setColor(Color.WHITE)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Clips the image to the rounded outline; available from API 21.
            binding.dialogNoButtonInside.clipToOutline = true
        }

        // Title takes precedence: the image shows only when title is empty.
        if (title != "") {
            binding.dialogNoButtonTitle.text = title
            binding.dialogNoButtonTitle.visible()
        } else if (image != 0) {
            binding.dialogNoButtonImage.apply {
                setBackgroundResource(image)
                visible()
            }
        }

        binding.dialogNoButtonMessage.text = message

        if (secondFont != null) {
            // Here secondFont styles the title as well.
            binding.dialogNoButtonTitle.typeface = secondFont
            binding.dialogNoButtonMessage.typeface = secondFont
        }
    }

}
