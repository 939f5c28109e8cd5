/*
 * Binds the views of the dialog_login_configuration layout to typed fields, so callers reach its
 * two buttons, image button, two text inputs and four text views without repeating lookups. Either
 * inflate path builds the view tree and passes its root to bind. bind looks up each required id in
 * a fixed order and constructs the object only once every lookup has returned a view. The result
 * holds no other state, and its fields never change after construction.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

public final class DialogLoginConfigurationBinding implements ViewBinding {
  /**
   * Root of the inflated tree, cast to LinearLayout in bind and returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bPopupConfigurationCancel;

  @NonNull
  public final Button bPopupConfigurationOk;

  @NonNull
  public final ImageButton bPopupConfigurationQrcode;

  @NonNull
  public final EditText etPopupConfigurationLogin;

  @NonNull
  public final EditText etPopupConfigurationPassword;

  @NonNull
  public final TextView tvPopupConfigurationIncorrect;

  @NonNull
  public final TextView tvPopupConfigurationPassword;

  @NonNull
  public final TextView tvPopupConfigurationTitle;

  @NonNull
  public final TextView tvPopupConfigurationUser;

  /**
   * Private, so instances come only from bind, and bind passes only views it found under rootView.
   */
  private DialogLoginConfigurationBinding(@NonNull LinearLayout rootView,
      @NonNull Button bPopupConfigurationCancel, @NonNull Button bPopupConfigurationOk,
      @NonNull ImageButton bPopupConfigurationQrcode, @NonNull EditText etPopupConfigurationLogin,
      @NonNull EditText etPopupConfigurationPassword,
      @NonNull TextView tvPopupConfigurationIncorrect,
      @NonNull TextView tvPopupConfigurationPassword, @NonNull TextView tvPopupConfigurationTitle,
      @NonNull TextView tvPopupConfigurationUser) {
    this.rootView = rootView;
    this.bPopupConfigurationCancel = bPopupConfigurationCancel;
    this.bPopupConfigurationOk = bPopupConfigurationOk;
    this.bPopupConfigurationQrcode = bPopupConfigurationQrcode;
    this.etPopupConfigurationLogin = etPopupConfigurationLogin;
    this.etPopupConfigurationPassword = etPopupConfigurationPassword;
    this.tvPopupConfigurationIncorrect = tvPopupConfigurationIncorrect;
    this.tvPopupConfigurationPassword = tvPopupConfigurationPassword;
    this.tvPopupConfigurationTitle = tvPopupConfigurationTitle;
    this.tvPopupConfigurationUser = tvPopupConfigurationUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so the inflater uses parent only to build layout params;
    // the addView below does any attaching. A caller passing true must also pass a non-null
    // parent, since parent is dereferenced directly.
    View root = inflater.inflate(R.layout.dialog_login_configuration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginConfigurationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The order of lookups decides which id is reported when several views are absent: if both the
    // ok button and the title text view are missing, id still holds R.id.b_popup_configuration_ok
    // when the block is left, so that name is the one in the exception.
    missingId: {
      id = R.id.b_popup_configuration_cancel;
      Button bPopupConfigurationCancel = rootView.findViewById(id);
      if (bPopupConfigurationCancel == null) {
        break missingId;
      }

      id = R.id.b_popup_configuration_ok;
      Button bPopupConfigurationOk = rootView.findViewById(id);
      if (bPopupConfigurationOk == null) {
        break missingId;
      }

      id = R.id.b_popup_configuration_qrcode;
      ImageButton bPopupConfigurationQrcode = rootView.findViewById(id);
      if (bPopupConfigurationQrcode == null) {
        break missingId;
      }

      id = R.id.et_popup_configuration_login;
      EditText etPopupConfigurationLogin = rootView.findViewById(id);
      if (etPopupConfigurationLogin == null) {
        break missingId;
      }

      id = R.id.et_popup_configuration_password;
      EditText etPopupConfigurationPassword = rootView.findViewById(id);
      if (etPopupConfigurationPassword == null) {
        break missingId;
      }

      id = R.id.tv_popup_configuration_incorrect;
      TextView tvPopupConfigurationIncorrect = rootView.findViewById(id);
      if (tvPopupConfigurationIncorrect == null) {
        break missingId;
      }

      id = R.id.tv_popup_configuration_password;
      TextView tvPopupConfigurationPassword = rootView.findViewById(id);
      if (tvPopupConfigurationPassword == null) {
        break missingId;
      }

      id = R.id.tv_popup_configuration_title;
      TextView tvPopupConfigurationTitle = rootView.findViewById(id);
      if (tvPopupConfigurationTitle == null) {
        break missingId;
      }

      id = R.id.tv_popup_configuration_user;
      TextView tvPopupConfigurationUser = rootView.findViewById(id);
      if (tvPopupConfigurationUser == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast assumes the layout's root element
      // is a LinearLayout; any other root type throws ClassCastException here instead of the
      // NullPointerException below.
      return new DialogLoginConfigurationBinding((LinearLayout) rootView, bPopupConfigurationCancel,
          bPopupConfigurationOk, bPopupConfigurationQrcode, etPopupConfigurationLogin,
          etPopupConfigurationPassword, tvPopupConfigurationIncorrect, tvPopupConfigurationPassword,
          tvPopupConfigurationTitle, tvPopupConfigurationUser);
    }
    // getResourceName turns the numeric id held at the break into its full package:type/entry
    // name, so the error names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
