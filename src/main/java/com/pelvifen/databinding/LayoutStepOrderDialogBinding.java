/*
 * Binds the step-order dialog layout to a holder of final typed fields. Its LinearLayout root
 * holds two TextViews, one ImageView and four LinearLayouts. Callers either inflate through one of
 * the inflate overloads or pass an existing view to bind. Both paths end in bind, which looks up
 * seven ids in order and throws on the first one that is absent.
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

public final class LayoutStepOrderDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEditStep;

  @NonNull
  public final LinearLayout llBgEditStep;

  @NonNull
  public final LinearLayout llBgStepNumber;

  @NonNull
  public final LinearLayout llStep;

  @NonNull
  public final LinearLayout llStepDone;

  @NonNull
  public final TextView tvStepName;

  @NonNull
  public final TextView tvStepNumber;

  private LayoutStepOrderDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivEditStep, @NonNull LinearLayout llBgEditStep,
      @NonNull LinearLayout llBgStepNumber, @NonNull LinearLayout llStep,
      @NonNull LinearLayout llStepDone, @NonNull TextView tvStepName,
      @NonNull TextView tvStepNumber) {
    this.rootView = rootView;
    this.ivEditStep = ivEditStep;
    this.llBgEditStep = llBgEditStep;
    this.llBgStepNumber = llBgStepNumber;
    this.llStep = llStep;
    this.llStepDone = llStepDone;
    this.tvStepName = tvStepName;
    this.tvStepNumber = tvStepNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStepOrderDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStepOrderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets its LayoutParams apply to the root while
    // inflate still returns the root, not the parent.
    View root = inflater.inflate(R.layout.layout_step_order_dialog, parent, false);
    if (attachToParent) {
      // attachToParent with a null parent reaches addView on null and throws NullPointerException,
      // so callers pass a parent whenever they ask to attach.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStepOrderDialogBinding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup leaves id set to the failing R.id value, which the lines after the
    // block turn into the message.
    missingId: {
      id = R.id.iv_edit_step;
      ImageView ivEditStep = rootView.findViewById(id);
      if (ivEditStep == null) {
        break missingId;
      }

      id = R.id.ll_bg_edit_step;
      LinearLayout llBgEditStep = rootView.findViewById(id);
      if (llBgEditStep == null) {
        break missingId;
      }

      id = R.id.ll_bg_step_number;
      LinearLayout llBgStepNumber = rootView.findViewById(id);
      if (llBgStepNumber == null) {
        break missingId;
      }

      id = R.id.ll_step;
      LinearLayout llStep = rootView.findViewById(id);
      if (llStep == null) {
        break missingId;
      }

      id = R.id.ll_step_done;
      LinearLayout llStepDone = rootView.findViewById(id);
      if (llStepDone == null) {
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

      // The root is cast only here, after all seven lookups succeed. A root that is not a
      // LinearLayout then fails with ClassCastException rather than a missing-view error.
      return new LayoutStepOrderDialogBinding((LinearLayout) rootView, ivEditStep, llBgEditStep,
          llBgStepNumber, llStep, llStepDone, tvStepName, tvStepNumber);
    }
    // getResourceName maps the numeric id back to its name, for example an id entry ending in
    // ll_step_done when that view alone is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
