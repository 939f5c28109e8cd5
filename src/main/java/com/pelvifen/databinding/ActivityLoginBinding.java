/*
 * Gives typed access to the views of the activity_login layout, so callers need no id lookups of
 * their own. Either inflate overload builds the view tree and passes its root to bind. bind looks
 * up eleven required children by id in a fixed order, stops at the first one that is absent, and
 * calls the private constructor only when all are found. The fields are final, so a binding stays
 * tied to the one tree it was built from.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.components.buttons.PelvifenCustomerSolidButton;
import com.suke.widget.SwitchButton;

/**
 * Instances come only from bind because the constructor is private, so every field is non-null
 * once an instance exists.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Private so the root is reached only through getRoot, which narrows ViewBinding's View return
   * type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etLoginLogin;

  @NonNull
  public final EditText etLoginPassword;

  @NonNull
  public final ImageView imageWaves;

  @NonNull
  public final ImageView imgConfig;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final ImageView showPass;

  @NonNull
  public final SwitchButton switchButtonSeller;

  @NonNull
  public final AppCompatButton tvInstallAppLogin;

  @NonNull
  public final AppCompatButton tvLoginDemo;

  @NonNull
  public final TextView tvLoginInc;

  @NonNull
  public final PelvifenCustomerSolidButton tvLoginLogin;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etLoginLogin,
      @NonNull EditText etLoginPassword, @NonNull ImageView imageWaves,
      @NonNull ImageView imgConfig, @NonNull LinearLayout linearLayout3,
      @NonNull ImageView showPass, @NonNull SwitchButton switchButtonSeller,
      @NonNull AppCompatButton tvInstallAppLogin, @NonNull AppCompatButton tvLoginDemo,
      @NonNull TextView tvLoginInc, @NonNull PelvifenCustomerSolidButton tvLoginLogin) {
    // No checks happen here; bind has already confirmed each argument is non-null.
    this.rootView = rootView;
    this.etLoginLogin = etLoginLogin;
    this.etLoginPassword = etLoginPassword;
    this.imageWaves = imageWaves;
    this.imgConfig = imgConfig;
    this.linearLayout3 = linearLayout3;
    this.showPass = showPass;
    this.switchButtonSeller = switchButtonSeller;
    this.tvInstallAppLogin = tvInstallAppLogin;
    this.tvLoginDemo = tvLoginDemo;
    this.tvLoginInc = tvLoginInc;
    this.tvLoginLogin = tvLoginLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent for the root's layout params, while
    // attaching is left to the check below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    // bind runs after the add, so if it throws, the root stays inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported.
    int id;
    // Any null lookup breaks out of this block to the error code below, and reaching the return
    // means all eleven views exist. The label shares the name missingId with the String after the
    // block, which Java allows because labels and variables use separate namespaces.
    missingId: {
      id = R.id.et_login_login;
      // findViewById searches rootView and its descendants. The assignment casts the result, so a
      // view of another class under this id throws ClassCastException, not the missing-view error.
      EditText etLoginLogin = rootView.findViewById(id);
      if (etLoginLogin == null) {
        break missingId;
      }

      id = R.id.et_login_password;
      EditText etLoginPassword = rootView.findViewById(id);
      if (etLoginPassword == null) {
        break missingId;
      }

      id = R.id.image_waves;
      ImageView imageWaves = rootView.findViewById(id);
      if (imageWaves == null) {
        break missingId;
      }

      id = R.id.img_config;
      ImageView imgConfig = rootView.findViewById(id);
      if (imgConfig == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = rootView.findViewById(id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.show_pass;
      ImageView showPass = rootView.findViewById(id);
      if (showPass == null) {
        break missingId;
      }

      id = R.id.switch_button_seller;
      SwitchButton switchButtonSeller = rootView.findViewById(id);
      if (switchButtonSeller == null) {
        break missingId;
      }

      id = R.id.tv_install_app_login;
      AppCompatButton tvInstallAppLogin = rootView.findViewById(id);
      if (tvInstallAppLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_demo;
      AppCompatButton tvLoginDemo = rootView.findViewById(id);
      if (tvLoginDemo == null) {
        break missingId;
      }

      id = R.id.tv_login_inc;
      TextView tvLoginInc = rootView.findViewById(id);
      if (tvLoginInc == null) {
        break missingId;
      }

      id = R.id.tv_login_login;
      PelvifenCustomerSolidButton tvLoginLogin = rootView.findViewById(id);
      if (tvLoginLogin == null) {
        break missingId;
      }

      // The layout's top-level view must be a ConstraintLayout; any other root throws
      // ClassCastException here, after every lookup has passed.
      return new ActivityLoginBinding((ConstraintLayout) rootView, etLoginLogin, etLoginPassword,
          imageWaves, imgConfig, linearLayout3, showPass, switchButtonSeller, tvInstallAppLogin,
          tvLoginDemo, tvLoginInc, tvLoginLogin);
    }
    // Every break follows its own assignment, so id is the lookup that failed. getResourceName
    // turns it into a readable name; with tv_login_demo absent, for example, the message ends in
    // id/tv_login_demo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
