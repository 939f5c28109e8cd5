/*
 * Gives typed, non-null access to the views of the cash-payment conclusion layout: a countdown
 * area, message texts, images, a printing progress indicator and a new-order button. Either
 * inflate overload inflates the layout resource and passes the resulting root to bind. bind looks
 * up each required child by ID, stops at the first one that is absent, and otherwise builds an
 * instance whose final fields hold those views for as long as the binding lives. Callers use
 * getRoot as the content view and reach children through the public fields.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.components.buttons.PelvifenCustomerSolidButton;
import com.pelvifen.components.text.PelvifenTextView;
import com.pelvifen.features.actionbar.bar.ActionBar;

/**
 * Each public field refers to a view found under the root when bind ran; the references are final,
 * so re-inflating the layout requires a new binding.
 */
public final class ActivityPaymentsCashConclusionBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBar actionbarActivityPaymentsCashConclusion;

  @NonNull
  public final ConstraintLayout clCountDown;

  @NonNull
  public final LinearLayout clientIdentificationContainer;

  @NonNull
  public final PelvifenTextView countdownMessage;

  @NonNull
  public final PelvifenTextView countdownValue;

  @NonNull
  public final AppCompatImageView pelvifenExperience;

  @NonNull
  public final AppCompatImageView imageTray;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final PelvifenTextView paymentsCashConclusionMessage;

  @NonNull
  public final PelvifenCustomerSolidButton paymentsCashConclusionNewOrderButton;

  @NonNull
  public final ProgressBar pbPrinting;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final PelvifenTextView tvPassword;

  @NonNull
  public final PelvifenTextView tvPrinting;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityPaymentsCashConclusionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBar actionbarActivityPaymentsCashConclusion,
      @NonNull ConstraintLayout clCountDown,
      @NonNull LinearLayout clientIdentificationContainer,
      @NonNull PelvifenTextView countdownMessage, @NonNull PelvifenTextView countdownValue,
      @NonNull AppCompatImageView pelvifenExperience, @NonNull AppCompatImageView imageTray,
      @NonNull LinearLayout llInfo, @NonNull PelvifenTextView paymentsCashConclusionMessage,
      @NonNull PelvifenCustomerSolidButton paymentsCashConclusionNewOrderButton,
      @NonNull ProgressBar pbPrinting, @NonNull RelativeLayout relativeLayout,
      @NonNull PelvifenTextView tvPassword, @NonNull PelvifenTextView tvPrinting) {
    this.rootView = rootView;
    this.actionbarActivityPaymentsCashConclusion = actionbarActivityPaymentsCashConclusion;
    this.clCountDown = clCountDown;
    this.clientIdentificationContainer = clientIdentificationContainer;
    this.countdownMessage = countdownMessage;
    this.countdownValue = countdownValue;
    this.pelvifenExperience = pelvifenExperience;
    this.imageTray = imageTray;
    this.llInfo = llInfo;
    this.paymentsCashConclusionMessage = paymentsCashConclusionMessage;
    this.paymentsCashConclusionNewOrderButton = paymentsCashConclusionNewOrderButton;
    this.pbPrinting = pbPrinting;
    this.relativeLayout = relativeLayout;
    this.tvPassword = tvPassword;
    this.tvPrinting = tvPrinting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to the three-argument form with no parent and no attachment, so the root gets no
   * layout params from a container.
   */
  @NonNull
  public static ActivityPaymentsCashConclusionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, otherwise parent.addView throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivityPaymentsCashConclusionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the layout's root attributes are resolved against it, but always with
    // attach set to false so that inflate returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_payments_cash_conclusion, parent, false);
    // Attaching here by hand keeps the returned binding rooted at the inflated view in both cases.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere, as long as that view is a ConstraintLayout
   * containing all fourteen child IDs.
   */
  @NonNull
  public static ActivityPaymentsCashConclusionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup stores its ID in id before calling findViewById, so a break out of this block
    // leaves id holding the ID of the first view that was not found.
    missingId: {
      // Lookups run in field order; if, for example, the action bar and clCountDown exist but
      // client_identification_container does not, the break happens at that third check and later
      // IDs are never searched.
      id = R.id.actionbar_activity_payments_cash_conclusion;
      ActionBar actionbarActivityPaymentsCashConclusion = rootView.findViewById(id);
      if (actionbarActivityPaymentsCashConclusion == null) {
        break missingId;
      }

      id = R.id.clCountDown;
      ConstraintLayout clCountDown = rootView.findViewById(id);
      if (clCountDown == null) {
        break missingId;
      }

      id = R.id.client_identification_container;
      LinearLayout clientIdentificationContainer = rootView.findViewById(id);
      if (clientIdentificationContainer == null) {
        break missingId;
      }

      id = R.id.countdown_message;
      PelvifenTextView countdownMessage = rootView.findViewById(id);
      if (countdownMessage == null) {
        break missingId;
      }

      id = R.id.countdown_value;
      PelvifenTextView countdownValue = rootView.findViewById(id);
      if (countdownValue == null) {
        break missingId;
      }

      id = R.id.pelvifen_experience;
      AppCompatImageView pelvifenExperience = rootView.findViewById(id);
      if (pelvifenExperience == null) {
        break missingId;
      }

      id = R.id.image_tray;
      AppCompatImageView imageTray = rootView.findViewById(id);
      if (imageTray == null) {
        break missingId;
      }

      id = R.id.llInfo;
      LinearLayout llInfo = rootView.findViewById(id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.payments_cash_conclusion_message;
      PelvifenTextView paymentsCashConclusionMessage = rootView.findViewById(id);
      if (paymentsCashConclusionMessage == null) {
        break missingId;
      }

      id = R.id.payments_cash_conclusion_new_order_button;
      PelvifenCustomerSolidButton paymentsCashConclusionNewOrderButton = rootView.findViewById(id);
      if (paymentsCashConclusionNewOrderButton == null) {
        break missingId;
      }

      id = R.id.pbPrinting;
      ProgressBar pbPrinting = rootView.findViewById(id);
      if (pbPrinting == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.tvPassword;
      PelvifenTextView tvPassword = rootView.findViewById(id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tvPrinting;
      PelvifenTextView tvPrinting = rootView.findViewById(id);
      if (tvPrinting == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast throws a ClassCastException if the root
      // view passed in is not a ConstraintLayout.
      return new ActivityPaymentsCashConclusionBinding((ConstraintLayout) rootView,
          actionbarActivityPaymentsCashConclusion, clCountDown, clientIdentificationContainer,
          countdownMessage, countdownValue, pelvifenExperience, imageTray, llInfo,
          paymentsCashConclusionMessage, paymentsCashConclusionNewOrderButton, pbPrinting,
          relativeLayout, tvPassword, tvPrinting);
    }
    // Turns the numeric ID into its full resource name (package:type/entry) so the error names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails fast, so a layout variant lacking any required view breaks at bind time rather than
    // later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
