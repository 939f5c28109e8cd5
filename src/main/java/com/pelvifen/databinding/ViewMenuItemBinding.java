/*
 * Binds the view_menu_item layout. It keeps direct references to twenty-three named descendant
 * views and the LinearLayout root, so callers do not have to look each view up again. Objects come
 * only from the static factories. inflate builds the view tree from the layout resource and hands
 * its root to bind. bind looks up every required id inside that tree and calls the private
 * constructor only once all of them are found. So a returned binding never holds a null field, and
 * a layout whose ids or view types no longer match these fields fails at run time inside bind.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.pelvifen.R;
import com.pelvifen.core.kenburnsview.KenBurnsView;

/**
 * Implementing ViewBinding means code that only needs getRoot can handle this binding like any
 * other.
 */
public final class ViewMenuItemBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot. It is the same view object bind received, cast
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field below, this is assigned once in the constructor from a lookup that
   * bind has already checked for null.
   */
  @NonNull
  public final Button btnViewDishAdd;

  @NonNull
  public final Button btnViewDishOptionals;

  @NonNull
  public final ImageButton btnViewDishZoom;

  @NonNull
  public final FlexboxLayout flexbox;

  @NonNull
  public final ImageView ivViewDish;

  @NonNull
  public final ImageView ivViewDishCategory;

  @NonNull
  public final ImageView ivViewDishDishTag;

  @NonNull
  public final ImageView ivViewDishStar;

  @NonNull
  public final KenBurnsView kbViewDish;

  @NonNull
  public final LinearLayout llLimitedAge;

  @NonNull
  public final LinearLayout llViewDishHeader;

  @NonNull
  public final LinearLayout ltViewDishCartHolder;

  @NonNull
  public final LinearLayout ltViewDishOptionals;

  @NonNull
  public final LinearLayout ltViewDishTextHolder;

  @NonNull
  public final LinearLayout ltViewMenuItemContentHolder;

  @NonNull
  public final RelativeLayout rlViewDishHolder;

  @NonNull
  public final RelativeLayout rltViewDishImage;

  @NonNull
  public final TextView tvViewDishCategoryDesc;

  @NonNull
  public final TextView tvViewDishCategoryTitle;

  @NonNull
  public final TextView tvViewDishDishTag;

  @NonNull
  public final TextView tvViewDishGenericText;

  @NonNull
  public final ImageView viewDishRow;

  @NonNull
  public final ImageView viewDishRowWithoutImage;

  private ViewMenuItemBinding(@NonNull LinearLayout rootView, @NonNull Button btnViewDishAdd,
      @NonNull Button btnViewDishOptionals, @NonNull ImageButton btnViewDishZoom,
      @NonNull FlexboxLayout flexbox, @NonNull ImageView ivViewDish,
      @NonNull ImageView ivViewDishCategory, @NonNull ImageView ivViewDishDishTag,
      @NonNull ImageView ivViewDishStar, @NonNull KenBurnsView kbViewDish,
      @NonNull LinearLayout llLimitedAge, @NonNull LinearLayout llViewDishHeader,
      @NonNull LinearLayout ltViewDishCartHolder, @NonNull LinearLayout ltViewDishOptionals,
      @NonNull LinearLayout ltViewDishTextHolder,
      @NonNull LinearLayout ltViewMenuItemContentHolder,
      @NonNull RelativeLayout rlViewDishHolder, @NonNull RelativeLayout rltViewDishImage,
      @NonNull TextView tvViewDishCategoryDesc, @NonNull TextView tvViewDishCategoryTitle,
      @NonNull TextView tvViewDishDishTag, @NonNull TextView tvViewDishGenericText,
      @NonNull ImageView viewDishRow, @NonNull ImageView viewDishRowWithoutImage) {
    this.rootView = rootView;
    this.btnViewDishAdd = btnViewDishAdd;
    this.btnViewDishOptionals = btnViewDishOptionals;
    this.btnViewDishZoom = btnViewDishZoom;
    this.flexbox = flexbox;
    this.ivViewDish = ivViewDish;
    this.ivViewDishCategory = ivViewDishCategory;
    this.ivViewDishDishTag = ivViewDishDishTag;
    this.ivViewDishStar = ivViewDishStar;
    this.kbViewDish = kbViewDish;
    this.llLimitedAge = llLimitedAge;
    this.llViewDishHeader = llViewDishHeader;
    this.ltViewDishCartHolder = ltViewDishCartHolder;
    this.ltViewDishOptionals = ltViewDishOptionals;
    this.ltViewDishTextHolder = ltViewDishTextHolder;
    this.ltViewMenuItemContentHolder = ltViewMenuItemContentHolder;
    this.rlViewDishHolder = rlViewDishHolder;
    this.rltViewDishImage = rltViewDishImage;
    this.tvViewDishCategoryDesc = tvViewDishCategoryDesc;
    this.tvViewDishCategoryTitle = tvViewDishCategoryTitle;
    this.tvViewDishDishTag = tvViewDishDishTag;
    this.tvViewDishGenericText = tvViewDishGenericText;
    this.viewDishRow = viewDishRow;
    this.viewDishRowWithoutImage = viewDishRowWithoutImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than the parent. bind
    // needs that root so it can cast it and search under it.
    View root = inflater.inflate(R.layout.view_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView. If a required view is missing, the exception comes after the
    // root is already in the parent.
    return bind(root);
  }

  @NonNull
  public static ViewMenuItemBinding bind(@NonNull View rootView) {
    // id always holds the id of the latest lookup. When a lookup returns null and control breaks
    // out of the block, id names exactly that view.
    int id;
    // Labeled block: every break skips the constructor call and lands on the error path after the
    // block. Reaching the return requires all twenty-three lookups to have found a view.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. For example, if the layout
      // lacks btn_view_dish_optionals, id equals R.id.btn_view_dish_optionals when the second
      // check breaks, and the ids after it are never looked up.
      id = R.id.btn_view_dish_add;
      Button btnViewDishAdd = rootView.findViewById(id);
      if (btnViewDishAdd == null) {
        break missingId;
      }

      id = R.id.btn_view_dish_optionals;
      Button btnViewDishOptionals = rootView.findViewById(id);
      if (btnViewDishOptionals == null) {
        break missingId;
      }

      id = R.id.btn_view_dish_zoom;
      ImageButton btnViewDishZoom = rootView.findViewById(id);
      if (btnViewDishZoom == null) {
        break missingId;
      }

      id = R.id.flexbox;
      FlexboxLayout flexbox = rootView.findViewById(id);
      if (flexbox == null) {
        break missingId;
      }

      id = R.id.iv_view_dish;
      ImageView ivViewDish = rootView.findViewById(id);
      if (ivViewDish == null) {
        break missingId;
      }

      id = R.id.iv_view_dish_category;
      ImageView ivViewDishCategory = rootView.findViewById(id);
      if (ivViewDishCategory == null) {
        break missingId;
      }

      id = R.id.iv_view_dish_dish_tag;
      ImageView ivViewDishDishTag = rootView.findViewById(id);
      if (ivViewDishDishTag == null) {
        break missingId;
      }

      id = R.id.iv_view_dish_star;
      ImageView ivViewDishStar = rootView.findViewById(id);
      if (ivViewDishStar == null) {
        break missingId;
      }

      id = R.id.kb_view_dish;
      KenBurnsView kbViewDish = rootView.findViewById(id);
      if (kbViewDish == null) {
        break missingId;
      }

      id = R.id.ll_limited_age;
      LinearLayout llLimitedAge = rootView.findViewById(id);
      if (llLimitedAge == null) {
        break missingId;
      }

      id = R.id.ll_view_dish_header;
      LinearLayout llViewDishHeader = rootView.findViewById(id);
      if (llViewDishHeader == null) {
        break missingId;
      }

      id = R.id.lt_view_dish_cart_holder;
      LinearLayout ltViewDishCartHolder = rootView.findViewById(id);
      if (ltViewDishCartHolder == null) {
        break missingId;
      }

      id = R.id.lt_view_dish_optionals;
      LinearLayout ltViewDishOptionals = rootView.findViewById(id);
      if (ltViewDishOptionals == null) {
        break missingId;
      }

      id = R.id.lt_view_dish_text_holder;
      LinearLayout ltViewDishTextHolder = rootView.findViewById(id);
      if (ltViewDishTextHolder == null) {
        break missingId;
      }

      id = R.id.lt_view_menu_item_content_holder;
      LinearLayout ltViewMenuItemContentHolder = rootView.findViewById(id);
      if (ltViewMenuItemContentHolder == null) {
        break missingId;
      }

      id = R.id.rl_view_dish_holder;
      RelativeLayout rlViewDishHolder = rootView.findViewById(id);
      if (rlViewDishHolder == null) {
        break missingId;
      }

      id = R.id.rlt_view_dish_image;
      RelativeLayout rltViewDishImage = rootView.findViewById(id);
      if (rltViewDishImage == null) {
        break missingId;
      }

      id = R.id.tv_view_dish_category_desc;
      TextView tvViewDishCategoryDesc = rootView.findViewById(id);
      if (tvViewDishCategoryDesc == null) {
        break missingId;
      }

      id = R.id.tv_view_dish_category_title;
      TextView tvViewDishCategoryTitle = rootView.findViewById(id);
      if (tvViewDishCategoryTitle == null) {
        break missingId;
      }

      id = R.id.tv_view_dish_dish_tag;
      TextView tvViewDishDishTag = rootView.findViewById(id);
      if (tvViewDishDishTag == null) {
        break missingId;
      }

      id = R.id.tv_view_dish_generic_text;
      TextView tvViewDishGenericText = rootView.findViewById(id);
      if (tvViewDishGenericText == null) {
        break missingId;
      }

      id = R.id.view_dish_row;
      ImageView viewDishRow = rootView.findViewById(id);
      if (viewDishRow == null) {
        break missingId;
      }

      id = R.id.view_dish_row_without_image;
      ImageView viewDishRowWithoutImage = rootView.findViewById(id);
      if (viewDishRowWithoutImage == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every lookup. A tree with all ids
      // present but a different root type therefore fails with ClassCastException rather than the
      // missing-view message.
      return new ViewMenuItemBinding((LinearLayout) rootView, btnViewDishAdd, btnViewDishOptionals,
          btnViewDishZoom, flexbox, ivViewDish, ivViewDishCategory, ivViewDishDishTag, ivViewDishStar,
          kbViewDish, llLimitedAge, llViewDishHeader, ltViewDishCartHolder, ltViewDishOptionals,
          ltViewDishTextHolder, ltViewMenuItemContentHolder, rlViewDishHolder, rltViewDishImage,
          tvViewDishCategoryDesc, tvViewDishCategoryTitle, tvViewDishDishTag, tvViewDishGenericText,
          viewDishRow, viewDishRowWithoutImage);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows a readable id instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here is what guarantees that no binding with a null view can exist.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
