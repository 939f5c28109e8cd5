/*
 * Binds the fragment_client_identification_conclusion layout, a ConstraintLayout root that holds a
 * title, two bottom text views and a new-order button. bind uses the root itself as the
 * clPaymentResult section instead of looking it up, then finds the four children by ID; both
 * inflate overloads end in bind.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

public final class FragmentClientIdentificationConclusionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object that getRoot returns, so a change made through either reference
   * affects the one view.
   */
  @NonNull
  public final ConstraintLayout clPaymentResult;

  @NonNull
  public final TextView clientIdentificationResultBottomMessage;

  @NonNull
  public final TextView clientIdentificationResultBottomValue;

  @NonNull
  public final Button clientIdentificationResultNewOrder;

  @NonNull
  public final TextView clientIdentificationResultTitle;

  private FragmentClientIdentificationConclusionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPaymentResult,
      @NonNull TextView clientIdentificationResultBottomMessage,
      @NonNull TextView clientIdentificationResultBottomValue,
      @NonNull Button clientIdentificationResultNewOrder,
      @NonNull TextView clientIdentificationResultTitle) {
    this.rootView = rootView;
    this.clPaymentResult = clPaymentResult;
    this.clientIdentificationResultBottomMessage = clientIdentificationResultBottomMessage;
    this.clientIdentificationResultBottomValue = clientIdentificationResultBottomValue;
    this.clientIdentificationResultNewOrder = clientIdentificationResultNewOrder;
    this.clientIdentificationResultTitle = clientIdentificationResultTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClientIdentificationConclusionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no layout parameters from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClientIdentificationConclusionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attachToParent true with a null parent fails
    // with NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_client_identification_conclusion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClientIdentificationConclusionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException at once, before any missing-ID check; no ID lookup is done for this
      // field.
      ConstraintLayout clPaymentResult = (ConstraintLayout) rootView;

      id = R.id.client_identification_result_bottom_message;
      TextView clientIdentificationResultBottomMessage = rootView.findViewById(id);
      if (clientIdentificationResultBottomMessage == null) {
        break missingId;
      }

      id = R.id.client_identification_result_bottom_value;
      TextView clientIdentificationResultBottomValue = rootView.findViewById(id);
      if (clientIdentificationResultBottomValue == null) {
        break missingId;
      }

      id = R.id.client_identification_result_new_order;
      Button clientIdentificationResultNewOrder = rootView.findViewById(id);
      if (clientIdentificationResultNewOrder == null) {
        break missingId;
      }

      id = R.id.client_identification_result_title;
      TextView clientIdentificationResultTitle = rootView.findViewById(id);
      if (clientIdentificationResultTitle == null) {
        break missingId;
      }

      return new FragmentClientIdentificationConclusionBinding((ConstraintLayout) rootView,
          clPaymentResult, clientIdentificationResultBottomMessage,
          clientIdentificationResultBottomValue, clientIdentificationResultNewOrder,
          clientIdentificationResultTitle);
    }
    // Example: with client_identification_result_new_order absent, the two bottom text views
    // resolve, the block is left at the third check, the title is never looked up and the message
    // names the button's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
