/*
 * Gives typed access to the three ImageViews in layout_popup_language under a ConstraintLayout
 * root. Inflation and binding follow one path. inflate builds the tree, optionally adds it to a
 * parent, and passes it to bind, which checks the three IDs in order and throws on the first one
 * that is absent.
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

public final class LayoutPopupLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView languageEn;

  @NonNull
  public final ImageView languageEs;

  @NonNull
  public final ImageView languagePt;

  private LayoutPopupLanguageBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutPopupLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when a parent is given. The parent shapes the root's layout
    // params, and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.layout_popup_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupLanguageBinding bind(@NonNull View rootView) {
    int id;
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

      // Casting the root throws ClassCastException if bind receives a view that is not a
      // ConstraintLayout, even when all three children are found.
      return new LayoutPopupLanguageBinding((ConstraintLayout) rootView, languageEn, languageEs,
          languagePt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
