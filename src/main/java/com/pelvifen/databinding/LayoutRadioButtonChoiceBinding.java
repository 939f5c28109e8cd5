/*
 * Binds layout_radio_button_choice, a LinearLayout root holding LinearLayouts, TextViews and a
 * RoundRectCornerImageView, to typed fields. ivPhoto and tvChoiceDescription are looked up without
 * a check and may be null, so the binding succeeds whether or not the inflated layout contains
 * them. bind resolves the views in field order and throws on the first required ID that is absent.
 * Otherwise it returns a new instance holding all ten references.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.features.orderdialog.views.RoundRectCornerImageView;

public final class LayoutRadioButtonChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Null when the inflated layout has no iv_photo view, so callers must check it before use.
   */
  @Nullable
  public final RoundRectCornerImageView ivPhoto;

  @NonNull
  public final LinearLayout llBgChoice;

  @NonNull
  public final LinearLayout llChoicePrice;

  @NonNull
  public final LinearLayout llRadioButton;

  @NonNull
  public final LinearLayout llSelected;

  /**
   * May be null for the same reason as ivPhoto. No exception is raised when tv_choice_description
   * is absent.
   */
  @Nullable
  public final TextView tvChoiceDescription;

  @NonNull
  public final TextView tvChoiceName;

  @NonNull
  public final TextView tvChoicePrice;

  @NonNull
  public final TextView tvPlus;

  @NonNull
  public final TextView tvSign;

  private LayoutRadioButtonChoiceBinding(@NonNull LinearLayout rootView,
      @Nullable RoundRectCornerImageView ivPhoto, @NonNull LinearLayout llBgChoice,
      @NonNull LinearLayout llChoicePrice, @NonNull LinearLayout llRadioButton,
      @NonNull LinearLayout llSelected, @Nullable TextView tvChoiceDescription,
      @NonNull TextView tvChoiceName, @NonNull TextView tvChoicePrice, @NonNull TextView tvPlus,
      @NonNull TextView tvSign) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.llBgChoice = llBgChoice;
    this.llChoicePrice = llChoicePrice;
    this.llRadioButton = llRadioButton;
    this.llSelected = llSelected;
    this.tvChoiceDescription = tvChoiceDescription;
    this.tvChoiceName = tvChoiceName;
    this.tvChoicePrice = tvChoicePrice;
    this.tvPlus = tvPlus;
    this.tvSign = tvSign;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRadioButtonChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRadioButtonChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params. addView below
    // attaches only when asked, and it then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_radio_button_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRadioButtonChoiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Optional view: not present in every layout variant
      RoundRectCornerImageView ivPhoto = rootView.findViewById(R.id.iv_photo);

      // id is assigned only for required lookups, and the optional iv_photo lookup above leaves it
      // untouched. This is harmless because every break is preceded by an assignment.
      id = R.id.ll_bg_choice;
      LinearLayout llBgChoice = rootView.findViewById(id);
      if (llBgChoice == null) {
        break missingId;
      }

      id = R.id.ll_choice_price;
      LinearLayout llChoicePrice = rootView.findViewById(id);
      if (llChoicePrice == null) {
        break missingId;
      }

      id = R.id.ll_radio_button;
      LinearLayout llRadioButton = rootView.findViewById(id);
      if (llRadioButton == null) {
        break missingId;
      }

      id = R.id.ll_selected;
      LinearLayout llSelected = rootView.findViewById(id);
      if (llSelected == null) {
        break missingId;
      }

      // No id assignment and no null check here, so a missing tv_choice_description yields a null
      // field instead of a break. The order of the required lookups around it is unchanged.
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

      id = R.id.tv_plus;
      TextView tvPlus = rootView.findViewById(id);
      if (tvPlus == null) {
        break missingId;
      }

      id = R.id.tv_sign;
      TextView tvSign = rootView.findViewById(id);
      if (tvSign == null) {
        break missingId;
      }

      // Both nullable references pass straight through, so the instance may hold null in exactly
      // those two fields and nowhere else.
      return new LayoutRadioButtonChoiceBinding((LinearLayout) rootView, ivPhoto, llBgChoice,
          llChoicePrice, llRadioButton, llSelected, tvChoiceDescription, tvChoiceName,
          tvChoicePrice, tvPlus, tvSign);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
