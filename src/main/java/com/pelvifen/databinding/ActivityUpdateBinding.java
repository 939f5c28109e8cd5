/*
 * Wraps the activity_update layout and exposes its four views as typed fields. inflate builds the
 * layout and calls bind. bind checks each required id in turn and either returns a new binding or
 * throws a NullPointerException that names the first id it could not find.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

public final class ActivityUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView imageWaves;

  @NonNull
  public final ProgressBar pbUpdate;

  @NonNull
  public final TextView tvUpdateStatus;

  private ActivityUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout container, @NonNull ImageView imageWaves,
      @NonNull ProgressBar pbUpdate, @NonNull TextView tvUpdateStatus) {
    this.rootView = rootView;
    this.container = container;
    this.imageWaves = imageWaves;
    this.pbUpdate = pbUpdate;
    this.tvUpdateStatus = tvUpdateStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params for the root and is not attached here. If attachToParent
    // is true and parent is null, the addView below throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order. If both container and pb_update are absent, id still holds
    // container's id when the block is left, so only that one is reported.
    missingId: {
      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.image_waves;
      ImageView imageWaves = rootView.findViewById(id);
      if (imageWaves == null) {
        break missingId;
      }

      id = R.id.pb_update;
      ProgressBar pbUpdate = rootView.findViewById(id);
      if (pbUpdate == null) {
        break missingId;
      }

      id = R.id.tv_update_status;
      TextView tvUpdateStatus = rootView.findViewById(id);
      if (tvUpdateStatus == null) {
        break missingId;
      }

      // Fails with ClassCastException when bind is given a root that is not a ConstraintLayout.
      return new ActivityUpdateBinding((ConstraintLayout) rootView, container, imageWaves,
          pbUpdate, tvUpdateStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
