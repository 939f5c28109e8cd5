/*
 * Groups the eight views of the dialog_pinpad_error layout into one object, typed with platform
 * ImageView, TextView and Button plus two nested ConstraintLayouts. The inflate overloads build
 * the tree and hand its root to bind. bind looks up each view by ID in a fixed order and builds an
 * instance only when all eight are present; otherwise it throws and names the first missing ID.
 * The root must be a ConstraintLayout.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

public final class DialogPinpadErrorBinding implements ViewBinding {
  /**
   * Private, exposed through getRoot as the narrower ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dialogPinpadErrorButtonBottom;

  @NonNull
  public final ImageView dialogPinpadErrorButtonImage;

  /**
   * This and dialogPinpadErrorTop are ConstraintLayouts inside the root, so their IDs must point
   * to that class or the assignments in bind fail with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout dialogPinpadErrorButtonInside;

  /**
   * Two separate message TextViews, each checked on its own, so a layout that lacks the second one
   * fails binding even if the first is present.
   */
  @NonNull
  public final TextView dialogPinpadErrorButtonMessage;

  @NonNull
  public final TextView dialogPinpadErrorButtonMessage2;

  /**
   * A plain platform Button, so any Button subclass under this ID satisfies the cast in bind.
   */
  @NonNull
  public final Button dialogPinpadErrorButtonOkButton;

  @NonNull
  public final TextView dialogPinpadErrorButtonTitle;

  @NonNull
  public final ConstraintLayout dialogPinpadErrorTop;

  /**
   * Private; bind is the only caller and passes views already checked for null.
   */
  private DialogPinpadErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dialogPinpadErrorButtonBottom,
      @NonNull ImageView dialogPinpadErrorButtonImage,
      @NonNull ConstraintLayout dialogPinpadErrorButtonInside,
      @NonNull TextView dialogPinpadErrorButtonMessage,
      @NonNull TextView dialogPinpadErrorButtonMessage2,
      @NonNull Button dialogPinpadErrorButtonOkButton, @NonNull TextView dialogPinpadErrorButtonTitle,
      @NonNull ConstraintLayout dialogPinpadErrorTop) {
    this.rootView = rootView;
    this.dialogPinpadErrorButtonBottom = dialogPinpadErrorButtonBottom;
    this.dialogPinpadErrorButtonImage = dialogPinpadErrorButtonImage;
    this.dialogPinpadErrorButtonInside = dialogPinpadErrorButtonInside;
    this.dialogPinpadErrorButtonMessage = dialogPinpadErrorButtonMessage;
    this.dialogPinpadErrorButtonMessage2 = dialogPinpadErrorButtonMessage2;
    this.dialogPinpadErrorButtonOkButton = dialogPinpadErrorButtonOkButton;
    this.dialogPinpadErrorButtonTitle = dialogPinpadErrorButtonTitle;
    this.dialogPinpadErrorTop = dialogPinpadErrorTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPinpadErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes get no layout params and the root is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPinpadErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout params; attaching is done below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_pinpad_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing view throws while the root may already be in
    // parent.
    return bind(root);
  }

  @NonNull
  public static DialogPinpadErrorBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // IDs are checked in field order; with several missing, the first in this order is reported,
      // e.g. the bottom image before the top container.
      id = R.id.dialog_pinpad_error_button_bottom;
      ImageView dialogPinpadErrorButtonBottom = rootView.findViewById(id);
      if (dialogPinpadErrorButtonBottom == null) {
        break missingId;
      }

      id = R.id.dialog_pinpad_error_button_image;
      ImageView dialogPinpadErrorButtonImage = rootView.findViewById(id);
      if (dialogPinpadErrorButtonImage == null) {
        break missingId;
      }

      id = R.id.dialog_pinpad_error_button_inside;
      ConstraintLayout dialogPinpadErrorButtonInside = rootView.findViewById(id);
      if (dialogPinpadErrorButtonInside == null) {
        break missingId;
      }

      id = R.id.dialog_pinpad_error_button_message;
      TextView dialogPinpadErrorButtonMessage = rootView.findViewById(id);
      if (dialogPinpadErrorButtonMessage == null) {
        break missingId;
      }

      id = R.id.dialog_pinpad_error_button_message2;
      TextView dialogPinpadErrorButtonMessage2 = rootView.findViewById(id);
      if (dialogPinpadErrorButtonMessage2 == null) {
        break missingId;
      }

      id = R.id.dialog_pinpad_error_button_ok_button;
      Button dialogPinpadErrorButtonOkButton = rootView.findViewById(id);
      if (dialogPinpadErrorButtonOkButton == null) {
        break missingId;
      }

      id = R.id.dialog_pinpad_error_button_title;
      TextView dialogPinpadErrorButtonTitle = rootView.findViewById(id);
      if (dialogPinpadErrorButtonTitle == null) {
        break missingId;
      }

      id = R.id.dialog_pinpad_error_top;
      ConstraintLayout dialogPinpadErrorTop = rootView.findViewById(id);
      if (dialogPinpadErrorTop == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ConstraintLayout, even when all eight
      // children were found.
      return new DialogPinpadErrorBinding((ConstraintLayout) rootView, dialogPinpadErrorButtonBottom,
          dialogPinpadErrorButtonImage, dialogPinpadErrorButtonInside, dialogPinpadErrorButtonMessage,
          dialogPinpadErrorButtonMessage2, dialogPinpadErrorButtonOkButton,
          dialogPinpadErrorButtonTitle, dialogPinpadErrorTop);
    }
    // Converts the integer ID to its package:type/entry resource name so the exception names the
    // layout ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
