/*
 * Binds the payments list-item layout, a CardView root holding a ConstraintLayout and two
 * TextViews, into a holder of final fields. inflate produces the view and passes it to bind. bind
 * checks three child ids in order, reuses the root as one of the fields, and either builds the
 * holder or throws naming the missing id.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

public final class ListItemPaymentsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout listItemPaymentsBackground;

  /**
   * Not a child: bind sets it to the root itself, so it is the same CardView that getRoot()
   * returns.
   */
  @NonNull
  public final CardView listItemPaymentsCardView;

  @NonNull
  public final TextView listItemPaymentsClientName;

  @NonNull
  public final TextView listItemPaymentsClientValue;

  private ListItemPaymentsBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout listItemPaymentsBackground,
      @NonNull CardView listItemPaymentsCardView, @NonNull TextView listItemPaymentsClientName,
      @NonNull TextView listItemPaymentsClientValue) {
    this.rootView = rootView;
    this.listItemPaymentsBackground = listItemPaymentsBackground;
    this.listItemPaymentsCardView = listItemPaymentsCardView;
    this.listItemPaymentsClientName = listItemPaymentsClientName;
    this.listItemPaymentsClientValue = listItemPaymentsClientValue;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPaymentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPaymentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the card rather than the parent. A true
    // attachToParent then adds the card below and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_payments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPaymentsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list_item_payments_background;
      ConstraintLayout listItemPaymentsBackground = rootView.findViewById(id);
      if (listItemPaymentsBackground == null) {
        break missingId;
      }

      // This cast sits between the lookups: a root that is not a CardView throws
      // ClassCastException here, before the two TextViews are checked.
      CardView listItemPaymentsCardView = (CardView) rootView;

      id = R.id.list_item_payments_client_name;
      TextView listItemPaymentsClientName = rootView.findViewById(id);
      if (listItemPaymentsClientName == null) {
        break missingId;
      }

      id = R.id.list_item_payments_client_value;
      TextView listItemPaymentsClientValue = rootView.findViewById(id);
      if (listItemPaymentsClientValue == null) {
        break missingId;
      }

      return new ListItemPaymentsBinding((CardView) rootView, listItemPaymentsBackground,
          listItemPaymentsCardView, listItemPaymentsClientName, listItemPaymentsClientValue);
    }
    // Example: a layout lacking list_item_payments_client_value passes the first two checks, so id
    // holds that R.id at the break and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
