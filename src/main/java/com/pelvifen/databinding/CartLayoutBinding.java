/*
 * Binds the cart screen layout, keeping fifteen final child references plus the LinearLayout root.
 * inflate builds the layout detached, optionally adds it to a parent and calls bind, which finds
 * each child by id in a fixed order and throws on the first one missing. One field, drawerLayout,
 * is not looked up at all but is the root itself, so it and getRoot return the same object.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.components.LoadingButton;
import com.pelvifen.components.buttons.PelvifenCustomerSolidButton;
import com.pelvifen.components.buttons.PelvifenCustomerStrokeButton;
import com.pelvifen.components.text.PelvifenTextView;

public final class CartLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PelvifenCustomerStrokeButton btnAddItemsCart;

  @NonNull
  public final PelvifenCustomerSolidButton btnSendOrderCart;

  /**
   * Holds the root view itself, not a child; bind assigns it by cast without any id lookup, so it
   * can never be reported as missing.
   */
  @NonNull
  public final LinearLayout drawerLayout;

  @NonNull
  public final ListView listSliderMenu;

  @NonNull
  public final LinearLayout llLimitedAgeCart;

  @NonNull
  public final LoadingButton loadingButton;

  @NonNull
  public final RelativeLayout ltActivityGeneralSliderMenu;

  @NonNull
  public final LinearLayout ltCartBackSendButton;

  @NonNull
  public final LinearLayout ltCartFreeSpace;

  @NonNull
  public final LinearLayout ltCartListHolder;

  @NonNull
  public final LinearLayout ltRememberToSendTheOrder;

  @NonNull
  public final PelvifenTextView tvCartQuant;

  @NonNull
  public final PelvifenTextView tvCartTotal;

  @NonNull
  public final PelvifenTextView tvEmptyCart;

  @NonNull
  public final PelvifenTextView tvRememberToSendTheOrder;

  /**
   * Private so instances come only from bind, which has already confirmed every child it passes is
   * non-null.
   */
  private CartLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull PelvifenCustomerStrokeButton btnAddItemsCart,
      @NonNull PelvifenCustomerSolidButton btnSendOrderCart, @NonNull LinearLayout drawerLayout,
      @NonNull ListView listSliderMenu, @NonNull LinearLayout llLimitedAgeCart,
      @NonNull LoadingButton loadingButton, @NonNull RelativeLayout ltActivityGeneralSliderMenu,
      @NonNull LinearLayout ltCartBackSendButton, @NonNull LinearLayout ltCartFreeSpace,
      @NonNull LinearLayout ltCartListHolder, @NonNull LinearLayout ltRememberToSendTheOrder,
      @NonNull PelvifenTextView tvCartQuant, @NonNull PelvifenTextView tvCartTotal,
      @NonNull PelvifenTextView tvEmptyCart, @NonNull PelvifenTextView tvRememberToSendTheOrder) {
    this.rootView = rootView;
    this.btnAddItemsCart = btnAddItemsCart;
    this.btnSendOrderCart = btnSendOrderCart;
    this.drawerLayout = drawerLayout;
    this.listSliderMenu = listSliderMenu;
    this.llLimitedAgeCart = llLimitedAgeCart;
    this.loadingButton = loadingButton;
    this.ltActivityGeneralSliderMenu = ltActivityGeneralSliderMenu;
    this.ltCartBackSendButton = ltCartBackSendButton;
    this.ltCartFreeSpace = ltCartFreeSpace;
    this.ltCartListHolder = ltCartListHolder;
    this.ltRememberToSendTheOrder = ltRememberToSendTheOrder;
    this.tvCartQuant = tvCartQuant;
    this.tvCartTotal = tvCartTotal;
    this.tvEmptyCart = tvEmptyCart;
    this.tvRememberToSendTheOrder = tvRememberToSendTheOrder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent: the root element's layout_ attributes go unapplied
    // since the inflater has no parent to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root, which bind needs; attaching
    // is done by addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cart_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Every lookup that comes back null leaves this block early with id naming the failed view, so
    // only the first missing view is reported even if several are absent.
    missingId: {
      id = R.id.btn_add_items_cart;
      PelvifenCustomerStrokeButton btnAddItemsCart = rootView.findViewById(id);
      if (btnAddItemsCart == null) {
        break missingId;
      }

      id = R.id.btn_send_order_cart;
      PelvifenCustomerSolidButton btnSendOrderCart = rootView.findViewById(id);
      if (btnSendOrderCart == null) {
        break missingId;
      }

      // The cast comes after the two button lookups: if the root is not a LinearLayout, a missing
      // button still yields the missing-view error, but with both buttons present this line throws
      // ClassCastException before any later id is checked.
      LinearLayout drawerLayout = (LinearLayout) rootView;

      id = R.id.list_slider_menu;
      ListView listSliderMenu = rootView.findViewById(id);
      if (listSliderMenu == null) {
        break missingId;
      }

      id = R.id.ll_limited_age_cart;
      LinearLayout llLimitedAgeCart = rootView.findViewById(id);
      if (llLimitedAgeCart == null) {
        break missingId;
      }

      id = R.id.loading_button;
      LoadingButton loadingButton = rootView.findViewById(id);
      if (loadingButton == null) {
        break missingId;
      }

      id = R.id.lt_activity_general_slider_menu;
      RelativeLayout ltActivityGeneralSliderMenu = rootView.findViewById(id);
      if (ltActivityGeneralSliderMenu == null) {
        break missingId;
      }

      id = R.id.lt_cart_back_send_button;
      LinearLayout ltCartBackSendButton = rootView.findViewById(id);
      if (ltCartBackSendButton == null) {
        break missingId;
      }

      id = R.id.lt_cart_free_space;
      LinearLayout ltCartFreeSpace = rootView.findViewById(id);
      if (ltCartFreeSpace == null) {
        break missingId;
      }

      id = R.id.lt_cart_list_holder;
      LinearLayout ltCartListHolder = rootView.findViewById(id);
      if (ltCartListHolder == null) {
        break missingId;
      }

      id = R.id.lt_remember_to_send_the_order;
      LinearLayout ltRememberToSendTheOrder = rootView.findViewById(id);
      if (ltRememberToSendTheOrder == null) {
        break missingId;
      }

      id = R.id.tv_cart_quant;
      PelvifenTextView tvCartQuant = rootView.findViewById(id);
      if (tvCartQuant == null) {
        break missingId;
      }

      id = R.id.tv_cart_total;
      PelvifenTextView tvCartTotal = rootView.findViewById(id);
      if (tvCartTotal == null) {
        break missingId;
      }

      id = R.id.tv_empty_cart;
      PelvifenTextView tvEmptyCart = rootView.findViewById(id);
      if (tvEmptyCart == null) {
        break missingId;
      }

      id = R.id.tv_remember_to_send_the_order;
      PelvifenTextView tvRememberToSendTheOrder = rootView.findViewById(id);
      if (tvRememberToSendTheOrder == null) {
        break missingId;
      }

      // rootView is cast a second time here for the root field; it is the same object already
      // stored as drawerLayout.
      return new CartLayoutBinding((LinearLayout) rootView, btnAddItemsCart, btnSendOrderCart,
          drawerLayout, listSliderMenu, llLimitedAgeCart, loadingButton,
          ltActivityGeneralSliderMenu, ltCartBackSendButton, ltCartFreeSpace, ltCartListHolder,
          ltRememberToSendTheOrder, tvCartQuant, tvCartTotal, tvEmptyCart,
          tvRememberToSendTheOrder);
    }
    // Names the failing view by its full resource name from the root's resources, so an absent
    // tv_cart_total gives a message ending in id/tv_cart_total.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
