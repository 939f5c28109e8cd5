/*
 * Binds the payments conclusion layout to six typed child views. Either inflate overload builds
 * the tree from R.layout.activity_payments_conclusion and hands its root to bind. bind requires
 * every child and throws a NullPointerException naming the first ID it cannot find. getRoot
 * returns that root as a ConstraintLayout.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.features.actionbar.bar.ActionBar;

public final class ActivityPaymentsConclusionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBar actionbarActivityPaymentsConclusion;

  @NonNull
  public final Button paymentsConclusionButton;

  @NonNull
  public final ImageView paymentsConclusionImage;

  @NonNull
  public final TextView paymentsConclusionMessage;

  @NonNull
  public final TextView paymentsConclusionTitle;

  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * Only bind calls this, and only after all six lookups have returned non-null views.
   */
  private ActivityPaymentsConclusionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBar actionbarActivityPaymentsConclusion,
      @NonNull Button paymentsConclusionButton, @NonNull ImageView paymentsConclusionImage,
      @NonNull TextView paymentsConclusionMessage, @NonNull TextView paymentsConclusionTitle,
      @NonNull RelativeLayout relativeLayout) {
    this.rootView = rootView;
    this.actionbarActivityPaymentsConclusion = actionbarActivityPaymentsConclusion;
    this.paymentsConclusionButton = paymentsConclusionButton;
    this.paymentsConclusionImage = paymentsConclusionImage;
    this.paymentsConclusionMessage = paymentsConclusionMessage;
    this.paymentsConclusionTitle = paymentsConclusionTitle;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentsConclusionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentsConclusionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_payments_conclusion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentsConclusionBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the return and leaves id set to the lookup that failed. For
    // example, if the title is missing, the four views before it have been found and id is
    // R.id.payments_conclusion_title.
    missingId: {
      id = R.id.actionbar_activity_payments_conclusion;
      ActionBar actionbarActivityPaymentsConclusion = rootView.findViewById(id);
      if (actionbarActivityPaymentsConclusion == null) {
        break missingId;
      }

      id = R.id.payments_conclusion_button;
      Button paymentsConclusionButton = rootView.findViewById(id);
      if (paymentsConclusionButton == null) {
        break missingId;
      }

      id = R.id.payments_conclusion_image;
      ImageView paymentsConclusionImage = rootView.findViewById(id);
      if (paymentsConclusionImage == null) {
        break missingId;
      }

      id = R.id.payments_conclusion_message;
      TextView paymentsConclusionMessage = rootView.findViewById(id);
      if (paymentsConclusionMessage == null) {
        break missingId;
      }

      id = R.id.payments_conclusion_title;
      TextView paymentsConclusionTitle = rootView.findViewById(id);
      if (paymentsConclusionTitle == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException if the root is any other type, even
      // though every child was found.
      return new ActivityPaymentsConclusionBinding((ConstraintLayout) rootView,
          actionbarActivityPaymentsConclusion, paymentsConclusionButton, paymentsConclusionImage,
          paymentsConclusionMessage, paymentsConclusionTitle, relativeLayout);
    }
    // Converts the stored integer ID into its package:type/entry resource name, so the exception
    // text identifies the missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
