/*
 * Binds a layout with a LinearLayout root and one required text view. inflate creates the tree,
 * optionally attaches it, and passes it to bind. bind either returns a binding holding both views
 * or throws naming the absent id.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

public final class LayoutObservationStepItemComboBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvStepItemComboObservation;

  /**
   * Private, so instances exist only through bind, which has already rejected a missing text view.
   */
  private LayoutObservationStepItemComboBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvStepItemComboObservation) {
    this.rootView = rootView;
    this.tvStepItemComboObservation = tvStepItemComboObservation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutObservationStepItemComboBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment. The caller decides later where getRoot()
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutObservationStepItemComboBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is always the inflated root. Attaching is then
    // done by hand, and it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_observation_step_item_combo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutObservationStepItemComboBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block routes a failed lookup to the throw below without reaching the
    // constructor.
    missingId: {
      id = R.id.tv_step_item_combo_observation;
      TextView tvStepItemComboObservation = rootView.findViewById(id);
      if (tvStepItemComboObservation == null) {
        break missingId;
      }

      // The cast to LinearLayout fails with ClassCastException if the layout root has another
      // type.
      return new LayoutObservationStepItemComboBinding((LinearLayout) rootView,
          tvStepItemComboObservation);
    }
    // id still holds the lookup that failed, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
