/*
 * Binds the step combo layout, a LinearLayout root with a header, a step number over a background
 * image, several text views, an item container and an optional divider. inflate builds the tree
 * and calls bind. bind resolves eight required children in order, reuses the root itself as
 * llStepCombo, and takes the divider only if present. The first missing required child ends
 * binding with a NullPointerException naming it.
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

public final class LayoutStepComboBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBgStepNumber;

  @NonNull
  public final LinearLayout llBgStepNumber;

  @NonNull
  public final LinearLayout llHeaderStepCombo;

  /**
   * Always the same object as the root that getRoot returns.
   */
  @NonNull
  public final LinearLayout llStepCombo;

  @NonNull
  public final LinearLayout llStepItem;

  @NonNull
  public final TextView tvEditStep;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvStepName;

  @NonNull
  public final TextView tvStepNumber;

  /**
   * Null when the layout in use has no view_divider.
   */
  @Nullable
  public final View viewDivider;

  private LayoutStepComboBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBgStepNumber, @NonNull LinearLayout llBgStepNumber,
      @NonNull LinearLayout llHeaderStepCombo, @NonNull LinearLayout llStepCombo,
      @NonNull LinearLayout llStepItem, @NonNull TextView tvEditStep, @NonNull TextView tvEmpty,
      @NonNull TextView tvStepName, @NonNull TextView tvStepNumber, @Nullable View viewDivider) {
    this.rootView = rootView;
    this.ivBgStepNumber = ivBgStepNumber;
    this.llBgStepNumber = llBgStepNumber;
    this.llHeaderStepCombo = llHeaderStepCombo;
    this.llStepCombo = llStepCombo;
    this.llStepItem = llStepItem;
    this.tvEditStep = tvEditStep;
    this.tvEmpty = tvEmpty;
    this.tvStepName = tvStepName;
    this.tvStepNumber = tvStepNumber;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStepComboBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStepComboBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attaching is a separate manual step so both overloads
    // share bind.
    View root = inflater.inflate(R.layout.layout_step_combo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStepComboBinding bind(@NonNull View rootView) {
    int id;
    // Every required lookup sets id before searching, so the shared error path below always
    // reports the view that was just tried.
    missingId: {
      id = R.id.iv_bg_step_number;
      ImageView ivBgStepNumber = rootView.findViewById(id);
      if (ivBgStepNumber == null) {
        break missingId;
      }

      id = R.id.ll_bg_step_number;
      LinearLayout llBgStepNumber = rootView.findViewById(id);
      if (llBgStepNumber == null) {
        break missingId;
      }

      id = R.id.ll_header_step_combo;
      LinearLayout llHeaderStepCombo = rootView.findViewById(id);
      if (llHeaderStepCombo == null) {
        break missingId;
      }

      // This field is the root cast rather than a lookup. id stays at R.id.ll_header_step_combo,
      // and no null check is needed here.
      LinearLayout llStepCombo = (LinearLayout) rootView;

      id = R.id.ll_step_item;
      LinearLayout llStepItem = rootView.findViewById(id);
      if (llStepItem == null) {
        break missingId;
      }

      id = R.id.tv_edit_step;
      TextView tvEditStep = rootView.findViewById(id);
      if (tvEditStep == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_step_name;
      TextView tvStepName = rootView.findViewById(id);
      if (tvStepName == null) {
        break missingId;
      }

      id = R.id.tv_step_number;
      TextView tvStepNumber = rootView.findViewById(id);
      if (tvStepNumber == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants.
      View viewDivider = rootView.findViewById(R.id.view_divider);

      // The root goes in twice, once as rootView and once as llStepCombo, while viewDivider may be
      // null.
      return new LayoutStepComboBinding((LinearLayout) rootView, ivBgStepNumber, llBgStepNumber,
          llHeaderStepCombo, llStepCombo, llStepItem, tvEditStep, tvEmpty, tvStepName, tvStepNumber,
          viewDivider);
    }
    // For example, if tv_step_name is absent, id was set to R.id.tv_step_name just before the
    // break, so that entry name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
