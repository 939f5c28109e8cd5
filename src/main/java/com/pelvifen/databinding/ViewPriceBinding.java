/*
 * Binds the view_price layout. inflate builds the tree, and bind looks up four required TextViews
 * under the LinearLayout root before calling the constructor. The lookups run in field order and
 * stop at the first one missing, and the exception names that id. A returned binding therefore
 * always has all four views set.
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

public final class ViewPriceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvViewPriceDishCentavos;

  @NonNull
  public final TextView tvViewPriceDishMoeda;

  @NonNull
  public final TextView tvViewPriceDishReais;

  @NonNull
  public final TextView tvViewPricePrName1;

  /**
   * Only bind calls this, after every lookup has returned a non-null view.
   */
  private ViewPriceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvViewPriceDishCentavos, @NonNull TextView tvViewPriceDishMoeda,
      @NonNull TextView tvViewPriceDishReais, @NonNull TextView tvViewPricePrName1) {
    this.rootView = rootView;
    this.tvViewPriceDishCentavos = tvViewPriceDishCentavos;
    this.tvViewPriceDishMoeda = tvViewPriceDishMoeda;
    this.tvViewPriceDishReais = tvViewPriceDishReais;
    this.tvViewPricePrName1 = tvViewPricePrName1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPriceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id tracks the latest lookup. For example, if tv_view_price_dish_moeda alone is missing,
      // the first lookup succeeds, the second breaks with id holding
      // R.id.tv_view_price_dish_moeda, and the last two are never looked up.
      id = R.id.tv_view_price_dish_centavos;
      TextView tvViewPriceDishCentavos = rootView.findViewById(id);
      if (tvViewPriceDishCentavos == null) {
        break missingId;
      }

      id = R.id.tv_view_price_dish_moeda;
      TextView tvViewPriceDishMoeda = rootView.findViewById(id);
      if (tvViewPriceDishMoeda == null) {
        break missingId;
      }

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

      // The cast comes after all four lookups, so a root that is not a LinearLayout fails with
      // ClassCastException rather than a missing-view message.
      return new ViewPriceBinding((LinearLayout) rootView, tvViewPriceDishCentavos,
          tvViewPriceDishMoeda, tvViewPriceDishReais, tvViewPricePrName1);
    }
    // Turns the failed id into its package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
