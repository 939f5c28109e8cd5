/*
 * Checks whether the keyboard whose id contains R.string.pelvifen appears among the system's
 * enabled input methods. If it does not, this class opens the input-method settings screen so the
 * user can enable it. isEnabled delegates to isPelvifenInInputMethodList, which scans the list
 * from listInput. The screen is started for a result under the constructor's request code, so the
 * activity is notified when the user returns.
 */
package com.pelvifen.features.setup.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.pelvifen.R;
import com.pelvifen.features.setup.request.basic.RequestInterface;
import com.pelvifen.features.setup.request.basic.RequestPermission;

import java.util.List;

/**
 * Enabled here means listed among the enabled input methods, not being the default one.
 * RequestDefineKeyboardPelvifenAsDefault covers that.
 */
public class RequestEnableKeyboard extends RequestPermission implements RequestInterface {

    private Activity activity;

    public RequestEnableKeyboard(Activity activity, int requestCode) {
        super(requestCode);
        this.activity = activity;
    }


    @Override
    public boolean canAskForPermission() {
        // Returns true when the settings screen was opened. Returns false when the keyboard is
        // already enabled, which the adapter turns into its error toast.
        if (!isEnabled()) {
            requestInstallPelvifenKeyboard();
            return true;
        }
        return false;
    }

    @Override
    public boolean isEnabled() {
        return isPelvifenInInputMethodList();
    }


    @Override
    public String getRequestName() {
        return activity.getResources().getString(R.string.enable_keyboard_title);
    }

    @Override
    public String getRequestDescription() {
        return activity.getResources().getString(R.string.enable_keyboard_paragraph);
    }


    /**
     * Same check as RequestDefineKeyboardPelvifenAsDefault: an id containing R.string.pelvifen, null
     * entries skipped, stopping at the first match.
     */
    public boolean isPelvifenInInputMethodList() {

        List<InputMethodInfo> list = listInput();

        boolean found = false;

        // Take the list [null, idA, idB], where only idB contains the string. Index 0 is skipped
        // as null, index 1 fails the test, and index 2 sets found, which ends the loop.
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

    public List<InputMethodInfo> listInput() {
        InputMethodManager imm = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The enabled list is queried on each call, so it reflects changes the user made in
        // settings since the last check.
        List<InputMethodInfo> list = imm.getEnabledInputMethodList();

        return list;
    }

    /**
     * Opens the system input-method settings screen. The request code lets the activity's
     * onActivityResult match the returning result to this request.
     */
    public void requestInstallPelvifenKeyboard() {
        final Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
        activity.startActivityForResult(intent, getRequestCode());
    }

    @Override
    public boolean isRequired() {
        return false;
    }
}
