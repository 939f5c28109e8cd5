/*
 * Checks the automatic date and time setting and, when it is off, opens the system date settings
 * screen so the user can turn it on. On API 17 and later the check reads AUTO_TIME from
 * Settings.Global, and on earlier versions from Settings.System. The settings screen's result
 * comes back to the activity under the request code passed to the constructor.
 */
package com.pelvifen.features.setup.request;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.pelvifen.R;
import com.pelvifen.features.setup.request.basic.RequestInterface;
import com.pelvifen.features.setup.request.basic.RequestPermission;

public class RequestEnableDateAndHourAutomatic extends RequestPermission implements RequestInterface {

    private Activity activity;

    public RequestEnableDateAndHourAutomatic(Activity activity, int requestCode) {
        super(requestCode);
        this.activity = activity;
    }

    @Override
    public boolean canAskForPermission() {

        // Returns true when the settings screen was opened. Returns false when automatic time is
        // already on, which the adapter reports with its error toast.
        if (!isEnabled()) {
            final Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
            activity.startActivityForResult(intent, getRequestCode());
            return true;
        }

        return false;
    }

    @Override
    public boolean isEnabled() {

        // The default of 1 makes a missing setting count as automatic. Any non-zero value counts
        // as on, so 1 gives true and 0 gives false.
        int result = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ?
                Settings.Global.getInt(activity.getContentResolver(), Settings.Global.AUTO_TIME, 1) :
                Settings.System.getInt(activity.getContentResolver(), Settings.System.AUTO_TIME, 1);

        if (result != 0) {
            return true;
        }

        return false;
    }


    @Override
    public String getRequestName() {
        return activity.getResources().getString(R.string.enable_date_and_hour_title);
    }

    @Override
    public String getRequestDescription() {
        return activity.getResources().getString(R.string.enable_date_and_hour_paragraph);
    }

    @Override
    public boolean isRequired() {
        return false;
    }
}
