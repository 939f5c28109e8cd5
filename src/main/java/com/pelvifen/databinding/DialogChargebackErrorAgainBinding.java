/*
 * Wraps dialog_chargeback_error_again. Either inflate overload funnels into bind, which looks up
 * six views: image, inner layout, two messages, OK button and title. bind returns a binding only
 * if every lookup succeeds. A missing view stops the search at that point and raises a
 * NullPointerException that carries its resource name. The public fields stay fixed for the
 * binding's lifetime.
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
 * Binding for dialog_chargeback_error_again, shown when a chargeback fails a second time.
 * Every view is required.
 */
public final class DialogChargebackErrorAgainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dialogChargebackErrorAgainButtonImage;

  @NonNull
  public final ConstraintLayout dialogChargebackErrorAgainButtonInside;

  @NonNull
  public final TextView dialogChargebackErrorAgainButtonMessage;

  /**
   * A second text view, required just like the first message.
   */
  @NonNull
  public final TextView dialogChargebackErrorAgainButtonMessage2;

  @NonNull
  public final Button dialogChargebackErrorAgainButtonOkButton;

  @NonNull
  public final TextView dialogChargebackErrorAgainButtonTitle;

  private DialogChargebackErrorAgainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dialogChargebackErrorAgainButtonImage,
      @NonNull ConstraintLayout dialogChargebackErrorAgainButtonInside,
      @NonNull TextView dialogChargebackErrorAgainButtonMessage,
      @NonNull TextView dialogChargebackErrorAgainButtonMessage2,
      @NonNull Button dialogChargebackErrorAgainButtonOkButton,
      @NonNull TextView dialogChargebackErrorAgainButtonTitle) {
    this.rootView = rootView;
    this.dialogChargebackErrorAgainButtonImage = dialogChargebackErrorAgainButtonImage;
    this.dialogChargebackErrorAgainButtonInside = dialogChargebackErrorAgainButtonInside;
    this.dialogChargebackErrorAgainButtonMessage = dialogChargebackErrorAgainButtonMessage;
    this.dialogChargebackErrorAgainButtonMessage2 = dialogChargebackErrorAgainButtonMessage2;
    this.dialogChargebackErrorAgainButtonOkButton = dialogChargebackErrorAgainButtonOkButton;
    this.dialogChargebackErrorAgainButtonTitle = dialogChargebackErrorAgainButtonTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The root is the view passed to bind, not a copy.
    return rootView;
  }

  @NonNull
  public static DialogChargebackErrorAgainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means there is nothing to attach to, so the false flag is required
    // here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChargebackErrorAgainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done here, and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_chargeback_error_again, parent, false);
    // Attaching only after a detached inflate lets the parent supply layout params without inflate
    // attaching the view itself.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any lookup failure in bind happens after the view was added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogChargebackErrorAgainBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Six lookups in declaration order. With both message views present but no OK button, id holds
    // the OK button's id when the block ends, and the title is not searched.
    missingId: {
      id = R.id.dialog_chargeback_error_again_button_image;
      ImageView dialogChargebackErrorAgainButtonImage = rootView.findViewById(id);
      if (dialogChargebackErrorAgainButtonImage == null) {
        break missingId;
      }

      id = R.id.dialog_chargeback_error_again_button_inside;
      ConstraintLayout dialogChargebackErrorAgainButtonInside = rootView.findViewById(id);
      if (dialogChargebackErrorAgainButtonInside == null) {
        break missingId;
      }

      id = R.id.dialog_chargeback_error_again_button_message;
      TextView dialogChargebackErrorAgainButtonMessage = rootView.findViewById(id);
      if (dialogChargebackErrorAgainButtonMessage == null) {
        break missingId;
      }

      // A layout holding only one of the two messages fails here, naming
      // dialog_chargeback_error_again_button_message2.
      id = R.id.dialog_chargeback_error_again_button_message2;
      TextView dialogChargebackErrorAgainButtonMessage2 = rootView.findViewById(id);
      if (dialogChargebackErrorAgainButtonMessage2 == null) {
        break missingId;
      }

      id = R.id.dialog_chargeback_error_again_button_ok_button;
      Button dialogChargebackErrorAgainButtonOkButton = rootView.findViewById(id);
      if (dialogChargebackErrorAgainButtonOkButton == null) {
        break missingId;
      }

      id = R.id.dialog_chargeback_error_again_button_title;
      TextView dialogChargebackErrorAgainButtonTitle = rootView.findViewById(id);
      if (dialogChargebackErrorAgainButtonTitle == null) {
        break missingId;
      }

      // The given view must be a ConstraintLayout, or this cast throws ClassCastException after
      // all six lookups succeed.
      return new DialogChargebackErrorAgainBinding((ConstraintLayout) rootView,
          dialogChargebackErrorAgainButtonImage, dialogChargebackErrorAgainButtonInside,
          dialogChargebackErrorAgainButtonMessage, dialogChargebackErrorAgainButtonMessage2,
          dialogChargebackErrorAgainButtonOkButton, dialogChargebackErrorAgainButtonTitle);
    }
    // Reached only through a break, so id is always the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
