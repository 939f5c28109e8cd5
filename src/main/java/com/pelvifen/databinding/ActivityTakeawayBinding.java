/*
 * Gives typed access to the views of the activity_takeaway layout, so callers need no lookups of
 * their own. Either inflate method builds the layout and hands its root to bind. bind looks up
 * each view by id in a fixed order and stops with a NullPointerException at the first required
 * view it cannot find. Otherwise it passes every view to the private constructor in one call.
 * After that the instance only stores the views and does no further lookups.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.features.actionbar.bar.ActionBar;

public final class ActivityTakeawayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBar actionbarActivityTakeaway;

  /**
   * The only field that may be null: bind stores whatever the lookup returns without checking it,
   * so callers must test it before use.
   */
  @Nullable
  public final LinearLayout linearLayout;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView takeaway1;

  @NonNull
  public final TextView takeaway2;

  @NonNull
  public final ConstraintLayout takeawayClient;

  @NonNull
  public final TextView takeawayClientName;

  @NonNull
  public final AppCompatImageView takeawayIcon1;

  @NonNull
  public final AppCompatImageView takeawayIcon2;

  @NonNull
  public final CardView takeawayOnSiteCv;

  @NonNull
  public final CardView takeawayTakeawayCv;

  @NonNull
  public final TextView takeawayTitle;

  /**
   * Takes views that bind has already found and checked and does no checks of its own. The
   * argument order in bind's call must match this parameter list exactly.
   */
  private ActivityTakeawayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBar actionbarActivityTakeaway, @Nullable LinearLayout linearLayout,
      @NonNull RelativeLayout relativeLayout, @NonNull TextView takeaway1,
      @NonNull TextView takeaway2, @NonNull ConstraintLayout takeawayClient,
      @NonNull TextView takeawayClientName, @NonNull AppCompatImageView takeawayIcon1,
      @NonNull AppCompatImageView takeawayIcon2, @NonNull CardView takeawayOnSiteCv,
      @NonNull CardView takeawayTakeawayCv, @NonNull TextView takeawayTitle) {
    this.rootView = rootView;
    this.actionbarActivityTakeaway = actionbarActivityTakeaway;
    this.linearLayout = linearLayout;
    this.relativeLayout = relativeLayout;
    this.takeaway1 = takeaway1;
    this.takeaway2 = takeaway2;
    this.takeawayClient = takeawayClient;
    this.takeawayClientName = takeawayClientName;
    this.takeawayIcon1 = takeawayIcon1;
    this.takeawayIcon2 = takeawayIcon2;
    this.takeawayOnSiteCv = takeawayOnSiteCv;
    this.takeawayTakeawayCv = takeawayTakeawayCv;
    this.takeawayTitle = takeawayTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTakeawayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTakeawayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build the root's layout
    // params from parent without adding the root to it. The add, if asked for, happens just below.
    // With a null parent, as from the one-argument inflate, the root's layout attributes have no
    // parent to be resolved against.
    View root = inflater.inflate(R.layout.activity_takeaway, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTakeawayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.actionbar_activity_takeaway;
      // findViewById searches rootView itself and all of its descendants. It returns null only
      // when no view carries the id, which is the case this check catches.
      ActionBar actionbarActivityTakeaway = rootView.findViewById(id);
      if (actionbarActivityTakeaway == null) {
        break missingId;
      }

      // Optional view, may be absent in this layout.
      LinearLayout linearLayout = rootView.findViewById(R.id.linearLayout);

      // The optional lookup above sets no id and has no check, so a missing linearLayout is not
      // reported and the search goes on here.
      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.takeaway_1;
      TextView takeaway1 = rootView.findViewById(id);
      if (takeaway1 == null) {
        break missingId;
      }

      id = R.id.takeaway_2;
      TextView takeaway2 = rootView.findViewById(id);
      if (takeaway2 == null) {
        break missingId;
      }

      id = R.id.takeaway_client;
      ConstraintLayout takeawayClient = rootView.findViewById(id);
      if (takeawayClient == null) {
        break missingId;
      }

      id = R.id.takeaway_client_name;
      TextView takeawayClientName = rootView.findViewById(id);
      if (takeawayClientName == null) {
        break missingId;
      }

      id = R.id.takeaway_icon_1;
      AppCompatImageView takeawayIcon1 = rootView.findViewById(id);
      if (takeawayIcon1 == null) {
        break missingId;
      }

      id = R.id.takeaway_icon_2;
      AppCompatImageView takeawayIcon2 = rootView.findViewById(id);
      if (takeawayIcon2 == null) {
        break missingId;
      }

      id = R.id.takeaway_on_site_cv;
      CardView takeawayOnSiteCv = rootView.findViewById(id);
      if (takeawayOnSiteCv == null) {
        break missingId;
      }

      id = R.id.takeaway_takeaway_cv;
      CardView takeawayTakeawayCv = rootView.findViewById(id);
      if (takeawayTakeawayCv == null) {
        break missingId;
      }

      id = R.id.takeaway_title;
      TextView takeawayTitle = rootView.findViewById(id);
      if (takeawayTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout, even when
      // every id was found. This can happen because bind accepts any View as root.
      return new ActivityTakeawayBinding((ConstraintLayout) rootView, actionbarActivityTakeaway,
          linearLayout, relativeLayout, takeaway1, takeaway2, takeawayClient, takeawayClientName,
          takeawayIcon1, takeawayIcon2, takeawayOnSiteCv, takeawayTakeawayCv, takeawayTitle);
    }
    // Turns the numeric id into its full resource name for the message, in the form
    // "package:id/entry", e.g. "com.pelvifen:id/takeaway_title".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked exception, so callers of inflate and bind are not made to catch it.
    // Only the first missing id is named, so a layout that lacks several views needs several runs
    // to reveal them all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
