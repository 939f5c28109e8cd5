/*
 * Holds typed references to the views of the activity_payments_mercado_pago_layout layout so
 * callers don't repeat lookups. Either inflate method builds the view tree and hands its root to
 * bind, which finds each required child by ID and only then calls the private constructor; bind
 * can also be called directly on a tree inflated elsewhere. Every field is final and set once, and
 * getRoot returns the same ConstraintLayout that bind received. If any one of the seventeen
 * expected IDs is missing, bind throws rather than returning a partly filled binding.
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
import com.pelvifen.components.buttons.PelvifenCustomerStrokeButton;
import com.pelvifen.components.text.PelvifenTextView;
import com.pelvifen.features.actionbar.bar.ActionBar;

public final class ActivityPaymentsMercadoPagoLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public view field, never null once constructed, because bind calls the constructor
   * only after all seventeen lookups succeed.
   */
  @NonNull
  public final ActionBar actionBarPinpadPix;

  @NonNull
  public final PelvifenCustomerStrokeButton btnNewOrder;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final FrameLayout flPrice;

  @NonNull
  public final AppCompatImageView ivIconResult;

  @NonNull
  public final AppCompatImageView ivMercadoPago;

  @NonNull
  public final AppCompatImageView ivQRCode;

  @NonNull
  public final LinearLayout llPaymentApps;

  @NonNull
  public final LinearLayout llRedirect;

  @NonNull
  public final LinearLayout llScanQRCode;

  @NonNull
  public final PelvifenTextView paymentsCheckoutAppsTitle;

  @NonNull
  public final AppCompatImageView paymentsCheckoutInfoArrow;

  @NonNull
  public final ProgressBar pbQRCode;

  @NonNull
  public final PelvifenTextView tvCheckout;

  @NonNull
  public final PelvifenTextView tvCurrency;

  @NonNull
  public final PelvifenTextView tvInfoOrValue;

  @NonNull
  public final PelvifenTextView tvRedirect;

  /**
   * Private, so bind is the only way to obtain an instance; it stores each argument unchecked and
   * relies on bind's null checks.
   */
  private ActivityPaymentsMercadoPagoLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBar actionBarPinpadPix, @NonNull PelvifenCustomerStrokeButton btnNewOrder,
      @NonNull FrameLayout flContent, @NonNull FrameLayout flPrice,
      @NonNull AppCompatImageView ivIconResult, @NonNull AppCompatImageView ivMercadoPago,
      @NonNull AppCompatImageView ivQRCode, @NonNull LinearLayout llPaymentApps,
      @NonNull LinearLayout llRedirect, @NonNull LinearLayout llScanQRCode,
      @NonNull PelvifenTextView paymentsCheckoutAppsTitle,
      @NonNull AppCompatImageView paymentsCheckoutInfoArrow, @NonNull ProgressBar pbQRCode,
      @NonNull PelvifenTextView tvCheckout, @NonNull PelvifenTextView tvCurrency,
      @NonNull PelvifenTextView tvInfoOrValue, @NonNull PelvifenTextView tvRedirect) {
    this.rootView = rootView;
    this.actionBarPinpadPix = actionBarPinpadPix;
    this.btnNewOrder = btnNewOrder;
    this.flContent = flContent;
    this.flPrice = flPrice;
    this.ivIconResult = ivIconResult;
    this.ivMercadoPago = ivMercadoPago;
    this.ivQRCode = ivQRCode;
    this.llPaymentApps = llPaymentApps;
    this.llRedirect = llRedirect;
    this.llScanQRCode = llScanQRCode;
    this.paymentsCheckoutAppsTitle = paymentsCheckoutAppsTitle;
    this.paymentsCheckoutInfoArrow = paymentsCheckoutInfoArrow;
    this.pbQRCode = pbQRCode;
    this.tvCheckout = tvCheckout;
    this.tvCurrency = tvCurrency;
    this.tvInfoOrValue = tvInfoOrValue;
    this.tvRedirect = tvRedirect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater drops the root element's XML layout parameters, so callers
   * that need them should use the three-argument form.
   */
  @NonNull
  public static ActivityPaymentsMercadoPagoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false so that inflate returns the layout's own root; parent only
   * supplies layout parameters. When attachToParent is true the root is added by hand, which needs
   * a non-null parent.
   */
  @NonNull
  public static ActivityPaymentsMercadoPagoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_payments_mercado_pago_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing ID throws with the root already attached to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentsMercadoPagoLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block, past the return, to the shared throw
    // below; a full pass returns from inside it.
    missingId: {
      // id is set before each lookup so that after a break it names the absent view: if only
      // tvCheckout is missing, thirteen checks pass and the fourteenth breaks with id equal to
      // R.id.tvCheckout.
      id = R.id.actionBarPinpadPix;
      // findViewById matches rootView itself or any descendant, and takes the first match in
      // depth-first order.
      ActionBar actionBarPinpadPix = rootView.findViewById(id);
      if (actionBarPinpadPix == null) {
        break missingId;
      }

      id = R.id.btnNewOrder;
      PelvifenCustomerStrokeButton btnNewOrder = rootView.findViewById(id);
      if (btnNewOrder == null) {
        break missingId;
      }

      id = R.id.flContent;
      FrameLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.flPrice;
      FrameLayout flPrice = rootView.findViewById(id);
      if (flPrice == null) {
        break missingId;
      }

      id = R.id.ivIconResult;
      AppCompatImageView ivIconResult = rootView.findViewById(id);
      if (ivIconResult == null) {
        break missingId;
      }

      id = R.id.ivMercadoPago;
      AppCompatImageView ivMercadoPago = rootView.findViewById(id);
      if (ivMercadoPago == null) {
        break missingId;
      }

      id = R.id.ivQRCode;
      AppCompatImageView ivQRCode = rootView.findViewById(id);
      if (ivQRCode == null) {
        break missingId;
      }

      id = R.id.llPaymentApps;
      LinearLayout llPaymentApps = rootView.findViewById(id);
      if (llPaymentApps == null) {
        break missingId;
      }

      id = R.id.llRedirect;
      LinearLayout llRedirect = rootView.findViewById(id);
      if (llRedirect == null) {
        break missingId;
      }

      id = R.id.llScanQRCode;
      LinearLayout llScanQRCode = rootView.findViewById(id);
      if (llScanQRCode == null) {
        break missingId;
      }

      id = R.id.payments_checkout_apps_title;
      PelvifenTextView paymentsCheckoutAppsTitle = rootView.findViewById(id);
      if (paymentsCheckoutAppsTitle == null) {
        break missingId;
      }

      id = R.id.payments_checkout_info_arrow;
      AppCompatImageView paymentsCheckoutInfoArrow = rootView.findViewById(id);
      if (paymentsCheckoutInfoArrow == null) {
        break missingId;
      }

      id = R.id.pbQRCode;
      ProgressBar pbQRCode = rootView.findViewById(id);
      if (pbQRCode == null) {
        break missingId;
      }

      id = R.id.tvCheckout;
      PelvifenTextView tvCheckout = rootView.findViewById(id);
      if (tvCheckout == null) {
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

      id = R.id.tvRedirect;
      PelvifenTextView tvRedirect = rootView.findViewById(id);
      if (tvRedirect == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; with any other root,
      // all ID checks pass and this line throws ClassCastException.
      return new ActivityPaymentsMercadoPagoLayoutBinding((ConstraintLayout) rootView,
          actionBarPinpadPix, btnNewOrder, flContent, flPrice, ivIconResult, ivMercadoPago,
          ivQRCode, llPaymentApps, llRedirect, llScanQRCode, paymentsCheckoutAppsTitle,
          paymentsCheckoutInfoArrow, pbQRCode, tvCheckout, tvCurrency, tvInfoOrValue, tvRedirect);
    }
    // getResourceName yields the package:id/entry form, so the message shows a readable name
    // ending in id/tvCheckout instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown here although nothing null was dereferenced, so code that
    // detects a mismatched layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
