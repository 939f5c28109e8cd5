/*
 * Binds the combo screen's layout, a LinearLayout root holding two custom cards, a close icon and
 * its background, several holders, four text views and a shadow view, to typed final fields. Both
 * inflate overloads inflate the layout without attaching it and then hand the root to bind. Bind
 * looks up all twelve views in one pass. It constructs the binding only when all of them exist,
 * otherwise throwing with the name of the first missing id. Callers then read or change the views
 * through the fields and place getRoot() on screen.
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
import com.pelvifen.features.combo.CustomCardView;

public final class ActivityComboBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This card and cvConfirmButton use the app's CustomCardView, so the layout must declare that
   * exact type (or a subclass) under these ids.
   */
  @NonNull
  public final CustomCardView cardviewNextButton;

  @NonNull
  public final CustomCardView cvConfirmButton;

  @NonNull
  public final AppCompatImageView ivButtonCloseActivityCombo;

  @NonNull
  public final LinearLayout llBgCloseButtonActivityCombo;

  @NonNull
  public final LinearLayout llRightHolder;

  @NonNull
  public final LinearLayout overviewActCombo;

  @NonNull
  public final LinearLayout stepMenuActCombo;

  @NonNull
  public final TextView tvComboPrice;

  @NonNull
  public final TextView tvConfirmButton;

  @NonNull
  public final TextView tvNextButton;

  @NonNull
  public final TextView tvTitleActivityCombo;

  /**
   * Held as a plain View, so callers get only View methods here unless they cast it themselves.
   */
  @NonNull
  public final View viewShadow;

  /**
   * Private and assigned positionally, so the argument order in bind must match this parameter
   * list exactly; swapping two same-typed views would compile but wire the wrong widgets.
   */
  private ActivityComboBinding(@NonNull LinearLayout rootView,
      @NonNull CustomCardView cardviewNextButton, @NonNull CustomCardView cvConfirmButton,
      @NonNull AppCompatImageView ivButtonCloseActivityCombo,
      @NonNull LinearLayout llBgCloseButtonActivityCombo,
      @NonNull LinearLayout llRightHolder, @NonNull LinearLayout overviewActCombo,
      @NonNull LinearLayout stepMenuActCombo, @NonNull TextView tvComboPrice,
      @NonNull TextView tvConfirmButton, @NonNull TextView tvNextButton,
      @NonNull TextView tvTitleActivityCombo, @NonNull View viewShadow) {
    this.rootView = rootView;
    this.cardviewNextButton = cardviewNextButton;
    this.cvConfirmButton = cvConfirmButton;
    this.ivButtonCloseActivityCombo = ivButtonCloseActivityCombo;
    this.llBgCloseButtonActivityCombo = llBgCloseButtonActivityCombo;
    this.llRightHolder = llRightHolder;
    this.overviewActCombo = overviewActCombo;
    this.stepMenuActCombo = stepMenuActCombo;
    this.tvComboPrice = tvComboPrice;
    this.tvConfirmButton = tvConfirmButton;
    this.tvNextButton = tvNextButton;
    this.tvTitleActivityCombo = tvTitleActivityCombo;
    this.viewShadow = viewShadow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComboBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent layout params, e.g. for an activity's
    // setContentView(binding.getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComboBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so only the addView below attaches the root, and only when asked;
    // attachToParent true needs a non-null parent or addView fails.
    View root = inflater.inflate(R.layout.activity_combo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComboBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Checks run in field order from cardview_next_button to view_shadow, and id is updated before
    // each lookup so the failure path knows which one was missing.
    missingId: {
      id = R.id.cardview_next_button;
      // findViewById is generic, so a view of another type under this id throws ClassCastException
      // at this assignment instead of taking the missing-view path.
      CustomCardView cardviewNextButton = rootView.findViewById(id);
      if (cardviewNextButton == null) {
        break missingId;
      }

      id = R.id.cv_confirm_button;
      CustomCardView cvConfirmButton = rootView.findViewById(id);
      if (cvConfirmButton == null) {
        break missingId;
      }

      id = R.id.iv_button_close_activity_combo;
      AppCompatImageView ivButtonCloseActivityCombo = rootView.findViewById(id);
      if (ivButtonCloseActivityCombo == null) {
        break missingId;
      }

      id = R.id.ll_bg_close_button_activity_combo;
      LinearLayout llBgCloseButtonActivityCombo = rootView.findViewById(id);
      if (llBgCloseButtonActivityCombo == null) {
        break missingId;
      }

      id = R.id.ll_right_holder;
      LinearLayout llRightHolder = rootView.findViewById(id);
      if (llRightHolder == null) {
        break missingId;
      }

      id = R.id.overview_act_combo;
      LinearLayout overviewActCombo = rootView.findViewById(id);
      if (overviewActCombo == null) {
        break missingId;
      }

      id = R.id.step_menu_act_combo;
      LinearLayout stepMenuActCombo = rootView.findViewById(id);
      if (stepMenuActCombo == null) {
        break missingId;
      }

      id = R.id.tv_combo_price;
      TextView tvComboPrice = rootView.findViewById(id);
      if (tvComboPrice == null) {
        break missingId;
      }

      id = R.id.tv_confirm_button;
      TextView tvConfirmButton = rootView.findViewById(id);
      if (tvConfirmButton == null) {
        break missingId;
      }

      id = R.id.tv_next_button;
      TextView tvNextButton = rootView.findViewById(id);
      if (tvNextButton == null) {
        break missingId;
      }

      id = R.id.tv_title_activity_combo;
      TextView tvTitleActivityCombo = rootView.findViewById(id);
      if (tvTitleActivityCombo == null) {
        break missingId;
      }

      id = R.id.view_shadow;
      View viewShadow = rootView.findViewById(id);
      if (viewShadow == null) {
        break missingId;
      }

      // Casting the root requires the layout's top element to be a LinearLayout, matching
      // getRoot's return type.
      return new ActivityComboBinding((LinearLayout) rootView, cardviewNextButton, cvConfirmButton,
          ivButtonCloseActivityCombo, llBgCloseButtonActivityCombo, llRightHolder, overviewActCombo,
          stepMenuActCombo, tvComboPrice, tvConfirmButton, tvNextButton, tvTitleActivityCombo,
          viewShadow);
    }
    // Only the first absent view is reported; with both tv_confirm_button and tv_next_button
    // missing, the message names tv_confirm_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
