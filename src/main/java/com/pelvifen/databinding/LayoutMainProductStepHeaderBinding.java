/*
 * Holds typed references to the image view and two text views of one inflated layout, so callers
 * reach them without repeated lookups. Both inflate overloads build the view tree and pass its
 * root to bind. bind finds each child by id, stops at the first missing one, and only then calls
 * the private constructor.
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

public final class LayoutMainProductStepHeaderBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts the given view to LinearLayout, so a root of any other
   * type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMenuMealsPhoto;

  @NonNull
  public final TextView tvMealDescription;

  @NonNull
  public final TextView tvMealName;

  /**
   * Private, so every instance comes from bind after all three children were found non-null.
   */
  private LayoutMainProductStepHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMenuMealsPhoto, @NonNull TextView tvMealDescription,
      @NonNull TextView tvMealName) {
    this.rootView = rootView;
    this.ivMenuMealsPhoto = ivMenuMealsPhoto;
    this.tvMealDescription = tvMealDescription;
    this.tvMealName = tvMealName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainProductStepHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // own layout attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainProductStepHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the new root rather than the parent.
    // Attaching happens separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_main_product_step_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainProductStepHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_menu_meals_photo;
      ImageView ivMenuMealsPhoto = rootView.findViewById(id);
      if (ivMenuMealsPhoto == null) {
        break missingId;
      }

      id = R.id.tv_meal_description;
      TextView tvMealDescription = rootView.findViewById(id);
      if (tvMealDescription == null) {
        break missingId;
      }

      id = R.id.tv_meal_name;
      TextView tvMealName = rootView.findViewById(id);
      if (tvMealName == null) {
        break missingId;
      }

      return new LayoutMainProductStepHeaderBinding((LinearLayout) rootView, ivMenuMealsPhoto,
          tvMealDescription, tvMealName);
    }
    // Reached only through break, so id holds the first lookup that failed. getResourceName turns
    // it into a name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
