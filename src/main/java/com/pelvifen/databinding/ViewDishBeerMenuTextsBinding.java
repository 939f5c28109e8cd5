/*
 * Binds the view_dish_beer_menu_texts layout, a LinearLayout root holding two image views and four
 * text views, to public final fields. The inflate overloads build the view tree and pass its root
 * to bind. bind looks up the six children by id in a fixed order and throws a NullPointerException
 * naming the first one it cannot find. Every public field comes from a lookup; none of them is the
 * root.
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
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

public final class ViewDishBeerMenuTextsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBeerMenuBeerForeground;

  @NonNull
  public final ImageView ivBeerMenuCountry;

  /**
   * Four TextView fields share one type, so only the ids in bind decide which view each field
   * holds.
   */
  @NonNull
  public final TextView tvBeerMenuProducer;

  @NonNull
  public final TextView tvBeerMenuStyle;

  @NonNull
  public final TextView tvBeerMenuTitle;

  @NonNull
  public final TextView tvViewDishBeerMenuDescription;

  /**
   * bind passes the six children in this parameter order; neighbours share a type, so a swapped
   * pair would still compile and bind the wrong view.
   */
  private ViewDishBeerMenuTextsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBeerMenuBeerForeground, @NonNull ImageView ivBeerMenuCountry,
      @NonNull TextView tvBeerMenuProducer, @NonNull TextView tvBeerMenuStyle,
      @NonNull TextView tvBeerMenuTitle, @NonNull TextView tvViewDishBeerMenuDescription) {
    this.rootView = rootView;
    this.ivBeerMenuBeerForeground = ivBeerMenuBeerForeground;
    this.ivBeerMenuCountry = ivBeerMenuCountry;
    this.tvBeerMenuProducer = tvBeerMenuProducer;
    this.tvBeerMenuStyle = tvBeerMenuStyle;
    this.tvBeerMenuTitle = tvBeerMenuTitle;
    this.tvViewDishBeerMenuDescription = tvViewDishBeerMenuDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDishBeerMenuTextsBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached result: no parent is used and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDishBeerMenuTextsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_dish_beer_menu_texts, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDishBeerMenuTextsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Worked case: with tv_beer_menu_style missing, the first three lookups pass, id is set to
    // R.id.tv_beer_menu_style, and the break leads to an exception naming it. With all six
    // present, the block returns and the throw is skipped.
    missingId: {
      id = R.id.iv_beer_menu_beer_foreground;
      ImageView ivBeerMenuBeerForeground = rootView.findViewById(id);
      if (ivBeerMenuBeerForeground == null) {
        break missingId;
      }

      id = R.id.iv_beer_menu_country;
      ImageView ivBeerMenuCountry = rootView.findViewById(id);
      if (ivBeerMenuCountry == null) {
        break missingId;
      }

      id = R.id.tv_beer_menu_producer;
      TextView tvBeerMenuProducer = rootView.findViewById(id);
      if (tvBeerMenuProducer == null) {
        break missingId;
      }

      id = R.id.tv_beer_menu_style;
      TextView tvBeerMenuStyle = rootView.findViewById(id);
      if (tvBeerMenuStyle == null) {
        break missingId;
      }

      id = R.id.tv_beer_menu_title;
      TextView tvBeerMenuTitle = rootView.findViewById(id);
      if (tvBeerMenuTitle == null) {
        break missingId;
      }

      id = R.id.tv_view_dish_beer_menu_description;
      TextView tvViewDishBeerMenuDescription = rootView.findViewById(id);
      if (tvViewDishBeerMenuDescription == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all six lookups; a root of another type
      // throws ClassCastException.
      return new ViewDishBeerMenuTextsBinding((LinearLayout) rootView, ivBeerMenuBeerForeground,
          ivBeerMenuCountry, tvBeerMenuProducer, tvBeerMenuStyle, tvBeerMenuTitle,
          tvViewDishBeerMenuDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
