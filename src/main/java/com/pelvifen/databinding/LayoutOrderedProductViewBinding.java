/*
 * Holds typed references to the four TextViews of the layout_ordered_product_view layout and to
 * its LinearLayout root, so callers reach them without doing their own lookups. Both inflate
 * overloads build the view tree from that layout and hand it to bind. bind looks up each child by
 * ID in a fixed order. It returns a new instance when every child is found, and otherwise throws
 * an exception naming the first ID it could not find.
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

public final class LayoutOrderedProductViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvProduct;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final TextView tvUnity;

  @NonNull
  public final TextView tvValue;

  private LayoutOrderedProductViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvProduct, @NonNull TextView tvQuantity, @NonNull TextView tvUnity,
      @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.tvProduct = tvProduct;
    this.tvQuantity = tvQuantity;
    this.tvUnity = tvUnity;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOrderedProductViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOrderedProductViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is left to the next step. So attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_ordered_product_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOrderedProductViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, after a break, it still holds the ID that failed. For
    // example, if tv_unity is absent, tv_value is never looked up and the message names tv_unity.
    missingId: {
      id = R.id.tv_product;
      TextView tvProduct = rootView.findViewById(id);
      if (tvProduct == null) {
        break missingId;
      }

      id = R.id.tv_quantity;
      TextView tvQuantity = rootView.findViewById(id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.tv_unity;
      TextView tvUnity = rootView.findViewById(id);
      if (tvUnity == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = rootView.findViewById(id);
      if (tvValue == null) {
        break missingId;
      }

      // The root cast runs only after all four lookups succeed, so a missing child is reported
      // before a root of the wrong type would be.
      return new LayoutOrderedProductViewBinding((LinearLayout) rootView, tvProduct, tvQuantity,
          tvUnity, tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
