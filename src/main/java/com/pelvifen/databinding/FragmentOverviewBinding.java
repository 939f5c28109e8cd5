/*
 * Binds the overview layout: a FrameLayout root holding two LinearLayouts, a RecyclerView and a
 * ScrollView. Callers get the binding from inflate, or from bind on an existing tree. bind
 * resolves the four ids in order and returns a binding only when all are present. Otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

public final class FragmentOverviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final LinearLayout llList;

  /**
   * Typed as the androidx RecyclerView, so any subclass declared under recycler_view is accepted
   * by the cast in bind.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollView svList;

  /**
   * Private constructor; bind supplies every argument, already checked against null.
   */
  private FragmentOverviewBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llHeader,
      @NonNull LinearLayout llList, @NonNull RecyclerView recyclerView, @NonNull ScrollView svList) {
    this.rootView = rootView;
    this.llHeader = llHeader;
    this.llList = llList;
    this.recyclerView = recyclerView;
    this.svList = svList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so bind sees the root before
    // any later addView.
    View root = inflater.inflate(R.layout.fragment_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOverviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ll_header;
      LinearLayout llHeader = (LinearLayout) rootView.findViewById(id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.ll_list;
      LinearLayout llList = (LinearLayout) rootView.findViewById(id);
      if (llList == null) {
        break missingId;
      }

      // Lookups run header, list, recycler, scroll. With both ll_list and sv_list absent, only
      // ll_list is reported.
      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sv_list;
      ScrollView svList = (ScrollView) rootView.findViewById(id);
      if (svList == null) {
        break missingId;
      }

      // Building the binding needs the root to be a FrameLayout; another root class throws
      // ClassCastException here.
      return new FragmentOverviewBinding((FrameLayout) rootView, llHeader, llList, recyclerView,
          svList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
