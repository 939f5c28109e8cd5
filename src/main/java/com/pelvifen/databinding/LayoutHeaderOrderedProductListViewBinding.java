/*
 * Binds layout_header_ordered_product_list_view: four header labels for product, quantity, unity
 * and value, plus a plain View for view_hour, all under a LinearLayout root. inflate creates the
 * layout, and bind resolves each view by ID in that order, throwing a NullPointerException with
 * the resource name of the first missing one. Every field is required, so a returned binding never
 * holds null.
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

public final class LayoutHeaderOrderedProductListViewBinding implements ViewBinding {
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

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewHour;

  private LayoutHeaderOrderedProductListViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvProduct, @NonNull TextView tvQuantity, @NonNull TextView tvUnity,
      @NonNull TextView tvValue, @NonNull View viewHour) {
    this.rootView = rootView;
    this.tvProduct = tvProduct;
    this.tvQuantity = tvQuantity;
    this.tvUnity = tvUnity;
    this.tvValue = tvValue;
    this.viewHour = viewHour;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeaderOrderedProductListViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeaderOrderedProductListViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Nothing is attached during inflation; parent only supplies layout params. A true
    // attachToParent attaches through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_header_ordered_product_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeaderOrderedProductListViewBinding bind(@NonNull View rootView) {
    // "id" holds the last required view looked up, for the error message.
    int id;
    // id is set before every lookup, and a break leaves it on the absent view. Example: if only
    // view_hour is missing, all four text views resolve and the error names view_hour.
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

      id = R.id.view_hour;
      View viewHour = rootView.findViewById(id);
      if (viewHour == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new LayoutHeaderOrderedProductListViewBinding((LinearLayout) rootView, tvProduct,
          tvQuantity, tvUnity, tvValue, viewHour);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
