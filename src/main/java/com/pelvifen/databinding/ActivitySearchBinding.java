/*
 * Gives typed, non-null access to the fifteen child views of the activity_search layout and to its
 * ConstraintLayout root. Either inflate overload produces the root view and passes it to bind.
 * bind looks up each expected id once and builds the instance through the private constructor, and
 * the instance keeps only these final references. Any binding returned here is therefore complete.
 * A layout variant missing one of the ids makes bind throw instead of leaving a null field for
 * later code to trip over.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.features.actionbar.bar.ActionBar;

public final class ActivitySearchBinding implements ViewBinding {
  /**
   * Layout root; bind casts the view it receives to ConstraintLayout, and getRoot returns it so
   * the caller can place the whole screen.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBar actionbarActivitySearch;

  /**
   * Named after its layout id, not its type; like every other field here it is set once in the
   * constructor and never reassigned.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final ConstraintLayout searchButton;

  @NonNull
  public final AppCompatImageView searchButtonIcon;

  @NonNull
  public final TextView searchButtonText;

  @NonNull
  public final ConstraintLayout searchCl;

  @NonNull
  public final EditText searchField;

  @NonNull
  public final TextView searchInfoEmpty;

  @NonNull
  public final ConstraintLayout searchInfoNotFound;

  @NonNull
  public final TextView searchInfoNotFoundDescription;

  @NonNull
  public final ImageView searchInfoNotFoundImage;

  @NonNull
  public final TextView searchInfoNotFoundTitle;

  @NonNull
  public final TextView searchInfoTips;

  @NonNull
  public final ListView searchResultsList;

  @NonNull
  public final LinearLayout searchSkeleton;

  private ActivitySearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBar actionbarActivitySearch, @NonNull RelativeLayout relativeLayout,
      @NonNull ConstraintLayout searchButton, @NonNull AppCompatImageView searchButtonIcon,
      @NonNull TextView searchButtonText, @NonNull ConstraintLayout searchCl,
      @NonNull EditText searchField, @NonNull TextView searchInfoEmpty,
      @NonNull ConstraintLayout searchInfoNotFound,
      @NonNull TextView searchInfoNotFoundDescription,
      @NonNull ImageView searchInfoNotFoundImage, @NonNull TextView searchInfoNotFoundTitle,
      @NonNull TextView searchInfoTips, @NonNull ListView searchResultsList,
      @NonNull LinearLayout searchSkeleton) {
    this.rootView = rootView;
    this.actionbarActivitySearch = actionbarActivitySearch;
    this.relativeLayout = relativeLayout;
    this.searchButton = searchButton;
    this.searchButtonIcon = searchButtonIcon;
    this.searchButtonText = searchButtonText;
    this.searchCl = searchCl;
    this.searchField = searchField;
    this.searchInfoEmpty = searchInfoEmpty;
    this.searchInfoNotFound = searchInfoNotFound;
    this.searchInfoNotFoundDescription = searchInfoNotFoundDescription;
    this.searchInfoNotFoundImage = searchInfoNotFoundImage;
    this.searchInfoNotFoundTitle = searchInfoNotFoundTitle;
    this.searchInfoTips = searchInfoTips;
    this.searchResultsList = searchResultsList;
    this.searchSkeleton = searchSkeleton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no layout params are generated for the root and nothing is
   * attached; the caller must add getRoot() itself.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the returned view is the layout root even when parent
    // is given, in which case parent only supplies layout params; attaching happens below.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    // A true attachToParent requires a non-null parent, since addView on null throws a
    // NullPointerException before binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block
    // and is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in field order and search the whole subtree under rootView; each result is
      // cast to the declared local type, so a view of another class with a matching id throws
      // ClassCastException.
      id = R.id.actionbar_activity_search;
      ActionBar actionbarActivitySearch = rootView.findViewById(id);
      if (actionbarActivitySearch == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.search_button;
      ConstraintLayout searchButton = rootView.findViewById(id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.search_button_icon;
      AppCompatImageView searchButtonIcon = rootView.findViewById(id);
      if (searchButtonIcon == null) {
        break missingId;
      }

      id = R.id.search_button_text;
      TextView searchButtonText = rootView.findViewById(id);
      if (searchButtonText == null) {
        break missingId;
      }

      id = R.id.search_cl;
      ConstraintLayout searchCl = rootView.findViewById(id);
      if (searchCl == null) {
        break missingId;
      }

      id = R.id.search_field;
      EditText searchField = rootView.findViewById(id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.search_info_empty;
      TextView searchInfoEmpty = rootView.findViewById(id);
      if (searchInfoEmpty == null) {
        break missingId;
      }

      id = R.id.search_info_not_found;
      ConstraintLayout searchInfoNotFound = rootView.findViewById(id);
      if (searchInfoNotFound == null) {
        break missingId;
      }

      id = R.id.search_info_not_found_description;
      TextView searchInfoNotFoundDescription = rootView.findViewById(id);
      if (searchInfoNotFoundDescription == null) {
        break missingId;
      }

      id = R.id.search_info_not_found_image;
      ImageView searchInfoNotFoundImage = rootView.findViewById(id);
      if (searchInfoNotFoundImage == null) {
        break missingId;
      }

      id = R.id.search_info_not_found_title;
      TextView searchInfoNotFoundTitle = rootView.findViewById(id);
      if (searchInfoNotFoundTitle == null) {
        break missingId;
      }

      id = R.id.search_info_tips;
      TextView searchInfoTips = rootView.findViewById(id);
      if (searchInfoTips == null) {
        break missingId;
      }

      id = R.id.search_results_list;
      ListView searchResultsList = rootView.findViewById(id);
      if (searchResultsList == null) {
        break missingId;
      }

      id = R.id.search_skeleton;
      LinearLayout searchSkeleton = rootView.findViewById(id);
      if (searchSkeleton == null) {
        break missingId;
      }

      // All fifteen views were found when this runs. The root cast throws ClassCastException if
      // the view handed to bind is not a ConstraintLayout.
      return new ActivitySearchBinding((ConstraintLayout) rootView, actionbarActivitySearch,
          relativeLayout, searchButton, searchButtonIcon, searchButtonText, searchCl, searchField,
          searchInfoEmpty, searchInfoNotFound, searchInfoNotFoundDescription, searchInfoNotFoundImage,
          searchInfoNotFoundTitle, searchInfoTips, searchResultsList, searchSkeleton);
    }
    // id is left at the last id tried, which is the first missing one. For example, if
    // actionbar_activity_search and relative_layout are present but search_button is absent, id is
    // R.id.search_button and later ids are never checked. The message then carries its name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
