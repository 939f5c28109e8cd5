/*
 * Holds typed references to the two required views of layout_container_ordered_product_list_view,
 * a LinearLayout and the tv_hour label, along with its LinearLayout root. inflate builds the
 * layout and hands the root to bind, which throws if either view is missing.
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

public final class LayoutContainerOrderedProductListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llOrderedProductListView;

  @NonNull
  public final TextView tvHour;

  private LayoutContainerOrderedProductListViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llOrderedProductListView, @NonNull TextView tvHour) {
    this.rootView = rootView;
    this.llOrderedProductListView = llOrderedProductListView;
    this.tvHour = tvHour;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContainerOrderedProductListViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContainerOrderedProductListViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached even when attachToParent is true. parent only shapes the
    // layout params, and addView below does the attaching, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_container_ordered_product_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContainerOrderedProductListViewBinding bind(@NonNull View rootView) {
    // Holds the ID of the most recent required lookup, so after a break it names the missing view.
    // If ll_ordered_product_list_view is found but tv_hour is not, the message names tv_hour.
    int id;
    missingId: {
      id = R.id.ll_ordered_product_list_view;
      LinearLayout llOrderedProductListView = rootView.findViewById(id);
      if (llOrderedProductListView == null) {
        break missingId;
      }

      id = R.id.tv_hour;
      TextView tvHour = rootView.findViewById(id);
      if (tvHour == null) {
        break missingId;
      }

      return new LayoutContainerOrderedProductListViewBinding((LinearLayout) rootView,
          llOrderedProductListView, tvHour);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
