/*
 * Wraps the view_battery_indicator layout, exposing the ic_battery image view and the
 * percentage_level text view as public final fields beside the ConstraintLayout root. inflate
 * builds the tree and passes it to bind, which throws a NullPointerException naming the first of
 * the two ids it cannot find.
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

public final class ViewBatteryIndicatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icBattery;

  @NonNull
  public final TextView percentageLevel;

  private ViewBatteryIndicatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icBattery, @NonNull TextView percentageLevel) {
    this.rootView = rootView;
    this.icBattery = icBattery;
    this.percentageLevel = percentageLevel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBatteryIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBatteryIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the layout's root, not the parent; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.view_battery_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBatteryIndicatorBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ic_battery;
      AppCompatImageView icBattery = rootView.findViewById(id);
      if (icBattery == null) {
        break missingId;
      }

      id = R.id.percentage_level;
      TextView percentageLevel = rootView.findViewById(id);
      if (percentageLevel == null) {
        break missingId;
      }

      // The root is cast only after both lookups pass, so a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new ViewBatteryIndicatorBinding((ConstraintLayout) rootView, icBattery, percentageLevel
          );
    }
    // Reached only through a break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
