/*
 * Binds the view_horizontal_update_banner layout to typed fields. inflate turns the layout
 * resource into a view tree, attaches it to a parent only through an explicit addView, and passes
 * the root to bind. bind resolves six views by id in a fixed order and stops at the first one
 * missing, throwing with that id's resource name. Otherwise it hands all six, with the
 * ConstraintLayout root, to the private constructor. A built binding therefore has every field set
 * and non-null, and it holds only these references.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.components.text.PelvifenTextView;

/**
 * Binding for view_horizontal_update_banner: an update button, an icon, three PelvifenTextView
 * labels and a nested layout with the id constraintLayout.
 */
public final class ViewHorizontalUpdateBannerBinding implements ViewBinding {
  /**
   * The inflated root; constraintLayout below is a separate view found under it by id, unless the
   * root itself carries that id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnUpdateNow;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView icUpdateBanner;

  @NonNull
  public final PelvifenTextView tvUpdateAvailable;

  @NonNull
  public final PelvifenTextView tvUpdateAvailableDescription;

  @NonNull
  public final PelvifenTextView tvUpdateVersion;

  /**
   * Private, so instances come only from bind, after every lookup has returned a view.
   */
  private ViewHorizontalUpdateBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnUpdateNow, @NonNull ConstraintLayout constraintLayout,
      @NonNull ImageView icUpdateBanner, @NonNull PelvifenTextView tvUpdateAvailable,
      @NonNull PelvifenTextView tvUpdateAvailableDescription,
      @NonNull PelvifenTextView tvUpdateVersion) {
    this.rootView = rootView;
    this.btnUpdateNow = btnUpdateNow;
    this.constraintLayout = constraintLayout;
    this.icUpdateBanner = icUpdateBanner;
    this.tvUpdateAvailable = tvUpdateAvailable;
    this.tvUpdateAvailableDescription = tvUpdateAvailableDescription;
    this.tvUpdateVersion = tvUpdateVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHorizontalUpdateBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHorizontalUpdateBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, is used for the root's layout params only; attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.view_horizontal_update_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHorizontalUpdateBannerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups stop at the first null. Example: if btn_update_now is present but constraintLayout
    // is not, id is left as R.id.constraintLayout and the message names it, and the four later
    // views are never looked up.
    missingId: {
      id = R.id.btn_update_now;
      Button btnUpdateNow = rootView.findViewById(id);
      if (btnUpdateNow == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.ic_update_banner;
      ImageView icUpdateBanner = rootView.findViewById(id);
      if (icUpdateBanner == null) {
        break missingId;
      }

      id = R.id.tv_update_available;
      // A view with this id but of a class other than PelvifenTextView fails the implied cast with
      // ClassCastException.
      PelvifenTextView tvUpdateAvailable = rootView.findViewById(id);
      if (tvUpdateAvailable == null) {
        break missingId;
      }

      id = R.id.tv_update_available_description;
      PelvifenTextView tvUpdateAvailableDescription = rootView.findViewById(id);
      if (tvUpdateAvailableDescription == null) {
        break missingId;
      }

      id = R.id.tv_update_version;
      PelvifenTextView tvUpdateVersion = rootView.findViewById(id);
      if (tvUpdateVersion == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups, so a root of another
      // type throws ClassCastException only when every id was found.
      return new ViewHorizontalUpdateBannerBinding((ConstraintLayout) rootView, btnUpdateNow,
          constraintLayout, icUpdateBanner, tvUpdateAvailable, tvUpdateAvailableDescription,
          tvUpdateVersion);
    }
    // Reached only by break; getResourceName maps the int id to its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
