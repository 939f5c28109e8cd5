/*
 * Binds the view_configure_operation layout, a ConstraintLayout root, to seventeen public final
 * fields. These are the cancel and confirm buttons, two TextInputLayouts with their edit texts,
 * two custom Spinners, two ProgressBars, a loading container, an alert image, four
 * PelvifenTextViews, and the root itself as parentLayout. Either inflate overload builds the tree
 * and passes its root to bind. bind looks up the sixteen children by id in a fixed order and
 * throws a NullPointerException naming the first one absent. The private constructor only stores
 * the views, so every check happens in bind.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.pelvifen.features.waiterinteraction.visualcomponents.tableregister.components.Spinner;

/**
 * No instance exists with a missing view: the only constructor call is in bind, after all sixteen
 * null checks pass.
 */
public final class ViewConfigureOperationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView alert;

  @NonNull
  public final PelvifenCustomerStrokeButton buttonCancel;

  @NonNull
  public final PelvifenCustomerSolidButton buttonConfirm;

  @NonNull
  public final TextInputLayout inputOperationModeNumber;

  /**
   * Bound by its own id, separate from the TextInputLayout above; bind requires both ids to be
   * present.
   */
  @NonNull
  public final TextInputEditText inputOperationModeNumberEditText;

  @NonNull
  public final TextInputLayout inputPassword;

  @NonNull
  public final TextInputEditText inputPasswordEditText;

  /**
   * A ConstraintLayout found by id under the root, distinct from parentLayout, which is the root
   * itself.
   */
  @NonNull
  public final ConstraintLayout loadingPreview;

  /**
   * Not looked up: bind assigns the root view here, so this field and getRoot() return the same
   * object.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  /**
   * Two ProgressBars with different ids; only the ids in bind decide which one lands in which
   * field.
   */
  @NonNull
  public final ProgressBar progressBarButtonConfirm;

  @NonNull
  public final ProgressBar progressBarLoading;

  @NonNull
  public final Spinner spinnerOperationMode;

  @NonNull
  public final Spinner spinnerSalesperson;

  @NonNull
  public final PelvifenTextView tvConfigureOperationTitle;

  @NonNull
  public final PelvifenTextView tvLoading;

  @NonNull
  public final PelvifenTextView tvOperationMode;

  @NonNull
  public final PelvifenTextView tvSalesperson;

  private ViewConfigureOperationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView alert, @NonNull PelvifenCustomerStrokeButton buttonCancel,
      @NonNull PelvifenCustomerSolidButton buttonConfirm,
      @NonNull TextInputLayout inputOperationModeNumber,
      @NonNull TextInputEditText inputOperationModeNumberEditText,
      @NonNull TextInputLayout inputPassword, @NonNull TextInputEditText inputPasswordEditText,
      @NonNull ConstraintLayout loadingPreview, @NonNull ConstraintLayout parentLayout,
      @NonNull ProgressBar progressBarButtonConfirm, @NonNull ProgressBar progressBarLoading,
      @NonNull Spinner spinnerOperationMode, @NonNull Spinner spinnerSalesperson,
      @NonNull PelvifenTextView tvConfigureOperationTitle, @NonNull PelvifenTextView tvLoading,
      @NonNull PelvifenTextView tvOperationMode, @NonNull PelvifenTextView tvSalesperson) {
    this.rootView = rootView;
    this.alert = alert;
    this.buttonCancel = buttonCancel;
    this.buttonConfirm = buttonConfirm;
    this.inputOperationModeNumber = inputOperationModeNumber;
    this.inputOperationModeNumberEditText = inputOperationModeNumberEditText;
    this.inputPassword = inputPassword;
    this.inputPasswordEditText = inputPasswordEditText;
    this.loadingPreview = loadingPreview;
    this.parentLayout = parentLayout;
    this.progressBarButtonConfirm = progressBarButtonConfirm;
    this.progressBarLoading = progressBarLoading;
    this.spinnerOperationMode = spinnerOperationMode;
    this.spinnerSalesperson = spinnerSalesperson;
    this.tvConfigureOperationTitle = tvConfigureOperationTitle;
    this.tvLoading = tvLoading;
    this.tvOperationMode = tvOperationMode;
    this.tvSalesperson = tvSalesperson;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout held in parentLayout.
    return rootView;
  }

  @NonNull
  public static ViewConfigureOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): nothing is attached, and no parent supplies layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConfigureOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's root rather than the parent,
    // which is what bind expects; the attaching happens below.
    View root = inflater.inflate(R.layout.view_configure_operation, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConfigureOperationBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Worked case: if all views through loading_preview are found but progress_bar_button_confirm
    // is not, id has just been set to R.id.progress_bar_button_confirm, so the message names that
    // id. The parentLayout step between them does not touch id.
    missingId: {
      id = R.id.alert;
      ImageView alert = rootView.findViewById(id);
      if (alert == null) {
        break missingId;
      }

      id = R.id.button_cancel;
      PelvifenCustomerStrokeButton buttonCancel = rootView.findViewById(id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_confirm;
      PelvifenCustomerSolidButton buttonConfirm = rootView.findViewById(id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.input_operation_mode_number;
      TextInputLayout inputOperationModeNumber = rootView.findViewById(id);
      if (inputOperationModeNumber == null) {
        break missingId;
      }

      id = R.id.input_operation_mode_number_edit_text;
      TextInputEditText inputOperationModeNumberEditText = rootView.findViewById(id);
      if (inputOperationModeNumberEditText == null) {
        break missingId;
      }

      id = R.id.input_password;
      TextInputLayout inputPassword = rootView.findViewById(id);
      if (inputPassword == null) {
        break missingId;
      }

      id = R.id.input_password_edit_text;
      TextInputEditText inputPasswordEditText = rootView.findViewById(id);
      if (inputPasswordEditText == null) {
        break missingId;
      }

      id = R.id.loading_preview;
      ConstraintLayout loadingPreview = rootView.findViewById(id);
      if (loadingPreview == null) {
        break missingId;
      }

      // The root is cast mid-sequence: a root that is not a ConstraintLayout throws
      // ClassCastException here, after the first eight lookups have passed and before the rest
      // run.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.progress_bar_button_confirm;
      ProgressBar progressBarButtonConfirm = rootView.findViewById(id);
      if (progressBarButtonConfirm == null) {
        break missingId;
      }

      id = R.id.progress_bar_loading;
      ProgressBar progressBarLoading = rootView.findViewById(id);
      if (progressBarLoading == null) {
        break missingId;
      }

      // Spinner here is the com.pelvifen Spinner class. findViewById's result is cast on assignment,
      // so a platform android.widget.Spinner with this id throws ClassCastException rather than
      // the missing-view message.
      id = R.id.spinner_operation_mode;
      Spinner spinnerOperationMode = rootView.findViewById(id);
      if (spinnerOperationMode == null) {
        break missingId;
      }

      // Same lookup pattern as spinner_operation_mode; a missing spinner_salesperson stops bind
      // with its id in the message.
      id = R.id.spinner_salesperson;
      Spinner spinnerSalesperson = rootView.findViewById(id);
      if (spinnerSalesperson == null) {
        break missingId;
      }

      // The four PelvifenTextView lookups check only for null, so any view of that class under the
      // matching id is accepted.
      id = R.id.tv_configure_operation_title;
      PelvifenTextView tvConfigureOperationTitle = rootView.findViewById(id);
      if (tvConfigureOperationTitle == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      PelvifenTextView tvLoading = rootView.findViewById(id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tv_operation_mode;
      PelvifenTextView tvOperationMode = rootView.findViewById(id);
      if (tvOperationMode == null) {
        break missingId;
      }

      id = R.id.tv_salesperson;
      PelvifenTextView tvSalesperson = rootView.findViewById(id);
      if (tvSalesperson == null) {
        break missingId;
      }

      // The arguments must follow the constructor's order. Several neighbours share a type: two
      // Spinners, two ProgressBars, two TextInputLayouts and four PelvifenTextViews. Swapping two of
      // them still compiles and binds the wrong view to a field.
      return new ViewConfigureOperationBinding((ConstraintLayout) rootView, alert, buttonCancel,
          buttonConfirm, inputOperationModeNumber, inputOperationModeNumberEditText, inputPassword,
          inputPasswordEditText, loadingPreview, parentLayout, progressBarButtonConfirm,
          progressBarLoading, spinnerOperationMode, spinnerSalesperson, tvConfigureOperationTitle,
          tvLoading, tvOperationMode, tvSalesperson);
    }
    // Reached only through a break; id then holds the last id assigned, the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown instead of returning null, so callers of bind and inflate never
    // receive a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
