/*
 * Drives the home screen: an ad carousel, a side menu, the establishment logo, the Wi‑Fi password,
 * free-text messages, a language flag picker, a table button and a lock dialog, all read from
 * DatabaseAccess and Configs and painted with one base color. onCreate registers three local
 * broadcasts ("RefreshMainScreen", "RefreshPagerView", "RefreshSidebarMenu") that rebuild parts of
 * the screen, and onDestroy unregisters them. onResume restarts the Wi‑Fi and battery receivers,
 * recomputes the base color and runs resumeMainFragment. resumeMainFragment sends the user to the
 * splash or login screen when no table or no user is stored, and otherwise refreshes the screen.
 * Most view updates are posted to a Handler created in onCreate, so they run on the main thread
 * after the current work.
 */
package com.pelvifen.features.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import br.com.pelvifen.web.api.LocalServer;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.components.alertmessage.SystemAlert;
import com.pelvifen.components.list.VerticalPageLoopRecyclerView;
import com.pelvifen.components.wifiindicator.WifiState;
import com.pelvifen.core.battery.BatteryReceiver;
import com.pelvifen.core.commons.DIPtoPixel;
import com.pelvifen.core.configs.ColorManager;
import com.pelvifen.core.configs.Configs;
import com.pelvifen.core.connection.CheckConnectivity;
import com.pelvifen.core.controls.BackControl;
import com.pelvifen.core.controls.Language;
import com.pelvifen.core.entities.ColorManipulate;
import com.pelvifen.core.entities.UrlBuilder;
import com.pelvifen.core.fonts.FontFactory;
import com.pelvifen.core.listeners.OpenOrderDialogListener;
import com.pelvifen.core.session.SetupMode;
import com.pelvifen.core.session.preferences.SessionPreferences;
import com.pelvifen.core.utils.Utils;
import com.pelvifen.core.wifisetup.WifiReceiver;
import com.pelvifen.core.wifisetup.WifiService;
import com.pelvifen.lanlelor.domain.Advertisements;
import com.pelvifen.lanlelor.domain.EstablishmentAdvertisements;
import com.pelvifen.lanlelor.domain.Settings;
import com.pelvifen.lanlelor.domain.Users;
import com.pelvifen.features.about.AboutActivity;
import com.pelvifen.features.androidsupportv4view.AdvertisementAdapter;
import com.pelvifen.features.androidsupportv4view.AdvertisementUtils;
import com.pelvifen.features.androidsupportv4view.InformationManager;
import com.pelvifen.features.base.feature.BaseActivity;
import com.pelvifen.features.commons.PelvifenToast;
import com.pelvifen.features.commons.SideHomeScreen;
import com.pelvifen.features.feedback.FeedbackActivity;
import com.pelvifen.features.language.LanguageManager;
import com.pelvifen.features.login.LoginActivity;
import com.pelvifen.features.menu.MenuActivity;
import com.pelvifen.features.mural.MuralActivity;
import com.pelvifen.features.orders.ImageAndMessageDialog;
import com.pelvifen.features.orders.OrderStorage;
import com.pelvifen.features.visualizebill.newvisualizebill.view.VisualizeBillActivity;
import com.pelvifen.features.web.WebActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;

public class HomeFragment extends Fragment {

	/**
	 * Setting type passed to dba.getSettingByType to read the generic home message.
	 */
	public static final String HOME_MESSAGE = "main_message";
	/**
	 * Setting type passed to dba.getSettingByType to read the Wi‑Fi password shown on the screen.
	 */
	public static final String WIFI_PASSWORD = "wifi_password";

	/**
	 * Set in onAttach and cleared in onDetach; onCreate uses it for LocalBroadcastManager, so it
	 * must be attached by then.
	 */
	private Activity mActivity;
	private DatabaseAccess dba;
	/**
	 * Holds the last user read in resumeMainFragment; if that read throws, the field keeps its
	 * previous value.
	 */
	private Users logged = null;
	/**
	 * Created in onCreate with the no-argument constructor, so it posts to the looper of the
	 * thread that ran onCreate (the main thread); updateTextTableButton posts to it without a null
	 * check.
	 */
	private Handler handler = null;
	private View view;
	private SystemAlert systemAlert;
	private WifiReceiver wifiReceiver;
	private BroadcastReceiver wifiStateReceiver;
	private BatteryReceiver batteryReceiver;
	private Observer<Boolean> isLowFillObserver;
	/**
	 * Created lazily by showDialogBlock and reused, so at most one lock dialog exists per
	 * fragment.
	 */
	private ImageAndMessageDialog dialogLock;
	private BroadcastReceiver receiver;
	private Timer timerViewPager;

	// Manipule apenas na thread principal!
	private List<EstablishmentAdvertisements> ads;
	private VerticalPageLoopRecyclerView advertisementRecyclerView;
	private ImageView ivEstablishmentLogo;
	private ImageView ivAdvertisementFallback;
	private LinearLayout ltSidebarMenu;

	private OpenOrderDialogListener openOrderDialogListener;

	private TextView tvWifi;
	private TextView tvWifiPassword;
	private TextView tvMessage;
	private LinearLayout llWifi;
	private LanguageManager langManager;
	/**
	 * Derived from the first theme color by configureBaseColor; until that runs it is 0, so any
	 * paint done earlier uses a fully transparent color.
	 */
	private int baseColor;

	protected ImageLoader imageLoader;

	/**
	 * dba and openOrderDialogListener are set only here, not through the arguments bundle, so an
	 * instance built any other way has both null.
	 */
	static public HomeFragment newInstance(DatabaseAccess dba, OpenOrderDialogListener openOrderDialogListener) {
		HomeFragment f = new HomeFragment();
		f.dba = dba;
		f.openOrderDialogListener = openOrderDialogListener;
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler();
	    
	    // Handles "RefreshMainScreen". The base color is recomputed first because every init step
	    // below paints with it. Each step has its own try block so that a failure in one still
	    // lets the next ones run.
	    receiver = new BroadcastReceiver() {
		    @Override
		    public void onReceive(Context context, Intent intent) {
			    configureBaseColor();

			    try {
				    initFromConfigurationChanged();
			
				} catch (Exception e) {
					e.printStackTrace();
				}
		        
		        resumeMainFragment();

		        try{
			        // Recria o SideMenu.
			        initSideMenu();
					
				}catch (Exception e){
					
					e.printStackTrace();
				}
			}
	    };
	    
	    // Removendo possíveis pendências de informações de um usuário anterior.
 		InformationManager.getEstablishmentAdvertisementsList().clear();
		
		// All three local receivers are registered here and unregistered in onDestroy, so they
		// stay active while the fragment is paused.
		LocalBroadcastManager.getInstance(mActivity).registerReceiver(receiver,
				new IntentFilter("RefreshMainScreen"));

		LocalBroadcastManager.getInstance(mActivity).registerReceiver(receiverPagerView,
				new IntentFilter("RefreshPagerView"));

		LocalBroadcastManager.getInstance(mActivity).registerReceiver(receiverSidebarMenu,
				new IntentFilter("RefreshSidebarMenu"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent. This view is kept in a field and every later findViewById
		// searches it.
		view = inflater.inflate(R.layout.fragment_home, null);
		systemAlert = view.findViewById(R.id.system_alert);
		ltSidebarMenu = view.findViewById(R.id.lt_main_sidebar_menu);

		ivEstablishmentLogo = view.findViewById(R.id.establishment_logo);
		advertisementRecyclerView = view.findViewById(R.id.verticalPageLoop);
		ivAdvertisementFallback = view.findViewById(R.id.ivAdvertisementFallback);
		BackControl.setBackActivated(false);

		// mActivity is already set by onAttach here, so initAdvertisement can load the ads during
		// the first layout.
		initAdvertisement();

		try{
			// Inicializa o sidemenu.
			initSideMenu();
			
		}catch (Exception e){
			
			e.printStackTrace();
		}		
		return view;
	}
	
	/**
	 * Runs on each "RefreshMainScreen" broadcast. The language selector comes first because it may
	 * switch the app to Portuguese and notify the listener before the rest is rebuilt. The same
	 * lock-dialog check as in resumeMainFragment closes the sequence, so the dialog follows the
	 * latest configuration.
	 */
	private void initFromConfigurationChanged(){
		// Atualiza o seletor de idioma.
        initLanguageSelector();
		// Recria o menu lateral.
		initSideMenu();
		// Recarrega os anúncios.
		initAdvertisement();
		setViewHomeScreenMessage(view);
		
		initLogoPelvifen();
		initWifiPassword();
		initGenericMessage();
			
		// Se o bloqueio do tablet estiver ativo e a home desativada, exibe o diálogo de bloqueio.
		if (Configs.isTabletLockEnabled() && !Configs.isHomeActivated()) {
			showDialogBlock();
		} else {
			removeDialogBlock();
		}
	}
	
	
	// Recebe informação da aplicação que a configuração/idioma foi trocada.
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Only defers to the superclass. Screen refreshes after a language or configuration change
		// come through the "RefreshMainScreen" receiver.
		super.onConfigurationChanged(newConfig);
	}

	// Notifica a activity pai que o idioma foi alterado.
	public void onLanguageChanged(Configuration newConfig) {
		// Forwards to the host when a listener is set; with no listener the change is not
		// propagated and nothing else happens here.
		if (languageChangedListener != null)
			languageChangedListener.onLanguageChanged(newConfig);
	}

	// Interface para listener sobre o idioma alterado.
	public interface OnLanguageChangedListener {
		void onLanguageChanged(Configuration newConfig);
	}

	/**
	 * Public and set through setOnLanguageChangedListener; may stay null.
	 */
	public OnLanguageChangedListener languageChangedListener;


	public void setOnLanguageChangedListener(OnLanguageChangedListener listener) {
		this.languageChangedListener = listener;
	}

	@Override
	public void onResume() {
		// The ad loop is resumed here, which restarts a carousel paused by
		// navigateToRouteFromAdvertisement when the user returns from another screen.
		advertisementRecyclerView.resumeLoop();
		super.onResume();
		startWifiMonitoring();
		startBatteryMonitoring();
		configureBaseColor();
		resumeMainFragment();
	}

	private void startWifiMonitoring() {
		// Unregisters the receivers from the previous resume before creating new ones, so repeated
		// onResume calls do not leave duplicate registrations behind.
		finishWifiMonitoring();
		IntentFilter wifiFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

		wifiReceiver = new WifiReceiver();

		requireContext().registerReceiver(wifiReceiver, wifiFilter);

		IntentFilter stateChangedIntentFilter = new IntentFilter();
		stateChangedIntentFilter.addAction(WifiService.WIFI_OFF);
		stateChangedIntentFilter.addAction(WifiService.WIFI_ON);
		stateChangedIntentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);

		wifiStateReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// WIFI_OFF shows the disconnected alert only if it is not already shown, so
				// repeated broadcasts do not restack it.
				if (Objects.equals(intent.getAction(), WifiService.WIFI_OFF)) {
					if (!systemAlert.isWifiDisconnectedAlertActive())
						systemAlert.showWifiAlert(WifiState.Disconnected.INSTANCE);

				} else if (Objects.equals(intent.getAction(), WifiService.WIFI_ON) ||
				           Objects.equals(intent.getAction(), WifiManager.RSSI_CHANGED_ACTION)) {
					// Signal is bucketed into four levels, 0 being the weakest. Level 0 shows the
					// low-signal alert once, with an empty SSID. Any higher level hides whichever
					// Wi‑Fi alert is shown.
					int paintValue = CheckConnectivity.getSignalIntensityFourLevels(requireContext());

					// Already showing the low-signal alert for level 0, so nothing changes.
					if (paintValue == 0 && systemAlert.isWifiLowSignalAlertActive())
						return;

					if (paintValue == 0 && !systemAlert.isWifiLowSignalAlertActive()) {
						WifiState.LowSignal.INSTANCE.setSsid("");
						systemAlert.showWifiAlert(WifiState.LowSignal.INSTANCE);
					} else {
						systemAlert.hideWifiAlert();
					}
				} 
			}
		};

		requireContext().registerReceiver(wifiStateReceiver, stateChangedIntentFilter);
	}

	private void startBatteryMonitoring() {
		finishBatteryMonitoring();
		// A new receiver replaces the one finishBatteryMonitoring just unregistered; addObservers
		// then attaches a fresh observer to the new receiver's LiveData.
		batteryReceiver = new BatteryReceiver(mActivity);
		batteryReceiver.register();
		addObservers();
	}

	private void addObservers() {
		// Toggles the battery alert each time the receiver reports a change in its low-charge
		// flag.
		isLowFillObserver = isLowFill -> {
			if (isLowFill) systemAlert.showBatteryAlert();
			else systemAlert.hideBatteryAlert();
		};
		// Observed with the fragment as lifecycle owner, so LiveData delivers only while the
		// fragment is at least started and drops the observer when it is destroyed.
		batteryReceiver.getIsLowFill().observe(this, isLowFillObserver);
	}

	public void resumeMainFragment() {

		// Se a mesa estiver desalocada não permite continuar o login.
		if (OrderStorage.getTab(dba) == null) {
			// With no table stored, the setup mode is marked invalid and the client name and tab
			// are cleared before going to the splash screen. The early return skips every refresh
			// below.
			SessionPreferences sessionPreferences = new SessionPreferences(getContext());
			sessionPreferences.setSetupMode(SetupMode.INVALID.getValue());

			sessionPreferences.setClientName("");
			sessionPreferences.setClientTab("");

			((BaseActivity) getActivity()).goToSplash(getActivity(), null);
			return;
		}

		// The home-screen message is posted rather than set directly, so it runs on the main
		// thread after the current work.
		if(handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					setViewHomeScreenMessage(view);
				}
			});
		}

		if (getActivity() != null && getActivity().getApplicationContext() != null) {
			// The home lock is refreshed from the local server only when OrderStorage reports an
			// older server version.
			if (!OrderStorage.isNewLocalServerVersion())
					verifyBlockForTime();
		}

		/* Verifica se esta logado */
		try {
			// Database, parse and other failures are only printed; logged then keeps whatever
			// value it had before.
			logged = dba.getUser();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (ParseException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		if (logged != null) {
			if (mActivity.getIntent() != null) {
				// Compares the whole flag set for equality, so only an intent whose flags are
				// exactly FLAG_ACTIVITY_CLEAR_TOP restarts at the login screen.
				if (mActivity.getIntent().getFlags() == Intent.FLAG_ACTIVITY_CLEAR_TOP) {
					mActivity.finish();
					startActivity(new Intent(mActivity, LoginActivity.class));
				} else {
					// Inicia ou reinicializa o serviço de atualização do aplicativo.
					if (mActivity != null) {
						BaseActivity activity = (BaseActivity) mActivity;
						activity.startUpdateService();
					}

					// Atualiza a imagem do cliente.
					try {
						// The logo URL is built for the "Establishment" entity and the stored
						// establishment id; any failure only leaves the current logo in place.
						loadImageIntoView(UrlBuilder.buildUrl(dba, "Establishment", dba.getEstablishmentId()), getResources(), ivEstablishmentLogo);
					} catch (Exception e) {
						e.printStackTrace();
					}

					initLanguageSelector();
					setupRegisterTableButton();
					initLogoPelvifen();
					initWifiPassword();
					initGenericMessage();
				}
			}

		} else {
			// With no stored user, the cached order, waiter-call and local-server settings and the
			// URL builder's user are cleared before opening the login screen.
			Configs.setHasOrders(null);
			Configs.setHasCallWaiter(null);
			Configs.setIpLocalServer(null);

			UrlBuilder.setUser(null);

			// Vai a tela de login e finaliza a home
			mActivity.finish();
			startActivity(new Intent(mActivity, LoginActivity.class));
			
		}
		
		// Se o bloqueio do tablet estiver ativo e a home desativada, exibe o diálogo de bloqueio.
		if (Configs.isTabletLockEnabled() && !Configs.isHomeActivated()) {
			// Shown when tablet lock is on and the home is off, hidden otherwise; this runs after
			// both login branches, even when login was just started.
			showDialogBlock();
		} else {
			removeDialogBlock();
		}
			 
	}

	// Método para configurar o botão de registrar mesa.
	private void setupRegisterTableButton() {
		LinearLayout registerButton = view.findViewById(R.id.button_register_table);

		registerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Does nothing if no MainFragmentListener has been set.
				if (listener != null) {
					listener.openWaiterInteractionDialog();
				}
			}
		});

		StateListDrawable stateListDrawable = new StateListDrawable();

		// Configurar o estado "pressionado"
		GradientDrawable pressedDrawable = new GradientDrawable();
		pressedDrawable.setShape(GradientDrawable.RECTANGLE);
		pressedDrawable.setStroke(DIPtoPixel.convertDIPtoPIXEL(requireContext(), 1),
				baseColor);
		pressedDrawable.setCornerRadius(DIPtoPixel.convertDIPtoPIXEL(requireContext(), 32));
		// Integer arithmetic gives 50 * 56 / 100 = 2800 / 100 = 28, so the pressed fill is the
		// base color at alpha 28 of 255.
		pressedDrawable.setColor(Color.argb(50 * 56 / 100,
				Color.red(baseColor),
				Color.green(baseColor),
				Color.blue(baseColor)));
		// StateListDrawable uses the first state set that matches, so the pressed drawable is
		// added first and the non-pressed one below matches every other case.
		stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);

		// Configurar o estado "padrão"
		GradientDrawable defaultDrawable = new GradientDrawable();
		defaultDrawable.setStroke(DIPtoPixel.convertDIPtoPIXEL(requireContext(), 1),
				baseColor);
		defaultDrawable.setCornerRadius(DIPtoPixel.convertDIPtoPIXEL(getContext(), 32));
		// The default state has only the 1 dp stroke and no fill, so the button is outlined until
		// pressed.
		stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, defaultDrawable);

		// Definir o fundo dinâmico para o botão
		registerButton.setBackground(stateListDrawable);

		updateTextTableButton();
	}

	public void updateTextTableButton() {
		// Posted so the text and icon tint are applied on the main thread; the icon is tinted with
		// SRC_ATOP so its shape keeps only the base color.
		handler.post(new Runnable() {
			@Override
			public void run() {
				TextView textTableButton = view.findViewById(R.id.text_table_button);
				ImageView imageTableButton = view.findViewById(R.id.image_table_button);

				textTableButton.setText(Utils.getTableStringFormatted(getResources(), dba));
				textTableButton.setTextColor(baseColor);

				imageTableButton.setColorFilter(baseColor, PorterDuff.Mode.SRC_ATOP);
			}
		});
	}

	public void verifyBlockForTime() {
		// Atualiza o bloqueio da home a partir das configurações do servidor local.
		try {
			// Builds a LocalServer from the stored user's e‑mail, password and the device MAC. A
			// null user or any failure inside setHomeConfigsLocked is printed and the call
			// returns.
			Users user = dba.getUser();
			String mac = Configs.getMac();
			LocalServer localServer = new LocalServer(user.getEmail(), user.getPassword(), mac);
			Configs.setHomeConfigsLocked(mActivity.getApplicationContext(), localServer, dba);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	// Carrega os anúncios do cliente na lista da tela principal.
	private void initAdvertisement() {
		// The list is created once and refilled in place, so the same instance is reused across
		// refreshes.
		if (ads == null) ads = new ArrayList<>();

		InformationManager.getEstablishmentAdvertisementsList();
		ads.clear();

		if (mActivity != null) {
			// Ads are loaded only while attached; with no activity the list stays empty and the
			// fallback image is shown.
			ads.addAll(InformationManager.loadAndOrganizeAds(mActivity));
		}

		// Sobe o array para o manager.
		InformationManager.setEstablishmentAdvertisementsList(ads);

		// Se houver propaganda cria o adaptador, senão exibe a imagem padrão.
		if (!ads.isEmpty()) {

			// A new adapter is built on every refresh with the current list, so the carousel
			// reflects the reload.
			createAdvertisementAdapter();
			ivAdvertisementFallback.setVisibility(View.GONE);

		} else {
			// With no ads, only the fallback image is made visible and the recycler view's adapter
			// is not replaced.
			ivAdvertisementFallback.setVisibility(View.VISIBLE);
		}
	}

	// Cria e provê o adaptador para o recycler view infinito da tela principal
	private void createAdvertisementAdapter() {
        // Without a database no adapter is created, so the carousel keeps its previous adapter, if
        // any.
        if (dba == null) return;

        // Each tapped ad is routed to navigateToRouteFromAdvertisement.
        AdvertisementAdapter adapter = new AdvertisementAdapter(
                dba,
                this::navigateToRouteFromAdvertisement
        );

        adapter.setItems(ads);
        advertisementRecyclerView.provideAdapter(adapter);
    }

	// Decide a partir do tipo de anúncio a tela de destino
	private void navigateToRouteFromAdvertisement(Advertisements advertisement) {
        // Pausa o loop do recycler view para evitar que a animação continue rodando em background
        advertisementRecyclerView.pauseLoop();
        // The loop was paused above and is resumed in onResume when the fragment comes back to the
        // foreground, or at once for a meal ad, which does not leave the screen.
        String urlRedirection = advertisement.getUrl();

        // Types not handled below fall through the switch, leaving the loop paused until onResume.
        switch (AdvertisementUtils.getAdvertisementType(advertisement)) {
            case EXTERNAL_URL:
                // The ad's URL is passed under the "URL" extra to the in-app web screen.
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("URL", urlRedirection);
                getContext().startActivity(intent);
                break;

            case MENU_MEAL:
                advertisementRecyclerView.resumeLoop();
                if (!Configs.isHomeActivated()) {
                    PelvifenToast.makeToast(getContext(), getContext().getString(R.string.blocked_menu), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Opens the order dialog for the first meal linked to the ad; the ad must have at
                // least one meal link.
                openOrderDialogListener.openOrderDialog(
                        advertisement.getMenuMealAdvertisements().get(0).getMenuMeal(), false);
                break;

            case MENU:
                Intent menuIntent = new Intent(getContext(), MenuActivity.class);
                // Uses the first menu linked to the ad and its name in the current language to
                // open the normal menu.
                String menuName = advertisement.getMenuAdvertisements().get(0).getMenu().getName(Language.getLang());
				menuIntent.putExtra("menuName", menuName);
				menuIntent.putExtra("tipoCardapio", MenuActivity.MENU_NORMAL);
				getContext().startActivity(menuIntent);
				break;
        }
      }

	// Cancela o timer do Pager View
	private void cancelViewPagerTimer() {
		// Cancels and drops the timer, so later calls do nothing until a new timer is assigned.
		if (timerViewPager != null) {
			timerViewPager.cancel();
			timerViewPager = null;
		}
	}

	// Método para atualizar a logo do app.
	private void initLogoPelvifen() {
		if(handler != null) {
			// The tint is set before the image; an ImageView's color filter also applies to
			// drawables set later, so the new image is tinted.
			handler.post(() -> {
				ImageView secondaryArt = view.findViewById(R.id.iv_home_art_secondary);
				secondaryArt.setColorFilter(baseColor, PorterDuff.Mode.SRC_ATOP);

				secondaryArt.setImageResource(R.drawable.pelvifen_experience);
			});
		}
	}

	// Método para controlar o sidemenu.
	private synchronized void initSideMenu() {

		// The body runs on the main thread whether this is called from a receiver or from
		// onCreateView. The synchronized keyword only guards the scheduling call, not the posted
		// body.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// These lookups use the fragment's view field; further down, a local variable
				// named view shadows it with the side menu.
				final LinearLayout homeSidebarMenu = view.findViewById(R.id.lt_home_sidebar_menu);
				final ScrollView scrollSidebarMenu = view.findViewById(R.id.sv_sidebar_menu);

				// Inicializando imageLoader.
				imageLoader = ImageLoader.getInstance();

				// Criando as opções de exibição das imagens.
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageOnFail(R.drawable.img_menu_error)
						.resetViewBeforeLoading(true)
						.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true)
						.displayer(new FadeInBitmapDisplayer(200)).imageScaleType(ImageScaleType.EXACTLY).build();

				// Ajuste a cor de fundo do sidemenu.
                homeSidebarMenu.setBackgroundColor(ColorManager.INSTANCE.getColor1(getContext()));
				// Define o fundo branco com base no radius do sidemenu.
				GradientDrawable gradientDrawbale = new GradientDrawable();
				gradientDrawbale.setColor(Color.WHITE);
				gradientDrawbale.setCornerRadius(DIPtoPixel.convertDIPtoPIXEL(mActivity, Configs.getRadiusSideMenu(dba)));

				// Aplica o fundo branco.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					scrollSidebarMenu.setBackgroundDrawable(gradientDrawbale);
				} else {
					scrollSidebarMenu.setBackground(gradientDrawbale);
				}

				// Cria o novo side menu da nova home.
				SideHomeScreen view = new SideHomeScreen(getContext(), dba, mActivity, handler);
				view.setSideMenuHomeListener(new SideHomeScreen.SideMenuHomeListener() {
					@Override
					public void requestOpenActivity(SideHomeScreen.Screen screen, int info) {
						Intent intent = null;
						// Only MENU uses info, as the "tipoCardapio" extra; the other screens
						// ignore it, and an unmatched screen leaves intent null so nothing is
						// started.
						switch (screen) {
							case MENU: {
								intent = new Intent(mActivity, MenuActivity.class);
								// Informa o tipo de menu que deve ser apresentado
								intent.putExtra("tipoCardapio", info);
								break;
							}
							case BILL: {
								intent = new Intent(mActivity, VisualizeBillActivity.class);
								break;
							}
							case FEEDBACK: {
								intent = new Intent(mActivity, FeedbackActivity.class);
								break;
							}
							case MURAL: {
								intent = new Intent(mActivity, MuralActivity.class);
								break;
							}
							case ABOUT: {
								intent = new Intent(mActivity, AboutActivity.class);
							}
						}
						if (intent != null) {
							mActivity.startActivity(intent);
						}
					}

					@Override
					public void requestOpenDialog() {
						// Closing the bill is delegated to the host; nothing happens when no
						// MainFragmentListener is set.
						if (listener != null)
							listener.closeBill();
					}
				});

				// Adiciona o view sidemenu.
				ltSidebarMenu.removeAllViews();
				// Clearing first keeps exactly one side menu in the container after each rebuild.
				ltSidebarMenu.addView(view);
			}
		});
	}

	private void initWifiPassword() {
    	
		// Returns when called before onCreateView has set the view.
		if(view == null) return;
		
        tvWifi = view.findViewById(R.id.tv_home_wifi);
        llWifi = view.findViewById(R.id.ll_wifi);
        tvWifiPassword = view.findViewById(R.id.tv_home_wifi_password);
        
        // Recupera configuração da senha wifi na base de dados.
        Settings wifiPassword = null;
	 	try {
	 		wifiPassword = dba.getSettingByType(WIFI_PASSWORD);
	 	} catch (java.sql.SQLException e) {
	 		e.printStackTrace();
	 	} catch (ParseException e) {
	 		e.printStackTrace();
	 	} catch (Exception e) {
	 		e.printStackTrace();
	 	}
    	
	 	// The setting is read on the calling thread; only the value is passed into the posted
	 	// block.
	 	final String wifi = (wifiPassword != null) ? wifiPassword.getValue() : null;
	 	
	 	if(handler != null) {
		 	handler.post(new Runnable() {
				@Override
				public void run() {
					// Configura o label do wifi.
					tvWifi.setTypeface(FontFactory.getInstance().getFont(mActivity, Configs.getMainFont(dba)));
					tvWifi.setText("WiFi " + getResources().getString(R.string.main_password));
					tvWifi.setTextSize(14);
					tvWifi.setTextColor(baseColor);
	
					// Se a senha estiver definida então exibe informando o usuário; senão esconde o wifi.
					if (wifi != null && wifi.length() != 0) {
						// A null or empty password hides both the password and its row, including
						// the label.
						llWifi.setVisibility(View.VISIBLE);
						tvWifiPassword.setVisibility(View.VISIBLE);
						
						tvWifiPassword.setTypeface(FontFactory.getInstance().getFont(mActivity, Configs.getSecondFont(dba)));
						tvWifiPassword.setText(wifi);
						tvWifiPassword.setTextSize(14);
						tvWifiPassword.setTextColor(baseColor);
					} else {
						tvWifiPassword.setVisibility(View.GONE);
						llWifi.setVisibility(View.GONE);
					}
				}
			});
	 	}
    }
	
	 private void initGenericMessage() {
	    	
	     // Unlike initWifiPassword, there is no null check on view, so this needs onCreateView to
	     // have run.
	     tvMessage = view.findViewById(R.id.tv_home_message);
	    	
	     /* Inicialização do texto de mensagem genérica */
	     final String message;

	     Settings messageSetting = null;
	     try {
	    	 messageSetting = dba.getSettingByType(HOME_MESSAGE);
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	     // A missing setting or a failed read both give a null message, which hides the text
	     // below.
	     message = (messageSetting != null) ? messageSetting.getValue() : null;
	    	
	     
	     if(handler != null) {
		     handler.post(new Runnable() {
				@Override
				public void run() {
					// Se a mensagem estiver definida apresenta a mensagem.
					tvMessage.setTypeface(FontFactory.getInstance().getFont(mActivity, Configs.getSecondFont(dba)));
					tvMessage.setTextColor(baseColor);
										
					// The font and color are applied even when the message ends up hidden.
					if (message != null && message.length() != 0) {
						tvMessage.setVisibility(View.VISIBLE);
						tvMessage.setText(message);
					} else {
						tvMessage.setVisibility(View.GONE);
					}
				}
			});
	     }
    }

    public void initLanguageSelector() {
    	// A new manager is created on each call; openLanguagePopup uses the latest one.
    	langManager = new LanguageManager(requireContext(), dba);
    	
    	int currentLang = Language.getLang();
    	
    	// If the current language is disabled, the app switches to Portuguese and notifies the
    	// listener, returning before the flag button is configured.
    	if (!langManager.isLangEnabled(currentLang)) {
    		Configuration configuration = langManager.updateLocalLanguage(Language.PT);
            onLanguageChanged(configuration);
    		return;
    	}
    	
		ImageView langMenu = view.findViewById(R.id.language);
		
		// The flag button is hidden when the manager says no language choice can be shown.
		if (!langManager.canShowLanguageView()) {
			langMenu.setVisibility(View.GONE);
			return;
		}
		
		// The button shows the flag of the current language, and tapping it opens the picker.
		langMenu.setBackground(langManager.getLangDrawable(currentLang));
		
       langMenu.setVisibility(View.VISIBLE);
        
		langMenu.setOnClickListener(v -> openLanguagePopup(v));
    }
	
	@Override
	public void onPause() {
		super.onPause();
		// Only the pager timer is cancelled here; receivers stay registered until onResume
		// replaces them or onDestroy removes them.
		cancelViewPagerTimer();
	}

	@Override
	public void onDestroy() {
		// Removes the three local receivers registered in onCreate, then the system Wi‑Fi and
		// battery receivers.
		LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(receiver);
		LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(receiverPagerView);
		LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(receiverSidebarMenu);
		finishWifiMonitoring();
		finishBatteryMonitoring();
		super.onDestroy();
	}

	private void finishWifiMonitoring() {
		// The fields are not cleared, so each receiver is unregistered at most once per start call
		// because startWifiMonitoring replaces them right after.
		if (wifiReceiver != null)
			requireContext().unregisterReceiver(wifiReceiver);

		if (wifiStateReceiver != null)
			requireContext().unregisterReceiver(wifiStateReceiver);
	}

	private void finishBatteryMonitoring() {
		if (batteryReceiver != null)
			batteryReceiver.unregister();
	}

	public void showDialogBlock() {
		// Built once with the "tablet not active" message and an error image, then reused.
		if (dialogLock == null)
			dialogLock = new ImageAndMessageDialog(mActivity, dba, getResources().getString(R.string.splash_tablet_not_active), R.drawable.img_error);
		// The isShowing check keeps repeated calls from showing the dialog twice.
		if (!dialogLock.isShowing())
			dialogLock.show();
	}

	public void removeDialogBlock() {
		if (dialogLock != null && dialogLock.isShowing())
			dialogLock.dismiss();
	}
	
	/**
	 * Initialized with the fragment instance, so it already exists when onCreate registers it for
	 * "RefreshPagerView"; each broadcast reloads the ads.
	 */
	private final BroadcastReceiver receiverPagerView = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, final Intent intent) {
			initAdvertisement();
		}
	};
	
	/**
	 * Host callbacks: openWaiterInteractionDialog is called from the register-table button, and
	 * closeBill from the side menu's dialog request.
	 */
	public interface MainFragmentListener {
		void openWaiterInteractionDialog();
		void closeBill();
	}

	/**
	 * Optional; when null, both callbacks are skipped.
	 */
	private MainFragmentListener listener = null;
	
	public void setListener(MainFragmentListener listener) {
		this.listener = listener;
	}
	
	public void setViewHomeScreenMessage(View view) {
	    TextView tvHomeScreenMessage    = view.findViewById(R.id.tv_home_screen_message);
	    
	    String message = getHomeScreenMessage();
	    
	    // Null or empty hides the text; otherwise it is shown in the base color.
	    if (message != null && message.length() > 0) {
	    
	    	tvHomeScreenMessage.setText(message);
	        tvHomeScreenMessage.setTextColor(baseColor);
	        tvHomeScreenMessage.setVisibility(View.VISIBLE);
	    
	    } else {
	    	tvHomeScreenMessage.setVisibility(View.GONE);
	    }
	}
	
	public String getHomeScreenMessage() {
		String message = null;
		
		try {
			Settings setting = dba.getSettingByType("home_screen_message");
			// Returns null when the "home_screen_message" setting is missing or disabled.
			if (setting == null || !setting.isEnabled()) {
				return null;
			}
			
			// A null value makes the contains call below throw; the catch prints it and null is
			// returned.
			message = setting.getValue();
			
			// A mensagem pode conter uma versão por idioma, separadas por "||".
			if (message.contains("|")) {
				// The split happens only when the value contains "|". Any language other than the
				// three cases below keeps the full value.
				int lang = Language.getLang();
				
				switch(lang) {
					case Language.PT:
						// Takes everything before the first "|". With "Olá||Hello||Hola" this
						// gives "Olá".
						message = message.substring(0, message.indexOf("|"));
						break;
					case Language.EN:
						// Lang 2 takes the text between the first and last "||". With
						// "Olá||Hello||Hola" it yields "Hello". With only two parts, "A||B", it
						// takes the text after the single "||".
						int first = message.indexOf("||");
						int last = message.lastIndexOf("||");
						message = (first >= 0 && first == last) ? message.substring(first + 2) : message.substring(first + 2, last);
						break;
					case Language.ES:
						// Takes everything after the last "||". With "Olá||Hello||Hola",
						// lastIndexOf gives 10, and substring(12) yields "Hola".
						message = message.substring(message.lastIndexOf("||") + 2);
						break;
				}
			}		
		} catch (Exception e) {
			// If a substring call throws, message keeps the unsplit setting value, and that value
			// is returned.
			e.printStackTrace();
		}
		
		return message;
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		
		// Only an Activity context is stored; another context leaves mActivity unchanged.
		if (context instanceof Activity){
			this.mActivity = (Activity) context;
		}
	}

	// onAttach for lower than API 23
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The androidx Fragment.onAttach(Context) also calls this overload when the host has an
		// activity, so both paths store the same activity.
		this.mActivity = activity;
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so the detached activity is no longer referenced; code that runs later finds
		// null here.
		mActivity = null;
	}
	
	public void loadImageIntoView(final String urlString, final Resources res, final ImageView imageView) {
		// The image is cached in memory and on disk, so later refreshes of the same URL can skip
		// the network.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();

		ImageLoader.getInstance().loadImage(urlString, options, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View loadingView) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View loadingView, FailReason failReason) {
			}

			@Override
			public void onLoadingComplete(String imageUri, View loadingView, final Bitmap loadedImage) {
				// Posted so the bitmap is set on the main thread; a failed load leaves the view's
				// previous image.
				handler.post(() -> imageView.setImageBitmap(loadedImage));
			}

			@Override
			public void onLoadingCancelled(String imageUri, View loadingView) {
				// A cancelled load is retried with the same arguments, so each cancellation starts
				// a new attempt.
				loadImageIntoView(urlString, res, imageView);
			}
		});
	}
	
	private void openLanguagePopup(View anchor) {
		LayoutInflater inflater = getLayoutInflater();
		
		View popupLayout = inflater.inflate(R.layout.layout_popup_language, null);
		// Focusable and not outside-touchable, so the popup takes input until a flag is chosen and
		// dismisses it.
		final PopupWindow mPopupWindow = new PopupWindow(getActivity());
		mPopupWindow.setContentView(popupLayout);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setOutsideTouchable(false);
		mPopupWindow.setFocusable(true);

		popupLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		// Centers the popup under the anchor. For an 80 px anchor and a 200 px popup, x = 40 − 100
		// = −60.
		int x =  anchor.getWidth() / 2 - popupLayout.getMeasuredWidth() / 2;
		int y = 0;
		
		mPopupWindow.showAsDropDown(anchor, x, y);
		
		
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
			// Keeps the navigation bar hidden while the popup is up; these immersive flags exist
			// from KitKat on.
			popupLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
		
		ImageView flagPT = popupLayout.findViewById(R.id.language_pt);
		ImageView flagEN = popupLayout.findViewById(R.id.language_en);
		ImageView flagES = popupLayout.findViewById(R.id.language_es);
			
		flagPT.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		        Configuration configuration = langManager.updateLocalLanguage(Language.PT);
		        mPopupWindow.dismiss();
		        onLanguageChanged(configuration);
			}
		});
		
		flagEN.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Configuration configuration = langManager.updateLocalLanguage(Language.EN);
		        mPopupWindow.dismiss();
		        onLanguageChanged(configuration);
			}
		});
		
		flagES.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Configuration configuration = langManager.updateLocalLanguage(Language.ES);
				mPopupWindow.dismiss();
				onLanguageChanged(configuration);
			}
		});
		
		// Portuguese is hidden only when it is already the current language, because it is the
		// fallback and always offered.
		if (langManager.isCurrentLang(Language.PT)) { 
			flagPT.setVisibility(View.GONE);
		}
		
		// English and Spanish are hidden when they are current or disabled, so the popup lists
		// only the languages the user can switch to.
		if (langManager.isCurrentLang(Language.EN) || !langManager.isLangEnabled(Language.EN)) {
			flagEN.setVisibility(View.GONE);
		}
		
		if (langManager.isCurrentLang(Language.ES) || !langManager.isLangEnabled(Language.ES)) {
			flagES.setVisibility(View.GONE);
		}
	}
	private void configureBaseColor() {
		// Must run before any method that paints with baseColor; onResume and both refresh
		// receivers call it first.
		baseColor = ColorManipulate.getBaseColor(ColorManager.INSTANCE.getColor1(getContext()));
	}
	/**
	 * Initialized at construction so onCreate can register it for "RefreshSidebarMenu".
	 */
	private final BroadcastReceiver receiverSidebarMenu = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, final Intent intent) {
			if(handler != null) {
				// Posted to the main thread: recomputes the color, rebuilds the side menu, then
				// reruns resumeMainFragment, which may leave for the splash or login screen.
				handler.post(new Runnable() {
					@Override
					public void run() {
						configureBaseColor();
	
						try{
							initSideMenu();
							
						}catch (Exception e){
							
							e.printStackTrace();
						}
						
						resumeMainFragment();
					}
			     });
			}
		}
	};

}
