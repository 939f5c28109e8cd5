/*
 * Wraps the views of the activity_payments_cpf layout in one object whose final fields give typed
 * access to each required child. Either inflate overload builds the view tree and passes its root
 * to bind. bind looks every child up by id in a fixed order, then either calls the private
 * constructor with all of them or throws, naming the first id it could not find. The root handed
 * to bind must be a ConstraintLayout, and getRoot later returns it.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelvifen.R;
import com.pelvifen.components.buttons.PelvifenCustomerSolidButton;
import com.pelvifen.features.actionbar.bar.ActionBar;

public final class ActivityPaymentsCpfBinding implements ViewBinding {
  /**
   * Set only after bind's cast of the passed view to ConstraintLayout has succeeded; getRoot hands
   * back this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBar actionbarActivityPaymentsCpf;

  @NonNull
  public final PelvifenCustomerSolidButton paymentsCpfConfirm;

  @NonNull
  public final TextInputEditText paymentsCpfCpf;

  @NonNull
  public final TextView paymentsCpfErrorInvalidCpf;

  @NonNull
  public final TextInputLayout paymentsCpfHint;

  @NonNull
  public final TextView paymentsCpfTitle;

  @NonNull
  public final RelativeLayout relativeLayout;

  private ActivityPaymentsCpfBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBar actionbarActivityPaymentsCpf,
      @NonNull PelvifenCustomerSolidButton paymentsCpfConfirm,
      @NonNull TextInputEditText paymentsCpfCpf, @NonNull TextView paymentsCpfErrorInvalidCpf,
      @NonNull TextInputLayout paymentsCpfHint, @NonNull TextView paymentsCpfTitle,
      @NonNull RelativeLayout relativeLayout) {
    this.rootView = rootView;
    this.actionbarActivityPaymentsCpf = actionbarActivityPaymentsCpf;
    this.paymentsCpfConfirm = paymentsCpfConfirm;
    this.paymentsCpfCpf = paymentsCpfCpf;
    this.paymentsCpfErrorInvalidCpf = paymentsCpfErrorInvalidCpf;
    this.paymentsCpfHint = paymentsCpfHint;
    this.paymentsCpfTitle = paymentsCpfTitle;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentsCpfBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentsCpfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so inflate returns the new view rather than parent; a
    // non-null parent still supplies the layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_payments_cpf, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, since addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentsCpfBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; on leaving the block early,
    // id holds the one that was not found.
    int id;
    missingId: {
      // Example: if payments_cpf_confirm is absent, this lookup passes, id is then set to
      // payments_cpf_confirm, that lookup returns null, and the exception names that id even if
      // later views are missing too.
      id = R.id.actionbar_activity_payments_cpf;
      ActionBar actionbarActivityPaymentsCpf = rootView.findViewById(id);
      if (actionbarActivityPaymentsCpf == null) {
        break missingId;
      }

      id = R.id.payments_cpf_confirm;
      PelvifenCustomerSolidButton paymentsCpfConfirm = rootView.findViewById(id);
      if (paymentsCpfConfirm == null) {
        break missingId;
      }

      id = R.id.payments_cpf_cpf;
      TextInputEditText paymentsCpfCpf = rootView.findViewById(id);
      if (paymentsCpfCpf == null) {
        break missingId;
      }

      id = R.id.payments_cpf_error_invalid_cpf;
      TextView paymentsCpfErrorInvalidCpf = rootView.findViewById(id);
      if (paymentsCpfErrorInvalidCpf == null) {
        break missingId;
      }

      id = R.id.payments_cpf_hint;
      TextInputLayout paymentsCpfHint = rootView.findViewById(id);
      if (paymentsCpfHint == null) {
        break missingId;
      }

      id = R.id.payments_cpf_title;
      TextView paymentsCpfTitle = rootView.findViewById(id);
      if (paymentsCpfTitle == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // ConstraintLayout; likewise, each earlier assignment throws if the view under its id has a
      // different class.
      return new ActivityPaymentsCpfBinding((ConstraintLayout) rootView,
          actionbarActivityPaymentsCpf, paymentsCpfConfirm, paymentsCpfCpf,
          paymentsCpfErrorInvalidCpf, paymentsCpfHint, paymentsCpfTitle, relativeLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
