/*
 * Binds the Pix checkout layout to typed fields along the same inflate-then-bind path. Either
 * inflate overload builds the tree from R.layout.activity_payments_checkout_pix and passes its
 * root to bind, which resolves each child by ID and stops at the first required one that is
 * missing. Sixteen of the seventeen child views are required. cvContent alone is optional and may
 * be null in a finished binding. The fields are final, and getRoot returns the ConstraintLayout
 * root given to bind.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.components.buttons.PelvifenCustomerSolidButton;
import com.pelvifen.components.text.PelvifenTextView;
import com.pelvifen.features.actionbar.bar.ActionBar;

public final class ActivityPaymentsCheckoutPixBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBar actionBarPinpadPix;

  @NonNull
  public final PelvifenCustomerSolidButton btnChangePaymentType;

  /**
   * Nullable, unlike every other field: bind lets its absence through, so callers must null-check
   * it before use.
   */
  @Nullable
  public final CardView cvContent;

  @NonNull
  public final FrameLayout flPrice;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivIconResult;

  @NonNull
  public final AppCompatImageView ivPixLogo;

  @NonNull
  public final AppCompatImageView ivQRCode;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ProgressBar pbQRCode;

  @NonNull
  public final PelvifenTextView tvCurrency;

  @NonNull
  public final PelvifenTextView tvInfoOrValue;

  @NonNull
  public final PelvifenTextView tvPassword;

  @NonNull
  public final PelvifenTextView tvPaymentIdentification;

  @NonNull
  public final AppCompatTextView tvRedirect;

  /**
   * Held as a plain View, so only View methods are available without a cast, and bind accepts any
   * widget type under this ID.
   */
  @NonNull
  public final View tvResult;

  @NonNull
  public final PelvifenTextView tvScanMessage;

  private ActivityPaymentsCheckoutPixBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBar actionBarPinpadPix,
      @NonNull PelvifenCustomerSolidButton btnChangePaymentType, @Nullable CardView cvContent,
      @NonNull FrameLayout flPrice, @NonNull AppCompatImageView ivArrow,
      @NonNull AppCompatImageView ivIconResult, @NonNull AppCompatImageView ivPixLogo,
      @NonNull AppCompatImageView ivQRCode, @NonNull LinearLayout llContent,
      @NonNull ProgressBar pbQRCode, @NonNull PelvifenTextView tvCurrency,
      @NonNull PelvifenTextView tvInfoOrValue, @NonNull PelvifenTextView tvPassword,
      @NonNull PelvifenTextView tvPaymentIdentification, @NonNull AppCompatTextView tvRedirect,
      @NonNull View tvResult, @NonNull PelvifenTextView tvScanMessage) {
    this.rootView = rootView;
    this.actionBarPinpadPix = actionBarPinpadPix;
    this.btnChangePaymentType = btnChangePaymentType;
    this.cvContent = cvContent;
    this.flPrice = flPrice;
    this.ivArrow = ivArrow;
    this.ivIconResult = ivIconResult;
    this.ivPixLogo = ivPixLogo;
    this.ivQRCode = ivQRCode;
    this.llContent = llContent;
    this.pbQRCode = pbQRCode;
    this.tvCurrency = tvCurrency;
    this.tvInfoOrValue = tvInfoOrValue;
    this.tvPassword = tvPassword;
    this.tvPaymentIdentification = tvPaymentIdentification;
    this.tvRedirect = tvRedirect;
    this.tvResult = tvResult;
    this.tvScanMessage = tvScanMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentsCheckoutPixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentsCheckoutPixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_payments_checkout_pix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentsCheckoutPixBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Each required lookup assigns id before searching, so a break leaves id naming the view that
    // failed. The first failure in the order below ends the search, and later views are never
    // looked up.
    missingId: {
      id = R.id.actionBarPinpadPix;
      ActionBar actionBarPinpadPix = rootView.findViewById(id);
      if (actionBarPinpadPix == null) {
        break missingId;
      }

      id = R.id.btnChangePaymentType;
      PelvifenCustomerSolidButton btnChangePaymentType = rootView.findViewById(id);
      if (btnChangePaymentType == null) {
        break missingId;
      }

      // Not present in every layout variant, so it may be null.
      CardView cvContent = rootView.findViewById(R.id.cvContent);

      // cvContent, looked up just above, neither updates id nor is null-checked, so its absence
      // never reaches the error path and can never be the reported name. id is set afresh here
      // before the next required lookup.
      id = R.id.flPrice;
      FrameLayout flPrice = rootView.findViewById(id);
      if (flPrice == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      AppCompatImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivIconResult;
      AppCompatImageView ivIconResult = rootView.findViewById(id);
      if (ivIconResult == null) {
        break missingId;
      }

      id = R.id.ivPixLogo;
      AppCompatImageView ivPixLogo = rootView.findViewById(id);
      if (ivPixLogo == null) {
        break missingId;
      }

      id = R.id.ivQRCode;
      AppCompatImageView ivQRCode = rootView.findViewById(id);
      if (ivQRCode == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.pbQRCode;
      ProgressBar pbQRCode = rootView.findViewById(id);
      if (pbQRCode == null) {
        break missingId;
      }

      id = R.id.tvCurrency;
      PelvifenTextView tvCurrency = rootView.findViewById(id);
      if (tvCurrency == null) {
        break missingId;
      }

      id = R.id.tvInfoOrValue;
      PelvifenTextView tvInfoOrValue = rootView.findViewById(id);
      if (tvInfoOrValue == null) {
        break missingId;
      }

      id = R.id.tvPassword;
      PelvifenTextView tvPassword = rootView.findViewById(id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tvPaymentIdentification;
      PelvifenTextView tvPaymentIdentification = rootView.findViewById(id);
      if (tvPaymentIdentification == null) {
        break missingId;
      }

      id = R.id.tvRedirect;
      AppCompatTextView tvRedirect = rootView.findViewById(id);
      if (tvRedirect == null) {
        break missingId;
      }

      id = R.id.tvResult;
      View tvResult = rootView.findViewById(id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tvScanMessage;
      PelvifenTextView tvScanMessage = rootView.findViewById(id);
      if (tvScanMessage == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. cvContent is passed exactly as
      // found, null included.
      return new ActivityPaymentsCheckoutPixBinding((ConstraintLayout) rootView, actionBarPinpadPix,
          btnChangePaymentType, cvContent, flPrice, ivArrow, ivIconResult, ivPixLogo, ivQRCode,
          llContent, pbQRCode, tvCurrency, tvInfoOrValue, tvPassword, tvPaymentIdentification,
          tvRedirect, tvResult, tvScanMessage);
    }
    // Only a break from a required lookup reaches here. For example, a missing pbQRCode leaves id
    // equal to R.id.pbQRCode, and the thrown message ends with that ID's full resource name from
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
