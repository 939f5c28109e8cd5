/*
 * Checks whether the app may install other packages and, when it may not, opens the system screen
 * for this app's unknown-sources permission. Before API 26 there is no per-app permission, so
 * isEnabled reports true. From API 26, PackageManager.canRequestPackageInstalls decides.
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

public class RequestInstallApp extends RequestPermission implements RequestInterface {

    private Activity activity;

    public RequestInstallApp(Activity activity, int requestCode) {
        super(requestCode);
        this.activity = activity;
    }

    @Override
    public boolean canAskForPermission() {
        if (!isEnabled()) {
            // The package URI built from getPackageName opens the setting for this app alone. The
            // result returns to the activity under the constructor's request code.
            activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                    .setData(Uri.parse(String.format("package:%s", activity.getPackageName()))), getRequestCode());
            return true;
        }

        return false;
    }

    @Override
    public boolean isEnabled() {

        // canRequestPackageInstalls exists only from API 26. The version test runs first and
        // short-circuits the call on older devices, so the screen above never opens there.
        if (Build.VERSION.SDK_INT < 26 || activity.getPackageManager().canRequestPackageInstalls()) {
            return true;
        }

        return false;
    }


    @Override
    public String getRequestName() {
        return activity.getResources().getString(R.string.install_apps_title);
    }

    @Override
    public String getRequestDescription() {
        return activity.getResources().getString(R.string.install_apps_paragraph);
    }


    @Override
    public boolean isRequired() {
        return true;
    }
}
