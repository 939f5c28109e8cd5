/*
 * Binds the dialog_one_button layout, rooted in a LinearLayout, to fields for two image views, two
 * nested ConstraintLayouts, two text views and one button. Either inflate overload turns the
 * layout into a view tree and hands its root to bind, which resolves the seven required ids in a
 * fixed order. The holder is constructed only when every lookup returned a view, so its public
 * fields can be read without null checks.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

public final class DialogOneButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dialogOneButtonBottom;

  @NonNull
  public final ImageView dialogOneButtonImage;

  @NonNull
  public final ConstraintLayout dialogOneButtonInside;

  @NonNull
  public final TextView dialogOneButtonMessage;

  /**
   * The only Button in this layout; its lookup must find a Button or a Button subclass for the
   * typed assignment in bind to succeed.
   */
  @NonNull
  public final Button dialogOneButtonOkButton;

  @NonNull
  public final TextView dialogOneButtonTitle;

  @NonNull
  public final ConstraintLayout dialogOneTop;

  /**
   * Private, so instances come only from bind, after all seven views have been found.
   */
  private DialogOneButtonBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dialogOneButtonBottom, @NonNull ImageView dialogOneButtonImage,
      @NonNull ConstraintLayout dialogOneButtonInside, @NonNull TextView dialogOneButtonMessage,
      @NonNull Button dialogOneButtonOkButton, @NonNull TextView dialogOneButtonTitle,
      @NonNull ConstraintLayout dialogOneTop) {
    this.rootView = rootView;
    this.dialogOneButtonBottom = dialogOneButtonBottom;
    this.dialogOneButtonImage = dialogOneButtonImage;
    this.dialogOneButtonInside = dialogOneButtonInside;
    this.dialogOneButtonMessage = dialogOneButtonMessage;
    this.dialogOneButtonOkButton = dialogOneButtonOkButton;
    this.dialogOneButtonTitle = dialogOneButtonTitle;
    this.dialogOneTop = dialogOneTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOneButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOneButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only shapes the root's layout params; the
    // explicit addView then attaches it, which requires parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_one_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOneButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The checks run from dialog_one_button_bottom to dialog_one_top; when several ids are
    // missing, the earliest in this sequence is the one reported.
    missingId: {
      id = R.id.dialog_one_button_bottom;
      ImageView dialogOneButtonBottom = rootView.findViewById(id);
      if (dialogOneButtonBottom == null) {
        break missingId;
      }

      id = R.id.dialog_one_button_image;
      ImageView dialogOneButtonImage = rootView.findViewById(id);
      if (dialogOneButtonImage == null) {
        break missingId;
      }

      id = R.id.dialog_one_button_inside;
      ConstraintLayout dialogOneButtonInside = rootView.findViewById(id);
      if (dialogOneButtonInside == null) {
        break missingId;
      }

      id = R.id.dialog_one_button_message;
      TextView dialogOneButtonMessage = rootView.findViewById(id);
      if (dialogOneButtonMessage == null) {
        break missingId;
      }

      id = R.id.dialog_one_button_ok_button;
      Button dialogOneButtonOkButton = rootView.findViewById(id);
      if (dialogOneButtonOkButton == null) {
        break missingId;
      }

      id = R.id.dialog_one_button_title;
      TextView dialogOneButtonTitle = rootView.findViewById(id);
      if (dialogOneButtonTitle == null) {
        break missingId;
      }

      id = R.id.dialog_one_top;
      ConstraintLayout dialogOneTop = rootView.findViewById(id);
      if (dialogOneTop == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise ClassCastException is
      // thrown instead of the missing-view NullPointerException.
      return new DialogOneButtonBinding((LinearLayout) rootView, dialogOneButtonBottom,
          dialogOneButtonImage, dialogOneButtonInside, dialogOneButtonMessage,
          dialogOneButtonOkButton, dialogOneButtonTitle, dialogOneTop);
    }
    // Reached only by a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
