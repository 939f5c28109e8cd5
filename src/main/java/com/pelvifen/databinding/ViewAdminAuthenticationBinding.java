/*
 * Turns the view_admin_authentication layout into a holder with a public final field for each
 * required child: the cancel and enter buttons, the password TextInputLayout and its edit text,
 * the loading ProgressBar and the label. Either inflate overload builds the view tree and hands
 * its root to bind. bind finds each child by id in a fixed order and throws on the first one
 * absent. The private constructor sets the fields once, and nothing reassigns them.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelvifen.R;
import com.pelvifen.components.buttons.PelvifenCustomerSolidButton;
import com.pelvifen.components.buttons.PelvifenCustomerStrokeButton;
import com.pelvifen.components.text.PelvifenTextView;

public final class ViewAdminAuthenticationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PelvifenCustomerStrokeButton buttonCancel;

  @NonNull
  public final PelvifenCustomerSolidButton buttonEnter;

  @NonNull
  public final TextInputLayout inputAdministrativePassword;

  @NonNull
  public final TextInputEditText inputAdministrativePasswordEditText;

  /**
   * Not a separate child: bind stores the root view itself here, so this field and getRoot()
   * return the same object.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final ProgressBar progressBarLoading;

  @NonNull
  public final PelvifenTextView tvAdministrativePassword;

  private ViewAdminAuthenticationBinding(@NonNull ConstraintLayout rootView,
      @NonNull PelvifenCustomerStrokeButton buttonCancel,
      @NonNull PelvifenCustomerSolidButton buttonEnter,
      @NonNull TextInputLayout inputAdministrativePassword,
      @NonNull TextInputEditText inputAdministrativePasswordEditText,
      @NonNull ConstraintLayout parentLayout, @NonNull ProgressBar progressBarLoading,
      @NonNull PelvifenTextView tvAdministrativePassword) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonEnter = buttonEnter;
    this.inputAdministrativePassword = inputAdministrativePassword;
    this.inputAdministrativePasswordEditText = inputAdministrativePasswordEditText;
    this.parentLayout = parentLayout;
    this.progressBarLoading = progressBarLoading;
    this.tvAdministrativePassword = tvAdministrativePassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdminAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root comes back detached, with no parent to
    // build its layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdminAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent; the attaching is done by hand below.
    View root = inflater.inflate(R.layout.view_admin_authentication, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdminAuthenticationBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Worked case: if button_cancel is found but button_enter is not, id still holds
    // R.id.button_enter at the break, so the message names button_enter even when later views are
    // missing too.
    missingId: {
      id = R.id.button_cancel;
      PelvifenCustomerStrokeButton buttonCancel = rootView.findViewById(id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_enter;
      PelvifenCustomerSolidButton buttonEnter = rootView.findViewById(id);
      if (buttonEnter == null) {
        break missingId;
      }

      id = R.id.input_administrative_password;
      TextInputLayout inputAdministrativePassword = rootView.findViewById(id);
      if (inputAdministrativePassword == null) {
        break missingId;
      }

      id = R.id.input_administrative_password_edit_text;
      TextInputEditText inputAdministrativePasswordEditText = rootView.findViewById(id);
      if (inputAdministrativePasswordEditText == null) {
        break missingId;
      }

      // No lookup and no change to id here: a root that is not a ConstraintLayout throws
      // ClassCastException instead of the missing-view error.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.progress_bar_loading;
      ProgressBar progressBarLoading = rootView.findViewById(id);
      if (progressBarLoading == null) {
        break missingId;
      }

      id = R.id.tv_administrative_password;
      PelvifenTextView tvAdministrativePassword = rootView.findViewById(id);
      if (tvAdministrativePassword == null) {
        break missingId;
      }

      return new ViewAdminAuthenticationBinding((ConstraintLayout) rootView, buttonCancel,
          buttonEnter, inputAdministrativePassword, inputAdministrativePasswordEditText,
          parentLayout, progressBarLoading, tvAdministrativePassword);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
