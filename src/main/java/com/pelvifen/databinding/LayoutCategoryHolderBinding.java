/*
 * Binds the category holder layout: a root LinearLayout holding a ConstraintLayout with a category
 * text view and an arrow image. Both inflate overloads produce the tree and hand it to bind, which
 * looks up the three children in order and builds the binding only when all exist, else throws a
 * NullPointerException naming the missing ID.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.components.text.PelvifenTextView;

public final class LayoutCategoryHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivViewArrow;

  @NonNull
  public final ConstraintLayout llViewCategory;

  @NonNull
  public final PelvifenTextView tvViewCategory;

  private LayoutCategoryHolderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivViewArrow, @NonNull ConstraintLayout llViewCategory,
      @NonNull PelvifenTextView tvViewCategory) {
    this.rootView = rootView;
    this.ivViewArrow = ivViewArrow;
    this.llViewCategory = llViewCategory;
    this.tvViewCategory = tvViewCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCategoryHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is returned detached, and the inflater applies no parent-based
    // layout params to it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCategoryHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_category_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCategoryHolderBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_view_arrow;
      ImageView ivViewArrow = rootView.findViewById(id);
      if (ivViewArrow == null) {
        break missingId;
      }

      id = R.id.ll_view_category;
      // llViewCategory is typed ConstraintLayout, so the ll_view_category view must be one; a
      // LinearLayout there throws ClassCastException, not the missing-ID error.
      ConstraintLayout llViewCategory = rootView.findViewById(id);
      if (llViewCategory == null) {
        break missingId;
      }

      id = R.id.tv_view_category;
      PelvifenTextView tvViewCategory = rootView.findViewById(id);
      if (tvViewCategory == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root must be a LinearLayout for the cast
      // to pass.
      return new LayoutCategoryHolderBinding((LinearLayout) rootView, ivViewArrow, llViewCategory,
          tvViewCategory);
    }
    // id still holds the ID of the failed step, so with both arrow and text missing the message
    // names iv_view_arrow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
