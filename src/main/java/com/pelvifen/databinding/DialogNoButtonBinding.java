/*
 * Binds the dialog_no_button layout, whose root is a ConstraintLayout, to typed fields for its
 * image view, two text views and two nested ConstraintLayouts. Inflation produces the tree, and
 * bind resolves each id in order. It builds the holder only when all five views were found, and
 * otherwise throws with the name of the first one missing.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

public final class DialogNoButtonBinding implements ViewBinding {
  /**
   * Held as ConstraintLayout, unlike the LinearLayout roots of the other dialog bindings, so
   * getRoot returns that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dialogNoButtonImage;

  @NonNull
  public final ConstraintLayout dialogNoButtonInside;

  @NonNull
  public final TextView dialogNoButtonMessage;

  @NonNull
  public final TextView dialogNoButtonTitle;

  @NonNull
  public final ConstraintLayout dialogNoTop;

  private DialogNoButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dialogNoButtonImage, @NonNull ConstraintLayout dialogNoButtonInside,
      @NonNull TextView dialogNoButtonMessage, @NonNull TextView dialogNoButtonTitle,
      @NonNull ConstraintLayout dialogNoTop) {
    this.rootView = rootView;
    this.dialogNoButtonImage = dialogNoButtonImage;
    this.dialogNoButtonInside = dialogNoButtonInside;
    this.dialogNoButtonMessage = dialogNoButtonMessage;
    this.dialogNoButtonTitle = dialogNoButtonTitle;
    this.dialogNoTop = dialogNoTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent only supplies layout params, and the
    // later addView needs it to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_no_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dialog_no_button_image;
      ImageView dialogNoButtonImage = rootView.findViewById(id);
      if (dialogNoButtonImage == null) {
        break missingId;
      }

      id = R.id.dialog_no_button_inside;
      // Typed lookup: if the view with this id is not a ConstraintLayout, the assignment throws
      // ClassCastException rather than reaching the missing-id path.
      ConstraintLayout dialogNoButtonInside = rootView.findViewById(id);
      if (dialogNoButtonInside == null) {
        break missingId;
      }

      id = R.id.dialog_no_button_message;
      TextView dialogNoButtonMessage = rootView.findViewById(id);
      if (dialogNoButtonMessage == null) {
        break missingId;
      }

      id = R.id.dialog_no_button_title;
      TextView dialogNoButtonTitle = rootView.findViewById(id);
      if (dialogNoButtonTitle == null) {
        break missingId;
      }

      id = R.id.dialog_no_top;
      ConstraintLayout dialogNoTop = rootView.findViewById(id);
      if (dialogNoTop == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root, so the layout must keep that root type for bind to
      // succeed.
      return new DialogNoButtonBinding((ConstraintLayout) rootView, dialogNoButtonImage,
          dialogNoButtonInside, dialogNoButtonMessage, dialogNoButtonTitle, dialogNoTop);
    }
    // Example: with dialog_no_button_title and dialog_no_top both absent, id holds
    // R.id.dialog_no_button_title at the break, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
