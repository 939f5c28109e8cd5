/*
 * Binds the base menu item layout: a root LinearLayout over 25 named children, among them header
 * views, a card, price, tag and label containers, and several text and image views. inflate builds
 * the tree and hands it to bind, which resolves all 25 IDs one after another and passes the
 * results to the private constructor. Because the constructor is reached only after every lookup
 * succeeds, each public field is non-null for the life of the binding; a layout that lacks any of
 * the IDs fails bind with a NullPointerException naming the first one missing.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.pelvifen.R;
import com.pelvifen.features.menuitems.PelvifenImageView;
import com.rishabhharit.roundedimageview.RoundedImageView;

public final class LayoutBaseMenuItemAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a TextView, so the view with button_add_1 may be any TextView subclass, a Button
   * included.
   */
  @NonNull
  public final TextView buttonAdd1;

  @NonNull
  public final ConstraintLayout container1;

  /**
   * FlexboxLayout comes from the Google flexbox library; the view with flex_box_labels must be
   * one.
   */
  @NonNull
  public final FlexboxLayout flexBoxLabels;

  @NonNull
  public final ImageView imageCountry;

  /**
   * RoundedImageView comes from an external library, so the view at image_header must be that
   * class, not a plain ImageView.
   */
  @NonNull
  public final RoundedImageView imageHeader;

  /**
   * Declared as a ConstraintLayout, so the view with image_info must be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout imageInfo;

  @NonNull
  public final PelvifenImageView imageMeal;

  @NonNull
  public final ImageView imageProhibitedMinors18;

  @NonNull
  public final ImageView imageStarTag;

  @NonNull
  public final ImageView imageTypeOfDrink;

  @NonNull
  public final ConstraintLayout layoutCard;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final LinearLayout layoutPrice1;

  @NonNull
  public final LinearLayout layoutTag;

  @NonNull
  public final TextView textCountry;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textHeaderDescription;

  @NonNull
  public final TextView textHeaderTitle;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textRotationMessage;

  @NonNull
  public final TextView textTag;

  @NonNull
  public final TextView textTypeOfDrink;

  @NonNull
  public final ConstraintLayout viewMenuItemSimpleGroup;

  @NonNull
  public final TextView viewMenuItemSimpleGroupText;

  /**
   * Typed as plain View, so any widget carrying view_withdrawal satisfies the lookup.
   */
  @NonNull
  public final View viewWithdrawal;

  /**
   * Takes the root plus one argument per field, in the same order as the lookups in bind; all 26
   * are assigned unchanged.
   */
  private LayoutBaseMenuItemAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonAdd1, @NonNull ConstraintLayout container1,
      @NonNull FlexboxLayout flexBoxLabels, @NonNull ImageView imageCountry,
      @NonNull RoundedImageView imageHeader, @NonNull ConstraintLayout imageInfo,
      @NonNull PelvifenImageView imageMeal, @NonNull ImageView imageProhibitedMinors18,
      @NonNull ImageView imageStarTag, @NonNull ImageView imageTypeOfDrink,
      @NonNull ConstraintLayout layoutCard, @NonNull LinearLayout layoutHeader,
      @NonNull LinearLayout layoutPrice1, @NonNull LinearLayout layoutTag,
      @NonNull TextView textCountry, @NonNull TextView textDescription,
      @NonNull TextView textHeaderDescription, @NonNull TextView textHeaderTitle,
      @NonNull TextView textName, @NonNull TextView textRotationMessage, @NonNull TextView textTag,
      @NonNull TextView textTypeOfDrink, @NonNull ConstraintLayout viewMenuItemSimpleGroup,
      @NonNull TextView viewMenuItemSimpleGroupText, @NonNull View viewWithdrawal) {
    this.rootView = rootView;
    this.buttonAdd1 = buttonAdd1;
    this.container1 = container1;
    this.flexBoxLabels = flexBoxLabels;
    this.imageCountry = imageCountry;
    this.imageHeader = imageHeader;
    this.imageInfo = imageInfo;
    this.imageMeal = imageMeal;
    this.imageProhibitedMinors18 = imageProhibitedMinors18;
    this.imageStarTag = imageStarTag;
    this.imageTypeOfDrink = imageTypeOfDrink;
    this.layoutCard = layoutCard;
    this.layoutHeader = layoutHeader;
    this.layoutPrice1 = layoutPrice1;
    this.layoutTag = layoutTag;
    this.textCountry = textCountry;
    this.textDescription = textDescription;
    this.textHeaderDescription = textHeaderDescription;
    this.textHeaderTitle = textHeaderTitle;
    this.textName = textName;
    this.textRotationMessage = textRotationMessage;
    this.textTag = textTag;
    this.textTypeOfDrink = textTypeOfDrink;
    this.viewMenuItemSimpleGroup = viewMenuItemSimpleGroup;
    this.viewMenuItemSimpleGroupText = viewMenuItemSimpleGroupText;
    this.viewWithdrawal = viewWithdrawal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBaseMenuItemAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, so the root is not attached and has no parent-based layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBaseMenuItemAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the attach step below is manual, so parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_base_menu_item_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing ID throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static LayoutBaseMenuItemAdapterBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Each of the 25 steps sets id before its lookup, so when a step breaks out, id names exactly
    // the view that failed and later steps are not run.
    missingId: {
      id = R.id.button_add_1;
      // findViewById is generic and casts to the variable's type, so a view with this ID of the
      // wrong class throws ClassCastException instead of breaking out.
      TextView buttonAdd1 = rootView.findViewById(id);
      if (buttonAdd1 == null) {
        break missingId;
      }

      id = R.id.container_1;
      // findViewById also matches rootView itself and searches depth-first, so if two views share
      // an ID the field gets the first one met.
      ConstraintLayout container1 = rootView.findViewById(id);
      if (container1 == null) {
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

      id = R.id.image_header;
      RoundedImageView imageHeader = rootView.findViewById(id);
      if (imageHeader == null) {
        break missingId;
      }

      id = R.id.image_info;
      ConstraintLayout imageInfo = rootView.findViewById(id);
      if (imageInfo == null) {
        break missingId;
      }

      id = R.id.image_meal;
      // PelvifenImageView is a project view class; the lookup only needs the view at image_meal to
      // be an instance of it.
      PelvifenImageView imageMeal = rootView.findViewById(id);
      if (imageMeal == null) {
        break missingId;
      }

      id = R.id.image_prohibited_minors_18;
      ImageView imageProhibitedMinors18 = rootView.findViewById(id);
      if (imageProhibitedMinors18 == null) {
        break missingId;
      }

      id = R.id.image_star_tag;
      ImageView imageStarTag = rootView.findViewById(id);
      if (imageStarTag == null) {
        break missingId;
      }

      id = R.id.image_type_of_drink;
      ImageView imageTypeOfDrink = rootView.findViewById(id);
      if (imageTypeOfDrink == null) {
        break missingId;
      }

      id = R.id.layout_card;
      ConstraintLayout layoutCard = rootView.findViewById(id);
      if (layoutCard == null) {
        break missingId;
      }

      id = R.id.layout_header;
      LinearLayout layoutHeader = rootView.findViewById(id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layout_price_1;
      LinearLayout layoutPrice1 = rootView.findViewById(id);
      if (layoutPrice1 == null) {
        break missingId;
      }

      id = R.id.layout_tag;
      LinearLayout layoutTag = rootView.findViewById(id);
      if (layoutTag == null) {
        break missingId;
      }

      id = R.id.text_country;
      TextView textCountry = rootView.findViewById(id);
      if (textCountry == null) {
        break missingId;
      }

      id = R.id.text_description;
      TextView textDescription = rootView.findViewById(id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_header_description;
      TextView textHeaderDescription = rootView.findViewById(id);
      if (textHeaderDescription == null) {
        break missingId;
      }

      id = R.id.text_header_title;
      TextView textHeaderTitle = rootView.findViewById(id);
      if (textHeaderTitle == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = rootView.findViewById(id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_rotation_message;
      TextView textRotationMessage = rootView.findViewById(id);
      if (textRotationMessage == null) {
        break missingId;
      }

      // If text_tag and view_withdrawal are both absent, only text_tag is reported, since the
      // block exits at the first failure.
      id = R.id.text_tag;
      TextView textTag = rootView.findViewById(id);
      if (textTag == null) {
        break missingId;
      }

      id = R.id.text_type_of_drink;
      TextView textTypeOfDrink = rootView.findViewById(id);
      if (textTypeOfDrink == null) {
        break missingId;
      }

      id = R.id.view_menu_item_simple_group;
      ConstraintLayout viewMenuItemSimpleGroup = rootView.findViewById(id);
      if (viewMenuItemSimpleGroup == null) {
        break missingId;
      }

      id = R.id.view_menu_item_simple_group_text;
      TextView viewMenuItemSimpleGroupText = rootView.findViewById(id);
      if (viewMenuItemSimpleGroupText == null) {
        break missingId;
      }

      id = R.id.view_withdrawal;
      // Last lookup; reaching the return below means all 25 views were found.
      View viewWithdrawal = rootView.findViewById(id);
      if (viewWithdrawal == null) {
        break missingId;
      }

      // The root cast is the final check: a root that is not a LinearLayout throws
      // ClassCastException here, after all lookups have passed.
      return new LayoutBaseMenuItemAdapterBinding((LinearLayout) rootView, buttonAdd1, container1,
          flexBoxLabels, imageCountry, imageHeader, imageInfo, imageMeal, imageProhibitedMinors18,
          imageStarTag, imageTypeOfDrink, layoutCard, layoutHeader, layoutPrice1, layoutTag,
          textCountry, textDescription, textHeaderDescription, textHeaderTitle, textName,
          textRotationMessage, textTag, textTypeOfDrink, viewMenuItemSimpleGroup,
          viewMenuItemSimpleGroupText, viewWithdrawal);
    }
    // Only a break reaches here; getResourceName turns the int ID into its package:type/entry name
    // for the message, for example ending in id/text_tag when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
