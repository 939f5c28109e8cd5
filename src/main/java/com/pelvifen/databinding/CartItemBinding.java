/*
 * Binds a cart item row layout, keeping fifteen required child views and one optional view in
 * final fields alongside the LinearLayout root. The inflate overloads inflate the row detached,
 * attach it to the parent only when asked, and pass the root to bind, which can also be used on a
 * row inflated elsewhere. bind checks the fifteen required ids in a fixed order and throws on the
 * first absent one, while the lookup for the optional view never fails.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

public final class CartItemBinding implements ViewBinding {
  /**
   * Same object bind received, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton btnDeleteItem;

  @NonNull
  public final LinearLayout llMessage;

  @NonNull
  public final LinearLayout llRightContainer;

  @NonNull
  public final LinearLayout ltCartItem;

  @NonNull
  public final LinearLayout ltCartItemObs;

  @NonNull
  public final LinearLayout ltCartItemOptionals;

  @NonNull
  public final TextView tvCartItemAdd;

  @NonNull
  public final TextView tvCartItemCombo1;

  @NonNull
  public final TextView tvCartItemCombo2;

  @NonNull
  public final TextView tvCartItemCombo3;

  @NonNull
  public final TextView tvCartItemName;

  @NonNull
  public final TextView tvCartItemObs;

  @NonNull
  public final TextView tvCartItemPrice;

  @NonNull
  public final TextView tvCartItemQuantity;

  @NonNull
  public final TextView tvEdit;

  /**
   * May be null: bind stores whatever the lookup returns without checking, so code using this
   * field must test for null first.
   */
  @Nullable
  public final View view;

  private CartItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton btnDeleteItem, @NonNull LinearLayout llMessage,
      @NonNull LinearLayout llRightContainer, @NonNull LinearLayout ltCartItem,
      @NonNull LinearLayout ltCartItemObs, @NonNull LinearLayout ltCartItemOptionals,
      @NonNull TextView tvCartItemAdd, @NonNull TextView tvCartItemCombo1,
      @NonNull TextView tvCartItemCombo2, @NonNull TextView tvCartItemCombo3,
      @NonNull TextView tvCartItemName, @NonNull TextView tvCartItemObs,
      @NonNull TextView tvCartItemPrice, @NonNull TextView tvCartItemQuantity,
      @NonNull TextView tvEdit, @Nullable View view) {
    this.rootView = rootView;
    this.btnDeleteItem = btnDeleteItem;
    this.llMessage = llMessage;
    this.llRightContainer = llRightContainer;
    this.ltCartItem = ltCartItem;
    this.ltCartItemObs = ltCartItemObs;
    this.ltCartItemOptionals = ltCartItemOptionals;
    this.tvCartItemAdd = tvCartItemAdd;
    this.tvCartItemCombo1 = tvCartItemCombo1;
    this.tvCartItemCombo2 = tvCartItemCombo2;
    this.tvCartItemCombo3 = tvCartItemCombo3;
    this.tvCartItemName = tvCartItemName;
    this.tvCartItemObs = tvCartItemObs;
    this.tvCartItemPrice = tvCartItemPrice;
    this.tvCartItemQuantity = tvCartItemQuantity;
    this.tvEdit = tvEdit;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build layout params for the root, so the root
    // element's layout_ attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the row itself, not the parent; the
    // parent only lends layout params. Attaching afterwards with addView keeps that, and needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.cart_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Each null result breaks out of this block with id set to the view that failed, skipping the
    // constructor; views already found are dropped. With a row lacking tv_cart_item_price, the
    // first twelve lookups succeed and the error names tv_cart_item_price.
    missingId: {
      id = R.id.btn_delete_item;
      AppCompatImageButton btnDeleteItem = rootView.findViewById(id);
      if (btnDeleteItem == null) {
        break missingId;
      }

      id = R.id.ll_message;
      LinearLayout llMessage = rootView.findViewById(id);
      if (llMessage == null) {
        break missingId;
      }

      id = R.id.ll_right_container;
      LinearLayout llRightContainer = rootView.findViewById(id);
      if (llRightContainer == null) {
        break missingId;
      }

      id = R.id.lt_cart_item;
      LinearLayout ltCartItem = rootView.findViewById(id);
      if (ltCartItem == null) {
        break missingId;
      }

      id = R.id.lt_cart_item_obs;
      LinearLayout ltCartItemObs = rootView.findViewById(id);
      if (ltCartItemObs == null) {
        break missingId;
      }

      id = R.id.lt_cart_item_optionals;
      LinearLayout ltCartItemOptionals = rootView.findViewById(id);
      if (ltCartItemOptionals == null) {
        break missingId;
      }

      id = R.id.tv_cart_item_add;
      TextView tvCartItemAdd = rootView.findViewById(id);
      if (tvCartItemAdd == null) {
        break missingId;
      }

      id = R.id.tv_cart_item_combo1;
      TextView tvCartItemCombo1 = rootView.findViewById(id);
      if (tvCartItemCombo1 == null) {
        break missingId;
      }

      id = R.id.tv_cart_item_combo2;
      TextView tvCartItemCombo2 = rootView.findViewById(id);
      if (tvCartItemCombo2 == null) {
        break missingId;
      }

      id = R.id.tv_cart_item_combo3;
      TextView tvCartItemCombo3 = rootView.findViewById(id);
      if (tvCartItemCombo3 == null) {
        break missingId;
      }

      id = R.id.tv_cart_item_name;
      TextView tvCartItemName = rootView.findViewById(id);
      if (tvCartItemName == null) {
        break missingId;
      }

      id = R.id.tv_cart_item_obs;
      TextView tvCartItemObs = rootView.findViewById(id);
      if (tvCartItemObs == null) {
        break missingId;
      }

      id = R.id.tv_cart_item_price;
      TextView tvCartItemPrice = rootView.findViewById(id);
      if (tvCartItemPrice == null) {
        break missingId;
      }

      id = R.id.tv_cart_item_quantity;
      TextView tvCartItemQuantity = rootView.findViewById(id);
      if (tvCartItemQuantity == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = rootView.findViewById(id);
      if (tvEdit == null) {
        break missingId;
      }

      // Optional view; not present in every layout variant.
      View view = rootView.findViewById(R.id.view);

      // The root cast fails with ClassCastException if bind is handed a view that is not a
      // LinearLayout; view is passed through as found, possibly null.
      return new CartItemBinding((LinearLayout) rootView, btnDeleteItem, llMessage, llRightContainer,
          ltCartItem, ltCartItemObs, ltCartItemOptionals, tvCartItemAdd, tvCartItemCombo1,
          tvCartItemCombo2, tvCartItemCombo3, tvCartItemName, tvCartItemObs, tvCartItemPrice,
          tvCartItemQuantity, tvEdit, view);
    }
    // Resolves the failing id through the root's resources to its full resource name, such as
    // package:id/entry, so the message identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
