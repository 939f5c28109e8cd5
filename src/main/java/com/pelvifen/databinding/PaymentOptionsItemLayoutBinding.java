/*
 * Binds the payment_options_item_layout card, whose CardView root holds a
 * PelvifenCustomerStrokeButton, a FrameLayout, an icon, a ProgressBar and a text view. inflate
 * produces the tree and defers to bind. bind resolves the five children by ID in a fixed order and
 * builds the instance only when none is missing; otherwise it throws.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.components.buttons.PelvifenCustomerStrokeButton;

public final class PaymentOptionsItemLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final PelvifenCustomerStrokeButton btnSubmit;

  @NonNull
  public final FrameLayout flAlert;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final ProgressBar pbBluetoothConnection;

  @NonNull
  public final AppCompatTextView tvPaymentName;

  private PaymentOptionsItemLayoutBinding(@NonNull CardView rootView,
      @NonNull PelvifenCustomerStrokeButton btnSubmit, @NonNull FrameLayout flAlert,
      @NonNull AppCompatImageView ivIcon, @NonNull ProgressBar pbBluetoothConnection,
      @NonNull AppCompatTextView tvPaymentName) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.flAlert = flAlert;
    this.ivIcon = ivIcon;
    this.pbBluetoothConnection = pbBluetoothConnection;
    this.tvPaymentName = tvPaymentName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentOptionsItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the card's root layout attributes are not
    // resolved against any container, and the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentOptionsItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters only. Attaching is always left to the addView
    // below, so the returned view is the CardView root, not the parent.
    View root = inflater.inflate(R.layout.payment_options_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentOptionsItemLayoutBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so a break leaves it on the first missing child. For example,
    // if the first four resolve but tvPaymentName does not, tvPaymentName is reported.
    int id;
    missingId: {
      id = R.id.btnSubmit;
      PelvifenCustomerStrokeButton btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.flAlert;
      FrameLayout flAlert = rootView.findViewById(id);
      if (flAlert == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.pbBluetoothConnection;
      ProgressBar pbBluetoothConnection = rootView.findViewById(id);
      if (pbBluetoothConnection == null) {
        break missingId;
      }

      id = R.id.tvPaymentName;
      AppCompatTextView tvPaymentName = rootView.findViewById(id);
      if (tvPaymentName == null) {
        break missingId;
      }

      // Fails with ClassCastException if the view passed to bind is not a CardView.
      return new PaymentOptionsItemLayoutBinding((CardView) rootView, btnSubmit, flAlert, ivIcon,
          pbBluetoothConnection, tvPaymentName);
    }
    // getResourceName converts the numeric ID into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
