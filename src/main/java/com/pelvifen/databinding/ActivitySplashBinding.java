/*
 * Turns the activity_splash layout into a holder of typed, non-null references to its eight child
 * views and its ConstraintLayout root. Both inflate overloads produce the root view and pass it to
 * bind. bind resolves every id in a fixed order and then constructs the instance, and the private
 * constructor can be reached no other way. A binding therefore never has a null field. A layout
 * without one of the ids throws a NullPointerException that names it.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.components.buttons.PelvifenCustomerSolidButton;
import com.pelvifen.components.text.PelvifenTextView;
import com.pelvifen.features.splash.CustomImageView;

public final class ActivitySplashBinding implements ViewBinding {
  /**
   * Layout root; bind casts whatever view it is given to ConstraintLayout, so only a layout with
   * that root type can be bound.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imagePelvifenExperience;

  @NonNull
  public final ImageView splashBackground;

  @NonNull
  public final ImageView splashBackgroundFilter;

  @NonNull
  public final ConstraintLayout splashConfig;

  @NonNull
  public final LinearLayout splashLanguages;

  @NonNull
  public final CustomImageView splashLogo;

  @NonNull
  public final PelvifenCustomerSolidButton splashStartButton;

  @NonNull
  public final PelvifenTextView splashWelcomeMessage;

  /**
   * Stores the references bind has already checked; no lookup or validation happens here.
   */
  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imagePelvifenExperience, @NonNull ImageView splashBackground,
      @NonNull ImageView splashBackgroundFilter, @NonNull ConstraintLayout splashConfig,
      @NonNull LinearLayout splashLanguages, @NonNull CustomImageView splashLogo,
      @NonNull PelvifenCustomerSolidButton splashStartButton,
      @NonNull PelvifenTextView splashWelcomeMessage) {
    this.rootView = rootView;
    this.imagePelvifenExperience = imagePelvifenExperience;
    this.splashBackground = splashBackground;
    this.splashBackgroundFilter = splashBackgroundFilter;
    this.splashConfig = splashConfig;
    this.splashLanguages = splashLanguages;
    this.splashLogo = splashLogo;
    this.splashStartButton = splashStartButton;
    this.splashWelcomeMessage = splashWelcomeMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent means no layout params are generated for the root and nothing is attached; the
   * caller must add getRoot() to a hierarchy.
   */
  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root; a non-null parent
    // only supplies layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    // A true attachToParent needs a non-null parent; addView on null throws a NullPointerException
    // and no binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block
    // and is reported by its resource name.
    int id;
    missingId: {
      // Each lookup searches rootView and everything under it and casts the result to the local's
      // type. splashLogo, for instance, must be a CustomImageView or its assignment throws
      // ClassCastException.
      id = R.id.image_pelvifen_experience;
      ImageView imagePelvifenExperience = rootView.findViewById(id);
      if (imagePelvifenExperience == null) {
        break missingId;
      }

      id = R.id.splash_background;
      ImageView splashBackground = rootView.findViewById(id);
      if (splashBackground == null) {
        break missingId;
      }

      id = R.id.splash_background_filter;
      ImageView splashBackgroundFilter = rootView.findViewById(id);
      if (splashBackgroundFilter == null) {
        break missingId;
      }

      id = R.id.splash_config;
      ConstraintLayout splashConfig = rootView.findViewById(id);
      if (splashConfig == null) {
        break missingId;
      }

      id = R.id.splash_languages;
      LinearLayout splashLanguages = rootView.findViewById(id);
      if (splashLanguages == null) {
        break missingId;
      }

      id = R.id.splash_logo;
      CustomImageView splashLogo = rootView.findViewById(id);
      if (splashLogo == null) {
        break missingId;
      }

      id = R.id.splash_start_button;
      PelvifenCustomerSolidButton splashStartButton = rootView.findViewById(id);
      if (splashStartButton == null) {
        break missingId;
      }

      id = R.id.splash_welcome_message;
      PelvifenTextView splashWelcomeMessage = rootView.findViewById(id);
      if (splashWelcomeMessage == null) {
        break missingId;
      }

      // Only reached with all eight views present; the root cast fails with ClassCastException for
      // any non-ConstraintLayout view.
      return new ActivitySplashBinding((ConstraintLayout) rootView, imagePelvifenExperience,
          splashBackground, splashBackgroundFilter, splashConfig, splashLanguages, splashLogo,
          splashStartButton, splashWelcomeMessage);
    }
    // id is still the id whose lookup returned null. For example, if splash_config is the first
    // absent view, the three before it were found, the four after it are skipped, and its resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
