/*
 * Binds the aspects layout, whose root LinearLayout is also exposed as llRateNps and which holds a
 * rating LinearLayout and a principal text view. inflate feeds the inflated tree to bind, which
 * checks only two IDs, because the third field is the root itself.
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

public final class LayoutAspectsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRateNps;

  @NonNull
  public final LinearLayout llRating;

  @NonNull
  public final TextView tvTextPrincipal;

  private LayoutAspectsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llRateNps,
      @NonNull LinearLayout llRating, @NonNull TextView tvTextPrincipal) {
    this.rootView = rootView;
    this.llRateNps = llRateNps;
    this.llRating = llRating;
    this.tvTextPrincipal = tvTextPrincipal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAspectsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAspectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_aspects, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAspectsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // No lookup: the root is cast and reused, so llRateNps and getRoot() return the same object,
      // and a root that is not a LinearLayout throws ClassCastException here before any ID is
      // checked.
      LinearLayout llRateNps = (LinearLayout) rootView;

      // If both ll_rating and tv_text_principal are absent, only ll_rating is named, since the
      // first failed check ends the block.
      id = R.id.ll_rating;
      LinearLayout llRating = rootView.findViewById(id);
      if (llRating == null) {
        break missingId;
      }

      id = R.id.tv_text_principal;
      TextView tvTextPrincipal = rootView.findViewById(id);
      if (tvTextPrincipal == null) {
        break missingId;
      }

      return new LayoutAspectsBinding((LinearLayout) rootView, llRateNps, llRating,
          tvTextPrincipal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
