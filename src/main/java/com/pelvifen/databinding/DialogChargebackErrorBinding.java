/*
 * Binds the dialog_chargeback_error layout to typed fields. Both inflate overloads create the
 * views detached, attach them to a parent only on request, and delegate to bind. bind looks up the
 * image, inner layout, first and second message, title and try-again button, in that order. The
 * first absent one raises a NullPointerException naming it; otherwise the binding holds all six
 * alongside the root.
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
 * Binding for dialog_chargeback_error: the failure message, a second message that acts as a
 * link, and the try-again button. Every view is required.
 */
public final class DialogChargebackErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dialogChargebackErrorButtonImage;

  @NonNull
  public final ConstraintLayout dialogChargebackErrorButtonInside;

  @NonNull
  public final TextView dialogChargebackErrorButtonMessage;

  /**
   * Required even though it sits beside the first message; a layout without it cannot be bound.
   */
  @NonNull
  public final TextView dialogChargebackErrorButtonMessage2;

  @NonNull
  public final TextView dialogChargebackErrorButtonTitle;

  /**
   * The dialog's only button in this binding; this layout has no OK button.
   */
  @NonNull
  public final Button dialogChargebackErrorButtonTryAgainButton;

  private DialogChargebackErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dialogChargebackErrorButtonImage,
      @NonNull ConstraintLayout dialogChargebackErrorButtonInside,
      @NonNull TextView dialogChargebackErrorButtonMessage,
      @NonNull TextView dialogChargebackErrorButtonMessage2,
      @NonNull TextView dialogChargebackErrorButtonTitle,
      @NonNull Button dialogChargebackErrorButtonTryAgainButton) {
    this.rootView = rootView;
    this.dialogChargebackErrorButtonImage = dialogChargebackErrorButtonImage;
    this.dialogChargebackErrorButtonInside = dialogChargebackErrorButtonInside;
    this.dialogChargebackErrorButtonMessage = dialogChargebackErrorButtonMessage;
    this.dialogChargebackErrorButtonMessage2 = dialogChargebackErrorButtonMessage2;
    this.dialogChargebackErrorButtonTitle = dialogChargebackErrorButtonTitle;
    this.dialogChargebackErrorButtonTryAgainButton = dialogChargebackErrorButtonTryAgainButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Gives the ConstraintLayout bind was called with, which is what a caller shows as the
    // dialog's content.
    return rootView;
  }

  @NonNull
  public static DialogChargebackErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent with no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChargebackErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done here, and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_chargeback_error, parent, false);
    // Calling this with true and a null parent does not reach bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChargebackErrorBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The labelled block is the single exit for failures; each lookup assigns id first, so a
    // missing title leaves id set to the title's id and skips the try-again lookup.
    missingId: {
      id = R.id.dialog_chargeback_error_button_image;
      ImageView dialogChargebackErrorButtonImage = rootView.findViewById(id);
      if (dialogChargebackErrorButtonImage == null) {
        break missingId;
      }

      id = R.id.dialog_chargeback_error_button_inside;
      ConstraintLayout dialogChargebackErrorButtonInside = rootView.findViewById(id);
      if (dialogChargebackErrorButtonInside == null) {
        break missingId;
      }

      id = R.id.dialog_chargeback_error_button_message;
      TextView dialogChargebackErrorButtonMessage = rootView.findViewById(id);
      if (dialogChargebackErrorButtonMessage == null) {
        break missingId;
      }

      id = R.id.dialog_chargeback_error_button_message2;
      TextView dialogChargebackErrorButtonMessage2 = rootView.findViewById(id);
      if (dialogChargebackErrorButtonMessage2 == null) {
        break missingId;
      }

      id = R.id.dialog_chargeback_error_button_title;
      TextView dialogChargebackErrorButtonTitle = rootView.findViewById(id);
      if (dialogChargebackErrorButtonTitle == null) {
        break missingId;
      }

      // Looked up last, so its absence is reported only when every earlier view exists.
      id = R.id.dialog_chargeback_error_button_try_again_button;
      Button dialogChargebackErrorButtonTryAgainButton = rootView.findViewById(id);
      if (dialogChargebackErrorButtonTryAgainButton == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens here, after all lookups, so a root of another type
      // throws ClassCastException rather than a missing-view error.
      return new DialogChargebackErrorBinding((ConstraintLayout) rootView,
          dialogChargebackErrorButtonImage, dialogChargebackErrorButtonInside,
          dialogChargebackErrorButtonMessage, dialogChargebackErrorButtonMessage2,
          dialogChargebackErrorButtonTitle, dialogChargebackErrorButtonTryAgainButton);
    }
    // The message names the view by its resource name, for example
    // dialog_chargeback_error_button_try_again_button, not by its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
