/*
 * Maps the activity_bluetooth_payments layout, rooted at a ScrollView, onto typed fields. These
 * cover an action bar, the bonded and available device lists with their titles and empty-state
 * texts, the alert, error and info message panels, and a scan panel with a message text and a
 * progress bar. inflate creates the tree and passes its root to bind, which looks the views up by
 * ID in a fixed order and throws a NullPointerException naming the first checked ID that is
 * absent. The binding only locates views: it sets no text, visibility, adapters or layout
 * managers, so code holding the binding does all of that.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.features.actionbar.bar.ActionBar;

public final class ActivityBluetoothPaymentsBinding implements ViewBinding {
  /**
   * The scrolling root returned by getRoot, and the only view here not found by ID.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ActionBar actionbarActivityBluetoothPayments;

  @NonNull
  public final TextView bluetoothAvailableDevicesEmpty;

  /**
   * Found but not configured here; an adapter and a layout manager must be attached elsewhere
   * before any items appear.
   */
  @NonNull
  public final RecyclerView bluetoothAvailableDevicesList;

  @NonNull
  public final TextView bluetoothAvailableDevicesTitle;

  /**
   * A ConstraintLayout container looked up separately from the bonded list and title fields;
   * showing or hiding it is left to the caller.
   */
  @NonNull
  public final ConstraintLayout bluetoothBondedDevices;

  @NonNull
  public final TextView bluetoothBondedDevicesEmpty;

  @NonNull
  public final RecyclerView bluetoothBondedDevicesList;

  @NonNull
  public final TextView bluetoothBondedDevicesTitle;

  @NonNull
  public final ConstraintLayout bluetoothDevicesCl;

  @NonNull
  public final ConstraintLayout bluetoothDevicesList;

  /**
   * Alert panel container; its button, image and message are separate fields, so callers can
   * change them without searching the tree again.
   */
  @NonNull
  public final ConstraintLayout bluetoothMessageAlert;

  @NonNull
  public final Button bluetoothMessageAlertButton;

  @NonNull
  public final ImageView bluetoothMessageAlertImage;

  @NonNull
  public final TextView bluetoothMessageAlertMessage;

  @NonNull
  public final ConstraintLayout bluetoothMessageError;

  @NonNull
  public final ImageView bluetoothMessageErrorImage;

  @NonNull
  public final ConstraintLayout bluetoothMessageInfo;

  @NonNull
  public final ImageView bluetoothMessageInfoImage;

  @NonNull
  public final ConstraintLayout bluetoothMessages;

  @NonNull
  public final ConstraintLayout bluetoothScan;

  @NonNull
  public final ConstraintLayout bluetoothScanDevices;

  @NonNull
  public final TextView bluetoothScanDevicesMessage;

  @NonNull
  public final ProgressBar bluetoothScanDevicesProgressBar;

  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * Private, so a binding can only come from bind after the lookups. Argument order must match the
   * return statement in bind, because many parameters share a type and a swap would still compile.
   */
  private ActivityBluetoothPaymentsBinding(@NonNull ScrollView rootView,
      @NonNull ActionBar actionbarActivityBluetoothPayments,
      @NonNull TextView bluetoothAvailableDevicesEmpty,
      @NonNull RecyclerView bluetoothAvailableDevicesList,
      @NonNull TextView bluetoothAvailableDevicesTitle,
      @NonNull ConstraintLayout bluetoothBondedDevices,
      @NonNull TextView bluetoothBondedDevicesEmpty,
      @NonNull RecyclerView bluetoothBondedDevicesList,
      @NonNull TextView bluetoothBondedDevicesTitle, @NonNull ConstraintLayout bluetoothDevicesCl,
      @NonNull ConstraintLayout bluetoothDevicesList,
      @NonNull ConstraintLayout bluetoothMessageAlert,
      @NonNull Button bluetoothMessageAlertButton, @NonNull ImageView bluetoothMessageAlertImage,
      @NonNull TextView bluetoothMessageAlertMessage,
      @NonNull ConstraintLayout bluetoothMessageError, @NonNull ImageView bluetoothMessageErrorImage,
      @NonNull ConstraintLayout bluetoothMessageInfo, @NonNull ImageView bluetoothMessageInfoImage,
      @NonNull ConstraintLayout bluetoothMessages, @NonNull ConstraintLayout bluetoothScan,
      @NonNull ConstraintLayout bluetoothScanDevices,
      @NonNull TextView bluetoothScanDevicesMessage,
      @NonNull ProgressBar bluetoothScanDevicesProgressBar,
      @NonNull RelativeLayout relativeLayout) {
    this.rootView = rootView;
    this.actionbarActivityBluetoothPayments = actionbarActivityBluetoothPayments;
    this.bluetoothAvailableDevicesEmpty = bluetoothAvailableDevicesEmpty;
    this.bluetoothAvailableDevicesList = bluetoothAvailableDevicesList;
    this.bluetoothAvailableDevicesTitle = bluetoothAvailableDevicesTitle;
    this.bluetoothBondedDevices = bluetoothBondedDevices;
    this.bluetoothBondedDevicesEmpty = bluetoothBondedDevicesEmpty;
    this.bluetoothBondedDevicesList = bluetoothBondedDevicesList;
    this.bluetoothBondedDevicesTitle = bluetoothBondedDevicesTitle;
    this.bluetoothDevicesCl = bluetoothDevicesCl;
    this.bluetoothDevicesList = bluetoothDevicesList;
    this.bluetoothMessageAlert = bluetoothMessageAlert;
    this.bluetoothMessageAlertButton = bluetoothMessageAlertButton;
    this.bluetoothMessageAlertImage = bluetoothMessageAlertImage;
    this.bluetoothMessageAlertMessage = bluetoothMessageAlertMessage;
    this.bluetoothMessageError = bluetoothMessageError;
    this.bluetoothMessageErrorImage = bluetoothMessageErrorImage;
    this.bluetoothMessageInfo = bluetoothMessageInfo;
    this.bluetoothMessageInfoImage = bluetoothMessageInfoImage;
    this.bluetoothMessages = bluetoothMessages;
    this.bluetoothScan = bluetoothScan;
    this.bluetoothScanDevices = bluetoothScanDevices;
    this.bluetoothScanDevicesMessage = bluetoothScanDevicesMessage;
    this.bluetoothScanDevicesProgressBar = bluetoothScanDevicesProgressBar;
    this.relativeLayout = relativeLayout;
  }

  /**
   * Returns the ScrollView itself, the view to pass to setContentView or to add to a parent.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBluetoothPaymentsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's layout_ attributes are not applied, and the ScrollView stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBluetoothPaymentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so the parent only supplies layout params; the explicit addView below does
    // the attaching, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_bluetooth_payments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root whether or not it was attached, so both paths get the same checks.
    return bind(root);
  }

  @NonNull
  public static ActivityBluetoothPaymentsBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a null lookup breaks out with id still holding the ID just tried, skipping
    // the constructor and falling through to the throw.
    missingId: {
      // Checks run top to bottom and stop at the first miss. For example, a layout lacking both
      // bluetooth_scan and relativeLayout reports bluetooth_scan, because that check comes earlier
      // and relativeLayout is never tried.
      id = R.id.actionbar_activity_bluetooth_payments;
      ActionBar actionbarActivityBluetoothPayments = rootView.findViewById(R.id.actionbar_activity_bluetooth_payments);
      if (actionbarActivityBluetoothPayments == null) {
        break missingId;
      }

      id = R.id.bluetooth_available_devices_empty;
      TextView bluetoothAvailableDevicesEmpty = rootView.findViewById(R.id.bluetooth_available_devices_empty);
      if (bluetoothAvailableDevicesEmpty == null) {
        break missingId;
      }

      id = R.id.bluetooth_available_devices_list;
      // findViewById infers RecyclerView from the variable, so a view with this ID but another
      // class throws ClassCastException instead of reaching the null check.
      RecyclerView bluetoothAvailableDevicesList = rootView.findViewById(R.id.bluetooth_available_devices_list);
      if (bluetoothAvailableDevicesList == null) {
        break missingId;
      }

      id = R.id.bluetooth_available_devices_title;
      TextView bluetoothAvailableDevicesTitle = rootView.findViewById(R.id.bluetooth_available_devices_title);
      if (bluetoothAvailableDevicesTitle == null) {
        break missingId;
      }

      id = R.id.bluetooth_bonded_devices;
      // bluetooth_bonded_devices is a different ID from the bonded list and title IDs. Each is
      // looked up on its own from the root, so how they nest in the layout does not matter as long
      // as all sit under the root.
      ConstraintLayout bluetoothBondedDevices = rootView.findViewById(R.id.bluetooth_bonded_devices);
      if (bluetoothBondedDevices == null) {
        break missingId;
      }

      id = R.id.bluetooth_bonded_devices_empty;
      TextView bluetoothBondedDevicesEmpty = rootView.findViewById(R.id.bluetooth_bonded_devices_empty);
      if (bluetoothBondedDevicesEmpty == null) {
        break missingId;
      }

      id = R.id.bluetooth_bonded_devices_list;
      RecyclerView bluetoothBondedDevicesList = rootView.findViewById(R.id.bluetooth_bonded_devices_list);
      if (bluetoothBondedDevicesList == null) {
        break missingId;
      }

      id = R.id.bluetooth_bonded_devices_title;
      TextView bluetoothBondedDevicesTitle = rootView.findViewById(R.id.bluetooth_bonded_devices_title);
      if (bluetoothBondedDevicesTitle == null) {
        break missingId;
      }

      id = R.id.bluetooth_devices_cl;
      ConstraintLayout bluetoothDevicesCl = rootView.findViewById(R.id.bluetooth_devices_cl);
      if (bluetoothDevicesCl == null) {
        break missingId;
      }

      id = R.id.bluetooth_devices_list;
      ConstraintLayout bluetoothDevicesList = rootView.findViewById(R.id.bluetooth_devices_list);
      if (bluetoothDevicesList == null) {
        break missingId;
      }

      id = R.id.bluetooth_message_alert;
      ConstraintLayout bluetoothMessageAlert = rootView.findViewById(R.id.bluetooth_message_alert);
      if (bluetoothMessageAlert == null) {
        break missingId;
      }

      id = R.id.bluetooth_message_alert_button;
      // Button is the declared type; a subclass of Button with this ID binds too, since the
      // assignment only needs the found view to be assignable.
      Button bluetoothMessageAlertButton = rootView.findViewById(R.id.bluetooth_message_alert_button);
      if (bluetoothMessageAlertButton == null) {
        break missingId;
      }

      id = R.id.bluetooth_message_alert_image;
      ImageView bluetoothMessageAlertImage = rootView.findViewById(R.id.bluetooth_message_alert_image);
      if (bluetoothMessageAlertImage == null) {
        break missingId;
      }

      TextView bluetoothMessageAlertMessage = rootView.findViewById(R.id.bluetooth_message_alert_message);

      id = R.id.bluetooth_message_error;
      ConstraintLayout bluetoothMessageError = rootView.findViewById(R.id.bluetooth_message_error);
      if (bluetoothMessageError == null) {
        break missingId;
      }

      id = R.id.bluetooth_message_error_image;
      ImageView bluetoothMessageErrorImage = rootView.findViewById(R.id.bluetooth_message_error_image);
      if (bluetoothMessageErrorImage == null) {
        break missingId;
      }

      id = R.id.bluetooth_message_info;
      ConstraintLayout bluetoothMessageInfo = rootView.findViewById(R.id.bluetooth_message_info);
      if (bluetoothMessageInfo == null) {
        break missingId;
      }

      id = R.id.bluetooth_message_info_image;
      ImageView bluetoothMessageInfoImage = rootView.findViewById(R.id.bluetooth_message_info_image);
      if (bluetoothMessageInfoImage == null) {
        break missingId;
      }

      // bluetooth_messages is checked after the individual alert, error and info panels, so a
      // layout missing the whole message area reports bluetooth_message_alert first.
      id = R.id.bluetooth_messages;
      ConstraintLayout bluetoothMessages = rootView.findViewById(R.id.bluetooth_messages);
      if (bluetoothMessages == null) {
        break missingId;
      }

      id = R.id.bluetooth_scan;
      ConstraintLayout bluetoothScan = rootView.findViewById(R.id.bluetooth_scan);
      if (bluetoothScan == null) {
        break missingId;
      }

      id = R.id.bluetooth_scan_devices;
      ConstraintLayout bluetoothScanDevices = rootView.findViewById(R.id.bluetooth_scan_devices);
      if (bluetoothScanDevices == null) {
        break missingId;
      }

      id = R.id.bluetooth_scan_devices_message;
      TextView bluetoothScanDevicesMessage = rootView.findViewById(R.id.bluetooth_scan_devices_message);
      if (bluetoothScanDevicesMessage == null) {
        break missingId;
      }

      id = R.id.bluetooth_scan_devices_progress_bar;
      // No visibility or progress is set here, so the bar shows as the layout declares until other
      // code changes it.
      ProgressBar bluetoothScanDevicesProgressBar = rootView.findViewById(R.id.bluetooth_scan_devices_progress_bar);
      if (bluetoothScanDevicesProgressBar == null) {
        break missingId;
      }

      // Last required view; reported only when every earlier checked ID was found.
      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = rootView.findViewById(R.id.relativeLayout);
      if (relativeLayout == null) {
        break missingId;
      }

      // The root must itself be a ScrollView; otherwise the cast throws ClassCastException even
      // after the lookups pass.
      return new ActivityBluetoothPaymentsBinding((ScrollView) rootView,
          actionbarActivityBluetoothPayments, bluetoothAvailableDevicesEmpty,
          bluetoothAvailableDevicesList, bluetoothAvailableDevicesTitle, bluetoothBondedDevices,
          bluetoothBondedDevicesEmpty, bluetoothBondedDevicesList, bluetoothBondedDevicesTitle,
          bluetoothDevicesCl, bluetoothDevicesList, bluetoothMessageAlert,
          bluetoothMessageAlertButton, bluetoothMessageAlertImage, bluetoothMessageAlertMessage,
          bluetoothMessageError, bluetoothMessageErrorImage, bluetoothMessageInfo,
          bluetoothMessageInfoImage, bluetoothMessages, bluetoothScan, bluetoothScanDevices,
          bluetoothScanDevicesMessage, bluetoothScanDevicesProgressBar, relativeLayout);
    }
    // Resolves the integer ID to its package:type/entry name, for example one ending in
    // id/bluetooth_scan, and throws it as the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
