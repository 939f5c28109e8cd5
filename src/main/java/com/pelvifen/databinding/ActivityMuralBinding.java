/*
 * Gives typed access to the views of the activity_mural layout, whose root is a LinearLayout.
 * inflate builds the tree and passes it to bind. bind treats the root itself as container and
 * finds one required child by id, failing with a NullPointerException that names the id if that
 * child is absent.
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

public final class ActivityMuralBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout ltActivityMuralFragment;

  private ActivityMuralBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull LinearLayout ltActivityMuralFragment) {
    this.rootView = rootView;
    this.container = container;
    this.ltActivityMuralFragment = ltActivityMuralFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMuralBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMuralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mural, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMuralBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported.
    int id;
    missingId: {
      // container is the root itself, cast without any lookup, so the container and rootView
      // fields hold the same object. A root that is not a LinearLayout throws ClassCastException
      // here, before any id is checked.
      LinearLayout container = (LinearLayout) rootView;

      // This is the only lookup, so it is the only id the error below can name. id is set before
      // the only break, which makes it definitely assigned where it is used after the block.
      id = R.id.lt_activity_mural_fragment;
      LinearLayout ltActivityMuralFragment = rootView.findViewById(id);
      if (ltActivityMuralFragment == null) {
        break missingId;
      }

      return new ActivityMuralBinding((LinearLayout) rootView, container, ltActivityMuralFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
