/*
 * Binds the view_full_lenght_action_bar layout, whose ConstraintLayout root is exposed both as
 * rootView and as actionBarWebActivity. bind looks up a PelvifenTextView back control and a logo
 * ImageView by id. inflate builds the tree and delegates to bind.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.components.text.PelvifenTextView;

public final class ViewFullLenghtActionBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, taken from the cast in bind rather than from a lookup.
   */
  @NonNull
  public final ConstraintLayout actionBarWebActivity;

  @NonNull
  public final PelvifenTextView btnBack;

  @NonNull
  public final ImageView logo;

  private ViewFullLenghtActionBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBarWebActivity, @NonNull PelvifenTextView btnBack,
      @NonNull ImageView logo) {
    this.rootView = rootView;
    this.actionBarWebActivity = actionBarWebActivity;
    this.btnBack = btnBack;
    this.logo = logo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFullLenghtActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFullLenghtActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only sets the root's layout params; a true attachToParent requires a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.view_full_lenght_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFullLenghtActionBarBinding bind(@NonNull View rootView) {
    // The root view itself is the action bar layout.
    ConstraintLayout actionBarWebActivity = (ConstraintLayout) rootView;
    // The cast above runs before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException before any missing id is checked.
    int id;
    missingId: {
      id = R.id.btn_back;
      PelvifenTextView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as actionBarWebActivity.
      return new ViewFullLenghtActionBarBinding((ConstraintLayout) rootView, actionBarWebActivity,
          btnBack, logo);
    }
    // Reached only by break, with id naming btn_back or logo, whichever lookup returned null
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
