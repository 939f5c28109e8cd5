/*
 * Binds the view_category layout, a LinearLayout root holding an inner ConstraintLayout, a header
 * LinearLayout, two image views and a text view, to public final fields. Either inflate overload
 * builds the tree and calls bind. bind resolves the five children by id in a fixed order and
 * throws a NullPointerException naming the first id absent. Every public field comes from a
 * lookup, so none of them is the root itself.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

public final class ViewCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIconCategory;

  @NonNull
  public final ImageView ivViewArrow;

  /**
   * Typed as ConstraintLayout; bind casts findViewById's result to that type, so a view of another
   * class under this id throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llViewCategory;

  @NonNull
  public final LinearLayout ltCategoryHeader;

  @NonNull
  public final TextView tvViewCategory;

  private ViewCategoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIconCategory,
      @NonNull ImageView ivViewArrow, @NonNull ConstraintLayout llViewCategory,
      @NonNull LinearLayout ltCategoryHeader, @NonNull TextView tvViewCategory) {
    this.rootView = rootView;
    this.ivIconCategory = ivIconCategory;
    this.ivViewArrow = ivViewArrow;
    this.llViewCategory = llViewCategory;
    this.ltCategoryHeader = ltCategoryHeader;
    this.tvViewCategory = tvViewCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add the root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_category, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCategoryBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_icon_category;
      ImageView ivIconCategory = rootView.findViewById(id);
      if (ivIconCategory == null) {
        break missingId;
      }

      id = R.id.iv_view_arrow;
      ImageView ivViewArrow = rootView.findViewById(id);
      if (ivViewArrow == null) {
        break missingId;
      }

      id = R.id.ll_view_category;
      ConstraintLayout llViewCategory = rootView.findViewById(id);
      if (llViewCategory == null) {
        break missingId;
      }

      id = R.id.lt_category_header;
      LinearLayout ltCategoryHeader = rootView.findViewById(id);
      if (ltCategoryHeader == null) {
        break missingId;
      }

      id = R.id.tv_view_category;
      TextView tvViewCategory = rootView.findViewById(id);
      if (tvViewCategory == null) {
        break missingId;
      }

      // The root's cast to LinearLayout happens only here, after all five lookups succeed.
      return new ViewCategoryBinding((LinearLayout) rootView, ivIconCategory, ivViewArrow,
          llViewCategory, ltCategoryHeader, tvViewCategory);
    }
    // Reached only through a break; id then holds the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
