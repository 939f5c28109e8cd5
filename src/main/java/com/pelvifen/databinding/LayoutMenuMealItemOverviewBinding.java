/*
 * Binds ten child views of one layout to public final fields: an AppCompatImageView, an ImageView,
 * three LinearLayouts and five TextViews. Control runs one way. inflate builds the tree and may
 * attach it to a parent, then bind looks up every id in a fixed order. The binding is built only
 * if none of them is missing. After that the object only hands out the stored references, with
 * getRoot returning the top LinearLayout.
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
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

public final class LayoutMenuMealItemOverviewBinding implements ViewBinding {
  /**
   * Returned by getRoot. Its type comes from the cast in bind, not from a lookup, so it is the one
   * view here that is never checked for null.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as AppCompatImageView, so the generic findViewById call in bind casts to that type. A
   * plain ImageView under this id would throw ClassCastException instead of reaching the null
   * check.
   */
  @NonNull
  public final AppCompatImageView ivAddMenuMeal;

  @NonNull
  public final ImageView ivViewCombo;

  @NonNull
  public final LinearLayout llAddMenuMeal;

  @NonNull
  public final LinearLayout llMenuMealItemPrice;

  @NonNull
  public final LinearLayout llNameAndDescription;

  @NonNull
  public final TextView tvPlus;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSignalMonetary;

  @NonNull
  public final TextView tvViewComboDesc;

  @NonNull
  public final TextView tvViewComboTitle;

  /**
   * Takes the root plus all ten children in field order and only stores them. Several arguments
   * share a type, so swapping two LinearLayouts or TextViews would still compile but bind the
   * wrong views.
   */
  private LayoutMenuMealItemOverviewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivAddMenuMeal, @NonNull ImageView ivViewCombo,
      @NonNull LinearLayout llAddMenuMeal, @NonNull LinearLayout llMenuMealItemPrice,
      @NonNull LinearLayout llNameAndDescription, @NonNull TextView tvPlus,
      @NonNull TextView tvPrice, @NonNull TextView tvSignalMonetary,
      @NonNull TextView tvViewComboDesc, @NonNull TextView tvViewComboTitle) {
    this.rootView = rootView;
    this.ivAddMenuMeal = ivAddMenuMeal;
    this.ivViewCombo = ivViewCombo;
    this.llAddMenuMeal = llAddMenuMeal;
    this.llMenuMealItemPrice = llMenuMealItemPrice;
    this.llNameAndDescription = llNameAndDescription;
    this.tvPlus = tvPlus;
    this.tvPrice = tvPrice;
    this.tvSignalMonetary = tvSignalMonetary;
    this.tvViewComboDesc = tvViewComboDesc;
    this.tvViewComboTitle = tvViewComboTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuMealItemOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent and no attachment, leaving the caller to add getRoot() to a
    // container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuMealItemOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attachment is done by hand below, so the
    // returned root is always the inflated view and never the parent.
    View root = inflater.inflate(R.layout.layout_menu_meal_item_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuMealItemOverviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from this labeled block skips every later lookup and jumps to the throw below. If
    // several ids are missing, only the first in this order is reported. For example, with
    // iv_view_combo and tv_price both absent, the message names iv_view_combo.
    missingId: {
      id = R.id.iv_add_menu_meal;
      AppCompatImageView ivAddMenuMeal = rootView.findViewById(id);
      if (ivAddMenuMeal == null) {
        break missingId;
      }

      id = R.id.iv_view_combo;
      ImageView ivViewCombo = rootView.findViewById(id);
      if (ivViewCombo == null) {
        break missingId;
      }

      id = R.id.ll_add_menu_meal;
      LinearLayout llAddMenuMeal = rootView.findViewById(id);
      if (llAddMenuMeal == null) {
        break missingId;
      }

      // findViewById searches the root and all its descendants, so these ids may sit at any depth
      // inside the layout.
      id = R.id.ll_menu_meal_item_price;
      LinearLayout llMenuMealItemPrice = rootView.findViewById(id);
      if (llMenuMealItemPrice == null) {
        break missingId;
      }

      id = R.id.ll_name_and_description;
      LinearLayout llNameAndDescription = rootView.findViewById(id);
      if (llNameAndDescription == null) {
        break missingId;
      }

      id = R.id.tv_plus;
      TextView tvPlus = rootView.findViewById(id);
      if (tvPlus == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_signal_monetary;
      TextView tvSignalMonetary = rootView.findViewById(id);
      if (tvSignalMonetary == null) {
        break missingId;
      }

      id = R.id.tv_view_combo_desc;
      TextView tvViewComboDesc = rootView.findViewById(id);
      if (tvViewComboDesc == null) {
        break missingId;
      }

      id = R.id.tv_view_combo_title;
      TextView tvViewComboTitle = rootView.findViewById(id);
      if (tvViewComboTitle == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned non-null, which is what lets the constructor
      // skip its own checks.
      return new LayoutMenuMealItemOverviewBinding((LinearLayout) rootView, ivAddMenuMeal,
          ivViewCombo, llAddMenuMeal, llMenuMealItemPrice, llNameAndDescription, tvPlus, tvPrice,
          tvSignalMonetary, tvViewComboDesc, tvViewComboTitle);
    }
    // id still holds the failed lookup because each step assigns it before searching. The message
    // therefore names the exact view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
