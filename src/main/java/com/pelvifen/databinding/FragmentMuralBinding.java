/*
 * Binds the mural layout, which has a FrameLayout root and one required ListView. inflate creates
 * the tree and passes its root to bind. bind looks up the list by id and either builds the binding
 * or throws, naming the missing id.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

public final class FragmentMuralBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Only required child, so a mural layout without lv_fragment_mural fails to bind at all.
   */
  @NonNull
  public final ListView lvFragmentMural;

  private FragmentMuralBinding(@NonNull FrameLayout rootView, @NonNull ListView lvFragmentMural) {
    this.rootView = rootView;
    this.lvFragmentMural = lvFragmentMural;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMuralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMuralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to shape layout params; the root is attached only through the
    // explicit addView when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mural, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMuralBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.lv_fragment_mural;
      // With a single lookup, the break can only come from here, so the error always names
      // lv_fragment_mural.
      ListView lvFragmentMural = (ListView) rootView.findViewById(id);
      if (lvFragmentMural == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a FrameLayout, or ClassCastException is thrown
      // after the list was found.
      return new FragmentMuralBinding((FrameLayout) rootView, lvFragmentMural);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
