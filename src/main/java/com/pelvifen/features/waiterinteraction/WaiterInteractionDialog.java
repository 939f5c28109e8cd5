/*
 * Runs a full-screen dialog where staff register the device in an operation mode (checkout, kiosk,
 * terminal, table or tab), unregister it, or open the admin or Bluetooth screens, acting as the
 * view for WaiterInteractionPresenter. onCreateView builds the presenter with a table-register
 * connection and a cloud service. onViewCreated places a ConfigureOperationView whose callbacks
 * forward waiter search, authentication and registration requests to the presenter. The presenter
 * answers through the contract methods below: success stores the tab in OrderStorage, shows a
 * toast and dismisses, while errors stop the view's progress state. While the isUpdating flag is
 * set, dismissal and navigation are refused with a toast, and a registration still pending when
 * the dialog closes ends with a local broadcast.
 */
package com.pelvifen.features.waiterinteraction;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics;
import com.pelvifen.core.analytics.events.LockingTableRegisterEvent;
import com.pelvifen.core.analytics.events.TREEventUtils;
import com.pelvifen.core.configs.Configs;
import com.pelvifen.core.entities.UrlBuilder;
import com.pelvifen.core.entities.UserMode;
import com.pelvifen.core.rotations.NumberOfRotationsRequest;
import com.pelvifen.core.rotations.RotationsControl;
import com.pelvifen.core.services.MonitorTabService;
import com.pelvifen.core.session.SetupMode;
import com.pelvifen.core.session.preferences.SessionPreferences;
import com.pelvifen.lanlelor.domain.Rotations;
import com.pelvifen.lanlelor.domain.Tab;
import com.pelvifen.lanlelor.domain.Waiters;
import com.pelvifen.features.base.feature.BaseActivity;
import com.pelvifen.features.base.network.service.CloudService;
import com.pelvifen.features.bluetoothpayments.BluetoothPaymentsActivity;
import com.pelvifen.features.commons.PelvifenToast;
import com.pelvifen.features.configuration.ConfigurationActivity;
import com.pelvifen.features.dialog.AskToClearTheCartWhenRegisteringAnOperationModeDialog;
import com.pelvifen.features.menutest.loadinformation.repository.LoadMenuItemsRepository;
import com.pelvifen.features.menutest.loadinformation.viewmodel.LoadMenuItemsViewModel;
import com.pelvifen.features.menutest.loadinformation.viewmodel.LoadMenuItemsViewModelFactory;
import com.pelvifen.features.orders.OrderStorage;
import com.pelvifen.features.payments.mercadopago.network.service.RetrofitClient;
import com.pelvifen.features.waiterinteraction.visualcomponents.admin.AdminAuthenticationView;
import com.pelvifen.features.waiterinteraction.visualcomponents.configureoperation.ConfigureOperationView;
import com.pelvifen.features.waiterinteraction.visualcomponents.horizontalupdatebanner.HorizontalUpdateBannerView;
import com.pelvifen.features.waiterinteraction.visualcomponents.informationheader.InformationHeaderView;
import com.pelvifen.features.waiterinteraction.visualcomponents.tableregister.connection.TableRegisterConnection;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WaiterInteractionDialog extends DialogFragment implements WaiterInteractionContract.View {

    public static final String TAG = "waiterInteractionDialog";

    /**
     * Argument key read in registerOperationMode; when the arguments bundle lacks it, getBoolean
     * yields false and no cart prompt is shown.
     */
    public final String SHOULD_ASK_TO_CLEAR_CART_ON_REGISTERING_OPERATING_MODE = "shouldAskToClearCartOnRegisteringOperatingMode";

    /**
     * Extra key carried by the "operationModeChanged" local broadcast to tell receivers whether to
     * empty the cart.
     */
    public final String SHOULD_CLEAR_CART = "shouldClearCart";

    private WaiterInteractionPresenter presenter;
    /**
     * Set by registerOperationMode and reset in onDismiss, so only a dismiss that follows a
     * registration request sends the mode-changed broadcast.
     */
    private boolean isRegisteringOperationModeActive = false;
    /**
     * Recomputed on each registerOperationMode call and reset to false on dismiss.
     */
    private boolean shouldAskToClearCartOnRegisteringOperatingMode = false;

    /**
     * Comes from newInstance, or from getContext() in onCreateView when unset; several error
     * callbacks cast it to BaseActivity.
     */
    private Context context;
    private Resources res;

    /**
     * Toggled by onUpdateStart and onUpdateFinish; while true, every dismiss path shows the
     * wait-for-update toast instead.
     */
    private boolean isUpdating;

    /**
     * Holds the ConfigureOperationView built by setConfigureOperation. requestOpenAdminOrBluetooth
     * swaps the container content without changing this field, so the presenter callbacks below
     * still cast and reach that view.
     */
    private ConstraintLayout view;

    private InformationHeaderView headerView;
    private HorizontalUpdateBannerView horizontalUpdateBannerView;

    private DatabaseAccess dba;

    private DialogInterface.OnDismissListener onDismissListener;

    /**
     * Created in onCreateView, so it posts to that thread's looper; onRegisterMode uses it to run
     * toasts and dismissal from the rotations listener.
     */
    private Handler handler;

    private LinearLayout container;

    /**
     * Passed untouched to each UpdateProcessDialog opened from requestOpenUpdateProcessDialog.
     */
    private UpdateProcessDialog.UpdateProcessDialogCallback callback;

    /**
     * Must be created through this method: the update callback is handed to UpdateProcessDialog and
     * lives only in a field, not in the arguments bundle. onCreateView takes getContext() when the
     * context field is unset, as after the system recreates the fragment.
     */
    public static WaiterInteractionDialog newInstance(Context context,
                                    UpdateProcessDialog.UpdateProcessDialogCallback callback) {
        WaiterInteractionDialog instance = new WaiterInteractionDialog();
        instance.context = context;
        instance.callback = callback;
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        // The style must be set in onCreate, before the fragment builds its Dialog, for the
        // no-title transparent theme to apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_Transparent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstance) {

        View mDialogView = inflater.inflate(R.layout.dialog_waiter_interaction, container, false);

        Dialog dialog = getDialog();

        if(dialog != null){
            // Window features can only be requested before content is added to the window, which
            // is why this happens here rather than after the view is returned.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);

            // The dialog fills the screen, keeps the keyboard hidden at first, and ignores taps
            // outside, since there is no outside area to tap.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            dialog.setCanceledOnTouchOutside(false);

            View decorView = dialog.getWindow().getDecorView();

            // SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists only from KitKat (API 19), so older devices
            // just hide the navigation bar.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
            else
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }

        // Any touch on the root hides the soft keyboard. It returns false so the touch still
        // reaches child views, and any exception, such as when no view has focus and
        // getCurrentFocus() returns null, is only printed.
        mDialogView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                try{
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getDialog().getWindow().getCurrentFocus().getWindowToken(), 0);
                }catch (Exception e){
                    e.printStackTrace();
                }
                return false;
            }
        });

        // The database handle comes from a process-wide static; it feeds the connection, the cloud
        // URL, the config checks and OrderStorage.
        dba = PelvifenStatics.databaseAccess;
        // Falls back to the host context when the dialog was not built through newInstance, such
        // as after the system recreates it.
        if (context == null) {
            context = getContext();
        }
        SessionPreferences session = new SessionPreferences(context);

        res = context.getResources();

        handler = new Handler();

        // The presenter must be fully wired before onViewCreated runs, because the
        // ConfigureOperationView callbacks call it directly. The cloud service base URL is built
        // from settings read through the database handle.
        presenter = new WaiterInteractionPresenter(context);
        presenter.setView(this);
        presenter.setConnection(new TableRegisterConnection(getContext(), dba, session));
        presenter.setCloudService(new RetrofitClient()
                .cloudClient(UrlBuilder.buildCloudUrl(dba))
                .create(CloudService.class));

        return mDialogView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view model is scoped to this fragment through a factory that injects the shared
        // repository, and the header observes it with this fragment as lifecycle owner.
        LoadMenuItemsRepository loadMenuItemsRepository = LoadMenuItemsRepository.Companion.getInstance(dba);
        LoadMenuItemsViewModelFactory loadMenuItemsViewModelFactory =
                new LoadMenuItemsViewModelFactory(loadMenuItemsRepository);
        LoadMenuItemsViewModel viewModel = new ViewModelProvider(this, loadMenuItemsViewModelFactory)
                .get(LoadMenuItemsViewModel.class);

        headerView = view.findViewById(R.id.header_view);

        container = view.findViewById(R.id.container);

        horizontalUpdateBannerView = view.findViewById(R.id.horizontal_update_banner_view);

        headerView.setViewModel(viewModel);
        headerView.setLifecycleOwner(this);

        // setConfigureOperation needs headerView, container and the banner to be found first.
        setConfigureOperation();
    }

    /**
     * Replaces whatever the container shows with a new ConfigureOperationView and points the view
     * field at it. It also re-registers this dialog as listener on the header and banner, so
     * openConfigureOperation can call it again to return from the admin screen.
     */
    private void setConfigureOperation(){
        ConfigureOperationView configureOperationView = new ConfigureOperationView(getContext(), new ConfigureOperationView.ConfigureOperationCallback() {
            @Override
            public void onCancelClick() {
                dismiss();
            }

            @Override
            public void requestWaitersSearch() {
                presenter.searchWaiters();
            }

            @Override
            public void requestWaiterAuthentication(int operationModeNumber, Waiters waiter) {
                presenter.authenticateWaiter(operationModeNumber, waiter);
            }

            @Override
            public void requestOperationModeRegistration(int operationModeNumber, SetupMode operationMode) {
                // In seller mode every number, including 0, goes to registerSellerMode; otherwise
                // number 0 means unsubscribing the current table and mode.
                if (UserMode.isSellerMode(context)) {
                    presenter.registerSellerMode(operationModeNumber, operationMode);
                } else {
                    if (operationModeNumber == 0) {
                        presenter.unsubscribeTableAndOperationMode();
                    } else {
                        // The registration is posted to the current thread's looper, so it runs
                        // after this callback returns.
                        new Handler()
                                .post(() -> {
                                    // With cloud requests configured, the presenter's register
                                    // calls are skipped and a local tab is built at once. For
                                    // example, TABLE with number 12 yields a tab whose table and
                                    // code are both 12.
                                    if (Configs.isRequestToCloud(dba)) {
                                        WaiterInteractionDialog.this.onModeRegisterSuccess(operationModeNumber, operationMode);
                                    } else {
                                        // Any mode not listed here, such as INVALID, posts a
                                        // runnable that does nothing.
                                        switch (operationMode) {
                                            case CHECKOUT:
                                                presenter.registerCheckout(operationModeNumber, operationMode);
                                                break;
                                            case KIOSK:
                                                presenter.registerKiosk(operationModeNumber, operationMode);
                                                break;
                                            case TERMINAL:
                                                presenter.registerTerminal(operationModeNumber, operationMode);
                                                break;
                                            case TABLE:
                                            case TAB:
                                                presenter.registerTable(operationModeNumber, operationMode);
                                                break;
                                        }
                                    }
                                });
                    }
                }
            }
        });

        // Clearing first keeps only one child in the container when this is called again after the
        // admin view.
        container.removeAllViews();
        container.addView(configureOperationView);

        view = configureOperationView;
        headerView.enableMenuButton();
        headerView.setListener(this);
        headerView.setContext(context);

        horizontalUpdateBannerView.setListener(this);
    }

    @Override
    public void registerOperationMode(){
        this.isRegisteringOperationModeActive = true;
        if(view instanceof ConfigureOperationView){
            if (getArguments() != null) {
                shouldAskToClearCartOnRegisteringOperatingMode = getArguments().getBoolean(SHOULD_ASK_TO_CLEAR_CART_ON_REGISTERING_OPERATING_MODE);
            }
            // The cart prompt is kept only when the argument asked for it and the selected mode
            // equals the stored one. For example, with the argument true and a stored setup mode
            // of 3, selecting 3 keeps it true and selecting 5 makes it false.
            shouldAskToClearCartOnRegisteringOperatingMode = shouldAskToClearCartOnRegisteringOperatingMode & isSwitchingTheSameOperatingMode();
            ((ConfigureOperationView)view).registerOperationMode();
        }
    }


    private boolean isSwitchingTheSameOperatingMode() {
        // -1 stands for no session preferences, so the check is false unless the view also reports
        // -1.
        int currentOperatingMode = PelvifenStatics.sessionPreferences != null ? PelvifenStatics.sessionPreferences.getSetupMode() : -1;
        return currentOperatingMode == ((ConfigureOperationView) view).getOperationModeSelected();
    }



    /**
     * Runs only while attached to an activity. With table monitoring on, it schedules
     * MonitorTabService through a repeating alarm, but only if none exists yet. With monitoring
     * off, it cancels an existing alarm.
     */
    private void startMonitorTabService() {

        if ((getActivity() != null) && !isDetached()) {

            if(Configs.isTableMonitoring(dba)){
                final Calendar cal = Calendar.getInstance();
                Intent i = new Intent(getActivity(), MonitorTabService.class);
                // FLAG_NO_CREATE returns null when no matching PendingIntent exists, which makes
                // the call a probe for an alarm scheduled earlier with the same intent and request
                // code 0.
                boolean alarmActive = (PendingIntent.getService(getActivity(), 0, i, PendingIntent.FLAG_NO_CREATE) != null);

                if (!alarmActive) {
                    PendingIntent pintent = PendingIntent.getService(getActivity(), 0, i, 0);
                    AlarmManager alarm = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                    // First run at the current time, then every 20000 ms (20 seconds), waking the
                    // device if needed.
                    alarm.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), 20000, pintent);
                }
            }else{
                Intent intent = new Intent(getActivity(), MonitorTabService.class);
                boolean alarmActive = (PendingIntent.getService(getActivity(), 0, intent, PendingIntent.FLAG_NO_CREATE) != null);

                // Both the alarm and the PendingIntent are cancelled, so the next FLAG_NO_CREATE
                // probe returns null and monitoring can be scheduled afresh.
                if (alarmActive) {
                    AlarmManager alarm = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                    PendingIntent p_intent = PendingIntent.getService(getActivity(), 0, intent, 0);
                    alarm.cancel(p_intent);
                    p_intent.cancel();
                }
            }
        }
    }

    /**
     * Used when unregistering: resets the rotation count to 0, then cancels the monitor alarm the
     * same way as startMonitorTabService does when monitoring is off.
     */
    private void cancelMonitorTabService(){
        RotationsControl.setNumberOfRotations(0);
        Intent intent = new Intent(getContext(), MonitorTabService.class);
        boolean alarmActive = (PendingIntent.getService(getContext(), 0, intent, PendingIntent.FLAG_NO_CREATE) != null);

        if (alarmActive) {
            AlarmManager alarm = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
            PendingIntent p_intent = PendingIntent.getService(getContext(), 0, intent, 0);
            alarm.cancel(p_intent);
            p_intent.cancel();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (onDismissListener != null) {
            // The listener receives getDialog() rather than the dialog argument passed in.
            onDismissListener.onDismiss(getDialog());
        }

        if (view instanceof ConfigureOperationView) {
            ((ConfigureOperationView) view).clearOperationModeNumber();
            // In seller mode the password field is left as typed; only the operation mode number
            // is cleared.
            if (!UserMode.isSellerMode(context)) {
                ((ConfigureOperationView) view).clearPassword();
            }
        }
        if (isRegisteringOperationModeActive) {
            if (shouldAskToClearCartOnRegisteringOperatingMode) {
                openAskToClearTheCartWhenRegisteringOperationModeDialog();
            } else {
                sendBroadcast("operationModeChanged", true);
            }
            // Both flags are reset so a later dismiss without a new registration request sends
            // nothing.
            shouldAskToClearCartOnRegisteringOperatingMode = false;
            isRegisteringOperationModeActive = false;
        }
    }

    /**
     * Opens the cart prompt as a separate fragment. One of its two actions broadcasts the mode
     * change with shouldClearCart false and the other with true.
     */
    private void openAskToClearTheCartWhenRegisteringOperationModeDialog() {
        AskToClearTheCartWhenRegisteringAnOperationModeDialog askToClearTheCartWhenRegisteringAnOperationModeDialog
                = new AskToClearTheCartWhenRegisteringAnOperationModeDialog(
                () -> {
                    sendBroadcast("operationModeChanged", false);
                    return null;
                },
                () -> {
                    sendBroadcast("operationModeChanged", true);
                    return null;
                }
        );

        // commitAllowingStateLoss lets the prompt be added from onDismiss even after the activity
        // has saved its state, where a plain commit would throw.
        if (getActivity() != null) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(askToClearTheCartWhenRegisteringAnOperationModeDialog, askToClearTheCartWhenRegisteringAnOperationModeDialog.getTag());
            ft.commitAllowingStateLoss();
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public void onUpdateStart() {
        isUpdating = true;
    }

    @Override
    public void onUpdateFinish() {
        isUpdating = false;
    }

    /**
     * Called from the header; closes the dialog unless an update is running, in which case a toast
     * asks the user to wait.
     */
    @Override
    public void requestDismiss() {
        if (!isUpdating) {
            dismiss();
        } else {
            PelvifenToast.makeToast(getContext(), res.getString(R.string.wait_for_update_finish), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void requestOpenUpdateProcessDialog(UpdateProcessDialog.TypeUpdate typeUpdate) {
        // Opens the update dialog with the callback from newInstance and closes this one. The
        // update dialog is shown first so the screen is not left empty.
        if (!isUpdating) {
            UpdateProcessDialog updateProcessDialog = new UpdateProcessDialog(getContext(), typeUpdate, callback);
            updateProcessDialog.show();
            dismiss();
        } else {
            PelvifenToast.makeToast(getContext(), res.getString(R.string.wait_for_update_finish), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A null tab means the device was unregistered: monitoring stops and the call counts as
     * success. A non-null tab must have a waiter with a name and a table, otherwise an error toast
     * is shown and the stored tab is cleared.
     */
    @Override
    public void onRegisterMode(Tab tab, SetupMode mode) {
        // A one-element array lets the anonymous runnables and this method share one flag, so the
        // success toast and dismiss happen at most once between them.
        final boolean[] showedSuccessMessage = {false};
        boolean success;

        if(tab==null){
            cancelMonitorTabService();
            success = true;
        }else{
            Waiters waiter = tab.getWaiter();

            if(waiter!=null&&waiter.getName()!=null&&tab.getTable()!=null) {
                // With rotations on, the toast, dismiss and monitor start wait for the
                // asynchronous rotation count. Otherwise they are posted to the handler straight
                // away.
                if(RotationsControl.isRotationsEnable(dba)){
                    NumberOfRotationsRequest rotationsRequest = new NumberOfRotationsRequest(dba, getContext(), tab);
                    rotationsRequest.setNumberOfRotationsListener(new NumberOfRotationsRequest.NumberOfRotationsListener() {
                        @Override
                        public void onNumberOfRotationsResult(int numberOfRotations, Integer lastRotation, Integer tabId, List<Rotations> rotationsList) {
                            // Rotation data is stored globally before the UI reacts, so it is
                            // ready when the monitor service starts.
                            RotationsControl.setNumberOfRotations(numberOfRotations);
                            RotationsControl.setActiveRotationId(lastRotation);
                            RotationsControl.setRotationsList(rotationsList);

                            if(handler!=null){
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A NullPointerException here, for example when
                                        // getContext() is null after the fragment detached, is
                                        // printed rather than thrown.
                                        try{
                                            if(!showedSuccessMessage[0]){
                                                PelvifenToast.makeToast(getContext(),
                                                        registeredModeMessage(tab.getTable(), mode),
                                                        Toast.LENGTH_LONG).show();
                                                showedSuccessMessage[0] = true;
                                                dismiss();
                                            }
                                        }catch (NullPointerException exception){
                                            exception.printStackTrace();
                                        }

                                    }
                                });
                            }
                            // This runs on the listener's thread, after the toast runnable is
                            // posted but before it necessarily runs.
                            startMonitorTabService();
                        }
                    });
                    rotationsRequest.request();
                }else{
                    if(handler!=null){
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(!showedSuccessMessage[0]){
                                    PelvifenToast.makeToast(getContext(),
                                            registeredModeMessage(tab.getTable(), mode),
                                            Toast.LENGTH_LONG).show();
                                    showedSuccessMessage[0] = true;
                                    dismiss();
                                }

                                // Monitoring starts even when the success message was already
                                // shown by the synchronous block below.
                                startMonitorTabService();
                            }
                        });
                    }
                }

                // Success is decided without waiting for the rotations result or the posted
                // runnable.
                success = true;

            } else {
                PelvifenToast.makeToast(getContext(), res.getString(R.string.error_occurred), Toast.LENGTH_LONG).show();
                success = false;
            }
        }

        // Storing null on failure keeps a rejected tab from lingering in OrderStorage.
        if(success) {
            OrderStorage.setTab(context, tab, dba);
        } else {
            OrderStorage.setTab(context, null, dba);
        }

        // When this runs on the handler's thread, this block executes before any posted runnable,
        // so it usually shows the toast and dismisses, and the runnable later only starts
        // monitoring. While updating, the flag stays false, so a posted runnable can still show
        // the toast and dismiss.
        if (!isUpdating) {
            if(success && !showedSuccessMessage[0]){
                showedSuccessMessage[0] = true;
                if (tab != null) {
                    PelvifenToast.makeToast(getContext(), registeredModeMessage(tab.getTable(), mode), Toast.LENGTH_LONG).show();
                }
                dismiss();
            }

        } else {
            PelvifenToast.makeToast(getContext(), res.getString(R.string.wait_for_update_finish), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Formats the table number into the mode's string resource. For example, code 12 with TABLE or
     * TAB uses registered_mode_message_table_tab; any unlisted mode gives an empty string.
     */
    private String registeredModeMessage(int code, SetupMode mode){
        switch (mode){
            case CHECKOUT:
                return String.format(context.getString(R.string.registered_mode_message_checkout), code);
            case KIOSK:
                return String.format(context.getString(R.string.registered_mode_message_kiosk), code);
            case TERMINAL:
                return String.format(context.getString(R.string.registered_mode_message_terminal), code);
            case TABLE:
            case TAB:
                return String.format(context.getString(R.string.registered_mode_message_table_tab), code);
            default:
                return "";
        }
    }

    @Override
    public void requestOpenAdminOrBluetooth(InformationHeaderView.AdminOrBluetooth adminOrBluetooth) {
        if ((container != null)) {
            container.removeAllViews();
            AdminAuthenticationView adminAuthenticationView = new AdminAuthenticationView(getContext(), new AdminAuthenticationView.AdminAuthenticationCallback() {
                @Override
                public void onEnterClick() {
                    if (!isUpdating) {
                        switch (adminOrBluetooth) {
                            case ADMIN:
                                Intent intent = new Intent(getContext(), ConfigurationActivity.class);
                                getContext().startActivity(intent);
                                break;
                            case BLUETOOTH:
                                Intent intentBluetooth = new Intent(getContext(), BluetoothPaymentsActivity.class);
                                getContext().startActivity(intentBluetooth);
                                break;
                        }
                        dismiss();
                    } else {
                        PelvifenToast.makeToast(getContext(), res.getString(R.string.wait_for_update_finish), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onCancelClick() {
                    if (!isUpdating) {
                        dismiss();
                    } else {
                        PelvifenToast.makeToast(getContext(), res.getString(R.string.wait_for_update_finish), Toast.LENGTH_LONG).show();
                    }
                }
            });

            container.addView(adminAuthenticationView);
        }
    }

    @Override
    public void getWaiters() {
        searchWaitersP();
    }

    @Override
    public void onModeRegisterSuccess(int operationModeNumber, SetupMode operationMode) {

        Tab tab = new Tab();

        tab.setTable(operationModeNumber);
        tab.setCode(operationModeNumber);

        try {
            tab.setEstablishment(dba.getEstablishment());
        } catch (Exception e) {
            e.printStackTrace();
        }

        tab.setWaiter(presenter.getWaiter());
        onRegisterMode(tab, operationMode);

        // The analytics event reads the waiter name from the presenter, so a waiter must have been
        // authenticated before this call.
        TREEventUtils.INSTANCE.trackSuccessTRE(context, operationModeNumber, presenter.getWaiter().getName());

        LockingTableRegisterEvent lockingTableRegisterEvent = new LockingTableRegisterEvent(
                context,
                LockingTableRegisterEvent.StatusLockingTableRegisterEvent.FINISHED
        );
        PelvifenStatics.pelvifenTracker.trackEvent(lockingTableRegisterEvent);
    }

    /**
     * Local broadcasts reach only receivers registered with LocalBroadcastManager in this app
     * process.
     */
    private void sendBroadcast(String actionName, boolean shouldClearCart) {
        Intent intent = new Intent();
        intent.setAction(actionName);
        intent.putExtra(SHOULD_CLEAR_CART, shouldClearCart);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    @Override
    public void onUnsubscribedSuccess() {
        SessionPreferences session = new SessionPreferences(getContext());
        session.setSetupMode(SetupMode.INVALID.getValue());
        session.setClientName("");
        session.setClientTab("");
        OrderStorage.setTab(context, null, dba);
        PelvifenToast.makeToast(context, context.getString(R.string.table_unsubscribed), Toast.LENGTH_LONG).show();
        dismiss();
    }

    @Override
    public void onTableWifiProblem() {
        PelvifenToast.makeToast(getContext(), res.getString(R.string.network_problem), Toast.LENGTH_LONG).show();
        stopProcessing();
    }

    @Override
    public void onTableWrongPassword() {
        stopProcessingWrongPassword();
    }

    @Override
    public void onTableExecutionError() {
        PelvifenToast.makeToast(getContext(), res.getString(R.string.unauthorized_operation), Toast.LENGTH_LONG).show();
        stopProcessing();
    }

    @Override
    public void onTableInPayment() {
        ((ConfigureOperationView) view).stopProcessing();
        ((ConfigureOperationView) view).showCancelButton();
        ((ConfigureOperationView) view).onTableInPayment();
    }

    @Override
    public void onTableAnotherError() {
        PelvifenToast.makeToast(getContext(), res.getString(R.string.unexpected_error), Toast.LENGTH_LONG).show();
        stopProcessing();
    }

    @Override
    public void searchWaitersP() {
        presenter.searchWaiters();
    }

    @Override
    public void onWaitersReceived(List<? extends Waiters> waiters) {
        if (view instanceof ConfigureOperationView) {
            ((ConfigureOperationView) view).listWaitersReceived((ArrayList<Waiters>) waiters);
        }
    }

    @Override
    public void onAuthenticateWaiterInvalidValues() {
        if (view instanceof ConfigureOperationView) {
            stopProcessingWrongPassword();
        }
    }

    @Override
    public void onAuthenticateWaiterGenericError() {
        ((BaseActivity) context).genericErrorDialog();
        stopProcessing();
    }

    @Override
    public void onAuthenticateWaiterConnectionError() {
        ((BaseActivity) context).connectionErrorDialog();
        stopProcessing();
    }

    @Override
    public void onRefreshTokenInvalidValues() {
        ((BaseActivity) context).genericErrorDialog();
        stopProcessing();
    }

    @Override
    public void onRefreshTokenGenericError() {
        ((BaseActivity) context).genericErrorDialog();
        stopProcessing();
    }

    @Override
    public void onRefreshTokenNotAuthorizedError() {
        ((BaseActivity) context).deviceNotAuthorizedErrorDialog();
    }

    @Override
    public void onUpdateErrorLogout() {
        ((BaseActivity) context).deviceNotAuthorizedErrorDialog();
    }

    @Override
    public void onConnectionError() {
        ((BaseActivity) context).connectionErrorDialog();
        stopProcessing();

    }

    /**
     * Ends the configure view's progress state and shows its cancel button again so the user can
     * retry or leave.
     */
    private void stopProcessing() {
        ((ConfigureOperationView) view).stopProcessing();
        ((ConfigureOperationView) view).showCancelButton();
    }

    /**
     * Same as stopProcessing, and also marks the password as wrong.
     */
    private void stopProcessingWrongPassword() {
        ((ConfigureOperationView) view).stopProcessing();
        ((ConfigureOperationView) view).showCancelButton();
        ((ConfigureOperationView) view).wrongPassword();
    }

    @Override
    public void openConfigureOperation() {
        setConfigureOperation();
    }
}
