/*
 * Wraps the dialog_chargeback layout. inflate creates the view tree, optionally adds it to a
 * parent, and passes it to bind. bind finds the image, the inner layout, the message, the OK
 * button and the title, in that order. The first one not found ends the search and is named in a
 * NullPointerException; otherwise all five are stored as final fields next to the root.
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

/**
 * Binding for dialog_chargeback: the confirmation shown before a chargeback. Title and image
 * start hidden; the dialog shows one of them. Every view is required.
 */
public final class DialogChargebackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dialogChargebackButtonImage;

  /**
   * Found by id under the root, so it is a separate view from rootView even though both are
   * ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout dialogChargebackButtonInside;

  @NonNull
  public final TextView dialogChargebackButtonMessage;

  @NonNull
  public final Button dialogChargebackButtonOkButton;

  @NonNull
  public final TextView dialogChargebackButtonTitle;

  private DialogChargebackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dialogChargebackButtonImage,
      @NonNull ConstraintLayout dialogChargebackButtonInside,
      @NonNull TextView dialogChargebackButtonMessage,
      @NonNull Button dialogChargebackButtonOkButton,
      @NonNull TextView dialogChargebackButtonTitle) {
    this.rootView = rootView;
    this.dialogChargebackButtonImage = dialogChargebackButtonImage;
    this.dialogChargebackButtonInside = dialogChargebackButtonInside;
    this.dialogChargebackButtonMessage = dialogChargebackButtonMessage;
    this.dialogChargebackButtonOkButton = dialogChargebackButtonOkButton;
    this.dialogChargebackButtonTitle = dialogChargebackButtonTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view bind was given, so it is the same object that inflate attached to a parent,
    // if any.
    return rootView;
  }

  @NonNull
  public static DialogChargebackBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChargebackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done here, and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_chargeback, parent, false);
    // addView appends the root as the parent's last child, with the layout params inflate built
    // from that parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChargebackBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each step sets id before searching, so on leaving the block id is the one that failed. A
    // layout without the OK button stops there, and the title is never looked up.
    missingId: {
      id = R.id.dialog_chargeback_button_image;
      ImageView dialogChargebackButtonImage = rootView.findViewById(id);
      if (dialogChargebackButtonImage == null) {
        break missingId;
      }

      id = R.id.dialog_chargeback_button_inside;
      ConstraintLayout dialogChargebackButtonInside = rootView.findViewById(id);
      if (dialogChargebackButtonInside == null) {
        break missingId;
      }

      id = R.id.dialog_chargeback_button_message;
      TextView dialogChargebackButtonMessage = rootView.findViewById(id);
      if (dialogChargebackButtonMessage == null) {
        break missingId;
      }

      id = R.id.dialog_chargeback_button_ok_button;
      Button dialogChargebackButtonOkButton = rootView.findViewById(id);
      if (dialogChargebackButtonOkButton == null) {
        break missingId;
      }

      id = R.id.dialog_chargeback_button_title;
      TextView dialogChargebackButtonTitle = rootView.findViewById(id);
      if (dialogChargebackButtonTitle == null) {
        break missingId;
      }

      // The root is cast only after every child is found; a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new DialogChargebackBinding((ConstraintLayout) rootView, dialogChargebackButtonImage,
          dialogChargebackButtonInside, dialogChargebackButtonMessage, dialogChargebackButtonOkButton,
          dialogChargebackButtonTitle);
    }
    // The name comes from the resources of the view's own context, so the message shows the entry
    // name, for example dialog_chargeback_button_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
