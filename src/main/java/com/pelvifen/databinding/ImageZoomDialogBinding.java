/*
 * Wraps the root of the image_zoom_dialog layout together with bindings for its two included
 * sublayouts, one horizontal and one vertical. inflate builds the view tree and hands it to bind,
 * or callers can call bind directly on a tree inflated elsewhere. bind finds the root of each
 * included sublayout and delegates to that sublayout's own bind. A missing id at either level
 * makes the whole call throw rather than return a partial binding.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

public final class ImageZoomDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageZoomHorizontalLayoutBinding layoutHorizontal;

  @NonNull
  public final ImageZoomVerticalLayoutBinding layoutVertical;

  private ImageZoomDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageZoomHorizontalLayoutBinding layoutHorizontal,
      @NonNull ImageZoomVerticalLayoutBinding layoutVertical) {
    this.rootView = rootView;
    this.layoutHorizontal = layoutHorizontal;
    this.layoutVertical = layoutVertical;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageZoomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageZoomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params from it, and attaching is
    // left to the next step; with attachToParent true and a null parent, the addView call throws.
    View root = inflater.inflate(R.layout.image_zoom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageZoomDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_horizontal;
      View layoutHorizontal = rootView.findViewById(id);
      if (layoutHorizontal == null) {
        break missingId;
      }
      // The nested bind searches only below layoutHorizontal, which keeps its children apart from
      // the views with the same ids in the vertical sublayout.
      ImageZoomHorizontalLayoutBinding binding_layoutHorizontal = ImageZoomHorizontalLayoutBinding.bind(layoutHorizontal);

      id = R.id.layout_vertical;
      View layoutVertical = rootView.findViewById(id);
      if (layoutVertical == null) {
        break missingId;
      }
      ImageZoomVerticalLayoutBinding binding_layoutVertical = ImageZoomVerticalLayoutBinding.bind(layoutVertical);

      return new ImageZoomDialogBinding((ConstraintLayout) rootView, binding_layoutHorizontal,
          binding_layoutVertical);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
