/*
 * Wraps R.layout.dialog_pelvifen_one_button: a LinearLayout root holding a button, an image, a
 * ConstraintLayout and a text view, each found by id. The two inflate overloads load the layout
 * and hand its root to bind, and bind can also be called on a root inflated elsewhere. bind checks
 * the four views in order and throws on the first one it cannot find, naming that view in the
 * message.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.components.buttons.PelvifenCustomerSolidButton;
import com.pelvifen.components.text.PelvifenTextView;

/**
 * Holds the four views of R.layout.dialog_pelvifen_one_button; every field is non-null once bind
 * returns.
 */
public final class DialogPelvifenOneButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PelvifenCustomerSolidButton btnOk;

  @NonNull
  public final ImageView dialogPelvifenOneButtonImage;

  @NonNull
  public final ConstraintLayout dialogPelvifenOneButtonInside;

  @NonNull
  public final PelvifenTextView dialogPelvifenOneButtonMessage;

  /**
   * Private; bind is the only caller, and it runs this only after it has checked every view.
   */
  private DialogPelvifenOneButtonBinding(@NonNull LinearLayout rootView,
      @NonNull PelvifenCustomerSolidButton btnOk, @NonNull ImageView dialogPelvifenOneButtonImage,
      @NonNull ConstraintLayout dialogPelvifenOneButtonInside,
      @NonNull PelvifenTextView dialogPelvifenOneButtonMessage) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.dialogPelvifenOneButtonImage = dialogPelvifenOneButtonImage;
    this.dialogPelvifenOneButtonInside = dialogPelvifenOneButtonInside;
    this.dialogPelvifenOneButtonMessage = dialogPelvifenOneButtonMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPelvifenOneButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPelvifenOneButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects, not the
    // parent.
    View root = inflater.inflate(R.layout.dialog_pelvifen_one_button, parent, false);
    // A true attachToParent needs a non-null parent, which is used here without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPelvifenOneButtonBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // id holds the id of the lookup in progress, so a break leaves it at the absent view. For
    // example, it is R.id.dialog_pelvifen_one_button_inside when that view is missing after btn_ok
    // and the image were found.
    missingId: {
      id = R.id.btn_ok;
      PelvifenCustomerSolidButton btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.dialog_pelvifen_one_button_image;
      ImageView dialogPelvifenOneButtonImage = rootView.findViewById(id);
      if (dialogPelvifenOneButtonImage == null) {
        break missingId;
      }

      id = R.id.dialog_pelvifen_one_button_inside;
      ConstraintLayout dialogPelvifenOneButtonInside = rootView.findViewById(id);
      if (dialogPelvifenOneButtonInside == null) {
        break missingId;
      }

      id = R.id.dialog_pelvifen_one_button_message;
      PelvifenTextView dialogPelvifenOneButtonMessage = rootView.findViewById(id);
      if (dialogPelvifenOneButtonMessage == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogPelvifenOneButtonBinding((LinearLayout) rootView, btnOk,
          dialogPelvifenOneButtonImage, dialogPelvifenOneButtonInside, dialogPelvifenOneButtonMessage);
    }
    // The stored id is turned into its resource name, so the exception text identifies the missing
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
