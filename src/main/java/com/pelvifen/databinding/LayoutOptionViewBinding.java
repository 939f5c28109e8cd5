/*
 * Binds five required children of a layout with a LinearLayout root: an EditText, two
 * LinearLayouts, a TextView and a plain View. inflate builds the tree and hands the root to bind.
 * bind looks up each id in declaration order and throws on the first one missing, so every field
 * of a returned binding is non-null.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

public final class LayoutOptionViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etOther;

  @NonNull
  public final LinearLayout llImageChecked;

  @NonNull
  public final LinearLayout llOptionView;

  @NonNull
  public final TextView tvOption;

  /**
   * Typed as plain View, so any widget under view_space satisfies the lookup. Only its absence
   * fails.
   */
  @NonNull
  public final View viewSpace;

  /**
   * Stores the root and five children as passed. Correctness of which view lands in which field
   * rests on the argument order used in bind.
   */
  private LayoutOptionViewBinding(@NonNull LinearLayout rootView, @NonNull EditText etOther,
      @NonNull LinearLayout llImageChecked, @NonNull LinearLayout llOptionView,
      @NonNull TextView tvOption, @NonNull View viewSpace) {
    this.rootView = rootView;
    this.etOther = etOther;
    this.llImageChecked = llImageChecked;
    this.llOptionView = llOptionView;
    this.tvOption = tvOption;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOptionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOptionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new root rather than the parent.
    // attachToParent with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.layout_option_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOptionViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first missing id breaks out of this block. et_other is checked first, so it is the one
    // reported if several are absent.
    missingId: {
      id = R.id.et_other;
      EditText etOther = rootView.findViewById(id);
      if (etOther == null) {
        break missingId;
      }

      id = R.id.ll_image_checked;
      LinearLayout llImageChecked = rootView.findViewById(id);
      if (llImageChecked == null) {
        break missingId;
      }

      id = R.id.ll_option_view;
      LinearLayout llOptionView = rootView.findViewById(id);
      if (llOptionView == null) {
        break missingId;
      }

      id = R.id.tv_option;
      TextView tvOption = rootView.findViewById(id);
      if (tvOption == null) {
        break missingId;
      }

      // Since the target type is View, this lookup can only fail by returning null, never by a
      // cast error.
      id = R.id.view_space;
      View viewSpace = rootView.findViewById(id);
      if (viewSpace == null) {
        break missingId;
      }

      // All five lookups succeeded. The root cast is the last point where binding can fail.
      return new LayoutOptionViewBinding((LinearLayout) rootView, etOther, llImageChecked,
          llOptionView, tvOption, viewSpace);
    }
    // getResourceName turns the failed id into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
