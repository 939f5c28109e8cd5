/*
 * Groups the views of the dialog_order_grouping_confirmation layout into one object. It uses the
 * same IDs and types as the grouping dialog's binding, except that it has no tvMessage, so five
 * views are looked up. inflate builds the tree and calls bind. bind returns an instance only when
 * every ID is found under the root and throws with the first missing ID otherwise. The root must
 * be a ConstraintLayout.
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
import com.pelvifen.components.buttons.PelvifenCustomerSolidButton;
import com.pelvifen.components.buttons.PelvifenCustomerStrokeButton;
import com.pelvifen.components.text.PelvifenTextView;

public final class DialogOrderGroupingConfirmationBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PelvifenCustomerStrokeButton btnNo;

  @NonNull
  public final PelvifenCustomerSolidButton btnYes;

  @NonNull
  public final ConstraintLayout confirmationDialogButtonsInside;

  @NonNull
  public final AppCompatImageView imgIcon;

  @NonNull
  public final PelvifenTextView tvTitle;

  /**
   * Only bind calls this, and only after all five lookups succeed.
   */
  private DialogOrderGroupingConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull PelvifenCustomerStrokeButton btnNo, @NonNull PelvifenCustomerSolidButton btnYes,
      @NonNull ConstraintLayout confirmationDialogButtonsInside,
      @NonNull AppCompatImageView imgIcon, @NonNull PelvifenTextView tvTitle) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.confirmationDialogButtonsInside = confirmationDialogButtonsInside;
    this.imgIcon = imgIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOrderGroupingConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means the root's layout attributes give no layout params and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrderGroupingConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used for layout params only; addView below attaches it, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_order_grouping_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOrderGroupingConfirmationBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Order of lookups decides which ID the error names when several are missing: the first
      // absent one in this sequence.
      id = R.id.btnNo;
      PelvifenCustomerStrokeButton btnNo = rootView.findViewById(id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btnYes;
      PelvifenCustomerSolidButton btnYes = rootView.findViewById(id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.confirmation_dialog_buttons_inside;
      ConstraintLayout confirmationDialogButtonsInside = rootView.findViewById(id);
      if (confirmationDialogButtonsInside == null) {
        break missingId;
      }

      id = R.id.img_icon;
      AppCompatImageView imgIcon = rootView.findViewById(id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      PelvifenTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when every child was
      // found.
      return new DialogOrderGroupingConfirmationBinding((ConstraintLayout) rootView, btnNo, btnYes,
          confirmationDialogButtonsInside, imgIcon, tvTitle);
    }
    // getResourceName gives the ID's full package:type/entry name for the message instead of an
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
