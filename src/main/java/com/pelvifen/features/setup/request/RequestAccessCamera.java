/*
 * Asks for the camera runtime permission during setup and reports whether it is held.
 * canAskForPermission starts the system dialog only when isEnabled is false. The answer returns to
 * the activity's permission-result callback under the request code passed to the constructor.
 */
package com.pelvifen.features.setup.request;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pelvifen.R;
import com.pelvifen.features.setup.request.basic.RequestInterface;
import com.pelvifen.features.setup.request.basic.RequestPermission;

public class RequestAccessCamera extends RequestPermission implements RequestInterface {

    private Activity activity;

    public RequestAccessCamera(Activity activity, int requestCode) {
        super(requestCode);
        this.activity = activity;
    }

    @Override
    public boolean canAskForPermission() {

        // Returns true when a dialog was started. Returns false when the permission is already
        // granted, which the adapter shows as an error toast.
        if (!isEnabled()) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, getRequestCode());
            return true;
        }
        return false;

    }

    @Override
    public boolean isEnabled() {
        // Below API 23, permissions are granted at install time, so the check is skipped.
        // Otherwise, any checkSelfPermission result other than -1 counts as granted.
        if (Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.CAMERA) != -1) {
            return true;
        }

        return false;
    }

    @Override
    public String getRequestName() {
        return activity.getResources().getString(R.string.access_camera_title);
    }

    @Override
    public String getRequestDescription() {
        return activity.getResources().getString(R.string.access_camera_paragraph);
    }

    @Override
    public boolean isRequired() {
        return true;
    }
}
