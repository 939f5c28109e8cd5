/*
 * Holds final references to the six required children of the advertisement layout, plus its
 * LinearLayout root. Both inflate overloads inflate the layout detached, add it to a parent only
 * when asked, and hand the root to bind; bind may also be called on a view that is already
 * inflated. bind checks each id in a fixed order and throws naming the first one not found, so a
 * constructed binding never holds a null field.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.components.buttons.PelvifenCustomerSolidButton;
import com.pelvifen.components.text.PelvifenTextView;

public final class AdvertisementViewBinding implements ViewBinding {
  /**
   * Same object bind received, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PelvifenCustomerSolidButton btnSeeMore;

  @NonNull
  public final ImageView ivInfoMainPhoto;

  @NonNull
  public final LinearLayout ltInfoMainBgInfo;

  @NonNull
  public final PelvifenTextView tvInfoMainDesc;

  @NonNull
  public final PelvifenTextView tvInfoMainTitle;

  @NonNull
  public final View viewShadow;

  private AdvertisementViewBinding(@NonNull LinearLayout rootView,
      @NonNull PelvifenCustomerSolidButton btnSeeMore, @NonNull ImageView ivInfoMainPhoto,
      @NonNull LinearLayout ltInfoMainBgInfo, @NonNull PelvifenTextView tvInfoMainDesc,
      @NonNull PelvifenTextView tvInfoMainTitle, @NonNull View viewShadow) {
    this.rootView = rootView;
    this.btnSeeMore = btnSeeMore;
    this.ivInfoMainPhoto = ivInfoMainPhoto;
    this.ltInfoMainBgInfo = ltInfoMainBgInfo;
    this.tvInfoMainDesc = tvInfoMainDesc;
    this.tvInfoMainTitle = tvInfoMainTitle;
    this.viewShadow = viewShadow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdvertisementViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no parent layout params to build, so the root element's
    // layout_ attributes go unapplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdvertisementViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root rather than the parent,
    // which is what bind needs; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.advertisement_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdvertisementViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // A null lookup jumps past the return to the throw with id still set; if iv_info_main_photo is
    // absent, the button found first is dropped and the error names iv_info_main_photo.
    missingId: {
      id = R.id.btnSeeMore;
      PelvifenCustomerSolidButton btnSeeMore = rootView.findViewById(id);
      if (btnSeeMore == null) {
        break missingId;
      }

      id = R.id.iv_info_main_photo;
      ImageView ivInfoMainPhoto = rootView.findViewById(id);
      if (ivInfoMainPhoto == null) {
        break missingId;
      }

      id = R.id.lt_info_main_bg_info;
      LinearLayout ltInfoMainBgInfo = rootView.findViewById(id);
      if (ltInfoMainBgInfo == null) {
        break missingId;
      }

      id = R.id.tv_info_main_desc;
      PelvifenTextView tvInfoMainDesc = rootView.findViewById(id);
      if (tvInfoMainDesc == null) {
        break missingId;
      }

      id = R.id.tv_info_main_title;
      PelvifenTextView tvInfoMainTitle = rootView.findViewById(id);
      if (tvInfoMainTitle == null) {
        break missingId;
      }

      id = R.id.view_shadow;
      View viewShadow = rootView.findViewById(id);
      if (viewShadow == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even when all six children
      // were found.
      return new AdvertisementViewBinding((LinearLayout) rootView, btnSeeMore, ivInfoMainPhoto,
          ltInfoMainBgInfo, tvInfoMainDesc, tvInfoMainTitle, viewShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
