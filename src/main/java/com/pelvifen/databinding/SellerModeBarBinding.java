/*
 * Binds the seller_mode_bar layout, whose single bound view is its RelativeLayout root. No child
 * lookup happens, so bind cannot fail on a missing ID; it only rejects a null view or a root of
 * another type.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

public final class SellerModeBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView, since the layout's root is this bar itself.
   */
  @NonNull
  public final RelativeLayout sellerModeIndicationBar;

  private SellerModeBarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout sellerModeIndicationBar) {
    this.rootView = rootView;
    this.sellerModeIndicationBar = sellerModeIndicationBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SellerModeBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SellerModeBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.seller_mode_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SellerModeBarBinding bind(@NonNull View rootView) {
    // Despite the annotation, a null view is caught here and fails with the message rootView
    // before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view that is not a RelativeLayout throws ClassCastException here.
    RelativeLayout sellerModeIndicationBar = (RelativeLayout) rootView;

    return new SellerModeBarBinding((RelativeLayout) rootView, sellerModeIndicationBar);
  }
}
