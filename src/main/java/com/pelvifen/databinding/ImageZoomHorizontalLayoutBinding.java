/*
 * Gives typed access to the views of image_zoom_horizontal_layout: text views, the zoomed image
 * and its container, two buttons and two constraint helpers. inflate builds the tree from the
 * layout resource and passes its root to bind. bind resolves each id beneath that root and
 * constructs the instance only after all ten are found. Because the fields are final, they point
 * at the same views for the life of the binding. ImageZoomDialogBinding reaches this class by
 * calling bind on an included subtree rather than through inflate.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.components.buttons.CircleButton;
import com.pelvifen.components.buttons.PelvifenCustomerStrokeButton;
import com.pelvifen.components.text.PelvifenTextView;
import com.pelvifen.features.menuitems.PelvifenImageView;

public final class ImageZoomHorizontalLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PelvifenCustomerStrokeButton addButton;

  @NonNull
  public final CircleButton closeButton;

  @NonNull
  public final Barrier horizontalBarrier;

  @NonNull
  public final PelvifenImageView imageZoom;

  @NonNull
  public final LinearLayoutCompat imageZoomContainer;

  @NonNull
  public final PelvifenTextView itemDescription;

  @NonNull
  public final PelvifenTextView itemTitle;

  @NonNull
  public final PelvifenTextView price;

  @NonNull
  public final PelvifenTextView priceLabel;

  @NonNull
  public final Guideline verticalGuideline;

  private ImageZoomHorizontalLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull PelvifenCustomerStrokeButton addButton, @NonNull CircleButton closeButton,
      @NonNull Barrier horizontalBarrier, @NonNull PelvifenImageView imageZoom,
      @NonNull LinearLayoutCompat imageZoomContainer, @NonNull PelvifenTextView itemDescription,
      @NonNull PelvifenTextView itemTitle, @NonNull PelvifenTextView price,
      @NonNull PelvifenTextView priceLabel, @NonNull Guideline verticalGuideline) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.closeButton = closeButton;
    this.horizontalBarrier = horizontalBarrier;
    this.imageZoom = imageZoom;
    this.imageZoomContainer = imageZoomContainer;
    this.itemDescription = itemDescription;
    this.itemTitle = itemTitle;
    this.price = price;
    this.priceLabel = priceLabel;
    this.verticalGuideline = verticalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageZoomHorizontalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes of the root element in the XML have nothing to build
    // layout params from, so they are dropped until a container adds the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageZoomHorizontalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here and done by hand afterwards. With attach set to true the
    // inflater would return the parent instead of the inflated layout, and bind needs the layout
    // itself to cast.
    View root = inflater.inflate(R.layout.image_zoom_horizontal_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageZoomHorizontalLayoutBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a break leaves the block it still holds the id
    // that failed. For example, if add_button resolves but close_button does not, the exception
    // names close_button.
    int id;
    missingId: {
      id = R.id.add_button;
      PelvifenCustomerStrokeButton addButton = rootView.findViewById(id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      CircleButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      // Barrier and Guideline are constraint helpers but still views in the tree, so they are
      // looked up and required like any other child.
      id = R.id.horizontal_barrier;
      Barrier horizontalBarrier = rootView.findViewById(id);
      if (horizontalBarrier == null) {
        break missingId;
      }

      id = R.id.image_zoom;
      PelvifenImageView imageZoom = rootView.findViewById(id);
      if (imageZoom == null) {
        break missingId;
      }

      id = R.id.image_zoom_container;
      LinearLayoutCompat imageZoomContainer = rootView.findViewById(id);
      if (imageZoomContainer == null) {
        break missingId;
      }

      id = R.id.item_description;
      PelvifenTextView itemDescription = rootView.findViewById(id);
      if (itemDescription == null) {
        break missingId;
      }

      id = R.id.item_title;
      PelvifenTextView itemTitle = rootView.findViewById(id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.price;
      PelvifenTextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_label;
      PelvifenTextView priceLabel = rootView.findViewById(id);
      if (priceLabel == null) {
        break missingId;
      }

      id = R.id.vertical_guideline;
      Guideline verticalGuideline = rootView.findViewById(id);
      if (verticalGuideline == null) {
        break missingId;
      }

      // The cast assumes the root element of the layout is a ConstraintLayout; a root of another
      // type throws ClassCastException even after every lookup has succeeded.
      return new ImageZoomHorizontalLayoutBinding((ConstraintLayout) rootView, addButton,
          closeButton, horizontalBarrier, imageZoom, imageZoomContainer, itemDescription, itemTitle,
          price, priceLabel, verticalGuideline);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable. Throwing here, instead of returning null, means callers never receive a binding
    // with unset fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
