/*
 * Exposes the three ImageViews with ids language_en, language_es and language_pt from the
 * widget_language_selector layout, inside a ConstraintLayout root. inflate builds the tree and
 * delegates to bind. bind looks up the three ids in that order and throws a NullPointerException
 * naming the first one it does not find. Any handling of clicks or selection is left to whoever
 * holds this binding.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

public final class WidgetLanguageSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView languageEn;

  @NonNull
  public final ImageView languageEs;

  @NonNull
  public final ImageView languagePt;

  private WidgetLanguageSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView languageEn, @NonNull ImageView languageEs, @NonNull ImageView languagePt) {
    this.rootView = rootView;
    this.languageEn = languageEn;
    this.languageEs = languageEs;
    this.languagePt = languagePt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLanguageSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLanguageSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the call return the layout root for bind; the parent, if given, only supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.widget_language_selector, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLanguageSelectorBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id of that view for the error message.
    int id;
    // If language_es is missing, language_pt is never searched and id holds R.id.language_es when
    // control reaches the throw.
    missingId: {
      id = R.id.language_en;
      ImageView languageEn = rootView.findViewById(id);
      if (languageEn == null) {
        break missingId;
      }

      id = R.id.language_es;
      ImageView languageEs = rootView.findViewById(id);
      if (languageEs == null) {
        break missingId;
      }

      id = R.id.language_pt;
      ImageView languagePt = rootView.findViewById(id);
      if (languagePt == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new WidgetLanguageSelectorBinding((ConstraintLayout) rootView, languageEn, languageEs,
          languagePt);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
