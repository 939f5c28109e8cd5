/*
 * Groups the two text views of the dialog_sending_order layout into one object. inflate builds the
 * tree and passes the root to bind, which finds both views by ID and returns an instance, or
 * throws and names the first missing ID. The root must be a LinearLayout.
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

public final class DialogSendingOrderBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDialogSendingText;

  @NonNull
  public final TextView tvDialogSendingTitle;

  private DialogSendingOrderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDialogSendingText, @NonNull TextView tvDialogSendingTitle) {
    this.rootView = rootView;
    this.tvDialogSendingText = tvDialogSendingText;
    this.tvDialogSendingTitle = tvDialogSendingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSendingOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout attributes unused and the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSendingOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the attach below needs it non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_sending_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSendingOrderBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // tv_dialog_sending_text is checked first, so if both IDs are missing the error names it.
      id = R.id.tv_dialog_sending_text;
      TextView tvDialogSendingText = rootView.findViewById(id);
      if (tvDialogSendingText == null) {
        break missingId;
      }

      id = R.id.tv_dialog_sending_title;
      TextView tvDialogSendingTitle = rootView.findViewById(id);
      if (tvDialogSendingTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogSendingOrderBinding((LinearLayout) rootView, tvDialogSendingText,
          tvDialogSendingTitle);
    }
    // getResourceName turns the ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
