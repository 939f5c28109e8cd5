/*
 * Groups the six views of the dialog_order_grouping layout into one object. inflate builds the
 * tree and passes the root to bind, which looks up each view by ID and returns an instance only
 * when all six exist; otherwise it throws and names the first missing ID. The root must be a
 * ConstraintLayout. The two buttons are different project types, a stroke button for btnNo and a
 * solid button for btnYes, so each ID must resolve to a view of the matching class.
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

public final class DialogOrderGroupingBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, typed as ConstraintLayout to match the cast in bind.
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
  public final PelvifenTextView tvMessage;

  @NonNull
  public final PelvifenTextView tvTitle;

  /**
   * Reached only from bind, after every view has passed its null check.
   */
  private DialogOrderGroupingBinding(@NonNull ConstraintLayout rootView,
      @NonNull PelvifenCustomerStrokeButton btnNo, @NonNull PelvifenCustomerSolidButton btnYes,
      @NonNull ConstraintLayout confirmationDialogButtonsInside,
      @NonNull AppCompatImageView imgIcon, @NonNull PelvifenTextView tvMessage,
      @NonNull PelvifenTextView tvTitle) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.confirmationDialogButtonsInside = confirmationDialogButtonsInside;
    this.imgIcon = imgIcon;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOrderGroupingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not turned into layout params and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrderGroupingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so layout params can be built; attaching is left to the check below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_order_grouping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOrderGroupingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Checks run in this fixed order, so with several IDs absent the error names the earliest
      // one, e.g. btnNo before tvTitle.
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

      id = R.id.tvMessage;
      PelvifenTextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      PelvifenTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ConstraintLayout, even when all six
      // children were found.
      return new DialogOrderGroupingBinding((ConstraintLayout) rootView, btnNo, btnYes,
          confirmationDialogButtonsInside, imgIcon, tvMessage, tvTitle);
    }
    // Converts the integer ID to its package:type/entry resource name for a readable error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
