/*
 * Binds the dish-list layout, whose root must be a RelativeLayout, exposing a RelativeLayout
 * container and a ListView. inflate builds the tree and passes it to bind. bind checks the two ids
 * in order and throws a NullPointerException naming the first one it cannot find.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

public final class FragmentListDishesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * findViewById matches the view it is called on as well as descendants. If the root carries
   * ll_fragment_list_dishes, this field is the same object as rootView.
   */
  @NonNull
  public final RelativeLayout llFragmentListDishes;

  @NonNull
  public final ListView lvFragmentListDishes;

  private FragmentListDishesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout llFragmentListDishes, @NonNull ListView lvFragmentListDishes) {
    this.rootView = rootView;
    this.llFragmentListDishes = llFragmentListDishes;
    this.lvFragmentListDishes = lvFragmentListDishes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListDishesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListDishesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, the addView call below throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_list_dishes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListDishesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ll_fragment_list_dishes;
      RelativeLayout llFragmentListDishes = (RelativeLayout) rootView.findViewById(id);
      if (llFragmentListDishes == null) {
        break missingId;
      }

      id = R.id.lv_fragment_list_dishes;
      // A view under this id that is not a ListView throws ClassCastException rather than
      // reporting a missing id.
      ListView lvFragmentListDishes = (ListView) rootView.findViewById(id);
      if (lvFragmentListDishes == null) {
        break missingId;
      }

      // The root cast needs a RelativeLayout at the top of the tree.
      return new FragmentListDishesBinding((RelativeLayout) rootView, llFragmentListDishes,
          lvFragmentListDishes);
    }
    // The message carries the full resource name of the missing id. An id unknown to these
    // resources makes getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
