/*
 * Binds a tab group layout rooted at a ConstraintLayout, keeping its six required children,
 * including a custom cart list view, in final fields. inflate creates the layout detached,
 * attaches it only on request and delegates to bind, which checks each id in order and throws
 * naming the first one not found.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.components.text.PelvifenTextView;
import com.pelvifen.features.cart.CustomCartListView;

public final class CartTabItemBinding implements ViewBinding {
  /**
   * Same object bind received, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnChevron;

  @NonNull
  public final AppCompatImageButton btnDeleteTab;

  @NonNull
  public final ConstraintLayout groupView;

  @NonNull
  public final CustomCartListView lvTabItems;

  @NonNull
  public final View separatorView;

  @NonNull
  public final PelvifenTextView tvGroupTitle;

  private CartTabItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnChevron, @NonNull AppCompatImageButton btnDeleteTab,
      @NonNull ConstraintLayout groupView, @NonNull CustomCartListView lvTabItems,
      @NonNull View separatorView, @NonNull PelvifenTextView tvGroupTitle) {
    this.rootView = rootView;
    this.btnChevron = btnChevron;
    this.btnDeleteTab = btnDeleteTab;
    this.groupView = groupView;
    this.lvTabItems = lvTabItems;
    this.separatorView = separatorView;
    this.tvGroupTitle = tvGroupTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is this layout's root; a true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.cart_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartTabItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // A null lookup breaks to the throw below with id still set; if separator_view is absent, the
    // first four views are found, id holds separator_view's id, and the error names it.
    missingId: {
      id = R.id.btn_chevron;
      AppCompatImageButton btnChevron = rootView.findViewById(id);
      if (btnChevron == null) {
        break missingId;
      }

      id = R.id.btn_delete_tab;
      AppCompatImageButton btnDeleteTab = rootView.findViewById(id);
      if (btnDeleteTab == null) {
        break missingId;
      }

      id = R.id.group_view;
      ConstraintLayout groupView = rootView.findViewById(id);
      if (groupView == null) {
        break missingId;
      }

      id = R.id.lv_tab_items;
      CustomCartListView lvTabItems = rootView.findViewById(id);
      if (lvTabItems == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = rootView.findViewById(id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.tv_group_title;
      PelvifenTextView tvGroupTitle = rootView.findViewById(id);
      if (tvGroupTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root given to bind is not a ConstraintLayout, even when
      // all six children were found.
      return new CartTabItemBinding((ConstraintLayout) rootView, btnChevron, btnDeleteTab,
          groupView, lvTabItems, separatorView, tvGroupTitle);
    }
    // Converts the numeric id to its resource name so the message reads by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
