/*
 * Text field that can flag an error. showError switches the background to an error drawable and
 * opens a popup below the field holding the message. When the popup is dismissed, the normal
 * background is restored. Each call creates and shows a new popup.
 */
package com.pelvifen.features.waiterinteraction.visualcomponents.tableregister.components;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.pelvifen.R;

public class EditText extends AppCompatEditText {
    public EditText(Context context) {
        super(context);
    }

    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void showError(String error) {
        setBackground(getContext().getResources().getDrawable(R.drawable.bg_spinner_error));

        PopupWindow popup = new PopupWindow(getContext());
        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(infService);
        View popupView = li.inflate(R.layout.view_popup_error, null);
        TextView errorMessage = (TextView) popupView.findViewById(R.id.error_message);
        errorMessage.setText(error);
        popup.setContentView(popupView);
        // Uses the field's current measured width, so the message box lines up with the field once
        // it has been laid out.
        popup.setWidth(getWidth());
        // The literal carries no alpha byte, so ARGB 0x00FAFAFA is a fully transparent drawable.
        popup.setBackgroundDrawable(new ColorDrawable(0xFAFAFA));
        // Focusable lets the popup take focus, so a back press or a touch outside dismisses it,
        // which triggers the background restore below.
        popup.setFocusable(true);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackground(getContext().getResources().getDrawable(R.drawable.bg_spinner));
            }
        });
        popup.showAsDropDown(this);
    }
}
