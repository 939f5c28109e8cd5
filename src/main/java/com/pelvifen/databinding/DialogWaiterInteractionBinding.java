/*
 * Binds the dialog_waiter_interaction layout, rooted in a LinearLayout, to a container
 * LinearLayout and two custom views, an InformationHeaderView and a HorizontalUpdateBannerView.
 * Inflation always goes through bind, which finds the three children by ID and builds the binding
 * only when all three are present.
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
import com.pelvifen.features.waiterinteraction.visualcomponents.horizontalupdatebanner.HorizontalUpdateBannerView;
import com.pelvifen.features.waiterinteraction.visualcomponents.informationheader.InformationHeaderView;

public final class DialogWaiterInteractionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final InformationHeaderView headerView;

  @NonNull
  public final HorizontalUpdateBannerView horizontalUpdateBannerView;

  private DialogWaiterInteractionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull InformationHeaderView headerView,
      @NonNull HorizontalUpdateBannerView horizontalUpdateBannerView) {
    this.rootView = rootView;
    this.container = container;
    this.headerView = headerView;
    this.horizontalUpdateBannerView = horizontalUpdateBannerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWaiterInteractionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWaiterInteractionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the parent only for layout parameters; when attachToParent is true the root is added
    // afterwards, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_waiter_interaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWaiterInteractionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.header_view;
      // The custom view classes must match at their IDs, either exactly or as a subclass; a view
      // of another class at this ID throws ClassCastException instead of reaching the missing-ID
      // error.
      InformationHeaderView headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.horizontal_update_banner_view;
      HorizontalUpdateBannerView horizontalUpdateBannerView = rootView.findViewById(id);
      if (horizontalUpdateBannerView == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout comes after the three lookups, so a root of another
      // class fails only once every child has been found.
      return new DialogWaiterInteractionBinding((LinearLayout) rootView, container, headerView,
          horizontalUpdateBannerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
