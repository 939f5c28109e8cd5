/*
 * Binds the Bluetooth device list-item layout, a ConstraintLayout root with an ImageButton, an
 * ImageView and a TextView, into a holder of final fields. Both inflate overloads end in bind, and
 * bind can also wrap a view already inflated elsewhere. bind looks the three ids up in order and
 * throws on the first one that is absent.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

public final class ListItemBluetoothDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton listItemBluetoothDeleteButton;

  @NonNull
  public final ImageView listItemBluetoothDeviceImage;

  @NonNull
  public final TextView listItemBluetoothDeviceName;

  private ListItemBluetoothDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton listItemBluetoothDeleteButton,
      @NonNull ImageView listItemBluetoothDeviceImage,
      @NonNull TextView listItemBluetoothDeviceName) {
    this.rootView = rootView;
    this.listItemBluetoothDeleteButton = listItemBluetoothDeleteButton;
    this.listItemBluetoothDeviceImage = listItemBluetoothDeviceImage;
    this.listItemBluetoothDeviceName = listItemBluetoothDeviceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBluetoothDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the three-argument overload with a parent gives the root
    // its parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBluetoothDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for LayoutParams. With attachToRoot false, inflate returns the item
    // root, and the item is added to parent below only when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_bluetooth_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBluetoothDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are missing: with both the button
      // and the image absent, only the button's id appears in the message.
      id = R.id.list_item_bluetooth_delete_button;
      ImageButton listItemBluetoothDeleteButton = rootView.findViewById(id);
      if (listItemBluetoothDeleteButton == null) {
        break missingId;
      }

      id = R.id.list_item_bluetooth_device_image;
      ImageView listItemBluetoothDeviceImage = rootView.findViewById(id);
      if (listItemBluetoothDeviceImage == null) {
        break missingId;
      }

      id = R.id.list_item_bluetooth_device_name;
      TextView listItemBluetoothDeviceName = rootView.findViewById(id);
      if (listItemBluetoothDeviceName == null) {
        break missingId;
      }

      // The root is cast only after all three lookups, so a root that is not a ConstraintLayout
      // gives ClassCastException, not the missing-view error.
      return new ListItemBluetoothDeviceBinding((ConstraintLayout) rootView,
          listItemBluetoothDeleteButton, listItemBluetoothDeviceImage, listItemBluetoothDeviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
