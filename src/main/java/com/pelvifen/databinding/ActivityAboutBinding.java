/*
 * Maps the activity_about layout onto typed view fields. Inflating produces a view tree whose root
 * goes to bind, which finds the action bar, three images and three containers by ID in a fixed
 * order and reuses the root itself as ltActivityAbout. If any lookup comes back null it throws a
 * NullPointerException naming that ID. Otherwise the returned binding holds final references that
 * never change.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.features.actionbar.bar.ActionBar;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBar actionbarActivityAbout;

  @NonNull
  public final ImageView ivActivityAboutPelvifen;

  @NonNull
  public final ImageView ivActivityAboutNext;

  @NonNull
  public final ImageView ivActivityAboutPrevious;

  /**
   * Holds the same ConstraintLayout object as rootView, not a child found by ID.
   */
  @NonNull
  public final ConstraintLayout ltActivityAbout;

  @NonNull
  public final LinearLayout ltActivityAboutFragmentAbout;

  @NonNull
  public final LinearLayout ltActivityAboutPageSelector;

  @NonNull
  public final RelativeLayout ltActivityContent;

  private ActivityAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBar actionbarActivityAbout, @NonNull ImageView ivActivityAboutPelvifen,
      @NonNull ImageView ivActivityAboutNext, @NonNull ImageView ivActivityAboutPrevious,
      @NonNull ConstraintLayout ltActivityAbout,
      @NonNull LinearLayout ltActivityAboutFragmentAbout,
      @NonNull LinearLayout ltActivityAboutPageSelector, @NonNull RelativeLayout ltActivityContent) {
    this.rootView = rootView;
    this.actionbarActivityAbout = actionbarActivityAbout;
    this.ivActivityAboutPelvifen = ivActivityAboutPelvifen;
    this.ivActivityAboutNext = ivActivityAboutNext;
    this.ivActivityAboutPrevious = ivActivityAboutPrevious;
    this.ltActivityAbout = ltActivityAbout;
    this.ltActivityAboutFragmentAbout = ltActivityAboutFragmentAbout;
    this.ltActivityAboutPageSelector = ltActivityAboutPageSelector;
    this.ltActivityContent = ltActivityContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is built without parent layout params and left detached; the caller
    // must add it to a window or view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView separately lets bind run on the same
    // root either way; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first null, so only one missing ID is
    // reported even if several are absent; for example, a layout missing both
    // iv_activity_about_next and lt_activity_content reports iv_activity_about_next.
    missingId: {
      id = R.id.actionbar_activity_about;
      // findViewById infers its return type from the variable, so a view with the right ID but
      // another class fails here with ClassCastException.
      ActionBar actionbarActivityAbout = rootView.findViewById(R.id.actionbar_activity_about);
      if (actionbarActivityAbout == null) {
        break missingId;
      }

      id = R.id.iv_activity_about_pelvifen;
      ImageView ivActivityAboutPelvifen = rootView.findViewById(R.id.iv_activity_about_pelvifen);
      if (ivActivityAboutPelvifen == null) {
        break missingId;
      }

      id = R.id.iv_activity_about_next;
      ImageView ivActivityAboutNext = rootView.findViewById(R.id.iv_activity_about_next);
      if (ivActivityAboutNext == null) {
        break missingId;
      }

      id = R.id.iv_activity_about_previous;
      ImageView ivActivityAboutPrevious = rootView.findViewById(R.id.iv_activity_about_previous);
      if (ivActivityAboutPrevious == null) {
        break missingId;
      }

      // No lookup or null check: the root is cast directly, so id still holds
      // iv_activity_about_previous at this point, and a root that is not a ConstraintLayout throws
      // ClassCastException.
      ConstraintLayout ltActivityAbout = (ConstraintLayout) rootView;

      id = R.id.lt_activity_about_fragment_about;
      LinearLayout ltActivityAboutFragmentAbout = rootView.findViewById(R.id.lt_activity_about_fragment_about);
      if (ltActivityAboutFragmentAbout == null) {
        break missingId;
      }

      id = R.id.lt_activity_about_page_selector;
      LinearLayout ltActivityAboutPageSelector = rootView.findViewById(R.id.lt_activity_about_page_selector);
      if (ltActivityAboutPageSelector == null) {
        break missingId;
      }

      id = R.id.lt_activity_content;
      RelativeLayout ltActivityContent = rootView.findViewById(R.id.lt_activity_content);
      if (ltActivityContent == null) {
        break missingId;
      }

      return new ActivityAboutBinding((ConstraintLayout) rootView, actionbarActivityAbout,
          ivActivityAboutPelvifen, ivActivityAboutNext, ivActivityAboutPrevious, ltActivityAbout,
          ltActivityAboutFragmentAbout, ltActivityAboutPageSelector, ltActivityContent);
    }
    // getResourceName yields the package:type/entry form, so the message ends with something like
    // id/lt_activity_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
