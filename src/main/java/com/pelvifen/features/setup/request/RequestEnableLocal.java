/*
 * Asks for the coarse location runtime permission and reports whether it is granted.
 * canAskForPermission shows the system dialog only when isEnabled is false. It passes the
 * constructor's request code so the activity's permission-result callback can tell this answer
 * apart from others.
 */
package com.pelvifen.features.setup.request;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pelvifen.R;
import com.pelvifen.features.setup.request.basic.RequestInterface;
import com.pelvifen.features.setup.request.basic.RequestPermission;

public class RequestEnableLocal extends RequestPermission implements RequestInterface {

    private Activity activity;

    public RequestEnableLocal(Activity activity, int requestCode) {
        super(requestCode);
        this.activity = activity;
    }

    @Override
    public boolean canAskForPermission() {

        // Returns true when the dialog was shown. Returns false when the permission is already
        // granted, and the adapter then shows its error toast.
        if (!isEnabled()) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, getRequestCode());
            return true;
        }

        return false;
    }

    @Override
    public boolean isEnabled() {
        // Unlike the camera check, this has no API-level branch, and only an exact
        // PERMISSION_GRANTED result counts as enabled.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public String getRequestName() {
        return activity.getResources().getString(R.string.access_local_title);
    }

    @Override
    public String getRequestDescription() {
        return activity.getResources().getString(R.string.access_local_paragraph);
    }

    @Override
    public boolean isRequired() {
        return true;
    }
}
