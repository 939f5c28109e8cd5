/*
 * Binds the fragment_categories layout, rooted in a RelativeLayout, to a ScrollView and two
 * LinearLayouts held as public final fields. Both inflate overloads build the tree and pass its
 * root to bind, which looks up the three IDs in order and builds the binding only when all of them
 * resolve.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

public final class FragmentCategoriesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llFragmentCategories;

  @NonNull
  public final LinearLayout ltFragmentCategoriesMostOrdered;

  @NonNull
  public final ScrollView svFragmentCategories;

  private FragmentCategoriesBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llFragmentCategories,
      @NonNull LinearLayout ltFragmentCategoriesMostOrdered,
      @NonNull ScrollView svFragmentCategories) {
    this.rootView = rootView;
    this.llFragmentCategories = llFragmentCategories;
    this.ltFragmentCategoriesMostOrdered = ltFragmentCategoriesMostOrdered;
    this.svFragmentCategories = svFragmentCategories;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a parent and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoriesBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    missingId: {
      id = R.id.ll_fragment_categories;
      // findViewById searches the whole subtree, so these LinearLayouts may sit at any depth below
      // the root and still resolve.
      LinearLayout llFragmentCategories = rootView.findViewById(id);
      if (llFragmentCategories == null) {
        break missingId;
      }

      id = R.id.lt_fragment_categories_most_ordered;
      LinearLayout ltFragmentCategoriesMostOrdered = rootView.findViewById(id);
      if (ltFragmentCategoriesMostOrdered == null) {
        break missingId;
      }

      id = R.id.sv_fragment_categories;
      ScrollView svFragmentCategories = rootView.findViewById(id);
      if (svFragmentCategories == null) {
        break missingId;
      }

      // Example: if only sv_fragment_categories is missing, both LinearLayout lookups succeed, the
      // block is left at the third check and the message names sv_fragment_categories. The
      // RelativeLayout cast is reached only when all three views are found.
      return new FragmentCategoriesBinding((RelativeLayout) rootView, llFragmentCategories,
          ltFragmentCategoriesMostOrdered, svFragmentCategories);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
