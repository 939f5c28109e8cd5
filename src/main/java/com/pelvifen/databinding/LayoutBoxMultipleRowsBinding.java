/*
 * Binds the multiple-rows box layout: a root LinearLayout containing a principal text view and a
 * LinearLayout that holds an EditText. inflate builds the tree from layout_box_multiple_rows and
 * bind resolves the three children, throwing a NullPointerException that names the first ID not
 * found.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

public final class LayoutBoxMultipleRowsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText cetText;

  @NonNull
  public final LinearLayout llEditText;

  @NonNull
  public final TextView tvTextPrincipal;

  private LayoutBoxMultipleRowsBinding(@NonNull LinearLayout rootView, @NonNull EditText cetText,
      @NonNull LinearLayout llEditText, @NonNull TextView tvTextPrincipal) {
    this.rootView = rootView;
    this.cetText = cetText;
    this.llEditText = llEditText;
    this.tvTextPrincipal = tvTextPrincipal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBoxMultipleRowsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBoxMultipleRowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_box_multiple_rows, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBoxMultipleRowsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.cet_text;
      // The lookup accepts any EditText subclass under this ID; a view of another class throws
      // ClassCastException at this assignment.
      EditText cetText = rootView.findViewById(id);
      if (cetText == null) {
        break missingId;
      }

      id = R.id.ll_edit_text;
      LinearLayout llEditText = rootView.findViewById(id);
      if (llEditText == null) {
        break missingId;
      }

      // R.id.tv_text_principal is the same constant LayoutAspectsBinding uses; IDs are shared
      // across the app, but each bind searches only its own tree.
      id = R.id.tv_text_principal;
      TextView tvTextPrincipal = rootView.findViewById(id);
      if (tvTextPrincipal == null) {
        break missingId;
      }

      // Needs a LinearLayout root; any other root class throws ClassCastException here.
      return new LayoutBoxMultipleRowsBinding((LinearLayout) rootView, cetText, llEditText,
          tvTextPrincipal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
