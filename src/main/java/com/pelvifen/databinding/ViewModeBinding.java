/*
 * Binds the view_mode layout. Its root view is exposed twice: as the private root behind getRoot
 * and as the public mode field. inflate passes the root to bind, which needs only one descendant,
 * the TextView title_mode. A missing title_mode makes bind throw with that id's name.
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

public final class ViewModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, not a child view.
   */
  @NonNull
  public final LinearLayout mode;

  @NonNull
  public final TextView titleMode;

  private ViewModeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mode,
      @NonNull TextView titleMode) {
    this.rootView = rootView;
    this.mode = mode;
    this.titleMode = titleMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so the result is the layout's own root. When
    // attachToParent is true, the next line does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewModeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup. A root that is not a LinearLayout throws
      // ClassCastException before title_mode is even checked.
      LinearLayout mode = (LinearLayout) rootView;

      // This is the only lookup, so a missing title_mode is the only way to reach the error path
      // below.
      id = R.id.title_mode;
      TextView titleMode = rootView.findViewById(id);
      if (titleMode == null) {
        break missingId;
      }

      return new ViewModeBinding((LinearLayout) rootView, mode, titleMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
