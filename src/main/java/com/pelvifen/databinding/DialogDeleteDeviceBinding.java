/*
 * Inflates the dialog_delete_device layout and holds its root ConstraintLayout and seven
 * descendants as final typed fields: two Buttons, two TextViews, two nested ConstraintLayouts and
 * a plain View. inflate hands the fresh root to bind, which looks up every id in a fixed order. It
 * builds the binding only if none is missing and otherwise throws with the missing view's name.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

public final class DialogDeleteDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button dialogDeleteDeviceCancelButton;

  @NonNull
  public final ConstraintLayout dialogDeleteDeviceInside;

  @NonNull
  public final TextView dialogDeleteDeviceMessage;

  @NonNull
  public final Button dialogDeleteDeviceOkButton;

  @NonNull
  public final TextView dialogDeleteDeviceTitle;

  @NonNull
  public final ConstraintLayout dialogDeleteDeviceTop;

  @NonNull
  public final View view;

  private DialogDeleteDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button dialogDeleteDeviceCancelButton,
      @NonNull ConstraintLayout dialogDeleteDeviceInside, @NonNull TextView dialogDeleteDeviceMessage,
      @NonNull Button dialogDeleteDeviceOkButton, @NonNull TextView dialogDeleteDeviceTitle,
      @NonNull ConstraintLayout dialogDeleteDeviceTop, @NonNull View view) {
    this.rootView = rootView;
    this.dialogDeleteDeviceCancelButton = dialogDeleteDeviceCancelButton;
    this.dialogDeleteDeviceInside = dialogDeleteDeviceInside;
    this.dialogDeleteDeviceMessage = dialogDeleteDeviceMessage;
    this.dialogDeleteDeviceOkButton = dialogDeleteDeviceOkButton;
    this.dialogDeleteDeviceTitle = dialogDeleteDeviceTitle;
    this.dialogDeleteDeviceTop = dialogDeleteDeviceTop;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates without a container, so no parent layout parameters apply, and the
    // root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_delete_device, parent, false);
    // This call needs a non-null parent whenever attachToParent is true. The inflater was told not
    // to attach, so adding here happens exactly once.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteDeviceBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // The labeled block replaces nested ifs. Each null check breaks to the single error path after
    // the block, where id names the failed lookup.
    missingId: {
      id = R.id.dialog_delete_device_cancel_button;
      Button dialogDeleteDeviceCancelButton = rootView.findViewById(id);
      if (dialogDeleteDeviceCancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_delete_device_inside;
      ConstraintLayout dialogDeleteDeviceInside = rootView.findViewById(id);
      if (dialogDeleteDeviceInside == null) {
        break missingId;
      }

      id = R.id.dialog_delete_device_message;
      TextView dialogDeleteDeviceMessage = rootView.findViewById(id);
      if (dialogDeleteDeviceMessage == null) {
        break missingId;
      }

      id = R.id.dialog_delete_device_ok_button;
      Button dialogDeleteDeviceOkButton = rootView.findViewById(id);
      if (dialogDeleteDeviceOkButton == null) {
        break missingId;
      }

      id = R.id.dialog_delete_device_title;
      TextView dialogDeleteDeviceTitle = rootView.findViewById(id);
      if (dialogDeleteDeviceTitle == null) {
        break missingId;
      }

      id = R.id.dialog_delete_device_top;
      ConstraintLayout dialogDeleteDeviceTop = rootView.findViewById(id);
      if (dialogDeleteDeviceTop == null) {
        break missingId;
      }

      // The id is named view and binds to a field of plain View type. Any widget under that id
      // satisfies the assignment, so only a missing view can fail here.
      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // All seven lookups passed to get here. The cast then needs the layout's top view to be a
      // ConstraintLayout, or it throws ClassCastException.
      return new DialogDeleteDeviceBinding((ConstraintLayout) rootView, dialogDeleteDeviceCancelButton,
          dialogDeleteDeviceInside, dialogDeleteDeviceMessage, dialogDeleteDeviceOkButton,
          dialogDeleteDeviceTitle, dialogDeleteDeviceTop, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message includes the full resource name from getResourceName, so the failure
    // points to the exact view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
