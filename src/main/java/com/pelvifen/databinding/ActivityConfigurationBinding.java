/*
 * Binds the configuration screen, an action bar over a holder LinearLayout, to typed final fields
 * with a RelativeLayout root. Inflating creates the root detached, optionally adds it to a parent,
 * and calls bind. Bind finds both children or throws naming the first missing id.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.features.actionbar.bar.ActionBar;

public final class ActivityConfigurationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActionBar actionbarActivityConfig;

  /**
   * A container for the screen's configuration content; nothing here adds children to it.
   */
  @NonNull
  public final LinearLayout ltConfigurationHolder;

  private ActivityConfigurationBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionBar actionbarActivityConfig,
      @NonNull LinearLayout ltConfigurationHolder) {
    this.rootView = rootView;
    this.actionbarActivityConfig = actionbarActivityConfig;
    this.ltConfigurationHolder = ltConfigurationHolder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_configuration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfigurationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The action bar is checked before the holder, so if both are missing only the action bar's id
    // is reported.
    missingId: {
      id = R.id.actionbar_activity_config;
      ActionBar actionbarActivityConfig = rootView.findViewById(id);
      if (actionbarActivityConfig == null) {
        break missingId;
      }

      id = R.id.lt_configuration_holder;
      LinearLayout ltConfigurationHolder = rootView.findViewById(id);
      if (ltConfigurationHolder == null) {
        break missingId;
      }

      // Requires a RelativeLayout root; any other type throws ClassCastException here.
      return new ActivityConfigurationBinding((RelativeLayout) rootView, actionbarActivityConfig,
          ltConfigurationHolder);
    }
    // The message carries the full resource name, package:id/entry, of the id left in the
    // variable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
