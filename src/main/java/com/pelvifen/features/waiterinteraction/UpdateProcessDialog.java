/*
 * Shows a modal dialog that offers to install or update either the main app or the lock package,
 * and lets the user start the APK install, step through a skip flow, or close. The constructor
 * takes a repository built on the static database access, and onCreate builds the layout in a
 * fixed order. The header reads package info first. setVersion then sets isUpdate, which the
 * button text, title and descriptions all read. Skip presses move through an "are you sure" step
 * and a "no problem" step. For the lock type, regaining window focus compares the installed
 * version with the control version and can switch to a success screen. Starting an install and
 * both closing buttons store a timestamp setting through the repository.
 */
package com.pelvifen.features.waiterinteraction;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics;
import com.pelvifen.components.ComponentsModule;
import com.pelvifen.core.analytics.firebase.FirebaseWrapperImpl;
import com.pelvifen.core.device.DeviceUtils;
import com.pelvifen.core.downloadmanager.utils.DownloadManagerUtils;
import com.pelvifen.lanlelor.domain.Settings;
import com.pelvifen.databinding.DialogUpdateProcessBinding;
import com.pelvifen.features.base.feature.BaseActivity;
import com.pelvifen.features.commons.PelvifenToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UpdateProcessDialog extends Dialog {

    /**
     * Selects which package and version control the dialog works with: LOCK uses the lock package
     * info and lock version, and PELVIFEN uses the main app's.
     */
    public enum TypeUpdate{
        PELVIFEN,
        LOCK
    }

    private final Context context;
    private final UpdateProcessDialogCallback callback;
    private final TypeUpdate typeUpdate;
    private final DialogUpdateProcessBinding binding;
    private final Typeface secondaryFont;
    private final DatabaseAccess databaseAccess;
    private final UpdateProcessDialogRepository updateProcessDialogRepository;
    private final Resources resources;
    /**
     * Skip-press counter read modulo 3, so 1 shows the are-you-sure step, 2 shows the no-problem
     * step, and 0 does nothing; it starts at 1 so the first press gives are-you-sure.
     */
    private int selectorOfTheMessageToBeDisplayedInTheDialog = 1;
    /**
     * Filled only by setVersion for the LOCK type and read later by onWindowFocusChanged as the
     * version to compare against.
     */
    private String lockVersionControl;
    /**
     * Boxed and null until setVersion runs; every later "if (isUpdate)" unboxes it, so those calls
     * must come after setVersion or they throw NullPointerException.
     */
    private Boolean isUpdate = null;
    /**
     * Filled by getPackageInfo; when it is null the whole version/last-update header is hidden.
     */
    private PackageInfo packageInfo = null;

    public UpdateProcessDialog(Context context, TypeUpdate typeUpdate,
                               UpdateProcessDialogCallback callback) {
        super(context);
        this.binding = DialogUpdateProcessBinding.inflate(getLayoutInflater());
        // Reads the shared static database instance at construction time, before the dialog is
        // shown.
        this.databaseAccess = PelvifenStatics.databaseAccess;
        this.updateProcessDialogRepository = new UpdateProcessDialogRepository(databaseAccess);
        this.resources = getContext().getResources();

        this.context = context;
        this.typeUpdate = typeUpdate;
        this.callback = callback;

        secondaryFont = ComponentsModule.getSecondaryFontOutsideModule();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(binding.getRoot());
        // Keeps the keyboard hidden, lets the layout's own background shape show through, and
        // blocks dismissal by touching outside; with the empty onBackPressed, the user can leave
        // only through the dialog's buttons.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        View view = getWindow().getDecorView();
        // On API 19 and up, immersive sticky keeps the navigation bar hidden after the user swipes
        // it in; older versions get only the hide flag, which the system clears on the next touch.
        if (Build.VERSION.SDK_INT >= 19) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        setLayout();

        binding.tvSkip.setOnClickListener(v -> {
            // Trace: the first press finds 1 and shows are-you-sure, then the counter becomes 2;
            // the second press shows no-problem and the counter becomes 3, by which point the skip
            // text is invisible and takes no more clicks.
            switch (selectorOfTheMessageToBeDisplayedInTheDialog % 3) {
                case 1:
                    setAreYouSure();
                    break;
                case 2:
                    setNoProblem();

                    // Replaces the install listener set further down, because this runs at click
                    // time after onCreate; from here on the button, now labelled Close, only
                    // records the timestamp, clears the activity's dialog flag and dismisses.
                    binding.buttonUpdate.setOnClickListener(v1 -> {
                        enabledBaseActivity();
                        popupOfTheUpdateProcessOfTheLatestVersionWasOpened();
                        dismiss();
                    });
                    break;
                default:
                    break;
            }

            selectorOfTheMessageToBeDisplayedInTheDialog++;
        });

        // Install path: records the timestamp first, then asks the download utilities for the
        // downloaded version of the package that matches typeUpdate.
        binding.buttonUpdate.setOnClickListener(v -> {
            popupOfTheUpdateProcessOfTheLatestVersionWasOpened();
            String versionToInstall;

            if (typeUpdate.equals(TypeUpdate.LOCK)) {
                versionToInstall = DownloadManagerUtils.getLockVersionToInstall(getContext());
            } else {
                versionToInstall = DownloadManagerUtils.getPelvifenVersionToInstall(getContext());
            }

            // A null version means nothing is ready to install, so the user gets a toast and the
            // callback is not told about an update.
            if (versionToInstall != null) {
                DeviceUtils.requestApkInstall(
                        DownloadManagerUtils.createDestinyDirectoryPath(versionToInstall), getContext());

                // The callback is optional; a null callback just skips the notification.
                if (UpdateProcessDialog.this.callback != null) {
                    UpdateProcessDialog.this.callback.updateStarted();
                }
            } else {
                PelvifenToast.makeToast(getContext(), context.getString(R.string.update_unavailable), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Order matters: setHeader fills packageInfo, and setVersion must run before
     * setButtonAppearance, setTitle and setInitialDescription because they read isUpdate.
     */
    private void setLayout() {
        setHeader();
        setIconsForVersionHigherThanKitKat();
        setVersion();
        setButtonAppearance();
        setTitle();
        setInitialDescription();
    }

    private void setHeader() {
        getPackageInfo();

        if (packageInfo != null) {
            showHeader();
        } else {
            hideHeader();
        }
    }

    private void getPackageInfo() {
        if (typeUpdate.equals(TypeUpdate.LOCK)) {
            packageInfo = updateProcessDialogRepository.getPackageInfoLock(getContext());
        } else {
            packageInfo = updateProcessDialogRepository.getPackageInfoPelvifen(getContext());
        }
    }

    private void showHeader() {
        setHeaderInformation();
    }

    /**
     * Called only when packageInfo is non-null; it shows the installed version name and the
     * last-update date in the secondary font.
     */
    private void setHeaderInformation() {
        String currentVersion = packageInfo.versionName;
        binding.tvCurrentVersion.setText(currentVersion);
        binding.tvCurrentVersion.setTypeface(secondaryFont);

        String lastUpdate = getFormattedDate();
        binding.tvLastUpdateDate.setText(lastUpdate);
        binding.tvLastUpdateDate.setTypeface(secondaryFont);
    }

    /**
     * This formats the package's last update time as day/month/year in the device's default time
     * zone.
     */
    private String getFormattedDate() {
        long lastUpdateTimeMilis = packageInfo.lastUpdateTime;
        Date date = new Date(lastUpdateTimeMilis);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");

        return simpleDateFormat.format(date);
    }

    /**
     * Hides both the labels and the values, so nothing is left over for a package that gave no
     * package info.
     */
    private void hideHeader() {
        binding.tvYourVersionLabel.setVisibility(View.GONE);
        binding.tvCurrentVersion.setVisibility(View.GONE);
        binding.tvLastUpdateLabel.setVisibility(View.GONE);
        binding.tvLastUpdateDate.setVisibility(View.GONE);
    }

    private void setIconsForVersionHigherThanKitKat() {
        // The test is strictly greater than 19, so API 19 keeps the layout's default icons, unlike
        // the >= 19 check in onCreate.
        if (Build.VERSION.SDK_INT > 19) {
            binding.icUpdate.setImageResource(R.drawable.ic_update_svg);
            binding.icInstallationSuccess.setImageResource(R.drawable.ic_success_green);
        }
    }

    private void setVersion() {
        String message;

        if (typeUpdate.equals(TypeUpdate.LOCK)) {
            // Kept in a field because onWindowFocusChanged later compares the installed lock
            // version against it.
            lockVersionControl = updateProcessDialogRepository.getLockVersionControl();
            message = resources.getString(
                    R.string.lock_version_control, lockVersionControl);
            verifyIfItIsAnUpdateOrInstallation(updateProcessDialogRepository.getLockVersionControl());
        }
        else {
            message = resources.getString(
                    R.string.pelvifen_version_control,
                    updateProcessDialogRepository.getPelvifenVersionControl());
            verifyIfItIsAnUpdateOrInstallation(updateProcessDialogRepository.getPelvifenVersionControl());
        }

        binding.tvUpdateAvailableVersion.setText(message);
    }

    private void verifyIfItIsAnUpdateOrInstallation(String versionControl) {
        // An empty version control string is treated as a fresh installation and any other string
        // as an update; for example, "" gives false and selects the install texts.
        isUpdate = !versionControl.isEmpty();
    }

    private void setButtonAppearance() {
        setButtonBackground();
        setButtonText();
    }

    private void setButtonBackground() {
        // Each button is coloured according to its current enabled state.
        binding.buttonUpdate.updateButtonColor(R.color.pelvifen_blue_theme, binding.buttonUpdate.isEnabled());
        binding.buttonIGotIt.updateButtonColor(R.color.pelvifen_blue_theme, binding.buttonIGotIt.isEnabled());
    }

    private void setButtonText() {
        if (isUpdate) {
            binding.buttonUpdate.setText(R.string.update_version);
        } else {
            binding.buttonUpdate.setText(R.string.install_version);
        }
    }

    private void setTitle() {
        if (isUpdate) {
            binding.tvUpdateAvailable.setText(R.string.update_available);
        } else {
            binding.tvUpdateAvailable.setText(R.string.installation_available);
        }
    }

    private void setInitialDescription() {
        if (isUpdate) {
            setDescription(resources.getString(R.string.update_process_available_description));
        } else {
            setDescription(resources.getString(R.string.installation_process_available_description));
        }
    }

    private void setAreYouSure() {
        setAreYouSureTitle();
        setAreYouSureDescription();
    }

    private void setAreYouSureTitle() {
        // In the are-you-sure and no-problem steps the version line is hidden, so only the title
        // and description remain.
        binding.tvUpdateAvailable.setText(resources.getString(R.string.are_you_sure));
        binding.tvUpdateAvailableVersion.setVisibility(View.GONE);
    }

    private void setAreYouSureDescription() {
        // Adds the due date from getDate; when that date is empty, the sentence ends with a space
        // before the full stop.
        if (isUpdate) {
            setDescription(resources.getString(R.string.are_you_sure_description) + " " +
                    getDate() + ".");
        } else {
            setDescription(resources.getString(R.string.are_you_sure_description_installation) +
                    " " + getDate() + ".");
        }
    }

    /**
     * Reads the app_update_due_date setting, which is stored as yyyy-MM-dd HH:mm:ss, and reformats
     * it as dd/MM/yyyy; a missing setting gives "", and any parse or other exception is printed
     * and also gives "".
     */
    private String getDate() {
        String date = "";
        Settings settings;

        try {
            settings = updateProcessDialogRepository
                    .getSettingsByType("app_update_due_date");
            if (settings != null) {
                Date fromDb = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .parse(settings.getValue());
                date = new SimpleDateFormat("dd/MM/yyyy").format(fromDb);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return date;
    }

    private void setNoProblem() {
        setNoProblemTitle();
        setNoProblemDescription();
        hideSkipText();
        setButtonClose();
    }

    private void setNoProblemTitle() {
        binding.tvUpdateAvailable.setText(resources.getString(R.string.no_problem));
        binding.tvUpdateAvailableVersion.setVisibility(View.GONE);
    }

    public void setNoProblemDescription() {
        if (isUpdate) {
            setDescription(resources.getString(R.string.no_problem_description));
        } else {
            setDescription(resources.getString(R.string.no_problem_description_installation));
        }
    }

    /**
     * INVISIBLE keeps the view's space in the layout, unlike GONE, and stops it from receiving
     * more skip clicks.
     */
    private void hideSkipText() {
        binding.tvSkip.setVisibility(View.INVISIBLE);
    }

    private void setButtonClose() {
        // Only the label changes here; the skip handler swaps the button's click behaviour right
        // after this runs.
        binding.buttonUpdate.setText(resources.getString(R.string.button_close));
    }

    private void setDescription(String message) {
        binding.tvUpdateAvailableDescription.setText(message);
        binding.tvUpdateAvailableDescription.setTypeface(secondaryFont);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs each time the lock-type dialog regains focus, for example when the system installer
        // screen closes, so a finished install is detected without any callback.
        if (hasFocus && typeUpdate == TypeUpdate.LOCK) {
            String currentVersion = null;
            PackageInfo packageInfo = updateProcessDialogRepository.getPackageInfoLock(getContext());

            if (packageInfo != null) {
                currentVersion = packageInfo.versionName;
            }

            // A null version (no lock package info) leaves the dialog as it is; otherwise, when
            // the control version is not greater than the installed one, the success screen is
            // shown.
            if (currentVersion != null
                    && !DownloadManagerUtils.isControlVersionMoreThanCurrentVersion(lockVersionControl, currentVersion, new FirebaseWrapperImpl())) {
                openTheInstallationSuccess();
            }
        }
    }

    private void openTheInstallationSuccess() {
        setInstallationSuccessLayout();

        // Only the success screen's button closes the dialog; it also clears the activity's flag
        // and records the timestamp.
        binding.buttonIGotIt.setOnClickListener(v -> {
            enabledBaseActivity();
            popupOfTheUpdateProcessOfTheLatestVersionWasOpened();
            dismiss();
        });
    }

    private void setInstallationSuccessLayout() {
        // Swaps the whole update-process view for the installed view instead of editing the update
        // texts.
        binding.updateProcess.setVisibility(View.GONE);
        binding.layoutLockInstalled.setVisibility(View.VISIBLE);
        setTitleInstallationSuccess();
    }

    private void setTitleInstallationSuccess() {
        if (isUpdate) {
            binding.tvInstallationSuccess.setText(R.string.update_successful);
        } else {
            binding.tvInstallationSuccess.setText(R.string.installation_successful);
        }
    }

    @Override
    public void onBackPressed() {
        // Intentionally overriding the parent method so that nothing will happen when the
        // back button is pressed.
    }

    /**
     * If the context is a {@link BaseActivity}, marks its update dialog as no longer open.
     */
    private void enabledBaseActivity(){
        if (context instanceof BaseActivity){
            ((BaseActivity) context).setUpdateDialogIsOpened(false);
        }
    }

    public interface UpdateProcessDialogCallback {
        void updateStarted();
    }

    /**
     * Called by the install button, the Close button and the I-got-it button, so each of these
     * refreshes the stored timestamp.
     */
    private void popupOfTheUpdateProcessOfTheLatestVersionWasOpened(){
        saveUpdateData();
    }

    private void saveUpdateData(){

        // Updates the existing row for this type if there is one; otherwise it creates an enabled
        // row so the first save inserts it.
        Settings settings = updateProcessDialogRepository
                .getSettingsByType("last_time_version_update_process_popup_was_opened");

        if (settings == null){
            settings = new Settings();
            settings.setType("last_time_version_update_process_popup_was_opened");
            settings.setEnabled(true);
        }

        settings.setValue(getTime());
        saveSettings(settings);
    }

    private String getTime(){
        // Current time as epoch milliseconds written as a decimal string, which is the format the
        // settings value stores.
        return String.valueOf(Calendar.getInstance().getTimeInMillis());
    }

    private void saveSettings(Settings settings){
        // The repository saves a list, so the single setting is wrapped in a one-element list.
        List<Settings> settingsList = new ArrayList<>();
        settingsList.add(settings);

        updateProcessDialogRepository.
                saveSettings(settingsList);
    }
}
