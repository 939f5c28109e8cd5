/*
 * Binds the view_dish_simple_menu_texts layout, a LinearLayout root with two TextViews. inflate
 * builds the tree and hands its root to bind. bind looks up the description and title views by id
 * and throws if either is missing, so both fields are set and non-null whenever a binding exists.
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

public final class ViewDishSimpleMenuTextsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvViewDishSimpleMenuDesc;

  @NonNull
  public final TextView tvViewDishSimpleMenuTitle;

  private ViewDishSimpleMenuTextsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvViewDishSimpleMenuDesc, @NonNull TextView tvViewDishSimpleMenuTitle) {
    this.rootView = rootView;
    this.tvViewDishSimpleMenuDesc = tvViewDishSimpleMenuDesc;
    this.tvViewDishSimpleMenuTitle = tvViewDishSimpleMenuTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDishSimpleMenuTextsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDishSimpleMenuTextsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done below by addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_dish_simple_menu_texts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDishSimpleMenuTextsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The description is looked up before the title, so if both are missing the error names
    // tv_view_dish_simple_menu_desc and the title lookup never runs.
    missingId: {
      id = R.id.tv_view_dish_simple_menu_desc;
      TextView tvViewDishSimpleMenuDesc = rootView.findViewById(id);
      if (tvViewDishSimpleMenuDesc == null) {
        break missingId;
      }

      id = R.id.tv_view_dish_simple_menu_title;
      TextView tvViewDishSimpleMenuTitle = rootView.findViewById(id);
      if (tvViewDishSimpleMenuTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new ViewDishSimpleMenuTextsBinding((LinearLayout) rootView, tvViewDishSimpleMenuDesc,
          tvViewDishSimpleMenuTitle);
    }
    // Reached only by break; id still holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
