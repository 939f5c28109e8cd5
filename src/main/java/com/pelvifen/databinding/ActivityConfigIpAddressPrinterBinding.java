/*
 * Binds the printer IP configuration screen, an action bar, an IP input field, a test-print
 * button, a progress bar, success and error groups with icons, and several texts, to typed final
 * fields on a ConstraintLayout root. The inflate overloads create the root detached and pass it to
 * bind. Bind resolves the thirteen child views in a fixed order. It returns a fully populated
 * binding or throws with the resource name of the first id it could not find. No field is ever
 * reassigned, so each view reference lives as long as the binding.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.pelvifen.R;
import com.pelvifen.components.text.PelvifenTextView;
import com.pelvifen.features.actionbar.bar.ActionBar;

public final class ActivityConfigIpAddressPrinterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBar actionbar;

  @NonNull
  public final AppCompatButton btnTestPrint;

  /**
   * A Material TextInputEditText, so text is read through getText() like any EditText.
   */
  @NonNull
  public final TextInputEditText etIpAddress;

  @NonNull
  public final AppCompatImageView ivError;

  @NonNull
  public final AppCompatImageView ivSuccess;

  /**
   * The error group is a LinearLayoutCompat while llSuccess is a plain LinearLayout, so code
   * treating both alike must use their shared LinearLayout-level API.
   */
  @NonNull
  public final LinearLayoutCompat llError;

  @NonNull
  public final LinearLayout llSuccess;

  @NonNull
  public final ProgressBar pbCheckConnection;

  @NonNull
  public final PelvifenTextView tvError;

  @NonNull
  public final PelvifenTextView tvPrinterDescription;

  @NonNull
  public final PelvifenTextView tvPrinterSteps;

  @NonNull
  public final PelvifenTextView tvPrinterTitle;

  /**
   * A plain View under the input, typed only as View.
   */
  @NonNull
  public final View vInputError;

  /**
   * Private and filled positionally from bind, whose argument order must follow these parameters;
   * several share a type, so a swap would not be caught by the compiler.
   */
  private ActivityConfigIpAddressPrinterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBar actionbar, @NonNull AppCompatButton btnTestPrint,
      @NonNull TextInputEditText etIpAddress, @NonNull AppCompatImageView ivError,
      @NonNull AppCompatImageView ivSuccess, @NonNull LinearLayoutCompat llError,
      @NonNull LinearLayout llSuccess, @NonNull ProgressBar pbCheckConnection,
      @NonNull PelvifenTextView tvError, @NonNull PelvifenTextView tvPrinterDescription,
      @NonNull PelvifenTextView tvPrinterSteps, @NonNull PelvifenTextView tvPrinterTitle,
      @NonNull View vInputError) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.btnTestPrint = btnTestPrint;
    this.etIpAddress = etIpAddress;
    this.ivError = ivError;
    this.ivSuccess = ivSuccess;
    this.llError = llError;
    this.llSuccess = llSuccess;
    this.pbCheckConnection = pbCheckConnection;
    this.tvError = tvError;
    this.tvPrinterDescription = tvPrinterDescription;
    this.tvPrinterSteps = tvPrinterSteps;
    this.tvPrinterTitle = tvPrinterTitle;
    this.vInputError = vInputError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigIpAddressPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfigIpAddressPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; attaching happens below only for attachToParent true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_config_ip_address_printer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfigIpAddressPrinterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups go in field order from actionbar to vInputError, updating id before each so a
    // failure reports the exact view.
    missingId: {
      id = R.id.actionbar;
      ActionBar actionbar = rootView.findViewById(id);
      if (actionbar == null) {
        break missingId;
      }

      id = R.id.btnTestPrint;
      AppCompatButton btnTestPrint = rootView.findViewById(id);
      if (btnTestPrint == null) {
        break missingId;
      }

      id = R.id.etIpAddress;
      // A view of a different class under this id makes the generic findViewById result fail its
      // cast here with ClassCastException, not the missing-view exception.
      TextInputEditText etIpAddress = rootView.findViewById(id);
      if (etIpAddress == null) {
        break missingId;
      }

      id = R.id.ivError;
      AppCompatImageView ivError = rootView.findViewById(id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.ivSuccess;
      AppCompatImageView ivSuccess = rootView.findViewById(id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = R.id.llError;
      LinearLayoutCompat llError = rootView.findViewById(id);
      if (llError == null) {
        break missingId;
      }

      id = R.id.llSuccess;
      LinearLayout llSuccess = rootView.findViewById(id);
      if (llSuccess == null) {
        break missingId;
      }

      id = R.id.pbCheckConnection;
      ProgressBar pbCheckConnection = rootView.findViewById(id);
      if (pbCheckConnection == null) {
        break missingId;
      }

      id = R.id.tvError;
      PelvifenTextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvPrinterDescription;
      PelvifenTextView tvPrinterDescription = rootView.findViewById(id);
      if (tvPrinterDescription == null) {
        break missingId;
      }

      id = R.id.tvPrinterSteps;
      PelvifenTextView tvPrinterSteps = rootView.findViewById(id);
      if (tvPrinterSteps == null) {
        break missingId;
      }

      id = R.id.tvPrinterTitle;
      PelvifenTextView tvPrinterTitle = rootView.findViewById(id);
      if (tvPrinterTitle == null) {
        break missingId;
      }

      id = R.id.vInputError;
      View vInputError = rootView.findViewById(id);
      if (vInputError == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed, and the cast needs a ConstraintLayout
      // root.
      return new ActivityConfigIpAddressPrinterBinding((ConstraintLayout) rootView, actionbar,
          btnTestPrint, etIpAddress, ivError, ivSuccess, llError, llSuccess, pbCheckConnection,
          tvError, tvPrinterDescription, tvPrinterSteps, tvPrinterTitle, vInputError);
    }
    // If both ivError and tvError are absent, ivError is checked first and is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
