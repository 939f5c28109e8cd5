/*
 * Binds the checkout-password print error screen, a retry button, two images and two texts on a
 * ConstraintLayout root, to typed final fields. Both inflate overloads inflate the layout detached
 * and then pass it to bind. Bind checks each of the five child ids in turn. It either builds the
 * binding with all views present or throws naming the first one absent.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.components.buttons.PelvifenCustomerSolidButton;
import com.pelvifen.components.text.PelvifenTextView;

public final class ActivityErrorPrintCheckoutPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PelvifenCustomerSolidButton btnTryAgain;

  /**
   * Looked up under the pelvifen_experience id, the one snake_case id among this class's otherwise
   * camelCase ids.
   */
  @NonNull
  public final AppCompatImageView pelvifenExperience;

  @NonNull
  public final AppCompatImageView ivAlert;

  @NonNull
  public final PelvifenTextView tvAttention;

  @NonNull
  public final PelvifenTextView tvDescription;

  /**
   * Private and assigned positionally; pelvifenExperience and ivAlert share a type, so bind must
   * pass them in this order or they would be silently exchanged.
   */
  private ActivityErrorPrintCheckoutPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull PelvifenCustomerSolidButton btnTryAgain, @NonNull AppCompatImageView pelvifenExperience,
      @NonNull AppCompatImageView ivAlert, @NonNull PelvifenTextView tvAttention,
      @NonNull PelvifenTextView tvDescription) {
    this.rootView = rootView;
    this.btnTryAgain = btnTryAgain;
    this.pelvifenExperience = pelvifenExperience;
    this.ivAlert = ivAlert;
    this.tvAttention = tvAttention;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityErrorPrintCheckoutPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityErrorPrintCheckoutPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater; the addView below does it only on request, and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_error_print_checkout_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityErrorPrintCheckoutPasswordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The order here decides which view is reported, e.g. with pelvifen_experience and ivAlert
    // both absent, the message names pelvifen_experience.
    missingId: {
      id = R.id.btnTryAgain;
      PelvifenCustomerSolidButton btnTryAgain = rootView.findViewById(id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.pelvifen_experience;
      AppCompatImageView pelvifenExperience = rootView.findViewById(id);
      if (pelvifenExperience == null) {
        break missingId;
      }

      id = R.id.ivAlert;
      AppCompatImageView ivAlert = rootView.findViewById(id);
      if (ivAlert == null) {
        break missingId;
      }

      id = R.id.tvAttention;
      PelvifenTextView tvAttention = rootView.findViewById(id);
      if (tvAttention == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      PelvifenTextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivityErrorPrintCheckoutPasswordBinding((ConstraintLayout) rootView, btnTryAgain,
          pelvifenExperience, ivAlert, tvAttention, tvDescription);
    }
    // Resolves the numeric id still held in id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
