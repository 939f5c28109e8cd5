/*
 * Exposes the twenty-three views of the activity_visualize_bill_2 layout as typed public fields,
 * and its ConstraintLayout root through getRoot. inflate builds the layout, optionally adds it to
 * a parent, and passes the root to bind. bind resolves each id in a fixed order and stops at the
 * first one that finds nothing. Otherwise it hands all views to the private constructor in one
 * call. No view in this layout is treated as optional, so every field is non-null once an instance
 * exists.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.components.bill.PelvifenSplitBill;
import com.pelvifen.components.buttons.PelvifenCustomerSolidButton;
import com.pelvifen.components.buttons.PelvifenCustomerStrokeButton;
import com.pelvifen.components.text.PelvifenTextView;
import com.pelvifen.features.actionbar.bar.ActionBar;

public final class ActivityVisualizeBill2Binding implements ViewBinding {
  /**
   * Kept private, unlike the view fields; callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBar actionBar;

  @NonNull
  public final PelvifenCustomerSolidButton btnBillRequest;

  @NonNull
  public final PelvifenCustomerSolidButton btnGoToPayment;

  @NonNull
  public final PelvifenCustomerStrokeButton btnSuggestion;

  /**
   * Declared as a LinearLayout, so the view under this id must be a LinearLayout, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout checkbox;

  @NonNull
  public final FrameLayout flItemsLoading;

  @NonNull
  public final FrameLayout flItemsTop;

  @NonNull
  public final FrameLayout flRightLoading;

  @NonNull
  public final PelvifenSplitBill pelvifenSplitBill;

  @NonNull
  public final ProgressBar pbItems;

  @NonNull
  public final ProgressBar pbRightSide;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final PelvifenTextView tvError;

  @NonNull
  public final PelvifenTextView tvMessage;

  @NonNull
  public final PelvifenTextView tvNoItems;

  @NonNull
  public final PelvifenTextView tvSubTotal;

  @NonNull
  public final PelvifenTextView tvSubTotalValue;

  @NonNull
  public final PelvifenTextView tvTotal;

  @NonNull
  public final PelvifenTextView tvTotalValue;

  @NonNull
  public final PelvifenTextView tvTxService;

  @NonNull
  public final PelvifenTextView tvTxServiceValue;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vDivider;

  @NonNull
  public final View vDividerBottom;

  /**
   * Many neighbouring parameters share a type, such as the ten PelvifenTextView ones. Swapping
   * tvTotal and tvTotalValue in the call from bind would still compile and silently bind the wrong
   * views.
   */
  private ActivityVisualizeBill2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBar actionBar, @NonNull PelvifenCustomerSolidButton btnBillRequest,
      @NonNull PelvifenCustomerSolidButton btnGoToPayment,
      @NonNull PelvifenCustomerStrokeButton btnSuggestion, @NonNull LinearLayout checkbox,
      @NonNull FrameLayout flItemsLoading, @NonNull FrameLayout flItemsTop,
      @NonNull FrameLayout flRightLoading, @NonNull PelvifenSplitBill pelvifenSplitBill,
      @NonNull ProgressBar pbItems, @NonNull ProgressBar pbRightSide, @NonNull RecyclerView rvItems,
      @NonNull PelvifenTextView tvError, @NonNull PelvifenTextView tvMessage,
      @NonNull PelvifenTextView tvNoItems, @NonNull PelvifenTextView tvSubTotal,
      @NonNull PelvifenTextView tvSubTotalValue, @NonNull PelvifenTextView tvTotal,
      @NonNull PelvifenTextView tvTotalValue, @NonNull PelvifenTextView tvTxService,
      @NonNull PelvifenTextView tvTxServiceValue, @NonNull View vDivider,
      @NonNull View vDividerBottom) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnBillRequest = btnBillRequest;
    this.btnGoToPayment = btnGoToPayment;
    this.btnSuggestion = btnSuggestion;
    this.checkbox = checkbox;
    this.flItemsLoading = flItemsLoading;
    this.flItemsTop = flItemsTop;
    this.flRightLoading = flRightLoading;
    this.pelvifenSplitBill = pelvifenSplitBill;
    this.pbItems = pbItems;
    this.pbRightSide = pbRightSide;
    this.rvItems = rvItems;
    this.tvError = tvError;
    this.tvMessage = tvMessage;
    this.tvNoItems = tvNoItems;
    this.tvSubTotal = tvSubTotal;
    this.tvSubTotalValue = tvSubTotalValue;
    this.tvTotal = tvTotal;
    this.tvTotalValue = tvTotalValue;
    this.tvTxService = tvTxService;
    this.tvTxServiceValue = tvTxServiceValue;
    this.vDivider = vDivider;
    this.vDividerBottom = vDividerBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVisualizeBill2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVisualizeBill2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to build the root's layout params; attaching is decided separately
    // below.
    View root = inflater.inflate(R.layout.activity_visualize_bill_2, parent, false);
    // A true attachToParent with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVisualizeBill2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step stores the id before looking it up, so a break leaves id set to the view that
      // was not found. For example, if btnGoToPayment is absent, id holds R.id.btnGoToPayment when
      // the block is left.
      id = R.id.actionBar;
      // findViewById returns null for an absent id. A view present under the id but of another
      // class instead throws ClassCastException at this assignment, which the null checks do not
      // catch.
      ActionBar actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btnBillRequest;
      PelvifenCustomerSolidButton btnBillRequest = rootView.findViewById(id);
      if (btnBillRequest == null) {
        break missingId;
      }

      id = R.id.btnGoToPayment;
      PelvifenCustomerSolidButton btnGoToPayment = rootView.findViewById(id);
      if (btnGoToPayment == null) {
        break missingId;
      }

      id = R.id.btnSuggestion;
      PelvifenCustomerStrokeButton btnSuggestion = rootView.findViewById(id);
      if (btnSuggestion == null) {
        break missingId;
      }

      id = R.id.checkbox;
      LinearLayout checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.flItemsLoading;
      FrameLayout flItemsLoading = rootView.findViewById(id);
      if (flItemsLoading == null) {
        break missingId;
      }

      id = R.id.flItemsTop;
      FrameLayout flItemsTop = rootView.findViewById(id);
      if (flItemsTop == null) {
        break missingId;
      }

      id = R.id.flRightLoading;
      FrameLayout flRightLoading = rootView.findViewById(id);
      if (flRightLoading == null) {
        break missingId;
      }

      id = R.id.pelvifenSplitBill;
      PelvifenSplitBill pelvifenSplitBill = rootView.findViewById(id);
      if (pelvifenSplitBill == null) {
        break missingId;
      }

      id = R.id.pbItems;
      ProgressBar pbItems = rootView.findViewById(id);
      if (pbItems == null) {
        break missingId;
      }

      id = R.id.pbRightSide;
      ProgressBar pbRightSide = rootView.findViewById(id);
      if (pbRightSide == null) {
        break missingId;
      }

      id = R.id.rvItems;
      RecyclerView rvItems = rootView.findViewById(id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.tvError;
      PelvifenTextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      PelvifenTextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvNoItems;
      PelvifenTextView tvNoItems = rootView.findViewById(id);
      if (tvNoItems == null) {
        break missingId;
      }

      id = R.id.tvSubTotal;
      PelvifenTextView tvSubTotal = rootView.findViewById(id);
      if (tvSubTotal == null) {
        break missingId;
      }

      id = R.id.tvSubTotalValue;
      PelvifenTextView tvSubTotalValue = rootView.findViewById(id);
      if (tvSubTotalValue == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      PelvifenTextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tvTotalValue;
      PelvifenTextView tvTotalValue = rootView.findViewById(id);
      if (tvTotalValue == null) {
        break missingId;
      }

      id = R.id.tvTxService;
      PelvifenTextView tvTxService = rootView.findViewById(id);
      if (tvTxService == null) {
        break missingId;
      }

      id = R.id.tvTxServiceValue;
      PelvifenTextView tvTxServiceValue = rootView.findViewById(id);
      if (tvTxServiceValue == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = rootView.findViewById(id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.vDividerBottom;
      View vDividerBottom = rootView.findViewById(id);
      if (vDividerBottom == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. The cast throws
      // ClassCastException if the root passed to bind is not a ConstraintLayout, even after every
      // lookup has succeeded.
      return new ActivityVisualizeBill2Binding((ConstraintLayout) rootView, actionBar,
          btnBillRequest, btnGoToPayment, btnSuggestion, checkbox, flItemsLoading, flItemsTop,
          flRightLoading, pelvifenSplitBill, pbItems, pbRightSide, rvItems, tvError, tvMessage,
          tvNoItems, tvSubTotal, tvSubTotalValue, tvTotal, tvTotalValue, tvTxService,
          tvTxServiceValue, vDivider, vDividerBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so neither inflate nor bind forces callers to handle it. The message
    // names the resource, for example com.pelvifen:id/tvTotal.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
