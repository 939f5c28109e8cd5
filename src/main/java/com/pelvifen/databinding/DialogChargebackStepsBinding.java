/*
 * Connects the views of the chargeback steps dialog layout to typed fields, so callers reach each
 * text view without looking it up. Both inflate overloads inflate the layout detached and end in
 * bind(), which does every lookup; bind() can also take a view inflated elsewhere. The binding
 * keeps no state beyond the view references. It throws on the first missing view, so a returned
 * binding always has all fourteen public views set.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

/**
 * Binding for dialog_chargeback_steps: a title and four numbered steps. The root has an id, so
 * dialogChargebackSteps and getRoot() return the same ConstraintLayout.
 */
public final class DialogChargebackStepsBinding implements ViewBinding {
  /**
   * Kept private so the root is reached through getRoot(), the accessor the ViewBinding interface
   * asks for.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dialogChargebackSteps;

  /**
   * The twelve step views come in groups of message, number and title for steps 1 to 4. bind()
   * looks them up in this same order, before the dialog title.
   */
  @NonNull
  public final TextView dialogChargebackStepsStep1Message;

  @NonNull
  public final TextView dialogChargebackStepsStep1Number;

  @NonNull
  public final TextView dialogChargebackStepsStep1Title;

  @NonNull
  public final TextView dialogChargebackStepsStep2Message;

  @NonNull
  public final TextView dialogChargebackStepsStep2Number;

  @NonNull
  public final TextView dialogChargebackStepsStep2Title;

  @NonNull
  public final TextView dialogChargebackStepsStep3Message;

  @NonNull
  public final TextView dialogChargebackStepsStep3Number;

  @NonNull
  public final TextView dialogChargebackStepsStep3Title;

  @NonNull
  public final TextView dialogChargebackStepsStep4Message;

  @NonNull
  public final TextView dialogChargebackStepsStep4Number;

  @NonNull
  public final TextView dialogChargebackStepsStep4Title;

  @NonNull
  public final TextView dialogChargebackStepsTitle;

  private DialogChargebackStepsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogChargebackSteps,
      @NonNull TextView dialogChargebackStepsStep1Message,
      @NonNull TextView dialogChargebackStepsStep1Number,
      @NonNull TextView dialogChargebackStepsStep1Title,
      @NonNull TextView dialogChargebackStepsStep2Message,
      @NonNull TextView dialogChargebackStepsStep2Number,
      @NonNull TextView dialogChargebackStepsStep2Title,
      @NonNull TextView dialogChargebackStepsStep3Message,
      @NonNull TextView dialogChargebackStepsStep3Number,
      @NonNull TextView dialogChargebackStepsStep3Title,
      @NonNull TextView dialogChargebackStepsStep4Message,
      @NonNull TextView dialogChargebackStepsStep4Number,
      @NonNull TextView dialogChargebackStepsStep4Title,
      @NonNull TextView dialogChargebackStepsTitle) {
    this.rootView = rootView;
    this.dialogChargebackSteps = dialogChargebackSteps;
    this.dialogChargebackStepsStep1Message = dialogChargebackStepsStep1Message;
    this.dialogChargebackStepsStep1Number = dialogChargebackStepsStep1Number;
    this.dialogChargebackStepsStep1Title = dialogChargebackStepsStep1Title;
    this.dialogChargebackStepsStep2Message = dialogChargebackStepsStep2Message;
    this.dialogChargebackStepsStep2Number = dialogChargebackStepsStep2Number;
    this.dialogChargebackStepsStep2Title = dialogChargebackStepsStep2Title;
    this.dialogChargebackStepsStep3Message = dialogChargebackStepsStep3Message;
    this.dialogChargebackStepsStep3Number = dialogChargebackStepsStep3Number;
    this.dialogChargebackStepsStep3Title = dialogChargebackStepsStep3Title;
    this.dialogChargebackStepsStep4Message = dialogChargebackStepsStep4Message;
    this.dialogChargebackStepsStep4Number = dialogChargebackStepsStep4Number;
    this.dialogChargebackStepsStep4Title = dialogChargebackStepsStep4Title;
    this.dialogChargebackStepsTitle = dialogChargebackStepsTitle;
  }

  /**
   * Returns the same object that dialogChargebackSteps holds; both come from the view passed to
   * bind().
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build LayoutParams for, so the
   * layout_width and layout_height of the layout's root tag are not applied here.
   */
  @NonNull
  public static DialogChargebackStepsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching happens before bind(), so the returned root already sits in parent when
   * attachToParent is true.
   */
  @NonNull
  public static DialogChargebackStepsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done here, and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_chargeback_steps, parent, false);
    // Adding the view here, rather than passing true to inflate(), keeps root as the inflated
    // layout itself, since inflate(..., true) would return parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding root and not parent keeps the lookups inside this layout's own tree.
    return bind(root);
  }

  /**
   * findViewById searches the given view and all its descendants, so the ids may sit at any depth
   * below rootView.
   */
  @NonNull
  public static DialogChargebackStepsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and landing on the
    // throw below, with id still set to the view that was not found.
    missingId: {
      // The root itself; the cast throws ClassCastException for a root of another type.
      ConstraintLayout dialogChargebackSteps = (ConstraintLayout) rootView;

      // The ids are checked in field order, and the first missing one stops the search. For
      // example, if only step 2's number view is absent, step 1's three lookups and step 2's
      // message succeed, and the error names dialog_chargeback_steps_step2_number alone.
      id = R.id.dialog_chargeback_steps_step1_message;
      TextView dialogChargebackStepsStep1Message = rootView.findViewById(id);
      if (dialogChargebackStepsStep1Message == null) {
        break missingId;
      }

      id = R.id.dialog_chargeback_steps_step1_number;
      TextView dialogChargebackStepsStep1Number = rootView.findViewById(id);
      if (dialogChargebackStepsStep1Number == null) {
        break missingId;
      }

      id = R.id.dialog_chargeback_steps_step1_title;
      TextView dialogChargebackStepsStep1Title = rootView.findViewById(id);
      if (dialogChargebackStepsStep1Title == null) {
        break missingId;
      }

      id = R.id.dialog_chargeback_steps_step2_message;
      TextView dialogChargebackStepsStep2Message = rootView.findViewById(id);
      if (dialogChargebackStepsStep2Message == null) {
        break missingId;
      }

      id = R.id.dialog_chargeback_steps_step2_number;
      TextView dialogChargebackStepsStep2Number = rootView.findViewById(id);
      if (dialogChargebackStepsStep2Number == null) {
        break missingId;
      }

      id = R.id.dialog_chargeback_steps_step2_title;
      TextView dialogChargebackStepsStep2Title = rootView.findViewById(id);
      if (dialogChargebackStepsStep2Title == null) {
        break missingId;
      }

      id = R.id.dialog_chargeback_steps_step3_message;
      TextView dialogChargebackStepsStep3Message = rootView.findViewById(id);
      if (dialogChargebackStepsStep3Message == null) {
        break missingId;
      }

      id = R.id.dialog_chargeback_steps_step3_number;
      TextView dialogChargebackStepsStep3Number = rootView.findViewById(id);
      if (dialogChargebackStepsStep3Number == null) {
        break missingId;
      }

      id = R.id.dialog_chargeback_steps_step3_title;
      TextView dialogChargebackStepsStep3Title = rootView.findViewById(id);
      if (dialogChargebackStepsStep3Title == null) {
        break missingId;
      }

      id = R.id.dialog_chargeback_steps_step4_message;
      TextView dialogChargebackStepsStep4Message = rootView.findViewById(id);
      if (dialogChargebackStepsStep4Message == null) {
        break missingId;
      }

      id = R.id.dialog_chargeback_steps_step4_number;
      TextView dialogChargebackStepsStep4Number = rootView.findViewById(id);
      if (dialogChargebackStepsStep4Number == null) {
        break missingId;
      }

      id = R.id.dialog_chargeback_steps_step4_title;
      TextView dialogChargebackStepsStep4Title = rootView.findViewById(id);
      if (dialogChargebackStepsStep4Title == null) {
        break missingId;
      }

      id = R.id.dialog_chargeback_steps_title;
      TextView dialogChargebackStepsTitle = rootView.findViewById(id);
      if (dialogChargebackStepsTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view; the root cast here is the same object
      // as dialogChargebackSteps.
      return new DialogChargebackStepsBinding((ConstraintLayout) rootView, dialogChargebackSteps,
          dialogChargebackStepsStep1Message, dialogChargebackStepsStep1Number,
          dialogChargebackStepsStep1Title, dialogChargebackStepsStep2Message,
          dialogChargebackStepsStep2Number, dialogChargebackStepsStep2Title,
          dialogChargebackStepsStep3Message, dialogChargebackStepsStep3Number,
          dialogChargebackStepsStep3Title, dialogChargebackStepsStep4Message,
          dialogChargebackStepsStep4Number, dialogChargebackStepsStep4Title,
          dialogChargebackStepsTitle);
    }
    // getResourceName gives the package:type/entry form, e.g.
    // com.pelvifen:id/dialog_chargeback_steps_title, which reads better than the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view ends in this exception and never in a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
