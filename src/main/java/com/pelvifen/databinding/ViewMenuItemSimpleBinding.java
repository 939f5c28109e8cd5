/*
 * Binds the view_menu_item_simple layout. inflate builds the tree from the resource and passes its
 * root to bind. bind looks up four required descendants, three TextViews and one ConstraintLayout,
 * before wrapping them with the LinearLayout root. A missing view makes bind throw and name that
 * id, so a returned binding has every field set.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

public final class ViewMenuItemSimpleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvViewDishSimpleMenuDesc;

  @NonNull
  public final TextView tvViewDishSimpleMenuTitle;

  @NonNull
  public final ConstraintLayout viewMenuItemSimpleGroup;

  @NonNull
  public final TextView viewMenuItemSimpleGroupText;

  /**
   * Only bind calls this, after all four lookups have returned non-null views.
   */
  private ViewMenuItemSimpleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvViewDishSimpleMenuDesc, @NonNull TextView tvViewDishSimpleMenuTitle,
      @NonNull ConstraintLayout viewMenuItemSimpleGroup,
      @NonNull TextView viewMenuItemSimpleGroupText) {
    this.rootView = rootView;
    this.tvViewDishSimpleMenuDesc = tvViewDishSimpleMenuDesc;
    this.tvViewDishSimpleMenuTitle = tvViewDishSimpleMenuTitle;
    this.viewMenuItemSimpleGroup = viewMenuItemSimpleGroup;
    this.viewMenuItemSimpleGroupText = viewMenuItemSimpleGroupText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMenuItemSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMenuItemSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_menu_item_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMenuItemSimpleBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so the error path reports the first view not found. If
    // only view_menu_item_simple_group is missing, the two TextViews before it are found, the
    // break fires on the third check, and the message names view_menu_item_simple_group.
    int id;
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

      id = R.id.view_menu_item_simple_group;
      ConstraintLayout viewMenuItemSimpleGroup = rootView.findViewById(id);
      if (viewMenuItemSimpleGroup == null) {
        break missingId;
      }

      id = R.id.view_menu_item_simple_group_text;
      TextView viewMenuItemSimpleGroupText = rootView.findViewById(id);
      if (viewMenuItemSimpleGroupText == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all lookups succeed, so a wrong root type
      // surfaces as ClassCastException rather than as a missing-view message.
      return new ViewMenuItemSimpleBinding((LinearLayout) rootView, tvViewDishSimpleMenuDesc,
          tvViewDishSimpleMenuTitle, viewMenuItemSimpleGroup, viewMenuItemSimpleGroupText);
    }
    // Turns the id of the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
