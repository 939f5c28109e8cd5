/*
 * Binds item_widget_page_selector, whose LinearLayout root is searched for a LinearLayout with id
 * lt_item_widget_page_selector. inflate builds the tree and passes the root to bind. bind finds
 * that layout or throws, then stores both references in final fields.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

public final class ItemWidgetPageSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ltItemWidgetPageSelector;

  private ItemWidgetPageSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ltItemWidgetPageSelector) {
    this.rootView = rootView;
    this.ltItemWidgetPageSelector = ltItemWidgetPageSelector;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWidgetPageSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWidgetPageSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_widget_page_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWidgetPageSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lt_item_widget_page_selector;
      // findViewById also matches the root itself, so if the root carried this id, this field and
      // getRoot would refer to the same view.
      LinearLayout ltItemWidgetPageSelector = rootView.findViewById(id);
      if (ltItemWidgetPageSelector == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the top element of the layout is not a
      // LinearLayout.
      return new ItemWidgetPageSelectorBinding((LinearLayout) rootView, ltItemWidgetPageSelector);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
