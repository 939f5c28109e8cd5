/*
 * Binds a layout with a LinearLayout root and three required children: a LinearLayout, a
 * ScrollView and a TextView. The path is inflate, then bind, then the private constructor. bind
 * checks each child in a fixed order and throws on the first absent one, so a returned binding
 * always has all four references non-null.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

public final class LayoutMultipleChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llOptions;

  /**
   * Looked up after ll_options in bind. When both ids are absent, the error names ll_options and
   * never this one.
   */
  @NonNull
  public final ScrollView svOptions;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only stores the references. Non-null is guaranteed by bind, the sole caller.
   */
  private LayoutMultipleChoiceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llOptions, @NonNull ScrollView svOptions, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llOptions = llOptions;
    this.svOptions = svOptions;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMultipleChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMultipleChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root, which bind
    // then casts to LinearLayout.
    View root = inflater.inflate(R.layout.layout_multiple_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMultipleChoiceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ll_options;
      LinearLayout llOptions = rootView.findViewById(id);
      if (llOptions == null) {
        break missingId;
      }

      id = R.id.sv_options;
      ScrollView svOptions = rootView.findViewById(id);
      if (svOptions == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every lookup above succeeded, so all three references are non-null here.
      return new LayoutMultipleChoiceBinding((LinearLayout) rootView, llOptions, svOptions,
          tvTitle);
    }
    // Only the first failed id is reported. Later views in the order are never looked up once one
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
