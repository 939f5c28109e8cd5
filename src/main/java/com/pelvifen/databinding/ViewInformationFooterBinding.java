/*
 * Holds direct references to the footer layout's root and its seven text views, so callers can set
 * text without repeated lookups. Callers get an instance from an inflate overload, which inflates
 * the layout and passes the root to bind, or by calling bind on a view that already exists. bind
 * resolves every view by id and then either builds the object or throws, naming the first id it
 * could not find.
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

public final class ViewInformationFooterBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view that was passed to bind or
   * produced by inflate, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView informationFooterAppVersion;

  @NonNull
  public final TextView informationFooterAppVersionLabel;

  @NonNull
  public final TextView informationFooterLastDataUpdateLabel;

  @NonNull
  public final TextView informationFooterLastUpdate;

  @NonNull
  public final TextView informationFooterLockVersion;

  @NonNull
  public final TextView informationFooterLockVersionLabel;

  @NonNull
  public final TextView informationFooterUser;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null. The arguments are positional and all but the root are TextView, so swapping two would
   * still compile but send text to the wrong view.
   */
  private ViewInformationFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView informationFooterAppVersion,
      @NonNull TextView informationFooterAppVersionLabel,
      @NonNull TextView informationFooterLastDataUpdateLabel,
      @NonNull TextView informationFooterLastUpdate,
      @NonNull TextView informationFooterLockVersion,
      @NonNull TextView informationFooterLockVersionLabel, @NonNull TextView informationFooterUser) {
    this.rootView = rootView;
    this.informationFooterAppVersion = informationFooterAppVersion;
    this.informationFooterAppVersionLabel = informationFooterAppVersionLabel;
    this.informationFooterLastDataUpdateLabel = informationFooterLastDataUpdateLabel;
    this.informationFooterLastUpdate = informationFooterLastUpdate;
    this.informationFooterLockVersion = informationFooterLockVersion;
    this.informationFooterLockVersionLabel = informationFooterLockVersionLabel;
    this.informationFooterUser = informationFooterUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInformationFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is not attached and receives no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInformationFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, because passing true would return the parent
    // instead of the layout root; the parent is still passed so the root gets layout parameters
    // from it. Adding the view by hand afterwards keeps root pointing at the layout. A true flag
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_information_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInformationFooterBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    // A break out of this labelled block skips the return and reaches the throw below, with id
    // still set to the lookup that failed.
    missingId: {
      id = R.id.information_footer_app_version;
      TextView informationFooterAppVersion = rootView.findViewById(id);
      if (informationFooterAppVersion == null) {
        break missingId;
      }

      id = R.id.information_footer_app_version_label;
      TextView informationFooterAppVersionLabel = rootView.findViewById(id);
      if (informationFooterAppVersionLabel == null) {
        break missingId;
      }

      id = R.id.information_footer_last_data_update_label;
      TextView informationFooterLastDataUpdateLabel = rootView.findViewById(id);
      if (informationFooterLastDataUpdateLabel == null) {
        break missingId;
      }

      id = R.id.information_footer_last_update;
      TextView informationFooterLastUpdate = rootView.findViewById(id);
      if (informationFooterLastUpdate == null) {
        break missingId;
      }

      id = R.id.information_footer_lock_version;
      TextView informationFooterLockVersion = rootView.findViewById(id);
      if (informationFooterLockVersion == null) {
        break missingId;
      }

      id = R.id.information_footer_lock_version_label;
      TextView informationFooterLockVersionLabel = rootView.findViewById(id);
      if (informationFooterLockVersionLabel == null) {
        break missingId;
      }

      id = R.id.information_footer_user;
      TextView informationFooterUser = rootView.findViewById(id);
      if (informationFooterUser == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-view exception.
      return new ViewInformationFooterBinding((ConstraintLayout) rootView,
          informationFooterAppVersion, informationFooterAppVersionLabel,
          informationFooterLastDataUpdateLabel, informationFooterLastUpdate,
          informationFooterLockVersion, informationFooterLockVersionLabel, informationFooterUser);
    }
    // getResourceName returns the full package, type and entry name, so a missing user view is
    // reported with a name ending in id/information_footer_user.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
