/*
 * Wraps the inflated activity_pinpad_send_order layout so callers get typed, non-null references
 * to its fifteen child views plus the root, instead of calling findViewById themselves. Both
 * inflate overloads end in bind. bind does every lookup once and hands the results to the private
 * constructor, and the instance holds only those references. Because bind is the only caller of
 * the constructor, every binding from this class has passed the same completeness check. A layout
 * lacking one of the expected ids therefore fails when the binding is created, not later when a
 * field is first used.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.components.alertmessage.PelvifenAlertComponent;
import com.pelvifen.components.buttons.PelvifenCustomerSolidButton;
import com.pelvifen.components.buttons.PelvifenCustomerStrokeButton;
import com.pelvifen.components.text.PelvifenTextView;

public final class ActivityPinpadSendOrderBinding implements ViewBinding {
  /**
   * Root of the layout, typed as ConstraintLayout because bind casts the view it receives to that
   * type; getRoot hands it back so the caller can place it in a window or hierarchy.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PelvifenAlertComponent alertMessageSendOrder;

  @NonNull
  public final PelvifenCustomerSolidButton btnCancel;

  @NonNull
  public final PelvifenCustomerStrokeButton btnConfirm;

  @NonNull
  public final PelvifenCustomerSolidButton buttonPlaceNewOrder;

  @NonNull
  public final AppCompatImageView icMessageThanks;

  @NonNull
  public final AppCompatImageView imageTray;

  @NonNull
  public final AppCompatImageView ivPelvifenExperience;

  @NonNull
  public final FrameLayout layoutGreenWorld;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final LinearLayout llTaxCoupon;

  @NonNull
  public final ProgressBar pbPrintingPinPad;

  @NonNull
  public final PelvifenTextView textRedirectTo;

  @NonNull
  public final PelvifenTextView tvMessage;

  @NonNull
  public final PelvifenTextView tvPassword;

  @NonNull
  public final PelvifenTextView tvPrintingPinPad;

  /**
   * Private so that instances come only from bind, after each argument has been checked for null;
   * the constructor itself stores references and does no validation.
   */
  private ActivityPinpadSendOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull PelvifenAlertComponent alertMessageSendOrder,
      @NonNull PelvifenCustomerSolidButton btnCancel, @NonNull PelvifenCustomerStrokeButton btnConfirm,
      @NonNull PelvifenCustomerSolidButton buttonPlaceNewOrder,
      @NonNull AppCompatImageView icMessageThanks, @NonNull AppCompatImageView imageTray,
      @NonNull AppCompatImageView ivPelvifenExperience, @NonNull FrameLayout layoutGreenWorld,
      @NonNull LinearLayout llInfo, @NonNull LinearLayout llTaxCoupon,
      @NonNull ProgressBar pbPrintingPinPad, @NonNull PelvifenTextView textRedirectTo,
      @NonNull PelvifenTextView tvMessage, @NonNull PelvifenTextView tvPassword,
      @NonNull PelvifenTextView tvPrintingPinPad) {
    this.rootView = rootView;
    this.alertMessageSendOrder = alertMessageSendOrder;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.buttonPlaceNewOrder = buttonPlaceNewOrder;
    this.icMessageThanks = icMessageThanks;
    this.imageTray = imageTray;
    this.ivPelvifenExperience = ivPelvifenExperience;
    this.layoutGreenWorld = layoutGreenWorld;
    this.llInfo = llInfo;
    this.llTaxCoupon = llTaxCoupon;
    this.pbPrintingPinPad = pbPrintingPinPad;
    this.textRedirectTo = textRedirectTo;
    this.tvMessage = tvMessage;
    this.tvPassword = tvPassword;
    this.tvPrintingPinPad = tvPrintingPinPad;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params generated from a parent and is attached
   * nowhere, so the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ActivityPinpadSendOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPinpadSendOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so LayoutInflater returns the layout's own root
    // rather than parent; a non-null parent only supplies layout params. Attaching is then done by
    // hand, so bind receives the layout root in both cases.
    View root = inflater.inflate(R.layout.activity_pinpad_send_order, parent, false);
    // When attachToParent is true, parent must be non-null; a null parent makes addView throw a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPinpadSendOrderBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block
    // and is reported by its resource name.
    int id;
    missingId: {
      // Each lookup searches rootView and its descendants, so views need not be direct children;
      // the local's declared type is the cast target, and a view of another class carrying the
      // same id throws ClassCastException at the assignment.
      id = R.id.alertMessageSendOrder;
      PelvifenAlertComponent alertMessageSendOrder = rootView.findViewById(id);
      if (alertMessageSendOrder == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      PelvifenCustomerSolidButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      PelvifenCustomerStrokeButton btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.button_place_new_order;
      PelvifenCustomerSolidButton buttonPlaceNewOrder = rootView.findViewById(id);
      if (buttonPlaceNewOrder == null) {
        break missingId;
      }

      id = R.id.icMessageThanks;
      AppCompatImageView icMessageThanks = rootView.findViewById(id);
      if (icMessageThanks == null) {
        break missingId;
      }

      id = R.id.image_tray;
      AppCompatImageView imageTray = rootView.findViewById(id);
      if (imageTray == null) {
        break missingId;
      }

      id = R.id.ivPelvifenExperience;
      AppCompatImageView ivPelvifenExperience = rootView.findViewById(id);
      if (ivPelvifenExperience == null) {
        break missingId;
      }

      id = R.id.layoutGreenWorld;
      FrameLayout layoutGreenWorld = rootView.findViewById(id);
      if (layoutGreenWorld == null) {
        break missingId;
      }

      id = R.id.llInfo;
      LinearLayout llInfo = rootView.findViewById(id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.llTaxCoupon;
      LinearLayout llTaxCoupon = rootView.findViewById(id);
      if (llTaxCoupon == null) {
        break missingId;
      }

      id = R.id.pbPrintingPinPad;
      ProgressBar pbPrintingPinPad = rootView.findViewById(id);
      if (pbPrintingPinPad == null) {
        break missingId;
      }

      id = R.id.text_redirect_to;
      PelvifenTextView textRedirectTo = rootView.findViewById(id);
      if (textRedirectTo == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      PelvifenTextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvPassword;
      PelvifenTextView tvPassword = rootView.findViewById(id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tvPrintingPinPad;
      PelvifenTextView tvPrintingPinPad = rootView.findViewById(id);
      if (tvPrintingPinPad == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The cast assumes the view passed in is a
      // ConstraintLayout; any other root type throws ClassCastException here, after the lookups.
      return new ActivityPinpadSendOrderBinding((ConstraintLayout) rootView, alertMessageSendOrder,
          btnCancel, btnConfirm, buttonPlaceNewOrder, icMessageThanks, imageTray, ivPelvifenExperience,
          layoutGreenWorld, llInfo, llTaxCoupon, pbPrintingPinPad, textRedirectTo, tvMessage,
          tvPassword, tvPrintingPinPad);
    }
    // id still holds the value set just before the failing check, so the message names the first
    // missing view in lookup order. For example, if btnCancel is absent, id is R.id.btnCancel, the
    // lookups from btnConfirm onward never run, and getResourceName reports it in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
