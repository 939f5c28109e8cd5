/*
 * Login screen that authenticates a user through the presenter, using typed credentials, a scanned
 * QR code, the stored user, or managed app restrictions, and then opens the update screen.
 * onResume picks the path each time the screen shows. With no stored user it resets cached
 * settings and starts the download and Wi-Fi services. With a user but no establishment it logs in
 * again or checks restrictions, and with both it goes to the splash screen and finishes. Presenter
 * callbacks close the shared validating popup and re-enable the login button, or on success save
 * typed credentials and move on.
 */
package com.pelvifen.features.login;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.RestrictionsManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvifen.R;
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics;
import com.pelvifen.core.configs.Configs;
import com.pelvifen.core.configs.remote.RemoteConfigsRepository;
import com.pelvifen.core.device.DeviceUtils;
import com.pelvifen.core.device.FileUtils;
import com.pelvifen.core.downloadmanager.DownloadManagerAndroidService;
import com.pelvifen.core.downloadmanager.utils.DownloadManagerUtils;
import com.pelvifen.core.encryptiontab.EncryptionTab;
import com.pelvifen.core.entities.UrlBuilder;
import com.pelvifen.core.entities.UserMode;
import com.pelvifen.core.fonts.FontFactory;
import com.pelvifen.core.listeners.WifiRequestListener;
import com.pelvifen.core.services.ServiceManager;
import com.pelvifen.core.services.ServiceUtils;
import com.pelvifen.core.tasks.WifiRequest;
import com.pelvifen.core.wifisetup.WifiService;
import com.pelvifen.lanlelor.domain.Establishments;
import com.pelvifen.lanlelor.domain.Users;
import com.pelvifen.features.base.feature.BaseActivity;
import com.pelvifen.features.commons.PelvifenToast;
import com.pelvifen.features.dialog.ConfirmationDialog;
import com.pelvifen.features.setup.RequestInjection;
import com.pelvifen.features.setup.SetupActivity;
import com.pelvifen.features.update.UpdateActivity;
import com.pelvifen.features.zxing.QRCodeUtils;
import com.suke.widget.SwitchButton;

/**
 * View side of the login contract: the presenter built in onCreate reports each outcome through
 * the authenticate, popup, MAC dialog and update methods below.
 */
public class LoginActivity extends BaseActivity implements LoginContract.View {

    public static final String ACTION_REFRESH_HOME = "RefreshMainScreen";
    public static final String ACTION_UPDATE_VISUAL_IDENTITY = "updateVisualIdentity";
    public static final String ACTION_SETTINGS_CHANGED = "settingsChanged";
    public static final String ACTION_OPERATION_MODE_CHANGED = "operationModeChanged";
    public static final String ACTION_REFRESH_PAGER_VIEW = "RefreshPagerView";
    public static final String ACTION_REFRESH_SIDEBAR_MENU = "RefreshSidebarMenu";
    public static final String ACTION_REFRESH_MENUS = "RefreshMenus";
    public static final String ACTION_RE_INIT_ACTIVITY_MENU = "reInitActivityMenu";
    public static final String ACTION_RE_INIT_MURAL_ACTIVITY ="reInitMuralActivity";
    public static final String ACTION_UPDATED_TABLET_DATA = "updatedTabletData";

    // credenciais usadas para repetir o login
    private String USER = null;
    /**
     * Filled from the typed fields, the QR code and the stored user before those logins. The
     * retry in openMACDialog resends whatever these hold at that moment.
     */
    private String PASS = null;

    private LoginContract.Presenter presenter;

    private Dialog popup;
    private EditText etLogin, etPassword;
    private TextView tvInc, tvLogin, tvInstallLock;
    private ImageView showPass, imgConfig;
    /**
     * Stored user loaded in each onResume; the Wi-Fi listener reads its email and password when it
     * fires, so it must still hold that user then.
     */
    private Users user = null;
    /**
     * Tracks which state the eye toggle is in, so one click handler can flip between hidden and
     * visible password.
     */
    private boolean showingPass = false;
    /**
     * Set on every onResume, true only when all setup permissions are granted;
     * validateLoginWithTokenMode returns early while it is false.
     */
    private boolean canLoginWithToken = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        tvInc = findViewById(R.id.tv_login_inc);
        tvLogin = findViewById(R.id.tv_login_login);
        showPass = findViewById(R.id.show_pass);
        imgConfig = findViewById(R.id.img_config);
        TextView tvDemo = findViewById(R.id.tv_login_demo);
        etLogin = findViewById(R.id.et_login_login);
        etPassword = findViewById(R.id.et_login_password);
        tvInstallLock = findViewById(R.id.tv_install_app_login);

        //seller mode
        SwitchButton switchButton = findViewById(R.id.switch_button_seller);

        tvInstallLock.setVisibility(View.GONE);

        // Created before any listener below is attached, since the click, scan and Wi-Fi callbacks
        // all call into it.
        presenter = new LoginPresenter(this, PelvifenStatics.databaseAccess, this);

        // Registered on the application context and unregistered in onDestroy on that same
        // context; the two calls must use the same context to match.
        this.getApplicationContext().registerReceiver(wifiServiceEnded, new IntentFilter(WifiService.SERVICE_WIFI_FINISHED));

        Typeface typeface = FontFactory.getInstance().getFont(this, "Roboto-Black.ttf");

        // Shows or hides the password by swapping the input type: the password variation masks
        // characters, plain text shows them.
        showPass.setOnClickListener((View v) -> {
            if (showingPass){
                showPass.setImageResource(R.drawable.eye_not_showing);
                etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                showingPass = false;
            } else {
                showPass.setImageResource(R.drawable.eye_showing);
                etPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                showingPass = true;
            }
        });

        imgConfig.setOnClickListener(view -> {
            startActivity(new Intent(Settings.ACTION_SETTINGS));

        });

        etLogin.setTypeface(typeface);
        etPassword.setTypeface(typeface);

        tvInc.setText(getResources().getString(R.string.tv_login_password_incorrect));
        tvInc.setTypeface(typeface);
        tvInc.setTextColor(Color.RED);

        tvLogin.setTypeface(typeface);
        tvDemo.setTypeface(typeface);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        PelvifenStatics.databaseAccess.forceInstallation();
        
        tvDemo.setOnClickListener(view -> {
            try {
                // Request code 0 routes the scan result to the QR branch of onActivityResult.
                startActivityForResult(QRCodeUtils.getQRCodeIntent(
                        this,
                        getResources().getString(R.string.help_qrcode_other_qrcode)
                ), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Cliques
        tvLogin.setOnClickListener((View v) -> {

                // Both fields must be non-empty; the button then stays disabled until a presenter
                // callback re-enables it, so repeated taps send no second login while one is
                // pending.
                if (etLogin.length() > 0 && etPassword.length() > 0) {

                    USER = etLogin.getText().toString().trim();
                    PASS = etPassword.getText().toString().trim();

                    presenter.login(USER, PASS, this);
                    tvLogin.setEnabled(false);
                } else { // Campos vazios: avisa que usuário e senha devem ser preenchidos
                    Toast.makeText(this, "Preencha o Usuário e a Senha", Toast.LENGTH_LONG).show();
                }

        });

        etPassword.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {

            // Fires on a hardware Enter or the keyboard Done action; && binds tighter than ||, so
            // Done counts even when event is null. Returning false keeps the editor's default
            // handling.
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                tvLogin.callOnClick();
            }

            return false;
        });

        // The saved mode is applied before the listener is attached, so restoring it does not open
        // the confirmation dialog.
        switchButton.setChecked(UserMode.isSellerMode(this)); //mantem a configuração do usuário

        // Turning the mode on asks for confirmation first; turning it off applies at once.
        switchButton.setOnCheckedChangeListener((view, isChecked) -> {
            if (isChecked) {
                showConfirmationSellerMode(switchButton);
            } else {
                activateSellerMode(false);
            }
        });
    }

    /**
     * Cancelling unchecks the switch and applies false, so the switch and the saved mode end up
     * matching.
     */
    private void showConfirmationSellerMode(SwitchButton switchSellerMode) {
        ConfirmationDialog dialog = new ConfirmationDialog(
                LoginActivity.this,
                getString(R.string.header_dialog_seller_mode),
                getString(R.string.message_dialog_seller_mode),
                getString(R.string.yes_turn_on),
                getString(R.string.cancel),
                new ConfirmationDialog.OnClickListener() {
                    @Override
                    public void onCancel() {
                        switchSellerMode.setChecked(false);
                        activateSellerMode(false);
                    }

                    @Override
                    public void onOK() {
                        activateSellerMode(true);
                    }
                }
        );
        dialog.show(getSupportFragmentManager(), "CONFIRMATION_DIALOG_FRAGMENT_TAG");
    }

    private void activateSellerMode(boolean sellerMode) {
        managerSellerMode(sellerMode);
    }

    /**
     * Re-checks on each download-complete broadcast whether the lock install banner should appear;
     * with MDM enabled it never appears.
     */
    private final BroadcastReceiver downloadServiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (FileUtils.lockSoftwareFileExists(context) && !Configs.isMDMEnabled(getApplicationContext())) {
                configureLayoutInstallLock();
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so this receiver only listens while the screen is
        // visible.
        registerReceiver(downloadServiceReceiver, new IntentFilter("DOWNLOAD_COMPLETE_EVENT"));
    }

    @Override
    protected void onResume() {
        // Runs every time the screen returns: missing permissions send the user to SetupActivity
        // and block token login for this pass.
        RequestInjection requestInjection = new RequestInjection(this);
        if (!requestInjection.isAllPermissionsDone()) {
            Intent intent = new Intent(this, SetupActivity.class);
            startActivity(intent);
            canLoginWithToken = false;
        } else {
            canLoginWithToken = true;
        }

        changeTheScreenOffTimeoutSettingInTheSystem(30);

        // Fields are cleared on each resume so earlier input never carries over into a new login
        // attempt.
        etLogin.setText("");
        etPassword.setText("");
        tvInc.setVisibility(View.GONE);

        // A failed lookup is logged and leaves user as it was, so on a first run it stays null and
        // the registration branch below runs.
        try {
            user = PelvifenStatics.databaseAccess.getUser();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Establishments establishment = null;
        try{
            establishment = PelvifenStatics.databaseAccess.getEstablishment();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Three cases: no user means first setup, a user without establishment means log in again,
        // and a user with an establishment skips login entirely.
        if (user != null) { // Verifica se existe usuario cadastrado
            Intent intent = new Intent(LoginActivity.this, ServiceManager.class);
            // FLAG_NO_CREATE returns null unless a matching PendingIntent already exists, so this
            // detects a scheduled ServiceManager alarm without creating one.
            boolean alarmRunning = (PendingIntent.getService(LoginActivity.this, 0, intent, PendingIntent.FLAG_NO_CREATE) != null);
            if (alarmRunning) {
                AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
                PendingIntent pending = PendingIntent.getService(LoginActivity.this, 0, intent, 0);
                // Cancels both the alarm and the PendingIntent itself, so a later FLAG_NO_CREATE
                // check finds nothing.
                manager.cancel(pending);
                pending.cancel();
            }
            if (establishment == null) { //se nao tiver estabelecimento, tem que logar
                if (user.isLogin()) { //caso o usuario estaja logado
                    // Checks connectivity first: check type 1 logs in again with the stored email
                    // and password, any other type closes the popup and shows the no-internet
                    // toast.
                    WifiRequest wifiRequest = new WifiRequest(this);
                    wifiRequest.setOnRequestSuccessListener(new WifiRequestListener() {
                        @Override
                        public void onRequestResponse(int checkType) {
                            switch (checkType) {
                                case 1:
                                    USER = user.getEmail();
                                    PASS = user.getPassword();
                                    presenter.login(USER, PASS, LoginActivity.this);
                                    break;
                                default:
                                    closePopup();
                                    Toast.makeText(LoginActivity.this, "Sem acesso à internet", Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        }
                    });
                    wifiRequest.makeRequest(true, null);
                    // The popup opens once the request starts and is closed by the listener's
                    // failure branch or by the presenter callbacks.
                    openPopup();
                } else {
                    validateAutomatedLogin();
                }
            } else {
                // User and establishment both exist, so login is skipped and this screen finishes.
                goToSplash(this, null);
                finish();
            }
        } else { //se nao tiver usuario cadastrado, tem que realizar o cadastro
            // First run: clears cached order, waiter and local-server settings and the URL user,
            // starts the download and Wi-Fi services, then checks managed restrictions.
            disableAppLock();
            ServiceUtils.startCustomService(this, DownloadManagerAndroidService.class);
            ServiceUtils.startCustomService(this, WifiService.class);

            Configs.setHasOrders(null);
            Configs.setHasCallWaiter(null);
            Configs.setIpLocalServer(null);
            UrlBuilder.setUser(null);

            validateAutomatedLogin();
        }
        super.onResume();

        // Hides the banner again when the lock file is gone or MDM is on, since an earlier
        // download broadcast may have shown it.
        if (FileUtils.lockSoftwareFileExists(this.getApplicationContext()) && !Configs.isMDMEnabled(this.getApplicationContext())) {
            configureLayoutInstallLock();
        } else {
            tvInstallLock.setVisibility(View.GONE);
        }
    }

    /**
     * RestrictionsManager exists only from Lollipop on, so older devices skip managed login
     * entirely.
     */
    private void validateAutomatedLogin() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;

        Bundle params = getAppRestrictions();

        // Any missing or empty value among identifier, password and loginMode ends the check
        // silently and leaves manual login in place.
        if (!params.containsKey("identifier")) return;

        String identifier = params.getString("identifier");

        if (identifier == null || identifier.equals("")) return;

        String password = params.getString("password");

        if (password == null || password.equals("")) return;

        String loginMode = params.getString("loginMode");

        if (loginMode == null || loginMode.equals("")) return;

        validateLoginWithTokenMode(identifier, password, loginMode);
    }

    /**
     * DEFAULT_LOGIN_MODE turns token login off, OBLIGATORY_AUTOMATIC_LOGIN logs in without asking,
     * and any other mode asks first; for example loginMode "X" shows the yes/no dialog.
     */
    private void validateLoginWithTokenMode(String identifier, String password, String loginMode) {
        if (!canLoginWithToken || loginMode.equals("DEFAULT_LOGIN_MODE")) return;

        if (loginMode.equals("OBLIGATORY_AUTOMATIC_LOGIN")) {
            loginWithToken(identifier, password);
        } else {
            askLoginWithToken(identifier, password);
        }
    }

    private void askLoginWithToken(String identifier, String password) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.automatic_login);
        dialog.setMessage(R.string.automatic_login_message);

        dialog.setPositiveButton(getString(R.string.yes), (dialogInterface, i) -> loginWithToken(identifier, password));

        // Declining calls disableAppLock, the same step taken when no user is stored.
        dialog.setNegativeButton(getString(R.string.no), (dialogInterface, i) -> {
            dialogInterface.dismiss();
            disableAppLock();
        });

        dialog.show();
    }

    /**
     * Unlike the stored-user path this opens no popup; on a successful check the login button is
     * disabled until a presenter callback re-enables it.
     */
    private void loginWithToken(String identifier, String password) {
        WifiRequest wifiRequest = new WifiRequest(this);
        wifiRequest.setOnRequestSuccessListener(checkType -> {
            switch (checkType) {
                case 1:
                    presenter.loginWithToken(identifier, password, this);
                    tvLogin.setEnabled(false);
                    break;
                default:
                    Toast.makeText(this, "Sem acesso à internet", Toast.LENGTH_SHORT).show();
                    break;
            }
        });

        wifiRequest.makeRequest(true, null);
    }

    private Bundle getAppRestrictions() {
        RestrictionsManager restrictionManager = (RestrictionsManager) getActivity().getSystemService(Context.RESTRICTIONS_SERVICE);

        return restrictionManager.getApplicationRestrictions();
    }

    @Override
    protected void onPause() {
        // Releases the shared database access whenever the screen leaves the foreground; onResume
        // reads the user and establishment again on return.
        PelvifenStatics.databaseAccess.releaseAccess();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Matches the register in onStart; this receiver uses the activity context, unlike
        // wifiServiceEnded.
        this.unregisterReceiver(downloadServiceReceiver);
    }

    @Override
    protected void onDestroy() {
        PelvifenStatics.databaseAccess.releaseAccess();

        this.getApplicationContext().unregisterReceiver(wifiServiceEnded);

        super.onDestroy();
    }

    /**
     * Each time the Wi-Fi service reports it has finished, the download service is started again.
     */
    private final BroadcastReceiver wifiServiceEnded = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ServiceUtils.startCustomService(LoginActivity.this, DownloadManagerAndroidService.class);
        }
    };

    /**
     * Request code 0 is the QR scan started from the demo label; request code 6 re-checks the
     * keyboard and asks to enable it if it is listed or to install it otherwise.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Resultado da leitura do QRCode
        if (requestCode == 0) {
            // Finalizado com sucesso
            if (resultCode == RESULT_OK) {
                // Disponibiliza estes dados descriptografados para uso na aplicação
                String result = EncryptionTab.decrypt(data.getStringExtra("SCAN_RESULT"));
                // Extrai usuário e senha do QRCode (formato usuario@senha)
                try {
                    // Splits at the first '@': for "abc@12@3" USER is "abc" and PASS is "12@3".
                    // Without '@' indexOf gives -1 and substring(0, -1) throws, which the catch
                    // turns into a toast.
                    USER = result.substring(0, result.indexOf("@")).trim();
                    PASS = result.substring(result.indexOf("@") + 1).trim();

                    // Efetua o login automatico
                    presenter.login(USER, PASS, this);

                    // The popup opens after the login call; the presenter callbacks close it.
                    openPopup();

                } catch (Exception e) {
                    PelvifenToast.makeToast(this, "Usuário e senha lidos no QrCode incorretos", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        } else if(requestCode == 6){
            if(!isPelvifenKeyboardEnabled()){
                if(isPelvifenInInputMethodList()){
                    requestEnablePelvifenKeyboard();
                } else {
                    requestInstallPelvifenKeyboard();
                }
            }
        }
    }


    @Override
    public void configureLayoutInstallLock() {
     // The installed-package check picks update wording over install wording.
     if (DeviceUtils.isPackageInstalled("com.pelvifen.goomerlauncher",getPackageManager())) {
         tvInstallLock.setText(getResources().getText(R.string.update_lock));
     } else {
        tvInstallLock.setText(getResources().getText(R.string.install_lock));
     }
       tvInstallLock.setVisibility(View.VISIBLE);
       // Tapping asks to install the APK at the path built from the lock version to install.
       tvInstallLock.setOnClickListener(v ->{
           DeviceUtils.requestApkInstall(DownloadManagerUtils.createDestinyDirectoryPath(DownloadManagerUtils.getLockVersionToInstall(this)), this);
       });

       tvInstallLock.setVisibility(View.VISIBLE);
    }

    @Override
    public void openMACDialog(int flag){
        MACAddressDialog dialogMac = new MACAddressDialog(LoginActivity.this, flag);
        dialogMac.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if(dialogMac.needRetry()){
                    openPopup();
                    presenter.login(USER, PASS, LoginActivity.this);
                }
            }
        });
        dialogMac.show();
    }

    @Override
    public void openPopup() {
        // Builds a new dialog on each call, after closing any earlier one. Back still cancels it,
        // since only outside touches are blocked.
        closePopup();
        popup = new Dialog(this);
        popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popup.setContentView(R.layout.dialog_login_validating);

        popup.setCanceledOnTouchOutside(false);

        TextView tvTitle = popup.findViewById(R.id.tv_popup_login_title);
        TextView tvBody = popup.findViewById(R.id.tv_popup_login_validating);

        Typeface mTypeface = FontFactory.getInstance().getFont(this, "Roboto-Condensed.ttf");
        tvTitle.setTypeface(mTypeface);
        tvBody.setTypeface(mTypeface);

        tvTitle.setText("Login");
        tvBody.setText("Validando...");

        popup.show();

    }

    @Override
    public void closePopup() {
        // Does nothing when no popup was built or it is already gone, so every callback can call
        // it unconditionally.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * PRESENTER CALLBACKS
     */
    @Override
    public void onAuthenticateSuccess(Integer establishmentId, Integer version) {
        // The local USER and PASS shadow the fields and are read from the text boxes, not from the
        // last credentials sent, and are saved only when the login field has text.
        closePopup();
        // Se o login foi digitado, salva o usuario
        if (!etLogin.getText().toString().equals("")) {
            String USER = etLogin.getText().toString().trim();
            String PASS = etPassword.getText().toString().trim();
            presenter.createUser(USER, PASS, "login");
        }
        // finish removes login from the back stack once the update screen is started.
        goToUpdate(establishmentId);
        finish();
    }

    @Override
    public void onAuthenticateInvalidValues() {
        // Wrong credentials show the inline error text instead of a toast.
        tvInc.setVisibility(View.VISIBLE);
        closePopup();
        tvLogin.setEnabled(true);
    }

    @Override
    public void onAuthenticateDeviceNotAuthorized() {
        Toast.makeText(this, getResources().getString(R.string.response_device_not_authorized), Toast.LENGTH_LONG).show();
        closePopup();
        tvLogin.setEnabled(true);
    }

    @Override
    public void onAuthenticateDeviceLimitReached() {
        PelvifenToast.makeText(this, getResources().getString(R.string.response_device_limit_reached), Toast.LENGTH_LONG).show();
        closePopup();
        tvLogin.setEnabled(true);
    }

    @Override
    public void onConnectionError() {
        // Like every failure callback, this closes the popup and re-enables the login button so
        // the user can try again.
        connectionErrorDialog();
        closePopup();
        tvLogin.setEnabled(true);
    }

    @Override
    public void onAuthenticateGenericError() {
        closePopup();
        tvLogin.setEnabled(true);
    }

    @Override
    public void goToUpdate(int status) {
        closePopup();
        Intent intent = new Intent(this, UpdateActivity.class);
        // Tells UpdateActivity whether to download establishment images, as the remote config
        // decides.
        intent.putExtra("UpdateImages", RemoteConfigsRepository.INSTANCE.shouldDownloadImagesFromEstablishment());
        startActivity(intent);
    }

}
