/*
 * Binds the price layout, a LinearLayout root with two TextViews, into a holder of final fields
 * set once in the private constructor. inflate creates the view and hands it to bind, which looks
 * up both ids in order and throws naming the first one that is absent.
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

public final class NewViewPriceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvViewPriceDishReais;

  @NonNull
  public final TextView tvViewPricePrName1;

  private NewViewPriceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvViewPriceDishReais, @NonNull TextView tvViewPricePrName1) {
    this.rootView = rootView;
    this.tvViewPriceDishReais = tvViewPriceDishReais;
    this.tvViewPricePrName1 = tvViewPricePrName1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewViewPriceBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent, so no parent LayoutParams apply to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewViewPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns this layout's root instead of the parent. The
    // addView below attaches it only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.new_view_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewViewPriceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so when both TextViews are missing the message names this id.
      id = R.id.tv_view_price_dish_reais;
      TextView tvViewPriceDishReais = rootView.findViewById(id);
      if (tvViewPriceDishReais == null) {
        break missingId;
      }

      id = R.id.tv_view_price_pr_name1;
      TextView tvViewPricePrName1 = rootView.findViewById(id);
      if (tvViewPricePrName1 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed; any other root type
      // throws ClassCastException.
      return new NewViewPriceBinding((LinearLayout) rootView, tvViewPriceDishReais,
          tvViewPricePrName1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
