/*
 * Binds the button, image button, image view, footer layout and two text views of the dialog_mural
 * layout to typed fields. Either inflate overload builds the view tree and calls bind. bind walks
 * the required ids in a fixed order and constructs the holder only after all six lookups have
 * returned views, so no field is ever null.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

public final class DialogMuralBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btDialogMural;

  @NonNull
  public final ImageButton btnDialogMural;

  @NonNull
  public final ImageView ivDialogMural;

  /**
   * A nested LinearLayout found by id under the root, separate from the root LinearLayout held in
   * rootView.
   */
  @NonNull
  public final LinearLayout ltDialogMuralFooter;

  @NonNull
  public final TextView tvDialogMuralDesc;

  @NonNull
  public final TextView tvDialogMuralTitle;

  private DialogMuralBinding(@NonNull LinearLayout rootView, @NonNull Button btDialogMural,
      @NonNull ImageButton btnDialogMural, @NonNull ImageView ivDialogMural,
      @NonNull LinearLayout ltDialogMuralFooter, @NonNull TextView tvDialogMuralDesc,
      @NonNull TextView tvDialogMuralTitle) {
    this.rootView = rootView;
    this.btDialogMural = btDialogMural;
    this.btnDialogMural = btnDialogMural;
    this.ivDialogMural = ivDialogMural;
    this.ltDialogMuralFooter = ltDialogMuralFooter;
    this.tvDialogMuralDesc = tvDialogMuralDesc;
    this.tvDialogMuralTitle = tvDialogMuralTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMuralBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent-derived layout params and no attachment; the caller adds the
    // returned root wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMuralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here; the addView below does the attaching, and it requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_mural, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMuralBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order, bt_dialog_mural first; if both the Button and the ImageButton
    // ids were absent, the exception would name bt_dialog_mural, because id still held that value
    // at the first break.
    missingId: {
      id = R.id.bt_dialog_mural;
      Button btDialogMural = rootView.findViewById(id);
      if (btDialogMural == null) {
        break missingId;
      }

      id = R.id.btn_dialog_mural;
      ImageButton btnDialogMural = rootView.findViewById(id);
      if (btnDialogMural == null) {
        break missingId;
      }

      id = R.id.iv_dialog_mural;
      ImageView ivDialogMural = rootView.findViewById(id);
      if (ivDialogMural == null) {
        break missingId;
      }

      id = R.id.lt_dialog_mural_footer;
      LinearLayout ltDialogMuralFooter = rootView.findViewById(id);
      if (ltDialogMuralFooter == null) {
        break missingId;
      }

      id = R.id.tv_dialog_mural_desc;
      TextView tvDialogMuralDesc = rootView.findViewById(id);
      if (tvDialogMuralDesc == null) {
        break missingId;
      }

      id = R.id.tv_dialog_mural_title;
      TextView tvDialogMuralTitle = rootView.findViewById(id);
      if (tvDialogMuralTitle == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to succeed.
      return new DialogMuralBinding((LinearLayout) rootView, btDialogMural, btnDialogMural,
          ivDialogMural, ltDialogMuralFooter, tvDialogMuralDesc, tvDialogMuralTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
