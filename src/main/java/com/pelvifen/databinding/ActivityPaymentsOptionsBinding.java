/*
 * Binds the activity_payments_options layout to fourteen typed view fields. Both inflate methods
 * produce the view tree and pass its root to bind, which resolves each ID in field declaration
 * order and only then calls the private constructor; bind also works on a tree inflated elsewhere.
 * Fields are final and assigned once, so the object never changes after bind returns, and getRoot
 * hands back the ConstraintLayout that bind was given. A missing ID ends in an exception naming
 * the first absent view, never in a binding with null fields.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.features.actionbar.bar.ActionBar;

public final class ActivityPaymentsOptionsBinding implements ViewBinding {
  /**
   * Root of the tree, kept private so that callers reach it only through getRoot, typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is non-null, since bind reaches the constructor only when all fourteen
   * lookups found a view.
   */
  @NonNull
  public final ActionBar actionbarActivityPaymentsOptions;

  @NonNull
  public final ConstraintLayout paymentsOptionsClient;

  @NonNull
  public final TextView paymentsOptionsClientName;

  /**
   * This container and the two TextViews below are each required separately, and each is found
   * from rootView, not from its container, so finding the container does not excuse a missing
   * child.
   */
  @NonNull
  public final ConstraintLayout paymentsOptionsClientValue;

  @NonNull
  public final TextView paymentsOptionsClientValueMessage;

  @NonNull
  public final TextView paymentsOptionsClientValueValue;

  @NonNull
  public final ConstraintLayout paymentsOptionsCpf;

  @NonNull
  public final Button paymentsOptionsCpfAdd;

  @NonNull
  public final ConstraintLayout paymentsOptionsCpfEdit;

  @NonNull
  public final Button paymentsOptionsCpfEditButton;

  @NonNull
  public final TextView paymentsOptionsCpfEditText;

  @NonNull
  public final TextView paymentsOptionsTitle;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RecyclerView rvPaymentOptions;

  /**
   * Only bind calls this private constructor; it copies arguments into fields without checking
   * them.
   */
  private ActivityPaymentsOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBar actionbarActivityPaymentsOptions,
      @NonNull ConstraintLayout paymentsOptionsClient,
      @NonNull TextView paymentsOptionsClientName,
      @NonNull ConstraintLayout paymentsOptionsClientValue,
      @NonNull TextView paymentsOptionsClientValueMessage,
      @NonNull TextView paymentsOptionsClientValueValue,
      @NonNull ConstraintLayout paymentsOptionsCpf, @NonNull Button paymentsOptionsCpfAdd,
      @NonNull ConstraintLayout paymentsOptionsCpfEdit,
      @NonNull Button paymentsOptionsCpfEditButton, @NonNull TextView paymentsOptionsCpfEditText,
      @NonNull TextView paymentsOptionsTitle, @NonNull RelativeLayout relativeLayout,
      @NonNull RecyclerView rvPaymentOptions) {
    this.rootView = rootView;
    this.actionbarActivityPaymentsOptions = actionbarActivityPaymentsOptions;
    this.paymentsOptionsClient = paymentsOptionsClient;
    this.paymentsOptionsClientName = paymentsOptionsClientName;
    this.paymentsOptionsClientValue = paymentsOptionsClientValue;
    this.paymentsOptionsClientValueMessage = paymentsOptionsClientValueMessage;
    this.paymentsOptionsClientValueValue = paymentsOptionsClientValueValue;
    this.paymentsOptionsCpf = paymentsOptionsCpf;
    this.paymentsOptionsCpfAdd = paymentsOptionsCpfAdd;
    this.paymentsOptionsCpfEdit = paymentsOptionsCpfEdit;
    this.paymentsOptionsCpfEditButton = paymentsOptionsCpfEditButton;
    this.paymentsOptionsCpfEditText = paymentsOptionsCpfEditText;
    this.paymentsOptionsTitle = paymentsOptionsTitle;
    this.relativeLayout = relativeLayout;
    this.rvPaymentOptions = rvPaymentOptions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent and no attachment, so the root's XML layout parameters are
   * not applied.
   */
  @NonNull
  public static ActivityPaymentsOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false, so the returned view is the layout root
   * and not parent. Attaching happens afterwards through addView, which needs a non-null parent
   * when attachToParent is true.
   */
  @NonNull
  public static ActivityPaymentsOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_payments_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentsOptionsBinding bind(@NonNull View rootView) {
    int id;
    // The null checks break out of this labeled block to the throw after it; only a run in which
    // every lookup succeeds reaches the return inside.
    missingId: {
      // id always holds the ID just tried, so a break leaves it pointing at the missing view.
      id = R.id.actionbar_activity_payments_options;
      ActionBar actionbarActivityPaymentsOptions = rootView.findViewById(id);
      if (actionbarActivityPaymentsOptions == null) {
        break missingId;
      }

      id = R.id.payments_options_client;
      ConstraintLayout paymentsOptionsClient = rootView.findViewById(id);
      if (paymentsOptionsClient == null) {
        break missingId;
      }

      id = R.id.payments_options_client_name;
      TextView paymentsOptionsClientName = rootView.findViewById(id);
      if (paymentsOptionsClientName == null) {
        break missingId;
      }

      id = R.id.payments_options_client_value;
      ConstraintLayout paymentsOptionsClientValue = rootView.findViewById(id);
      if (paymentsOptionsClientValue == null) {
        break missingId;
      }

      id = R.id.payments_options_client_value_message;
      TextView paymentsOptionsClientValueMessage = rootView.findViewById(id);
      if (paymentsOptionsClientValueMessage == null) {
        break missingId;
      }

      // The field name is the camel-case form of the snake-case ID:
      // payments_options_client_value_value becomes paymentsOptionsClientValueValue.
      id = R.id.payments_options_client_value_value;
      TextView paymentsOptionsClientValueValue = rootView.findViewById(id);
      if (paymentsOptionsClientValueValue == null) {
        break missingId;
      }

      id = R.id.payments_options_cpf;
      ConstraintLayout paymentsOptionsCpf = rootView.findViewById(id);
      if (paymentsOptionsCpf == null) {
        break missingId;
      }

      id = R.id.payments_options_cpf_add;
      Button paymentsOptionsCpfAdd = rootView.findViewById(id);
      if (paymentsOptionsCpfAdd == null) {
        break missingId;
      }

      id = R.id.payments_options_cpf_edit;
      ConstraintLayout paymentsOptionsCpfEdit = rootView.findViewById(id);
      if (paymentsOptionsCpfEdit == null) {
        break missingId;
      }

      id = R.id.payments_options_cpf_edit_button;
      Button paymentsOptionsCpfEditButton = rootView.findViewById(id);
      if (paymentsOptionsCpfEditButton == null) {
        break missingId;
      }

      id = R.id.payments_options_cpf_edit_text;
      TextView paymentsOptionsCpfEditText = rootView.findViewById(id);
      if (paymentsOptionsCpfEditText == null) {
        break missingId;
      }

      id = R.id.payments_options_title;
      TextView paymentsOptionsTitle = rootView.findViewById(id);
      if (paymentsOptionsTitle == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      // Checked last, so a missing rvPaymentOptions is reported only when the other thirteen IDs
      // are present; an earlier gap is always reported first.
      id = R.id.rvPaymentOptions;
      RecyclerView rvPaymentOptions = rootView.findViewById(id);
      if (rvPaymentOptions == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; a root of another
      // type passes the ID checks but throws ClassCastException here.
      return new ActivityPaymentsOptionsBinding((ConstraintLayout) rootView,
          actionbarActivityPaymentsOptions, paymentsOptionsClient, paymentsOptionsClientName,
          paymentsOptionsClientValue, paymentsOptionsClientValueMessage,
          paymentsOptionsClientValueValue, paymentsOptionsCpf, paymentsOptionsCpfAdd,
          paymentsOptionsCpfEdit, paymentsOptionsCpfEditButton, paymentsOptionsCpfEditText,
          paymentsOptionsTitle, relativeLayout, rvPaymentOptions);
    }
    // getResourceName maps the numeric ID back to its package:id/entry name, for example ending in
    // id/rvPaymentOptions, which goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
