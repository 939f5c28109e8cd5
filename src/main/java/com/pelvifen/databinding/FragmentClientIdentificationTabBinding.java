/*
 * Connects the client identification tab layout to typed fields for the input wrapper, its edit
 * text and the title. Both inflate overloads end in bind(), which looks up three ids in turn and
 * throws on the first one absent, so a returned binding has every field set.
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

/**
 * Binding for fragment_client_identification_tab: a title and the tab number field inside its
 * TextInputLayout. Every view is required.
 */
public final class FragmentClientIdentificationTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The TextInputLayout wrapper carries the hint and error text, while the typed text lives in
   * clientIdentificationTabName.
   */
  @NonNull
  public final TextInputLayout clientIdentificationTabHint;

  @NonNull
  public final TextInputEditText clientIdentificationTabName;

  @NonNull
  public final TextView clientIdentificationTabTitle;

  /**
   * Only bind() calls this, after all three lookups found their views.
   */
  private FragmentClientIdentificationTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout clientIdentificationTabHint,
      @NonNull TextInputEditText clientIdentificationTabName,
      @NonNull TextView clientIdentificationTabTitle) {
    this.rootView = rootView;
    this.clientIdentificationTabHint = clientIdentificationTabHint;
    this.clientIdentificationTabName = clientIdentificationTabName;
    this.clientIdentificationTabTitle = clientIdentificationTabTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClientIdentificationTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Adding to parent here rather than through inflate(..., true) keeps the inflated layout, not
   * parent, as the view passed to bind().
   */
  @NonNull
  public static FragmentClientIdentificationTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done here, and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_client_identification_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClientIdentificationTabBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run hint, name, then title. For example, with only the title missing, the first two
    // succeed and the error names client_identification_tab_title.
    missingId: {
      id = R.id.client_identification_tab_hint;
      TextInputLayout clientIdentificationTabHint = rootView.findViewById(id);
      if (clientIdentificationTabHint == null) {
        break missingId;
      }

      id = R.id.client_identification_tab_name;
      TextInputEditText clientIdentificationTabName = rootView.findViewById(id);
      if (clientIdentificationTabName == null) {
        break missingId;
      }

      id = R.id.client_identification_tab_title;
      TextView clientIdentificationTabTitle = rootView.findViewById(id);
      if (clientIdentificationTabTitle == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ConstraintLayout throws
      // ClassCastException only after all three ids were found.
      return new FragmentClientIdentificationTabBinding((ConstraintLayout) rootView,
          clientIdentificationTabHint, clientIdentificationTabName, clientIdentificationTabTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
