/*
 * Holds typed references to every required view of the step-item combo layout, so callers reach
 * them as fields instead of making repeated findViewById calls. Both inflate overloads end in
 * bind, and bind can also take a view inflated elsewhere. bind checks each required id in a fixed
 * order. It either builds the holder through the private constructor or throws, naming the first
 * id it could not find. All fields are final, so a holder always points at the same views it was
 * built with.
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

public final class LayoutStepItemComboBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivStepItemComboClose;

  @NonNull
  public final LinearLayout llClose;

  @NonNull
  public final LinearLayout llObservations;

  @NonNull
  public final LinearLayout llQuantity;

  @NonNull
  public final LinearLayout llStepItem;

  /**
   * Not found by id: bind passes the root view itself here, so this field and getRoot() return the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout llStepItemCombo;

  @NonNull
  public final TextView tvSelectedName;

  @NonNull
  public final TextView tvStepItemComboName;

  @NonNull
  public final TextView tvStepItemComboObs;

  @NonNull
  public final TextView tvStepItemComboQtde;

  @NonNull
  public final TextView tvX;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewDividerTop;

  private LayoutStepItemComboBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivStepItemComboClose, @NonNull LinearLayout llClose,
      @NonNull LinearLayout llObservations, @NonNull LinearLayout llQuantity,
      @NonNull LinearLayout llStepItem, @NonNull LinearLayout llStepItemCombo,
      @NonNull TextView tvSelectedName, @NonNull TextView tvStepItemComboName,
      @NonNull TextView tvStepItemComboObs, @NonNull TextView tvStepItemComboQtde,
      @NonNull TextView tvX, @NonNull View viewDivider, @NonNull View viewDividerTop) {
    this.rootView = rootView;
    this.ivStepItemComboClose = ivStepItemComboClose;
    this.llClose = llClose;
    this.llObservations = llObservations;
    this.llQuantity = llQuantity;
    this.llStepItem = llStepItem;
    this.llStepItemCombo = llStepItemCombo;
    this.tvSelectedName = tvSelectedName;
    this.tvStepItemComboName = tvStepItemComboName;
    this.tvStepItemComboObs = tvStepItemComboObs;
    this.tvStepItemComboQtde = tvStepItemComboQtde;
    this.tvX = tvX;
    this.viewDivider = viewDivider;
    this.viewDividerTop = viewDividerTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStepItemComboBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching, so the root's layout_ attributes get no parent
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStepItemComboBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given. The parent only supplies LayoutParams,
    // attaching happens below, and inflate returns the new root instead of the parent, which is
    // the view bind needs.
    View root = inflater.inflate(R.layout.layout_step_item_combo, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStepItemComboBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress; after a break it still names the view that was
    // missing.
    int id;
    // Any failed lookup breaks out of this labeled block, skips the constructor call and reaches
    // the throw below.
    missingId: {
      id = R.id.iv_step_item_combo_close;
      ImageView ivStepItemComboClose = rootView.findViewById(id);
      if (ivStepItemComboClose == null) {
        break missingId;
      }

      id = R.id.ll_close;
      LinearLayout llClose = rootView.findViewById(id);
      if (llClose == null) {
        break missingId;
      }

      id = R.id.ll_observations;
      LinearLayout llObservations = rootView.findViewById(id);
      if (llObservations == null) {
        break missingId;
      }

      id = R.id.ll_quantity;
      LinearLayout llQuantity = rootView.findViewById(id);
      if (llQuantity == null) {
        break missingId;
      }

      id = R.id.ll_step_item;
      LinearLayout llStepItem = rootView.findViewById(id);
      if (llStepItem == null) {
        break missingId;
      }

      // This cast runs before the later lookups, so a root that is not a LinearLayout throws
      // ClassCastException here whatever else is missing.
      LinearLayout llStepItemCombo = (LinearLayout) rootView;

      id = R.id.tv_selected_name;
      TextView tvSelectedName = rootView.findViewById(id);
      if (tvSelectedName == null) {
        break missingId;
      }

      id = R.id.tv_step_item_combo_name;
      TextView tvStepItemComboName = rootView.findViewById(id);
      if (tvStepItemComboName == null) {
        break missingId;
      }

      id = R.id.tv_step_item_combo_obs;
      TextView tvStepItemComboObs = rootView.findViewById(id);
      if (tvStepItemComboObs == null) {
        break missingId;
      }

      id = R.id.tv_step_item_combo_qtde;
      TextView tvStepItemComboQtde = rootView.findViewById(id);
      if (tvStepItemComboQtde == null) {
        break missingId;
      }

      id = R.id.tv_x;
      TextView tvX = rootView.findViewById(id);
      if (tvX == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.view_divider_top;
      View viewDividerTop = rootView.findViewById(id);
      if (viewDividerTop == null) {
        break missingId;
      }

      return new LayoutStepItemComboBinding((LinearLayout) rootView, ivStepItemComboClose, llClose,
          llObservations, llQuantity, llStepItem, llStepItemCombo, tvSelectedName,
          tvStepItemComboName, tvStepItemComboObs, tvStepItemComboQtde, tvX, viewDivider,
          viewDividerTop);
    }
    // Example: if only ll_quantity is absent, the first three lookups pass and id still holds
    // R.id.ll_quantity at the break. getResourceName then turns it into the readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, and a holder that is returned never has a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
