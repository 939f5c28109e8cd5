/*
 * Binds the rating aspects layout, a LinearLayout root holding a container, a scroll view and a
 * main text view. inflate builds the view tree and hands it to bind. bind looks up each required
 * child in a fixed order. It either returns a holder with all three or throws a
 * NullPointerException naming the first one missing.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

public final class LayoutRatingAspectsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAspects;

  @NonNull
  public final ScrollView svAspects;

  @NonNull
  public final TextView tvTextPrincipal;

  private LayoutRatingAspectsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAspects, @NonNull ScrollView svAspects,
      @NonNull TextView tvTextPrincipal) {
    this.rootView = rootView;
    this.llAspects = llAspects;
    this.svAspects = svAspects;
    this.tvTextPrincipal = tvTextPrincipal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRatingAspectsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRatingAspectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attaching happens separately below
    // when requested.
    View root = inflater.inflate(R.layout.layout_rating_aspects, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRatingAspectsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to one shared error path. id always holds the id
    // tried last, so that is the one reported. For example, if sv_aspects is absent, the break
    // leaves id at R.id.sv_aspects and the message names it, and tv_text_principal is never looked
    // up.
    missingId: {
      id = R.id.ll_aspects;
      LinearLayout llAspects = rootView.findViewById(id);
      if (llAspects == null) {
        break missingId;
      }

      id = R.id.sv_aspects;
      ScrollView svAspects = rootView.findViewById(id);
      if (svAspects == null) {
        break missingId;
      }

      id = R.id.tv_text_principal;
      TextView tvTextPrincipal = rootView.findViewById(id);
      if (tvTextPrincipal == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The root cast fails if the layout root is
      // not a LinearLayout.
      return new LayoutRatingAspectsBinding((LinearLayout) rootView, llAspects, svAspects,
          tvTextPrincipal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
