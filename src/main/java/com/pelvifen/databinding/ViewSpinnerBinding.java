/*
 * Connects the view_spinner layout to typed references for its arrow image, selected-item text and
 * dropdown container, all held inside a RelativeLayout root. Both inflate overloads build the view
 * tree and pass it to bind. bind looks up each required child by id and throws a
 * NullPointerException naming the first one it cannot find. bind can also be called directly on a
 * view tree inflated elsewhere, and the same checks apply.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

public final class ViewSpinnerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowDropdown;

  @NonNull
  public final TextView selectedSpinnerItem;

  @NonNull
  public final LinearLayout spinnerDropdown;

  private ViewSpinnerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrowDropdown,
      @NonNull TextView selectedSpinnerItem, @NonNull LinearLayout spinnerDropdown) {
    this.rootView = rootView;
    this.arrowDropdown = arrowDropdown;
    this.selectedSpinnerItem = selectedSpinnerItem;
    this.spinnerDropdown = spinnerDropdown;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here so that the call returns the layout's own root, which
    // bind needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.view_spinner, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSpinnerBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id of that view for the error message.
    int id;
    // A failed lookup breaks out of this block, skipping the return and reaching the throw.
    // Lookups stop at the first missing view: if arrow_dropdown is found but selected_spinner_item
    // is not, spinner_dropdown is never searched and the message names selected_spinner_item.
    missingId: {
      id = R.id.arrow_dropdown;
      ImageView arrowDropdown = rootView.findViewById(id);
      if (arrowDropdown == null) {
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

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ViewSpinnerBinding((RelativeLayout) rootView, arrowDropdown, selectedSpinnerItem,
          spinnerDropdown);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the error is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
