package com.pelvifen.core.anr_watchdog;

import android.os.Debug;
import android.os.Handler;
import android.os.Looper;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.core.debug.Log;
import com.pelvifen.core.debug.filelog.Snitch;
import com.pelvifen.core.debug.filelog.enum_.SnitchPriority;

/**
 * ANR watchdog. A daemon thread posts a tick to the main thread and checks, TIMEOUT_MS later,
 * that it ran. When it did not, the main thread is blocked (an ANR): the main thread's stack is
 * written to the file log and, when throwException is on, thrown as an {@link ANRError} from the
 * watchdog thread, so the default uncaught-exception handler (BaseActivity.handleCrash, which
 * keeps the cart and restarts the app) takes over. One watchdog runs per process; the settings
 * are shared by every instance, so a fresh {@code new ANR().setThrowException(..)} changes the
 * running watchdog. Nothing is reported while a debugger is attached.
 */
public class ANR {

    private static final String TAG = "ANR";
    /**
     * Android's own ANR threshold for input events.
     */
    private static final long TIMEOUT_MS = 5000;

    private static volatile boolean throwException = false;
    private static Thread watchdogThread;

    /**
     * Starts the watchdog once per process. Later calls do nothing. The database access is accepted
     * as the start-up code passes it; the watchdog itself does not read it.
     */
    public void start(DatabaseAccess dba) {
        synchronized (ANR.class) {
            if (watchdogThread != null && watchdogThread.isAlive()) {
                return;
            }
            watchdogThread = new WatchdogThread();
            watchdogThread.start();
        }
    }

    /**
     * True: a detected ANR crashes the app through the uncaught-exception handler. False: it is
     * only logged.
     */
    public void setThrowException(boolean throwException) {
        ANR.throwException = throwException;
    }

    /**
     * Carries the main thread's stack at the moment the ANR was detected.
     */
    public static class ANRError extends Error {
        ANRError(StackTraceElement[] mainThreadStack) {
            super("Application Not Responding: main thread blocked for more than " + TIMEOUT_MS + " ms");
            setStackTrace(mainThreadStack);
        }
    }

    private static class WatchdogThread extends Thread {

        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private volatile long tick = 0;
        private volatile boolean tickPending = false;
        private final Runnable ticker = () -> {
            tick++;
            tickPending = false;
        };

        WatchdogThread() {
            super("|ANR-WatchDog|");
            setDaemon(true);
        }

        @Override
        public void run() {
            boolean reported = false;
            while (!isInterrupted()) {
                long lastTick = tick;
                // While the main thread is blocked, the tick already queued is not posted again.
                if (!tickPending) {
                    tickPending = true;
                    mainHandler.post(ticker);
                }
                try {
                    Thread.sleep(TIMEOUT_MS);
                } catch (InterruptedException e) {
                    return;
                }

                if (tick != lastTick) {
                    // The main thread answered; a later block is a new ANR.
                    reported = false;
                    continue;
                }

                // Report each block once, and never while a debugger holds the main thread.
                if (reported || Debug.isDebuggerConnected() || Debug.waitingForDebugger()) {
                    continue;
                }
                reported = true;

                StackTraceElement[] mainStack = Looper.getMainLooper().getThread().getStackTrace();
                ANRError error = new ANRError(mainStack);
                StringBuilder trace = new StringBuilder(error.getMessage());
                for (StackTraceElement element : mainStack) {
                    trace.append("\n\tat ").append(element);
                }
                Log.e(TAG, trace.toString());
                try {
                    new Snitch().log(SnitchPriority.ERROR, TAG, trace.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (throwException) {
                    throw error;
                }
            }
        }
    }
}
