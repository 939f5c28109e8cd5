/*
 * Binds the view_dish_new layout to typed references. inflate builds the view tree from the layout
 * resource and hands its root to bind. bind looks up eighteen child views by id and passes them,
 * with the root, to the private constructor. Every public field therefore points at a view that
 * existed under the root when bind ran, and the binding never queries the tree again. If a layout
 * change drops one of these ids, bind throws on first use instead of leaving a field null; if it
 * changes the view's class, the lookup fails with ClassCastException.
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

import com.pelvifen.R;
import com.pelvifen.core.kenburnsview.KenBurnsView;

public final class ViewDishNewBinding implements ViewBinding {
  /**
   * The LinearLayout that bind was given; callers reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * All eighteen public fields are final and set once in the constructor from bind's lookups, so
   * none is ever null and each keeps pointing at the same view for the binding's lifetime.
   */
  @NonNull
  public final Button btnViewDishAdd;

  @NonNull
  public final Button btnViewDishOptionals;

  @NonNull
  public final ImageButton btnViewDishZoom;

  @NonNull
  public final KenBurnsView ivViewDish;

  @NonNull
  public final ImageView ivViewDishDishTag;

  @NonNull
  public final ImageView ivViewDishStar;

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

  /**
   * Private, so bind is the only way to build an instance, which is what keeps the non-null
   * guarantee on every field.
   */
  private ViewDishNewBinding(@NonNull LinearLayout rootView, @NonNull Button btnViewDishAdd,
      @NonNull Button btnViewDishOptionals, @NonNull ImageButton btnViewDishZoom,
      @NonNull KenBurnsView ivViewDish, @NonNull ImageView ivViewDishDishTag,
      @NonNull ImageView ivViewDishStar, @NonNull LinearLayout llLimitedAge,
      @NonNull LinearLayout llViewDishHeader, @NonNull LinearLayout ltViewDishCartHolder,
      @NonNull LinearLayout ltViewDishOptionals, @NonNull LinearLayout ltViewDishTextHolder,
      @NonNull RelativeLayout rlViewDishHolder, @NonNull RelativeLayout rltViewDishImage,
      @NonNull TextView tvViewDishCategoryDesc, @NonNull TextView tvViewDishCategoryTitle,
      @NonNull TextView tvViewDishDishTag, @NonNull TextView tvViewDishGenericText,
      @NonNull ImageView viewDishRow) {
    this.rootView = rootView;
    this.btnViewDishAdd = btnViewDishAdd;
    this.btnViewDishOptionals = btnViewDishOptionals;
    this.btnViewDishZoom = btnViewDishZoom;
    this.ivViewDish = ivViewDish;
    this.ivViewDishDishTag = ivViewDishDishTag;
    this.ivViewDishStar = ivViewDishStar;
    this.llLimitedAge = llLimitedAge;
    this.llViewDishHeader = llViewDishHeader;
    this.ltViewDishCartHolder = ltViewDishCartHolder;
    this.ltViewDishOptionals = ltViewDishOptionals;
    this.ltViewDishTextHolder = ltViewDishTextHolder;
    this.rlViewDishHolder = rlViewDishHolder;
    this.rltViewDishImage = rltViewDishImage;
    this.tvViewDishCategoryDesc = tvViewDishCategoryDesc;
    this.tvViewDishCategoryTitle = tvViewDishCategoryTitle;
    this.tvViewDishDishTag = tvViewDishDishTag;
    this.tvViewDishGenericText = tvViewDishGenericText;
    this.viewDishRow = viewDishRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout the binding was built on; when inflate ran without attaching,
    // the caller must add this view to a container.
    return rootView;
  }

  @NonNull
  public static ViewDishNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the inflater creates no layout params for the root from a
    // parent, and nothing is attached; the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDishNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching; the parent, if given, only supplies layout
    // params for the root, and attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.view_dish_new, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if an id is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ViewDishNewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each lookup sets id before calling findViewById, which searches rootView and its
    // descendants. The first null breaks out of this block, so only the first missing view is
    // reported even when several are absent.
    missingId: {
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

      id = R.id.iv_view_dish;
      // findViewById is generic, so a view with this id that is not a KenBurnsView fails the
      // assignment with ClassCastException rather than producing null.
      KenBurnsView ivViewDish = rootView.findViewById(id);
      if (ivViewDish == null) {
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

      // Reached only when all eighteen lookups succeed; the cast throws ClassCastException if bind
      // was given a root that is not a LinearLayout.
      return new ViewDishNewBinding((LinearLayout) rootView, btnViewDishAdd, btnViewDishOptionals,
          btnViewDishZoom, ivViewDish, ivViewDishDishTag, ivViewDishStar, llLimitedAge,
          llViewDishHeader, ltViewDishCartHolder, ltViewDishOptionals, ltViewDishTextHolder,
          rlViewDishHolder, rltViewDishImage, tvViewDishCategoryDesc, tvViewDishCategoryTitle,
          tvViewDishDishTag, tvViewDishGenericText, viewDishRow);
    }
    // Example: if iv_view_dish is absent, the three button lookups succeed and id is left as
    // R.id.iv_view_dish. The message then ends with that id's resource name in package:type/entry
    // form, ending in id/iv_view_dish.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown in place of returning a binding that would have a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
