/*
 * Binds the activity_visualize_bill layout, whose root is a RelativeLayout, and exposes its action
 * bar and an inner LinearLayout as fields. inflate builds the layout and calls bind. bind looks up
 * the two required ids in order and throws a NullPointerException naming the first one that is
 * missing.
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

public final class ActivityVisualizeBillBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActionBar actionbarActivityVisualizeBill;

  @NonNull
  public final LinearLayout ltActivityVisualizeBillSvFragment;

  private ActivityVisualizeBillBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionBar actionbarActivityVisualizeBill,
      @NonNull LinearLayout ltActivityVisualizeBillSvFragment) {
    this.rootView = rootView;
    this.actionbarActivityVisualizeBill = actionbarActivityVisualizeBill;
    this.ltActivityVisualizeBillSvFragment = ltActivityVisualizeBillSvFragment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVisualizeBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVisualizeBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only provides layout params for the root; the root is added to it separately below,
    // and only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_visualize_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVisualizeBillBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Setting id before the lookup lets the exception below name this view if it is the one
      // missing.
      id = R.id.actionbar_activity_visualize_bill;
      ActionBar actionbarActivityVisualizeBill = rootView.findViewById(id);
      if (actionbarActivityVisualizeBill == null) {
        break missingId;
      }

      id = R.id.lt_activity_visualize_bill_sv_fragment;
      LinearLayout ltActivityVisualizeBillSvFragment = rootView.findViewById(id);
      if (ltActivityVisualizeBillSvFragment == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout. The two children may sit
      // anywhere below the root, because findViewById searches the whole subtree.
      return new ActivityVisualizeBillBinding((RelativeLayout) rootView,
          actionbarActivityVisualizeBill, ltActivityVisualizeBillSvFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
