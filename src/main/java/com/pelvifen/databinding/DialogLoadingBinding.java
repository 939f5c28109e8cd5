/*
 * Binds the five child views of R.layout.dialog_loading to typed fields under a LinearLayout root.
 * inflate loads the layout and calls bind, which finds each view by id in a fixed order and throws
 * on the first one missing, naming it by its resource name.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bResetOk;

  @NonNull
  public final ProgressBar pbReset;

  @NonNull
  public final TextView tvResetMsg;

  @NonNull
  public final TextView tvResetTitle;

  /**
   * Typed as plain View, so any view class carrying the id view2 satisfies bind.
   */
  @NonNull
  public final View view2;

  private DialogLoadingBinding(@NonNull LinearLayout rootView, @NonNull Button bResetOk,
      @NonNull ProgressBar pbReset, @NonNull TextView tvResetMsg, @NonNull TextView tvResetTitle,
      @NonNull View view2) {
    this.rootView = rootView;
    this.bResetOk = bResetOk;
    this.pbReset = pbReset;
    this.tvResetMsg = tvResetMsg;
    this.tvResetTitle = tvResetTitle;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params only; attaching happens below so that bind
    // receives the inflated root.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // id is set before each lookup, so a break reports the view that was not found; if
    // tv_reset_msg is missing, b_reset_ok and pb_reset were found and the two lookups after it
    // never run.
    missingId: {
      id = R.id.b_reset_ok;
      Button bResetOk = rootView.findViewById(id);
      if (bResetOk == null) {
        break missingId;
      }

      id = R.id.pb_reset;
      ProgressBar pbReset = rootView.findViewById(id);
      if (pbReset == null) {
        break missingId;
      }

      id = R.id.tv_reset_msg;
      TextView tvResetMsg = rootView.findViewById(id);
      if (tvResetMsg == null) {
        break missingId;
      }

      id = R.id.tv_reset_title;
      TextView tvResetTitle = rootView.findViewById(id);
      if (tvResetTitle == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even when all five children
      // were found.
      return new DialogLoadingBinding((LinearLayout) rootView, bResetOk, pbReset, tvResetMsg,
          tvResetTitle, view2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
