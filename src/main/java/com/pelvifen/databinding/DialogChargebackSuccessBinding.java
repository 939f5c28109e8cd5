/*
 * Connects the views of the chargeback success dialog layout to five typed fields, one of them a
 * button. Both inflate overloads inflate the layout detached and end in bind(), which fails on the
 * first missing view and otherwise returns a binding with every field set. Unlike the steps
 * dialog's binding, the root has no public field of its own and is reached only through getRoot().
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
 * Binding for dialog_chargeback_success, shown once a chargeback went through. Every view is
 * required.
 */
public final class DialogChargebackSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dialogChargebackSuccessButtonImage;

  /**
   * A ConstraintLayout nested inside the root, so it is found by id like the other children, not
   * by casting rootView.
   */
  @NonNull
  public final ConstraintLayout dialogChargebackSuccessButtonInside;

  @NonNull
  public final TextView dialogChargebackSuccessButtonMessage;

  /**
   * If the view with this id is of another class, the assignment in bind() throws
   * ClassCastException instead of reaching the missing-view error.
   */
  @NonNull
  public final Button dialogChargebackSuccessButtonOkButton;

  @NonNull
  public final TextView dialogChargebackSuccessButtonTitle;

  /**
   * Only bind() calls this, after all five lookups succeeded.
   */
  private DialogChargebackSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dialogChargebackSuccessButtonImage,
      @NonNull ConstraintLayout dialogChargebackSuccessButtonInside,
      @NonNull TextView dialogChargebackSuccessButtonMessage,
      @NonNull Button dialogChargebackSuccessButtonOkButton,
      @NonNull TextView dialogChargebackSuccessButtonTitle) {
    this.rootView = rootView;
    this.dialogChargebackSuccessButtonImage = dialogChargebackSuccessButtonImage;
    this.dialogChargebackSuccessButtonInside = dialogChargebackSuccessButtonInside;
    this.dialogChargebackSuccessButtonMessage = dialogChargebackSuccessButtonMessage;
    this.dialogChargebackSuccessButtonOkButton = dialogChargebackSuccessButtonOkButton;
    this.dialogChargebackSuccessButtonTitle = dialogChargebackSuccessButtonTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChargebackSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Adding the view to parent here, rather than passing true to inflate(), keeps the returned root
   * as the dialog layout itself.
   */
  @NonNull
  public static DialogChargebackSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done here, and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_chargeback_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView is cast only at the return, so a root that is not a ConstraintLayout throws
   * ClassCastException after every child was found.
   */
  @NonNull
  public static DialogChargebackSuccessBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A failed lookup breaks out past the return with id naming that view. For example, a missing
    // OK button leaves id at dialog_chargeback_success_button_ok_button, after the image, inside
    // and message lookups succeeded.
    missingId: {
      id = R.id.dialog_chargeback_success_button_image;
      ImageView dialogChargebackSuccessButtonImage = rootView.findViewById(id);
      if (dialogChargebackSuccessButtonImage == null) {
        break missingId;
      }

      id = R.id.dialog_chargeback_success_button_inside;
      ConstraintLayout dialogChargebackSuccessButtonInside = rootView.findViewById(id);
      if (dialogChargebackSuccessButtonInside == null) {
        break missingId;
      }

      id = R.id.dialog_chargeback_success_button_message;
      TextView dialogChargebackSuccessButtonMessage = rootView.findViewById(id);
      if (dialogChargebackSuccessButtonMessage == null) {
        break missingId;
      }

      id = R.id.dialog_chargeback_success_button_ok_button;
      Button dialogChargebackSuccessButtonOkButton = rootView.findViewById(id);
      if (dialogChargebackSuccessButtonOkButton == null) {
        break missingId;
      }

      id = R.id.dialog_chargeback_success_button_title;
      TextView dialogChargebackSuccessButtonTitle = rootView.findViewById(id);
      if (dialogChargebackSuccessButtonTitle == null) {
        break missingId;
      }

      return new DialogChargebackSuccessBinding((ConstraintLayout) rootView,
          dialogChargebackSuccessButtonImage, dialogChargebackSuccessButtonInside,
          dialogChargebackSuccessButtonMessage, dialogChargebackSuccessButtonOkButton,
          dialogChargebackSuccessButtonTitle);
    }
    // Turns the int id into its resource name so the message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
