/*
 * Binds a layout with a LinearLayout root and two required LinearLayout children. inflate creates
 * the tree and passes it to bind. bind looks up both ids in order and builds the binding only when
 * both are found, otherwise it throws naming the first missing one.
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

public final class LayoutOrderedProductListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final LinearLayout llList;

  /**
   * Both children share the LinearLayout type, so swapping the two arguments would compile but
   * bind each field to the other view.
   */
  private LayoutOrderedProductListViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llHeader, @NonNull LinearLayout llList) {
    this.rootView = rootView;
    this.llHeader = llHeader;
    this.llList = llList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOrderedProductListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment: the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOrderedProductListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind then casts.
    View root = inflater.inflate(R.layout.layout_ordered_product_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOrderedProductListViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // ll_header is checked before ll_list, so if both are missing the message names ll_header.
    missingId: {
      id = R.id.ll_header;
      LinearLayout llHeader = rootView.findViewById(id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.ll_list;
      LinearLayout llList = rootView.findViewById(id);
      if (llList == null) {
        break missingId;
      }

      // Reached only after both lookups returned non-null views.
      return new LayoutOrderedProductListViewBinding((LinearLayout) rootView, llHeader, llList);
    }
    // The failed id becomes its resource name so the exception points at the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
