/*
 * Home screen activity: onCreate runs the initial setup, may jump straight to checkout when a
 * saved payment exists, inflates the home fragment, registers three broadcast receivers and starts
 * a background check of local orders. Focus changes, touches and resumes all restart the
 * inactivity timer, and the first resume of each instance also starts the movement monitor
 * service, the screen timeout and the ANR watchdog. The first-session flag is set true in onCreate
 * and false in onPause, so the cart drawer opens only on focus before the first pause. Receivers
 * registered in onCreate are unregistered in onDestroy.
 */
package com.pelvifen.features.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelvifen.R;
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics;
import com.pelvifen.core.analytics.PelvifenTracker;
import com.pelvifen.core.analytics.events.GenericTextEvent;
import com.pelvifen.core.anr_watchdog.ANR;
import com.pelvifen.core.commons.InitialSetup;
import com.pelvifen.core.configs.Configs;
import com.pelvifen.core.connectionnewapi.ConfigurationNewApiLocalServerContract;
import com.pelvifen.core.connectionnewapi.newtasks.ConfigurationNewApiLocalServerTask;
import com.pelvifen.core.controls.BackControl;
import com.pelvifen.core.device.FileUtils;
import com.pelvifen.core.entities.UserMode;
import com.pelvifen.core.tasks.GetCheckTask;
import com.pelvifen.core.threadmanager.PelvifenThread;
import com.pelvifen.core.wifisetup.WifiService;
import com.pelvifen.lanlelor.domain.Settings;
import com.pelvifen.lanlelor.domain.Users;
import com.pelvifen.features.base.feature.BaseActivity;
import com.pelvifen.features.menu.cacheinformation.CacheManager;
import com.pelvifen.features.orders.OrderStorage;
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentInfo;
import com.pelvifen.features.sensor.TabletMovementMonitorService;
import com.pelvifen.features.visualizebill.newvisualizebill.view.VisualizeBillActivity;
import com.pelvifen.features.waiterinteraction.UpdateProcessDialog;
import com.pelvifen.features.zxing.QRCodeCaptureActivity;

import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends BaseActivity implements ConfigurationNewApiLocalServerContract {
	/**
	 * Local receiver for "settingsChanged"; it refreshes the waiter configuration on each
	 * broadcast.
	 */
	private BroadcastReceiver receiver;
	private BroadcastReceiver receiverTableSet;

	/**
	 * Makes the one-time block in onResume run only on the first resume of this instance.
	 */
	private boolean wasInitialized = false;
	private InitialSetup initialSetup;


    public static final String START_WIFI_SERVICE = "startWifiService";

	/**
	 * Each broadcast schedules a single start of WifiService 25000 ms (25 s) later, as a
	 * foreground service on API 26 and up. The task cancels its own Timer so the timer thread ends
	 * after that one run.
	 */
	private BroadcastReceiver startWifiService = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, final Intent intent) {

			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					timer.cancel();
					Intent it = new Intent(context, WifiService.class);
					if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.O) {
						startForegroundService(it);
					} else {
						startService(it);
					}
				}
			}, 25000L);
		}
	};

    /**
     * Boxed Boolean that shouldOpenDrawer unboxes; onCreate assigns it before any focus event can
     * read it.
     */
    private Boolean createdForTheFirstTimeSinceTheAppWasOpened;


	@Override
	public void onBackPressed() {
		// Back presses are swallowed unless BackControl currently allows them.
		if (BackControl.getBackActivated()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        createdForTheFirstTimeSinceTheAppWasOpened = true;

		// Runs before the cloud payment check and the fragment, which both rely on the shared
		// database access.
		initialSetup = new InitialSetup(getApplicationContext(), PelvifenStatics.databaseAccess);
		initialSetup.init();

		// Only in cloud-request mode does a stored payment send the user directly to checkout.
		if(Configs.isRequestToCloud(PelvifenStatics.databaseAccess)) {
			verifyIfHasPayment();
		}

		final HomeFragment main = HomeFragment.newInstance(PelvifenStatics.databaseAccess, getOpenOrderDialogListener());

		main.setOnLanguageChangedListener(this::onLanguageChanged);
		main.setListener(new HomeFragment.MainFragmentListener() {

			@Override
			public void closeBill() {
				oldCloseBill();
			}

			@Override
			public void openWaiterInteractionDialog() {
				HomeActivity.this.openWaiterInteractionDialog();
			}

		});
		inflateFragment(main);

		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				setHasWaiterConfig();
			}
		};

		// Captures the fragment so a table broadcast can refresh its table button text.
		receiverTableSet = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				main.updateTextTableButton();
			}
		};


		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("settingsChanged"));
		LocalBroadcastManager.getInstance(this).registerReceiver(receiverTableSet, new IntentFilter("receiverTableSet"));

		// Registered on the application context, so onDestroy must unregister it on that same
		// context.
		getApplicationContext().registerReceiver(startWifiService, new IntentFilter(START_WIFI_SERVICE));

		// This runs on a PelvifenThread, off the main thread. Any exception is printed and dropped.
		PelvifenThread checkLocalOrders = new PelvifenThread(PelvifenThread.Type.HOME, () -> {
			try {
				checkLocalOrders();
			} catch(Exception e) {
				e.printStackTrace();
			}
		});
		checkLocalOrders.start();

	}

	private void verifyIfHasPayment() {
		List<PaymentInfo> paymentInfos = getDb().paymentInfoDAO().getAll();
		// Only the first payment is used; an empty list or a null first entry leaves the user on
		// the home screen.
		if(paymentInfos.size() > 0 && paymentInfos.get(0) != null) {
			navigateDirectToCheckout(paymentInfos);
		}
	}

	private void navigateDirectToCheckout(List<PaymentInfo> paymentInfos) {
		Intent intent = new Intent(this, VisualizeBillActivity.class);
		intent.putExtra("go_to_checkout", true);
		intent.putExtra("payment_info", paymentInfos.get(0));
		startActivity(intent);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Gaining focus restarts the inactivity timer and losing focus stops it.
		if (hasFocus) {
			cancelTimerInactive();
			initializeTimerInactive();

            // Between onCreate and the first onPause, a non-empty cart opens the drawer and
            // records an analytics event.
            if(shouldOpenDrawer()) {
                openDrawer();
                registerEvent(getResources().getString(R.string.app_opened_with_products_in_cart));
            }
		} else {
			cancelTimerInactive();
		}
		super.onWindowFocusChanged(hasFocus);
	}

    public Boolean shouldOpenDrawer() {
        // True only while the first-session flag holds, a cart view exists and the cart has items.
        return createdForTheFirstTimeSinceTheAppWasOpened &&
                getCartView() != null && !getCartView().cartIsEmpty();
    }

    private void registerEvent(String title) {
        new PelvifenTracker(getActivity()).trackEvent(new GenericTextEvent(title));
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch resets the inactivity timer before normal dispatch.
		cancelTimerInactive();
		initializeTimerInactive();

		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onResume() {
		cancelTimerInactive();
		initializeTimerInactive();

		// The local server IP is refreshed on each resume, ahead of the configuration task that
		// may need it.
		initialSetup.refreshLocalServerIp();
		new ConfigurationNewApiLocalServerTask(this).execute();

		if (!wasInitialized) {
			wasInitialized = true;
			// One-time setup on first resume: initialize, start the movement monitor service,
			// apply the screen timeout and set up the ANR watchdog.
			initialize(false, 1, "", PelvifenStatics.databaseAccess, Configs.hasOrders(PelvifenStatics.databaseAccess), null);

			Intent it = new Intent(getActivity().getApplicationContext(), TabletMovementMonitorService.class);

			if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.O) {
				getActivity().startForegroundService(it);
			} else {
				getActivity().startService(it);
			}

			setScreenOffTimeout();

			ANR anr = new ANR();
			anr.setThrowException(true);
		}
		super.onResume();

		// Runs after super.onResume so the update dialog is shown on a resumed activity.
		openUpdateProcessDialog();

		enableCartButton();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Applies the new locale, clears cached menu data and recreates the screen by finishing and
	 * restarting it with the same intent.
	 */
	public void onLanguageChanged(Configuration newConfig) {
		getResources().updateConfiguration(newConfig, getResources().getDisplayMetrics());
		CacheManager.clearCache();
		Intent intent = getIntent();
		finish();
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		// Tracker events are flushed before the receivers are removed and the activity is torn
		// down.
		getPelvifenTracker().flush();

		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiverTableSet);
		getApplicationContext().unregisterReceiver(startWifiService);

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		cancelTimerInactive();

        // Ends the first-session window, so later focus gains no longer open the drawer.
        createdForTheFirstTimeSinceTheAppWasOpened = false;
	}

	public void oldCloseBill() {
		// Seller mode calls the waiter; with tabs a QR scan starts with request code 3; otherwise
		// the close-order dialog opens with null.
		if (UserMode.isSellerMode(this)) {
			showDialogWaiterCalled(getResources().getString(R.string.waiter_checkout));
		} else if (Configs.hasTabs(getSessionPreferences())) {
			Intent integratorIntent = new Intent(this, QRCodeCaptureActivity.class);
			integratorIntent.setAction("com.pelvifen.android.SCAN");
			integratorIntent.putExtra("SCAN_MODE", "QR_CODE_MODE");
			startActivityForResult(integratorIntent, 3);
		} else {
			oldCloseOrderDialog(null);
		}
	}

    @Override
    public void successConfigurationNewApi() {
    }

    @Override
    public void errorConfigurationNewApi() {
    }

	private void checkLocalOrders() {
		// If reading the user fails, user stays null and the check task is still built with it.
		Users user = null;
		try {
			user = PelvifenStatics.databaseAccess.getUser();
		} catch(Exception e) {
			e.printStackTrace();
		}
		GetCheckTask getCheckTask = new GetCheckTask(OrderStorage.getTab(PelvifenStatics.databaseAccess).getCode(), user, getActivity().getApplicationContext());
		// A non-empty meal list is stored; a null or empty result clears the stored meals to null,
		// so readers see null instead of an empty list.
		getCheckTask.setOnCheckReceivedListener(sentMeals -> {
				if(sentMeals != null && sentMeals.size() > 0) {
                    OrderStorage.setTabletOrderedMeals(sentMeals);
				}
                else {
                    OrderStorage.setTabletOrderedMeals(null);
                }
		});
	}


	@Override
	public Context getMContext() {
		return getApplicationContext();
	}

	private void openUpdateProcessDialog() {
		Calendar now = Calendar.getInstance();

		Calendar lastOpened = null;
		try {
			Settings lastOpenedTime = PelvifenStatics.databaseAccess.getSettingsByType("last_time_version_update_process_popup_was_opened");
			if (lastOpenedTime != null) {
				// The setting holds epoch milliseconds as text; a value that does not parse throws
				// and is caught below.
				long lastOpenedMillis = Long.parseLong(lastOpenedTime.getValue());
				lastOpened = Calendar.getInstance();
				lastOpened.setTimeInMillis(lastOpenedMillis);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}

		boolean lastOpenedIsToday = false;
		if (lastOpened != null) {
			int lastOpenedDay = lastOpened.get(Calendar.DAY_OF_YEAR);
			int currentDay = now.get(Calendar.DAY_OF_YEAR);
			// Year is compared too, so the same day of year in a previous year does not count as
			// today.
			lastOpenedIsToday = lastOpenedDay == currentDay && lastOpened.get(Calendar.YEAR) == now.get(Calendar.YEAR);
		}

		// Only the calendar date is compared. A stored value that is missing or does not parse as a
		// long leaves lastOpened null, which counts as never opened.
		int currentHour = now.get(Calendar.HOUR_OF_DAY);
		// Never opened before: show right away; otherwise only on a new day after 5 AM
		boolean canOpenUpdateDialog = lastOpened == null || (!lastOpenedIsToday && currentHour >= 5);

		// Example: last opened yesterday, now 04:30 gives hour 4, below 5, so nothing is shown; at
		// 05:00 the dialog can open, provided none is already open and MDM is off.
		if (canOpenUpdateDialog && !getUpdateDialogIsOpened() && !Configs.isMDMEnabled(getApplicationContext())) {
			
			// Once the user starts an update, the activity switches into its updating-app state.
			UpdateProcessDialog.UpdateProcessDialogCallback callback = new UpdateProcessDialog.UpdateProcessDialogCallback() {
				@Override
				public void updateStarted() {
					enableUpdatingApp();
				}
			};

			// The Pelvifen file is checked first, so if both files exist only the PELVIFEN dialog
			// shows; with neither file nothing opens and the open flag stays unset.
			if (FileUtils.pelvifenSoftwareFileExists(this)) {
				setUpdateDialogIsOpened(true);
				new UpdateProcessDialog(this, UpdateProcessDialog.TypeUpdate.PELVIFEN, callback).show();
			} else if (FileUtils.lockSoftwareFileExists(this)) {
				setUpdateDialogIsOpened(true);
				new UpdateProcessDialog(this, UpdateProcessDialog.TypeUpdate.LOCK, callback).show();
			}

		}
	}
}
