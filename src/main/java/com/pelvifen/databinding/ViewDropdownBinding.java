/*
 * Binds the view_dropdown layout. inflate builds it and hands the root to bind. bind resolves an
 * ImageView, two TextViews and a nested LinearLayout with the id spinner_dropdown, throwing on the
 * first one missing. Every field of a built binding is therefore non-null.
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

public final class ViewDropdownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowDropdown;

  @NonNull
  public final TextView dropdownDescription;

  @NonNull
  public final TextView selectedSpinnerItem;

  /**
   * Found by id under the root and kept apart from rootView; findViewById also checks the root
   * itself, so if the root carried this id both fields would be the same view.
   */
  @NonNull
  public final LinearLayout spinnerDropdown;

  private ViewDropdownBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowDropdown,
      @NonNull TextView dropdownDescription, @NonNull TextView selectedSpinnerItem,
      @NonNull LinearLayout spinnerDropdown) {
    this.rootView = rootView;
    this.arrowDropdown = arrowDropdown;
    this.dropdownDescription = dropdownDescription;
    this.selectedSpinnerItem = selectedSpinnerItem;
    this.spinnerDropdown = spinnerDropdown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation; parent only shapes the root's layout params, and a true
    // attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.view_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDropdownBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // If several views are missing, the first in this order is the one reported; arrow_dropdown is
    // checked first.
    missingId: {
      id = R.id.arrow_dropdown;
      ImageView arrowDropdown = rootView.findViewById(id);
      if (arrowDropdown == null) {
        break missingId;
      }

      id = R.id.dropdown_description;
      TextView dropdownDescription = rootView.findViewById(id);
      if (dropdownDescription == null) {
        break missingId;
      }

      id = R.id.selected_spinner_item;
      TextView selectedSpinnerItem = rootView.findViewById(id);
      if (selectedSpinnerItem == null) {
        break missingId;
      }

      id = R.id.spinner_dropdown;
      LinearLayout spinnerDropdown = rootView.findViewById(id);
      if (spinnerDropdown == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a root of any other type throws ClassCastException.
      return new ViewDropdownBinding((LinearLayout) rootView, arrowDropdown, dropdownDescription,
          selectedSpinnerItem, spinnerDropdown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
