/*
 * Binds layout_header_product_holder: a RoundedImageView, an inner LinearLayout, title and
 * description labels, and a plain View for view_withdrawal, all under a LinearLayout root. inflate
 * creates the layout and passes the root to bind. bind checks each view in order and throws a
 * NullPointerException naming the first missing one. None of the fields may be null, and the
 * binding never looks them up again.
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
import com.rishabhharit.roundedimageview.RoundedImageView;

public final class LayoutHeaderProductHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView imageHeader;

  /**
   * Found by ID under the root, so it is a separate view from rootView unless the root itself
   * carries R.id.layout_header, since findViewById also matches the view it is called on.
   */
  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final TextView textHeaderDescription;

  @NonNull
  public final TextView textHeaderTitle;

  @NonNull
  public final View viewWithdrawal;

  private LayoutHeaderProductHolderBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView imageHeader, @NonNull LinearLayout layoutHeader,
      @NonNull TextView textHeaderDescription, @NonNull TextView textHeaderTitle,
      @NonNull View viewWithdrawal) {
    this.rootView = rootView;
    this.imageHeader = imageHeader;
    this.layoutHeader = layoutHeader;
    this.textHeaderDescription = textHeaderDescription;
    this.textHeaderTitle = textHeaderTitle;
    this.viewWithdrawal = viewWithdrawal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeaderProductHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeaderProductHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, with parent used only for layout params. addView attaches
    // it when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.layout_header_product_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeaderProductHolderBinding bind(@NonNull View rootView) {
    // "id" holds the last required view looked up, for the error message.
    int id;
    // Example: if text_header_title is absent, id holds R.id.text_header_title at the break,
    // view_withdrawal is not searched, and the message names the title view.
    missingId: {
      id = R.id.image_header;
      RoundedImageView imageHeader = rootView.findViewById(id);
      if (imageHeader == null) {
        break missingId;
      }

      id = R.id.layout_header;
      LinearLayout layoutHeader = rootView.findViewById(id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.text_header_description;
      TextView textHeaderDescription = rootView.findViewById(id);
      if (textHeaderDescription == null) {
        break missingId;
      }

      id = R.id.text_header_title;
      TextView textHeaderTitle = rootView.findViewById(id);
      if (textHeaderTitle == null) {
        break missingId;
      }

      id = R.id.view_withdrawal;
      View viewWithdrawal = rootView.findViewById(id);
      if (viewWithdrawal == null) {
        break missingId;
      }

      return new LayoutHeaderProductHolderBinding((LinearLayout) rootView, imageHeader,
          layoutHeader, textHeaderDescription, textHeaderTitle, viewWithdrawal);
    }
    // The resource name, not the raw integer, goes into the message, so the missing view can be
    // read in the stack trace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
