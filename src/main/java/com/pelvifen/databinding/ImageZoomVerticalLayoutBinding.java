/*
 * Gives typed access to the views of image_zoom_vertical_layout. It uses the same ids as the
 * horizontal variant, minus the barrier and plus a ScrollView. inflate creates the tree from the
 * layout resource and hands it to bind. bind looks up each id under the given root in a fixed
 * order and only then builds the instance, whose final fields keep pointing at those views.
 * ImageZoomDialogBinding obtains this class by calling bind on its included vertical subtree.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.components.buttons.CircleButton;
import com.pelvifen.components.buttons.PelvifenCustomerStrokeButton;
import com.pelvifen.components.text.PelvifenTextView;
import com.pelvifen.features.menuitems.PelvifenImageView;

public final class ImageZoomVerticalLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PelvifenCustomerStrokeButton addButton;

  @NonNull
  public final CircleButton closeButton;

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
  public final ScrollView scrollview;

  @NonNull
  public final Guideline verticalGuideline;

  private ImageZoomVerticalLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull PelvifenCustomerStrokeButton addButton, @NonNull CircleButton closeButton,
      @NonNull PelvifenImageView imageZoom, @NonNull LinearLayoutCompat imageZoomContainer,
      @NonNull PelvifenTextView itemDescription, @NonNull PelvifenTextView itemTitle,
      @NonNull PelvifenTextView price, @NonNull PelvifenTextView priceLabel,
      @NonNull ScrollView scrollview, @NonNull Guideline verticalGuideline) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.closeButton = closeButton;
    this.imageZoom = imageZoom;
    this.imageZoomContainer = imageZoomContainer;
    this.itemDescription = itemDescription;
    this.itemTitle = itemTitle;
    this.price = price;
    this.priceLabel = priceLabel;
    this.scrollview = scrollview;
    this.verticalGuideline = verticalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageZoomVerticalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false gives a detached root, which the caller must add to a container
    // before it can be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageZoomVerticalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. If attachToParent is true the code adds it itself,
    // which needs a non-null parent; otherwise addView on null throws NullPointerException.
    View root = inflater.inflate(R.layout.image_zoom_vertical_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageZoomVerticalLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById checks the root and then its descendants depth-first, so the first view
      // carrying this id anywhere below the root satisfies the check.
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

      // This binding requires this lookup and the horizontal one does not; a vertical layout
      // without it fails here, with scrollview in the message.
      id = R.id.scrollview;
      ScrollView scrollview = rootView.findViewById(id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.vertical_guideline;
      Guideline verticalGuideline = rootView.findViewById(id);
      if (verticalGuideline == null) {
        break missingId;
      }

      // Control reaches this line only after every lookup returned non-null. The root is cast to
      // ConstraintLayout, so the top element of the layout must be of that type.
      return new ImageZoomVerticalLayoutBinding((ConstraintLayout) rootView, addButton, closeButton,
          imageZoom, imageZoomContainer, itemDescription, itemTitle, price, priceLabel, scrollview,
          verticalGuideline);
    }
    // Here id holds the first id whose lookup failed, and getResourceName renders it as a
    // package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
