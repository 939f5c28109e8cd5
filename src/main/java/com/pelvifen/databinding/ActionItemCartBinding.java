/*
 * Maps the action_item_cart layout onto typed view fields. Either inflate overload builds the tree
 * and hands its root to bind. bind finds the cart container and the quantity text by ID and throws
 * if either is absent; after that the root and both fields are fixed and reachable through
 * getRoot.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

public final class ActionItemCartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rlActionCart;

  @NonNull
  public final TextView tsActionQuant;

  private ActionItemCartBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rlActionCart, @NonNull TextView tsActionQuant) {
    this.rootView = rootView;
    this.rlActionCart = rlActionCart;
    this.tsActionQuant = tsActionQuant;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionItemCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionItemCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params and the attaching is done
    // by hand below; attachToParent true with a null parent therefore throws.
    View root = inflater.inflate(R.layout.action_item_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionItemCartBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first absent view.
    missingId: {
      id = R.id.rl_action_cart;
      LinearLayout rlActionCart = rootView.findViewById(R.id.rl_action_cart);
      if (rlActionCart == null) {
        break missingId;
      }

      id = R.id.ts_action_quant;
      TextView tsActionQuant = rootView.findViewById(R.id.ts_action_quant);
      if (tsActionQuant == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, else the cast throws ClassCastException instead of
      // the missing-view error.
      return new ActionItemCartBinding((LinearLayout) rootView, rlActionCart, tsActionQuant);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
