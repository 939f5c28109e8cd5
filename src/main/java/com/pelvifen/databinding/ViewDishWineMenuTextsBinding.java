/*
 * Binds the view_dish_wine_menu_texts layout, whose LinearLayout root holds two ImageViews and
 * four TextViews. inflate turns the layout resource into a view tree and passes its root to bind.
 * bind resolves the six views by id in a fixed order and hands them to the private constructor,
 * the only way an instance is made. The binding keeps those references and never looks views up
 * again, so views added or replaced in the tree later are not reflected in its fields.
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

public final class ViewDishWineMenuTextsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The region and style entries each have an ImageView and a TextView with separate ids; bind
   * needs all four present to succeed.
   */
  @NonNull
  public final ImageView ivViewDishWineMenuRegion;

  @NonNull
  public final ImageView ivViewDishWineMenuStyle;

  @NonNull
  public final TextView tvViewDishWineMenuDescription;

  @NonNull
  public final TextView tvViewDishWineMenuRegion;

  @NonNull
  public final TextView tvViewDishWineMenuStyle;

  @NonNull
  public final TextView tvViewDishWineMenuTitle;

  /**
   * Private, so every instance comes from bind after each of the six lookups returned a view.
   */
  private ViewDishWineMenuTextsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivViewDishWineMenuRegion, @NonNull ImageView ivViewDishWineMenuStyle,
      @NonNull TextView tvViewDishWineMenuDescription, @NonNull TextView tvViewDishWineMenuRegion,
      @NonNull TextView tvViewDishWineMenuStyle, @NonNull TextView tvViewDishWineMenuTitle) {
    this.rootView = rootView;
    this.ivViewDishWineMenuRegion = ivViewDishWineMenuRegion;
    this.ivViewDishWineMenuStyle = ivViewDishWineMenuStyle;
    this.tvViewDishWineMenuDescription = tvViewDishWineMenuDescription;
    this.tvViewDishWineMenuRegion = tvViewDishWineMenuRegion;
    this.tvViewDishWineMenuStyle = tvViewDishWineMenuStyle;
    this.tvViewDishWineMenuTitle = tvViewDishWineMenuTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDishWineMenuTextsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDishWineMenuTextsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent, if given, only provides layout params for the root, and
    // attaching happens in the addView call below.
    View root = inflater.inflate(R.layout.view_dish_wine_menu_texts, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDishWineMenuTextsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run in the order of the constructor's parameters and stop at the first null, leaving
    // id on the missing view. Example: with the region TextView gone, the two ImageViews and the
    // description resolve, and id is tv_view_dish_wine_menu_region when the block is left; the
    // style and title lookups never run.
    missingId: {
      id = R.id.iv_view_dish_wine_menu_region;
      ImageView ivViewDishWineMenuRegion = rootView.findViewById(id);
      if (ivViewDishWineMenuRegion == null) {
        break missingId;
      }

      id = R.id.iv_view_dish_wine_menu_style;
      ImageView ivViewDishWineMenuStyle = rootView.findViewById(id);
      if (ivViewDishWineMenuStyle == null) {
        break missingId;
      }

      id = R.id.tv_view_dish_wine_menu_description;
      TextView tvViewDishWineMenuDescription = rootView.findViewById(id);
      if (tvViewDishWineMenuDescription == null) {
        break missingId;
      }

      id = R.id.tv_view_dish_wine_menu_region;
      TextView tvViewDishWineMenuRegion = rootView.findViewById(id);
      if (tvViewDishWineMenuRegion == null) {
        break missingId;
      }

      id = R.id.tv_view_dish_wine_menu_style;
      TextView tvViewDishWineMenuStyle = rootView.findViewById(id);
      if (tvViewDishWineMenuStyle == null) {
        break missingId;
      }

      id = R.id.tv_view_dish_wine_menu_title;
      TextView tvViewDishWineMenuTitle = rootView.findViewById(id);
      if (tvViewDishWineMenuTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only here, so a root of another type throws
      // ClassCastException only after every id was found.
      return new ViewDishWineMenuTextsBinding((LinearLayout) rootView, ivViewDishWineMenuRegion,
          ivViewDishWineMenuStyle, tvViewDishWineMenuDescription, tvViewDishWineMenuRegion,
          tvViewDishWineMenuStyle, tvViewDishWineMenuTitle);
    }
    // getResourceName turns the numeric id back into its resource name, so the message shows the
    // layout's id name instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
