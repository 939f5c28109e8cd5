/*
 * Binds the item_spinner layout, a LinearLayout root wrapping one TextView, so callers reach that
 * text view through a field instead of a lookup. Both inflate overloads end in bind, which throws
 * a NullPointerException naming tv_spinner_item_name if that view is absent.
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

public final class ItemSpinnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSpinnerItemName;

  private ItemSpinnerBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSpinnerItemName) {
    this.rootView = rootView;
    this.tvSpinnerItemName = tvSpinnerItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below rather than by the inflater, so bind receives the
    // inflated root and not the parent. A true flag with a null parent throws.
    View root = inflater.inflate(R.layout.item_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpinnerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_spinner_item_name;
      TextView tvSpinnerItemName = rootView.findViewById(id);
      if (tvSpinnerItemName == null) {
        break missingId;
      }

      return new ItemSpinnerBinding((LinearLayout) rootView, tvSpinnerItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
