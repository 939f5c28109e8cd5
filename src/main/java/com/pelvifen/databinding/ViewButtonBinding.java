/*
 * Wraps the view_button layout, whose LinearLayout root doubles as buttonRegister, with a TextView
 * label and a ProgressBar named processing. inflate builds the tree, and bind finds the two
 * children by id, throwing a NullPointerException that names the first one absent.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

public final class ViewButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root: bind assigns it from the cast root, not from an id lookup.
   */
  @NonNull
  public final LinearLayout buttonRegister;

  @NonNull
  public final TextView labelRegister;

  @NonNull
  public final ProgressBar processing;

  private ViewButtonBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout buttonRegister,
      @NonNull TextView labelRegister, @NonNull ProgressBar processing) {
    this.rootView = rootView;
    this.buttonRegister = buttonRegister;
    this.labelRegister = labelRegister;
    this.processing = processing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_button, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewButtonBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    LinearLayout buttonRegister = (LinearLayout) rootView;

    // The root cast above runs before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException even when both children exist.
    int id;
    missingId: {
      id = R.id.label_register;
      TextView labelRegister = rootView.findViewById(id);
      if (labelRegister == null) {
        break missingId;
      }

      id = R.id.processing;
      ProgressBar processing = rootView.findViewById(id);
      if (processing == null) {
        break missingId;
      }

      // The root is passed both as rootView and as buttonRegister, so getRoot() and buttonRegister
      // are one view.
      return new ViewButtonBinding((LinearLayout) rootView, buttonRegister, labelRegister,
          processing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
