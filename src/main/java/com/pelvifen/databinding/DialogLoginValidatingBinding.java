/*
 * Binds the two text views of the dialog_login_validating layout to typed fields, following the
 * same inflate-then-bind path as the other dialog bindings: inflation produces the tree, and bind
 * checks both ids and only then builds the immutable holder.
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

public final class DialogLoginValidatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPopupLoginTitle;

  @NonNull
  public final TextView tvPopupLoginValidating;

  private DialogLoginValidatingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvPopupLoginTitle, @NonNull TextView tvPopupLoginValidating) {
    this.rootView = rootView;
    this.tvPopupLoginTitle = tvPopupLoginTitle;
    this.tvPopupLoginValidating = tvPopupLoginValidating;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginValidatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginValidatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only supplies layout params, and attaching, when
    // requested, happens through addView, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_login_validating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginValidatingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The title lookup runs first, so when both text views are absent the exception names
    // tv_popup_login_title.
    missingId: {
      id = R.id.tv_popup_login_title;
      TextView tvPopupLoginTitle = rootView.findViewById(id);
      if (tvPopupLoginTitle == null) {
        break missingId;
      }

      id = R.id.tv_popup_login_validating;
      TextView tvPopupLoginValidating = rootView.findViewById(id);
      if (tvPopupLoginValidating == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another root type fails with ClassCastException
      // rather than the missing-view error.
      return new DialogLoginValidatingBinding((LinearLayout) rootView, tvPopupLoginTitle,
          tvPopupLoginValidating);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
