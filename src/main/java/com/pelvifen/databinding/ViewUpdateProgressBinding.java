/*
 * Binds the view_update_progress layout: a LinearLayout root holding a progress container, a
 * label, a progress bar and a finish text. inflate creates the tree, optionally adds it to a
 * parent, and calls bind. bind resolves all four children by id in a fixed order and throws a
 * NullPointerException naming the first one it cannot find.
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

public final class ViewUpdateProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerProgressbar;

  @NonNull
  public final TextView label;

  /**
   * This field is declared as a LinearLayout, not a ProgressBar, so ProgressBar methods are not
   * available on it.
   */
  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final TextView updateFinish;

  private ViewUpdateProgressBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerProgressbar, @NonNull TextView label,
      @NonNull LinearLayout progressBar, @NonNull TextView updateFinish) {
    this.rootView = rootView;
    this.containerProgressbar = containerProgressbar;
    this.label = label;
    this.progressBar = progressBar;
    this.updateFinish = updateFinish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUpdateProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUpdateProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the call return the layout root; a non-null parent only supplies layout
    // parameters here.
    View root = inflater.inflate(R.layout.view_update_progress, parent, false);
    if (attachToParent) {
      // A caller passing attachToParent as true must also supply a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUpdateProgressBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id of that view for the error message.
    int id;
    // The lookups run in the order container_progressbar, label, progress_bar, update_finish. If
    // label is absent, id holds R.id.label, the last two views are never searched, and the message
    // reports label.
    missingId: {
      id = R.id.container_progressbar;
      LinearLayout containerProgressbar = rootView.findViewById(id);
      if (containerProgressbar == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      LinearLayout progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.update_finish;
      TextView updateFinish = rootView.findViewById(id);
      if (updateFinish == null) {
        break missingId;
      }

      // This throws ClassCastException if the root is not a LinearLayout.
      return new ViewUpdateProgressBinding((LinearLayout) rootView, containerProgressbar, label,
          progressBar, updateFinish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
