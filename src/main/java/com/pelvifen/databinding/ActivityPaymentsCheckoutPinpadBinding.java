/*
 * Binds the pinpad checkout layout to typed fields so callers can reach its twenty-two child views
 * without doing their own lookups. Either inflate overload builds the view tree from
 * R.layout.activity_payments_checkout_pinpad and hands its root to bind. bind looks up each
 * required child by ID in a fixed order and throws a NullPointerException naming the first one
 * that is absent. Callers that already hold an inflated tree can call bind directly. The binding's
 * fields are final once built, and getRoot returns the ConstraintLayout root that bind was given.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.components.alertmessage.PelvifenAlertComponent;
import com.pelvifen.components.buttons.PelvifenCustomerSolidButton;
import com.pelvifen.components.buttons.PelvifenCustomerStrokeButton;
import com.pelvifen.features.actionbar.bar.ActionBar;

public final class ActivityPaymentsCheckoutPinpadBinding implements ViewBinding {
  /**
   * The view that bind received, kept private and exposed only through getRoot; bind casts it, so
   * it is known to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBar actionbarActivityCheckoutpinpad;

  @NonNull
  public final PelvifenAlertComponent alertComponent;

  @NonNull
  public final ConstraintLayout clPayment;

  @NonNull
  public final ConstraintLayout clPaymentResult;

  @NonNull
  public final PelvifenCustomerStrokeButton paymentChange;

  @NonNull
  public final ConstraintLayout paymentClValue;

  @NonNull
  public final ConstraintLayout paymentPinpadCancelArrow;

  @NonNull
  public final AppCompatImageView paymentPinpadCancelArrowImage;

  @NonNull
  public final ImageView paymentPinpadImage;

  @NonNull
  public final Button paymentResultNewOrder;

  @NonNull
  public final TextView paymentResultTitle;

  @NonNull
  public final TextView paymentTitle;

  @NonNull
  public final PelvifenCustomerSolidButton paymentTryAgain;

  @NonNull
  public final TextView paymentUpdateMessage;

  @NonNull
  public final TextView paymentValue;

  @NonNull
  public final TextView paymentValueMessage;

  @NonNull
  public final TextView paymentsPinpadCancelArrowMessage;

  @NonNull
  public final TextView paymentsResultBottomMessage;

  @NonNull
  public final TextView paymentsResultBottomValue;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final AppCompatTextView tvSellerModeMessage;

  @NonNull
  public final View view3;

  private ActivityPaymentsCheckoutPinpadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBar actionbarActivityCheckoutpinpad,
      @NonNull PelvifenAlertComponent alertComponent, @NonNull ConstraintLayout clPayment,
      @NonNull ConstraintLayout clPaymentResult, @NonNull PelvifenCustomerStrokeButton paymentChange,
      @NonNull ConstraintLayout paymentClValue,
      @NonNull ConstraintLayout paymentPinpadCancelArrow,
      @NonNull AppCompatImageView paymentPinpadCancelArrowImage,
      @NonNull ImageView paymentPinpadImage, @NonNull Button paymentResultNewOrder,
      @NonNull TextView paymentResultTitle, @NonNull TextView paymentTitle,
      @NonNull PelvifenCustomerSolidButton paymentTryAgain,
      @NonNull TextView paymentUpdateMessage, @NonNull TextView paymentValue,
      @NonNull TextView paymentValueMessage, @NonNull TextView paymentsPinpadCancelArrowMessage,
      @NonNull TextView paymentsResultBottomMessage, @NonNull TextView paymentsResultBottomValue,
      @NonNull RelativeLayout relativeLayout, @NonNull AppCompatTextView tvSellerModeMessage,
      @NonNull View view3) {
    this.rootView = rootView;
    this.actionbarActivityCheckoutpinpad = actionbarActivityCheckoutpinpad;
    this.alertComponent = alertComponent;
    this.clPayment = clPayment;
    this.clPaymentResult = clPaymentResult;
    this.paymentChange = paymentChange;
    this.paymentClValue = paymentClValue;
    this.paymentPinpadCancelArrow = paymentPinpadCancelArrow;
    this.paymentPinpadCancelArrowImage = paymentPinpadCancelArrowImage;
    this.paymentPinpadImage = paymentPinpadImage;
    this.paymentResultNewOrder = paymentResultNewOrder;
    this.paymentResultTitle = paymentResultTitle;
    this.paymentTitle = paymentTitle;
    this.paymentTryAgain = paymentTryAgain;
    this.paymentUpdateMessage = paymentUpdateMessage;
    this.paymentValue = paymentValue;
    this.paymentValueMessage = paymentValueMessage;
    this.paymentsPinpadCancelArrowMessage = paymentsPinpadCancelArrowMessage;
    this.paymentsResultBottomMessage = paymentsResultBottomMessage;
    this.paymentsResultBottomValue = paymentsResultBottomValue;
    this.relativeLayout = relativeLayout;
    this.tvSellerModeMessage = tvSellerModeMessage;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentsCheckoutPinpadBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentsCheckoutPinpadBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_payments_checkout_pinpad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing, the exception comes after the
    // inflated tree has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentsCheckoutPinpadBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Labeled block: a failed lookup breaks out past the return below and lands on the error path,
    // with id still holding the ID that was not found. Lookups run top to bottom, so only the
    // first missing view is reported. For example, if cl_payment is absent, the action bar and
    // alertComponent lookups have already succeeded, and id equals R.id.cl_payment when the break
    // happens.
    missingId: {
      id = R.id.actionbar_activity_checkoutpinpad;
      // findViewById checks rootView itself and then its descendants, so a view carrying this ID
      // anywhere in the tree satisfies the lookup.
      ActionBar actionbarActivityCheckoutpinpad = rootView.findViewById(id);
      if (actionbarActivityCheckoutpinpad == null) {
        break missingId;
      }

      id = R.id.alertComponent;
      PelvifenAlertComponent alertComponent = rootView.findViewById(id);
      if (alertComponent == null) {
        break missingId;
      }

      id = R.id.cl_payment;
      ConstraintLayout clPayment = rootView.findViewById(id);
      if (clPayment == null) {
        break missingId;
      }

      id = R.id.cl_payment_result;
      ConstraintLayout clPaymentResult = rootView.findViewById(id);
      if (clPaymentResult == null) {
        break missingId;
      }

      id = R.id.payment_change;
      PelvifenCustomerStrokeButton paymentChange = rootView.findViewById(id);
      if (paymentChange == null) {
        break missingId;
      }

      id = R.id.payment_cl_value;
      ConstraintLayout paymentClValue = rootView.findViewById(id);
      if (paymentClValue == null) {
        break missingId;
      }

      id = R.id.payment_pinpad_cancel_arrow;
      ConstraintLayout paymentPinpadCancelArrow = rootView.findViewById(id);
      if (paymentPinpadCancelArrow == null) {
        break missingId;
      }

      id = R.id.payment_pinpad_cancel_arrow_image;
      AppCompatImageView paymentPinpadCancelArrowImage = rootView.findViewById(id);
      if (paymentPinpadCancelArrowImage == null) {
        break missingId;
      }

      id = R.id.payment_pinpad_image;
      ImageView paymentPinpadImage = rootView.findViewById(id);
      if (paymentPinpadImage == null) {
        break missingId;
      }

      id = R.id.payment_result_new_order;
      Button paymentResultNewOrder = rootView.findViewById(id);
      if (paymentResultNewOrder == null) {
        break missingId;
      }

      id = R.id.payment_result_title;
      TextView paymentResultTitle = rootView.findViewById(id);
      if (paymentResultTitle == null) {
        break missingId;
      }

      id = R.id.payment_title;
      TextView paymentTitle = rootView.findViewById(id);
      if (paymentTitle == null) {
        break missingId;
      }

      id = R.id.payment_try_again;
      PelvifenCustomerSolidButton paymentTryAgain = rootView.findViewById(id);
      if (paymentTryAgain == null) {
        break missingId;
      }

      id = R.id.payment_update_message;
      TextView paymentUpdateMessage = rootView.findViewById(id);
      if (paymentUpdateMessage == null) {
        break missingId;
      }

      id = R.id.payment_value;
      TextView paymentValue = rootView.findViewById(id);
      if (paymentValue == null) {
        break missingId;
      }

      id = R.id.payment_value_message;
      TextView paymentValueMessage = rootView.findViewById(id);
      if (paymentValueMessage == null) {
        break missingId;
      }

      id = R.id.payments_pinpad_cancel_arrow_message;
      TextView paymentsPinpadCancelArrowMessage = rootView.findViewById(id);
      if (paymentsPinpadCancelArrowMessage == null) {
        break missingId;
      }

      id = R.id.payments_result_bottom_message;
      TextView paymentsResultBottomMessage = rootView.findViewById(id);
      if (paymentsResultBottomMessage == null) {
        break missingId;
      }

      id = R.id.payments_result_bottom_value;
      TextView paymentsResultBottomValue = rootView.findViewById(id);
      if (paymentsResultBottomValue == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.tvSellerModeMessage;
      AppCompatTextView tvSellerModeMessage = rootView.findViewById(id);
      if (tvSellerModeMessage == null) {
        break missingId;
      }

      id = R.id.view3;
      // Typed as a plain View, so bind accepts whatever widget class the layout puts under this
      // ID, and callers get only View methods without a cast.
      View view3 = rootView.findViewById(id);
      if (view3 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, even though every child lookup has passed.
      return new ActivityPaymentsCheckoutPinpadBinding((ConstraintLayout) rootView,
          actionbarActivityCheckoutpinpad, alertComponent, clPayment, clPaymentResult,
          paymentChange, paymentClValue, paymentPinpadCancelArrow, paymentPinpadCancelArrowImage,
          paymentPinpadImage, paymentResultNewOrder, paymentResultTitle, paymentTitle,
          paymentTryAgain, paymentUpdateMessage, paymentValue, paymentValueMessage,
          paymentsPinpadCancelArrowMessage, paymentsResultBottomMessage, paymentsResultBottomValue,
          relativeLayout, tvSellerModeMessage, view3);
    }
    // Reached only through a break. getResourceName turns the recorded integer into a readable
    // package:type/entry string, for example a package-qualified id/payment_value when that view
    // is missing. If the integer is not a known resource, getResourceName itself throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that resource name; the exception is unchecked,
    // so callers of bind and inflate need no try block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
