/*
 * Holds typed references to a battery indicator and a wifi indicator inside the ConstraintLayout
 * root of the view_system_alert layout. inflate builds the tree and hands it to bind. bind finds
 * both children by id, battery first, and throws a NullPointerException naming the first one that
 * is missing.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.components.batteryindicator.BatteryIndicator;
import com.pelvifen.components.wifiindicator.WifiIndicator;

public final class ViewSystemAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BatteryIndicator batteryIndicator;

  @NonNull
  public final WifiIndicator wifiIndicator;

  private ViewSystemAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull BatteryIndicator batteryIndicator, @NonNull WifiIndicator wifiIndicator) {
    this.rootView = rootView;
    this.batteryIndicator = batteryIndicator;
    this.wifiIndicator = wifiIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSystemAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSystemAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes the call return the layout's own root, which bind needs, even
    // when a parent is given for layout parameters.
    View root = inflater.inflate(R.layout.view_system_alert, parent, false);
    if (attachToParent) {
      // This line runs only when attachToParent is true, and it then requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSystemAlertBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id of that view for the error message.
    int id;
    // If battery_indicator is missing, the wifi lookup is skipped and id still holds
    // battery_indicator's id when control reaches the throw.
    missingId: {
      id = R.id.battery_indicator;
      // If the view under this id is not a BatteryIndicator, the assignment throws
      // ClassCastException instead of the missing-view error.
      BatteryIndicator batteryIndicator = rootView.findViewById(id);
      if (batteryIndicator == null) {
        break missingId;
      }

      id = R.id.wifi_indicator;
      WifiIndicator wifiIndicator = rootView.findViewById(id);
      if (wifiIndicator == null) {
        break missingId;
      }

      // This fails with ClassCastException if the root is not a ConstraintLayout.
      return new ViewSystemAlertBinding((ConstraintLayout) rootView, batteryIndicator, wifiIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
