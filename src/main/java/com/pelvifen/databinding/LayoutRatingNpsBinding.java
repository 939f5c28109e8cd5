/*
 * Binds the NPS rating layout: a LinearLayout root holding a custom edit text, title and main text
 * views, and several containers. inflate builds the tree and delegates to bind. bind resolves five
 * required children in a fixed order plus one optional container, then returns a holder whose
 * fields never change. A missing required child stops binding with a NullPointerException naming
 * it, while a missing optional one leaves its field null.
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
import com.pelvifen.features.crm.screens.components.CustomEditText;

public final class LayoutRatingNpsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomEditText cetText;

  /**
   * Null when the layout in use has no ll_edit_text, so callers must check it before use.
   */
  @Nullable
  public final LinearLayout llEditText;

  @NonNull
  public final LinearLayout llRating;

  @NonNull
  public final LinearLayout llTextBox;

  @NonNull
  public final TextView tvTextPrincipal;

  @NonNull
  public final TextView tvTextTitle;

  private LayoutRatingNpsBinding(@NonNull LinearLayout rootView, @NonNull CustomEditText cetText,
      @Nullable LinearLayout llEditText, @NonNull LinearLayout llRating,
      @NonNull LinearLayout llTextBox, @NonNull TextView tvTextPrincipal,
      @NonNull TextView tvTextTitle) {
    this.rootView = rootView;
    this.cetText = cetText;
    this.llEditText = llEditText;
    this.llRating = llRating;
    this.llTextBox = llTextBox;
    this.tvTextPrincipal = tvTextPrincipal;
    this.tvTextTitle = tvTextTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRatingNpsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRatingNpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching is done manually afterwards so both
    // paths reach bind.
    View root = inflater.inflate(R.layout.layout_rating_nps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRatingNpsBinding bind(@NonNull View rootView) {
    int id;
    // Each required lookup records its id before searching, so a break carries the exact id to the
    // shared error path below. The optional ll_edit_text lookup never updates id, so it can never
    // be reported as missing.
    missingId: {
      id = R.id.cet_text;
      CustomEditText cetText = rootView.findViewById(id);
      if (cetText == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants.
      LinearLayout llEditText = rootView.findViewById(R.id.ll_edit_text);

      id = R.id.ll_rating;
      LinearLayout llRating = rootView.findViewById(id);
      if (llRating == null) {
        break missingId;
      }

      id = R.id.ll_text_box;
      LinearLayout llTextBox = rootView.findViewById(id);
      if (llTextBox == null) {
        break missingId;
      }

      id = R.id.tv_text_principal;
      TextView tvTextPrincipal = rootView.findViewById(id);
      if (tvTextPrincipal == null) {
        break missingId;
      }

      id = R.id.tv_text_title;
      TextView tvTextTitle = rootView.findViewById(id);
      if (tvTextTitle == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded; llEditText goes in as whatever the
      // lookup returned, possibly null.
      return new LayoutRatingNpsBinding((LinearLayout) rootView, cetText, llEditText, llRating,
          llTextBox, tvTextPrincipal, tvTextTitle);
    }
    // For example, if cet_text and ll_rating were found but ll_text_box was not, id still holds
    // R.id.ll_text_box and the message ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
