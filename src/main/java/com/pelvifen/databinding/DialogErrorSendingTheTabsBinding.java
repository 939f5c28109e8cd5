/*
 * Inflates the dialog_error_sending_the_tabs layout and holds its root ConstraintLayout plus seven
 * descendants in final typed fields: two custom buttons, an image view, three PelvifenTextViews
 * and a nested ConstraintLayout. Both inflate overloads delegate to bind. bind looks up each id in
 * turn and either builds the binding with every view found or throws, naming the first id it could
 * not find.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.components.buttons.PelvifenCustomerSolidButton;
import com.pelvifen.components.buttons.PelvifenCustomerStrokeButton;
import com.pelvifen.components.text.PelvifenTextView;

public final class DialogErrorSendingTheTabsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PelvifenCustomerSolidButton btnCallWaiter;

  @NonNull
  public final PelvifenCustomerStrokeButton btnClose;

  @NonNull
  public final ConstraintLayout dialogErrorSendingTheTabsInside;

  @NonNull
  public final AppCompatImageView icError;

  @NonNull
  public final PelvifenTextView listOfTabs;

  @NonNull
  public final PelvifenTextView tvMessage;

  @NonNull
  public final PelvifenTextView tvTitle;

  /**
   * Private, so the only way in is bind, which passes views already checked for null. The fields
   * never change after this.
   */
  private DialogErrorSendingTheTabsBinding(@NonNull ConstraintLayout rootView,
      @NonNull PelvifenCustomerSolidButton btnCallWaiter,
      @NonNull PelvifenCustomerStrokeButton btnClose,
      @NonNull ConstraintLayout dialogErrorSendingTheTabsInside, @NonNull AppCompatImageView icError,
      @NonNull PelvifenTextView listOfTabs, @NonNull PelvifenTextView tvMessage,
      @NonNull PelvifenTextView tvTitle) {
    this.rootView = rootView;
    this.btnCallWaiter = btnCallWaiter;
    this.btnClose = btnClose;
    this.dialogErrorSendingTheTabsInside = dialogErrorSendingTheTabsInside;
    this.icError = icError;
    this.listOfTabs = listOfTabs;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogErrorSendingTheTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogErrorSendingTheTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; parent, if given, only shapes the layout
    // parameters. root is then the layout's own top view, which the ConstraintLayout cast in bind
    // relies on.
    View root = inflater.inflate(R.layout.dialog_error_sending_the_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogErrorSendingTheTabsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id left on the failing value, and the code
    // after the block turns it into the error message.
    missingId: {
      // The order here sets which missing view is reported. For example, if btn_call_waiter and
      // tv_title are both absent, the message names btn_call_waiter.
      id = R.id.btn_call_waiter;
      PelvifenCustomerSolidButton btnCallWaiter = rootView.findViewById(id);
      if (btnCallWaiter == null) {
        break missingId;
      }

      id = R.id.btn_close;
      PelvifenCustomerStrokeButton btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.dialog_error_sending_the_tabs_inside;
      ConstraintLayout dialogErrorSendingTheTabsInside = rootView.findViewById(id);
      if (dialogErrorSendingTheTabsInside == null) {
        break missingId;
      }

      id = R.id.ic_error;
      AppCompatImageView icError = rootView.findViewById(id);
      if (icError == null) {
        break missingId;
      }

      id = R.id.list_of_tabs;
      // listOfTabs is bound as a PelvifenTextView, so the view under list_of_tabs must be one or the
      // assignment throws ClassCastException.
      PelvifenTextView listOfTabs = rootView.findViewById(id);
      if (listOfTabs == null) {
        break missingId;
      }

      id = R.id.tv_message;
      PelvifenTextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      PelvifenTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The root must still be a ConstraintLayout
      // for this cast to pass.
      return new DialogErrorSendingTheTabsBinding((ConstraintLayout) rootView, btnCallWaiter,
          btnClose, dialogErrorSendingTheTabsInside, icError, listOfTabs, tvMessage, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resolved resource name, so a layout lacking a required view fails
    // when it is bound rather than at a later use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
