/*
 * Binds layout_rate_aspect to seven typed fields over a LinearLayout root. Six children are found
 * by ID, while llRateAspect is the root itself, so it and getRoot return the same object. bind
 * checks the six IDs in order and throws a NullPointerException naming the first one missing. Only
 * when all six are present does it build the instance.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

public final class LayoutRateAspectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bgRateAspect;

  @NonNull
  public final ImageView ivRateAspect;

  @NonNull
  public final LinearLayout llPaddingBg;

  /**
   * Same object as rootView, so changes made through either reference affect the one view.
   */
  @NonNull
  public final LinearLayout llRateAspect;

  @NonNull
  public final TextView tvRateAspect;

  @NonNull
  public final View viewBottomLine;

  @NonNull
  public final View viewTopLine;

  private LayoutRateAspectBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bgRateAspect, @NonNull ImageView ivRateAspect,
      @NonNull LinearLayout llPaddingBg, @NonNull LinearLayout llRateAspect,
      @NonNull TextView tvRateAspect, @NonNull View viewBottomLine, @NonNull View viewTopLine) {
    this.rootView = rootView;
    this.bgRateAspect = bgRateAspect;
    this.ivRateAspect = ivRateAspect;
    this.llPaddingBg = llPaddingBg;
    this.llRateAspect = llRateAspect;
    this.tvRateAspect = tvRateAspect;
    this.viewBottomLine = viewBottomLine;
    this.viewTopLine = viewTopLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRateAspectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRateAspectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent passed here only supplies layout params. With attachToParent true and a null
    // parent, addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_rate_aspect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRateAspectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bg_rate_aspect;
      LinearLayout bgRateAspect = rootView.findViewById(id);
      if (bgRateAspect == null) {
        break missingId;
      }

      id = R.id.iv_rate_aspect;
      ImageView ivRateAspect = rootView.findViewById(id);
      if (ivRateAspect == null) {
        break missingId;
      }

      id = R.id.ll_padding_bg;
      LinearLayout llPaddingBg = rootView.findViewById(id);
      if (llPaddingBg == null) {
        break missingId;
      }

      // The root view itself carries the ll_rate_aspect id
      LinearLayout llRateAspect = (LinearLayout) rootView;

      // llRateAspect is taken without a lookup or check, so bind cannot fail on ll_rate_aspect.
      // Only the root's LinearLayout type is required, and a root of a different type throws
      // ClassCastException on the cast above.
      id = R.id.tv_rate_aspect;
      TextView tvRateAspect = rootView.findViewById(id);
      if (tvRateAspect == null) {
        break missingId;
      }

      id = R.id.view_bottom_line;
      View viewBottomLine = rootView.findViewById(id);
      if (viewBottomLine == null) {
        break missingId;
      }

      // Last required lookup. If view_top_line is absent, all earlier views were found and the
      // message names view_top_line.
      id = R.id.view_top_line;
      View viewTopLine = rootView.findViewById(id);
      if (viewTopLine == null) {
        break missingId;
      }

      return new LayoutRateAspectBinding((LinearLayout) rootView, bgRateAspect, ivRateAspect,
          llPaddingBg, llRateAspect, tvRateAspect, viewBottomLine, viewTopLine);
    }
    // Reached only through a break, with id holding the ID of the failed lookup, which
    // getResourceName turns into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
