/*
 * Binds the views of layout_dialog_image_message, which are two CustomCardView cards, an image and
 * four text labels, under a LinearLayout root. inflate creates the layout, and bind resolves each
 * required view by ID, throwing a NullPointerException that names the first one absent. The
 * ltDialogOrderSentBg field is not looked up: it is the root itself, so it and getRoot() return
 * the same object.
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
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.features.combo.CustomCardView;

public final class LayoutDialogImageMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomCardView cvMainText;

  @NonNull
  public final CustomCardView cvSecText;

  @NonNull
  public final ImageView ivDialogOrderSent;

  /**
   * Same object as rootView, so changes made through this field apply to the root returned by
   * getRoot().
   */
  @NonNull
  public final LinearLayout ltDialogOrderSentBg;

  @NonNull
  public final TextView tvMainMessage;

  @NonNull
  public final TextView tvMainText;

  @NonNull
  public final TextView tvMainTitle;

  @NonNull
  public final TextView tvSecText;

  private LayoutDialogImageMessageBinding(@NonNull LinearLayout rootView,
      @NonNull CustomCardView cvMainText, @NonNull CustomCardView cvSecText,
      @NonNull ImageView ivDialogOrderSent, @NonNull LinearLayout ltDialogOrderSentBg,
      @NonNull TextView tvMainMessage, @NonNull TextView tvMainText, @NonNull TextView tvMainTitle,
      @NonNull TextView tvSecText) {
    this.rootView = rootView;
    this.cvMainText = cvMainText;
    this.cvSecText = cvSecText;
    this.ivDialogOrderSent = ivDialogOrderSent;
    this.ltDialogOrderSentBg = ltDialogOrderSentBg;
    this.tvMainMessage = tvMainMessage;
    this.tvMainText = tvMainText;
    this.tvMainTitle = tvMainTitle;
    this.tvSecText = tvSecText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogImageMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogImageMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params, but nothing is attached during inflation. Attaching, if
    // asked for, is done by the addView call, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_dialog_image_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogImageMessageBinding bind(@NonNull View rootView) {
    // "id" holds the last required view looked up, for the error message.
    int id;
    // Each required check sets id before its lookup, so a break carries the ID of the missing view
    // out of the block. Example: if cv_sec_text is absent, id stays R.id.cv_sec_text and the image
    // and text views are not searched.
    missingId: {
      id = R.id.cv_main_text;
      CustomCardView cvMainText = rootView.findViewById(id);
      if (cvMainText == null) {
        break missingId;
      }

      id = R.id.cv_sec_text;
      CustomCardView cvSecText = rootView.findViewById(id);
      if (cvSecText == null) {
        break missingId;
      }

      id = R.id.iv_dialog_order_sent;
      ImageView ivDialogOrderSent = rootView.findViewById(id);
      if (ivDialogOrderSent == null) {
        break missingId;
      }

      // The background layout is the root view itself.
      LinearLayout ltDialogOrderSentBg = (LinearLayout) rootView;

      // The root cast above does not update id, so id still holds R.id.iv_dialog_order_sent until
      // it is reassigned here.
      id = R.id.tv_main_message;
      TextView tvMainMessage = rootView.findViewById(id);
      if (tvMainMessage == null) {
        break missingId;
      }

      id = R.id.tv_main_text;
      TextView tvMainText = rootView.findViewById(id);
      if (tvMainText == null) {
        break missingId;
      }

      id = R.id.tv_main_title;
      TextView tvMainTitle = rootView.findViewById(id);
      if (tvMainTitle == null) {
        break missingId;
      }

      id = R.id.tv_sec_text;
      TextView tvSecText = rootView.findViewById(id);
      if (tvSecText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout has already failed at the ltDialogOrderSentBg cast, with
      // ClassCastException, before this point.
      return new LayoutDialogImageMessageBinding((LinearLayout) rootView, cvMainText, cvSecText,
          ivDialogOrderSent, ltDialogOrderSentBg, tvMainMessage, tvMainText, tvMainTitle,
          tvSecText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
