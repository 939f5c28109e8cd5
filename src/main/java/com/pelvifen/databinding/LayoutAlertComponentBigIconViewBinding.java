/*
 * Gives typed access to the big-icon alert layout: a root ConstraintLayout, an inner
 * ConstraintLayout, an icon, a description text view and a background view. Both inflate overloads
 * end in bind, which looks up every child once and keeps it in a final field, so callers read
 * views without further lookups. bind throws a NullPointerException naming the first ID it cannot
 * find.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.components.text.PelvifenTextView;

public final class LayoutAlertComponentBigIconViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout alertInformationGreenWorldLayout;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final PelvifenTextView tvDescription;

  @NonNull
  public final View vBackground;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private LayoutAlertComponentBigIconViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout alertInformationGreenWorldLayout,
      @NonNull AppCompatImageView ivIcon, @NonNull PelvifenTextView tvDescription,
      @NonNull View vBackground) {
    this.rootView = rootView;
    this.alertInformationGreenWorldLayout = alertInformationGreenWorldLayout;
    this.ivIcon = ivIcon;
    this.tvDescription = tvDescription;
    this.vBackground = vBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAlertComponentBigIconViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build the root's layout params from, and
    // the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAlertComponentBigIconViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attaching is done by hand below, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_alert_component_big_icon_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAlertComponentBigIconViewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this block with id still set to the ID just tried, which the
    // lines after the block turn into the message.
    missingId: {
      id = R.id.alert_information_green_world_layout;
      ConstraintLayout alertInformationGreenWorldLayout = rootView.findViewById(id);
      if (alertInformationGreenWorldLayout == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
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

      // The cast throws ClassCastException if the root given to bind is not a ConstraintLayout.
      return new LayoutAlertComponentBigIconViewBinding((ConstraintLayout) rootView,
          alertInformationGreenWorldLayout, ivIcon, tvDescription, vBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
