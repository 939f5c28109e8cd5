package com.pelvifen.core.wifisetup;

import android.os.Handler;
import android.os.Looper;

import br.com.pelvifen.web.api.LocalServer;

import com.pelvifen.core.tasks.CheckInternetConnectivityRequest;
import com.pelvifen.core.tasks.CheckLocalNetwork;

/**
 * Checks, at the same time, whether the internet and the local server can be reached, and reports
 * one of the four access codes to the listener on the main thread once both checks have answered.
 * The checks and their timeouts are those of WifiRequest: 8 s for the internet, 5 s for the local
 * server's ping. A null local server counts as unreachable.
 */
public class VerifyWifiAccess {

    public static final int FULL_ACCESS = 1;
    public static final int WITHOUT_INTERNET_ACCESS = 2;
    public static final int WITHOUT_SERVER_ACCESS = 3;
    public static final int NO_ACCESS = 4;

    private static final int NETWORK_PING_TIMEOUT_MS = 8 * 1000;
    private static final int LOCAL_PING_TIMEOUT_MS = 5 * 1000;
    /**
     * Message code that the check tasks send on success (2 means failure).
     */
    private static final int CHECK_SUCCESS = 1;

    public interface VerifyAccessListener {
        void onVerifyAccess(int access);
    }

    private VerifyAccessListener verifyAccessListener;
    private Boolean internetAccess;
    private Boolean serverAccess;

    public void setVerifyAccessListener(VerifyAccessListener verifyAccessListener) {
        this.verifyAccessListener = verifyAccessListener;
    }

    public void make(LocalServer local) {
        internetAccess = null;
        serverAccess = null;

        Handler internetHandler = new Handler(Looper.getMainLooper(), msg -> {
            internetAccess = msg.what == CHECK_SUCCESS;
            reportWhenComplete();
            return true;
        });
        Handler serverHandler = new Handler(Looper.getMainLooper(), msg -> {
            serverAccess = msg.what == CHECK_SUCCESS;
            reportWhenComplete();
            return true;
        });

        new CheckInternetConnectivityRequest(internetHandler).isNetworkAvailable(NETWORK_PING_TIMEOUT_MS);
        new CheckLocalNetwork(serverHandler).makeRequest(local, LOCAL_PING_TIMEOUT_MS);
    }

    /**
     * Runs on the main thread, so the two answers never race.
     */
    private void reportWhenComplete() {
        if (internetAccess == null || serverAccess == null) {
            return;
        }

        int access;
        if (internetAccess && serverAccess) {
            access = FULL_ACCESS;
        } else if (serverAccess) {
            access = WITHOUT_INTERNET_ACCESS;
        } else if (internetAccess) {
            access = WITHOUT_SERVER_ACCESS;
        } else {
            access = NO_ACCESS;
        }

        if (verifyAccessListener != null) {
            verifyAccessListener.onVerifyAccess(access);
        }
    }
}
