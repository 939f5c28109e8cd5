/*
 * Binds the cash-checkout layout, which shows an action bar, the amount to pay, and yes/no buttons
 * asking whether to pay in cash, to typed view fields. inflate inflates the layout and hands the
 * root to bind, which finds each of the nine required children in turn, reports the first missing
 * one as a NullPointerException, and otherwise stores them all in final fields. getRoot returns
 * the root for use as the screen's content.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.components.buttons.PelvifenCustomerSolidButton;
import com.pelvifen.components.buttons.PelvifenCustomerStrokeButton;
import com.pelvifen.features.actionbar.bar.ActionBar;

/**
 * Instances exist only after every referenced view was found, so no field ever needs a null check.
 */
public final class ActivityPaymentsCheckoutCashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBar actionbarActivityClientIdentification;

  @NonNull
  public final PelvifenCustomerStrokeButton buttonNo;

  @NonNull
  public final PelvifenCustomerSolidButton buttonYes;

  @NonNull
  public final TextView cashPayment;

  @NonNull
  public final LinearLayout clientIdentificationContainer;

  @NonNull
  public final TextView doYouWantToPayInCash;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView valueToPay;

  @NonNull
  public final TextView valueToPayValue;

  /**
   * Only bind calls this, after the ordered null checks have passed.
   */
  private ActivityPaymentsCheckoutCashBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBar actionbarActivityClientIdentification,
      @NonNull PelvifenCustomerStrokeButton buttonNo, @NonNull PelvifenCustomerSolidButton buttonYes,
      @NonNull TextView cashPayment, @NonNull LinearLayout clientIdentificationContainer,
      @NonNull TextView doYouWantToPayInCash, @NonNull RelativeLayout relativeLayout,
      @NonNull TextView valueToPay, @NonNull TextView valueToPayValue) {
    this.rootView = rootView;
    this.actionbarActivityClientIdentification = actionbarActivityClientIdentification;
    this.buttonNo = buttonNo;
    this.buttonYes = buttonYes;
    this.cashPayment = cashPayment;
    this.clientIdentificationContainer = clientIdentificationContainer;
    this.doYouWantToPayInCash = doYouWantToPayInCash;
    this.relativeLayout = relativeLayout;
    this.valueToPay = valueToPay;
    this.valueToPayValue = valueToPayValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout params come only from the layout file.
   */
  @NonNull
  public static ActivityPaymentsCheckoutCashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent fails at addView with a NullPointerException.
   */
  @NonNull
  public static ActivityPaymentsCheckoutCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the returned View is the layout root and not the parent;
    // attachment, if requested, is done explicitly below.
    View root = inflater.inflate(R.layout.activity_payments_checkout_cash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order matters only for error reporting, since the first absent ID among the nine is the one
   * named in the exception.
   */
  @NonNull
  public static ActivityPaymentsCheckoutCashBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this block early skips the constructor and falls through to the error path with id
    // still set to the failing lookup.
    missingId: {
      // findViewById searches the root and its descendants; a view of the wrong type at this ID
      // fails with a ClassCastException on assignment, not at the null check.
      id = R.id.actionbar_activity_client_identification;
      ActionBar actionbarActivityClientIdentification = rootView.findViewById(id);
      if (actionbarActivityClientIdentification == null) {
        break missingId;
      }

      id = R.id.button_no;
      PelvifenCustomerStrokeButton buttonNo = rootView.findViewById(id);
      if (buttonNo == null) {
        break missingId;
      }

      id = R.id.button_yes;
      PelvifenCustomerSolidButton buttonYes = rootView.findViewById(id);
      if (buttonYes == null) {
        break missingId;
      }

      id = R.id.cash_payment;
      TextView cashPayment = rootView.findViewById(id);
      if (cashPayment == null) {
        break missingId;
      }

      id = R.id.client_identification_container;
      LinearLayout clientIdentificationContainer = rootView.findViewById(id);
      if (clientIdentificationContainer == null) {
        break missingId;
      }

      id = R.id.do_you_want_to_pay_in_cash;
      TextView doYouWantToPayInCash = rootView.findViewById(id);
      if (doYouWantToPayInCash == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.value_to_pay;
      TextView valueToPay = rootView.findViewById(id);
      if (valueToPay == null) {
        break missingId;
      }

      id = R.id.value_to_pay_value;
      TextView valueToPayValue = rootView.findViewById(id);
      if (valueToPayValue == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout or this cast throws.
      return new ActivityPaymentsCheckoutCashBinding((ConstraintLayout) rootView,
          actionbarActivityClientIdentification, buttonNo, buttonYes, cashPayment,
          clientIdentificationContainer, doYouWantToPayInCash, relativeLayout, valueToPay,
          valueToPayValue);
    }
    // If, say, only value_to_pay_value is absent, id holds that ID here and the message ends with
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
