/*
 * Binds the views of R.layout.dialog_harmonization to typed fields under a LinearLayout root. The
 * two inflate overloads load the layout and pass its root to bind, and bind can also be called on
 * a root inflated elsewhere. bind checks fifteen of the sixteen child views and throws on the
 * first one missing. ll_description_harmonization is looked up without a check, so its field is
 * the only one that may be null. Instances hold only final references, set once in the private
 * constructor.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.core.kenburnsview.KenBurnsView;
import com.pelvifen.features.harmonization.HarmonizationScroll;

public final class DialogHarmonizationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HarmonizationScroll harmonizationScroll;

  @NonNull
  public final ImageView imPhotoHarmonization;

  @NonNull
  public final ImageView imPhotoMealHarmonization;

  @NonNull
  public final KenBurnsView kbvBgHarmonization;

  /**
   * May be null, because bind stores whatever findViewById returns for this id without checking
   * it; code using it must test for null first.
   */
  @Nullable
  public final LinearLayout llDescriptionHarmonization;

  @NonNull
  public final LinearLayout llNoButtonHarmonization;

  @NonNull
  public final LinearLayout llPhotoHarmonization;

  @NonNull
  public final LinearLayout llYesButtonHarmonization;

  @NonNull
  public final RelativeLayout rlBgHarmonization;

  @NonNull
  public final TextView tvCifraoHarmonization;

  @NonNull
  public final TextView tvDescriptionHarmonization;

  @NonNull
  public final TextView tvNoButtonHarmonization;

  @NonNull
  public final TextView tvPriceHarmonization;

  @NonNull
  public final TextView tvShowMore;

  @NonNull
  public final TextView tvTitleHarmonization;

  @NonNull
  public final TextView tvYesButtonHarmonization;

  /**
   * Accepts a null llDescriptionHarmonization; bind has checked every other argument before this
   * runs.
   */
  private DialogHarmonizationBinding(@NonNull LinearLayout rootView,
      @NonNull HarmonizationScroll harmonizationScroll, @NonNull ImageView imPhotoHarmonization,
      @NonNull ImageView imPhotoMealHarmonization, @NonNull KenBurnsView kbvBgHarmonization,
      @Nullable LinearLayout llDescriptionHarmonization,
      @NonNull LinearLayout llNoButtonHarmonization, @NonNull LinearLayout llPhotoHarmonization,
      @NonNull LinearLayout llYesButtonHarmonization, @NonNull RelativeLayout rlBgHarmonization,
      @NonNull TextView tvCifraoHarmonization, @NonNull TextView tvDescriptionHarmonization,
      @NonNull TextView tvNoButtonHarmonization, @NonNull TextView tvPriceHarmonization,
      @NonNull TextView tvShowMore, @NonNull TextView tvTitleHarmonization,
      @NonNull TextView tvYesButtonHarmonization) {
    this.rootView = rootView;
    this.harmonizationScroll = harmonizationScroll;
    this.imPhotoHarmonization = imPhotoHarmonization;
    this.imPhotoMealHarmonization = imPhotoMealHarmonization;
    this.kbvBgHarmonization = kbvBgHarmonization;
    this.llDescriptionHarmonization = llDescriptionHarmonization;
    this.llNoButtonHarmonization = llNoButtonHarmonization;
    this.llPhotoHarmonization = llPhotoHarmonization;
    this.llYesButtonHarmonization = llYesButtonHarmonization;
    this.rlBgHarmonization = rlBgHarmonization;
    this.tvCifraoHarmonization = tvCifraoHarmonization;
    this.tvDescriptionHarmonization = tvDescriptionHarmonization;
    this.tvNoButtonHarmonization = tvNoButtonHarmonization;
    this.tvPriceHarmonization = tvPriceHarmonization;
    this.tvShowMore = tvShowMore;
    this.tvTitleHarmonization = tvTitleHarmonization;
    this.tvYesButtonHarmonization = tvYesButtonHarmonization;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHarmonizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHarmonizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root, which bind needs; a given
    // parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.dialog_harmonization, parent, false);
    // Callers passing attachToParent true must also pass a non-null parent, as addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHarmonizationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // id is set before each checked lookup, so a break leaves the failing view's id in it.
    // Example: if kbv_bg_harmonization is missing after the first three views were found, id holds
    // R.id.kbv_bg_harmonization when the block is left, and its name goes into the error.
    missingId: {
      id = R.id.harmonization_scroll;
      HarmonizationScroll harmonizationScroll = rootView.findViewById(id);
      if (harmonizationScroll == null) {
        break missingId;
      }

      id = R.id.im_photo_harmonization;
      ImageView imPhotoHarmonization = rootView.findViewById(id);
      if (imPhotoHarmonization == null) {
        break missingId;
      }

      id = R.id.im_photo_meal_harmonization;
      ImageView imPhotoMealHarmonization = rootView.findViewById(id);
      if (imPhotoMealHarmonization == null) {
        break missingId;
      }

      id = R.id.kbv_bg_harmonization;
      KenBurnsView kbvBgHarmonization = rootView.findViewById(id);
      if (kbvBgHarmonization == null) {
        break missingId;
      }

      // This lookup neither sets id nor breaks, so a layout without ll_description_harmonization
      // still binds, with the field null. If a later view is missing, id is overwritten before
      // that check, so the error still names the right view.
      LinearLayout llDescriptionHarmonization = rootView.findViewById(R.id.ll_description_harmonization);

      id = R.id.ll_no_button_harmonization;
      LinearLayout llNoButtonHarmonization = rootView.findViewById(id);
      if (llNoButtonHarmonization == null) {
        break missingId;
      }

      id = R.id.ll_photo_harmonization;
      LinearLayout llPhotoHarmonization = rootView.findViewById(id);
      if (llPhotoHarmonization == null) {
        break missingId;
      }

      id = R.id.ll_yes_button_harmonization;
      LinearLayout llYesButtonHarmonization = rootView.findViewById(id);
      if (llYesButtonHarmonization == null) {
        break missingId;
      }

      id = R.id.rl_bg_harmonization;
      RelativeLayout rlBgHarmonization = rootView.findViewById(id);
      if (rlBgHarmonization == null) {
        break missingId;
      }

      id = R.id.tv_cifrao_harmonization;
      TextView tvCifraoHarmonization = rootView.findViewById(id);
      if (tvCifraoHarmonization == null) {
        break missingId;
      }

      id = R.id.tv_description_harmonization;
      TextView tvDescriptionHarmonization = rootView.findViewById(id);
      if (tvDescriptionHarmonization == null) {
        break missingId;
      }

      id = R.id.tv_no_button_harmonization;
      TextView tvNoButtonHarmonization = rootView.findViewById(id);
      if (tvNoButtonHarmonization == null) {
        break missingId;
      }

      id = R.id.tv_price_harmonization;
      TextView tvPriceHarmonization = rootView.findViewById(id);
      if (tvPriceHarmonization == null) {
        break missingId;
      }

      id = R.id.tv_show_more;
      TextView tvShowMore = rootView.findViewById(id);
      if (tvShowMore == null) {
        break missingId;
      }

      id = R.id.tv_title_harmonization;
      TextView tvTitleHarmonization = rootView.findViewById(id);
      if (tvTitleHarmonization == null) {
        break missingId;
      }

      id = R.id.tv_yes_button_harmonization;
      TextView tvYesButtonHarmonization = rootView.findViewById(id);
      if (tvYesButtonHarmonization == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a LinearLayout; any other type throws
      // ClassCastException here after all lookups passed.
      return new DialogHarmonizationBinding((LinearLayout) rootView, harmonizationScroll,
          imPhotoHarmonization, imPhotoMealHarmonization, kbvBgHarmonization,
          llDescriptionHarmonization, llNoButtonHarmonization, llPhotoHarmonization,
          llYesButtonHarmonization, rlBgHarmonization, tvCifraoHarmonization,
          tvDescriptionHarmonization, tvNoButtonHarmonization, tvPriceHarmonization, tvShowMore,
          tvTitleHarmonization, tvYesButtonHarmonization);
    }
    // getResourceName gives the package:type/entry form, such as com.pelvifen:id/tv_show_more, so
    // the message names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Every absent checked view ends here, so no binding is returned with null in a @NonNull
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
