/*
 * Binds the loading-button layout, a ConstraintLayout root with a PelvifenTextView label and a
 * ProgressBar, into a holder of two final child fields. inflate creates the view and passes it to
 * bind. bind looks up the label and then the progress bar, and throws naming whichever is missing
 * first.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.components.text.PelvifenTextView;

public final class LoadingButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PelvifenTextView loadingButtonLabel;

  @NonNull
  public final ProgressBar loadingButtonProgressBar;

  private LoadingButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull PelvifenTextView loadingButtonLabel,
      @NonNull ProgressBar loadingButtonProgressBar) {
    this.rootView = rootView;
    this.loadingButtonLabel = loadingButtonLabel;
    this.loadingButtonProgressBar = loadingButtonProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the button root for bind; attaching is the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.loading_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading_button_label;
      // The label must be a PelvifenTextView, not just any TextView, or this assignment throws
      // ClassCastException.
      PelvifenTextView loadingButtonLabel = rootView.findViewById(id);
      if (loadingButtonLabel == null) {
        break missingId;
      }

      id = R.id.loading_button_progress_bar;
      // Checked after the label, so with both views missing only the label's id is named.
      ProgressBar loadingButtonProgressBar = rootView.findViewById(id);
      if (loadingButtonProgressBar == null) {
        break missingId;
      }

      // The root cast comes last, after both children were found; a root of another type throws
      // ClassCastException.
      return new LoadingButtonBinding((ConstraintLayout) rootView, loadingButtonLabel,
          loadingButtonProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
