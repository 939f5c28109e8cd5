/*
 * Binds a layout whose LinearLayout root holds a single required text view. inflate builds the
 * tree and hands it to bind. bind looks up that one view and throws if it is absent, otherwise it
 * creates the binding.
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

public final class LayoutMenuPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvVersionAppPelvifen;

  /**
   * Private and unchecked: bind has already confirmed the text view is non-null before calling it.
   */
  private LayoutMenuPopupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvVersionAppPelvifen) {
    this.rootView = rootView;
    this.tvVersionAppPelvifen = tvVersionAppPelvifen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflated root is what bind receives. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_menu_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuPopupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Even with one lookup, the labeled block keeps the same shape: a missing view breaks out with
    // id already set for the error below.
    missingId: {
      id = R.id.tv_version_app_pelvifen;
      TextView tvVersionAppPelvifen = rootView.findViewById(id);
      if (tvVersionAppPelvifen == null) {
        break missingId;
      }

      return new LayoutMenuPopupBinding((LinearLayout) rootView, tvVersionAppPelvifen);
    }
    // getResourceName maps the numeric id to its resource name, so the exception shows which view
    // is missing rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
