/*
 * Binds the payment_options_item_mercado_pago_layout card: a CardView root with a
 * PelvifenCustomerSolidButton, the flUnpaired FrameLayout, an icon and two spotlight text views.
 * Both inflate overloads converge on the three-argument one, which hands the inflated root to
 * bind. bind resolves the five children by ID and builds the instance only when all exist, so
 * callers get either a complete binding or an exception.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.components.buttons.PelvifenCustomerSolidButton;

public final class PaymentOptionsItemMercadoPagoLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final PelvifenCustomerSolidButton btnSubmit;

  @NonNull
  public final FrameLayout flUnpaired;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvSpotlight;

  @NonNull
  public final AppCompatTextView tvSpotlightBottom;

  private PaymentOptionsItemMercadoPagoLayoutBinding(@NonNull CardView rootView,
      @NonNull PelvifenCustomerSolidButton btnSubmit, @NonNull FrameLayout flUnpaired,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatTextView tvSpotlight,
      @NonNull AppCompatTextView tvSpotlightBottom) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.flUnpaired = flUnpaired;
    this.ivIcon = ivIcon;
    this.tvSpotlight = tvSpotlight;
    this.tvSpotlightBottom = tvSpotlightBottom;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentOptionsItemMercadoPagoLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached: with a null parent, no container layout parameters apply and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentOptionsItemMercadoPagoLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so the returned view is always the layout root that
    // bind casts to CardView.
    View root = inflater.inflate(R.layout.payment_options_item_mercado_pago_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentOptionsItemMercadoPagoLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Uses the same btnSubmit and ivIcon IDs as the other payment item layout, but here the view
      // found must be a PelvifenCustomerSolidButton.
      id = R.id.btnSubmit;
      PelvifenCustomerSolidButton btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.flUnpaired;
      FrameLayout flUnpaired = rootView.findViewById(id);
      if (flUnpaired == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvSpotlight;
      AppCompatTextView tvSpotlight = rootView.findViewById(id);
      if (tvSpotlight == null) {
        break missingId;
      }

      id = R.id.tvSpotlightBottom;
      AppCompatTextView tvSpotlightBottom = rootView.findViewById(id);
      if (tvSpotlightBottom == null) {
        break missingId;
      }

      return new PaymentOptionsItemMercadoPagoLayoutBinding((CardView) rootView, btnSubmit,
          flUnpaired, ivIcon, tvSpotlight, tvSpotlightBottom);
    }
    // Reached only through a break. id then holds the first missing child's ID, which is turned
    // into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
