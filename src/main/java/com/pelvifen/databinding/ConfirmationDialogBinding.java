/*
 * Binds a confirmation dialog layout with a ConstraintLayout root, keeping two buttons, two text
 * views, two inner constraint layouts and one plain view as final fields. inflate builds the
 * layout detached, adds it to a parent only if asked, and passes it to bind. bind looks up all
 * seven children in a fixed order and throws on the first absent one, so a constructed binding
 * never holds a null field.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

public final class ConfirmationDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button confirmationDialogButtonsCancelButton;

  @NonNull
  public final ConstraintLayout confirmationDialogButtonsInside;

  @NonNull
  public final TextView confirmationDialogButtonsMessage;

  @NonNull
  public final Button confirmationDialogButtonsOkButton;

  @NonNull
  public final TextView confirmationDialogButtonsTitle;

  @NonNull
  public final ConstraintLayout confirmationDialogTop;

  /**
   * Required here: bind throws if R.id.view is absent, whereas the cart item binding keeps a field
   * for the same id as nullable.
   */
  @NonNull
  public final View view;

  private ConfirmationDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button confirmationDialogButtonsCancelButton,
      @NonNull ConstraintLayout confirmationDialogButtonsInside,
      @NonNull TextView confirmationDialogButtonsMessage,
      @NonNull Button confirmationDialogButtonsOkButton,
      @NonNull TextView confirmationDialogButtonsTitle,
      @NonNull ConstraintLayout confirmationDialogTop, @NonNull View view) {
    this.rootView = rootView;
    this.confirmationDialogButtonsCancelButton = confirmationDialogButtonsCancelButton;
    this.confirmationDialogButtonsInside = confirmationDialogButtonsInside;
    this.confirmationDialogButtonsMessage = confirmationDialogButtonsMessage;
    this.confirmationDialogButtonsOkButton = confirmationDialogButtonsOkButton;
    this.confirmationDialogButtonsTitle = confirmationDialogButtonsTitle;
    this.confirmationDialogTop = confirmationDialogTop;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated without parent layout params, so its layout_ attributes
    // are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the dialog layout's root rather than the
    // parent; addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.confirmation_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmationDialogBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Each null result exits this block with id naming the lookup that failed, and views found
    // before it are discarded. If only the OK button is absent, three lookups pass and the error
    // names confirmation_dialog_buttons_ok_button.
    missingId: {
      id = R.id.confirmation_dialog_buttons_cancel_button;
      Button confirmationDialogButtonsCancelButton = rootView.findViewById(id);
      if (confirmationDialogButtonsCancelButton == null) {
        break missingId;
      }

      id = R.id.confirmation_dialog_buttons_inside;
      ConstraintLayout confirmationDialogButtonsInside = rootView.findViewById(id);
      if (confirmationDialogButtonsInside == null) {
        break missingId;
      }

      id = R.id.confirmation_dialog_buttons_message;
      TextView confirmationDialogButtonsMessage = rootView.findViewById(id);
      if (confirmationDialogButtonsMessage == null) {
        break missingId;
      }

      id = R.id.confirmation_dialog_buttons_ok_button;
      Button confirmationDialogButtonsOkButton = rootView.findViewById(id);
      if (confirmationDialogButtonsOkButton == null) {
        break missingId;
      }

      id = R.id.confirmation_dialog_buttons_title;
      TextView confirmationDialogButtonsTitle = rootView.findViewById(id);
      if (confirmationDialogButtonsTitle == null) {
        break missingId;
      }

      id = R.id.confirmation_dialog_top;
      ConstraintLayout confirmationDialogTop = rootView.findViewById(id);
      if (confirmationDialogTop == null) {
        break missingId;
      }

      // Checked last, so this lookup runs only once the other six dialog views have all been
      // found.
      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // Fails with ClassCastException when the root is not a ConstraintLayout.
      return new ConfirmationDialogBinding((ConstraintLayout) rootView,
          confirmationDialogButtonsCancelButton, confirmationDialogButtonsInside,
          confirmationDialogButtonsMessage, confirmationDialogButtonsOkButton,
          confirmationDialogButtonsTitle, confirmationDialogTop, view);
    }
    // The resource name comes from the root's resources, giving a readable package-qualified id in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
