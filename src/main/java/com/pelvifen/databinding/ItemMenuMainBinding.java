/*
 * Binds the item_menu_main row, whose LinearLayout root holds two image views and a text view, to
 * typed fields. inflate creates the row and passes it to bind. bind requires all three children
 * and casts the root to LinearLayout. A layout whose top element is another type, or that lacks
 * one of the ids, throws instead of producing a partial binding.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.components.text.PelvifenTextView;

public final class ItemMenuMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView ivItemMenuMain;

  @NonNull
  public final PelvifenTextView tvItemMenuMain;

  private ItemMenuMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView ivItemMenuMain, @NonNull PelvifenTextView tvItemMenuMain) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.ivItemMenuMain = ivItemMenuMain;
    this.tvItemMenuMain = tvItemMenuMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the return value the row itself. Adding it to the
    // parent is done separately, so bind still receives the row and not the parent.
    View root = inflater.inflate(R.layout.item_menu_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in the order arrow, iv_item_menu_main, tv_item_menu_main, and the first
      // one that returns null decides which name the exception reports.
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.iv_item_menu_main;
      ImageView ivItemMenuMain = rootView.findViewById(id);
      if (ivItemMenuMain == null) {
        break missingId;
      }

      id = R.id.tv_item_menu_main;
      PelvifenTextView tvItemMenuMain = rootView.findViewById(id);
      if (tvItemMenuMain == null) {
        break missingId;
      }

      return new ItemMenuMainBinding((LinearLayout) rootView, arrow, ivItemMenuMain,
          tvItemMenuMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
