/*
 * Refreshes the device's data from the cloud and then reloads the menus, showing progress as it
 * goes. onCreate builds a presenter with a cloud service and asks it to update only when a user is
 * stored. The presenter answers through onUpdateUpdateSuccess or onUpdateUpdateError, and both end
 * in onUpdate. A complete capsule is saved by SaveUpdatesTask, whose onSave starts image saving
 * and menu caching. When the menu load reaches LOADED, the app returns to the splash screen. A
 * failed or incomplete response shows a toast and closes the activity.
 */
package com.pelvifen.features.update;

import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import br.com.pelvifen.web.api.Capsule;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics;
import com.pelvifen.core.entities.UrlBuilder;
import com.pelvifen.core.listeners.SaveUpdatesListener;
import com.pelvifen.core.listeners.UpdateEstablishmentListener;
import com.pelvifen.core.rotations.RotationTablePullingModuleKt;
import com.pelvifen.core.session.SetupMode;
import com.pelvifen.core.tasks.PelvifenThreadManager;
import com.pelvifen.core.tasks.SaveImagesTask;
import com.pelvifen.core.tasks.SaveUpdatesTask;
import com.pelvifen.core.threadmanager.ExecutorManager;
import com.pelvifen.lanlelor.domain.Pictures;
import com.pelvifen.lanlelor.domain.Tablets;
import com.pelvifen.lanlelor.domain.Users;
import com.pelvifen.features.base.feature.BaseActivity;
import com.pelvifen.features.base.network.service.CloudService;
import com.pelvifen.features.menutest.loadinformation.constant.LoadMenuStatus;
import com.pelvifen.features.menutest.loadinformation.repository.LoadMenuItemsRepository;
import com.pelvifen.features.menutest.loadinformation.viewmodel.LoadMenuItemsViewModel;
import com.pelvifen.features.menutest.loadinformation.viewmodel.LoadMenuItemsViewModelFactory;
import com.pelvifen.features.payments.mercadopago.network.service.RetrofitClient;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

import org.koin.core.context.GlobalContextExtKt;

public class UpdateActivity extends BaseActivity implements UpdateEstablishmentListener,
        SaveUpdatesListener, UpdateContract.View {

    /**
     * Maximum of the progress bar; the save task's increments and the four menu steps share this
     * range.
     */
    private final int TOTAL_PROGRESS_BAR = 10000;
    private boolean updateImages = true;
    private TextView tvAt;
    private ProgressBar pbAt;
    private DatabaseAccess dba;
    private LoadMenuItemsViewModel loadMenuItemsViewModel;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with taking PelvifenStatics.databaseAccess in onCreate.
        dba.releaseAccess();
        dba = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);

        dba = PelvifenStatics.databaseAccess;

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

        LoadMenuItemsRepository repository = LoadMenuItemsRepository.Companion.getInstance(dba);
        LoadMenuItemsViewModelFactory factory = new LoadMenuItemsViewModelFactory(repository);
        loadMenuItemsViewModel = new ViewModelProvider(this, factory).get(LoadMenuItemsViewModel.class);

        UpdatePresenter updatePresenter = new UpdatePresenter(this);
        updatePresenter.setView(this);
        // The cloud base URL is built from stored data, so dba must be set before this line.
        updatePresenter.setCloudService(new RetrofitClient()
                .cloudClient(UrlBuilder.buildCloudUrl(dba)).create(CloudService.class));

        // Defaults to true when the launching intent has no UpdateImages extra.
        updateImages = getIntent().getBooleanExtra("UpdateImages", true);

        tvAt = (TextView) findViewById(R.id.tv_update_status);
        pbAt = (ProgressBar) findViewById(R.id.pb_update);
        tvAt.setText(getString(R.string.tidying_the_kitchen));
        pbAt.setMax(TOTAL_PROGRESS_BAR);

        // If reading the user failed or none is stored, no request is sent and the screen stays on
        // the status text.
        if (user != null) {
            updatePresenter.update(DeviceFactory.createDeviceData(this, dba));
        }
    }

    @Override
    public void onUpdate(Capsule capsule) {

        if (capsule != null) {
            switch (capsule.getCode()) {
                case 200:

                    // Saving needs both establishment and languages; if either is missing, local
                    // data is reset through dba.reset and the activity closes, as the toast asks
                    // the user to log in again.
                    if (capsule.getEstablishment() != null && capsule.getLanguages() != null) {
                        tvAt.setText(getString(R.string.tv_saving_data));
                        // The task gets this activity as its context and as its save listener,
                        // which receives onSaveProgress and onSave.
                        SaveUpdatesTask saveUpdatesTask = new SaveUpdatesTask(
                                capsule.getEstablishment(),
                                capsule.getLanguages(),
                                this
                        );

                        saveUpdatesTask.setSaveListener(this);

                        //noinspection deprecation
                        saveUpdatesTask.executeOnExecutor(PelvifenThreadManager.getInstance().getUpdateExecutor());
                    } else {
                        Toast.makeText(getApplicationContext(), "Erro ao atualizar o dispositivo, por favor, faça o login novamente", Toast.LENGTH_LONG).show();

                        try {
                            dba.reset();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        finish();
                    }
                    break;
                // Any code other than 200 closes the activity the same way.
                case 1:
                    Toast.makeText(getApplicationContext(), "Erro ao atualizar o dispositivo, por favor, faça o login novamente", Toast.LENGTH_LONG).show();
                    finish();
                    break;
                default:
                    Toast.makeText(getApplicationContext(), "Erro ao atualizar o dispositivo, por favor, faça o login novamente", Toast.LENGTH_LONG).show();
                    finish();
                    break;
            }
        } else {
            Toast.makeText(getApplicationContext(), "Erro ao atualizar o dispositivo, por favor, faça o login novamente", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void onSave() {
        // saveImages only queues tasks, so it can run on the calling thread. The menu load is
        // posted to the UI thread because it changes views and registers LiveData observers, which
        // must happen on the main thread.
        saveImages();
        runOnUiThread(this::saveMenus);
    }

    public void saveImages() {
        List<Pictures> picturesList = null;
        try {
            picturesList = dba.getPictures();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A failed read leaves the list null, so no images are saved, but onSave still loads the
        // menus.
        if (picturesList == null) return;

        for (Pictures picture : picturesList) {
            // Each picture gets its own task, all queued on the shared save-image executor.
            SaveImagesTask saveImagesTask = new SaveImagesTask(picture, dba, false);

            //noinspection deprecation
            saveImagesTask.executeOnExecutor(ExecutorManager.getInstance().getSaveImageTaskExecutor());
        }
    }

    private void saveMenus() {
        tvAt.setText(getResources().getString(R.string.saving_menus));
        // Menu loading fills whatever the save task left. Example: at progress 6000, the remaining
        // 4000 split into 4 steps gives 1000 per progress event; integer division drops any
        // remainder.
        int remainingProgress = TOTAL_PROGRESS_BAR - pbAt.getProgress();
        int menuIndicatorsCount = 4;
        int progressPerIndicator = remainingProgress / menuIndicatorsCount;

        // Each emission adds the same fixed step whatever value it carries; both observers follow
        // this activity's lifecycle.
        loadMenuItemsViewModel.getLoadingProgress().observe(this,
                progress -> {
                    pbAt.incrementProgressBy(progressPerIndicator);
                }
        );

        loadMenuItemsViewModel.getLoadingStatus().observe(this,
                loadMenuStatus -> {
                    if (loadMenuStatus == LoadMenuStatus.LOADED) {
                        onFinishedUpdate();
                    }
                }
        );

        // Without session preferences, the table setup mode is used.
        int setupMode = getSessionPreferences() != null ? getSessionPreferences().getSetupMode() : SetupMode.TABLE.getValue();

        loadMenuItemsViewModel.loadAllMenusInCache(this, setupMode);
    }

    private void onFinishedUpdate() {
        reloadLoggedInModules();
        goToSplash(this, null);
    }

    private void reloadLoggedInModules() {
        // Unloading first drops the module's current definitions so the load that follows
        // registers them again.
        GlobalContextExtKt.unloadKoinModules(RotationTablePullingModuleKt.getRotationTablePullingModule());
        GlobalContextExtKt.loadKoinModules(RotationTablePullingModuleKt.getRotationTablePullingModule());
    }

    @Override
    public void onSaveProgress(int progress) {
        // progress is a delta added to the bar, not an absolute position.
        pbAt.incrementProgressBy(progress);
    }

    @Override
    public void onUpdateUpdateSuccess(Capsule capsule) {
        // The device is stamped with the current time before saving; a failed save is only logged.
        // If capsule is null, getDevice throws, the error is logged, and onUpdate(null) then shows
        // the failure toast.
        try {
            Tablets tablet = capsule.getDevice();
            tablet.setUpdatedAt(new Date());
            dba.saveTablet(tablet);
        } catch (Exception e) {
            e.printStackTrace();
        }

        onUpdate(capsule);
    }

    @Override
    public void onUpdateUpdateError() {
        // Handles a failed request the same way as an empty capsule.
        onUpdate(null);
    }
}
