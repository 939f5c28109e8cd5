/*
 * Binds the simple box layout and exposes its edit field and main text view as typed fields on a
 * LinearLayout root. bind requires both children and checks the edit field first, throwing a
 * NullPointerException that names whichever required id failed. inflate creates the tree and
 * always routes through bind.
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

public final class LayoutSimpleBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edSimpleBox;

  @NonNull
  public final TextView tvTextPrincipal;

  private LayoutSimpleBoxBinding(@NonNull LinearLayout rootView, @NonNull EditText edSimpleBox,
      @NonNull TextView tvTextPrincipal) {
    this.rootView = rootView;
    this.edSimpleBox = edSimpleBox;
    this.tvTextPrincipal = tvTextPrincipal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSimpleBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSimpleBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params while inflating; attaching follows separately when
    // the flag is true.
    View root = inflater.inflate(R.layout.layout_simple_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSimpleBoxBinding bind(@NonNull View rootView) {
    int id;
    // If both children are absent, only ed_simple_box is reported, because the first break skips
    // the second lookup.
    missingId: {
      id = R.id.ed_simple_box;
      EditText edSimpleBox = rootView.findViewById(id);
      if (edSimpleBox == null) {
        break missingId;
      }

      id = R.id.tv_text_principal;
      TextView tvTextPrincipal = rootView.findViewById(id);
      if (tvTextPrincipal == null) {
        break missingId;
      }

      // Both lookups succeeded; the root cast fails if the layout root is not a LinearLayout.
      return new LayoutSimpleBoxBinding((LinearLayout) rootView, edSimpleBox, tvTextPrincipal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
