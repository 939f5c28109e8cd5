/*
 * Checks whether the app may modify system settings and, when it may not, opens the system screen
 * where the user can grant that to this app. Below API 23 the check is skipped and counted as
 * granted. From API 23, Settings.System.canWrite decides. The screen is started for a result under
 * the constructor's request code.
 */
package com.pelvifen.features.setup.request;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.pelvifen.R;
import com.pelvifen.features.setup.request.basic.RequestInterface;
import com.pelvifen.features.setup.request.basic.RequestPermission;

public class RequestWriteSettings extends RequestPermission implements RequestInterface {

    private Activity activity;

    public RequestWriteSettings(Activity activity, int requestCode) {
        super(requestCode);
        this.activity = activity;
    }

    @Override
    public boolean canAskForPermission() {
        if (!isEnabled()) {
            // The package URI limits the screen to this app. Returning true tells the adapter that
            // a request was started.
            activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + activity.getApplicationContext().getPackageName())), getRequestCode());
            return true;
        }

        return false;
    }

    @Override
    public boolean isEnabled() {

        // canWrite exists only from API 23, so the version test comes first and short-circuits the
        // call on older devices.
        if (Build.VERSION.SDK_INT < 23 || Settings.System.canWrite(activity.getApplicationContext())) {
            return true;
        }

        return false;
    }

    @Override
    public String getRequestName() {
        return activity.getResources().getString(R.string.write_settings_title);
    }

    @Override
    public String getRequestDescription() {
        return activity.getResources().getString(R.string.write_settings_paragraph);
    }


    @Override
    public boolean isRequired() {
        return true;
    }
}
