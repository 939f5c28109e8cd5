/*
 * Binds the views of R.layout.dialog_fragment_online_payment to typed public fields, so callers
 * reach each widget without their own findViewById calls. Callers either inflate the layout
 * through one of the two inflate overloads, which both end in bind, or pass an already inflated
 * root to bind directly. bind looks up each of the twenty child views by id in a fixed order and
 * throws as soon as one is absent, so a returned binding always has every field filled. The
 * instance holds only final references and keeps no other state.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.components.buttons.PelvifenCustomerStrokeButton;
import com.pelvifen.components.keyboard.NumericKeyboard;
import com.pelvifen.components.text.PelvifenTextView;

public final class DialogFragmentOnlinePaymentBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, reachable only through getRoot; bind casts the given view to
   * ConstraintLayout, so the layout's top view must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnEdit;

  @NonNull
  public final PelvifenCustomerStrokeButton btnPaymentConfirmation;

  @NonNull
  public final PelvifenCustomerStrokeButton btnTryAgain;

  @NonNull
  public final LinearLayout cancelButtonOnlinePayment;

  @NonNull
  public final EditText edtTotal;

  @NonNull
  public final ImageView error;

  @NonNull
  public final ImageView icCancelButton;

  @NonNull
  public final ImageView imageQrCode;

  @NonNull
  public final ConstraintLayout layoutOnlinePayment;

  @NonNull
  public final NumericKeyboard numericKeyboard;

  @NonNull
  public final ProgressBar progressBarGeneratingQrCode;

  @NonNull
  public final ConstraintLayout qrCode;

  @NonNull
  public final ConstraintLayout rectangleQrCode;

  @NonNull
  public final PelvifenTextView tvAlert;

  @NonNull
  public final PelvifenTextView tvErrorMessage;

  @NonNull
  public final PelvifenTextView tvInvalidValueError;

  @NonNull
  public final PelvifenTextView tvSellerModeMessage;

  @NonNull
  public final PelvifenTextView tvTitle;

  @NonNull
  public final PelvifenTextView tvTotal;

  @NonNull
  public final PelvifenTextView tvTutorial;

  /**
   * Private so that instances come only from bind, which has already checked each argument against
   * null; the constructor itself only stores the references.
   */
  private DialogFragmentOnlinePaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnEdit, @NonNull PelvifenCustomerStrokeButton btnPaymentConfirmation,
      @NonNull PelvifenCustomerStrokeButton btnTryAgain,
      @NonNull LinearLayout cancelButtonOnlinePayment, @NonNull EditText edtTotal,
      @NonNull ImageView error, @NonNull ImageView icCancelButton, @NonNull ImageView imageQrCode,
      @NonNull ConstraintLayout layoutOnlinePayment, @NonNull NumericKeyboard numericKeyboard,
      @NonNull ProgressBar progressBarGeneratingQrCode, @NonNull ConstraintLayout qrCode,
      @NonNull ConstraintLayout rectangleQrCode, @NonNull PelvifenTextView tvAlert,
      @NonNull PelvifenTextView tvErrorMessage, @NonNull PelvifenTextView tvInvalidValueError,
      @NonNull PelvifenTextView tvSellerModeMessage, @NonNull PelvifenTextView tvTitle,
      @NonNull PelvifenTextView tvTotal, @NonNull PelvifenTextView tvTutorial) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.btnPaymentConfirmation = btnPaymentConfirmation;
    this.btnTryAgain = btnTryAgain;
    this.cancelButtonOnlinePayment = cancelButtonOnlinePayment;
    this.edtTotal = edtTotal;
    this.error = error;
    this.icCancelButton = icCancelButton;
    this.imageQrCode = imageQrCode;
    this.layoutOnlinePayment = layoutOnlinePayment;
    this.numericKeyboard = numericKeyboard;
    this.progressBarGeneratingQrCode = progressBarGeneratingQrCode;
    this.qrCode = qrCode;
    this.rectangleQrCode = rectangleQrCode;
    this.tvAlert = tvAlert;
    this.tvErrorMessage = tvErrorMessage;
    this.tvInvalidValueError = tvInvalidValueError;
    this.tvSellerModeMessage = tvSellerModeMessage;
    this.tvTitle = tvTitle;
    this.tvTotal = tvTotal;
    this.tvTutorial = tvTutorial;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentOnlinePaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a parent
    // and the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentOnlinePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand below keeps the return value the inflated
    // root; with attachToRoot true, inflate would return the parent instead. A given parent still
    // supplies the root's layout params.
    View root = inflater.inflate(R.layout.dialog_fragment_online_payment, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws only once the root is already attached
    // to parent.
    return bind(root);
  }

  @NonNull
  public static DialogFragmentOnlinePaymentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // Each lookup stores its id before calling findViewById, so a break leaves id at the first
    // missing view. For example, if tv_alert is absent, the thirteen lookups before it succeed, id
    // becomes R.id.tv_alert, and the break skips the remaining six lookups.
    missingId: {
      id = R.id.btn_edit;
      // findViewById searches rootView and its descendants and returns null when no view has the
      // id; a view with the id but of another class fails the implicit cast with a
      // ClassCastException.
      Button btnEdit = rootView.findViewById(id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_payment_confirmation;
      PelvifenCustomerStrokeButton btnPaymentConfirmation = rootView.findViewById(id);
      if (btnPaymentConfirmation == null) {
        break missingId;
      }

      id = R.id.btn_try_again;
      PelvifenCustomerStrokeButton btnTryAgain = rootView.findViewById(id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.cancel_button_online_payment;
      LinearLayout cancelButtonOnlinePayment = rootView.findViewById(id);
      if (cancelButtonOnlinePayment == null) {
        break missingId;
      }

      id = R.id.edt_total;
      EditText edtTotal = rootView.findViewById(id);
      if (edtTotal == null) {
        break missingId;
      }

      id = R.id.error;
      ImageView error = rootView.findViewById(id);
      if (error == null) {
        break missingId;
      }

      id = R.id.ic_cancel_button;
      ImageView icCancelButton = rootView.findViewById(id);
      if (icCancelButton == null) {
        break missingId;
      }

      id = R.id.image_qr_code;
      ImageView imageQrCode = rootView.findViewById(id);
      if (imageQrCode == null) {
        break missingId;
      }

      id = R.id.layout_online_payment;
      ConstraintLayout layoutOnlinePayment = rootView.findViewById(id);
      if (layoutOnlinePayment == null) {
        break missingId;
      }

      id = R.id.numeric_keyboard;
      NumericKeyboard numericKeyboard = rootView.findViewById(id);
      if (numericKeyboard == null) {
        break missingId;
      }

      id = R.id.progress_bar_generating_qr_code;
      ProgressBar progressBarGeneratingQrCode = rootView.findViewById(id);
      if (progressBarGeneratingQrCode == null) {
        break missingId;
      }

      id = R.id.qr_code;
      ConstraintLayout qrCode = rootView.findViewById(id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.rectangle_qr_code;
      ConstraintLayout rectangleQrCode = rootView.findViewById(id);
      if (rectangleQrCode == null) {
        break missingId;
      }

      id = R.id.tv_alert;
      PelvifenTextView tvAlert = rootView.findViewById(id);
      if (tvAlert == null) {
        break missingId;
      }

      id = R.id.tv_error_message;
      PelvifenTextView tvErrorMessage = rootView.findViewById(id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.tv_invalid_value_error;
      PelvifenTextView tvInvalidValueError = rootView.findViewById(id);
      if (tvInvalidValueError == null) {
        break missingId;
      }

      id = R.id.tv_seller_mode_message;
      PelvifenTextView tvSellerModeMessage = rootView.findViewById(id);
      if (tvSellerModeMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      PelvifenTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_total;
      PelvifenTextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tv_tutorial;
      PelvifenTextView tvTutorial = rootView.findViewById(id);
      if (tvTutorial == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the cast still throws ClassCastException
      // if the root is not a ConstraintLayout, even though every child was found.
      return new DialogFragmentOnlinePaymentBinding((ConstraintLayout) rootView, btnEdit,
          btnPaymentConfirmation, btnTryAgain, cancelButtonOnlinePayment, edtTotal, error,
          icCancelButton, imageQrCode, layoutOnlinePayment, numericKeyboard,
          progressBarGeneratingQrCode, qrCode, rectangleQrCode, tvAlert, tvErrorMessage,
          tvInvalidValueError, tvSellerModeMessage, tvTitle, tvTotal, tvTutorial);
    }
    // getResourceName turns the int id into its package:type/entry form, such as
    // com.pelvifen:id/tv_total, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
