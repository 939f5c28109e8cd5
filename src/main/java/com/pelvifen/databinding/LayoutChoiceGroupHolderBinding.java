/*
 * Gives typed access to the views of layout_choice_group_holder, including a ListView and a group
 * name label. inflate creates the layout and passes its root to bind. bind collects three optional
 * views that may be null and four required ones, and throws on the first required view it can't
 * find. The binding keeps these references and the root for the caller.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

public final class LayoutChoiceGroupHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field and the two after it are null when the layout has no such view; bind never fails
   * for them.
   */
  @Nullable
  public final ImageView ivMoreItems;

  @Nullable
  public final LinearLayout llButtonMore;

  @Nullable
  public final LinearLayout llButtonMoreItems;

  @NonNull
  public final LinearLayout llChoiceGroupHolder;

  @NonNull
  public final ListView lvChoiceList;

  @NonNull
  public final TextView tvChoiceGroupName;

  @NonNull
  public final TextView tvSelectChoice;

  private LayoutChoiceGroupHolderBinding(@NonNull LinearLayout rootView,
      @Nullable ImageView ivMoreItems, @Nullable LinearLayout llButtonMore,
      @Nullable LinearLayout llButtonMoreItems, @NonNull LinearLayout llChoiceGroupHolder,
      @NonNull ListView lvChoiceList, @NonNull TextView tvChoiceGroupName,
      @NonNull TextView tvSelectChoice) {
    this.rootView = rootView;
    this.ivMoreItems = ivMoreItems;
    this.llButtonMore = llButtonMore;
    this.llButtonMoreItems = llButtonMoreItems;
    this.llChoiceGroupHolder = llChoiceGroupHolder;
    this.lvChoiceList = lvChoiceList;
    this.tvChoiceGroupName = tvChoiceGroupName;
    this.tvSelectChoice = tvSelectChoice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChoiceGroupHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChoiceGroupHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below rather than to the inflater, so a true
    // attachToParent requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.layout_choice_group_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChoiceGroupHolderBinding bind(@NonNull View rootView) {
    // Optional views; may be null.
    ImageView ivMoreItems = rootView.findViewById(R.id.iv_more_items);
    LinearLayout llButtonMore = rootView.findViewById(R.id.ll_button_more);
    LinearLayout llButtonMoreItems = rootView.findViewById(R.id.ll_button_more_items);

    // "id" holds the last required view looked up, for the error message.
    int id;
    // The optional views are looked up before this block and never set id, so only a required view
    // can reach the error path. Example: with lv_choice_list absent, id is R.id.lv_choice_list
    // when the block is left.
    missingId: {
      id = R.id.ll_choice_group_holder;
      LinearLayout llChoiceGroupHolder = rootView.findViewById(id);
      if (llChoiceGroupHolder == null) {
        break missingId;
      }

      id = R.id.lv_choice_list;
      ListView lvChoiceList = rootView.findViewById(id);
      if (lvChoiceList == null) {
        break missingId;
      }

      id = R.id.tv_choice_group_name;
      TextView tvChoiceGroupName = rootView.findViewById(id);
      if (tvChoiceGroupName == null) {
        break missingId;
      }

      id = R.id.tv_select_choice;
      TextView tvSelectChoice = rootView.findViewById(id);
      if (tvSelectChoice == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new LayoutChoiceGroupHolderBinding((LinearLayout) rootView, ivMoreItems, llButtonMore,
          llButtonMoreItems, llChoiceGroupHolder, lvChoiceList, tvChoiceGroupName, tvSelectChoice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
