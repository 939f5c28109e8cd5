/*
 * Holds the device setup requests in a fixed order and walks through them one at a time.
 * createList builds seven requests, each given its position from 0 to 6. isAllPermissionsDone
 * reports whether every required request is enabled, and startNextRequest moves a shared index
 * past the requests that cannot be asked. resetIndex restarts the walk from the first request.
 */
package com.pelvifen.features.setup;

import android.app.Activity;

import com.pelvifen.features.setup.request.RequestAccessCamera;
import com.pelvifen.features.setup.request.RequestDefineKeyboardPelvifenAsDefault;
import com.pelvifen.features.setup.request.RequestEnableDateAndHourAutomatic;
import com.pelvifen.features.setup.request.RequestEnableKeyboard;
import com.pelvifen.features.setup.request.RequestEnableLocal;
import com.pelvifen.features.setup.request.RequestInstallApp;
import com.pelvifen.features.setup.request.RequestWriteSettings;
import com.pelvifen.features.setup.request.basic.RequestInterface;

import java.util.ArrayList;
import java.util.List;

public class RequestInjection {

    private Activity activity;
    private List<RequestInterface> requestList;
    private int index = 0;

    public RequestInjection(Activity activity) {
        this.activity = activity;
        createList();
    }

    /**
     * Create a list and add the requests
     */
    private void createList() {
        requestList = new ArrayList<>();
        requestList.add(new RequestWriteSettings(activity, 0));
        requestList.add(new RequestAccessCamera(activity, 1));
        requestList.add(new RequestEnableLocal(activity, 2));
        requestList.add(new RequestInstallApp(activity, 3));
        requestList.add(new RequestEnableDateAndHourAutomatic(activity, 4));
        requestList.add(new RequestEnableKeyboard(activity, 5));
        requestList.add(new RequestDefineKeyboardPelvifenAsDefault(activity, 6));
    }

    public List<RequestInterface> getRequestList() {
        return requestList;
    }

    /**
     * Verify if all permissions are done
     * @return the check result
     */
    public boolean isAllPermissionsDone() {
        // Requests that are not required never block completion, even when disabled.
        for (RequestInterface permission : requestList) {
            if (permission.isRequired() && !permission.isEnabled()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reset the index value
     */
    public void resetIndex() {
        index = 0;
    }

    /**
     * Check if the request can be ask if not go to the next index
     */
    public void startNextRequest() {
        if (index < requestList.size()) {
            // The post-increment leaves index just past the request that returned true; for
            // example, if requests 0 and 1 return false and 2 returns true, index ends at 3, so
            // the next call starts at request 3.
            while (index < requestList.size() && !requestList.get(index++).canAskForPermission()) {

            }
        }
    }
}
