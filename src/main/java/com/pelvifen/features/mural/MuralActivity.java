/*
 * Shows the establishment's advertisements in a MuralFragment inside an activity with a back
 * button and a cart button. onCreate sets up the screen and two local broadcast receivers, then
 * calls initMural. initMural loads and filters the ads on a background executor and builds or
 * refreshes the fragment on the main thread. The ads field is written by the background work and
 * read afterwards in onPostExecute. If the fragment manager has already saved its state, the
 * fragment step is deferred through pendingMuralInit and run in onResume.
 */
package com.pelvifen.features.mural;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelvifen.R;
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics;
import com.pelvifen.core.configs.ColorManager;
import com.pelvifen.core.configs.Configs;
import com.pelvifen.core.entities.ColorManipulate;
import com.pelvifen.core.tasks.PelvifenThreadManager;
import com.pelvifen.lanlelor.domain.EstablishmentAdvertisements;
import com.pelvifen.features.base.feature.BaseActivity;

import java.util.List;

public class MuralActivity extends BaseActivity {

	private MuralFragment muralFragment;
	private List<EstablishmentAdvertisements> ads;
	/**
	 * Set when ads arrive after state was saved, because committing a fragment transaction then
	 * throws; onResume clears it and performs the pending update.
	 */
	private boolean pendingMuralInit;
	private BroadcastReceiver receiver;
	/**
	 * A local "reInitMuralActivity" broadcast reloads the ads and rebuilds or refreshes the mural.
	 */
	private BroadcastReceiver reInitMuralActivity = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			initMural();
		}
	};

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);

		if (!hasFocus)
		{

			this.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addToContentLayout(R.layout.activity_mural);

		LinearLayout container = (LinearLayout) findViewById(R.id.container);
		container.setBackgroundColor(ColorManager.INSTANCE.getColor1(this));

        // The container is forced to fill its parent in both directions, whatever sizes the layout
        // file gives it.
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        container.setLayoutParams(params);

		initialize(true, 1,getResources().getString(R.string.action_bar_back), 
				PelvifenStatics.databaseAccess, Configs.hasOrders(PelvifenStatics.databaseAccess), null);

		// A local "settingsChanged" broadcast re-reads the waiter configuration.
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				setHasWaiterConfig();
			}
		};

		LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
				new IntentFilter("settingsChanged"));
		
		LocalBroadcastManager.getInstance(this).registerReceiver(reInitMuralActivity, new IntentFilter("reInitMuralActivity"));
		
		int baseColor = ColorManipulate.getBaseColor(ColorManager.INSTANCE.getColor1(this));
		getActionBar_2().enableBackButton(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		}, baseColor);
		enableCartButton();
		initMural();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both receivers are registered in onCreate and released here so they stop receiving after
		// the activity is gone.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(reInitMuralActivity);
	}
	
	private void initMural() {
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				initializeAds();
				return null;
			}
			@Override
			public void onPostExecute(Void result) {
				// Nothing is created or refreshed when no ads remain after filtering, so an
				// earlier mural stays as it was.
				if(ads != null && ads.size() > 0){
					if (getSupportFragmentManager().isStateSaved()) {
						pendingMuralInit = true;
						return;
					}
					initMuralFragment();
				}
			}
		};
		// Runs on the shared executor from PelvifenThreadManager instead of AsyncTask's default
		// one.
		task.executeOnExecutor(PelvifenThreadManager.getInstance().getOtherExecutor());
	}

	private void initializeAds(){

		try {
			// Any failure is printed and leaves ads at its previous value, which is null before
			// the first load.
			ads = PelvifenStatics.databaseAccess.getEstablishmentAdvertisements();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (ads == null)
			return;

		for (EstablishmentAdvertisements ad : ads) {
			try {
				// Refreshes each ad's linked advertisement from the database so the type checked
				// below is loaded.
				PelvifenStatics.databaseAccess.getDatabaseHelper().getAdvertisementDao().refresh(ad.getAdvertisement());
			} catch (java.sql.SQLException e) {
				e.printStackTrace();
			}
		}

		// drop unavailable ads and sponsor ads
		for(int i = 0 ; i < ads.size() ; ++i){
			if(!ads.get(i).isAvailable() || (ads.get(i).getAdvertisement().getType() != null && 
					(ads.get(i).getAdvertisement().getType().equalsIgnoreCase("sponsor")) )){
				ads.remove(i);
				--i;
			}
		}
	}

	private void initMuralFragment(){

		// The fragment is created only once; later loads pass the new ads to the existing one
		// instead of replacing it.
		if(muralFragment != null)
			muralFragment.reInitMuralFragment(PelvifenStatics.databaseAccess, ads, getOpenOrderDialogListener());
		else {
			muralFragment = MuralFragment.newInstance(PelvifenStatics.databaseAccess, ads, getOpenOrderDialogListener());
			replaceFragment(muralFragment, false,
					R.id.lt_activity_mural_fragment, false, R.anim.anim_frag_categories);
		}
	}
	
	private void replaceFragment(Fragment fragment, boolean addToCurrentStack,
			int container, boolean invalidateBackStack, int nextAnim) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// The custom enter animation is applied only when invalidateBackStack is true.
		if (invalidateBackStack)
			transaction.setCustomAnimations(nextAnim, android.R.anim.fade_out);
		transaction.replace(container, fragment);
		if (addToCurrentStack) {
			transaction.addToBackStack(null);
		} else {
			// When not adding to the back stack, every back stack entry is popped, so the new
			// fragment is left without back navigation to earlier ones.
			getSupportFragmentManager().popBackStack(null,
					FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();
	}

	@Override
	protected void onPause() {
		super.onPause();
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}

	@Override
	protected void onResume() {
		super.onResume();
		overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
		// Completes an update deferred by onPostExecute now that transactions can be committed
		// again.
		if (pendingMuralInit) {
			pendingMuralInit = false;
			initMuralFragment();
		}
	}
}
