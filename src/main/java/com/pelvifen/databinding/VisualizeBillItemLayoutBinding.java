/*
 * Binds one bill item row from visualize_bill_item_layout. The row has five PelvifenTextView cells
 * (hours, product, quantity, unit value and value) and a divider view, all inside a
 * ConstraintLayout root. inflate creates the row and calls bind. bind resolves the six children in
 * that order, stops at the first missing one, and throws a NullPointerException that names its
 * resource. Calling bind directly on an existing row view runs the same checks.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.components.text.PelvifenTextView;

public final class VisualizeBillItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PelvifenTextView tvHours;

  @NonNull
  public final PelvifenTextView tvProduct;

  @NonNull
  public final PelvifenTextView tvQuantity;

  @NonNull
  public final PelvifenTextView tvUnitValue;

  @NonNull
  public final PelvifenTextView tvValue;

  /**
   * This is a plain View with no type-specific methods, so it exposes only what View offers.
   */
  @NonNull
  public final View vDivider;

  private VisualizeBillItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull PelvifenTextView tvHours, @NonNull PelvifenTextView tvProduct,
      @NonNull PelvifenTextView tvQuantity, @NonNull PelvifenTextView tvUnitValue,
      @NonNull PelvifenTextView tvValue, @NonNull View vDivider) {
    this.rootView = rootView;
    this.tvHours = tvHours;
    this.tvProduct = tvProduct;
    this.tvQuantity = tvQuantity;
    this.tvUnitValue = tvUnitValue;
    this.tvValue = tvValue;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VisualizeBillItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisualizeBillItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the call return the row's root while still letting a non-null parent
    // supply layout parameters.
    View root = inflater.inflate(R.layout.visualize_bill_item_layout, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisualizeBillItemLayoutBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id of that view for the error message.
    int id;
    // The order of the lookups decides which id is reported. If tvQuantity and tvValue are both
    // missing, the block exits at tvQuantity, so only its name appears in the message.
    missingId: {
      id = R.id.tvHours;
      // A view of another type under this id throws ClassCastException at this assignment, not the
      // missing-view error; the same holds for the other PelvifenTextView lookups.
      PelvifenTextView tvHours = rootView.findViewById(id);
      if (tvHours == null) {
        break missingId;
      }

      id = R.id.tvProduct;
      PelvifenTextView tvProduct = rootView.findViewById(id);
      if (tvProduct == null) {
        break missingId;
      }

      id = R.id.tvQuantity;
      PelvifenTextView tvQuantity = rootView.findViewById(id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.tvUnitValue;
      PelvifenTextView tvUnitValue = rootView.findViewById(id);
      if (tvUnitValue == null) {
        break missingId;
      }

      id = R.id.tvValue;
      PelvifenTextView tvValue = rootView.findViewById(id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = rootView.findViewById(id);
      if (vDivider == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new VisualizeBillItemLayoutBinding((ConstraintLayout) rootView, tvHours, tvProduct,
          tvQuantity, tvUnitValue, tvValue, vDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
