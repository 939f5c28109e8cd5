/*
 * Exposes the sixteen child views of layout_product_item, under a ConstraintLayout root, as final
 * public fields so the views can be filled without repeated lookups. The children mix several
 * kinds of class: platform views, two ConstraintLayout Barriers, a FlexboxLayout from the flexbox
 * library, and the app's own button, text and image view classes. Either inflate overload reaches
 * bind, which walks the sixteen IDs in alphabetical field order and throws with the name of the
 * first one that is absent. Only when all sixteen are present does bind create the instance, whose
 * references then stay fixed for its lifetime.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.pelvifen.R;
import com.pelvifen.components.buttons.PelvifenCustomerSolidButton;
import com.pelvifen.components.text.PelvifenTextView;
import com.pelvifen.features.menuitems.PelvifenImageView;

public final class LayoutProductItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barriers are ConstraintLayout helpers, yet they are found by ID like any other view and are
   * required: a layout without them fails to bind.
   */
  @NonNull
  public final Barrier bottomFlexboxLayoutBarrier;

  @NonNull
  public final Barrier bottomInformationBarrier;

  /**
   * Field types must match the inflated classes. findViewById's result is cast on assignment in
   * bind, so a plain Button under button_add would throw ClassCastException there.
   */
  @NonNull
  public final PelvifenCustomerSolidButton buttonAdd;

  @NonNull
  public final FlexboxLayout flexBoxLabels;

  @NonNull
  public final ImageView imageCountry;

  /**
   * Uses the app's PelvifenImageView rather than ImageView, unlike the other three image fields,
   * so the view under image_meal must be that class or a subclass.
   */
  @NonNull
  public final PelvifenImageView imageMeal;

  @NonNull
  public final ImageView imageProhibitedMinors18;

  @NonNull
  public final ImageView imageTypeOfDrink;

  @NonNull
  public final PelvifenTextView tag;

  @NonNull
  public final PelvifenTextView textCountry;

  @NonNull
  public final PelvifenTextView textDescription;

  @NonNull
  public final PelvifenTextView textLabelPrice;

  @NonNull
  public final PelvifenTextView textName;

  @NonNull
  public final PelvifenTextView textPriceValue;

  @NonNull
  public final PelvifenTextView textRotationMessage;

  @NonNull
  public final PelvifenTextView textTypeOfDrink;

  /**
   * Private, so instances come only from bind, which has checked every argument for null before
   * calling.
   */
  private LayoutProductItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier bottomFlexboxLayoutBarrier, @NonNull Barrier bottomInformationBarrier,
      @NonNull PelvifenCustomerSolidButton buttonAdd, @NonNull FlexboxLayout flexBoxLabels,
      @NonNull ImageView imageCountry, @NonNull PelvifenImageView imageMeal,
      @NonNull ImageView imageProhibitedMinors18, @NonNull ImageView imageTypeOfDrink,
      @NonNull PelvifenTextView tag, @NonNull PelvifenTextView textCountry,
      @NonNull PelvifenTextView textDescription, @NonNull PelvifenTextView textLabelPrice,
      @NonNull PelvifenTextView textName, @NonNull PelvifenTextView textPriceValue,
      @NonNull PelvifenTextView textRotationMessage, @NonNull PelvifenTextView textTypeOfDrink) {
    this.rootView = rootView;
    this.bottomFlexboxLayoutBarrier = bottomFlexboxLayoutBarrier;
    this.bottomInformationBarrier = bottomInformationBarrier;
    this.buttonAdd = buttonAdd;
    this.flexBoxLabels = flexBoxLabels;
    this.imageCountry = imageCountry;
    this.imageMeal = imageMeal;
    this.imageProhibitedMinors18 = imageProhibitedMinors18;
    this.imageTypeOfDrink = imageTypeOfDrink;
    this.tag = tag;
    this.textCountry = textCountry;
    this.textDescription = textDescription;
    this.textLabelPrice = textLabelPrice;
    this.textName = textName;
    this.textPriceValue = textPriceValue;
    this.textRotationMessage = textRotationMessage;
    this.textTypeOfDrink = textTypeOfDrink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params to the inflated root; attaching waits
    // for the check below.
    View root = inflater.inflate(R.layout.layout_product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing ID throws while the root is already inside
    // the parent.
    return bind(root);
  }

  @NonNull
  public static LayoutProductItemBinding bind(@NonNull View rootView) {
    int id;
    // One labeled block replaces sixteen separate throw sites: each null result breaks out with id
    // still naming the failed lookup. For example, if only text_name is absent, twelve lookups
    // succeed, the thirteenth breaks, and the three after it never run.
    missingId: {
      id = R.id.bottom_flexbox_layout_barrier;
      Barrier bottomFlexboxLayoutBarrier = rootView.findViewById(id);
      if (bottomFlexboxLayoutBarrier == null) {
        break missingId;
      }

      id = R.id.bottom_information_barrier;
      Barrier bottomInformationBarrier = rootView.findViewById(id);
      if (bottomInformationBarrier == null) {
        break missingId;
      }

      id = R.id.button_add;
      PelvifenCustomerSolidButton buttonAdd = rootView.findViewById(id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.flex_box_labels;
      FlexboxLayout flexBoxLabels = rootView.findViewById(id);
      if (flexBoxLabels == null) {
        break missingId;
      }

      id = R.id.image_country;
      ImageView imageCountry = rootView.findViewById(id);
      if (imageCountry == null) {
        break missingId;
      }

      id = R.id.image_meal;
      PelvifenImageView imageMeal = rootView.findViewById(id);
      if (imageMeal == null) {
        break missingId;
      }

      id = R.id.image_prohibited_minors_18;
      ImageView imageProhibitedMinors18 = rootView.findViewById(id);
      if (imageProhibitedMinors18 == null) {
        break missingId;
      }

      id = R.id.image_type_of_drink;
      ImageView imageTypeOfDrink = rootView.findViewById(id);
      if (imageTypeOfDrink == null) {
        break missingId;
      }

      id = R.id.tag;
      PelvifenTextView tag = rootView.findViewById(id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.text_country;
      PelvifenTextView textCountry = rootView.findViewById(id);
      if (textCountry == null) {
        break missingId;
      }

      id = R.id.text_description;
      PelvifenTextView textDescription = rootView.findViewById(id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_label_price;
      PelvifenTextView textLabelPrice = rootView.findViewById(id);
      if (textLabelPrice == null) {
        break missingId;
      }

      id = R.id.text_name;
      PelvifenTextView textName = rootView.findViewById(id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_price_value;
      PelvifenTextView textPriceValue = rootView.findViewById(id);
      if (textPriceValue == null) {
        break missingId;
      }

      id = R.id.text_rotation_message;
      PelvifenTextView textRotationMessage = rootView.findViewById(id);
      if (textRotationMessage == null) {
        break missingId;
      }

      id = R.id.text_type_of_drink;
      PelvifenTextView textTypeOfDrink = rootView.findViewById(id);
      if (textTypeOfDrink == null) {
        break missingId;
      }

      // The root cast happens only after all sixteen lookups succeed, so a missing child is
      // reported before a wrong root type would be.
      return new LayoutProductItemBinding((ConstraintLayout) rootView, bottomFlexboxLayoutBarrier,
          bottomInformationBarrier, buttonAdd, flexBoxLabels, imageCountry, imageMeal,
          imageProhibitedMinors18, imageTypeOfDrink, tag, textCountry, textDescription,
          textLabelPrice, textName, textPriceValue, textRotationMessage, textTypeOfDrink);
    }
    // The thrown NullPointerException carries the resolved resource name, not the raw integer, so
    // the message points straight at the layout ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
