/*
 * Binds the two text views of layout_header_item_overview, a name label and a detail label, under
 * a LinearLayout root. inflate creates the layout and passes its root to bind. bind looks up the
 * detail view first and then the name, and throws a NullPointerException that names the first one
 * missing.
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

public final class LayoutHeaderItemOverviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvItemHeaderOverviewDetail;

  @NonNull
  public final TextView tvItemHeaderOverviewName;

  private LayoutHeaderItemOverviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvItemHeaderOverviewDetail, @NonNull TextView tvItemHeaderOverviewName) {
    this.rootView = rootView;
    this.tvItemHeaderOverviewDetail = tvItemHeaderOverviewDetail;
    this.tvItemHeaderOverviewName = tvItemHeaderOverviewName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeaderItemOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeaderItemOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params. Attaching is done by addView when attachToParent is
    // true, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.layout_header_item_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeaderItemOverviewBinding bind(@NonNull View rootView) {
    // "id" holds the last required view looked up, for the error message.
    int id;
    // A break leaves id on the failed lookup: if the detail view exists but the name view does
    // not, the message names tv_item_header_overview_name.
    missingId: {
      id = R.id.tv_item_header_overview_detail;
      TextView tvItemHeaderOverviewDetail = rootView.findViewById(id);
      if (tvItemHeaderOverviewDetail == null) {
        break missingId;
      }

      id = R.id.tv_item_header_overview_name;
      TextView tvItemHeaderOverviewName = rootView.findViewById(id);
      if (tvItemHeaderOverviewName == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a LinearLayout.
      return new LayoutHeaderItemOverviewBinding((LinearLayout) rootView,
          tvItemHeaderOverviewDetail, tvItemHeaderOverviewName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
