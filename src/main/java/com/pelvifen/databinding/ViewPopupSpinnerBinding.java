/*
 * Binds the view_popup_spinner layout, whose root is a RelativeLayout rather than a LinearLayout,
 * so getRoot is declared with that type. bind needs a single ListView, lv_spinner, anywhere under
 * the root. It throws NullPointerException naming the id if that view is absent, and
 * ClassCastException if the root is not a RelativeLayout.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

public final class ViewPopupSpinnerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView lvSpinner;

  private ViewPopupSpinnerBinding(@NonNull RelativeLayout rootView, @NonNull ListView lvSpinner) {
    this.rootView = rootView;
    this.lvSpinner = lvSpinner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPopupSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPopupSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_popup_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPopupSpinnerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup so the error path after the block can name the missing view.
      id = R.id.lv_spinner;
      ListView lvSpinner = rootView.findViewById(id);
      if (lvSpinner == null) {
        break missingId;
      }

      // The root cast happens only after lv_spinner is found, so a wrong root type surfaces as
      // ClassCastException.
      return new ViewPopupSpinnerBinding((RelativeLayout) rootView, lvSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
