/*
 * Holds typed references to the views of the feedback layout, so callers reach them without their
 * own id lookups. Both inflate overloads build the layout and pass its root to bind. bind looks up
 * ten required views by id in a fixed order and hands them, with the root, to the private
 * constructor. Any instance therefore has a non-null reference in every field, and a layout
 * missing one of the ids makes bind throw instead. All fields are final and set once, so a binding
 * stays tied to the one view tree it was built from.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

public final class FragmentFeedbackBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned unchanged by getRoot; bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etFeedbackEmail;

  @NonNull
  public final EditText etFeedbackName;

  @NonNull
  public final EditText etFeedbackSc;

  @NonNull
  public final ImageView ivFeedback;

  @NonNull
  public final LinearLayout ltFeedbackBtSend;

  @NonNull
  public final LinearLayout ltFeedbackRatings;

  @NonNull
  public final TextView tvFeedbackMandatory;

  @NonNull
  public final TextView tvFeedbackSend;

  @NonNull
  public final TextView tvFeedbackTitleSearch;

  @NonNull
  public final TextView tvFeedbackTitleSuggestions;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private FragmentFeedbackBinding(@NonNull LinearLayout rootView, @NonNull EditText etFeedbackEmail,
      @NonNull EditText etFeedbackName, @NonNull EditText etFeedbackSc,
      @NonNull ImageView ivFeedback, @NonNull LinearLayout ltFeedbackBtSend,
      @NonNull LinearLayout ltFeedbackRatings, @NonNull TextView tvFeedbackMandatory,
      @NonNull TextView tvFeedbackSend, @NonNull TextView tvFeedbackTitleSearch,
      @NonNull TextView tvFeedbackTitleSuggestions) {
    this.rootView = rootView;
    this.etFeedbackEmail = etFeedbackEmail;
    this.etFeedbackName = etFeedbackName;
    this.etFeedbackSc = etFeedbackSc;
    this.ivFeedback = ivFeedback;
    this.ltFeedbackBtSend = ltFeedbackBtSend;
    this.ltFeedbackRatings = ltFeedbackRatings;
    this.tvFeedbackMandatory = tvFeedbackMandatory;
    this.tvFeedbackSend = tvFeedbackSend;
    this.tvFeedbackTitleSearch = tvFeedbackTitleSearch;
    this.tvFeedbackTitleSuggestions = tvFeedbackTitleSuggestions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that match it. Attaching
    // is done by the explicit addView below, so the root stays detached when attachToParent is
    // false.
    View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.et_feedback_email;
      // findViewById searches rootView and its descendants. A view found under this id but of
      // another class makes the cast throw ClassCastException instead of taking the missing-id
      // path.
      EditText etFeedbackEmail = (EditText) rootView.findViewById(id);
      if (etFeedbackEmail == null) {
        break missingId;
      }

      id = R.id.et_feedback_name;
      EditText etFeedbackName = (EditText) rootView.findViewById(id);
      if (etFeedbackName == null) {
        break missingId;
      }

      // The order of lookups decides which id is reported. With both et_feedback_name and
      // et_feedback_sc absent, the message names et_feedback_name, because its check runs first.
      id = R.id.et_feedback_sc;
      EditText etFeedbackSc = (EditText) rootView.findViewById(id);
      if (etFeedbackSc == null) {
        break missingId;
      }

      id = R.id.iv_feedback;
      ImageView ivFeedback = (ImageView) rootView.findViewById(id);
      if (ivFeedback == null) {
        break missingId;
      }

      id = R.id.lt_feedback_bt_send;
      LinearLayout ltFeedbackBtSend = (LinearLayout) rootView.findViewById(id);
      if (ltFeedbackBtSend == null) {
        break missingId;
      }

      id = R.id.lt_feedback_ratings;
      LinearLayout ltFeedbackRatings = (LinearLayout) rootView.findViewById(id);
      if (ltFeedbackRatings == null) {
        break missingId;
      }

      id = R.id.tv_feedback_mandatory;
      TextView tvFeedbackMandatory = (TextView) rootView.findViewById(id);
      if (tvFeedbackMandatory == null) {
        break missingId;
      }

      id = R.id.tv_feedback_send;
      TextView tvFeedbackSend = (TextView) rootView.findViewById(id);
      if (tvFeedbackSend == null) {
        break missingId;
      }

      id = R.id.tv_feedback_title_search;
      TextView tvFeedbackTitleSearch = (TextView) rootView.findViewById(id);
      if (tvFeedbackTitleSearch == null) {
        break missingId;
      }

      id = R.id.tv_feedback_title_suggestions;
      TextView tvFeedbackTitleSuggestions = (TextView) rootView.findViewById(id);
      if (tvFeedbackTitleSuggestions == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a LinearLayout; any other root class throws
      // ClassCastException here even after every child was found.
      return new FragmentFeedbackBinding((LinearLayout) rootView, etFeedbackEmail, etFeedbackName,
          etFeedbackSc, ivFeedback, ltFeedbackBtSend, ltFeedbackRatings, tvFeedbackMandatory,
          tvFeedbackSend, tvFeedbackTitleSearch, tvFeedbackTitleSuggestions);
    }
    // getResourceName gives the full form, e.g. "com.pelvifen:id/et_feedback_email". An id unknown
    // to these resources makes this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so id still holds the last id assigned, which is the one whose
    // lookup returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
