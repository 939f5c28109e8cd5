/*
 * Binds the wine_property_view layout, which is a LinearLayout root with an icon ImageView, a text
 * view and a title view. inflate builds the tree and passes it to bind. bind looks up the icon,
 * the text and the title in that order, stores them, and throws a NullPointerException naming the
 * first missing id.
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

public final class WinePropertyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivWinePropertyIcon;

  @NonNull
  public final TextView tvWinePropertyText;

  @NonNull
  public final TextView tvWinePropertyTitle;

  private WinePropertyViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivWinePropertyIcon, @NonNull TextView tvWinePropertyText,
      @NonNull TextView tvWinePropertyTitle) {
    this.rootView = rootView;
    this.ivWinePropertyIcon = ivWinePropertyIcon;
    this.tvWinePropertyText = tvWinePropertyText;
    this.tvWinePropertyTitle = tvWinePropertyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WinePropertyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WinePropertyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the call return the layout root, which bind needs, while still letting a
    // non-null parent supply layout parameters.
    View root = inflater.inflate(R.layout.wine_property_view, parent, false);
    if (attachToParent) {
      // This is reached only when attachToParent is true, and that requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WinePropertyViewBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id of that view for the error message.
    int id;
    // The text is looked up before the title. If both are missing, the message names only
    // tv_wine_property_text, because the block exits at the first failure.
    missingId: {
      id = R.id.iv_wine_property_icon;
      ImageView ivWinePropertyIcon = rootView.findViewById(id);
      if (ivWinePropertyIcon == null) {
        break missingId;
      }

      id = R.id.tv_wine_property_text;
      TextView tvWinePropertyText = rootView.findViewById(id);
      if (tvWinePropertyText == null) {
        break missingId;
      }

      id = R.id.tv_wine_property_title;
      TextView tvWinePropertyTitle = rootView.findViewById(id);
      if (tvWinePropertyTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new WinePropertyViewBinding((LinearLayout) rootView, ivWinePropertyIcon,
          tvWinePropertyText, tvWinePropertyTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
