/*
 * Binds the step menu layout, whose FrameLayout root holds a LinearLayout and a ScrollView.
 * inflate creates the tree and passes its root to bind. bind looks up both ids in order, failing
 * on the first absent one. Any binding it returns therefore has both fields non-null and tied to
 * that one tree.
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
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

public final class FragmentStepMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found under ll_step; findViewById returns the first match in a depth-first search, so a
   * duplicated id binds only one of the views.
   */
  @NonNull
  public final LinearLayout llStep;

  @NonNull
  public final ScrollView svSteps;

  private FragmentStepMenuBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llStep,
      @NonNull ScrollView svSteps) {
    this.rootView = rootView;
    this.llStep = llStep;
    this.svSteps = svSteps;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStepMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStepMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only informs the root's layout params; adding it is left to the check
    // below.
    View root = inflater.inflate(R.layout.fragment_step_menu, parent, false);
    // When this is true, parent must not be null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStepMenuBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ll_step;
      LinearLayout llStep = (LinearLayout) rootView.findViewById(id);
      if (llStep == null) {
        break missingId;
      }

      id = R.id.sv_steps;
      ScrollView svSteps = (ScrollView) rootView.findViewById(id);
      if (svSteps == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root must be a FrameLayout for the cast to
      // pass.
      return new FragmentStepMenuBinding((FrameLayout) rootView, llStep, svSteps);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the full resource of whichever of ll_step or sv_steps was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
