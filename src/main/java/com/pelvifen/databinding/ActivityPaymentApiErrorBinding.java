/*
 * Gives typed access to the views of the activity_payment_api_error layout: eight required
 * children plus the ConstraintLayout root. The inflate overloads build the tree and pass its root
 * to bind. bind checks each child by id in declaration order and throws a NullPointerException
 * naming the first one it cannot find. Only a complete set reaches the private constructor, so
 * every public field of an instance is non-null.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.components.buttons.PelvifenCustomerSolidButton;
import com.pelvifen.components.buttons.PelvifenCustomerStrokeButton;
import com.pelvifen.components.text.PelvifenTextView;

/**
 * The constructor is private, so bind is the only way to get an instance.
 */
public final class ActivityPaymentApiErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PelvifenCustomerStrokeButton buttonChangePayment;

  @NonNull
  public final PelvifenCustomerSolidButton buttonTryAgain;

  /**
   * A ConstraintLayout nested inside the root, found by id and separate from rootView.
   */
  @NonNull
  public final ConstraintLayout containerMain;

  @NonNull
  public final ImageView imageStatusPayment;

  @NonNull
  public final TextView textCountdown;

  @NonNull
  public final AppCompatImageView textPelvifenExperience;

  @NonNull
  public final PelvifenTextView textMain;

  @NonNull
  public final PelvifenTextView textSecondary;

  private ActivityPaymentApiErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull PelvifenCustomerStrokeButton buttonChangePayment,
      @NonNull PelvifenCustomerSolidButton buttonTryAgain,
      @NonNull ConstraintLayout containerMain, @NonNull ImageView imageStatusPayment,
      @NonNull TextView textCountdown, @NonNull AppCompatImageView textPelvifenExperience,
      @NonNull PelvifenTextView textMain, @NonNull PelvifenTextView textSecondary) {
    this.rootView = rootView;
    this.buttonChangePayment = buttonChangePayment;
    this.buttonTryAgain = buttonTryAgain;
    this.containerMain = containerMain;
    this.imageStatusPayment = imageStatusPayment;
    this.textCountdown = textCountdown;
    this.textPelvifenExperience = textPelvifenExperience;
    this.textMain = textMain;
    this.textSecondary = textSecondary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentApiErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is inflated unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentApiErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; parent, when given, still provides the root's
    // layout params.
    View root = inflater.inflate(R.layout.activity_payment_api_error, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here, and the root
      // stays attached if bind then fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentApiErrorBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported.
    int id;
    // Any null lookup breaks to the error code after this block; id then still holds the id of
    // that failed lookup.
    missingId: {
      id = R.id.button_change_payment;
      // The view must really be a PelvifenCustomerStrokeButton. A different class under this id
      // throws ClassCastException instead of the missing-view error.
      PelvifenCustomerStrokeButton buttonChangePayment = rootView.findViewById(id);
      if (buttonChangePayment == null) {
        break missingId;
      }

      id = R.id.button_try_again;
      // The solid button here and the stroke button above are different classes, so swapping them
      // in the layout throws ClassCastException at the first of the two lookups.
      PelvifenCustomerSolidButton buttonTryAgain = rootView.findViewById(id);
      if (buttonTryAgain == null) {
        break missingId;
      }

      id = R.id.container_main;
      ConstraintLayout containerMain = rootView.findViewById(id);
      if (containerMain == null) {
        break missingId;
      }

      id = R.id.image_status_payment;
      ImageView imageStatusPayment = rootView.findViewById(id);
      if (imageStatusPayment == null) {
        break missingId;
      }

      // textCountdown is a plain TextView here, while text_main and text_secondary must be
      // PelvifenTextView instances in this layout.
      id = R.id.text_countdown;
      TextView textCountdown = rootView.findViewById(id);
      if (textCountdown == null) {
        break missingId;
      }

      id = R.id.text_pelvifen_experience;
      // Under this id the layout needs an image view, AppCompatImageView or a subclass, whatever
      // the id says about text.
      AppCompatImageView textPelvifenExperience = rootView.findViewById(id);
      if (textPelvifenExperience == null) {
        break missingId;
      }

      id = R.id.text_main;
      PelvifenTextView textMain = rootView.findViewById(id);
      if (textMain == null) {
        break missingId;
      }

      id = R.id.text_secondary;
      PelvifenTextView textSecondary = rootView.findViewById(id);
      if (textSecondary == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout at the top of the layout and throws ClassCastException
      // otherwise, after every lookup has passed.
      return new ActivityPaymentApiErrorBinding((ConstraintLayout) rootView, buttonChangePayment,
          buttonTryAgain, containerMain, imageStatusPayment, textCountdown, textPelvifenExperience,
          textMain, textSecondary);
    }
    // With button_try_again absent, for example, the first lookup succeeds, id stays at
    // R.id.button_try_again, and the message ends in id/button_try_again.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
