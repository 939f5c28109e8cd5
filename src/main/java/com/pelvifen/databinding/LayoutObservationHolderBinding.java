/*
 * Binds fifteen child views of one layout to public final fields, mixing LinearLayouts, TextViews,
 * two AppCompatImageViews, an ImageView and a CustomScrollView. inflate builds the tree and
 * optionally attaches it, then bind looks up each id in a fixed order. bind stops at the first
 * missing id with a NullPointerException naming it. Only when all fifteen are found does it call
 * the private constructor, so a returned binding never holds a null field. The object keeps no
 * state beyond these references and the root returned by getRoot.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.features.orderdialog.views.CustomScrollView;

public final class LayoutObservationHolderBinding implements ViewBinding {
  /**
   * Comes from casting the view passed to bind. A root that is not a LinearLayout throws
   * ClassCastException at construction time, after all lookups have passed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMoreItems;

  @NonNull
  public final LinearLayout layoutQuantity;

  /**
   * Declared as AppCompatImageView, so the generic lookup casts to it. A view of another class
   * under this id throws ClassCastException before the null check runs. moreSignalImageView below
   * behaves the same way.
   */
  @NonNull
  public final AppCompatImageView lessSignalImageView;

  @NonNull
  public final LinearLayout llButtonMore;

  @NonNull
  public final LinearLayout llButtonMoreItems;

  @NonNull
  public final LinearLayout llChoiceList;

  @NonNull
  public final LinearLayout llLess;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final LinearLayout llQuantity;

  @NonNull
  public final AppCompatImageView moreSignalImageView;

  /**
   * The lookup casts to CustomScrollView, so the view under sv_choice_observation must be that
   * class or a subclass.
   */
  @NonNull
  public final CustomScrollView svChoiceObservation;

  @NonNull
  public final TextView tvLabelOptionals;

  @NonNull
  public final TextView tvLabelQuantity;

  @NonNull
  public final TextView tvLabelQuantityRotation;

  @NonNull
  public final TextView tvSelectedQuantity;

  /**
   * Sixteen positional arguments, nine of which share a type with another. The call in bind must
   * keep this exact order, since swapping two LinearLayout or TextView arguments compiles but
   * wires the wrong view to a field.
   */
  private LayoutObservationHolderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMoreItems, @NonNull LinearLayout layoutQuantity,
      @NonNull AppCompatImageView lessSignalImageView, @NonNull LinearLayout llButtonMore,
      @NonNull LinearLayout llButtonMoreItems, @NonNull LinearLayout llChoiceList,
      @NonNull LinearLayout llLess, @NonNull LinearLayout llMore, @NonNull LinearLayout llQuantity,
      @NonNull AppCompatImageView moreSignalImageView, @NonNull CustomScrollView svChoiceObservation,
      @NonNull TextView tvLabelOptionals, @NonNull TextView tvLabelQuantity,
      @NonNull TextView tvLabelQuantityRotation, @NonNull TextView tvSelectedQuantity) {
    this.rootView = rootView;
    this.ivMoreItems = ivMoreItems;
    this.layoutQuantity = layoutQuantity;
    this.lessSignalImageView = lessSignalImageView;
    this.llButtonMore = llButtonMore;
    this.llButtonMoreItems = llButtonMoreItems;
    this.llChoiceList = llChoiceList;
    this.llLess = llLess;
    this.llMore = llMore;
    this.llQuantity = llQuantity;
    this.moreSignalImageView = moreSignalImageView;
    this.svChoiceObservation = svChoiceObservation;
    this.tvLabelOptionals = tvLabelOptionals;
    this.tvLabelQuantity = tvLabelQuantity;
    this.tvLabelQuantityRotation = tvLabelQuantityRotation;
    this.tvSelectedQuantity = tvSelectedQuantity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutObservationHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container, and the caller must attach getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutObservationHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. attachToRoot false keeps the inflated root as
    // the value handed to bind, and attaching is done below only when requested, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_observation_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutObservationHolderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each step assigns id before searching, so breaking out leaves id pointing at the view that
    // was not found. With fifteen lookups, a layout missing both ll_more and tv_label_quantity
    // reports ll_more, since it comes first.
    missingId: {
      id = R.id.iv_more_items;
      ImageView ivMoreItems = rootView.findViewById(id);
      if (ivMoreItems == null) {
        break missingId;
      }

      id = R.id.layout_quantity;
      LinearLayout layoutQuantity = rootView.findViewById(id);
      if (layoutQuantity == null) {
        break missingId;
      }

      id = R.id.less_signal_image_view;
      AppCompatImageView lessSignalImageView = rootView.findViewById(id);
      if (lessSignalImageView == null) {
        break missingId;
      }

      id = R.id.ll_button_more;
      LinearLayout llButtonMore = rootView.findViewById(id);
      if (llButtonMore == null) {
        break missingId;
      }

      id = R.id.ll_button_more_items;
      LinearLayout llButtonMoreItems = rootView.findViewById(id);
      if (llButtonMoreItems == null) {
        break missingId;
      }

      id = R.id.ll_choice_list;
      LinearLayout llChoiceList = rootView.findViewById(id);
      if (llChoiceList == null) {
        break missingId;
      }

      id = R.id.ll_less;
      LinearLayout llLess = rootView.findViewById(id);
      if (llLess == null) {
        break missingId;
      }

      id = R.id.ll_more;
      LinearLayout llMore = rootView.findViewById(id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.ll_quantity;
      LinearLayout llQuantity = rootView.findViewById(id);
      if (llQuantity == null) {
        break missingId;
      }

      id = R.id.more_signal_image_view;
      AppCompatImageView moreSignalImageView = rootView.findViewById(id);
      if (moreSignalImageView == null) {
        break missingId;
      }

      // findViewById searches all descendants of the root, so these views may be nested anywhere
      // below it.
      id = R.id.sv_choice_observation;
      CustomScrollView svChoiceObservation = rootView.findViewById(id);
      if (svChoiceObservation == null) {
        break missingId;
      }

      id = R.id.tv_label_optionals;
      TextView tvLabelOptionals = rootView.findViewById(id);
      if (tvLabelOptionals == null) {
        break missingId;
      }

      id = R.id.tv_label_quantity;
      TextView tvLabelQuantity = rootView.findViewById(id);
      if (tvLabelQuantity == null) {
        break missingId;
      }

      id = R.id.tv_label_quantity_rotation;
      TextView tvLabelQuantityRotation = rootView.findViewById(id);
      if (tvLabelQuantityRotation == null) {
        break missingId;
      }

      id = R.id.tv_selected_quantity;
      TextView tvSelectedQuantity = rootView.findViewById(id);
      if (tvSelectedQuantity == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null. The argument order must match the
      // constructor's parameter list.
      return new LayoutObservationHolderBinding((LinearLayout) rootView, ivMoreItems,
          layoutQuantity, lessSignalImageView, llButtonMore, llButtonMoreItems, llChoiceList,
          llLess, llMore, llQuantity, moreSignalImageView, svChoiceObservation, tvLabelOptionals,
          tvLabelQuantity, tvLabelQuantityRotation, tvSelectedQuantity);
    }
    // The numeric id is turned into its resource name so the exception text identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
