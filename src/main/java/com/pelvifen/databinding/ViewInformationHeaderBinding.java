/*
 * Holds typed references to the header layout's RelativeLayout root and its views, including the
 * custom BatteryIndicator, WifiIndicator and UpdateProgressView components. An inflate overload
 * inflates the layout and hands the root to bind, or a caller runs bind on a view that already
 * exists. bind looks up each view by id inside a labelled block and leaves the block at the first
 * required view that is missing, then throws with that id's resource name. Three lookups never
 * fail, so imageAdmin, imageBluetooth and textMenu can be null, and callers must check them before
 * use.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.components.batteryindicator.BatteryIndicator;
import com.pelvifen.components.wifiindicator.WifiIndicator;
import com.pelvifen.features.waiterinteraction.visualcomponents.informationheader.components.updateprogressview.UpdateProgressView;

public final class ViewInformationHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout admin;

  @NonNull
  public final BatteryIndicator batteryIndicator;

  @NonNull
  public final LinearLayout batteryInformation;

  @NonNull
  public final ConstraintLayout bluetooth;

  @NonNull
  public final ImageView bluetoothErrorFlag;

  @NonNull
  public final LinearLayout buttonCloseMenu;

  @NonNull
  public final ConstraintLayout buttonOpenMenu;

  @NonNull
  public final ImageView buttonOpenMenuErrorFlag;

  @NonNull
  public final LinearLayout close;

  @NonNull
  public final LinearLayout connectionStatus;

  @NonNull
  public final AppCompatImageView icClock;

  /**
   * Nullable because bind fetches image_admin without failing when it is absent; check for null
   * before use.
   */
  @Nullable
  public final ImageView imageAdmin;

  /**
   * Nullable for the same reason as imageAdmin: a missing image_bluetooth leaves this null and
   * does not stop binding.
   */
  @Nullable
  public final ImageView imageBluetooth;

  @NonNull
  public final RelativeLayout informationContainer;

  @NonNull
  public final LinearLayout internet;

  @NonNull
  public final TextView internetText;

  @NonNull
  public final View internetView;

  @NonNull
  public final TextView labelSetupMode;

  @NonNull
  public final TextView labelTabletId;

  @NonNull
  public final LinearLayout menus;

  @NonNull
  public final LinearLayout networkInformation;

  @NonNull
  public final LinearLayout server;

  @NonNull
  public final TextView serverText;

  @NonNull
  public final View serverView;

  @NonNull
  public final LinearLayout setupMode;

  @NonNull
  public final TextView setupModeInfo;

  @NonNull
  public final TextView tabletId;

  @NonNull
  public final LinearLayout tabletInformation;

  /**
   * Nullable; bind tolerates a missing text_menu, so any use needs a null check.
   */
  @Nullable
  public final TextView textMenu;

  @NonNull
  public final TextView time;

  @NonNull
  public final ConstraintLayout timeInformation;

  @NonNull
  public final LinearLayout update;

  @NonNull
  public final UpdateProgressView updateView;

  @NonNull
  public final WifiIndicator wifiIndicator;

  /**
   * Private, so only bind creates instances after its checks. There are 35 positional parameters
   * and many share a type, such as the LinearLayout group, so the argument order in bind must
   * match this list exactly, because a swap would compile silently.
   */
  private ViewInformationHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout admin, @NonNull BatteryIndicator batteryIndicator,
      @NonNull LinearLayout batteryInformation, @NonNull ConstraintLayout bluetooth,
      @NonNull ImageView bluetoothErrorFlag, @NonNull LinearLayout buttonCloseMenu,
      @NonNull ConstraintLayout buttonOpenMenu, @NonNull ImageView buttonOpenMenuErrorFlag,
      @NonNull LinearLayout close, @NonNull LinearLayout connectionStatus,
      @NonNull AppCompatImageView icClock, @Nullable ImageView imageAdmin,
      @Nullable ImageView imageBluetooth, @NonNull RelativeLayout informationContainer,
      @NonNull LinearLayout internet, @NonNull TextView internetText, @NonNull View internetView,
      @NonNull TextView labelSetupMode, @NonNull TextView labelTabletId, @NonNull LinearLayout menus,
      @NonNull LinearLayout networkInformation, @NonNull LinearLayout server,
      @NonNull TextView serverText, @NonNull View serverView, @NonNull LinearLayout setupMode,
      @NonNull TextView setupModeInfo, @NonNull TextView tabletId,
      @NonNull LinearLayout tabletInformation, @Nullable TextView textMenu, @NonNull TextView time,
      @NonNull ConstraintLayout timeInformation, @NonNull LinearLayout update,
      @NonNull UpdateProgressView updateView, @NonNull WifiIndicator wifiIndicator) {
    this.rootView = rootView;
    this.admin = admin;
    this.batteryIndicator = batteryIndicator;
    this.batteryInformation = batteryInformation;
    this.bluetooth = bluetooth;
    this.bluetoothErrorFlag = bluetoothErrorFlag;
    this.buttonCloseMenu = buttonCloseMenu;
    this.buttonOpenMenu = buttonOpenMenu;
    this.buttonOpenMenuErrorFlag = buttonOpenMenuErrorFlag;
    this.close = close;
    this.connectionStatus = connectionStatus;
    this.icClock = icClock;
    this.imageAdmin = imageAdmin;
    this.imageBluetooth = imageBluetooth;
    this.informationContainer = informationContainer;
    this.internet = internet;
    this.internetText = internetText;
    this.internetView = internetView;
    this.labelSetupMode = labelSetupMode;
    this.labelTabletId = labelTabletId;
    this.menus = menus;
    this.networkInformation = networkInformation;
    this.server = server;
    this.serverText = serverText;
    this.serverView = serverView;
    this.setupMode = setupMode;
    this.setupModeInfo = setupModeInfo;
    this.tabletId = tabletId;
    this.tabletInformation = tabletInformation;
    this.textMenu = textMenu;
    this.time = time;
    this.timeInformation = timeInformation;
    this.update = update;
    this.updateView = updateView;
    this.wifiIndicator = wifiIndicator;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers get layout-specific methods
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInformationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is returned unattached and has no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInformationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that inflate returns the layout root and not the
    // parent, then adds the root by hand when asked. A true flag needs a non-null parent, or
    // addView fails.
    View root = inflater.inflate(R.layout.view_information_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInformationHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    // imageAdmin, imageBluetooth and textMenu are optional and may be null.
    int id;
    // Each break jumps past the return to the throw, with id holding the id of the view that was
    // not found.
    missingId: {
      id = R.id.admin;
      ConstraintLayout admin = rootView.findViewById(id);
      if (admin == null) {
        break missingId;
      }

      id = R.id.battery_indicator;
      // findViewById is generic, so the result is cast to BatteryIndicator on assignment; a view
      // of another class under this id throws ClassCastException, not the missing-view exception.
      BatteryIndicator batteryIndicator = rootView.findViewById(id);
      if (batteryIndicator == null) {
        break missingId;
      }

      id = R.id.battery_information;
      LinearLayout batteryInformation = rootView.findViewById(id);
      if (batteryInformation == null) {
        break missingId;
      }

      id = R.id.bluetooth;
      ConstraintLayout bluetooth = rootView.findViewById(id);
      if (bluetooth == null) {
        break missingId;
      }

      id = R.id.bluetooth_error_flag;
      ImageView bluetoothErrorFlag = rootView.findViewById(id);
      if (bluetoothErrorFlag == null) {
        break missingId;
      }

      id = R.id.button_close_menu;
      LinearLayout buttonCloseMenu = rootView.findViewById(id);
      if (buttonCloseMenu == null) {
        break missingId;
      }

      id = R.id.button_open_menu;
      ConstraintLayout buttonOpenMenu = rootView.findViewById(id);
      if (buttonOpenMenu == null) {
        break missingId;
      }

      id = R.id.button_open_menu_error_flag;
      ImageView buttonOpenMenuErrorFlag = rootView.findViewById(id);
      if (buttonOpenMenuErrorFlag == null) {
        break missingId;
      }

      id = R.id.close;
      LinearLayout close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.connection_status;
      LinearLayout connectionStatus = rootView.findViewById(id);
      if (connectionStatus == null) {
        break missingId;
      }

      id = R.id.ic_clock;
      AppCompatImageView icClock = rootView.findViewById(id);
      if (icClock == null) {
        break missingId;
      }

      // Unlike the required lookups, this does not set id and never breaks. id still holds
      // ic_clock here, but the next required lookup overwrites it before it can be read, so
      // optional views never show up in the error message.
      ImageView imageAdmin = rootView.findViewById(R.id.image_admin);

      // Optional lookup, handled the same way as image_admin; a null result is kept and passed on.
      ImageView imageBluetooth = rootView.findViewById(R.id.image_bluetooth);

      id = R.id.information_container;
      RelativeLayout informationContainer = rootView.findViewById(id);
      if (informationContainer == null) {
        break missingId;
      }

      id = R.id.internet;
      LinearLayout internet = rootView.findViewById(id);
      if (internet == null) {
        break missingId;
      }

      id = R.id.internet_text;
      TextView internetText = rootView.findViewById(id);
      if (internetText == null) {
        break missingId;
      }

      id = R.id.internet_view;
      // Typed as plain View, so whatever class the layout uses under this id is accepted and no
      // cast can fail.
      View internetView = rootView.findViewById(id);
      if (internetView == null) {
        break missingId;
      }

      id = R.id.label_setup_mode;
      TextView labelSetupMode = rootView.findViewById(id);
      if (labelSetupMode == null) {
        break missingId;
      }

      id = R.id.label_tablet_id;
      TextView labelTabletId = rootView.findViewById(id);
      if (labelTabletId == null) {
        break missingId;
      }

      id = R.id.menus;
      LinearLayout menus = rootView.findViewById(id);
      if (menus == null) {
        break missingId;
      }

      id = R.id.network_information;
      LinearLayout networkInformation = rootView.findViewById(id);
      if (networkInformation == null) {
        break missingId;
      }

      id = R.id.server;
      LinearLayout server = rootView.findViewById(id);
      if (server == null) {
        break missingId;
      }

      id = R.id.server_text;
      TextView serverText = rootView.findViewById(id);
      if (serverText == null) {
        break missingId;
      }

      id = R.id.server_view;
      View serverView = rootView.findViewById(id);
      if (serverView == null) {
        break missingId;
      }

      id = R.id.setup_mode;
      LinearLayout setupMode = rootView.findViewById(id);
      if (setupMode == null) {
        break missingId;
      }

      id = R.id.setup_mode_info;
      TextView setupModeInfo = rootView.findViewById(id);
      if (setupModeInfo == null) {
        break missingId;
      }

      id = R.id.tablet_id;
      TextView tabletId = rootView.findViewById(id);
      if (tabletId == null) {
        break missingId;
      }

      id = R.id.tablet_information;
      LinearLayout tabletInformation = rootView.findViewById(id);
      if (tabletInformation == null) {
        break missingId;
      }

      // Optional like the two image lookups: no id update and no break, so a null textMenu reaches
      // the constructor.
      TextView textMenu = rootView.findViewById(R.id.text_menu);

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.time_information;
      ConstraintLayout timeInformation = rootView.findViewById(id);
      if (timeInformation == null) {
        break missingId;
      }

      id = R.id.update;
      LinearLayout update = rootView.findViewById(id);
      if (update == null) {
        break missingId;
      }

      id = R.id.update_view;
      // The assignment casts to UpdateProgressView, so a different view class under update_view
      // throws ClassCastException instead of being reported as missing.
      UpdateProgressView updateView = rootView.findViewById(id);
      if (updateView == null) {
        break missingId;
      }

      id = R.id.wifi_indicator;
      WifiIndicator wifiIndicator = rootView.findViewById(id);
      if (wifiIndicator == null) {
        break missingId;
      }

      // Reached only when every required lookup found a view. The cast needs the root to be a
      // RelativeLayout, and the argument order must follow the constructor's parameter order.
      return new ViewInformationHeaderBinding((RelativeLayout) rootView, admin, batteryIndicator,
          batteryInformation, bluetooth, bluetoothErrorFlag, buttonCloseMenu, buttonOpenMenu,
          buttonOpenMenuErrorFlag, close, connectionStatus, icClock, imageAdmin, imageBluetooth,
          informationContainer, internet, internetText, internetView, labelSetupMode, labelTabletId,
          menus, networkInformation, server, serverText, serverView, setupMode, setupModeInfo,
          tabletId, tabletInformation, textMenu, time, timeInformation, update, updateView,
          wifiIndicator);
    }
    // Example: if only update_view is absent, every earlier lookup succeeds, the break leaves id
    // set to R.id.update_view, and the message ends with id/update_view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a caller that catches NullPointerException around bind or
    // inflate also catches a missing required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
