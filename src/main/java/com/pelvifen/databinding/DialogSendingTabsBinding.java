/*
 * Groups the three views of the dialog_sending_tabs layout into one object: an inner
 * ConstraintLayout, a ProgressBar and the project's text view. inflate builds the tree and calls
 * bind. bind finds each view by ID in a fixed order and returns an instance only when all three
 * exist; otherwise it throws and names the first missing ID. The root must be a ConstraintLayout.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.components.text.PelvifenTextView;

public final class DialogSendingTabsBinding implements ViewBinding {
  /**
   * Private, and exposed through getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dialogSendingTabsInside;

  @NonNull
  public final ProgressBar progressBarHorizontal;

  /**
   * Typed as the project's PelvifenTextView, so the view under tv_title must be that class or a
   * subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final PelvifenTextView tvTitle;

  /**
   * Only bind calls this, after all three lookups succeed.
   */
  private DialogSendingTabsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogSendingTabsInside,
      @NonNull ProgressBar progressBarHorizontal, @NonNull PelvifenTextView tvTitle) {
    this.rootView = rootView;
    this.dialogSendingTabsInside = dialogSendingTabsInside;
    this.progressBarHorizontal = progressBarHorizontal;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSendingTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes produce no layout params and the root is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSendingTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_sending_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSendingTabsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Checked first, so when several IDs are absent the error reports dialog_sending_tabs_inside
      // before the progress bar or title.
      id = R.id.dialog_sending_tabs_inside;
      ConstraintLayout dialogSendingTabsInside = rootView.findViewById(id);
      if (dialogSendingTabsInside == null) {
        break missingId;
      }

      id = R.id.progress_bar_horizontal;
      ProgressBar progressBarHorizontal = rootView.findViewById(id);
      if (progressBarHorizontal == null) {
        break missingId;
      }

      id = R.id.tv_title;
      PelvifenTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new DialogSendingTabsBinding((ConstraintLayout) rootView, dialogSendingTabsInside,
          progressBarHorizontal, tvTitle);
    }
    // Converts the integer ID to its package:type/entry resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
