/*
 * Binds the view_about card: a CardView root holding an ImageView, a LinearLayout and two
 * TextViews. inflate creates the tree and calls bind. bind finds the four children by ID in order
 * and constructs the binding only when every one is present; otherwise it throws a
 * NullPointerException naming the first absent view.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

public final class ViewAboutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivAboutBvBg;

  @NonNull
  public final LinearLayout ltAboutBvBox;

  @NonNull
  public final TextView tvAboutBvDesc;

  @NonNull
  public final TextView tvAboutBvTitle;

  private ViewAboutBinding(@NonNull CardView rootView, @NonNull ImageView ivAboutBvBg,
      @NonNull LinearLayout ltAboutBvBox, @NonNull TextView tvAboutBvDesc,
      @NonNull TextView tvAboutBvTitle) {
    this.rootView = rootView;
    this.ivAboutBvBg = ivAboutBvBg;
    this.ltAboutBvBox = ltAboutBvBox;
    this.tvAboutBvDesc = tvAboutBvDesc;
    this.tvAboutBvTitle = tvAboutBvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: there is no parent to supply layout parameters, and the caller must
    // attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout parameters. The inflater never attaches here, so
    // the result is always the CardView root that bind expects.
    View root = inflater.inflate(R.layout.view_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAboutBinding bind(@NonNull View rootView) {
    // Updated before each lookup. If iv_about_bv_bg resolves but lt_about_bv_box does not, the
    // break leaves id on lt_about_bv_box and that name is reported.
    int id;
    missingId: {
      id = R.id.iv_about_bv_bg;
      ImageView ivAboutBvBg = rootView.findViewById(id);
      if (ivAboutBvBg == null) {
        break missingId;
      }

      id = R.id.lt_about_bv_box;
      LinearLayout ltAboutBvBox = rootView.findViewById(id);
      if (ltAboutBvBox == null) {
        break missingId;
      }

      id = R.id.tv_about_bv_desc;
      TextView tvAboutBvDesc = rootView.findViewById(id);
      if (tvAboutBvDesc == null) {
        break missingId;
      }

      id = R.id.tv_about_bv_title;
      TextView tvAboutBvTitle = rootView.findViewById(id);
      if (tvAboutBvTitle == null) {
        break missingId;
      }

      // The root itself must be a CardView, or this cast throws ClassCastException.
      return new ViewAboutBinding((CardView) rootView, ivAboutBvBg, ltAboutBvBox, tvAboutBvDesc,
          tvAboutBvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
