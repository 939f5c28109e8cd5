/*
 * Binds the permission-setup list-item layout into a holder of final fields. Its LinearLayout root
 * holds an ImageView, a nested LinearLayout, two TextViews and a SwitchButton from the
 * com.suke.widget library. inflate creates the view and passes it to bind. bind reuses the root as
 * the item field, checks five ids in order and throws on the first one that is absent.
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
import com.suke.widget.SwitchButton;

public final class ListItemPermissionSetupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * Same object as getRoot(): bind passes the root view into both the rootView and item
   * parameters.
   */
  @NonNull
  public final LinearLayout item;

  @NonNull
  public final LinearLayout relative;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final SwitchButton toggle;

  private ListItemPermissionSetupBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView, @NonNull LinearLayout item, @NonNull LinearLayout relative,
      @NonNull TextView textViewDescription, @NonNull TextView textViewTitle,
      @NonNull SwitchButton toggle) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.item = item;
    this.relative = relative;
    this.textViewDescription = textViewDescription;
    this.textViewTitle = textViewTitle;
    this.toggle = toggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPermissionSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPermissionSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_permission_setup, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; parent must then be non-null or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPermissionSetupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_view;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, before relative, the two
      // TextViews and the toggle are looked up.
      LinearLayout item = (LinearLayout) rootView;

      id = R.id.relative;
      LinearLayout relative = rootView.findViewById(id);
      if (relative == null) {
        break missingId;
      }

      id = R.id.text_view_description;
      TextView textViewDescription = rootView.findViewById(id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.toggle;
      // The view under R.id.toggle must be a SwitchButton; any other type makes this assignment
      // throw ClassCastException instead of the missing-view error.
      SwitchButton toggle = rootView.findViewById(id);
      if (toggle == null) {
        break missingId;
      }

      return new ListItemPermissionSetupBinding((LinearLayout) rootView, imageView, item, relative,
          textViewDescription, textViewTitle, toggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
