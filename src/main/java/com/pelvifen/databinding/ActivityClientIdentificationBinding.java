/*
 * Wraps the client identification screen's layout so callers reach its action bar, solid button
 * and relative layout through typed final fields instead of repeated id lookups. Both inflate
 * overloads end in bind, which resolves each view once under the root and either builds the
 * binding or throws. As a result, every instance holds non-null views. The binding keeps no state
 * beyond those references and the root.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.components.buttons.PelvifenCustomerSolidButton;
import com.pelvifen.features.actionbar.bar.ActionBar;

public final class ActivityClientIdentificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBar actionbarActivityClientIdentification;

  @NonNull
  public final PelvifenCustomerSolidButton clientIdentificationButton;

  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityClientIdentificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBar actionbarActivityClientIdentification,
      @NonNull PelvifenCustomerSolidButton clientIdentificationButton,
      @NonNull RelativeLayout relativeLayout) {
    this.rootView = rootView;
    this.actionbarActivityClientIdentification = actionbarActivityClientIdentification;
    this.clientIdentificationButton = clientIdentificationButton;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClientIdentificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached
    // until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClientIdentificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so attaching is done only by the explicit addView below,
    // while a given parent still supplies layout params. A true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_client_identification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClientIdentificationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Views are checked in a fixed order and id always holds the one last tried, so the message
    // below names exactly that view even if later ones are also absent.
    missingId: {
      id = R.id.actionbar_activity_client_identification;
      ActionBar actionbarActivityClientIdentification = rootView.findViewById(id);
      if (actionbarActivityClientIdentification == null) {
        break missingId;
      }

      id = R.id.client_identification_button;
      PelvifenCustomerSolidButton clientIdentificationButton = rootView.findViewById(id);
      if (clientIdentificationButton == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a ConstraintLayout.
      return new ActivityClientIdentificationBinding((ConstraintLayout) rootView,
          actionbarActivityClientIdentification, clientIdentificationButton, relativeLayout);
    }
    // getResourceName yields the full name in package:id/entry form, so if only the button is
    // absent the message ends with its client_identification_button entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
