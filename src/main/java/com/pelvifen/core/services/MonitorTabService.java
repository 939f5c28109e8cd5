/*
 * Polls the local server for the status of the tablet's current tab and keeps the stored tab and
 * the rotation state in step with it. Each start runs on a new thread: it loads the logged user
 * and the stored tab, and cancels any alarm that targets this service when there is no tab.
 * Otherwise it checks Wi-Fi, asks for the tab status, and on an open table refreshes rotations and
 * local orders. The static fields tableOpen, previousTab and filter carry state from one start to
 * the next. Every write to the stored tab passes through setTab, which honours OrderStorage's
 * monitor flag.
 */
package com.pelvifen.core.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import br.com.pelvifen.web.api.LocalServer;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics;
import com.pelvifen.core.configs.Configs;
import com.pelvifen.core.rotations.NumberOfRotationsRequest;
import com.pelvifen.core.rotations.RotationsControl;
import com.pelvifen.core.tasks.GetCheckTask;
import com.pelvifen.core.tasks.GetTabStatusTask;
import com.pelvifen.core.tasks.WifiRequest;
import com.pelvifen.core.wifisetup.WifiService;
import com.pelvifen.lanlelor.domain.Establishments;
import com.pelvifen.lanlelor.domain.Tab;
import com.pelvifen.lanlelor.domain.Users;
import com.pelvifen.features.orders.OrderStorage;

import java.sql.SQLException;
import java.text.ParseException;

public class MonitorTabService extends Service {

    /**
     * Action of the local broadcast that asks screens to reload their menus when the number of
     * rotations changes.
     */
    public final String ACTION_REFRESH_MENUS = "RefreshMenus";
    private DatabaseAccess dba;
    private Tab tab;
    private Users user;
    /**
     * These three fields are static so they outlive a service instance. tableOpen records that the
     * server reported the current table open, previousTab holds the last table number seen (0 when
     * none), and filter counts consecutive inconclusive replies.
     */
    private static boolean tableOpen;
    private static int previousTab;
    private static int filter;
    /**
     * Number of inconclusive replies tolerated before the tab is cleared: the sixth in a row makes
     * filter exceed 5.
     */
    private final int FILTER_LIMIT = 5;

    public MonitorTabService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        dba = PelvifenStatics.databaseAccess;
        tab = OrderStorage.getTab(dba);
        // filter is not reset here, so a count of inconclusive replies carries over into a new
        // instance.
        tableOpen = false;
        previousTab = 0;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Re-enables tab writes. While this flag is false, setTab and verifyNumberOfRotations do
        // nothing.
        OrderStorage.setCanMonitorSetTab(true);
        // Database and network work runs off the main thread. Without a logged user nothing
        // further happens.
        new Thread(() -> {
            user = getLoggedUser();
            if (user != null) {
                tab = OrderStorage.getTab(dba);
                if (tab == null) {
                    cancelMonitoring();
                } else {
                    checkTableChanges();
                }
            }
        }).start();
        // Not sticky: if the process is killed, the system does not recreate the service until it
        // is started again.
        return START_NOT_STICKY;
    }

    private Users getLoggedUser() {
        try {
            return dba.getUser();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void cancelMonitoring() {

        Intent intentChecked = new Intent(MonitorTabService.this, MonitorTabService.class);
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so cancellation
        // happens only if one with request code 0 was registered for this service.
        if (PendingIntent.getService(MonitorTabService.this, 0, intentChecked, PendingIntent.FLAG_NO_CREATE) != null) {
            final Intent serviceIntent = new Intent(MonitorTabService.this, MonitorTabService.class);
            AlarmManager alarms = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            PendingIntent intent = PendingIntent.getService(this, 0, serviceIntent, 0);
            alarms.cancel(intent);
            intent.cancel();
        }

        // Clearing these lets the next table seen start from a clean state.
        tableOpen = false;
        previousTab = 0;
    }

    private void checkTableChanges() {

        // A tab without a table counts as table 0.
        int tableNumber = 0;

        if (tab.getTable() != null) {
            tableNumber = tab.getTable();
        }

        // A different table resets tableOpen, so a TABLE_CLOSED reply does not clear a tab whose
        // new table was never seen open. Example: previousTab 4 and table 7 sets previousTab to 7
        // and tableOpen to false.
        if (tableNumber != previousTab) {
            previousTab = tableNumber;
            tableOpen = false;
        }

        Establishments establishment;
        if (tab.getEstablishment() == null) {
            establishment = getEstablishment();
            tab.setEstablishment(establishment);

        } else {
            establishment = tab.getEstablishment();
        }

        try {
            // Reloads the tab's waiter from the database. A failure is only logged.
            dba.getDatabaseHelper().getWaiterDao().refresh(tab.getWaiter());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without an establishment on the tab or in the database, no status request is made.
        if (establishment != null) {

            LocalServer server = new LocalServer(user.getEmail(), user.getPassword(), Configs.getMac());

            WifiRequest wifi = new WifiRequest(this);
            wifi.setOnRequestSuccessListener(result -> {
                // Result 1 means the server was reachable. Anything else hands over to
                // WifiService.
                if (result == 1) {
                    getTabStatus();

                } else {
                    connectionProblem();
                }
            });
            // The local-server request is made only when requests do not go to the cloud;
            // otherwise this run ends here.
            if (!Configs.isRequestToCloud(dba)) {
                wifi.makeRequest(false, server);
            }
        }
    }

    private Establishments getEstablishment() {
        Establishments establishments = null;
        try {
            establishments = dba.getEstablishment();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return establishments;
    }

    private void getTabStatus() {
        // The listener's tab parameter is the server's copy and shadows the field.
        GetTabStatusTask getTabStatusTask = new GetTabStatusTask(user, tab, (tab, statusCode) -> {

            // An open or paying table sets tableOpen. A null tab, or a tab with no status, is
            // inconclusive: filter counts it, past FILTER_LIMIT the stored tab is cleared, and
            // below the limit rotations are still checked. A complete tab is stored and resets
            // filter.
            if (statusCode == GetTabStatusTask.TabsReceivedListener.SUCCESS_REGISTRATION_TABLE || statusCode == GetTabStatusTask.TabsReceivedListener.TABLE_IN_PAYMENT) {
                tableOpen = true;
                if (tab == null) {
                    filter++;
                    if (filter > FILTER_LIMIT) {
                        tableOpen = false;
                        filter = 0;
                        setTab(null, dba);
                    } else {
                        verifyNumberOfRotations();
                    }

                } else {
                    if (tab.getStatus() == null) {
                        filter++;
                        if (filter > FILTER_LIMIT) {
                            tableOpen = false;
                            filter = 0;
                            setTab(null, dba);
                        } else {
                            verifyNumberOfRotations();
                        }
                    } else {
                        setTab(tab, dba);
                        filter = 0;
                        verifyNumberOfRotations();
                    }
                }
            } else if (statusCode == GetTabStatusTask.TabsReceivedListener.TABLE_CLOSED) {
                // A closed reply clears the stored tab only when this table was seen open.
                // Otherwise it just resets the count.
                if (tableOpen) {
                    tableOpen = false;
                    filter = 0;
                    setTab(null, dba);
                } else {
                    filter = 0;
                }
            } else if (statusCode == GetTabStatusTask.TabsReceivedListener.EXECUTION_ERROR) {
                // Errors count toward the same limit: with filter at 5, one more error makes it 6,
                // clears the stored tab and resets filter to 0. Any other status code leaves the
                // state unchanged.
                filter++;
                if (filter > FILTER_LIMIT) {
                    tableOpen = false;
                    filter = 0;
                    setTab(null, dba);
                } else {
                    verifyNumberOfRotations();
                }
            }

        }, dba);
        getTabStatusTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void verifyNumberOfRotations() {

        // Returns at once while tab writes are disabled, so neither rotations nor orders are
        // refreshed.
        if (!OrderStorage.isCanMonitorSetTab()) return;

        if (RotationsControl.isRotationsEnable(dba)) {
            NumberOfRotationsRequest number = new NumberOfRotationsRequest(dba, this, OrderStorage.getTab(dba));
            number.setNumberOfRotationsListener(((numberOfRotations, activeRotationId, secondId, rotationsList) -> {
                RotationsControl.setRotationsList(rotationsList);
                boolean needUpdateLayout = false;
                // Compared before the new count is stored, so a change is detected. Example: 2
                // stored and 3 received sets needUpdateLayout.
                if (RotationsControl.getNumberOfRotations() != numberOfRotations) {
                    needUpdateLayout = true;
                }
                RotationsControl.setNumberOfRotations(numberOfRotations);
                RotationsControl.setActiveRotationId(activeRotationId);
                //verificando pedidos locais
                if (numberOfRotations > 0) {
                    // With at least one rotation, orders for the tab are reloaded. With none, the
                    // stored ordered meals are cleared.
                    checkLocalOrders();
                } else {
                    OrderStorage.setTabletOrderedMeals(null);
                }
                // enviando local broadcast para reload do layout
                if (needUpdateLayout) {
                    Intent update = new Intent();
                    update.setAction(ACTION_REFRESH_MENUS);
                    // Sent only when the count changed, so screens reload menus only then.
                    LocalBroadcastManager.getInstance(this).sendBroadcast(update);
                }
            }));
            number.request();
        } else {
            // Without rotations enabled, orders are checked on every reply that reaches this
            // method.
            checkLocalOrders();
        }
    }

    private void checkLocalOrders() {

        Tab tabRequest = OrderStorage.getTab(dba);
        // Needs a stored tab with a code; otherwise the ordered meals are cleared.
        if (tabRequest != null && tabRequest.getCode() != null) {
            GetCheckTask checkTask = new GetCheckTask(OrderStorage.getTab(dba).getCode(), user, this);
            checkTask.setOnCheckReceivedListener(newCheck -> {
                // An empty check is stored as null, the same as having no tab.
                if (newCheck.size() > 0) {
                    OrderStorage.setTabletOrderedMeals(newCheck);
                } else {
                    OrderStorage.setTabletOrderedMeals(null);
                }
            });
        } else {
            OrderStorage.setTabletOrderedMeals(null);
        }
    }

    private void connectionProblem() {
        Intent intent = new Intent(this, WifiService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O, a background start needs startForegroundService, and the started
            // service must then call startForeground.
            startForegroundService(intent);
        } else {
            startService(intent);
        }
        // This service stops once the connection problem is handed to WifiService.
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared database access when the service ends.
        dba.releaseAccess();
        dba = null;
    }

    private void setTab(Tab tab, DatabaseAccess dba) {
        // Writes the tab through OrderStorage only while monitoring is allowed.
        if (OrderStorage.isCanMonitorSetTab()) {
            OrderStorage.setTabMonitor(getApplicationContext(), tab, dba);
        }
    }
}
