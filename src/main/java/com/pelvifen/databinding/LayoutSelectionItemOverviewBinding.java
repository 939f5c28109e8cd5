/*
 * Binds the selection item overview layout, a LinearLayout root with increase and decrease areas
 * and their images, price and quantity text, name and description text, several background
 * containers and an optional photo. inflate builds the tree and passes it to bind. bind resolves
 * fifteen required views in alphabetical id order, plus two optional ones, and returns a holder
 * with final fields. If a required view is missing, binding stops at the first one and throws a
 * NullPointerException naming it. Absent optional views leave their fields null.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.features.orderdialog.views.RoundRectCornerImageView;

public final class LayoutSelectionItemOverviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView decreaseSignalImageView;

  @NonNull
  public final AppCompatImageView increaseSignalImageView;

  /**
   * Null when the layout lacks iv_photo, so any code that sets an image must check it first.
   */
  @Nullable
  public final RoundRectCornerImageView ivPhoto;

  @NonNull
  public final LinearLayout llBgChoice;

  @NonNull
  public final LinearLayout llBgQuantity;

  @NonNull
  public final LinearLayout llBgSelected;

  @NonNull
  public final LinearLayout llDecrease;

  @NonNull
  public final LinearLayout llIncrease;

  @NonNull
  public final LinearLayout llSelectionItemBox;

  @NonNull
  public final LinearLayout llSelectionItemPrice;

  @NonNull
  public final TextView tvLabelQuantity;

  @NonNull
  public final TextView tvPlus;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSelectedQuantity;

  /**
   * Null when the layout lacks tv_selection_item_description.
   */
  @Nullable
  public final TextView tvSelectionItemDescription;

  @NonNull
  public final TextView tvSelectionItemName;

  @NonNull
  public final TextView tvSignalMonetary;

  /**
   * Private so that instances come only from bind, which has already checked every non-null
   * argument. Argument order must match the field list exactly, because many neighbouring
   * parameters share a type and a swap would still compile.
   */
  private LayoutSelectionItemOverviewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView decreaseSignalImageView,
      @NonNull AppCompatImageView increaseSignalImageView,
      @Nullable RoundRectCornerImageView ivPhoto, @NonNull LinearLayout llBgChoice,
      @NonNull LinearLayout llBgQuantity, @NonNull LinearLayout llBgSelected,
      @NonNull LinearLayout llDecrease, @NonNull LinearLayout llIncrease,
      @NonNull LinearLayout llSelectionItemBox, @NonNull LinearLayout llSelectionItemPrice,
      @NonNull TextView tvLabelQuantity, @NonNull TextView tvPlus, @NonNull TextView tvPrice,
      @NonNull TextView tvSelectedQuantity, @Nullable TextView tvSelectionItemDescription,
      @NonNull TextView tvSelectionItemName, @NonNull TextView tvSignalMonetary) {
    this.rootView = rootView;
    this.decreaseSignalImageView = decreaseSignalImageView;
    this.increaseSignalImageView = increaseSignalImageView;
    this.ivPhoto = ivPhoto;
    this.llBgChoice = llBgChoice;
    this.llBgQuantity = llBgQuantity;
    this.llBgSelected = llBgSelected;
    this.llDecrease = llDecrease;
    this.llIncrease = llIncrease;
    this.llSelectionItemBox = llSelectionItemBox;
    this.llSelectionItemPrice = llSelectionItemPrice;
    this.tvLabelQuantity = tvLabelQuantity;
    this.tvPlus = tvPlus;
    this.tvPrice = tvPrice;
    this.tvSelectedQuantity = tvSelectedQuantity;
    this.tvSelectionItemDescription = tvSelectionItemDescription;
    this.tvSelectionItemName = tvSelectionItemName;
    this.tvSignalMonetary = tvSignalMonetary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectionItemOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectionItemOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; when attachToParent is true it must
    // be non-null for the addView below.
    View root = inflater.inflate(R.layout.layout_selection_item_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectionItemOverviewBinding bind(@NonNull View rootView) {
    int id;
    // Each required lookup writes its id first, so the shared error path after this block can name
    // the view that failed. For example, if ll_bg_selected is absent, the break leaves id at
    // R.id.ll_bg_selected and the lookups from ll_decrease onward never run.
    missingId: {
      id = R.id.decrease_signal_image_view;
      AppCompatImageView decreaseSignalImageView = rootView.findViewById(id);
      if (decreaseSignalImageView == null) {
        break missingId;
      }

      id = R.id.increase_signal_image_view;
      AppCompatImageView increaseSignalImageView = rootView.findViewById(id);
      if (increaseSignalImageView == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants.
      RoundRectCornerImageView ivPhoto = rootView.findViewById(R.id.iv_photo);

      // The optional iv_photo lookup left id unchanged, so a break here names ll_bg_choice and
      // never iv_photo.
      id = R.id.ll_bg_choice;
      LinearLayout llBgChoice = rootView.findViewById(id);
      if (llBgChoice == null) {
        break missingId;
      }

      id = R.id.ll_bg_quantity;
      LinearLayout llBgQuantity = rootView.findViewById(id);
      if (llBgQuantity == null) {
        break missingId;
      }

      id = R.id.ll_bg_selected;
      LinearLayout llBgSelected = rootView.findViewById(id);
      if (llBgSelected == null) {
        break missingId;
      }

      id = R.id.ll_decrease;
      LinearLayout llDecrease = rootView.findViewById(id);
      if (llDecrease == null) {
        break missingId;
      }

      id = R.id.ll_increase;
      LinearLayout llIncrease = rootView.findViewById(id);
      if (llIncrease == null) {
        break missingId;
      }

      id = R.id.ll_selection_item_box;
      LinearLayout llSelectionItemBox = rootView.findViewById(id);
      if (llSelectionItemBox == null) {
        break missingId;
      }

      id = R.id.ll_selection_item_price;
      LinearLayout llSelectionItemPrice = rootView.findViewById(id);
      if (llSelectionItemPrice == null) {
        break missingId;
      }

      id = R.id.tv_label_quantity;
      TextView tvLabelQuantity = rootView.findViewById(id);
      if (tvLabelQuantity == null) {
        break missingId;
      }

      id = R.id.tv_plus;
      TextView tvPlus = rootView.findViewById(id);
      if (tvPlus == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_selected_quantity;
      TextView tvSelectedQuantity = rootView.findViewById(id);
      if (tvSelectedQuantity == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants.
      TextView tvSelectionItemDescription =
          rootView.findViewById(R.id.tv_selection_item_description);

      // As with iv_photo, the description lookup above skips both the id update and the null
      // check.
      id = R.id.tv_selection_item_name;
      TextView tvSelectionItemName = rootView.findViewById(id);
      if (tvSelectionItemName == null) {
        break missingId;
      }

      id = R.id.tv_signal_monetary;
      TextView tvSignalMonetary = rootView.findViewById(id);
      if (tvSignalMonetary == null) {
        break missingId;
      }

      // Reached only after all fifteen required checks pass. ivPhoto and
      // tvSelectionItemDescription go in as whatever findViewById returned, possibly null.
      return new LayoutSelectionItemOverviewBinding((LinearLayout) rootView, decreaseSignalImageView,
          increaseSignalImageView, ivPhoto, llBgChoice, llBgQuantity, llBgSelected, llDecrease,
          llIncrease, llSelectionItemBox, llSelectionItemPrice, tvLabelQuantity, tvPlus, tvPrice,
          tvSelectedQuantity, tvSelectionItemDescription, tvSelectionItemName, tvSignalMonetary);
    }
    // id here is the last required id tried, which is always the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
