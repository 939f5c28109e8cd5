/*
 * Binds the widget_rating layout: a LinearLayout root with an image, five CheckBoxes star_1 to
 * star_5, and a text view. inflate builds the tree and calls bind. bind resolves the seven
 * children in order, image first, then the stars from 1 to 5, then the text, and throws a
 * NullPointerException naming the first missing one.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

public final class WidgetRatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivWidgetRating;

  /**
   * The five stars are separate fields, not an array, so any code that loops over them must list
   * all five by hand.
   */
  @NonNull
  public final CheckBox star1;

  @NonNull
  public final CheckBox star2;

  @NonNull
  public final CheckBox star3;

  @NonNull
  public final CheckBox star4;

  @NonNull
  public final CheckBox star5;

  @NonNull
  public final TextView tvWidgetString;

  private WidgetRatingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivWidgetRating,
      @NonNull CheckBox star1, @NonNull CheckBox star2, @NonNull CheckBox star3,
      @NonNull CheckBox star4, @NonNull CheckBox star5, @NonNull TextView tvWidgetString) {
    this.rootView = rootView;
    this.ivWidgetRating = ivWidgetRating;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
    this.tvWidgetString = tvWidgetString;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the call return the layout root, which bind needs.
    View root = inflater.inflate(R.layout.widget_rating, parent, false);
    if (attachToParent) {
      // Callers must pass a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetRatingBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id of that view for the error message.
    int id;
    // Each star is checked in turn. If star_3 is missing, id holds R.id.star_3, star_4, star_5 and
    // tv_widget_string are never looked up, and the message names star_3 even if later ids are
    // also absent.
    missingId: {
      id = R.id.iv_widget_rating;
      ImageView ivWidgetRating = rootView.findViewById(id);
      if (ivWidgetRating == null) {
        break missingId;
      }

      id = R.id.star_1;
      // The view under each star id must be a CheckBox, or the assignment throws
      // ClassCastException instead of the missing-view error.
      CheckBox star1 = rootView.findViewById(id);
      if (star1 == null) {
        break missingId;
      }

      id = R.id.star_2;
      CheckBox star2 = rootView.findViewById(id);
      if (star2 == null) {
        break missingId;
      }

      id = R.id.star_3;
      CheckBox star3 = rootView.findViewById(id);
      if (star3 == null) {
        break missingId;
      }

      id = R.id.star_4;
      CheckBox star4 = rootView.findViewById(id);
      if (star4 == null) {
        break missingId;
      }

      id = R.id.star_5;
      CheckBox star5 = rootView.findViewById(id);
      if (star5 == null) {
        break missingId;
      }

      id = R.id.tv_widget_string;
      TextView tvWidgetString = rootView.findViewById(id);
      if (tvWidgetString == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new WidgetRatingBinding((LinearLayout) rootView, ivWidgetRating, star1, star2, star3,
          star4, star5, tvWidgetString);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
