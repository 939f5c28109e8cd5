/*
 * Inflates or wraps the rate layout and exposes its text view as a typed field, so callers avoid
 * repeated lookups. Both inflate overloads end in bind. bind checks the single required child and
 * builds an immutable holder around the root.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

/**
 * Instances come only from bind, so each non-null field has already been checked when a caller
 * sees it.
 */
public final class LayoutRateNpsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRateNps;

  @NonNull
  public final TextView tvRate;

  private LayoutRateNpsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llRateNps,
      @NonNull TextView tvRate) {
    this.rootView = rootView;
    // llRateNps is the root object itself, so it and getRoot return the same LinearLayout.
    this.llRateNps = llRateNps;
    this.tvRate = tvRate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRateNpsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRateNpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for it. Attaching is left
    // false here and done by hand below, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_rate_nps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRateNpsBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the layout's root is not a LinearLayout.
    LinearLayout llRateNps = (LinearLayout) rootView;

    TextView tvRate = rootView.findViewById(R.id.tv_rate);
    if (tvRate == null) {
      // Turns the numeric id into its resource name, so the exception message names the view that
      // was not found.
      String missingId = rootView.getResources().getResourceName(R.id.tv_rate);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new LayoutRateNpsBinding((LinearLayout) rootView, llRateNps, tvRate);
  }
}
