/*
 * Binds the dialog_two_buttons layout to typed references. inflate builds the view tree and hands
 * its root to bind, which finds each required child by ID and passes the results to the private
 * constructor. A caller that already holds an inflated tree can call bind directly. Each inflate
 * call gives a fresh tree and binding, while two bind calls on one root give two bindings over the
 * same views.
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

public final class DialogTwoButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button dialogTwoButtonsCancelButton;

  @NonNull
  public final ImageView dialogTwoButtonsImage;

  @NonNull
  public final ConstraintLayout dialogTwoButtonsInside;

  @NonNull
  public final TextView dialogTwoButtonsMessage;

  @NonNull
  public final Button dialogTwoButtonsOkButton;

  @NonNull
  public final TextView dialogTwoButtonsTitle;

  @NonNull
  public final ConstraintLayout dialogTwoTop;

  @NonNull
  public final View view;

  private DialogTwoButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button dialogTwoButtonsCancelButton, @NonNull ImageView dialogTwoButtonsImage,
      @NonNull ConstraintLayout dialogTwoButtonsInside, @NonNull TextView dialogTwoButtonsMessage,
      @NonNull Button dialogTwoButtonsOkButton, @NonNull TextView dialogTwoButtonsTitle,
      @NonNull ConstraintLayout dialogTwoTop, @NonNull View view) {
    this.rootView = rootView;
    this.dialogTwoButtonsCancelButton = dialogTwoButtonsCancelButton;
    this.dialogTwoButtonsImage = dialogTwoButtonsImage;
    this.dialogTwoButtonsInside = dialogTwoButtonsInside;
    this.dialogTwoButtonsMessage = dialogTwoButtonsMessage;
    this.dialogTwoButtonsOkButton = dialogTwoButtonsOkButton;
    this.dialogTwoButtonsTitle = dialogTwoButtonsTitle;
    this.dialogTwoTop = dialogTwoTop;
    this.view = view;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout; bind has already cast the root, so
   * callers can use layout methods without their own cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTwoButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without layout parameters from a parent and is
    // not attached anywhere until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTwoButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout parameters while this
    // method controls the add; if attachToParent is true and parent is null, the addView call
    // below throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_two_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTwoButtonsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    missingId: {
      id = R.id.dialog_two_buttons_cancel_button;
      Button dialogTwoButtonsCancelButton = rootView.findViewById(id);
      if (dialogTwoButtonsCancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_two_buttons_image;
      ImageView dialogTwoButtonsImage = rootView.findViewById(id);
      if (dialogTwoButtonsImage == null) {
        break missingId;
      }

      id = R.id.dialog_two_buttons_inside;
      ConstraintLayout dialogTwoButtonsInside = rootView.findViewById(id);
      if (dialogTwoButtonsInside == null) {
        break missingId;
      }

      id = R.id.dialog_two_buttons_message;
      TextView dialogTwoButtonsMessage = rootView.findViewById(id);
      if (dialogTwoButtonsMessage == null) {
        break missingId;
      }

      id = R.id.dialog_two_buttons_ok_button;
      Button dialogTwoButtonsOkButton = rootView.findViewById(id);
      if (dialogTwoButtonsOkButton == null) {
        break missingId;
      }

      id = R.id.dialog_two_buttons_title;
      TextView dialogTwoButtonsTitle = rootView.findViewById(id);
      if (dialogTwoButtonsTitle == null) {
        break missingId;
      }

      id = R.id.dialog_two_top;
      ConstraintLayout dialogTwoTop = rootView.findViewById(id);
      if (dialogTwoTop == null) {
        break missingId;
      }

      // The view field is declared as plain View, so this lookup accepts any view class with that
      // ID, unlike the typed lookups above, which throw ClassCastException when the class does not
      // match.
      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      return new DialogTwoButtonsBinding((ConstraintLayout) rootView, dialogTwoButtonsCancelButton,
          dialogTwoButtonsImage, dialogTwoButtonsInside, dialogTwoButtonsMessage,
          dialogTwoButtonsOkButton, dialogTwoButtonsTitle, dialogTwoTop, view);
    }
    // Example: if the ok button and the title are both absent, the lookups stop at the ok button,
    // so only its ID is reported; getResourceName gives the full package:type/entry form of that
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
