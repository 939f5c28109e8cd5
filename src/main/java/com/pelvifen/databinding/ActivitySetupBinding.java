/*
 * Binds the activity_setup layout: inflate produces the LinearLayout root and bind finds its three
 * required children. bind passes them to the private constructor, or it throws, naming the first
 * id it could not find.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

public final class ActivitySetupBinding implements ViewBinding {
  /**
   * Root, cast to LinearLayout in bind; a root of any other type fails there with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout llConfirm;

  @NonNull
  public final LinearLayout llEnableAll;

  @NonNull
  public final RecyclerView recycler;

  private ActivitySetupBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout llConfirm,
      @NonNull LinearLayout llEnableAll, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.llConfirm = llConfirm;
    this.llEnableAll = llEnableAll;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so the layout root is what gets bound; when attachToParent is true, parent
   * must be non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetupBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block
    // and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ll_confirm;
      RelativeLayout llConfirm = rootView.findViewById(id);
      if (llConfirm == null) {
        break missingId;
      }

      id = R.id.ll_enable_all;
      LinearLayout llEnableAll = rootView.findViewById(id);
      if (llEnableAll == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      // Reached only if ll_confirm, ll_enable_all and recycler were all found somewhere under
      // rootView; each was also cast to its declared type during lookup.
      return new ActivitySetupBinding((LinearLayout) rootView, llConfirm, llEnableAll, recycler);
    }
    // id holds the first id whose lookup returned null. For example, a missing ll_enable_all
    // leaves recycler unchecked and is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
