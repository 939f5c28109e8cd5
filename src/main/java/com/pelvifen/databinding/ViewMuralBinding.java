/*
 * Binds the view_mural layout. inflate builds the tree and passes its root to bind. bind finds six
 * required descendants (a Button, a CardView, a plain View, a KenBurnsView and two TextViews)
 * before building the object around the LinearLayout root. Any missing id makes bind throw and
 * name that id, so the fields are never null.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.core.kenburnsview.KenBurnsView;

public final class ViewMuralBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btViewMural;

  @NonNull
  public final CardView cardviewViewMural;

  /**
   * Typed only as View, so any view with this id in the layout satisfies the lookup, and callers
   * get no widget-specific methods through this field.
   */
  @NonNull
  public final View itemViewOffset;

  @NonNull
  public final KenBurnsView kenburnsviewViewMural;

  @NonNull
  public final TextView tvViewMuralDesc;

  @NonNull
  public final TextView tvViewMuralTitle;

  /**
   * Only bind calls this, after all six lookups have succeeded.
   */
  private ViewMuralBinding(@NonNull LinearLayout rootView, @NonNull Button btViewMural,
      @NonNull CardView cardviewViewMural, @NonNull View itemViewOffset,
      @NonNull KenBurnsView kenburnsviewViewMural, @NonNull TextView tvViewMuralDesc,
      @NonNull TextView tvViewMuralTitle) {
    this.rootView = rootView;
    this.btViewMural = btViewMural;
    this.cardviewViewMural = cardviewViewMural;
    this.itemViewOffset = itemViewOffset;
    this.kenburnsviewViewMural = kenburnsviewViewMural;
    this.tvViewMuralDesc = tvViewMuralDesc;
    this.tvViewMuralTitle = tvViewMuralTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMuralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMuralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's root itself, which bind needs to
    // search and cast.
    View root = inflater.inflate(R.layout.view_mural, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMuralBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom and stop at the first miss. Because id is set just before each
    // lookup, the message after the block names that view. For example, if only item_view_offset
    // is absent, the Button and CardView are found and the third check breaks with id holding
    // R.id.item_view_offset.
    missingId: {
      id = R.id.bt_view_mural;
      Button btViewMural = rootView.findViewById(id);
      if (btViewMural == null) {
        break missingId;
      }

      id = R.id.cardview_view_mural;
      CardView cardviewViewMural = rootView.findViewById(id);
      if (cardviewViewMural == null) {
        break missingId;
      }

      id = R.id.item_view_offset;
      View itemViewOffset = rootView.findViewById(id);
      if (itemViewOffset == null) {
        break missingId;
      }

      id = R.id.kenburnsview_view_mural;
      KenBurnsView kenburnsviewViewMural = rootView.findViewById(id);
      if (kenburnsviewViewMural == null) {
        break missingId;
      }

      id = R.id.tv_view_mural_desc;
      TextView tvViewMuralDesc = rootView.findViewById(id);
      if (tvViewMuralDesc == null) {
        break missingId;
      }

      id = R.id.tv_view_mural_title;
      TextView tvViewMuralTitle = rootView.findViewById(id);
      if (tvViewMuralTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after all lookups, so a wrong root type shows up as
      // ClassCastException, not as a missing id.
      return new ViewMuralBinding((LinearLayout) rootView, btViewMural, cardviewViewMural,
          itemViewOffset, kenburnsviewViewMural, tvViewMuralDesc, tvViewMuralTitle);
    }
    // getResourceName gives the readable package:type/entry form of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
