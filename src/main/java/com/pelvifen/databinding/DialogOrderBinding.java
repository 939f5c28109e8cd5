/*
 * Groups the views of the dialog_order layout into one object, so callers reach them as typed
 * final fields instead of looking each one up. The inflate overloads build the view tree and pass
 * its root to bind; callers that already have an inflated root can call bind directly. bind looks
 * up fourteen views by ID in a fixed order and creates an instance only when all of them are
 * found. If any is missing, it throws and names the first missing ID. The root must be a
 * LinearLayout, as both the cast in bind and the return type of getRoot require.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.components.buttons.PelvifenCustomerSolidButton;
import com.pelvifen.features.orderdialog.views.CustomImageView;

public final class DialogOrderBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which meets the ViewBinding contract with the
   * narrower LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PelvifenCustomerSolidButton btnActionOrder;

  @NonNull
  public final PelvifenCustomerSolidButton btnNextStep;

  @NonNull
  public final ImageView ivCloseOrderDialog;

  /**
   * Typed as the feature's own CustomImageView, so the view under this ID must be that class or a
   * subclass; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CustomImageView ivMenuMealsPhoto;

  @NonNull
  public final LinearLayout llCancelButtonOrderDialog;

  @NonNull
  public final LinearLayout llHolderOrderDialog;

  @NonNull
  public final LinearLayout llStepListOrderDialog;

  @NonNull
  public final LinearLayout llTotalPriceOrderDialog;

  @NonNull
  public final RelativeLayout rlMainOrderDialog;

  @NonNull
  public final ScrollView svStepOrderDialog;

  @NonNull
  public final TextView tvLabelSubtotal;

  @NonNull
  public final TextView tvMenuMealDescription;

  @NonNull
  public final TextView tvMenuMealTitle;

  @NonNull
  public final TextView tvPriceOrderDialog;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor only stores them.
   */
  private DialogOrderBinding(@NonNull LinearLayout rootView,
      @NonNull PelvifenCustomerSolidButton btnActionOrder,
      @NonNull PelvifenCustomerSolidButton btnNextStep, @NonNull ImageView ivCloseOrderDialog,
      @NonNull CustomImageView ivMenuMealsPhoto, @NonNull LinearLayout llCancelButtonOrderDialog,
      @NonNull LinearLayout llHolderOrderDialog, @NonNull LinearLayout llStepListOrderDialog,
      @NonNull LinearLayout llTotalPriceOrderDialog, @NonNull RelativeLayout rlMainOrderDialog,
      @NonNull ScrollView svStepOrderDialog, @NonNull TextView tvLabelSubtotal,
      @NonNull TextView tvMenuMealDescription, @NonNull TextView tvMenuMealTitle,
      @NonNull TextView tvPriceOrderDialog) {
    this.rootView = rootView;
    this.btnActionOrder = btnActionOrder;
    this.btnNextStep = btnNextStep;
    this.ivCloseOrderDialog = ivCloseOrderDialog;
    this.ivMenuMealsPhoto = ivMenuMealsPhoto;
    this.llCancelButtonOrderDialog = llCancelButtonOrderDialog;
    this.llHolderOrderDialog = llHolderOrderDialog;
    this.llStepListOrderDialog = llStepListOrderDialog;
    this.llTotalPriceOrderDialog = llTotalPriceOrderDialog;
    this.rlMainOrderDialog = rlMainOrderDialog;
    this.svStepOrderDialog = svStepOrderDialog;
    this.tvLabelSubtotal = tvLabelSubtotal;
    this.tvMenuMealDescription = tvMenuMealDescription;
    this.tvMenuMealTitle = tvMenuMealTitle;
    this.tvPriceOrderDialog = tvPriceOrderDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes get no container to build layout params
    // from, and the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but never attaches here, so the inflater can still build layout params from
    // parent while the branch below decides on attaching; with attachToParent true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.dialog_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws while the root may already sit inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static DialogOrderBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Lookups follow field order; when several IDs are missing, only the earliest in this
      // sequence is reported, e.g. btnNextStep is named even if tv_price_order_dialog is also
      // absent.
      id = R.id.btnActionOrder;
      PelvifenCustomerSolidButton btnActionOrder = rootView.findViewById(id);
      if (btnActionOrder == null) {
        break missingId;
      }

      id = R.id.btnNextStep;
      PelvifenCustomerSolidButton btnNextStep = rootView.findViewById(id);
      if (btnNextStep == null) {
        break missingId;
      }

      id = R.id.iv_close_order_dialog;
      ImageView ivCloseOrderDialog = rootView.findViewById(id);
      if (ivCloseOrderDialog == null) {
        break missingId;
      }

      id = R.id.iv_menu_meals_photo;
      CustomImageView ivMenuMealsPhoto = rootView.findViewById(id);
      if (ivMenuMealsPhoto == null) {
        break missingId;
      }

      id = R.id.ll_cancel_button_order_dialog;
      LinearLayout llCancelButtonOrderDialog = rootView.findViewById(id);
      if (llCancelButtonOrderDialog == null) {
        break missingId;
      }

      id = R.id.ll_holder_order_dialog;
      LinearLayout llHolderOrderDialog = rootView.findViewById(id);
      if (llHolderOrderDialog == null) {
        break missingId;
      }

      id = R.id.ll_step_list_order_dialog;
      LinearLayout llStepListOrderDialog = rootView.findViewById(id);
      if (llStepListOrderDialog == null) {
        break missingId;
      }

      id = R.id.ll_total_price_order_dialog;
      LinearLayout llTotalPriceOrderDialog = rootView.findViewById(id);
      if (llTotalPriceOrderDialog == null) {
        break missingId;
      }

      id = R.id.rl_main_order_dialog;
      RelativeLayout rlMainOrderDialog = rootView.findViewById(id);
      if (rlMainOrderDialog == null) {
        break missingId;
      }

      id = R.id.sv_step_order_dialog;
      ScrollView svStepOrderDialog = rootView.findViewById(id);
      if (svStepOrderDialog == null) {
        break missingId;
      }

      id = R.id.tv_label_subtotal;
      TextView tvLabelSubtotal = rootView.findViewById(id);
      if (tvLabelSubtotal == null) {
        break missingId;
      }

      id = R.id.tv_menu_meal_description;
      TextView tvMenuMealDescription = rootView.findViewById(id);
      if (tvMenuMealDescription == null) {
        break missingId;
      }

      id = R.id.tv_menu_meal_title;
      TextView tvMenuMealTitle = rootView.findViewById(id);
      if (tvMenuMealTitle == null) {
        break missingId;
      }

      id = R.id.tv_price_order_dialog;
      TextView tvPriceOrderDialog = rootView.findViewById(id);
      if (tvPriceOrderDialog == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root given to bind is not a LinearLayout, even
      // when all fourteen children were found.
      return new DialogOrderBinding((LinearLayout) rootView, btnActionOrder, btnNextStep,
          ivCloseOrderDialog, ivMenuMealsPhoto, llCancelButtonOrderDialog, llHolderOrderDialog,
          llStepListOrderDialog, llTotalPriceOrderDialog, rlMainOrderDialog, svStepOrderDialog,
          tvLabelSubtotal, tvMenuMealDescription, tvMenuMealTitle, tvPriceOrderDialog);
    }
    // getResourceName turns the integer ID into its full package:type/entry name, so the message
    // shows a readable resource name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
