/*
 * Registers a waiter against a table, kiosk, checkout or terminal, and fetches the waiter list,
 * using one of two server paths. When OrderStorage reports the new local server version, calls go
 * to the New* tasks with a Basic token built from the waiter's code and password. Otherwise the
 * tab setting picks either a password check (requestWithTab) or a tab lookup (requestWithoutTab).
 * Results come back only through the WaitersReceived and RequestRegister callbacks. The user and
 * LocalServer are loaded once in the constructor and shared by later calls.
 */
package com.pelvifen.features.waiterinteraction.visualcomponents.tableregister.connection;

import android.content.Context;
import android.util.Base64;

import br.com.pelvifen.web.api.LocalServer;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.core.configs.Configs;
import com.pelvifen.core.connectionnewapi.newtasks.NewGetWaitersTask;
import com.pelvifen.core.connectionnewapi.newtasks.NewTableRegisterTask;
import com.pelvifen.core.session.preferences.SessionPreferences;
import com.pelvifen.core.tasks.CheckWaiterPasswordRequest;
import com.pelvifen.core.tasks.GetTabsTask;
import com.pelvifen.core.tasks.GetWaitersTask;
import com.pelvifen.core.tasks.WifiRequest;
import com.pelvifen.lanlelor.domain.Tab;
import com.pelvifen.lanlelor.domain.Users;
import com.pelvifen.lanlelor.domain.Waiters;
import com.pelvifen.features.orders.OrderStorage;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class TableRegisterConnection {


    /**
     * Callback for searchWaiters; the list is null when the wifi check fails or when requests go
     * to the cloud.
     */
    public interface WaitersReceived {

        void onWaitersReceived(List<Waiters> waitersList);
    }

    /**
     * Built only when the constructor finds a user; otherwise it stays null and the old-server
     * paths receive null.
     */
    private LocalServer local;
    private DatabaseAccess dba;
    /**
     * Refreshed from the database on each requestWithoutTab call; keeps its previous value (0 at
     * first) when that read throws.
     */
    private int estabId;
    private Context context;
    private Users user;

    private SessionPreferences sessionPreferences;


    public TableRegisterConnection(Context context, DatabaseAccess dba, SessionPreferences sessionPreferences) {
        this.context = context;
        this.dba = dba;
        this.sessionPreferences = sessionPreferences;

        // A failing read is only logged, which leaves user null, and local is then never built.
        try {
            user = dba.getUser();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (user != null) {
            local = new LocalServer(user.getEmail(), user.getPassword(), Configs.getMac());
        }

    }

    /**
     * On the new server the list comes straight from NewGetWaitersTask. On the old one a
     * WifiRequest is set up, but it is only fired when requests are not sent to the cloud. In
     * cloud mode the listener gets null at once.
     */
    public void searchWaiters(final WaitersReceived listener) {



        if(OrderStorage.isNewLocalServerVersion()){
            new NewGetWaitersTask(context.getApplicationContext(),(waitersList) -> listener.onWaitersReceived(waitersList)).execute();

        }else {
            final WifiRequest
                    request = new WifiRequest(context);
            // A result of 1 means the wifi check passed; any other value reports null to the
            // caller.
            request.setOnRequestSuccessListener(result -> {
                if (result == 1) {
                    GetWaitersTask tasks = new GetWaitersTask(local, (waitersList) -> listener.onWaitersReceived(waitersList));
                } else {
                    listener.onWaitersReceived(null);
                }
            });

            if (!Configs.isRequestToCloud(dba)) {
                request.makeRequest(false, local);
            } else {
                listener.onWaitersReceived(null);
            }
        }
    }

    /**
     * Always goes through the password check in requestWithTab, whatever the server version or tab
     * setting.
     */
    public void authenticateWaiter(Waiters waiterCode, RequestRegister requestRegisterListener) {
        requestWithTab(waiterCode, requestRegisterListener);
    }

    /**
     * registerKiosk, registerCheckout and registerTerminal below route exactly the same way. The
     * new server receives the table as a string, while the old one picks a path from the tab flag
     * in session preferences.
     */
    public void registerTable(Waiters waiterCode, int table, RequestRegister requestRegisterListener) {

        if(OrderStorage.isNewLocalServerVersion()){
            requestToNewLocalServer(waiterCode,String.valueOf(table),requestRegisterListener);
        }
        else {
            if (Configs.hasTabs(sessionPreferences)) {
                requestWithTab(waiterCode, requestRegisterListener);
            } else {
                requestWithoutTab(waiterCode, table, requestRegisterListener);
            }
        }
    }

    public void registerKiosk(Waiters waiterCode, int table, RequestRegister requestRegisterListener) {

        if(OrderStorage.isNewLocalServerVersion()){
            requestToNewLocalServer(waiterCode,String.valueOf(table),requestRegisterListener);
        }
        else {
            if (Configs.hasTabs(sessionPreferences)) {
                requestWithTab(waiterCode, requestRegisterListener);
            } else {
                requestWithoutTab(waiterCode, table, requestRegisterListener);
            }
        }
    }

    public void registerCheckout(Waiters waiterCode, int table, RequestRegister requestRegisterListener) {

        if(OrderStorage.isNewLocalServerVersion()){
            requestToNewLocalServer(waiterCode,String.valueOf(table),requestRegisterListener);
        }
        else {
            if (Configs.hasTabs(sessionPreferences)) {
                requestWithTab(waiterCode, requestRegisterListener);
            } else {
                requestWithoutTab(waiterCode, table, requestRegisterListener);
            }
        }
    }

    public void registerTerminal(Waiters waiterCode, int table, RequestRegister requestRegisterListener) {

        if(OrderStorage.isNewLocalServerVersion()){
            requestToNewLocalServer(waiterCode,String.valueOf(table),requestRegisterListener);
        }
        else {
            if (Configs.hasTabs(sessionPreferences)) {
                requestWithTab(waiterCode, requestRegisterListener);
            } else {
                requestWithoutTab(waiterCode, table, requestRegisterListener);
            }
        }
    }

    /**
     * Any status other than 200 is reported as onAnotherError, so this path does not tell a wrong
     * password apart from other failures.
     */
    private void requestToNewLocalServer(Waiters waiterCode,String table, RequestRegister requestRegisterListener){

        // For code 12 and password ab, the UTF-8 bytes of "12:ab" are Base64-encoded; NO_WRAP
        // keeps line breaks out of the token.
        String basicToken = Base64.encodeToString((waiterCode.getCode() + ":" + waiterCode.getPassword()).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);

        new NewTableRegisterTask(context, (status)->{
            if(status==200){
                requestRegisterListener.onRegisterSuccess();
            }
            else{
                requestRegisterListener.onAnotherError();
            }
        },table,basicToken).execute();

    }

    /**
     * Maps answer codes 1 to 4 onto success, wrong password, execution error and wifi problem; any
     * other code calls no listener method. The table number is not part of this request.
     */
    private void requestWithTab(final Waiters waiterCode, final RequestRegister requestRegisterListener) {
        CheckWaiterPasswordRequest request = new CheckWaiterPasswordRequest(user, waiterCode, context);
        request.setCheckWaiterPasswordListener(new CheckWaiterPasswordRequest.CheckWaiterPasswordListener() {
            @Override
            public void onCheckWaiterPasswordAnswer(int resultCallback) {

                switch (resultCallback) {

                    case 1:
                        requestRegisterListener.onRegisterSuccess();
                        break;
                    case 2:
                        requestRegisterListener.onWrongPassword();
                        break;
                    case 3:
                        requestRegisterListener.onExecutionError();
                        break;
                    case 4:
                        requestRegisterListener.onWifiProblem();
                        break;
                }
            }
        });

        request.makeRequest();
    }

    /**
     * The task's result codes 1 and 5 both count as success, 4 means the table is in payment, 7 is
     * a wifi problem and 6 an execution error. Code 3 and any unlisted code fall to
     * onAnotherError.
     */
    private void requestWithoutTab(final Waiters waiterCode, final int tab, final RequestRegister requestRegisterListener) {
        try {
            estabId = dba.getEstablishmentId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        GetTabsTask tabsTask = new GetTabsTask(dba, tab, user, waiterCode, estabId, context, (singleTab, resultCode) -> {
            switch (resultCode) {
                case 1:
                case 5:
                    requestRegisterListener.onRegisterSuccess();
                    break;
                case 2:
                    requestRegisterListener.onWrongPassword();
                    break;
                case 7:
                    requestRegisterListener.onWifiProblem();
                    break;
                case 4:
                    requestRegisterListener.onTableInPayment();
                    break;
                case 6:
                    requestRegisterListener.onExecutionError();
                    break;
                default:
                    requestRegisterListener.onAnotherError();
            }
        });

    }

    /**
     * Outcomes of a registration or authentication; the mappings above call at most one of these
     * per answer.
     */
    public interface RequestRegister {
        void onWrongPassword();

        void onWifiProblem();

        void onExecutionError();

        void onRegisterSuccess();

        void onTableInPayment();

        void onAnotherError();
    }

}
