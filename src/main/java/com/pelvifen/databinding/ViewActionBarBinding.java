/*
 * Binds the view_action_bar layout. It exposes the ConstraintLayout root under the name actionBar,
 * plus order, search and waiter sections with their images and texts, a cart alert image, and left
 * and right containers. inflate builds the tree and defers to bind, which takes the root as
 * actionBar without a lookup. bind then finds the eleven other views by ID and calls the private
 * constructor only when all exist; a missing view raises a NullPointerException naming it.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

public final class ViewActionBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, so properties changed through one name are seen through the other.
   */
  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final ConstraintLayout actionBarOrder;

  @NonNull
  public final AppCompatImageView actionBarOrderImage;

  @NonNull
  public final TextView actionBarOrderText;

  @NonNull
  public final ConstraintLayout actionBarSearch;

  @NonNull
  public final AppCompatImageView actionBarSearchIcon;

  @NonNull
  public final ConstraintLayout actionBarWaiter;

  @NonNull
  public final AppCompatImageView actionBarWaiterImage;

  @NonNull
  public final TextView actionBarWaiterText;

  @NonNull
  public final ImageView cartAlert;

  @NonNull
  public final LinearLayout leftContainer;

  @NonNull
  public final ConstraintLayout rightContainer;

  private ViewActionBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull ConstraintLayout actionBarOrder,
      @NonNull AppCompatImageView actionBarOrderImage, @NonNull TextView actionBarOrderText,
      @NonNull ConstraintLayout actionBarSearch, @NonNull AppCompatImageView actionBarSearchIcon,
      @NonNull ConstraintLayout actionBarWaiter, @NonNull AppCompatImageView actionBarWaiterImage,
      @NonNull TextView actionBarWaiterText, @NonNull ImageView cartAlert,
      @NonNull LinearLayout leftContainer, @NonNull ConstraintLayout rightContainer) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarOrder = actionBarOrder;
    this.actionBarOrderImage = actionBarOrderImage;
    this.actionBarOrderText = actionBarOrderText;
    this.actionBarSearch = actionBarSearch;
    this.actionBarSearchIcon = actionBarSearchIcon;
    this.actionBarWaiter = actionBarWaiter;
    this.actionBarWaiterImage = actionBarWaiterImage;
    this.actionBarWaiterText = actionBarWaiterText;
    this.cartAlert = cartAlert;
    this.leftContainer = leftContainer;
    this.rightContainer = rightContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, which bind casts to
    // ConstraintLayout; the parent, if any, only supplies layout parameters.
    View root = inflater.inflate(R.layout.view_action_bar, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActionBarBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it identifies the first missing
    // view.
    int id;
    missingId: {
      // The root is cast before any lookup. A root that is not a ConstraintLayout therefore fails
      // with ClassCastException rather than a missing-ID error, and no ID for actionBar itself is
      // ever reported missing.
      ConstraintLayout actionBar = (ConstraintLayout) rootView;

      id = R.id.action_bar_order;
      ConstraintLayout actionBarOrder = rootView.findViewById(id);
      if (actionBarOrder == null) {
        break missingId;
      }

      id = R.id.action_bar_order_image;
      AppCompatImageView actionBarOrderImage = rootView.findViewById(id);
      if (actionBarOrderImage == null) {
        break missingId;
      }

      id = R.id.action_bar_order_text;
      TextView actionBarOrderText = rootView.findViewById(id);
      if (actionBarOrderText == null) {
        break missingId;
      }

      id = R.id.action_bar_search;
      ConstraintLayout actionBarSearch = rootView.findViewById(id);
      if (actionBarSearch == null) {
        break missingId;
      }

      id = R.id.action_bar_search_icon;
      AppCompatImageView actionBarSearchIcon = rootView.findViewById(id);
      if (actionBarSearchIcon == null) {
        break missingId;
      }

      id = R.id.action_bar_waiter;
      ConstraintLayout actionBarWaiter = rootView.findViewById(id);
      if (actionBarWaiter == null) {
        break missingId;
      }

      id = R.id.action_bar_waiter_image;
      AppCompatImageView actionBarWaiterImage = rootView.findViewById(id);
      if (actionBarWaiterImage == null) {
        break missingId;
      }

      id = R.id.action_bar_waiter_text;
      TextView actionBarWaiterText = rootView.findViewById(id);
      if (actionBarWaiterText == null) {
        break missingId;
      }

      // Views are checked in this listed order. With both cart_alert and right_container absent,
      // the break happens here and cart_alert is the name reported.
      id = R.id.cart_alert;
      ImageView cartAlert = rootView.findViewById(id);
      if (cartAlert == null) {
        break missingId;
      }

      id = R.id.left_container;
      LinearLayout leftContainer = rootView.findViewById(id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.right_container;
      ConstraintLayout rightContainer = rootView.findViewById(id);
      if (rightContainer == null) {
        break missingId;
      }

      // rootView is passed twice: once as the private root and once as the public actionBar field.
      return new ViewActionBarBinding((ConstraintLayout) rootView, actionBar, actionBarOrder,
          actionBarOrderImage, actionBarOrderText, actionBarSearch, actionBarSearchIcon,
          actionBarWaiter, actionBarWaiterImage, actionBarWaiterText, cartAlert, leftContainer,
          rightContainer);
    }
    // getResourceName turns the stored integer ID into its readable resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
