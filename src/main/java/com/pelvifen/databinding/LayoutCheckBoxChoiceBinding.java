/*
 * Binds the views of the layout_check_box_choice layout to typed fields, so callers can reach them
 * without their own lookups. Either inflate overload inflates the layout and hands its root to
 * bind, and bind can also be called on a root that is already inflated. bind looks up each view by
 * ID and fails on the first required one it can't find, while ivPhoto and tvChoiceDescription are
 * allowed to be null. The resulting object holds fixed references and never looks the views up
 * again.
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

public final class LayoutCheckBoxChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView decreaseSignalImageView;

  @NonNull
  public final AppCompatImageView increaseSignalImageView;

  /**
   * Null when the inflated layout has no iv_photo view; bind never fails over it, so callers must
   * null-check before use.
   */
  @Nullable
  public final RoundRectCornerImageView ivPhoto;

  @NonNull
  public final LinearLayout llBgChoice;

  @NonNull
  public final LinearLayout llBgQuantity;

  @NonNull
  public final LinearLayout llCheckBox;

  @NonNull
  public final LinearLayout llChoicePrice;

  @NonNull
  public final LinearLayout llDecrease;

  @NonNull
  public final LinearLayout llIncrease;

  @NonNull
  public final LinearLayout llSelected;

  /**
   * Null when the layout has no tv_choice_description view; like ivPhoto, its absence never makes
   * bind throw.
   */
  @Nullable
  public final TextView tvChoiceDescription;

  @NonNull
  public final TextView tvChoiceName;

  @NonNull
  public final TextView tvChoicePrice;

  @NonNull
  public final TextView tvLabelQuantity;

  @NonNull
  public final TextView tvPlus;

  @NonNull
  public final TextView tvSelectedQuantity;

  @NonNull
  public final TextView tvSign;

  private LayoutCheckBoxChoiceBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView decreaseSignalImageView,
      @NonNull AppCompatImageView increaseSignalImageView, @Nullable RoundRectCornerImageView ivPhoto,
      @NonNull LinearLayout llBgChoice, @NonNull LinearLayout llBgQuantity,
      @NonNull LinearLayout llCheckBox, @NonNull LinearLayout llChoicePrice,
      @NonNull LinearLayout llDecrease, @NonNull LinearLayout llIncrease,
      @NonNull LinearLayout llSelected, @Nullable TextView tvChoiceDescription,
      @NonNull TextView tvChoiceName, @NonNull TextView tvChoicePrice,
      @NonNull TextView tvLabelQuantity, @NonNull TextView tvPlus,
      @NonNull TextView tvSelectedQuantity, @NonNull TextView tvSign) {
    this.rootView = rootView;
    this.decreaseSignalImageView = decreaseSignalImageView;
    this.increaseSignalImageView = increaseSignalImageView;
    this.ivPhoto = ivPhoto;
    this.llBgChoice = llBgChoice;
    this.llBgQuantity = llBgQuantity;
    this.llCheckBox = llCheckBox;
    this.llChoicePrice = llChoicePrice;
    this.llDecrease = llDecrease;
    this.llIncrease = llIncrease;
    this.llSelected = llSelected;
    this.tvChoiceDescription = tvChoiceDescription;
    this.tvChoiceName = tvChoiceName;
    this.tvChoicePrice = tvChoicePrice;
    this.tvLabelQuantity = tvLabelQuantity;
    this.tvPlus = tvPlus;
    this.tvSelectedQuantity = tvSelectedQuantity;
    this.tvSign = tvSign;
  }

  /**
   * Returns the same view that was passed to bind, which cast it to LinearLayout there.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCheckBoxChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCheckBoxChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The parent is passed only so the root's
    // layout params are built for it, and attaching is done below by addView, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_check_box_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCheckBoxChoiceBinding bind(@NonNull View rootView) {
    // "id" holds the last required view looked up, for the error message.
    int id;
    // Each required lookup first stores its ID in id and then leaves this block on null, so the
    // code after the block sees exactly the ID that was missing. Example: if ll_bg_choice is
    // absent, the break at that check leaves id = R.id.ll_bg_choice, and no later view is looked
    // up.
    missingId: {
      // Lookups run in this order, so when several views are absent only the first one is
      // reported.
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

      // Optional view; may be null.
      RoundRectCornerImageView ivPhoto = rootView.findViewById(R.id.iv_photo);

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

      id = R.id.ll_check_box;
      LinearLayout llCheckBox = rootView.findViewById(id);
      if (llCheckBox == null) {
        break missingId;
      }

      id = R.id.ll_choice_price;
      LinearLayout llChoicePrice = rootView.findViewById(id);
      if (llChoicePrice == null) {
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

      id = R.id.ll_selected;
      LinearLayout llSelected = rootView.findViewById(id);
      if (llSelected == null) {
        break missingId;
      }

      // Optional view; may be null.
      TextView tvChoiceDescription = rootView.findViewById(R.id.tv_choice_description);

      id = R.id.tv_choice_name;
      TextView tvChoiceName = rootView.findViewById(id);
      if (tvChoiceName == null) {
        break missingId;
      }

      id = R.id.tv_choice_price;
      TextView tvChoicePrice = rootView.findViewById(id);
      if (tvChoicePrice == null) {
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

      id = R.id.tv_selected_quantity;
      TextView tvSelectedQuantity = rootView.findViewById(id);
      if (tvSelectedQuantity == null) {
        break missingId;
      }

      id = R.id.tv_sign;
      TextView tvSign = rootView.findViewById(id);
      if (tvSign == null) {
        break missingId;
      }

      // Reached only when every required lookup has succeeded; the cast throws ClassCastException
      // if rootView is not a LinearLayout.
      return new LayoutCheckBoxChoiceBinding((LinearLayout) rootView, decreaseSignalImageView,
          increaseSignalImageView, ivPhoto, llBgChoice, llBgQuantity, llCheckBox, llChoicePrice,
          llDecrease, llIncrease, llSelected, tvChoiceDescription, tvChoiceName, tvChoicePrice,
          tvLabelQuantity, tvPlus, tvSelectedQuantity, tvSign);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
