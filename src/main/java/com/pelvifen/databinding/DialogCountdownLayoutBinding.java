/*
 * Inflates the dialog_countdown_layout layout and holds its root ConstraintLayout and seven
 * descendants in final typed fields. inflate delegates to bind, which resolves each descendant by
 * id and builds the object only when every one is present. A missing view ends in a
 * NullPointerException that names its id.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.components.buttons.PelvifenCustomerSolidButton;
import com.pelvifen.components.text.PelvifenTextView;

public final class DialogCountdownLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PelvifenCustomerSolidButton btnOk;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final PelvifenTextView tvMessage;

  @NonNull
  public final PelvifenTextView tvTime;

  @NonNull
  public final PelvifenTextView tvTitle;

  @NonNull
  public final View vBottom;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null. The
   * fields are set exactly as passed.
   */
  private DialogCountdownLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull PelvifenCustomerSolidButton btnOk, @NonNull ImageView ivIcon,
      @NonNull LinearLayout llBackground, @NonNull PelvifenTextView tvMessage,
      @NonNull PelvifenTextView tvTime, @NonNull PelvifenTextView tvTitle, @NonNull View vBottom) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.ivIcon = ivIcon;
    this.llBackground = llBackground;
    this.tvMessage = tvMessage;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.vBottom = vBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCountdownLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCountdownLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so root is the layout's top view. If the
    // inflater attached it, root would be the parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.dialog_countdown_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCountdownLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups search rootView and all its descendants. The first null in this order ends the
      // search, and its id is the one reported.
      id = R.id.btnOk;
      PelvifenCustomerSolidButton btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.llBackground;
      LinearLayout llBackground = rootView.findViewById(id);
      if (llBackground == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      PelvifenTextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTime;
      PelvifenTextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      PelvifenTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vBottom;
      // vBottom is typed as plain View, so any widget under this id passes the assignment. Only
      // its absence can fail here.
      View vBottom = rootView.findViewById(id);
      if (vBottom == null) {
        break missingId;
      }

      return new DialogCountdownLayoutBinding((ConstraintLayout) rootView, btnOk, ivIcon, llBackground,
          tvMessage, tvTime, tvTitle, vBottom);
    }
    // id still holds the last id tried, which is the one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
