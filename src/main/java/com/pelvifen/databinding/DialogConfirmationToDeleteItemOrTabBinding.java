/*
 * Inflates the dialog_confirmation_to_delete_item_or_tab layout and holds its root
 * ConstraintLayout plus six child views in typed final fields, so callers need no lookups of their
 * own. Both inflate overloads end in bind, which finds each child by id under the root. The object
 * is built only once every lookup has succeeded, and it never changes after that.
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

public final class DialogConfirmationToDeleteItemOrTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PelvifenCustomerStrokeButton btnClose;

  @NonNull
  public final PelvifenCustomerSolidButton btnDelete;

  @NonNull
  public final ConstraintLayout dialogConfirmationToDeleteItemOrTabInside;

  @NonNull
  public final AppCompatImageView icTrashCan;

  @NonNull
  public final PelvifenTextView tvDialogConfirmationToDeleteItemOrTabDescription;

  @NonNull
  public final PelvifenTextView tvDialogConfirmationToDeleteItemOrTabTitle;

  private DialogConfirmationToDeleteItemOrTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull PelvifenCustomerStrokeButton btnClose, @NonNull PelvifenCustomerSolidButton btnDelete,
      @NonNull ConstraintLayout dialogConfirmationToDeleteItemOrTabInside,
      @NonNull AppCompatImageView icTrashCan,
      @NonNull PelvifenTextView tvDialogConfirmationToDeleteItemOrTabDescription,
      @NonNull PelvifenTextView tvDialogConfirmationToDeleteItemOrTabTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnDelete = btnDelete;
    this.dialogConfirmationToDeleteItemOrTabInside = dialogConfirmationToDeleteItemOrTabInside;
    this.icTrashCan = icTrashCan;
    this.tvDialogConfirmationToDeleteItemOrTabDescription = tvDialogConfirmationToDeleteItemOrTabDescription;
    this.tvDialogConfirmationToDeleteItemOrTabTitle = tvDialogConfirmationToDeleteItemOrTabTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmationToDeleteItemOrTabBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmationToDeleteItemOrTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching. The parent only supplies layout parameters, and
    // the returned view is the layout's own top view rather than the parent, which is what bind
    // must receive.
    View root = inflater.inflate(R.layout.dialog_confirmation_to_delete_item_or_tab, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmationToDeleteItemOrTabBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block to the error path below, and id still holds
    // the id that failed. Reaching the return inside the block means all six views were found.
    missingId: {
      // Lookups run in this fixed order, so only the first missing view is reported. For example,
      // if both btn_close and btn_delete are absent, the message names btn_close.
      id = R.id.btn_close;
      PelvifenCustomerStrokeButton btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      PelvifenCustomerSolidButton btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.dialog_confirmation_to_delete_item_or_tab_inside;
      ConstraintLayout dialogConfirmationToDeleteItemOrTabInside = rootView.findViewById(id);
      if (dialogConfirmationToDeleteItemOrTabInside == null) {
        break missingId;
      }

      id = R.id.ic_trash_can;
      AppCompatImageView icTrashCan = rootView.findViewById(id);
      if (icTrashCan == null) {
        break missingId;
      }

      id = R.id.tv_dialog_confirmation_to_delete_item_or_tab_description;
      PelvifenTextView tvDialogConfirmationToDeleteItemOrTabDescription = rootView.findViewById(id);
      if (tvDialogConfirmationToDeleteItemOrTabDescription == null) {
        break missingId;
      }

      id = R.id.tv_dialog_confirmation_to_delete_item_or_tab_title;
      PelvifenTextView tvDialogConfirmationToDeleteItemOrTabTitle = rootView.findViewById(id);
      if (tvDialogConfirmationToDeleteItemOrTabTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout. Any other root type
      // throws ClassCastException here, even after every child was found.
      return new DialogConfirmationToDeleteItemOrTabBinding((ConstraintLayout) rootView, btnClose,
          btnDelete, dialogConfirmationToDeleteItemOrTabInside, icTrashCan,
          tvDialogConfirmationToDeleteItemOrTabDescription, tvDialogConfirmationToDeleteItemOrTabTitle);
    }
    // getResourceName turns the numeric id into its full "package:type/entry" name, so the message
    // names the view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
