/*
 * Builds the device settings screen. onCreate wires a presenter to a cloud service, takes a
 * snapshot of the Wi-Fi state and obtains a menu-loading view model. onCreateView then binds views
 * and runs a series of configure methods that fill labels, hide sections and attach click
 * handlers. Work the host must do (removing the lock app, restarting, installing the keyboard)
 * goes out through ConfigurationScreenFragmentListener. Restoring data resets dba on DBEngine and
 * asks the presenter for an update; on success it saves the returned capsule, its images and the
 * cached menus while a LoadingDialog shows progress. dba, context and wifiManager are shared by
 * most methods and must be set before onCreate.
 */
package com.pelvifen.features.configuration;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import br.com.pelvifen.web.api.Capsule;

import com.lanlelor.DBEngine;
import com.lanlelor.DatabaseAccess;
import com.facebook.stetho.Stetho;
import com.pelvifen.R;
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics;
import com.pelvifen.core.configs.ColorManager;
import com.pelvifen.core.configs.Configs;
import com.pelvifen.core.configs.OrderReceiptTypes;
import com.pelvifen.core.configs.remote.RemoteConfigsRepository;
import com.pelvifen.core.connection.CheckConnectivity;
import com.pelvifen.core.device.DeviceUtils;
import com.pelvifen.core.device.FileUtils;
import com.pelvifen.core.downloadmanager.services.DownloadManagerService;
import com.pelvifen.core.downloadmanager.state.state.DownloadState;
import com.pelvifen.core.downloadmanager.utils.DownloadManagerUtils;
import com.pelvifen.core.entities.UrlBuilder;
import com.pelvifen.core.entities.UserMode;
import com.pelvifen.core.extension.DateKt;
import com.pelvifen.core.fonts.FontFactory;
import com.pelvifen.core.listeners.WifiRequestListener;
import com.pelvifen.core.session.SetupMode;
import com.pelvifen.core.session.preferences.SessionPreferences;
import com.pelvifen.core.tasks.PelvifenThreadManager;
import com.pelvifen.core.tasks.SaveImagesTask;
import com.pelvifen.core.tasks.SaveUpdatesTask;
import com.pelvifen.core.tasks.WifiRequest;
import com.pelvifen.core.threadmanager.ExecutorManager;
import com.pelvifen.core.wifisetup.WifiStatus;
import com.pelvifen.lanlelor.domain.Establishments;
import com.pelvifen.lanlelor.domain.Pictures;
import com.pelvifen.lanlelor.domain.Tablets;
import com.pelvifen.lanlelor.domain.Users;
import com.pelvifen.features.base.feature.BaseActivity;
import com.pelvifen.features.base.network.service.CloudService;
import com.pelvifen.features.bluetoothpayments.BluetoothPaymentsActivity;
import com.pelvifen.features.commons.PelvifenToast;
import com.pelvifen.features.dialog.ConfirmationDialog;
import com.pelvifen.features.menutest.loadinformation.constant.LoadMenuStatus;
import com.pelvifen.features.menutest.loadinformation.repository.LoadMenuItemsRepository;
import com.pelvifen.features.menutest.loadinformation.viewmodel.LoadMenuItemsViewModel;
import com.pelvifen.features.menutest.loadinformation.viewmodel.LoadMenuItemsViewModelFactory;
import com.pelvifen.features.orders.OrderStorage;
import com.pelvifen.features.paymentapi.view.PaymentApiLinkDeviceActivity;
import com.pelvifen.features.payments.features.checkout.printpassword.printers.network.tutorial.view.NetworkPrinterConfigActivity;
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentDestiny;
import com.pelvifen.features.payments.mercadopago.network.service.RetrofitClient;
import com.pelvifen.features.setup.SetupActivity;
import com.pelvifen.features.update.DeviceFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.suke.widget.SwitchButton;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.koin.java.KoinJavaComponent;

/**
 * Chama os popups da tela
 * de configuração
 */
public class ConfigurationFragment extends Fragment implements ConfigurationContract.View {

    private TextView tvLastUpdate;
    private TextView tvVersionLock;
    private TextView tvAppLockOutdated;
    private TextView tvNetworkName;
    private TextView tvWIFIAccess;
    private TextView tvLabelLockApp;
    private TextView tvVersionPelvifen;
    private LinearLayout llVersionAppLock;
    private LinearLayout llButtonRestoreData;
    private LinearLayout llButtonExitApp;
    private LinearLayout llButtonPrinter;
    private LinearLayout llButtonDebugApp;
    private LinearLayout llButtonRemoteAccess;
    private LinearLayout llPermissions;
    private LinearLayout llUpdateAppLock;
    private LinearLayout llUpdateAppPelvifen;
    private LinearLayout llWifiConfiguration;
    private LinearLayout llTabletConfiguration;
    private LinearLayout llPayment;
    private LinearLayout llPelvifenKeyboard;
    private Button btUpdateApp;
    private Button btUpdateAppLock;
    private Button btPelvifenKeyboard;
    private TextView tvSignalForce;
    private TextView tvNetworkConfiguration;
    private TextView tvIp;
    private TextView tvGateway;
    private TextView tvDns1;
    private TextView tvDns2;
    private TextView tvPrefix;
    private TextView tvPaymentLabel;
    private TextView tvPelvifenKeyboard;
    private SwitchButton switchSellerMode;
    /**
     * Scoped to this fragment by ViewModelProvider in onCreate; saveMenus observes its progress
     * and status LiveData and starts the menu load through it.
     */
    private LoadMenuItemsViewModel loadMenuItemsViewModel;
    /**
     * Built anew in each onCreate with this fragment as its view; onClickRecoverDate calls its
     * update method after a successful reset.
     */
    ConfigurationPresenter configurationPresenter;
    /**
     * Null until openPopup runs. onUpdateSuccess, saveMenus, onUpdateFinished and
     * onScreenUpdateError all call it, so openPopup must come first, as onClickRecoverDate does.
     */
    public LoadingDialog popup;

    /**
     * One indeterminate dialog reused for the whole support-software download. It is shown on the
     * NONE state and dismissed on FAILED or COMPLETED.
     */
    private ProgressDialog progress;

    /**
     * Read only once, by WifiStatus.verifyStatus in onCreate.
     */
    private WifiManager wifiManager;
    /**
     * Snapshot taken in onCreate; configureWifiInformation and showWifiInformation read it, and
     * nothing in this class refreshes it.
     */
    private WifiStatus.WifiInfo wifiInfo;

    /**
     * Used for config lookups, the cloud URL, the menu repository and the reset; the menu
     * repository and the cloud URL need it non-null when onCreate runs.
     */
    private DatabaseAccess dba;
    private Context context = null;
    /**
     * The single host callback for all three actions in ConfigurationScreenFragmentListener; each
     * use checks it for null, and a null listener makes those buttons do nothing.
     */
    private ConfigurationScreenFragmentListener listener = null;

    /**
     * onCreate reads dba and wifiManager, so this factory, or the setters, must run before the
     * fragment is attached. wifiManager is set only here, or by onCreate once the system has rebuilt
     * the fragment.
     */
    public static ConfigurationFragment newInstance(Context con, DatabaseAccess dba, WifiManager wifiManager) {
        ConfigurationFragment frag = new ConfigurationFragment();
        frag.setContext(con);
        frag.setDba(dba);
        frag.wifiManager = wifiManager;

        return frag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt by the system (a rotation) through the empty constructor, the fragment takes from
        // its host what the activity gives newInstance; the activity then replaces it.
        if (savedInstanceState != null) {
            setContext(getActivity());
            setDba(PelvifenStatics.databaseAccess);
            wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
        // The cloud base URL is built from dba, so dba must already be set, either by newInstance
        // or by the restore branch above.
        configurationPresenter = new ConfigurationPresenter();
        configurationPresenter.setView(this);
        configurationPresenter.setCloudService(new RetrofitClient()
                .cloudClient(UrlBuilder.buildCloudUrl(dba))
                .create(CloudService.class));
        // verifyStatus gets the overridden getContext(), that is the stored context field, not the
        // fragment's attached context.
        wifiInfo = new WifiStatus()
                .verifyStatus(getContext(), wifiManager);
        // The repository comes from getInstance with this dba and is wrapped in a factory so the
        // provider can build the view model with a constructor argument.
        LoadMenuItemsRepository repository = LoadMenuItemsRepository.Companion.getInstance(dba);
        LoadMenuItemsViewModelFactory factory = new LoadMenuItemsViewModelFactory(repository);
        // Keyed to the fragment, so a recreated fragment gets back the same view model instance,
        // together with its LiveData values.
        this.loadMenuItemsViewModel =
                new ViewModelProvider(this, factory).get(LoadMenuItemsViewModel.class);
        // requireContext() goes through the overridden getContext(), so the dialog is built on the
        // stored context.
        initProgressDialog();
    }

    private void initProgressDialog() {
        progress = new ProgressDialog(requireContext());
        progress.setIndeterminate(true);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_configuration, container, false);

        // Every configure call below reads these fields, so all lookups must come before them.
        tvNetworkName = (TextView) view.findViewById(R.id.tv_network_name_layout_configuration);
        tvSignalForce = (TextView) view.findViewById(R.id.tv_signal_force_wifi);
        tvWIFIAccess = (TextView) view.findViewById(R.id.tv_access_wifi_layout_configuration);
        tvLastUpdate = (TextView) view.findViewById(R.id.tv_last_update_layout_configuration);
        tvVersionPelvifen = (TextView) view.findViewById(R.id.tv_version_app_pelvifen_layout_configuration); //Tv version pelvifen
        llUpdateAppPelvifen = view.findViewById(R.id.ll_update_app_pelvifen);
        llButtonRestoreData = (LinearLayout) view.findViewById(R.id.ll_button_restore_data);
        llButtonExitApp = (LinearLayout) view.findViewById(R.id.ll_button_exit_app);
        llButtonPrinter = (LinearLayout) view.findViewById(R.id.ll_button_printer);
        llButtonDebugApp = (LinearLayout) view.findViewById(R.id.ll_button_debug_app);
        llButtonRemoteAccess = (LinearLayout) view.findViewById(R.id.ll_button_remote_access);

        llVersionAppLock = view.findViewById(R.id.ll_version_lock_configuration);
        btUpdateApp = view.findViewById(R.id.bt_update_app);
        Button btUninstallAppLock = view.findViewById(R.id.bt_uninstall_app_lock);
        tvVersionLock = view.findViewById(R.id.tv_version_app_lock_layout_configuration);
        tvLabelLockApp = view.findViewById(R.id.tv_label_version_lock);
        llUpdateAppLock = view.findViewById(R.id.ll_update_app_lock);
        btUpdateAppLock = view.findViewById(R.id.bt_update_app_lock);
        tvAppLockOutdated = view.findViewById(R.id.tv_app_lock_outdated);
        llTabletConfiguration = view.findViewById(R.id.ll_configurations_tablet);
        llWifiConfiguration = view.findViewById(R.id.ll_configurations_wifi);

        llPermissions = view.findViewById(R.id.ll_button_permissions);
        llPayment = view.findViewById(R.id.ll_button_payment);
        switchSellerMode = view.findViewById(R.id.switch_button_seller);
        tvNetworkConfiguration = view.findViewById(R.id.tv_configuration_network);
        tvIp = view.findViewById(R.id.tv_ip);
        tvGateway = view.findViewById(R.id.tv_gateway);
        tvDns1 = view.findViewById(R.id.tv_dns_1);
        tvDns2 = view.findViewById(R.id.tv_dns_2);
        tvPrefix = view.findViewById(R.id.tv_prefix_network);
        tvPaymentLabel = view.findViewById(R.id.tv_payment_label);
        tvPelvifenKeyboard = view.findViewById(R.id.tv_pelvifen_keyboard);
        llPelvifenKeyboard = view.findViewById(R.id.ll_install_pelvifen_keyboard);
        btPelvifenKeyboard = view.findViewById(R.id.bt_install_pelvifen_keyboard);

        // This button is not stored in a field; clicking it only forwards to the host listener.
        btUninstallAppLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDelete();
                }
            }
        });

        // configureVersionAppLock runs before verifyPackageLockToInstall. The first may reword the
        // lock update button, and the second then shows or hides that section based only on the
        // downloaded file and the MDM setting.
        configureKeyboardPelvifen();
        configureWifiInformation();
        configureDatabaseUpdate();
        configureVersionApp();
        verifyPackagePelvifenToInstall();
        configureVersionAppLock();
        verifyPackageLockToInstall();
        configureLayoutToRestoreData();
        configureLayoutExitApp();
        configurePrinter();
        configureLayoutDebugApp();
        configureLayoutPermission();
        configureLayoutPayment();
        configureLayoutConfigurationTablet();
        configureButtonRemoteAccess();
        showWifiInformation();
        configureSwitchButtonSeller();

        return view;
    }

    /**
     * The printer entry appears for every order receipt type except NO_RECEIPT. The click handler
     * is attached in both cases, but a GONE view receives no clicks.
     */
    private void configurePrinter() {
        if (Configs.orderPasswordTypes(RemoteConfigsRepository.INSTANCE, dba) != OrderReceiptTypes.NO_RECEIPT) {
            llButtonPrinter.setVisibility(View.VISIBLE);
        } else {
            llButtonPrinter.setVisibility(View.GONE);
        }

        // startActivity here is the fragment's own method, while the Intent is built on the stored
        // context.
        llButtonPrinter.setOnClickListener(view -> startActivity(new Intent(getContext(), NetworkPrinterConfigActivity.class)));
    }

    /**
     * Returns the context given to newInstance (the host activity once the system has rebuilt the
     * fragment). Every getContext() call in this class depends on that value, and it is null if it
     * was never set.
     */
    @Override
    public Context getContext() {
        // requireContext() calls this override too, so it throws IllegalStateException whenever
        // the field is null, even if the fragment is attached.
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public DatabaseAccess getDba() {
        return dba;
    }

    public void setDba(DatabaseAccess dba) {
        this.dba = dba;
    }

    /**
     * Abre o popup de update
     * de cardápio
     */
    public void openPopup() {
        // The fonts are looked up from dba's second and main font settings, and the colour comes
        // from ColorManager with the stored context.
        popup = new LoadingDialog(getActivity(),
                FontFactory.getInstance().getFont(getActivity(), Configs.getSecondFont(dba)),
                FontFactory.getInstance().getFont(getActivity(), Configs.getMainFont(dba)),
                ColorManager.INSTANCE.getColor2(context));
        // The dialog's OK button asks the host to restart the app; with no listener the click does
        // nothing here.
        popup.setListener(new LoadingDialog.LoadingDialogListener() {
            @Override
            public void onClickOk() {
                if (listener != null) {
                    listener.restartApp();
                }
            }
        });
        popup.show();
    }

    /**
     * Cria o usuário
     */
    private void createUser(Users users) {

        // Only email and password are copied into a fresh Users, so other fields of the user read
        // before the reset are not saved back. The parameter must be non-null, and a save error is
        // only printed.
        Users u = new Users();
        u.setEmail(users.getEmail());
        u.setPassword(users.getPassword());

        ArrayList<Users> uList = new ArrayList<>();
        uList.add(u);

        try {
            dba.saveUsers(uList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pega o nome de fabricante
     * do device e o modelo
     */
    public String getDeviceName() {
        // An example: manufacturer "acme" with model "X1" gives "AcmeX1", with no separator. Model
        // "acme X1" already starts with the manufacturer, so it gives "Acme X1".
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + model;
        }
    }


    /**
     * Null or empty input gives "". A leading lowercase letter is upper-cased ("acme" becomes
     * "Acme"), and anything else is returned unchanged.
     */
    private String capitalize(String s) {

        if (s == null || s.length() == 0) {
            return "";
        }

        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }

    }

    private void configureKeyboardPelvifen() {
        // The default input method is compared by substring with the pelvifen string resource.
        // onResume repeats this so the section reflects the keyboard chosen while away. Once the
        // section is hidden, nothing here shows it again.
        String emittingKeyboard = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);

        // When the default keyboard does not match, only the click handler is set. The section's
        // visibility is left as it is.
        if (!emittingKeyboard.contains(getResources().getString(R.string.pelvifen))) {
            // A second run from onResume replaces this listener rather than adding a new one.
            btPelvifenKeyboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClickInstallKeyboard();
                    }
                }
            });
        } else {
            tvPelvifenKeyboard.setVisibility(View.GONE);
            llPelvifenKeyboard.setVisibility(View.GONE);
        }

    }

    /**
     * Configura o layout do wifi
     * assim que a tela é chamada
     */
    private void configureWifiInformation() {

        try {
            // Both labels start hidden so that, without an SSID, only the network name label shows
            // a message.
            tvWIFIAccess.setVisibility(View.GONE);
            tvSignalForce.setVisibility(View.GONE);

            // The SSID must be non-null and non-empty. Otherwise the name label is replaced by the
            // no-network text.
            if (wifiInfo.getSsid() != null && wifiInfo.getSsid().length() > 0) {
                // The value is appended to the label's inflated text. For example, "Network:" with
                // SSID "Shop" becomes "Network: Shop", so this must run only once per inflated
                // view.
                String text = tvNetworkName.getText().toString() + " " + wifiInfo.getSsid();
                tvNetworkName.setText(text);

                tvSignalForce.setVisibility(View.VISIBLE);
                String textSignalForce = tvSignalForce.getText().toString() + " " + wifiInfo.getSignalIntensity() + "%";
                tvSignalForce.setText(textSignalForce);

                // INVISIBLE keeps the label's space in the layout while the connectivity request
                // is pending.
                tvWIFIAccess.setVisibility(View.INVISIBLE);
                WifiRequest request = new WifiRequest(context);
                request.setOnRequestSuccessListener(new WifiRequestListener() {
                    @Override
                    public void onRequestResponse(int code) {
                        // The response may arrive after the fragment has left its activity; in
                        // that case the label is not touched.
                        if (isAdded()) {
                            // A code of 1 picks the internet-access text, and any other code picks
                            // the no-access text.
                            if (code == 1) {
                                tvWIFIAccess.setText(getResources().getText(R.string.internet_access));
                            } else {
                                tvWIFIAccess.setText(getResources().getText(R.string.none_internet_access));
                            }

                            tvWIFIAccess.setVisibility(View.VISIBLE);
                        }

                    }
                });
                request.makeRequest(true, null);

            } else {
                tvNetworkName.setText(getResources().getText(R.string.none_network_access));
            }
        } catch (Exception e) {
            tvNetworkName.setText(getResources().getText(R.string.error_check_internet));
            e.printStackTrace();
        }

    }

    private void configureDatabaseUpdate() {
        //Database update
        try {
            Establishments establishments = dba.getEstablishment();
            if (establishments != null) {
                Date lastUpdate = establishments.getUpdatedAt();
                if (lastUpdate != null) {
                    // The Date is inserted through %s, so it appears in Date.toString form, not in
                    // a locale pattern. With no establishment or no date, the label keeps its
                    // layout text.
                    tvLastUpdate.setText(String.format("%s: %s", getResources().getString(R.string.last_update), lastUpdate));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void configureVersionApp() {
        // The version name of the app's own package is appended to the label's inflated text.
        tvVersionPelvifen.setText(String.format("%s Pelvifen %s", tvVersionPelvifen.getText().toString(), DeviceUtils.getPackageVersionName("com.pelvifen", context.getPackageManager())));
    }

    private void configureButtonRemoteAccess() {
        // There are three cases, tried in order: if the support app is installed, it is opened; if
        // its apk is already downloaded, an install is requested; otherwise the download starts
        // and its progress is shown.
        llButtonRemoteAccess.setOnClickListener(view -> {
            PackageManager packageManager = context.getPackageManager();

            if (DeviceUtils.isPackageInstalled("com.teamviewer.quicksupport.market", packageManager)) {
                DeviceUtils.openExternalApp("com.teamviewer.quicksupport.market", packageManager, requireActivity());
            } else if (FileUtils.supportSoftwareFileExists(context)) {
                DeviceUtils.requestApkInstall(DownloadManagerUtils.createDestinyDirectoryPath("teamviewer.apk"), requireActivity());
            } else {
                // The download service is resolved from Koin on each click instead of being held
                // in a field.
                DownloadManagerService downloadService = KoinJavaComponent.get(DownloadManagerService.class);
                downloadService.downloadSupportSoftwareFromJava();
                // The observer is tied to the fragment view's lifecycle, and only one is kept.
                downloadService.getProgressLiveData().removeObservers(getViewLifecycleOwner());
                downloadService.getProgressLiveData().observe(getViewLifecycleOwner(), state -> showDownloadStateUpdate(state));
            }

        });

    }

    private void showDownloadStateUpdate(DownloadState state) {
        // Only NONE shows the progress dialog; DOWNLOADING only changes its text and cancel flags.
        // Any status not listed falls through and does nothing.
        switch (state.getStatus()) {
            case NONE:
                // While starting, the dialog cannot be cancelled by back or an outside touch.
                updateProgressBar(false, getString(R.string.starting_download));
                if (!progress.isShowing()) {
                    progress.show();
                }
                break;
            case FAILED:
                if (progress.isShowing()) {
                    progress.dismiss();
                }
                // The details text always starts with "Error: ", so it is never empty and the
                // alert always offers a Details button.
                showAlertDialog(getString(R.string.support_software), getString(R.string.download_failed), "Error: " + state.getErrorMessage() + "\n\n", getString(R.string.ok_got_it), (dialog, which) -> {
                });
                break;
            case DOWNLOADING:
                updateProgressBar(true,
                        String.format(getString(R.string.download_progress), DateKt.millisecondsToReadableDate(new Date(state.getEtaInMilliSeconds()))));
                break;
            case COMPLETED:
                if (progress.isShowing()) {
                    progress.dismiss();
                }
                // Empty details here mean no Details button. The install button requests the same
                // apk path as the second case of the click handler.
                showAlertDialog(getString(R.string.support_software), getString(R.string.download_success), "",
                        getString(R.string.install), (dialog, which) -> {
                            DeviceUtils.requestApkInstall(DownloadManagerUtils.createDestinyDirectoryPath("teamviewer.apk"), requireActivity());
                        });
                break;
        }
    }

    /**
     * details must be non-null. When it is non-empty, a neutral button opens a second dialog
     * showing it.
     */
    private void showAlertDialog(String title, String message, String details, String positiveText, DialogInterface.OnClickListener positiveClickListener) {
        AlertDialog.Builder materialAlertDialogBuilder = new AlertDialog.Builder(requireContext());
        materialAlertDialogBuilder.setMessage(message);
        materialAlertDialogBuilder.setTitle(title);
        materialAlertDialogBuilder.setPositiveButton(positiveText, positiveClickListener);
        if (!details.isEmpty()) {
            materialAlertDialogBuilder.setNeutralButton(getString(R.string.details), (dialog, which) -> {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireContext());
                dialogBuilder.setMessage(details);
                dialogBuilder.setTitle(getString(R.string.details));
                dialogBuilder.setPositiveButton(getString(R.string.ok_got_it), (dialog1, which1) -> {
                });
                dialogBuilder.create().show();
            });
        }
        materialAlertDialogBuilder.create().show();
    }

    /**
     * Atualiza a barra de progresso para apresentar o andamento do
     * download
     */
    private void updateProgressBar(boolean state, String message) {
        // true lets the user dismiss the dialog by back or outside touch; false blocks both.
        progress.setCanceledOnTouchOutside(state);
        progress.setCancelable(state);
        progress.setMessage(message);
    }

    /**
     * Mostra o layout de update
     * apenas se existir o arquivo
     */
    private void verifyPackagePelvifenToInstall() {

        // The file is checked again at click time, because it may be gone by then. A null package
        // name from getPelvifenVersionToInstall leads to no install request.
        if (FileUtils.pelvifenSoftwareFileExists(context)) {
            llUpdateAppPelvifen.setVisibility(View.VISIBLE);
            //Update pacote pelvifen se existir
            btUpdateApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (FileUtils.pelvifenSoftwareFileExists(context)) {
                        String packageName = DownloadManagerUtils.getPelvifenVersionToInstall(context);
                        if (packageName != null) {
                            DeviceUtils.requestApkInstall(DownloadManagerUtils.createDestinyDirectoryPath(packageName), requireActivity());
                        }

                    }
                }
            });
        } else {
            llUpdateAppPelvifen.setVisibility(View.GONE);
        }
    }

    /**
     * Configura a versão do app com o número
     * de sua versão
     */
    public void configureVersionAppLock() {
        // When the lock package is missing, its version rows are hidden and the update section is
        // reworded to offer an install.
        if (DeviceUtils.isPackageInstalled("com.pelvifen.goomerlauncher", context.getPackageManager())) {
            tvVersionLock.setText(String.format("%s Lock %s", tvVersionLock.getText().toString(), DeviceUtils.getPackageVersionName("com.pelvifen.goomerlauncher", context.getPackageManager())));
        } else {
            llVersionAppLock.setVisibility(View.GONE);
            tvVersionLock.setVisibility(View.GONE);
            tvLabelLockApp.setVisibility(View.GONE);
            tvAppLockOutdated.setText(getResources().getText(R.string.msg_lock_not_installed));
            btUpdateAppLock.setText(getResources().getText(R.string.install_lock));
        }
    }

    /**
     * Mostra o layout somente
     * se existir o arquivo
     */
    public void verifyPackageLockToInstall() {

        // The lock update section needs both a downloaded lock apk and MDM turned off.
        if (FileUtils.lockSoftwareFileExists(context) && !Configs.isMDMEnabled(context)) {
            llUpdateAppLock.setVisibility(View.VISIBLE);
            //Update pacote lock se existir
            btUpdateAppLock.setOnClickListener(view -> {
                DeviceUtils.requestApkInstall(DownloadManagerUtils.createDestinyDirectoryPath(DownloadManagerUtils.getLockVersionToInstall(context)), requireActivity());
            });
        } else {
            llUpdateAppLock.setVisibility(View.GONE);
        }

    }

    /**
     * Clique resetar o banco de dados
     */
    public void onClickRecoverDate() {

        // The popup opens before the connectivity check, so every later updateViews call,
        // including the offline one, has a dialog.
        openPopup();
        if (CheckConnectivity.isOnline(getActivity())) {

            Toast.makeText(getActivity(), getResources().getString(R.string.reset_popup_alert), Toast.LENGTH_LONG).show();
            // The establishment and user are read before dba.reset(), so the user's credentials
            // can be written back after it.
            DBEngine.run(dba.getConnectionSource(), new Callable<Void>() {

                @Override
                public Void call() throws Exception {

                    //Pega o user e o estabelecimento
                    Establishments establishment = dba.getEstablishment();
                    Users u = dba.getUser();

                    // Without an establishment, no reset happens, and the popup gets the same
                    // updateViews(1, 0) call as the catch blocks.
                    if (establishment != null) {
                        try {
                            // Any failure of reset is printed and reported through the popup, and
                            // the restore stops there.
                            dba.reset();
                        } catch (SQLException e) {
                            e.printStackTrace();
                            popup.updateViews(1, 0);
                            return null;
                        } catch (ParseException e) {
                            e.printStackTrace();
                            popup.updateViews(1, 0);
                            return null;
                        } catch (Exception e) {
                            e.printStackTrace();
                            popup.updateViews(1, 0);
                            return null;
                        }

                        //Limpa as imagens da ImageLoader
                        ImageLoader.getInstance().clearDiskCache();
                        ImageLoader.getInstance().clearMemoryCache();

                        createUser(u);

                        // The callable may finish after the fragment has left its activity. In
                        // that case the presenter update is skipped and the popup is not advanced.
                        if (getActivity() != null) {
                            configurationPresenter.update(DeviceFactory.createDeviceData(getActivity(), dba));
                        }

                    } else {
                        popup.updateViews(1, 0);
                    }

                    return null;
                }

            });
        } else {
            popup.updateViews(1, 0);
        }
    }

    /**
     * Metodo chamado quando o update é feito com sucesso
     * Salva todos os dados no database consumido do capsule
     * que veio do presenter
     */
    public void onUpdateSuccess(Capsule capsule) {

        //Caso o id seja null
        if (capsule.getEstablishment().getId() == null) {
            popup.updateViews(3, 0);
        }
        //Caso tudo ok prosegue
        else {

            if (capsule.getCode() == 200) {
                // The save runs on the update executor. Its broadcast listener starts the image
                // saves and then hands menu loading to the UI thread.
                SaveUpdatesTask saveUpdatesTask = new SaveUpdatesTask(capsule.getEstablishment(), capsule.getLanguages(), getActivity());

                saveUpdatesTask.setBroadcastListener((status, pictureList, establishmentName) -> {
                    if (pictureList != null) {
                        saveImages(pictureList);
                    }

                    // saveMenus observes LiveData and calls setValue, and both must run on the
                    // main thread, whatever thread the listener runs on.
                    requireActivity().runOnUiThread(() -> saveMenus());
                });

                PelvifenThreadManager threadManagerInstance = PelvifenThreadManager.getInstance();

                saveUpdatesTask.executeOnExecutor(threadManagerInstance.getUpdateExecutor());

            } else {
                popup.updateViews(3, 0);
            }
        }
    }

    private void saveImages(List<? extends Pictures> imageList) {
        // One SaveImagesTask per picture, all on the shared save-image executor. They are not
        // awaited before saveMenus starts.
        for (Pictures pictures : imageList) {
            SaveImagesTask saveImagesTask = new SaveImagesTask(pictures, dba, true);

            ExecutorManager executorManagerInstance = ExecutorManager.getInstance();

            saveImagesTask.executeOnExecutor(executorManagerInstance.getSaveImageTaskExecutor());
        }
    }

    private void saveMenus() {
        int currentProgressValue = popup.getCurrentProgress();

        int totalProgressValue =  popup.getTotalProgressBar();

        // The rest of the bar is split into four equal steps. For example, total 100 and current
        // 63 give (100 - 63) / 4 = 9 per progress emission.
        int progressIncreaseIteration = (totalProgressValue - currentProgressValue) / 4;

        // Old observers are removed first, so a repeated restore does not stack handlers that each
        // advance the popup.
        loadMenuItemsViewModel.getLoadingProgress().removeObservers(this);
        loadMenuItemsViewModel.getLoadingStatus().removeObservers(this);
        // Each emission advances the popup by the fixed step, whatever integer it carries.
        loadMenuItemsViewModel.getLoadingProgress().observe(this,
                integer -> popup.updateViews(0, progressIncreaseIteration));

        // The status of an earlier load is cleared, so it is not replayed as this load's end.
        loadMenuItemsViewModel.getLoadingStatus().setValue(null);
        loadMenuItemsViewModel.getLoadingStatus().observe(this, status -> {
            if (status == LoadMenuStatus.LOADED) {
                onUpdateFinished();
            }
        });

        // Without session preferences, menus load in TABLE setup mode.
        int setupMode = PelvifenStatics.sessionPreferences != null ? PelvifenStatics.sessionPreferences.getSetupMode() : SetupMode.TABLE.getValue();

        loadMenuItemsViewModel.loadAllMenusInCache(requireContext(), setupMode);
    }

    /**
     * Wrapped in runOnUiThread and a catch, so an exception thrown by updateViews is only printed.
     */
    private void onUpdateFinished() {
        requireActivity().runOnUiThread(() -> {
            try {
                popup.updateViews(2, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onScreenUpdateError() {
        popup.updateViews(1, 0);
    }

    @Override
    public void onScreenUpdateSuccess(Capsule capsule) {
        try {
            Tablets t = capsule.getDevice();
            t.setUpdatedAt(new Date());

            dba.saveTablet(t);

        } catch (Exception e) {
            e.printStackTrace();
        }

        onUpdateSuccess(capsule);
    }

    /**
     * Metodo para setar o listener
     * de deletar app lock
     */
    public void setDeleteAppLockListener(ConfigurationScreenFragmentListener frag) {
        this.listener = frag;
    }

    /**
     * Each error callback casts the host activity to BaseActivity and lets it show the dialog.
     */
    @Override
    public void onConnectionError() {
        ((BaseActivity) getActivity()).connectionErrorDialog();
    }

    @Override
    public void onRefreshTokenInvalidValues() {
        ((BaseActivity) getActivity()).genericErrorDialog();
    }

    @Override
    public void onRefreshTokenGenericError() {
        ((BaseActivity) getActivity()).genericErrorDialog();
    }

    /**
     * This one casts the stored context instead of getActivity().
     */
    @Override
    public void onRefreshTokenNotAuthorizedError() {
        ((BaseActivity) context).deviceNotAuthorizedErrorDialog();
    }

    /**
     * Configuras layout event
     * para sair do app
     */
    private void configureLayoutExitApp() {
        // clearDataAndLogout runs only after Yes is chosen; No just closes the dialog.
        llButtonExitApp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(getResources().getText(R.string.exit_app))
                        .setMessage(getResources().getString(R.string.logout_alert))
                        .setPositiveButton(getResources().getText(R.string.sim), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ((BaseActivity) context).clearDataAndLogout();
                            }
                        })
                        .setNegativeButton(getResources().getText(R.string.nao), null).show();
            }
        });
    }

    /**
     * Configuras layout event
     * para ativar o debug
     */
    private void configureLayoutDebugApp() {
        // The debugger starts only after the user confirms with Yes.
        llButtonDebugApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(getResources().getText(R.string.debug_app))
                        .setMessage(getResources().getString(R.string.start_debugging_message))
                        .setPositiveButton(getResources().getText(R.string.sim), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                startDebugger();
                            }
                        })
                        .setNegativeButton(getResources().getText(R.string.nao), null).show();
            }
        });
    }

    /**
     * Configura o layout pra abrir a tela de permissoes
     */
    private void configureLayoutPermission() {

        // The activity is started through the stored context, not through the fragment's
        // startActivity.
        llPermissions.setOnClickListener(view -> {
            getContext().startActivity(new Intent(getContext(), SetupActivity.class));
        });

    }

    /**
     * Configura a tela do servico
     * que chama a feature de pagamentos
     */
    private void configureLayoutPayment() {

        // Visibility is only ever set to VISIBLE, and only when online payment is enabled;
        // otherwise the layout default stays. The label and handler below are set either way.
        if (Configs.isOnlinePaymentEnabled(dba)) {
            llPayment.setVisibility(View.VISIBLE);
        }

        PaymentDestiny destiny = Configs.getPaymentProcessor(dba);

        // Any processor other than STONE, including null, takes the second branch.
        if (destiny == PaymentDestiny.STONE) {
            configureStonePayment();
        } else {
            configurePagSeguroPayment();
        }

    }

    private void configureStonePayment() {
        tvPaymentLabel.setText("Stone");
        llPayment.setOnClickListener(view -> getContext().startActivity(new Intent(getContext(), PaymentApiLinkDeviceActivity.class)));
    }

    private void configurePagSeguroPayment() {
        tvPaymentLabel.setText("PagSeguro");
        llPayment.setOnClickListener(view -> getContext().startActivity(new Intent(getContext(), BluetoothPaymentsActivity.class)));
    }

    /**
     * Inicia o debug
     */
    private void startDebugger() {

        // Stetho is initialised with the stored context each time this runs; then a toast and a
        // dialog confirm it.
        Stetho.initializeWithDefaults(context);

        PelvifenToast.makeToast(context, getResources().getString(R.string.debugging_started), Toast.LENGTH_LONG).show();

        new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(getResources().getText(R.string.debugging_started))
                .setMessage(getResources().getString(R.string.debugging_message))
                .setPositiveButton(getResources().getText(R.string.button_ok), null).show();
    }

    /**
     * Configuras layout event to call
     * event of restore data
     */
    private void configureLayoutToRestoreData() {

        // onClickRecoverDate runs only after the user confirms the reset alert.
        llButtonRestoreData.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(getResources().getText(R.string.restore_data))
                        .setMessage(getResources().getString(R.string.reset_alert))
                        .setPositiveButton(getResources().getText(R.string.sim), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                onClickRecoverDate();
                            }
                        })
                        .setNegativeButton(getResources().getText(R.string.nao), null).show();
            }
        });
    }

    /**
     * Abre as configurações do tablet
     */
    private void configureLayoutConfigurationTablet() {
        llTabletConfiguration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system Settings app at its main screen.
                startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
            }
        });
    }

    /**
     * Configura as informações do wifi
     */
    private void showWifiInformation() {
        try {

            // The configuration name is appended to the label's inflated text, and only "STATIC"
            // shows the address rows. A null configuration throws inside the try, and that is only
            // printed.
            tvNetworkConfiguration.setText(tvNetworkConfiguration.getText().toString() + " " + wifiInfo.getConfiguration());

            if (wifiInfo.getConfiguration().equals("STATIC")) {
                tvIp.setText(tvIp.getText().toString() + " " + wifiInfo.getIpAddr());
                tvGateway.setText(tvGateway.getText().toString() + " " + wifiInfo.getGateway());
                tvDns1.setText(tvDns1.getText().toString() + " " + wifiInfo.getDns1());
                tvDns2.setText(tvDns2.getText().toString() + " " + wifiInfo.getDns2());
                tvPrefix.setText(tvPrefix.getText().toString() + " " + wifiInfo.getPrefixLength());
            } else {
                // For any configuration other than "STATIC", the whole address section is hidden.
                llWifiConfiguration.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void configureSwitchButtonSeller() {
        // The initial state is set before the listener is attached, so it does not trigger
        // activateSellerMode.
        switchSellerMode.setChecked(UserMode.isSellerMode(requireContext()));
        switchSellerMode.setOnCheckedChangeListener((view, isChecked) -> {
            // Turning the switch on waits for confirmation, while turning it off applies at once.
            if (isChecked) {
                showConfirmationSellerModeDialog(view);
            } else {
                activateSellerMode(isChecked);
            }

        });
    }

    private void activateSellerMode(boolean activate) {
        ((BaseActivity) getActivity()).managerSellerMode(activate);
        // If the stored tab's waiter id is -1, the tab is cleared and the setup mode is set to
        // INVALID. getTab is read twice, before and after the null test.
        if (OrderStorage.getTab(dba) != null && OrderStorage.getTab(dba).getWaiter().getId() == -1) {
            OrderStorage.setTab(requireContext(), null, dba);
            new SessionPreferences(getContext()).setSetupMode(SetupMode.INVALID.getValue());
        }
    }

    private void showConfirmationSellerModeDialog(SwitchButton view) {

        ConfirmationDialog dialog = new ConfirmationDialog(
                requireContext(),
                getString(R.string.header_dialog_seller_mode),
                getString(R.string.message_dialog_seller_mode),
                getString(R.string.yes_turn_on),
                getString(R.string.cancel),
                new ConfirmationDialog.OnClickListener() {
                    @Override
                    public void onCancel() {
                        // Cancel puts the switch back off and applies the off state; OK applies
                        // the on state.
                        view.setChecked(false);
                        activateSellerMode(false);
                    }

                    @Override
                    public void onOK() {
                        activateSellerMode(true);
                    }
                });

        dialog.show(getParentFragmentManager(), "CONFIRMATION_DIALOG_FRAGMENT_TAG");
    }

    @Override
    public void onResume() {
        super.onResume();
        configureKeyboardPelvifen();
    }

    /**
     * Listener para a chamada da tela de configuração
     */
    public interface ConfigurationScreenFragmentListener {
        /**
         * Called by the uninstall button of the lock section.
         */
        void onDelete();

        /**
         * Called by the OK button of the restore popup.
         */
        void restartApp();

        /**
         * Called by the install button of the keyboard section, which only gets a handler while
         * the default keyboard does not match.
         */
        void onClickInstallKeyboard();
    }

}
