/*
 * Binds the separator holder layout, a LinearLayout root with a category icon, a header container
 * and two plain line views. inflate builds the tree and hands it to bind. bind requires all four
 * children and looks them up in a fixed order. It either returns an immutable holder or throws a
 * NullPointerException naming the first absent child.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

public final class LayoutSeparatorHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIconCategory;

  @NonNull
  public final LinearLayout ltCategoryHeader;

  /**
   * Typed as a plain View, so a widget of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  private LayoutSeparatorHolderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIconCategory, @NonNull LinearLayout ltCategoryHeader,
      @NonNull View viewLine1, @NonNull View viewLine2) {
    this.rootView = rootView;
    this.ivIconCategory = ivIconCategory;
    this.ltCategoryHeader = ltCategoryHeader;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSeparatorHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSeparatorHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params only; adding to the parent is a separate step
    // so the same view always reaches bind.
    View root = inflater.inflate(R.layout.layout_separator_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSeparatorHolderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block routes each failed lookup to the single throw below, with id set to the
    // view just tried. For example, a missing view_line_1 reports that id, and view_line_2 is then
    // never checked.
    missingId: {
      id = R.id.iv_icon_category;
      ImageView ivIconCategory = rootView.findViewById(id);
      if (ivIconCategory == null) {
        break missingId;
      }

      id = R.id.lt_category_header;
      LinearLayout ltCategoryHeader = rootView.findViewById(id);
      if (ltCategoryHeader == null) {
        break missingId;
      }

      id = R.id.view_line_1;
      View viewLine1 = rootView.findViewById(id);
      if (viewLine1 == null) {
        break missingId;
      }

      id = R.id.view_line_2;
      View viewLine2 = rootView.findViewById(id);
      if (viewLine2 == null) {
        break missingId;
      }

      // All four children were found. The cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new LayoutSeparatorHolderBinding((LinearLayout) rootView, ivIconCategory,
          ltCategoryHeader, viewLine1, viewLine2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
