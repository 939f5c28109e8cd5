/*
 * Binds the small-icon alert layout, whose root ConstraintLayout holds an icon, a LinearLayout
 * content area, a description text view and a background view. inflate builds the view tree from
 * layout_alert_component_small_icon_view and passes it to bind, which looks each child up by ID
 * once and stores it in a final field. A missing child stops bind with a NullPointerException that
 * names it.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.components.text.PelvifenTextView;

public final class LayoutAlertComponentSmallIconViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final PelvifenTextView tvDescription;

  @NonNull
  public final View vBackground;

  private LayoutAlertComponentSmallIconViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivIcon, @NonNull LinearLayout llContent,
      @NonNull PelvifenTextView tvDescription, @NonNull View vBackground) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.llContent = llContent;
    this.tvDescription = tvDescription;
    this.vBackground = vBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAlertComponentSmallIconViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAlertComponentSmallIconViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so the inflater does not attach; the root is added below only
    // when asked, and by then it has its parent-derived layout params.
    View root = inflater.inflate(R.layout.layout_alert_component_small_icon_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAlertComponentSmallIconViewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.ivIcon;
      // findViewById infers its type from the variable, so a view with this ID that is not an
      // AppCompatImageView throws ClassCastException rather than reaching the missing-ID branch.
      AppCompatImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      PelvifenTextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.vBackground;
      View vBackground = rootView.findViewById(id);
      if (vBackground == null) {
        break missingId;
      }

      return new LayoutAlertComponentSmallIconViewBinding((ConstraintLayout) rootView, ivIcon,
          llContent, tvDescription, vBackground);
    }
    // Reached only through a break; getResourceName gives the package:type/entry form, so a
    // missing llContent reads as ...:id/llContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
