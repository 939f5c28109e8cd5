/*
 * Shows a seven-step progress bar while the device fetches an update from the cloud service and
 * applies it locally, then shows a finish button that closes itself after two seconds. startUpdate
 * asks the presenter for data. Its success callback starts a chain in which saving the capsule,
 * recomputing the minimum combo price on a background thread, downloading pictures and reloading
 * menus through the view model each advance one step. The view model's LOADED status then triggers
 * the feedback update and the final step, which applies reset flags and sends local broadcasts.
 * Progress changes from worker threads and the timer are posted through one handler, and
 * currentStep and currentWidth are shared between whole steps and the picture and menu
 * sub-progress.
 */
package com.pelvifen.features.waiterinteraction.visualcomponents.informationheader.components.updateprogressview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import br.com.pelvifen.web.api.Capsule;
import br.com.pelvifen.web.api.builders.UrlRequestBuilder;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.app.provisionalperformancerefactor.PelvifenModules;
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics;
import com.pelvifen.core.configs.Configs;
import com.pelvifen.core.configs.ThemeManager;
import com.pelvifen.core.entities.UrlBuilder;
import com.pelvifen.core.hourmanager.HourManager;
import com.pelvifen.core.session.SetupMode;
import com.pelvifen.core.session.preferences.SessionPreferences;
import com.pelvifen.core.threadmanager.PelvifenThread;
import com.pelvifen.lanlelor.domain.Tablets;
import com.pelvifen.features.base.feature.BaseActivity;
import com.pelvifen.features.base.network.service.CloudService;
import com.pelvifen.features.combo.ResizeWidthAnimation;
import com.pelvifen.features.crm.auxiliary_classes.FeedbackUpdate;
import com.pelvifen.features.menu.cacheinformation.CacheManager;
import com.pelvifen.features.menutest.loadinformation.constant.LoadMenuStatus;
import com.pelvifen.features.menutest.loadinformation.viewmodel.LoadMenuItemsViewModel;
import com.pelvifen.features.payments.mercadopago.network.service.RetrofitClient;
import com.pelvifen.features.update.DeviceData;
import com.pelvifen.features.update.DeviceFactory;
import com.pelvifen.features.waiterinteraction.visualcomponents.informationheader.components.updateprogressview.connection.SaveUpdates;
import com.pelvifen.features.waiterinteraction.visualcomponents.informationheader.components.updateprogressview.connection.UpdateMinimumComboPrice;
import com.pelvifen.features.waiterinteraction.visualcomponents.informationheader.components.updateprogressview.connection.UpdatePicture;

import java.io.File;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class UpdateProgressView extends LinearLayout implements UpdateProgressContract.View{
    /**
     * Matches the seven nextStep calls on a full run: getting data, saving, minimum combo price,
     * images, menus, feedback and ending. Reaching it in onAnimationEnd also ends the run.
     */
    private final int totalSteps = 7;
    /**
     * Set only by setContext and separate from getContext(). Device data, menu loading, cache
     * deletion, the module refresh, broadcasts and the error dialogs all read this field.
     */
    private Context context;
    private LinearLayout progressBar;
    private TextView label;
    private TextView updateFinish;
    /**
     * The two-second auto-close timer. It is kept so that a button click can cancel it before it
     * calls onUpdateFinish a second time.
     */
    private Timer finishUpdateTimer;
    /**
     * A seventh of the bar's measured width, by integer division. It stays 0 until the first
     * layout pass, so steps taken before that do not move the bar.
     */
    private int incrementStepWidth;
    private int progressbarViewWidth;
    private int currentStep;
    /**
     * Width reached by completed steps only. Picture and menu sub-progress draw beyond it but
     * never add to it, so the next step starts from a whole-step boundary.
     */
    private int currentWidth;
    /**
     * Created on the constructing thread's looper. Worker-thread and timer callbacks post here
     * before they touch views.
     */
    private Handler handler;

    UpdateProgressPresenter updateProgressPresenter;

    private DatabaseAccess dba;
    private UpdateProgressViewCallback callback;

    private LinearLayout containerProgressbar;

    private SaveUpdates saveUpdates;

    private LoadMenuItemsViewModel loadMenuItemsViewModel;

    private LifecycleOwner lifecycleOwner;

    /**
     * Owner the view model observers were last registered with, so reattaching the view with the
     * same owner does not add duplicate observers.
     */
    private LifecycleOwner observedOwner;

    /**
     * Original button text from the layout. finishUpdate restores it after showErrorButton has
     * replaced it with the error message.
     */
    private CharSequence updateFinishText;

    public UpdateProgressView(Context context) {
        super(context);
        init();
    }

    public UpdateProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UpdateProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public UpdateProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setViewModel(LoadMenuItemsViewModel viewModel) {
        loadMenuItemsViewModel = viewModel;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * Builds the presenter with a Retrofit cloud service whose base URL is read from the database,
     * then looks up and styles the bar and the finish button.
     */
    private void init(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_update_progress, this, true);

        dba = PelvifenStatics.databaseAccess;

        SessionPreferences sessionPreferences = new SessionPreferences(getContext());

        updateProgressPresenter = new UpdateProgressPresenter(sessionPreferences);
        updateProgressPresenter.setView(this);

        RetrofitClient retrofitClient = new RetrofitClient();

        updateProgressPresenter.setCloudService(retrofitClient.cloudClient(UrlBuilder.buildCloudUrl(dba)).create(CloudService.class));

        label = findViewById(R.id.label);
        progressBar = (LinearLayout) findViewById(R.id.progress_bar);
        updateFinish = findViewById(R.id.update_finish);
        containerProgressbar = findViewById(R.id.container_progressbar);
        updateFinishText = updateFinish.getText();

        handler = new Handler();

        final GradientDrawable gradientDrawableButton = new GradientDrawable();
        gradientDrawableButton.setColor(getResources().getColor(R.color.button_waiter_interaction));
        gradientDrawableButton.setCornerRadius(8);
        // setBackground exists only from API 16, so older versions use the deprecated
        // setBackgroundDrawable.
        if (android.os.Build.VERSION.SDK_INT < 16) {
            updateFinish.setBackgroundDrawable(gradientDrawableButton);
        } else {
            updateFinish.setBackground(gradientDrawableButton);
        }
        updateFinish.setTextColor(Color.WHITE);
        // Manual close: cancels the pending auto-close so that onUpdateFinish is not called twice.
        updateFinish.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(finishUpdateTimer != null)
                    finishUpdateTimer.cancel();
                if(callback != null) {
                    callback.onUpdateFinish();
                }
            }
        });

        final GradientDrawable gradient = new GradientDrawable();
        gradient.setColor(getResources().getColor(R.color.button_waiter_interaction));
        gradient.setCornerRadius(90);
        if (android.os.Build.VERSION.SDK_INT < 16) {
            progressBar.setBackgroundDrawable(gradient);
        } else {
            progressBar.setBackground(gradient);
        }

        // Measures the full width once and then collapses the bar to 1 px as its empty state. The
        // listener removes itself first; otherwise the relayout after the collapse would measure 1
        // px and set the step width to 0.
        progressBar.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() { //Catch when the layout is ready
                    @SuppressWarnings("deprecation") @Override
                    public void onGlobalLayout() {
                        progressBar.getViewTreeObserver().removeOnGlobalLayoutListener(this); //stop listening
                        progressbarViewWidth = progressBar.getWidth();
                        incrementStepWidth = progressbarViewWidth / totalSteps;

                        ViewGroup.LayoutParams params = progressBar.getLayoutParams();
                        // Same 1 px floor that updateProgress uses for an empty bar.
                        params.width = 1;

                        progressBar.setLayoutParams(params);
                    }
                });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers only when a view model is set and the owner has changed. If both owner fields
        // are null, nothing is observed, so setViewModel and setLifecycleOwner have to run before
        // the view is attached.
        if (loadMenuItemsViewModel != null && observedOwner != lifecycleOwner) {
            observedOwner = lifecycleOwner;
            // Menu loading progress is cast to int and drawn as sub-progress within the menus
            // step.
            loadMenuItemsViewModel.getLoadingProgress().observe(lifecycleOwner, (progress) -> {
                incrementWidthOnProcessingMenus((int) progress);
            });

            loadMenuItemsViewModel.getLoadingStatus().observe(lifecycleOwner, (status) -> {
                // The only call to updateFeedback, so this status is what carries the run on from
                // menus to feedback and the ending step.
                if (status == LoadMenuStatus.LOADED) {
                    updateFeedback();
                }
            });
        }
    }

    /**
     * Clamps the width, then animates for 200 ms. For a 700 px bar, 699 passes the width-2 test
     * and becomes 700, while 0 or a negative value becomes 1.
     */
    private void updateProgress(int width){
        if(width>progressbarViewWidth -2)
            width = progressbarViewWidth;
        if(width <= 0)
            width = 1;
        ResizeWidthAnimation anim = new ResizeWidthAnimation(progressBar, width);
        anim.setDuration(200);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Ends once all seven steps are counted or the bar is within 10 px of full. With a
                // 700 px bar and 100 px steps, seven steps give 700, which passes both tests.
                // finishUpdate ignores repeat calls once the button shows.
                if(currentStep == totalSteps || currentWidth >=progressbarViewWidth -10){
                    finishUpdate();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        progressBar.startAnimation(anim);
    }

    /**
     * Resets the counters and shows the bar. The "preparing" label lasts only until the posted
     * first step replaces it. The presenter answers through onUpdateSuccess, onUpdateError or
     * onConnectionError.
     */
    public void startUpdate(){
        currentWidth = 0;
        currentStep = 0;
        updateProgress(0);
        updateFinish.setVisibility(GONE);
        containerProgressbar.setVisibility(VISIBLE);
        label.setText(getResources().getString(R.string.preparing));
        DeviceData deviceData = DeviceFactory.createDeviceData(context , dba);
        updateProgressPresenter.update(deviceData);
        nextStep(getResources().getString(R.string.getting_data));
    }

    /**
     * Step two. It creates saveUpdates, which later steps read for the picture list and the reset
     * flags.
     */
    private void saveCapsule(Capsule capsule){
        nextStep(getResources().getString(R.string.saving_data));
        saveUpdates = new SaveUpdates(dba, getContext());
        saveUpdates.saveCapsule(capsule);
        updateMinimumComboPrice();
    }

    private void updateMinimumComboPrice(){
        nextStep(getResources().getString(R.string.calculating_minimum_combo_price));
        // When nothing was saved, pictures, menus and feedback are skipped and the run jumps to
        // the ending step, so only four steps are counted and the finish comes from
        // finishUpdateProgress.
        if(saveUpdates.hasSaved()){
            // The combo price recalculation runs on a separate thread, and its callback continues
            // to savePictures from there. That is why the following steps touch views only through
            // posted runnables.
            PelvifenThread thread = new PelvifenThread(() -> {
                UpdateMinimumComboPrice minimumComboPrice = new UpdateMinimumComboPrice(dba);
                minimumComboPrice.setCallback(() -> savePictures());
                minimumComboPrice.update();
            });
            thread.start();
        } else {
            finishUpdateProgress();
        }
    }

    private void savePictures(){
        nextStep(getResources().getString(R.string.downloading_the_images));
        // Uses the picture list gathered by saveUpdates. Each processed picture reports its
        // position for sub-progress.
        UpdatePicture updatePicture = new UpdatePicture(dba, saveUpdates.pics);
        updatePicture.setCallback(new UpdatePicture.UpdatePictureCallback() {
            @Override
            public void onProcessingPicture(int picPos) {
                incrementWidthOnProcessingPicture(picPos);
            }

            @Override
            public void onUpdatePictureFinish() {
                onUpdatePictureFinished();
            }
        });

        updatePicture.savePictures();

    }

    private void onUpdatePictureFinished() {
        updateMenus();
    }

    private void updateMenus() {
        nextStep(getResources().getString(R.string.updating_menus));
        // With no view model set, no menu load starts and the LOADED observer that leads on to
        // feedback is never registered.
        if(loadMenuItemsViewModel != null) {
            // Falls back to TABLE setup mode when the shared session preferences are absent.
            int setupMode = SetupMode.TABLE.getValue();
            if (PelvifenStatics.sessionPreferences != null) {
                setupMode = PelvifenStatics.sessionPreferences.getSetupMode();
            }
            loadMenuItemsViewModel.loadAllMenusInCache(context, setupMode);
        }
    }

    private void updateFeedback(){
        nextStep(getResources().getString(R.string.updating_feedback));
        // A failing feedback update is only logged; the run still goes on to the ending step.
        try {
            FeedbackUpdate feedbackUpdate = new FeedbackUpdate(getContext(), dba, getChooseServer());
            feedbackUpdate.update();
        } catch (Exception e){
            e.printStackTrace();
        }
        finishUpdateProgress();
    }

    /**
     * Server selection passed to FeedbackUpdate.
     */
    private UrlRequestBuilder.ChooseServer getChooseServer() {
        UrlRequestBuilder.ChooseServer chooseServer = UrlRequestBuilder.ChooseServer.PELVIFEN;
        try {
            String userEmail = dba.getUser().getEmail();
            // Email substrings pick the server: "teste." gives BETA and "alpha." gives ALPHA. Any
            // exception, such as a missing user, leaves PELVIFEN.
            if (userEmail.contains("teste."))
                chooseServer = UrlRequestBuilder.ChooseServer.BETA;
            else if (userEmail.contains("alpha."))
                chooseServer = UrlRequestBuilder.ChooseServer.ALPHA;
            else
                chooseServer = UrlRequestBuilder.ChooseServer.PELVIFEN;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return chooseServer;
    }

    /**
     * Last step. It applies each reset flag that saveUpdates recorded while saving, then always
     * refreshes the component module, sends the broadcasts and shows the finish button.
     */
    private void finishUpdateProgress(){
        nextStep(getResources().getString(R.string.ending_process));
        SaveUpdates.Flags flags = saveUpdates.getFlags();

        if(flags.getResetHourManager()){
            HourManager.init(dba);
        }

        if(flags.getResetConfigsVariables()){
            Configs.restartVariables();
        }

        if(flags.getResetLocalIp()){
            // Copies the configured local IP and port into UrlRequestBuilder's static fields
            // before refreshIpLocal runs.
            UrlRequestBuilder.localIp = Configs.getIpLocal(dba);
            UrlRequestBuilder.serverPort = Configs.getLocalServerPort(dba);
            Configs.refreshIpLocal(dba);
        }

        if(flags.getResetTheme()){
            // The theme is applied only when one is configured.
            if(Configs.getTheme(dba)!=null) {
                ThemeManager.setTheme(dba, Configs.getTheme(dba));
            }
        }

        if(flags.getDeleteCacheOfImages()){
            // Deletes the app's whole cache directory through deleteDir.
            deleteCache(context);
        }

        if(flags.getClearCacheOfMenu()){
            CacheManager.clearCache();
        }

        PelvifenModules.updateComponentsModule(context);

        sendBroadcasts(flags);

        finishUpdate();
    }

    /**
     * The main-screen refresh and the pager refresh exclude each other: when both flags are set,
     * only RefreshMainScreen is sent. The other actions are independent. All are sent through
     * LocalBroadcastManager, so only receivers in this process get them.
     */
    private void sendBroadcasts(SaveUpdates.Flags flags){
        if(flags.getSendBroadcastUpdateVisualIdentity()) {
            sendBroadcast("updateVisualIdentity");
        }

        if (flags.getSendBroadcastRefreshMainScreen()) {
            sendBroadcast("RefreshMainScreen");
        } else if(flags.getSendBroadcastRefreshViewPager()){
            sendBroadcast("RefreshPagerView");
        }

        if(flags.getSendBroadcastSettingsChanged()){
            sendBroadcast("settingsChanged");
        }

        if(flags.getSendBroadcastRefreshMenus()){
            sendBroadcast("RefreshMenus");
        }
    }

    private void sendBroadcast(String action){
        Intent local = new Intent();
        local.setAction(action);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(local);
    }

    /**
     * Example: with 10 pictures, a 100 px step width and currentWidth 400 after step four,
     * position 4 gives 100/10*4 = 40. The bar moves to 440 and the label shows 4 of 10.
     */
    private void incrementWidthOnProcessingPicture(final int picPos){
        handler.post(new Runnable() {
            @Override
            public void run() {
                int picNum = saveUpdates.pics.size();
                float widthPerPicture = (float)incrementStepWidth/(float)picNum;
                float incrementtotal = widthPerPicture*picPos;
                int updateWidth = currentWidth+(int)incrementtotal;
                updateProgress(updateWidth);
                String updatePicLabel = String.format(getResources().getString(R.string.updating_image), picPos, picNum);
                label.setText(updatePicLabel);
            }
        });
    }

    /**
     * Menu progress is split into a fixed four parts. Progress 2 with a 100 px step width and
     * currentWidth 500 draws the bar at 550.
     */
    private void incrementWidthOnProcessingMenus(final int progress){
        handler.post(() -> {
            int menuNum = 4;
            float widthPerMenu = (float)incrementStepWidth/(float)menuNum;
            float incrementTotal = widthPerMenu * progress;
            int updateWidth = currentWidth + (int)incrementTotal;
            updateProgress(updateWidth);
        });
    }

    /**
     * Posted so the counters and the label change on the handler thread in call order. Each call
     * adds one to currentStep and one step width to currentWidth.
     */
    private void nextStep(final String message){
        handler.post(new Runnable() {
            @Override
            public void run() {
                currentStep++;
                currentWidth+=incrementStepWidth;
                updateProgress(currentWidth);
                label.setText(message);
            }
        });
    }

    public void setCallback(UpdateProgressViewCallback callback){
        this.callback = callback;
    }

    /**
     * The visibility check means only the first call acts: animation end and finishUpdateProgress
     * can both call this, and only the first shows the button and starts a timer.
     */
    private void finishUpdate(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(updateFinish.getVisibility() == VISIBLE)
                    return;
                updateFinish.setText(updateFinishText);
                ViewGroup.LayoutParams params = progressBar.getLayoutParams();
                params.width = 1;

                progressBar.setLayoutParams(params);

                containerProgressbar.setVisibility(GONE);
                updateFinish.setVisibility(VISIBLE);
                startFinishUpdateTimer();
            }
        });
    }

    private void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Depth-first: children go before their directory, since File.delete fails on a non-empty
     * directory. It returns false at the first failure and leaves the rest; null or missing paths
     * return false.
     */
    private boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String child : children) {
                boolean success = deleteDir(new File(dir, child));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if(dir!= null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * onUpdateFinish comes from the button or the two-second timer, after either success or error.
     * onUpdateErrorLogout comes only from a not-authorized token refresh.
     */
    public interface UpdateProgressViewCallback{
        void onUpdateFinish();
        void onUpdateErrorLogout();
    }

    /**
     * Fires after 2000 ms on the Timer's own thread, so the callback is posted back to the
     * handler.
     */
    private  void startFinishUpdateTimer(){
        finishUpdateTimer = new Timer();
        finishUpdateTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(callback != null){
                            callback.onUpdateFinish();
                        }
                    }
                });
            }
        },2000);
    }

    /**
     * Error path. Unlike finishUpdate it does not check visibility; it swaps the button text for
     * the connection error, then starts the same auto-close timer.
     */
    private void showErrorButton(){
        handler.post(() -> {
            ViewGroup.LayoutParams params = progressBar.getLayoutParams();
            params.width = 1;

            progressBar.setLayoutParams(params);

            containerProgressbar.setVisibility(GONE);
            updateFinish.setText(getResources().getString(R.string.waiter_update_connection_error));
            updateFinish.setVisibility(VISIBLE);
            startFinishUpdateTimer();
        });
    }

    /**
     * Stamps the returned device with the current time and saves it. Any failure here is only
     * logged, and saving the capsule still goes ahead.
     */
    @Override
    public void onUpdateSuccess(Capsule response) {
        try{
            Tablets tablets = response.getDevice();
            tablets.setUpdatedAt(new Date());
            dba.saveTablet(tablets);
        } catch (Exception e){
            e.printStackTrace();
        }

        saveCapsule(response);
    }

    @Override
    public void onUpdateError() {
        showErrorButton();
    }

    @Override
    public void onConnectionError() {
        showErrorButton();
    }

    /**
     * The context field has to be a BaseActivity here and in the next handler, otherwise the cast
     * throws ClassCastException.
     */
    @Override
    public void onRefreshTokenInvalidValues() {
        ((BaseActivity) context).genericErrorDialog();
    }

    @Override
    public void onRefreshTokenGenericError() {
        ((BaseActivity) context).genericErrorDialog();
    }

    /**
     * Relies on setCallback having run, since callback is used here without a null check.
     */
    @Override
    public void onRefreshTokenNotAuthorizedError() {
        callback.onUpdateErrorLogout();
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
