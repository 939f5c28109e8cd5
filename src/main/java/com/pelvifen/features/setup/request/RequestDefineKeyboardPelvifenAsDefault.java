/*
 * Checks whether the keyboard whose id contains R.string.pelvifen is the device's current input
 * method. When that keyboard is enabled but not current, it opens the system input-method picker.
 * isEnabled reads the secure DEFAULT_INPUT_METHOD setting, while isPelvifenInInputMethodList scans
 * InputMethodManager's enabled list. The keyboard must therefore already be enabled, for example
 * through RequestEnableKeyboard, before the picker is offered.
 */
package com.pelvifen.features.setup.request;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.pelvifen.R;
import com.pelvifen.features.setup.request.basic.RequestInterface;
import com.pelvifen.features.setup.request.basic.RequestPermission;

import java.util.List;

public class RequestDefineKeyboardPelvifenAsDefault extends RequestPermission implements RequestInterface {

    private Activity activity;

    public RequestDefineKeyboardPelvifenAsDefault(Activity activity, int requestCode) {
        super(requestCode);
        this.activity = activity;
    }

    @Override
    public boolean canAskForPermission() {
        // The picker opens only when the keyboard is not yet default and already enabled.
        // Otherwise this class shows its own toast, both when the keyboard is already default and
        // when it is not enabled. It always returns true, so the adapter never shows its own error
        // toast for this request.
        if (!isEnabled() && isPelvifenInInputMethodList()) {
            requestEnablePelvifenKeyboard();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.define_keyboard_as_default_error), Toast.LENGTH_LONG).show();
        }
        return true;
    }


    @Override
    public boolean isEnabled() {

        // DEFAULT_INPUT_METHOD holds the current input method id. The match is a substring test,
        // so any id containing R.string.pelvifen counts.
        String currentInputMethodId = Settings.Secure.getString(activity.getApplicationContext().getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);

        if (currentInputMethodId.contains(activity.getResources().getString(R.string.pelvifen))) {
            return true;
        }

        return false;
    }


    @Override
    public String getRequestName() {
        return activity.getResources().getString(R.string.define_keyboard_as_default_title);
    }

    @Override
    public String getRequestDescription() {
        return activity.getResources().getString(R.string.define_keyboard_as_default_paragraph);
    }

    public boolean isPelvifenInInputMethodList() {

        List<InputMethodInfo> list = listInput();

        boolean found = false;

        // The !found test ends the loop at the first match, and null entries are skipped. For
        // example, with three entries where the second id contains the string, the loop stops
        // after two passes. An empty list returns false.
        for (int i = 0; i < list.size() && !found; i++) {

            InputMethodInfo imi = list.get(i);

            if (imi != null) {
                if (imi.getId().contains(activity.getResources().getString(R.string.pelvifen))) {
                    found = true;
                }
            }
        }

        return found;
    }

    /**
     * Only enabled input methods are listed, so a keyboard that is installed but switched off is
     * not found.
     */
    public List<InputMethodInfo> listInput() {
        InputMethodManager imm = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> list = imm.getEnabledInputMethodList();

        return list;
    }

    public void requestEnablePelvifenKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The picker is a system dialog started without startActivityForResult, so this path,
        // unlike the others, does not use the request code.
        imm.showInputMethodPicker();
    }

    @Override
    public boolean isRequired() {
        return false;
    }
}
