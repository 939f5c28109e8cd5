/*
 * Binds the layout_popup_waiter_options tree, which has a ConstraintLayout root holding two
 * separator views, two ConstraintLayout containers, two AppCompatImageViews and two TextViews.
 * Callers get an instance from inflate or from bind on an existing view, then read the public
 * fields. The instance keeps no state beyond these eight final references and the root. bind
 * resolves the IDs one by one in declaration order and builds the instance only when every lookup
 * succeeds, so a partly bound object is never returned.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

public final class LayoutPopupWaiterOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so the lookup accepts any view type carrying this ID, and callers get
   * only base View methods.
   */
  @NonNull
  public final View waiterOptionsSeparator1;

  @NonNull
  public final View waiterOptionsSeparator2;

  /**
   * Held as a ConstraintLayout, so the view found under waiterOptionsVisualizeBill must be one.
   * findViewById's generic result is cast on assignment in bind, and a different type would throw
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout waiterOptionsVisualizeBill;

  @NonNull
  public final AppCompatImageView waiterOptionsVisualizeBillImage;

  @NonNull
  public final TextView waiterOptionsVisualizeBillText;

  @NonNull
  public final ConstraintLayout waiterOptionsWaiter;

  @NonNull
  public final AppCompatImageView waiterOptionsWaiterImage;

  @NonNull
  public final TextView waiterOptionsWaiterText;

  private LayoutPopupWaiterOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View waiterOptionsSeparator1, @NonNull View waiterOptionsSeparator2,
      @NonNull ConstraintLayout waiterOptionsVisualizeBill,
      @NonNull AppCompatImageView waiterOptionsVisualizeBillImage,
      @NonNull TextView waiterOptionsVisualizeBillText,
      @NonNull ConstraintLayout waiterOptionsWaiter,
      @NonNull AppCompatImageView waiterOptionsWaiterImage,
      @NonNull TextView waiterOptionsWaiterText) {
    this.rootView = rootView;
    this.waiterOptionsSeparator1 = waiterOptionsSeparator1;
    this.waiterOptionsSeparator2 = waiterOptionsSeparator2;
    this.waiterOptionsVisualizeBill = waiterOptionsVisualizeBill;
    this.waiterOptionsVisualizeBillImage = waiterOptionsVisualizeBillImage;
    this.waiterOptionsVisualizeBillText = waiterOptionsVisualizeBillText;
    this.waiterOptionsWaiter = waiterOptionsWaiter;
    this.waiterOptionsWaiterImage = waiterOptionsWaiterImage;
    this.waiterOptionsWaiterText = waiterOptionsWaiterText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupWaiterOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupWaiterOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_popup_waiter_options, parent, false);
    // Attaching happens here rather than through the inflater. With attachToParent true, a null
    // parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupWaiterOptionsBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id first, then looks up the view and breaks on null. The block is the success
    // path, and the code after it runs only on a break. With eight required IDs, a layout lacking
    // waiterOptionsWaiterImage stops at the seventh lookup and reports that name.
    missingId: {
      id = R.id.waiterOptionsSeparator1;
      View waiterOptionsSeparator1 = rootView.findViewById(id);
      if (waiterOptionsSeparator1 == null) {
        break missingId;
      }

      id = R.id.waiterOptionsSeparator2;
      View waiterOptionsSeparator2 = rootView.findViewById(id);
      if (waiterOptionsSeparator2 == null) {
        break missingId;
      }

      id = R.id.waiterOptionsVisualizeBill;
      ConstraintLayout waiterOptionsVisualizeBill = rootView.findViewById(id);
      if (waiterOptionsVisualizeBill == null) {
        break missingId;
      }

      id = R.id.waiterOptionsVisualizeBillImage;
      AppCompatImageView waiterOptionsVisualizeBillImage = rootView.findViewById(id);
      if (waiterOptionsVisualizeBillImage == null) {
        break missingId;
      }

      id = R.id.waiterOptionsVisualizeBillText;
      TextView waiterOptionsVisualizeBillText = rootView.findViewById(id);
      if (waiterOptionsVisualizeBillText == null) {
        break missingId;
      }

      id = R.id.waiterOptionsWaiter;
      ConstraintLayout waiterOptionsWaiter = rootView.findViewById(id);
      if (waiterOptionsWaiter == null) {
        break missingId;
      }

      id = R.id.waiterOptionsWaiterImage;
      AppCompatImageView waiterOptionsWaiterImage = rootView.findViewById(id);
      if (waiterOptionsWaiterImage == null) {
        break missingId;
      }

      id = R.id.waiterOptionsWaiterText;
      TextView waiterOptionsWaiterText = rootView.findViewById(id);
      if (waiterOptionsWaiterText == null) {
        break missingId;
      }

      return new LayoutPopupWaiterOptionsBinding((ConstraintLayout) rootView,
          waiterOptionsSeparator1, waiterOptionsSeparator2, waiterOptionsVisualizeBill,
          waiterOptionsVisualizeBillImage, waiterOptionsVisualizeBillText, waiterOptionsWaiter,
          waiterOptionsWaiterImage, waiterOptionsWaiterText);
    }
    // getResourceName turns the int ID into its full resource name for the message, in the form
    // package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
