/*
 * Gives typed, final-field access to every required child of the activity_payments_keyboard
 * layout: ten digit keys, backspace, next, an error card, several CardView and TextView groups,
 * the keyboard container with its three rows, and other containers. inflate builds the tree and
 * hands its root to bind. bind finds each child by id in a fixed order, then either passes them
 * all to the private constructor or throws, naming the first missing id. The root must be a
 * ConstraintLayout, which getRoot returns, and the object only holds these references without
 * adding behaviour of its own.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.features.actionbar.bar.ActionBar;

public final class ActivityPaymentsKeyboardBinding implements ViewBinding {
  /**
   * Holds the exact view passed to bind, cast to ConstraintLayout; it is kept private and exposed
   * only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBar actionbarActivityPaymentsKeyboard;

  /**
   * The digit keys are typed TextView, not Button, so callers attach click handling through the
   * View API; only paymentsKeyboardButtonNext is bound as a Button.
   */
  @NonNull
  public final TextView paymentsKeyboardButton0;

  @NonNull
  public final TextView paymentsKeyboardButton1;

  @NonNull
  public final TextView paymentsKeyboardButton2;

  @NonNull
  public final TextView paymentsKeyboardButton3;

  @NonNull
  public final TextView paymentsKeyboardButton4;

  @NonNull
  public final TextView paymentsKeyboardButton5;

  @NonNull
  public final TextView paymentsKeyboardButton6;

  @NonNull
  public final TextView paymentsKeyboardButton7;

  @NonNull
  public final TextView paymentsKeyboardButton8;

  @NonNull
  public final TextView paymentsKeyboardButton9;

  /**
   * Backspace is bound as a ConstraintLayout, a container, so clicks and state are set on the
   * group as a whole; any children inside it have no field here.
   */
  @NonNull
  public final ConstraintLayout paymentsKeyboardButtonBackspace;

  @NonNull
  public final TextView paymentsKeyboardButtonEmpty;

  @NonNull
  public final Button paymentsKeyboardButtonNext;

  @NonNull
  public final ConstraintLayout paymentsKeyboardDefault;

  /**
   * The error card and its message text are two separate required lookups; removing either from
   * the layout makes bind throw even if the other is still present.
   */
  @NonNull
  public final CardView paymentsKeyboardError;

  @NonNull
  public final TextView paymentsKeyboardErrorMessage;

  @NonNull
  public final TextView paymentsKeyboardHaveToPay;

  @NonNull
  public final CardView paymentsKeyboardHaveToPayCv;

  @NonNull
  public final TextView paymentsKeyboardHaveToPayValue;

  /**
   * The keyboard container and its three row containers are each required separately, so removing
   * a row from the layout needs matching changes to these fields, the constructor and bind.
   */
  @NonNull
  public final ConstraintLayout paymentsKeyboardKeyboard;

  @NonNull
  public final ConstraintLayout paymentsKeyboardKeyboardRow1;

  @NonNull
  public final ConstraintLayout paymentsKeyboardKeyboardRow2;

  @NonNull
  public final ConstraintLayout paymentsKeyboardKeyboardRow3;

  @NonNull
  public final ConstraintLayout paymentsKeyboardSecond;

  @NonNull
  public final TextView paymentsKeyboardTitle;

  @NonNull
  public final TextView paymentsKeyboardTotal;

  @NonNull
  public final CardView paymentsKeyboardTotalCv;

  @NonNull
  public final TextView paymentsKeyboardTotalValue;

  @NonNull
  public final TextView paymentsKeyboardValue;

  @NonNull
  public final CardView paymentsKeyboardValueCv;

  /**
   * Looked up under the id relativeLayout, the same id the CPF binding uses; each binding searches
   * only its own root, so the two never collide.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewDefault;

  /**
   * Private, and bind is the only caller. Many parameters share the type TextView, so swapping two
   * arguments in bind's call still compiles but binds the wrong views; keep the parameter order,
   * these assignments and bind's argument list aligned.
   */
  private ActivityPaymentsKeyboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBar actionbarActivityPaymentsKeyboard,
      @NonNull TextView paymentsKeyboardButton0, @NonNull TextView paymentsKeyboardButton1,
      @NonNull TextView paymentsKeyboardButton2, @NonNull TextView paymentsKeyboardButton3,
      @NonNull TextView paymentsKeyboardButton4, @NonNull TextView paymentsKeyboardButton5,
      @NonNull TextView paymentsKeyboardButton6, @NonNull TextView paymentsKeyboardButton7,
      @NonNull TextView paymentsKeyboardButton8, @NonNull TextView paymentsKeyboardButton9,
      @NonNull ConstraintLayout paymentsKeyboardButtonBackspace,
      @NonNull TextView paymentsKeyboardButtonEmpty, @NonNull Button paymentsKeyboardButtonNext,
      @NonNull ConstraintLayout paymentsKeyboardDefault, @NonNull CardView paymentsKeyboardError,
      @NonNull TextView paymentsKeyboardErrorMessage, @NonNull TextView paymentsKeyboardHaveToPay,
      @NonNull CardView paymentsKeyboardHaveToPayCv,
      @NonNull TextView paymentsKeyboardHaveToPayValue,
      @NonNull ConstraintLayout paymentsKeyboardKeyboard,
      @NonNull ConstraintLayout paymentsKeyboardKeyboardRow1,
      @NonNull ConstraintLayout paymentsKeyboardKeyboardRow2,
      @NonNull ConstraintLayout paymentsKeyboardKeyboardRow3,
      @NonNull ConstraintLayout paymentsKeyboardSecond, @NonNull TextView paymentsKeyboardTitle,
      @NonNull TextView paymentsKeyboardTotal, @NonNull CardView paymentsKeyboardTotalCv,
      @NonNull TextView paymentsKeyboardTotalValue, @NonNull TextView paymentsKeyboardValue,
      @NonNull CardView paymentsKeyboardValueCv, @NonNull RelativeLayout relativeLayout,
      @NonNull View viewDefault) {
    // Each field is assigned once here and never changed, so one binding stays tied to one
    // inflated tree; binding a new tree needs a new bind call.
    this.rootView = rootView;
    this.actionbarActivityPaymentsKeyboard = actionbarActivityPaymentsKeyboard;
    this.paymentsKeyboardButton0 = paymentsKeyboardButton0;
    this.paymentsKeyboardButton1 = paymentsKeyboardButton1;
    this.paymentsKeyboardButton2 = paymentsKeyboardButton2;
    this.paymentsKeyboardButton3 = paymentsKeyboardButton3;
    this.paymentsKeyboardButton4 = paymentsKeyboardButton4;
    this.paymentsKeyboardButton5 = paymentsKeyboardButton5;
    this.paymentsKeyboardButton6 = paymentsKeyboardButton6;
    this.paymentsKeyboardButton7 = paymentsKeyboardButton7;
    this.paymentsKeyboardButton8 = paymentsKeyboardButton8;
    this.paymentsKeyboardButton9 = paymentsKeyboardButton9;
    this.paymentsKeyboardButtonBackspace = paymentsKeyboardButtonBackspace;
    this.paymentsKeyboardButtonEmpty = paymentsKeyboardButtonEmpty;
    this.paymentsKeyboardButtonNext = paymentsKeyboardButtonNext;
    this.paymentsKeyboardDefault = paymentsKeyboardDefault;
    this.paymentsKeyboardError = paymentsKeyboardError;
    this.paymentsKeyboardErrorMessage = paymentsKeyboardErrorMessage;
    this.paymentsKeyboardHaveToPay = paymentsKeyboardHaveToPay;
    this.paymentsKeyboardHaveToPayCv = paymentsKeyboardHaveToPayCv;
    this.paymentsKeyboardHaveToPayValue = paymentsKeyboardHaveToPayValue;
    this.paymentsKeyboardKeyboard = paymentsKeyboardKeyboard;
    this.paymentsKeyboardKeyboardRow1 = paymentsKeyboardKeyboardRow1;
    this.paymentsKeyboardKeyboardRow2 = paymentsKeyboardKeyboardRow2;
    this.paymentsKeyboardKeyboardRow3 = paymentsKeyboardKeyboardRow3;
    this.paymentsKeyboardSecond = paymentsKeyboardSecond;
    this.paymentsKeyboardTitle = paymentsKeyboardTitle;
    this.paymentsKeyboardTotal = paymentsKeyboardTotal;
    this.paymentsKeyboardTotalCv = paymentsKeyboardTotalCv;
    this.paymentsKeyboardTotalValue = paymentsKeyboardTotalValue;
    this.paymentsKeyboardValue = paymentsKeyboardValue;
    this.paymentsKeyboardValueCv = paymentsKeyboardValueCv;
    this.relativeLayout = relativeLayout;
    this.viewDefault = viewDefault;
  }

  /**
   * Typed as ConstraintLayout rather than View, so callers get ViewGroup and layout methods
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentsKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentsKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root itself; the optional parent
    // only shapes its layout params until the addView call below.
    View root = inflater.inflate(R.layout.activity_payments_keyboard, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView would be called on
    // null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentsKeyboardBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; on leaving the block early,
    // id holds the one that was not found.
    int id;
    missingId: {
      // The action bar is checked first, so if it is missing, the error names it regardless of any
      // later gaps.
      id = R.id.actionbar_activity_payments_keyboard;
      ActionBar actionbarActivityPaymentsKeyboard = rootView.findViewById(id);
      if (actionbarActivityPaymentsKeyboard == null) {
        break missingId;
      }

      // Digit keys are checked 0 through 9; if both button_3 and button_7 are missing, id still
      // holds button_3 when the block is left, so only that one is reported.
      id = R.id.payments_keyboard_button_0;
      TextView paymentsKeyboardButton0 = rootView.findViewById(id);
      if (paymentsKeyboardButton0 == null) {
        break missingId;
      }

      id = R.id.payments_keyboard_button_1;
      TextView paymentsKeyboardButton1 = rootView.findViewById(id);
      if (paymentsKeyboardButton1 == null) {
        break missingId;
      }

      id = R.id.payments_keyboard_button_2;
      TextView paymentsKeyboardButton2 = rootView.findViewById(id);
      if (paymentsKeyboardButton2 == null) {
        break missingId;
      }

      id = R.id.payments_keyboard_button_3;
      TextView paymentsKeyboardButton3 = rootView.findViewById(id);
      if (paymentsKeyboardButton3 == null) {
        break missingId;
      }

      id = R.id.payments_keyboard_button_4;
      TextView paymentsKeyboardButton4 = rootView.findViewById(id);
      if (paymentsKeyboardButton4 == null) {
        break missingId;
      }

      id = R.id.payments_keyboard_button_5;
      TextView paymentsKeyboardButton5 = rootView.findViewById(id);
      if (paymentsKeyboardButton5 == null) {
        break missingId;
      }

      id = R.id.payments_keyboard_button_6;
      TextView paymentsKeyboardButton6 = rootView.findViewById(id);
      if (paymentsKeyboardButton6 == null) {
        break missingId;
      }

      id = R.id.payments_keyboard_button_7;
      TextView paymentsKeyboardButton7 = rootView.findViewById(id);
      if (paymentsKeyboardButton7 == null) {
        break missingId;
      }

      id = R.id.payments_keyboard_button_8;
      TextView paymentsKeyboardButton8 = rootView.findViewById(id);
      if (paymentsKeyboardButton8 == null) {
        break missingId;
      }

      id = R.id.payments_keyboard_button_9;
      TextView paymentsKeyboardButton9 = rootView.findViewById(id);
      if (paymentsKeyboardButton9 == null) {
        break missingId;
      }

      // This id must resolve to a ConstraintLayout; a view of another class under it throws
      // ClassCastException at this assignment instead of reaching the missing-view message.
      id = R.id.payments_keyboard_button_backspace;
      ConstraintLayout paymentsKeyboardButtonBackspace = rootView.findViewById(id);
      if (paymentsKeyboardButtonBackspace == null) {
        break missingId;
      }

      id = R.id.payments_keyboard_button_empty;
      TextView paymentsKeyboardButtonEmpty = rootView.findViewById(id);
      if (paymentsKeyboardButtonEmpty == null) {
        break missingId;
      }

      // Only this key is declared Button, so a plain TextView under this id would fail the
      // implicit cast here.
      id = R.id.payments_keyboard_button_next;
      Button paymentsKeyboardButtonNext = rootView.findViewById(id);
      if (paymentsKeyboardButtonNext == null) {
        break missingId;
      }

      id = R.id.payments_keyboard_default;
      ConstraintLayout paymentsKeyboardDefault = rootView.findViewById(id);
      if (paymentsKeyboardDefault == null) {
        break missingId;
      }

      id = R.id.payments_keyboard_error;
      CardView paymentsKeyboardError = rootView.findViewById(id);
      if (paymentsKeyboardError == null) {
        break missingId;
      }

      id = R.id.payments_keyboard_error_message;
      TextView paymentsKeyboardErrorMessage = rootView.findViewById(id);
      if (paymentsKeyboardErrorMessage == null) {
        break missingId;
      }

      id = R.id.payments_keyboard_have_to_pay;
      TextView paymentsKeyboardHaveToPay = rootView.findViewById(id);
      if (paymentsKeyboardHaveToPay == null) {
        break missingId;
      }

      id = R.id.payments_keyboard_have_to_pay_cv;
      CardView paymentsKeyboardHaveToPayCv = rootView.findViewById(id);
      if (paymentsKeyboardHaveToPayCv == null) {
        break missingId;
      }

      id = R.id.payments_keyboard_have_to_pay_value;
      TextView paymentsKeyboardHaveToPayValue = rootView.findViewById(id);
      if (paymentsKeyboardHaveToPayValue == null) {
        break missingId;
      }

      // The container is checked before rows 1, 2 and 3, so a layout missing both the container
      // and a row reports the container.
      id = R.id.payments_keyboard_keyboard;
      ConstraintLayout paymentsKeyboardKeyboard = rootView.findViewById(id);
      if (paymentsKeyboardKeyboard == null) {
        break missingId;
      }

      id = R.id.payments_keyboard_keyboard_row_1;
      ConstraintLayout paymentsKeyboardKeyboardRow1 = rootView.findViewById(id);
      if (paymentsKeyboardKeyboardRow1 == null) {
        break missingId;
      }

      id = R.id.payments_keyboard_keyboard_row_2;
      ConstraintLayout paymentsKeyboardKeyboardRow2 = rootView.findViewById(id);
      if (paymentsKeyboardKeyboardRow2 == null) {
        break missingId;
      }

      id = R.id.payments_keyboard_keyboard_row_3;
      ConstraintLayout paymentsKeyboardKeyboardRow3 = rootView.findViewById(id);
      if (paymentsKeyboardKeyboardRow3 == null) {
        break missingId;
      }

      id = R.id.payments_keyboard_second;
      ConstraintLayout paymentsKeyboardSecond = rootView.findViewById(id);
      if (paymentsKeyboardSecond == null) {
        break missingId;
      }

      id = R.id.payments_keyboard_title;
      TextView paymentsKeyboardTitle = rootView.findViewById(id);
      if (paymentsKeyboardTitle == null) {
        break missingId;
      }

      id = R.id.payments_keyboard_total;
      TextView paymentsKeyboardTotal = rootView.findViewById(id);
      if (paymentsKeyboardTotal == null) {
        break missingId;
      }

      id = R.id.payments_keyboard_total_cv;
      CardView paymentsKeyboardTotalCv = rootView.findViewById(id);
      if (paymentsKeyboardTotalCv == null) {
        break missingId;
      }

      id = R.id.payments_keyboard_total_value;
      TextView paymentsKeyboardTotalValue = rootView.findViewById(id);
      if (paymentsKeyboardTotalValue == null) {
        break missingId;
      }

      id = R.id.payments_keyboard_value;
      TextView paymentsKeyboardValue = rootView.findViewById(id);
      if (paymentsKeyboardValue == null) {
        break missingId;
      }

      id = R.id.payments_keyboard_value_cv;
      CardView paymentsKeyboardValueCv = rootView.findViewById(id);
      if (paymentsKeyboardValueCv == null) {
        break missingId;
      }

      // The search covers rootView and its descendants, so a view with this id anywhere in the
      // tree satisfies it; if several share the id, the first one found is used.
      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      // Declared View, so any view class under this id is accepted, and this lookup can fail only
      // by being absent.
      id = R.id.view_default;
      View viewDefault = rootView.findViewById(id);
      if (viewDefault == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast of rootView throws ClassCastException if
      // the layout's top view is not a ConstraintLayout.
      return new ActivityPaymentsKeyboardBinding((ConstraintLayout) rootView,
          actionbarActivityPaymentsKeyboard, paymentsKeyboardButton0, paymentsKeyboardButton1,
          paymentsKeyboardButton2, paymentsKeyboardButton3, paymentsKeyboardButton4,
          paymentsKeyboardButton5, paymentsKeyboardButton6, paymentsKeyboardButton7,
          paymentsKeyboardButton8, paymentsKeyboardButton9, paymentsKeyboardButtonBackspace,
          paymentsKeyboardButtonEmpty, paymentsKeyboardButtonNext, paymentsKeyboardDefault,
          paymentsKeyboardError, paymentsKeyboardErrorMessage, paymentsKeyboardHaveToPay,
          paymentsKeyboardHaveToPayCv, paymentsKeyboardHaveToPayValue, paymentsKeyboardKeyboard,
          paymentsKeyboardKeyboardRow1, paymentsKeyboardKeyboardRow2, paymentsKeyboardKeyboardRow3,
          paymentsKeyboardSecond, paymentsKeyboardTitle, paymentsKeyboardTotal, paymentsKeyboardTotalCv,
          paymentsKeyboardTotalValue, paymentsKeyboardValue, paymentsKeyboardValueCv, relativeLayout,
          viewDefault);
    }
    // Reached only via a break, so id is the first missing one; getResourceName turns it into a
    // readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a layout without a required view fails at bind time, never later through
    // a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
