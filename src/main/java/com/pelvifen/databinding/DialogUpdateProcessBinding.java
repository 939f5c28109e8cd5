/*
 * Binds the dialog_update_process layout, whose root is a LinearLayoutCompat, to typed references
 * for its buttons, icons, text views and nested ConstraintLayout sections. Both inflate overloads
 * end in bind, which resolves all seventeen child IDs and only then calls the private constructor,
 * so a binding never exists with some references unset. The ten text fields are PelvifenTextView
 * and both buttons are PelvifenCustomerSolidButton, so the layout must declare those classes or
 * subclasses at these IDs. Each binding only holds references to views inside the inflated tree.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.components.buttons.PelvifenCustomerSolidButton;
import com.pelvifen.components.text.PelvifenTextView;

/**
 * All eighteen fields are final and are set once in the private constructor, which is reached only
 * from bind, so every instance has each reference non-null.
 */
public final class DialogUpdateProcessBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final PelvifenCustomerSolidButton buttonIGotIt;

  @NonNull
  public final PelvifenCustomerSolidButton buttonUpdate;

  @NonNull
  public final ConstraintLayout headerInformationVersion;

  @NonNull
  public final ImageView icInstallationSuccess;

  @NonNull
  public final ImageView icUpdate;

  @NonNull
  public final ConstraintLayout layoutLockInstalled;

  @NonNull
  public final PelvifenTextView tvCurrentVersion;

  @NonNull
  public final PelvifenTextView tvInstallationSuccess;

  @NonNull
  public final PelvifenTextView tvInstallationSuccessDescription;

  @NonNull
  public final PelvifenTextView tvLastUpdateDate;

  @NonNull
  public final PelvifenTextView tvLastUpdateLabel;

  @NonNull
  public final PelvifenTextView tvSkip;

  @NonNull
  public final PelvifenTextView tvUpdateAvailable;

  @NonNull
  public final PelvifenTextView tvUpdateAvailableDescription;

  @NonNull
  public final PelvifenTextView tvUpdateAvailableVersion;

  @NonNull
  public final PelvifenTextView tvYourVersionLabel;

  @NonNull
  public final ConstraintLayout updateProcess;

  /**
   * Ten parameters share the PelvifenTextView type, so swapping two arguments at the call in bind
   * still compiles but binds the wrong views; the order here must match the argument list there.
   */
  private DialogUpdateProcessBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull PelvifenCustomerSolidButton buttonIGotIt,
      @NonNull PelvifenCustomerSolidButton buttonUpdate,
      @NonNull ConstraintLayout headerInformationVersion, @NonNull ImageView icInstallationSuccess,
      @NonNull ImageView icUpdate, @NonNull ConstraintLayout layoutLockInstalled,
      @NonNull PelvifenTextView tvCurrentVersion, @NonNull PelvifenTextView tvInstallationSuccess,
      @NonNull PelvifenTextView tvInstallationSuccessDescription,
      @NonNull PelvifenTextView tvLastUpdateDate, @NonNull PelvifenTextView tvLastUpdateLabel,
      @NonNull PelvifenTextView tvSkip, @NonNull PelvifenTextView tvUpdateAvailable,
      @NonNull PelvifenTextView tvUpdateAvailableDescription,
      @NonNull PelvifenTextView tvUpdateAvailableVersion, @NonNull PelvifenTextView tvYourVersionLabel,
      @NonNull ConstraintLayout updateProcess) {
    this.rootView = rootView;
    this.buttonIGotIt = buttonIGotIt;
    this.buttonUpdate = buttonUpdate;
    this.headerInformationVersion = headerInformationVersion;
    this.icInstallationSuccess = icInstallationSuccess;
    this.icUpdate = icUpdate;
    this.layoutLockInstalled = layoutLockInstalled;
    this.tvCurrentVersion = tvCurrentVersion;
    this.tvInstallationSuccess = tvInstallationSuccess;
    this.tvInstallationSuccessDescription = tvInstallationSuccessDescription;
    this.tvLastUpdateDate = tvLastUpdateDate;
    this.tvLastUpdateLabel = tvLastUpdateLabel;
    this.tvSkip = tvSkip;
    this.tvUpdateAvailable = tvUpdateAvailable;
    this.tvUpdateAvailableDescription = tvUpdateAvailableDescription;
    this.tvUpdateAvailableVersion = tvUpdateAvailableVersion;
    this.tvYourVersionLabel = tvYourVersionLabel;
    this.updateProcess = updateProcess;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    // Returns the LinearLayoutCompat that bind cast from its argument; this is the view to attach
    // or display, and the public fields all point to views found within it.
    return rootView;
  }

  @NonNull
  public static DialogUpdateProcessBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root gets no layout parameters
    // from a parent and is in no view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given it only supplies layout parameters here, and attaching is done
    // separately so that bind runs the same way in both cases; attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_update_process, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in a fixed order and stop at the first missing ID. Later views are never
   * checked, so the error names only one ID even when several are absent. If a found view is not
   * the declared class, for example a plain TextView where a PelvifenTextView is expected,
   * ClassCastException is thrown at that lookup.
   */
  @NonNull
  public static DialogUpdateProcessBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    missingId: {
      id = R.id.button_i_got_it;
      PelvifenCustomerSolidButton buttonIGotIt = rootView.findViewById(id);
      if (buttonIGotIt == null) {
        break missingId;
      }

      id = R.id.button_update;
      PelvifenCustomerSolidButton buttonUpdate = rootView.findViewById(id);
      if (buttonUpdate == null) {
        break missingId;
      }

      id = R.id.header_information_version;
      ConstraintLayout headerInformationVersion = rootView.findViewById(id);
      if (headerInformationVersion == null) {
        break missingId;
      }

      id = R.id.ic_installation_success;
      ImageView icInstallationSuccess = rootView.findViewById(id);
      if (icInstallationSuccess == null) {
        break missingId;
      }

      id = R.id.ic_update;
      ImageView icUpdate = rootView.findViewById(id);
      if (icUpdate == null) {
        break missingId;
      }

      id = R.id.layout_lock_installed;
      ConstraintLayout layoutLockInstalled = rootView.findViewById(id);
      if (layoutLockInstalled == null) {
        break missingId;
      }

      id = R.id.tv_current_version;
      PelvifenTextView tvCurrentVersion = rootView.findViewById(id);
      if (tvCurrentVersion == null) {
        break missingId;
      }

      id = R.id.tv_installation_success;
      PelvifenTextView tvInstallationSuccess = rootView.findViewById(id);
      if (tvInstallationSuccess == null) {
        break missingId;
      }

      id = R.id.tv_installation_success_description;
      PelvifenTextView tvInstallationSuccessDescription = rootView.findViewById(id);
      if (tvInstallationSuccessDescription == null) {
        break missingId;
      }

      id = R.id.tv_last_update_date;
      PelvifenTextView tvLastUpdateDate = rootView.findViewById(id);
      if (tvLastUpdateDate == null) {
        break missingId;
      }

      id = R.id.tv_last_update_label;
      PelvifenTextView tvLastUpdateLabel = rootView.findViewById(id);
      if (tvLastUpdateLabel == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      PelvifenTextView tvSkip = rootView.findViewById(id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tv_update_available;
      PelvifenTextView tvUpdateAvailable = rootView.findViewById(id);
      if (tvUpdateAvailable == null) {
        break missingId;
      }

      id = R.id.tv_update_available_description;
      PelvifenTextView tvUpdateAvailableDescription = rootView.findViewById(id);
      if (tvUpdateAvailableDescription == null) {
        break missingId;
      }

      id = R.id.tv_update_available_version;
      PelvifenTextView tvUpdateAvailableVersion = rootView.findViewById(id);
      if (tvUpdateAvailableVersion == null) {
        break missingId;
      }

      id = R.id.tv_your_version_label;
      PelvifenTextView tvYourVersionLabel = rootView.findViewById(id);
      if (tvYourVersionLabel == null) {
        break missingId;
      }

      id = R.id.update_process;
      ConstraintLayout updateProcess = rootView.findViewById(id);
      if (updateProcess == null) {
        break missingId;
      }

      // The root cast runs only after all seventeen lookups succeed, so a root of another class
      // that still contains every ID fails here with ClassCastException rather than with the
      // missing-ID error.
      return new DialogUpdateProcessBinding((LinearLayoutCompat) rootView, buttonIGotIt,
          buttonUpdate, headerInformationVersion, icInstallationSuccess, icUpdate,
          layoutLockInstalled, tvCurrentVersion, tvInstallationSuccess,
          tvInstallationSuccessDescription, tvLastUpdateDate, tvLastUpdateLabel, tvSkip,
          tvUpdateAvailable, tvUpdateAvailableDescription, tvUpdateAvailableVersion,
          tvYourVersionLabel, updateProcess);
    }
    // id holds the value assigned just before the failed lookup, which Java's definite-assignment
    // rules accept because every break follows an assignment; for example, an absent tv_skip
    // yields a message naming it in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
