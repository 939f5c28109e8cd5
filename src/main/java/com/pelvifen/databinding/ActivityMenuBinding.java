/*
 * Gives typed access to the views of the activity_menu layout: fifteen required children plus the
 * ConstraintLayout root. inflate builds the tree from the layout and hands the root to bind. bind
 * looks up each child by id in declaration order, and the first missing one ends the search with a
 * NullPointerException naming that id. Only when all fifteen lookups succeed does the private
 * constructor store them in final fields, so every view a caller reads from a binding is non-null.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.components.buttons.PelvifenCustomerSolidButton;
import com.pelvifen.components.text.PelvifenTextView;

/**
 * Only bind creates instances, and it does so after checking every view.
 */
public final class ActivityMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView activityLogoActionLogo;

  @NonNull
  public final PelvifenCustomerSolidButton btnBack;

  /**
   * A ConstraintLayout nested inside the layout, separate from rootView, which also must be a
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout clCategories;

  @NonNull
  public final FrameLayout flTitle;

  @NonNull
  public final LinearLayout llCategories;

  @NonNull
  public final ImageView menuInfoArt;

  @NonNull
  public final PelvifenTextView menuInfoDescription;

  @NonNull
  public final PelvifenTextView menuInfoTitle;

  @NonNull
  public final NestedScrollView nsvCategories;

  @NonNull
  public final ProgressBar progressBarCategory;

  @NonNull
  public final ProgressBar progressBarProduct;

  @NonNull
  public final RecyclerView recyclerViewCategory;

  @NonNull
  public final RecyclerView recyclerViewProduct;

  /**
   * Typed as plain View, so whatever widget class the layout uses under this id is accepted.
   */
  @NonNull
  public final View viewCategoriesTop;

  @NonNull
  public final View viewItems;

  private ActivityMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView activityLogoActionLogo, @NonNull PelvifenCustomerSolidButton btnBack,
      @NonNull ConstraintLayout clCategories, @NonNull FrameLayout flTitle,
      @NonNull LinearLayout llCategories, @NonNull ImageView menuInfoArt,
      @NonNull PelvifenTextView menuInfoDescription, @NonNull PelvifenTextView menuInfoTitle,
      @NonNull NestedScrollView nsvCategories, @NonNull ProgressBar progressBarCategory,
      @NonNull ProgressBar progressBarProduct, @NonNull RecyclerView recyclerViewCategory,
      @NonNull RecyclerView recyclerViewProduct, @NonNull View viewCategoriesTop,
      @NonNull View viewItems) {
    // Stores the arguments unchanged; the order here mirrors the parameter order bind passes.
    this.rootView = rootView;
    this.activityLogoActionLogo = activityLogoActionLogo;
    this.btnBack = btnBack;
    this.clCategories = clCategories;
    this.flTitle = flTitle;
    this.llCategories = llCategories;
    this.menuInfoArt = menuInfoArt;
    this.menuInfoDescription = menuInfoDescription;
    this.menuInfoTitle = menuInfoTitle;
    this.nsvCategories = nsvCategories;
    this.progressBarCategory = progressBarCategory;
    this.progressBarProduct = progressBarProduct;
    this.recyclerViewCategory = recyclerViewCategory;
    this.recyclerViewProduct = recyclerViewProduct;
    this.viewCategoriesTop = viewCategoriesTop;
    this.viewItems = viewItems;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent; the root is not added to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching the root itself. Attaching happens
    // below only on request, and parent still supplies layout params when present.
    View root = inflater.inflate(R.layout.activity_menu, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    // Binding happens after attaching, so a failure in bind leaves the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMenuBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported.
    int id;
    // Each null result jumps past the return to the error code. With btnBack absent, for example,
    // the two lookups before it succeed, id is left at R.id.btnBack, and the message names
    // btnBack.
    missingId: {
      id = R.id.activity_logo_action_logo;
      // The result is cast by the assignment, so a view of another class under this id throws
      // ClassCastException instead of reaching the null check.
      ImageView activityLogoActionLogo = rootView.findViewById(id);
      if (activityLogoActionLogo == null) {
        break missingId;
      }

      id = R.id.btnBack;
      PelvifenCustomerSolidButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.clCategories;
      ConstraintLayout clCategories = rootView.findViewById(id);
      if (clCategories == null) {
        break missingId;
      }

      id = R.id.flTitle;
      FrameLayout flTitle = rootView.findViewById(id);
      if (flTitle == null) {
        break missingId;
      }

      id = R.id.llCategories;
      LinearLayout llCategories = rootView.findViewById(id);
      if (llCategories == null) {
        break missingId;
      }

      id = R.id.menu_info_art;
      ImageView menuInfoArt = rootView.findViewById(id);
      if (menuInfoArt == null) {
        break missingId;
      }

      id = R.id.menu_info_description;
      PelvifenTextView menuInfoDescription = rootView.findViewById(id);
      if (menuInfoDescription == null) {
        break missingId;
      }

      id = R.id.menu_info_title;
      PelvifenTextView menuInfoTitle = rootView.findViewById(id);
      if (menuInfoTitle == null) {
        break missingId;
      }

      id = R.id.nsvCategories;
      NestedScrollView nsvCategories = rootView.findViewById(id);
      if (nsvCategories == null) {
        break missingId;
      }

      id = R.id.progress_bar_category;
      ProgressBar progressBarCategory = rootView.findViewById(id);
      if (progressBarCategory == null) {
        break missingId;
      }

      id = R.id.progress_bar_product;
      ProgressBar progressBarProduct = rootView.findViewById(id);
      if (progressBarProduct == null) {
        break missingId;
      }

      id = R.id.recycler_view_category;
      RecyclerView recyclerViewCategory = rootView.findViewById(id);
      if (recyclerViewCategory == null) {
        break missingId;
      }

      id = R.id.recycler_view_product;
      RecyclerView recyclerViewProduct = rootView.findViewById(id);
      if (recyclerViewProduct == null) {
        break missingId;
      }

      // viewCategoriesTop and viewItems are only checked for presence, since the View type accepts
      // any class.
      id = R.id.viewCategoriesTop;
      View viewCategoriesTop = rootView.findViewById(id);
      if (viewCategoriesTop == null) {
        break missingId;
      }

      id = R.id.viewItems;
      View viewItems = rootView.findViewById(id);
      if (viewItems == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top-level view is not a
      // ConstraintLayout.
      return new ActivityMenuBinding((ConstraintLayout) rootView, activityLogoActionLogo, btnBack,
          clCategories, flTitle, llCategories, menuInfoArt, menuInfoDescription, menuInfoTitle,
          nsvCategories, progressBarCategory, progressBarProduct, recyclerViewCategory,
          recyclerViewProduct, viewCategoriesTop, viewItems);
    }
    // getResourceName turns the numeric id of the failed lookup into a package:type/entry string
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
