/*
 * Gives typed access to the wifi icon and the wifi state text in the view_wifi_indicator layout,
 * whose root is a ConstraintLayout. inflate produces the tree and hands it to bind. bind checks
 * ic_wifi, then tv_wifi_state, and throws a NullPointerException naming whichever is missing
 * first.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

public final class ViewWifiIndicatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * If the view found under ic_wifi is not an AppCompatImageView, the assignment in bind throws
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final AppCompatImageView icWifi;

  @NonNull
  public final TextView tvWifiState;

  private ViewWifiIndicatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icWifi, @NonNull TextView tvWifiState) {
    this.rootView = rootView;
    this.icWifi = icWifi;
    this.tvWifiState = tvWifiState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWifiIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWifiIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation makes the call return the layout root, which bind needs.
    View root = inflater.inflate(R.layout.view_wifi_indicator, parent, false);
    if (attachToParent) {
      // This needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWifiIndicatorBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id of that view for the error message.
    int id;
    // If ic_wifi is absent, tv_wifi_state is never looked up and the message names ic_wifi.
    missingId: {
      id = R.id.ic_wifi;
      AppCompatImageView icWifi = rootView.findViewById(id);
      if (icWifi == null) {
        break missingId;
      }

      id = R.id.tv_wifi_state;
      TextView tvWifiState = rootView.findViewById(id);
      if (tvWifiState == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new ViewWifiIndicatorBinding((ConstraintLayout) rootView, icWifi, tvWifiState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
