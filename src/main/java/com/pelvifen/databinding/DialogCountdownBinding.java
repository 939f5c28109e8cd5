/*
 * Inflates the dialog_countdown layout and holds its root ConstraintLayout plus seven child views
 * in typed final fields. The children are plain platform widgets: two ImageViews, three TextViews,
 * a Button and a nested ConstraintLayout. The inflate overloads delegate to bind, which looks up
 * every child by id under the root. It returns an instance only when none of them is missing.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

public final class DialogCountdownBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dialogCountdownButtonBottom;

  @NonNull
  public final ImageView dialogCountdownButtonImage;

  @NonNull
  public final ConstraintLayout dialogCountdownButtonInside;

  @NonNull
  public final TextView dialogCountdownButtonMessage;

  @NonNull
  public final Button dialogCountdownButtonOkButton;

  @NonNull
  public final TextView dialogCountdownButtonTitle;

  @NonNull
  public final TextView dialogCountdownTimeout;

  private DialogCountdownBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dialogCountdownButtonBottom,
      @NonNull ImageView dialogCountdownButtonImage,
      @NonNull ConstraintLayout dialogCountdownButtonInside,
      @NonNull TextView dialogCountdownButtonMessage, @NonNull Button dialogCountdownButtonOkButton,
      @NonNull TextView dialogCountdownButtonTitle, @NonNull TextView dialogCountdownTimeout) {
    this.rootView = rootView;
    this.dialogCountdownButtonBottom = dialogCountdownButtonBottom;
    this.dialogCountdownButtonImage = dialogCountdownButtonImage;
    this.dialogCountdownButtonInside = dialogCountdownButtonInside;
    this.dialogCountdownButtonMessage = dialogCountdownButtonMessage;
    this.dialogCountdownButtonOkButton = dialogCountdownButtonOkButton;
    this.dialogCountdownButtonTitle = dialogCountdownButtonTitle;
    this.dialogCountdownTimeout = dialogCountdownTimeout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the inflated root gets no layout parameters from a
    // container and is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always done by hand below, never by the inflater, so root stays the layout's
    // top view whatever parent is given. This keeps the cast in bind valid.
    View root = inflater.inflate(R.layout.dialog_countdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCountdownBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Any null lookup jumps past the return to the code after this block, carrying the failing id
    // in id.
    missingId: {
      // The lookup order decides which id is reported when several views are missing: the earliest
      // one in this sequence wins.
      id = R.id.dialog_countdown_button_bottom;
      ImageView dialogCountdownButtonBottom = rootView.findViewById(id);
      if (dialogCountdownButtonBottom == null) {
        break missingId;
      }

      id = R.id.dialog_countdown_button_image;
      ImageView dialogCountdownButtonImage = rootView.findViewById(id);
      if (dialogCountdownButtonImage == null) {
        break missingId;
      }

      id = R.id.dialog_countdown_button_inside;
      ConstraintLayout dialogCountdownButtonInside = rootView.findViewById(id);
      if (dialogCountdownButtonInside == null) {
        break missingId;
      }

      id = R.id.dialog_countdown_button_message;
      TextView dialogCountdownButtonMessage = rootView.findViewById(id);
      if (dialogCountdownButtonMessage == null) {
        break missingId;
      }

      id = R.id.dialog_countdown_button_ok_button;
      // The field is typed Button, so the view under this id must be a Button or a subclass.
      // Otherwise the generic findViewById assignment throws ClassCastException.
      Button dialogCountdownButtonOkButton = rootView.findViewById(id);
      if (dialogCountdownButtonOkButton == null) {
        break missingId;
      }

      id = R.id.dialog_countdown_button_title;
      TextView dialogCountdownButtonTitle = rootView.findViewById(id);
      if (dialogCountdownButtonTitle == null) {
        break missingId;
      }

      id = R.id.dialog_countdown_timeout;
      TextView dialogCountdownTimeout = rootView.findViewById(id);
      if (dialogCountdownTimeout == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views. The root itself must be a
      // ConstraintLayout for this cast to succeed.
      return new DialogCountdownBinding((ConstraintLayout) rootView, dialogCountdownButtonBottom,
          dialogCountdownButtonImage, dialogCountdownButtonInside, dialogCountdownButtonMessage,
          dialogCountdownButtonOkButton, dialogCountdownButtonTitle, dialogCountdownTimeout);
    }
    // The resolved resource name goes into the message, so a layout lacking a required view fails
    // here, naming that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
