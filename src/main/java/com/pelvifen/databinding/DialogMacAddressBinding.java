/*
 * Binds the four text views and one untyped view of the dialog_mac_address layout to fields.
 * Inflation builds the tree and passes its root to bind. bind checks each required id in turn and
 * either constructs the holder with every view found or throws, naming the first id that was
 * absent.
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

public final class DialogMacAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDialogMacCancel;

  @NonNull
  public final TextView tvDialogMacOk;

  @NonNull
  public final TextView tvDialogMacText;

  @NonNull
  public final TextView tvDialogMacTitle;

  /**
   * Typed as plain View, so the lookup for R.id.view2 succeeds whatever widget class carries that
   * id.
   */
  @NonNull
  public final View view2;

  private DialogMacAddressBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDialogMacCancel, @NonNull TextView tvDialogMacOk,
      @NonNull TextView tvDialogMacText, @NonNull TextView tvDialogMacTitle, @NonNull View view2) {
    this.rootView = rootView;
    this.tvDialogMacCancel = tvDialogMacCancel;
    this.tvDialogMacOk = tvDialogMacOk;
    this.tvDialogMacText = tvDialogMacText;
    this.tvDialogMacTitle = tvDialogMacTitle;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMacAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMacAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so parent only contributes layout params; the optional
    // addView afterwards does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_mac_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMacAddressBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_dialog_mac_cancel;
      TextView tvDialogMacCancel = rootView.findViewById(id);
      if (tvDialogMacCancel == null) {
        break missingId;
      }

      id = R.id.tv_dialog_mac_ok;
      TextView tvDialogMacOk = rootView.findViewById(id);
      if (tvDialogMacOk == null) {
        break missingId;
      }

      id = R.id.tv_dialog_mac_text;
      TextView tvDialogMacText = rootView.findViewById(id);
      if (tvDialogMacText == null) {
        break missingId;
      }

      id = R.id.tv_dialog_mac_title;
      TextView tvDialogMacTitle = rootView.findViewById(id);
      if (tvDialogMacTitle == null) {
        break missingId;
      }

      // Checked last, so it is reported only when all four text views were found; for example, a
      // layout lacking both tv_dialog_mac_ok and view2 yields an error naming tv_dialog_mac_ok.
      id = R.id.view2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      return new DialogMacAddressBinding((LinearLayout) rootView, tvDialogMacCancel, tvDialogMacOk,
          tvDialogMacText, tvDialogMacTitle, view2);
    }
    // Resolves the id held at the break into its resource name, so the message identifies the view
    // by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
