/*
 * Gives typed access to the views of the activity_payment_api layout: eight required children plus
 * the ConstraintLayout root. inflate builds the tree and passes the root to bind. bind looks up
 * each child by id in a fixed order and throws a NullPointerException naming the first one absent.
 * Only a full set of views reaches the private constructor, which stores them in final fields.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.components.text.PelvifenTextView;

public final class ActivityPaymentApiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Unlike a binding whose container is its root, this container is a LinearLayoutCompat found
   * under R.id.container inside the root.
   */
  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final PelvifenTextView loadingMessage;

  @NonNull
  public final ProgressBar paymentProgressBar;

  @NonNull
  public final AppCompatImageView textPelvifenExperience;

  @NonNull
  public final TextView textMain;

  /**
   * textMain and textSecondary are typed TextView, so TextView or any of its subclasses is
   * accepted under those ids.
   */
  @NonNull
  public final TextView textSecondary;

  private ActivityPaymentApiBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat container, @NonNull ImageView imageArrow,
      @NonNull ImageView imageLogo, @NonNull PelvifenTextView loadingMessage,
      @NonNull ProgressBar paymentProgressBar, @NonNull AppCompatImageView textPelvifenExperience,
      @NonNull TextView textMain, @NonNull TextView textSecondary) {
    this.rootView = rootView;
    this.container = container;
    this.imageArrow = imageArrow;
    this.imageLogo = imageLogo;
    this.loadingMessage = loadingMessage;
    this.paymentProgressBar = paymentProgressBar;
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
  public static ActivityPaymentApiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentApiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root; parent, if given, only supplies
    // its layout params.
    View root = inflater.inflate(R.layout.activity_payment_api, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here, and a later
      // failure in bind still leaves the root added.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentApiBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported.
    int id;
    // A null lookup breaks to the error code after the block; reaching the return proves all eight
    // views exist.
    missingId: {
      id = R.id.container;
      // The assignment casts the result, so a view that is not a LinearLayoutCompat throws
      // ClassCastException, not the missing-view error.
      LinearLayoutCompat container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.image_arrow;
      ImageView imageArrow = rootView.findViewById(id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.image_logo;
      ImageView imageLogo = rootView.findViewById(id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.loading_message;
      PelvifenTextView loadingMessage = rootView.findViewById(id);
      if (loadingMessage == null) {
        break missingId;
      }

      id = R.id.payment_progress_bar;
      ProgressBar paymentProgressBar = rootView.findViewById(id);
      if (paymentProgressBar == null) {
        break missingId;
      }

      id = R.id.text_pelvifen_experience;
      // A view under text_pelvifen_experience must be an AppCompatImageView, or this assignment
      // throws ClassCastException.
      AppCompatImageView textPelvifenExperience = rootView.findViewById(id);
      if (textPelvifenExperience == null) {
        break missingId;
      }

      id = R.id.text_main;
      TextView textMain = rootView.findViewById(id);
      if (textMain == null) {
        break missingId;
      }

      id = R.id.text_secondary;
      TextView textSecondary = rootView.findViewById(id);
      if (textSecondary == null) {
        break missingId;
      }

      // The layout's top-level view must be a ConstraintLayout, or this cast throws
      // ClassCastException after all lookups pass.
      return new ActivityPaymentApiBinding((ConstraintLayout) rootView, container, imageArrow,
          imageLogo, loadingMessage, paymentProgressBar, textPelvifenExperience, textMain,
          textSecondary);
    }
    // With payment_progress_bar absent, for example, id stops at that lookup and the message ends
    // in id/payment_progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
