/*
 * Binds the feedback screen, an action bar and a holder LinearLayout under a RelativeLayout root,
 * to typed final fields. The inflate overloads create the root detached and hand it to bind. Bind
 * looks up the two children and reuses the root itself for ltFeedbackBack. It throws naming the
 * first missing id.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.features.actionbar.bar.ActionBar;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActionBar actionbarActivityFeedback;

  /**
   * Always the same object as rootView, since bind assigns the root here instead of looking it up.
   */
  @NonNull
  public final RelativeLayout ltFeedbackBack;

  @NonNull
  public final LinearLayout ltFeedbackSvFragment;

  private ActivityFeedbackBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionBar actionbarActivityFeedback,
      @NonNull RelativeLayout ltFeedbackBack, @NonNull LinearLayout ltFeedbackSvFragment) {
    this.rootView = rootView;
    this.actionbarActivityFeedback = actionbarActivityFeedback;
    this.ltFeedbackBack = ltFeedbackBack;
    this.ltFeedbackSvFragment = ltFeedbackSvFragment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the addView below attaches the root, and only when attachToParent is true with a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.actionbar_activity_feedback;
      ActionBar actionbarActivityFeedback = rootView.findViewById(id);
      if (actionbarActivityFeedback == null) {
        break missingId;
      }

      // The root is cast before the holder lookup, so a root that is not a RelativeLayout throws
      // ClassCastException here even if the holder is also missing. No id is assigned for this
      // step.
      RelativeLayout ltFeedbackBack = (RelativeLayout) rootView;

      // A missing holder is reported as lt_feedback_sv_fragment, since the previous step never
      // changes id.
      id = R.id.lt_feedback_sv_fragment;
      LinearLayout ltFeedbackSvFragment = rootView.findViewById(id);
      if (ltFeedbackSvFragment == null) {
        break missingId;
      }

      return new ActivityFeedbackBinding((RelativeLayout) rootView, actionbarActivityFeedback,
          ltFeedbackBack, ltFeedbackSvFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
