/*
 * Binds the activity_web layout under a LinearLayout root and gives typed access to its
 * FullLenghtActionBar and an inner LinearLayout. inflate feeds the built root to bind. bind looks
 * up both ids and throws a NullPointerException naming the first one that is absent.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.features.actionbar.bar.FullLenghtActionBar;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FullLenghtActionBar actionbarActivityWeb;

  @NonNull
  public final LinearLayout ltWebActivitySvFragment;

  private ActivityWebBinding(@NonNull LinearLayout rootView,
      @NonNull FullLenghtActionBar actionbarActivityWeb,
      @NonNull LinearLayout ltWebActivitySvFragment) {
    this.rootView = rootView;
    this.actionbarActivityWeb = actionbarActivityWeb;
    this.ltWebActivitySvFragment = ltWebActivitySvFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only provides layout params here; with attachToParent true and a null parent, the
    // addView below throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.actionbar_activity_web;
      // The view under this id must be a FullLenghtActionBar; a view of another class would fail
      // this assignment with ClassCastException rather than reach the null check.
      FullLenghtActionBar actionbarActivityWeb = rootView.findViewById(id);
      if (actionbarActivityWeb == null) {
        break missingId;
      }

      id = R.id.lt_web_activity_sv_fragment;
      LinearLayout ltWebActivitySvFragment = rootView.findViewById(id);
      if (ltWebActivitySvFragment == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout, or it throws
      // ClassCastException after both lookups have succeeded.
      return new ActivityWebBinding((LinearLayout) rootView, actionbarActivityWeb,
          ltWebActivitySvFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
