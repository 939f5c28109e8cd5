/*
 * Builds the feedback screen and guards access to configuration behind a login. onCreate takes the
 * database handle from PelvifenStatics, loads the stored user and registers a receiver that offers
 * to install a finished download. It then cancels any pending ServiceManager start and shows a
 * WebFragment for a valid "feedback_url" setting. Otherwise it shows a CRMFragment when
 * "feedback_version" is enabled, contains "2.0" and the first survey has questions. Admin access
 * goes to ConfigurationActivity directly or through LoginDialog, which checks typed or QR-scanned
 * "user@pass" credentials. onDestroy releases the database and unregisters the receiver.
 */
package com.pelvifen.features.feedback;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics;
import com.pelvifen.core.commons.ListHelper;
import com.pelvifen.core.configs.ColorManager;
import com.pelvifen.core.configs.Configs;
import com.pelvifen.core.downloadmanager.DownloadManagerAndroidService;
import com.pelvifen.core.encryptiontab.EncryptionTab;
import com.pelvifen.core.entities.BackButtonStateListDrawable;
import com.pelvifen.core.fonts.FontFactory;
import com.pelvifen.core.services.ServiceManager;
import com.pelvifen.core.services.ServiceUtils;
import com.pelvifen.lanlelor.domain.Settings;
import com.pelvifen.lanlelor.domain.Survey;
import com.pelvifen.lanlelor.domain.Users;
import com.pelvifen.features.actionbar.bar.ActionBar;
import com.pelvifen.features.base.feature.BaseActivity;
import com.pelvifen.features.commons.PelvifenToast;
import com.pelvifen.features.configuration.ConfigurationActivity;
import com.pelvifen.features.crm.CRMFragment;
import com.pelvifen.features.web.WebFragment;
import com.pelvifen.features.zxing.QRCodeCaptureActivity;

import java.text.ParseException;
import java.util.List;

public class FeedbackActivity extends BaseActivity {

    /**
     * Accepted as password together with an empty user name, both in the dialog's OK check and in
     * both QR branches of onActivityResult, as an alternative to the stored credentials.
     */
    private static String EMERGENCY_PASSWORD = "<EMERGENCY_PASSWORD>";
    /**
     * Request code for scans started from a dialog opened in unlock mode; scans for configuration
     * use code 0, and onActivityResult branches on these two values.
     */
    private int QRCODE_UNLOCK_APP = 1;

    /**
     * Set only when the survey branch of onCreate builds a fragment; onBackPressed uses it to
     * report a cancel.
     */
    private CRMFragment crmFragment = null;

    /**
     * Used by the receiver to get the URI of the completed download.
     */
    private DownloadManager manager;
    /**
     * Compared with EXTRA_DOWNLOAD_ID in the receiver, so only the matching completed download
     * triggers the install prompt.
     */
    private long downloadReference;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired, since
     * unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    private BroadcastReceiver downloadReceiver;


    private LoginDialog loginDialog;
    /**
     * USER and PASS are filled from the stored user when a LoginDialog is constructed;
     * onActivityResult compares QR contents against them, so they stay null until a dialog has
     * been opened.
     */
    private String USER;
    private String PASS;

    /**
     * Released and set to null in onDestroy, so no code may use it after the activity is
     * destroyed.
     */
    private DatabaseAccess dba;
    private ActionBar bar;
    private PopupWindow menuPopupWindow;

    /**
     * Loaded once in onCreate and stays null if reading fails, which onClickAdmin treats as
     * needing the login dialog.
     */
    private Users user;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_feedback);

        dba = PelvifenStatics.databaseAccess;
        RelativeLayout rlContainer = (RelativeLayout)findViewById(R.id.lt_feedback_back);
        // A failure here is only logged, and the layout keeps its default background.
        try {
            rlContainer.setBackgroundResource(Configs.getBgRateEstablishment(dba));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Any failure only logs, leaving user null.
        try {
            user = dba.getUser();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Receives every download-complete broadcast; the id check below ignores all downloads
        // except downloadReference.
        downloadReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // getLongExtra returns -1 when the intent carries no download id.
                long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

                if (downloadReference == referenceId) {

                    // Opens the downloaded file with the package-archive MIME type, so the system
                    // installer offers to install it; FLAG_ACTIVITY_NEW_TASK starts it in a new
                    // task.
                    Intent promptInstall = new Intent(Intent.ACTION_VIEW)
                            .setDataAndType(manager.getUriForDownloadedFile(downloadReference), "application/vnd.android.package-archive");
                    promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    startActivity(promptInstall);
                }

            }
        };
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(downloadReceiver, filter);

        Intent intentService = new Intent(this, ServiceManager.class);

        // FLAG_NO_CREATE returns null instead of creating one, so this only detects an existing
        // PendingIntent for ServiceManager with request code 0.
        boolean isRunning = PendingIntent.getService(this, 0, intentService, PendingIntent.FLAG_NO_CREATE) != null;
        if(isRunning){
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

            // The same intent and request code return the existing PendingIntent, which is removed
            // from AlarmManager and then cancelled, so its scheduled starts stop.
            PendingIntent pendingIntent = PendingIntent.getService(this, 0, intentService, 0);
            alarmManager.cancel(pendingIntent);
            pendingIntent.cancel();
        }

        bar = (ActionBar) findViewById(R.id.actionbar_activity_feedback);
        // The cancel button closes the screen.
        bar.enableCancelButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }

        });

        // Lookup errors leave settings null, which falls through to the survey branch.
        Settings settings = null;
        try {
            settings = dba.getSettingByType("feedback_url");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(settings != null && settings.getValue() != null && settings.getValue().length() > 0 && URLUtil.isValidUrl(settings.getValue())) {
            replaceFragment(WebFragment.newInstance(settings.getValue()), false, R.id.lt_feedback_sv_fragment, R.anim.anim_frag_feedback);
        } else {
            Settings version = null;
            try {
                version = dba.getSettingsByType("feedback_version");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(version != null) {
                String strVersion = version.getValue();
                boolean enabled = version.isEnabled();

                // Uses contains, not equals, so a value like "2.0.1" or "v2.0" also enables the
                // survey.
                if(enabled && strVersion.contains("2.0")) {
                    List<Survey> surveys = null;
                    try {
                        surveys = dba.getSurvey();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Only the first survey is used, and the fragment is built only when
                    // ListHelper.verify accepts both the survey list and that survey's question
                    // list.
                    if (ListHelper.INSTANCE.verify(surveys)) {
                        Survey survey = surveys.get(0);
                        if(survey != null && ListHelper.INSTANCE.verify(survey.getQuestionsList())) {
                            // The listener lets the fragment turn the action bar gray with a back
                            // button that closes the screen; setBackButtonToInvisible does nothing
                            // here.
                            crmFragment = CRMFragment
                                    .newInstance(dba, getApplicationContext(), new FeedbackListener() {

                                        @Override
                                        public void setBackButton() {
                                            bar.setBackground(ContextCompat.getColor(getApplicationContext(), R.color.background_gray));
                                            bar.enableBackButton(view -> finish(), ColorManager.INSTANCE.getColor2(getApplicationContext()));
                                        }

                                        @Override
                                        public void setBackButtonToInvisible() {

                                        }

                                    });
                            // Uses the variant without animation; when neither branch adds a
                            // fragment, the container stays empty.
                            replaceFragment(crmFragment, false, R.id.lt_feedback_sv_fragment);
                        }

                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Started on every resume, and again whenever the menu popup opens.
        ServiceUtils.startCustomService(this, DownloadManagerAndroidService.class);
        // Slide pair for entering this screen.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The reverse slide pair for leaving.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    @Override
    protected void onDestroy() {
        // The database is released before super.onDestroy, and dba is nulled so later use fails
        // fast.
        dba.releaseAccess();
        dba = null;
        unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }

    /**
     * Replaces the content of container id, animating entry with transition and exit with a fade.
     * When addToBackStack is false, the back stack is first popped entirely, so Back leaves the
     * activity instead of returning to an earlier fragment. Both callers pass false.
     */
    private void replaceFragment(Fragment fragment, boolean addToBackStack, int id, int transition) {
        FragmentTransaction transactionFeedback = getSupportFragmentManager().beginTransaction();
        transactionFeedback.setCustomAnimations(transition, android.R.anim.fade_out);
        transactionFeedback.replace(id, fragment);
        if (addToBackStack)
            transactionFeedback.addToBackStack(null);
        else
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        transactionFeedback.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transactionFeedback.commit();

    }

    /**
     * Same as the four-argument variant, but without custom animations and with TRANSIT_NONE.
     */
    private void replaceFragment(Fragment fragment, boolean addToBackStack, int id) {
        FragmentTransaction transactionFeedback = getSupportFragmentManager().beginTransaction();
        transactionFeedback.replace(id, fragment);
        if (addToBackStack)
            transactionFeedback.addToBackStack(null);
        else
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        transactionFeedback.setTransition(FragmentTransaction.TRANSIT_NONE);
        transactionFeedback.commit();

    }



    /**
     * The QR path and the dialog's OK path call finish() before this, while onClickAdmin leaves
     * the feedback screen open behind configuration.
     */
    private void goToConfig(){
        Intent in = new Intent(this, ConfigurationActivity.class);
        startActivity(in);
    }

    /**
     * true makes a successful login lift the app lock, false opens configuration; the reference is
     * kept so a QR unlock result can dismiss the dialog.
     */
    public void openLoginPopup(boolean hasToUnlockPC) {
        loginDialog = new LoginDialog(this, hasToUnlockPC);
        loginDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Verify if the return from the QR Code scanner was for configuration or unlock
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                // The decrypted text is split at its first '@': "name@secret" gives user "name"
                // and pass "secret". Without '@', indexOf returns -1, substring(0, -1) throws, and
                // the catch below reports bad credentials.
                String contents = EncryptionTab.decrypt(data.getStringExtra("SCAN_RESULT"));
                int flag = contents.indexOf("@");

                try {
                    String user = contents.substring(0, flag);
                    String pass = contents.substring(flag + 1);

                    // Passes on the stored USER/PASS copied by the last LoginDialog or on an empty
                    // user with EMERGENCY_PASSWORD; the screen finishes before configuration
                    // opens.
                    if ((user.equals(USER) && pass.equals(PASS))
                            || (user.equalsIgnoreCase("") && pass.equalsIgnoreCase(EMERGENCY_PASSWORD))) {
                        finish();
                        goToConfig();
                    } else {
                        PelvifenToast.makeToast(this, "Usuário e senha lidos no QrCode incorretos", Toast.LENGTH_LONG).show();
                    }
                } catch (StringIndexOutOfBoundsException e) {
                    PelvifenToast.makeToast(this, "Usuário e senha lidos no QrCode incorretos", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }

            // A cancelled scan shows the request_not_sent message.
            if (resultCode == RESULT_CANCELED) {
                String msg = getResources().getString(R.string.request_not_sent);
                PelvifenToast.makeToast(this, msg, Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == QRCODE_UNLOCK_APP) {
            // On success this dismisses the login dialog, if one exists, and shows the unlocked
            // message.
            if(resultCode == RESULT_OK) {
                String contents = EncryptionTab.decrypt(data.getStringExtra("SCAN_RESULT"));
                int flag = contents.indexOf("@");
                try {
                    String user = contents.substring(0, flag);
                    String pass = contents.substring(flag + 1);

                    if ((user.equals(USER) && pass.equals(PASS))
                            || (user.equalsIgnoreCase("") && pass.equalsIgnoreCase(EMERGENCY_PASSWORD))) {
                        if(loginDialog != null)
                            loginDialog.dismiss();
                        Toast.makeText(this, R.string.unlocked, Toast.LENGTH_LONG).show();
                    } else {
                        PelvifenToast.makeToast(this, "Usuário e senha lidos no QrCode incorretos", Toast.LENGTH_LONG).show();
                    }
                } catch (StringIndexOutOfBoundsException e) {
                    PelvifenToast.makeToast(this, "Usuário e senha lidos no QrCode incorretos", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
            if (resultCode == RESULT_CANCELED) {
                String msg = getResources().getString(R.string.request_not_sent);
                PelvifenToast.makeToast(this, msg, Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Shows the menu layout as a 400-pixel-wide dropdown centred under v, sets its title to the
     * app version and starts the download service.
     */
    private void openNewMenuPopup(View v) {
        LayoutInflater inflater = getLayoutInflater();
        View menuPopup = inflater.inflate(R.layout.layout_menu_popup, null);
        menuPopupWindow = new PopupWindow(this);

        menuPopupWindow.setContentView(menuPopup);

        menuPopupWindow.setWidth(400);
        menuPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        menuPopupWindow.setOutsideTouchable(false);
        menuPopupWindow.setFocusable(true);

        // measure(0, 0) uses UNSPECIFIED specs, giving the content's natural width for centring:
        // an anchor 200 wide and content 300 wide give x offset 100 - 150 = -50.
        menuPopup.measure(0, 0);

        menuPopupWindow.showAsDropDown(v, (v.getWidth() / 2) - (menuPopup.getMeasuredWidth() / 2), 0);

        TextView title = (TextView)menuPopup.findViewById(R.id.tv_version_app_pelvifen);
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        String version = null;
        try {
            // If the package "com.pelvifen" is not found, version stays null and the title reads
            // "Pelvifen --".
            info = manager.getPackageInfo("com.pelvifen", 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        title.setText("Pelvifen " + ((version == null) ? "--" : version));

        ServiceUtils.startCustomService(this, DownloadManagerAndroidService.class);
    }

    /**
     * menuPopupWindow must already exist from openNewMenuPopup. Configuration opens directly when
     * the stored user has an empty email or password; otherwise, including when no user was
     * loaded, the login dialog is required.
     */
    public void onClickAdmin(View view){
        menuPopupWindow.dismiss();

        if(user != null && (user.getEmail().equalsIgnoreCase("") || user.getPassword().equalsIgnoreCase("")))
            goToConfig();
        else
            openLoginPopup(false);
    }

    @Override
    public void onBackPressed() {
        // Lets the survey fragment record a cancel before the default handling closes the screen.
        if(crmFragment != null) {
            crmFragment.trackEventIfCanceled();
        }
        super.onBackPressed();
    }

    /**
     * Login dialog whose unlockStatusBar flag chooses between lifting the app lock and opening
     * configuration; as an inner class it uses the activity's dba, USER/PASS and request codes.
     */
    public class LoginDialog extends LoginDialogBase {

        /**
         * Copies of the stored credentials that the OK button compares typed input against.
         */
        private String user;
        private String password;

        public LoginDialog(final Context context, final boolean unlockStatusBar) {
            super(context, android.R.style.Theme_Holo_Light_Dialog);

            // Reads the user again from the database instead of reusing the activity's field, so
            // the check uses current stored credentials.
            Users user = null;
            try {
                user = dba.getUser();
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Also copies the credentials into the activity's USER and PASS, which the QR check in
            // onActivityResult depends on.
            if (user != null) {
                USER = user.getEmail();
                PASS = user.getPassword();
                setUser(user.getEmail());
                setPassword(user.getPassword());
            }

            final LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_login_configuration, null);

            // Must run before setContentView; requesting a window feature after content is added
            // throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            setCanceledOnTouchOutside(false);

            setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            final TextView title = (TextView) findViewById(R.id.tv_popup_configuration_title);
            final TextView txtUser = (TextView) findViewById(R.id.tv_popup_configuration_user);
            final TextView txtPassword = (TextView) findViewById(R.id.tv_popup_configuration_password);
            final TextView wrongUserPassword = (TextView) findViewById(R.id.tv_popup_configuration_incorrect);
            final EditText et_user_login = (EditText) findViewById(R.id.et_popup_configuration_login);
            final EditText et_password_login = (EditText) findViewById(R.id.et_popup_configuration_password);
            final Button bOK = (Button) findViewById(R.id.b_popup_configuration_ok);
            final Button bCancel = (Button) findViewById(R.id.b_popup_configuration_cancel);
            ImageButton bQRCODE = (ImageButton) findViewById(R.id.b_popup_configuration_qrcode);


            // One font for all texts; the sizes below are in sp.
            Typeface font = FontFactory.getInstance().getFont(FeedbackActivity.this, Configs.getMainFont(dba));

            title.setTypeface(font);
            title.setTextColor(Color.parseColor("#30333C"));
            title.setTextSize(22);

            txtUser.setTypeface(font);
            txtUser.setTextSize(18);


            txtPassword.setTypeface(font);
            txtPassword.setTextSize(18);

            bOK.setTypeface(font);
            bOK.setTextSize(16);
            bOK.setTextColor(Color.WHITE);
            bOK.setText(FeedbackActivity.this.getResources().getString(R.string.dialog_order_confirm).toUpperCase());
            // OK uses the configured second color, while Cancel and the QR button use white.
            bOK.setBackgroundDrawable(new BackButtonStateListDrawable(context,
                    ColorManager.INSTANCE.getColor2(getApplicationContext())));


            bCancel.setTypeface(font);
            bCancel.setTextSize(16);
            // ARGB black with alpha 0x99, about 60% opacity (153/255).
            bCancel.setTextColor(0x99000000);
            bCancel.setText(FeedbackActivity.this.getResources().getString(R.string.dialog_order_cancel).toUpperCase());
            bCancel.setBackgroundDrawable(new BackButtonStateListDrawable(context, Color.WHITE));


            wrongUserPassword.setTypeface(font);
            wrongUserPassword.setTextSize(16);

            // Only the user field is prefilled; focus goes to the password field below.
            if (user != null)
                et_user_login.setText(user.getEmail());

            // Passes on the exact stored pair or on an empty user with EMERGENCY_PASSWORD,
            // compared ignoring case. In unlock mode it acts only when the activity reports a
            // lock; otherwise the dialog stays open. In configuration mode it closes the dialog
            // and screen and opens configuration. A wrong entry shows the error text.
            bOK.setOnClickListener(v -> {
                if ((et_user_login.getText().toString().equals(getUser()) &&
                        et_password_login.getText().toString().equals(getPassword()))
                        || (et_user_login.getText().toString().equalsIgnoreCase("") &&
                        et_password_login.getText().toString().equalsIgnoreCase(EMERGENCY_PASSWORD))) {
                    if (unlockStatusBar) {
                        if (FeedbackActivity.this.isAppLocked()) {
                            FeedbackActivity.this.disableAppLock();
                            dismiss();
                            Toast.makeText(context, R.string.unlocked, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        wrongUserPassword.setVisibility(View.GONE);
                        dismiss();
                        finish();
                        goToConfig();
                    }
                } else {
                    wrongUserPassword.setVisibility(View.VISIBLE);
                }
            });

            bCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    dismiss();
                }
            });

            et_password_login.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView view, int id, KeyEvent event) {
                    // Enter or Done submits only when both fields have text; returning false lets
                    // the default editor handling continue.
                    if (et_user_login.getText().length() > 0 && et_password_login.getText().length() > 0)
                        if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (id == EditorInfo.IME_ACTION_DONE))
                            bOK.callOnClick();
                    return false;
                }
            });

            et_password_login.requestFocus();

            // configure QRCODE Button
            bQRCODE.setBackgroundDrawable(new BackButtonStateListDrawable(context, Color.WHITE));
            // Both branches start the same scanner and differ only in request code, which selects
            // the branch in onActivityResult; the dialog stays open meanwhile.
            bQRCODE.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent intent;
                    try {
                        if(unlockStatusBar) {
                            intent = new Intent(FeedbackActivity.this, QRCodeCaptureActivity.class);
                            intent.setAction("com.pelvifen.android.SCAN");
                            intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
                            startActivityForResult(intent, QRCODE_UNLOCK_APP);
                        } else {
                            intent = new Intent(FeedbackActivity.this, QRCodeCaptureActivity.class);
                            intent.setAction("com.pelvifen.android.SCAN");
                            intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
                            startActivityForResult(intent, 0);
                        }
                    } catch (Exception e) {
                        // A failure to start the scanner is only logged.
                        e.printStackTrace();
                    }

                }
            });
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // super.onCreate runs LoginDialogBase.onCreate, which hides the navigation bar before
            // the window flags below are changed.
            super.onCreate(savedInstanceState);
            // let the dialog take focus and keyboard input
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            // show keyboard over lock screen
            showKeyboardOverLockScreen();
        }

        /*
         * Keeps the keyboard above the Lockscreen.
         */
        private void showKeyboardOverLockScreen() {
            this.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }

        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            // Same handling as LoginDialogBase: losing focus broadcasts
            // ACTION_CLOSE_SYSTEM_DIALOGS to close system dialogs that took focus.
            super.onWindowFocusChanged(hasFocus);
            if (!hasFocus) {
                Intent closeDialog = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                sendBroadcast(closeDialog);
            }
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        /*
		 * Hide keyboard when click outside body of keyboard.
		 */
        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // The touch is mapped into the focused view's parent coordinates: with the view's left
            // at 20, its screen x at 120 and rawX 100, x = 100 + 20 - 120 = 0, below 20, so
            // releasing there hides the keyboard.
            if (getCurrentFocus() instanceof EditText) {
                View w = getCurrentFocus();
                int scrcoords[] = new int[2];
                w.getLocationOnScreen(scrcoords);
                float x = event.getRawX() + w.getLeft() - scrcoords[0];
                float y = event.getRawY() + w.getTop() - scrcoords[1];

                if (event.getAction() == MotionEvent.ACTION_UP
                        && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom())) {

                    InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);


                }
            }
            // The event is always passed on, so taps still reach the dialog's views.
            return super.dispatchTouchEvent(event);
        }
    }

    /**
     * Dialog base that hides the navigation bar on creation and again on each touch it receives.
     */
    private class LoginDialogBase extends Dialog {

        public LoginDialogBase(Context context) {
            super(context);
        }

        public LoginDialogBase(Context context, int i) {
            super(context, i);
        }



        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            super.onWindowFocusChanged(hasFocus);
            if (!hasFocus) {
                Intent closeDialog = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                sendBroadcast(closeDialog);
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Runs before super.onCreate so the flags are set when the dialog is first built.
            fullScreenCall();
            super.onCreate(savedInstanceState);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Reapplied on touch because the system can bring the navigation bar back after user
            // interaction.
            fullScreenCall();
            return super.onTouchEvent(event);
        }

        /**
         * Hide navigation bar button if it exist
         */
        public void fullScreenCall() {
            View v = this.getWindow().getDecorView();
            // Below API 19 only HIDE_NAVIGATION is available; IMMERSIVE_STICKY keeps the bar
            // hidden, showing it only briefly after a swipe.
            if (Build.VERSION.SDK_INT < 19) {
                v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else {
                //for higher api versions.
                v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }

    }

    /**
     * Callbacks a CRMFragment uses to control the host's action bar; onCreate implements them
     * anonymously.
     */
    public interface FeedbackListener {

        void setBackButton();

        void setBackButtonToInvisible();

    }
}
