/*
 * Binds the menu-item price layout, a ConstraintLayout root holding two TextViews, into a holder
 * with one final field per view. inflate builds the view and hands it to bind, which either
 * returns the holder or throws naming the missing id.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

public final class LayoutViewPriceBaseMenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textPrice;

  private LayoutViewPriceBaseMenuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textName, @NonNull TextView textPrice) {
    this.rootView = rootView;
    this.textName = textName;
    this.textPrice = textPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutViewPriceBaseMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the view is inflated detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutViewPriceBaseMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the new root, which bind needs, rather than the
    // parent. Attaching is done by the addView below and requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_view_price_base_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutViewPriceBaseMenuItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order; the first null ends the block with id naming that view.
      id = R.id.text_name;
      TextView textName = rootView.findViewById(id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_price;
      TextView textPrice = rootView.findViewById(id);
      if (textPrice == null) {
        break missingId;
      }

      // Casting to ConstraintLayout here throws ClassCastException if the root is a different
      // type, even though both children were found.
      return new LayoutViewPriceBaseMenuItemBinding((ConstraintLayout) rootView, textName,
          textPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
