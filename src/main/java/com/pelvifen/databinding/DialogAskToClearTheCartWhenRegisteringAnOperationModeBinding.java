/*
 * Wraps the inflated dialog_ask_to_clear_the_cart_when_registering_an_operation_mode layout.
 * inflate builds the view tree and hands it to bind. bind looks up the clear-cart and keep-orders
 * buttons and throws an error naming whichever is absent. Callers then reach the views through the
 * public fields and getRoot.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.components.buttons.PelvifenCustomerSolidButton;
import com.pelvifen.components.buttons.PelvifenCustomerStrokeButton;

/**
 * Binding for dialog_ask_to_clear_the_cart_when_registering_an_operation_mode: the two answers to
 * keep or clear the cart. Both buttons are required.
 */
public final class DialogAskToClearTheCartWhenRegisteringAnOperationModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PelvifenCustomerSolidButton btnClearCart;

  @NonNull
  public final PelvifenCustomerStrokeButton btnKeepOrders;

  private DialogAskToClearTheCartWhenRegisteringAnOperationModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull PelvifenCustomerSolidButton btnClearCart,
      @NonNull PelvifenCustomerStrokeButton btnKeepOrders) {
    this.rootView = rootView;
    this.btnClearCart = btnClearCart;
    this.btnKeepOrders = btnKeepOrders;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The same view bind received, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static DialogAskToClearTheCartWhenRegisteringAnOperationModeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root's own layout_* attributes have nothing to apply to, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAskToClearTheCartWhenRegisteringAnOperationModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done here, and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_ask_to_clear_the_cart_when_registering_an_operation_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing button throws with the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static DialogAskToClearTheCartWhenRegisteringAnOperationModeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in field order and leave the block at the first null; only when both are found
    // is the constructor reached.
    missingId: {
      id = R.id.btn_clear_cart;
      PelvifenCustomerSolidButton btnClearCart = rootView.findViewById(id);
      if (btnClearCart == null) {
        break missingId;
      }

      id = R.id.btn_keep_orders;
      PelvifenCustomerStrokeButton btnKeepOrders = rootView.findViewById(id);
      if (btnKeepOrders == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given view is not a ConstraintLayout, for
      // example if bind is handed one of the buttons.
      return new DialogAskToClearTheCartWhenRegisteringAnOperationModeBinding((ConstraintLayout)
          rootView, btnClearCart, btnKeepOrders);
    }
    // getResourceName gives the package, type and entry name, so a missing btn_keep_orders is
    // reported by name rather than by its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
