/*
 * Binds the activity_pinpad_chargeback layout to eight typed view fields: a nested
 * ConstraintLayout, four Dropdown views, a button and two TextViews. The inflate methods build the
 * tree and pass its root to bind, which either finds every ID or throws, and only then calls the
 * private constructor; the finished object is immutable.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.components.buttons.PelvifenCustomerSolidButton;
import com.pelvifen.features.payments.features.checkout.pinpad.chargeback.components.dropdown.Dropdown;

public final class ActivityPinpadChargebackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Distinct from the root, which is also a ConstraintLayout; a view with R.id.constraintLayout3
   * must exist somewhere in the tree, or the ID must be the root's own.
   */
  @NonNull
  public final ConstraintLayout constraintLayout3;

  /**
   * The four Dropdown fields map to the IDs dropdown_1 through dropdown_4 and are checked in that
   * order, so if dropdown_2 and dropdown_4 are both absent, the exception names dropdown_2.
   */
  @NonNull
  public final Dropdown dropdown1;

  @NonNull
  public final Dropdown dropdown2;

  @NonNull
  public final Dropdown dropdown3;

  @NonNull
  public final Dropdown dropdown4;

  @NonNull
  public final PelvifenCustomerSolidButton pinpadChargebackButton;

  @NonNull
  public final TextView pinpadChargebackDescription;

  @NonNull
  public final TextView pinpadChargebackTitle;

  private ActivityPinpadChargebackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout3, @NonNull Dropdown dropdown1,
      @NonNull Dropdown dropdown2, @NonNull Dropdown dropdown3, @NonNull Dropdown dropdown4,
      @NonNull PelvifenCustomerSolidButton pinpadChargebackButton,
      @NonNull TextView pinpadChargebackDescription, @NonNull TextView pinpadChargebackTitle) {
    this.rootView = rootView;
    this.constraintLayout3 = constraintLayout3;
    this.dropdown1 = dropdown1;
    this.dropdown2 = dropdown2;
    this.dropdown3 = dropdown3;
    this.dropdown4 = dropdown4;
    this.pinpadChargebackButton = pinpadChargebackButton;
    this.pinpadChargebackDescription = pinpadChargebackDescription;
    this.pinpadChargebackTitle = pinpadChargebackTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's XML layout parameters are dropped.
   */
  @NonNull
  public static ActivityPinpadChargebackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since the root is added with
   * parent.addView after being inflated with attachToRoot false.
   */
  @NonNull
  public static ActivityPinpadChargebackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pinpad_chargeback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPinpadChargebackBinding bind(@NonNull View rootView) {
    int id;
    // A failed null check breaks out of this block to the throw below, with id still holding the
    // ID that was not found.
    missingId: {
      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = rootView.findViewById(id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.dropdown_1;
      Dropdown dropdown1 = rootView.findViewById(id);
      if (dropdown1 == null) {
        break missingId;
      }

      id = R.id.dropdown_2;
      Dropdown dropdown2 = rootView.findViewById(id);
      if (dropdown2 == null) {
        break missingId;
      }

      id = R.id.dropdown_3;
      Dropdown dropdown3 = rootView.findViewById(id);
      if (dropdown3 == null) {
        break missingId;
      }

      id = R.id.dropdown_4;
      Dropdown dropdown4 = rootView.findViewById(id);
      if (dropdown4 == null) {
        break missingId;
      }

      id = R.id.pinpad_chargeback_button;
      PelvifenCustomerSolidButton pinpadChargebackButton = rootView.findViewById(id);
      if (pinpadChargebackButton == null) {
        break missingId;
      }

      id = R.id.pinpad_chargeback_description;
      TextView pinpadChargebackDescription = rootView.findViewById(id);
      if (pinpadChargebackDescription == null) {
        break missingId;
      }

      id = R.id.pinpad_chargeback_title;
      TextView pinpadChargebackTitle = rootView.findViewById(id);
      if (pinpadChargebackTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's top element is not a
      // ConstraintLayout, even after all eight IDs were found.
      return new ActivityPinpadChargebackBinding((ConstraintLayout) rootView, constraintLayout3,
          dropdown1, dropdown2, dropdown3, dropdown4, pinpadChargebackButton,
          pinpadChargebackDescription, pinpadChargebackTitle);
    }
    // The message carries the full resource name from getResourceName rather than the integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
