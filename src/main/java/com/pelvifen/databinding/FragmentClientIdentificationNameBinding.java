/*
 * Binds the fragment_client_identification_name layout, a ConstraintLayout root with a title
 * TextView and a Material TextInputLayout and TextInputEditText. inflate builds the tree and
 * passes it to bind, which looks up the three children in order and builds the binding only when
 * all are found.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelvifen.R;

public final class FragmentClientIdentificationNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextInputLayout, so the layout must declare that class or a subclass at this ID; the
   * edit text is reached through its own field, not through this one.
   */
  @NonNull
  public final TextInputLayout clientIdentificationNameHint;

  @NonNull
  public final TextInputEditText clientIdentificationNameName;

  @NonNull
  public final TextView clientIdentificationNameTitle;

  private FragmentClientIdentificationNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout clientIdentificationNameHint,
      @NonNull TextInputEditText clientIdentificationNameName,
      @NonNull TextView clientIdentificationNameTitle) {
    this.rootView = rootView;
    this.clientIdentificationNameHint = clientIdentificationNameHint;
    this.clientIdentificationNameName = clientIdentificationNameName;
    this.clientIdentificationNameTitle = clientIdentificationNameTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClientIdentificationNameBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClientIdentificationNameBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters; if attachToParent is true, parent must be
    // non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_client_identification_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClientIdentificationNameBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    missingId: {
      id = R.id.client_identification_name_hint;
      TextInputLayout clientIdentificationNameHint = rootView.findViewById(id);
      if (clientIdentificationNameHint == null) {
        break missingId;
      }

      id = R.id.client_identification_name_name;
      // The hint lookup comes first, so a layout missing both the hint and this edit text reports
      // only the hint ID.
      TextInputEditText clientIdentificationNameName = rootView.findViewById(id);
      if (clientIdentificationNameName == null) {
        break missingId;
      }

      id = R.id.client_identification_name_title;
      TextView clientIdentificationNameTitle = rootView.findViewById(id);
      if (clientIdentificationNameTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all three lookups, so a root of another class throws
      // ClassCastException only after every child has been found.
      return new FragmentClientIdentificationNameBinding((ConstraintLayout) rootView,
          clientIdentificationNameHint, clientIdentificationNameName,
          clientIdentificationNameTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
