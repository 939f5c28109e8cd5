/*
 * Binds the popup_feedback layout: an OK Button plus message and title TextViews inside a
 * LinearLayout root. inflate builds the tree and passes it to bind. bind finds the three children
 * by ID and constructs the binding only if all are present; otherwise it throws with the missing
 * view's resource name.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

public final class PopupFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bPopupFeedbackOk;

  @NonNull
  public final TextView tvPopupFeedbackMessage;

  @NonNull
  public final TextView tvPopupFeedbackTitle;

  private PopupFeedbackBinding(@NonNull LinearLayout rootView, @NonNull Button bPopupFeedbackOk,
      @NonNull TextView tvPopupFeedbackMessage, @NonNull TextView tvPopupFeedbackTitle) {
    this.rootView = rootView;
    this.bPopupFeedbackOk = bPopupFeedbackOk;
    this.tvPopupFeedbackMessage = tvPopupFeedbackMessage;
    this.tvPopupFeedbackTitle = tvPopupFeedbackTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached binding; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the LinearLayout root;
    // attachment, if requested, follows through addView.
    View root = inflater.inflate(R.layout.popup_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupFeedbackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so if the OK button and a text view are both absent, the button's ID is the
      // one reported.
      id = R.id.b_popup_feedback_ok;
      Button bPopupFeedbackOk = rootView.findViewById(id);
      if (bPopupFeedbackOk == null) {
        break missingId;
      }

      id = R.id.tv_popup_feedback_message;
      TextView tvPopupFeedbackMessage = rootView.findViewById(id);
      if (tvPopupFeedbackMessage == null) {
        break missingId;
      }

      id = R.id.tv_popup_feedback_title;
      TextView tvPopupFeedbackTitle = rootView.findViewById(id);
      if (tvPopupFeedbackTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a LinearLayout.
      return new PopupFeedbackBinding((LinearLayout) rootView, bPopupFeedbackOk,
          tvPopupFeedbackMessage, tvPopupFeedbackTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
