/*
 * Gives callers typed, direct references to the views of the fragment_visualize_bill layout so
 * they need no repeated lookups. An instance comes from one of the two inflate methods, which
 * inflate the layout and pass its root to bind, or from calling bind directly on a view tree that
 * is already inflated. bind looks up each view by resource ID under the root and stops at the
 * first one it cannot find, throwing with that ID's resource name. Otherwise it hands every view
 * to the private constructor, which stores them in final fields, and getRoot returns the root.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

/**
 * Meets the ViewBinding contract by returning the stored root LinearLayout from getRoot.
 */
public final class FragmentVisualizeBillBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot; bind fills it by
   * casting its argument to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is final and set once by the constructor, and after a successful bind
   * it refers to a non-null view found under rootView; callers read these fields directly instead
   * of calling findViewById.
   */
  @NonNull
  public final ImageButton ibtVisualizeBillLessQuantity;

  @NonNull
  public final ImageButton ibtVisualizeBillPlusQuantity;

  @NonNull
  public final ImageView ivVisualizeBillClose;

  @NonNull
  public final ImageView ivVisualizeBillVpp;

  @NonNull
  public final LinearLayout llOrderedProductListViewVisualizeBillFrag;

  @NonNull
  public final LinearLayout llTaxService;

  @NonNull
  public final RelativeLayout loadingPanel;

  @NonNull
  public final LinearLayout ltVisualizeBillBtFeedback;

  @NonNull
  public final LinearLayout ltVisualizeBillClose;

  @NonNull
  public final LinearLayout ltVisualizeBillPay;

  @NonNull
  public final LinearLayout ltVisualizeBillQuantOp;

  @NonNull
  public final LinearLayout ltVisualizeBillTotal;

  @NonNull
  public final LinearLayout ltVisualizeBillTotalDisplay;

  @NonNull
  public final LinearLayout ltVisualizeBillVpp;

  @NonNull
  public final ProgressBar pbLoadingPanel;

  /**
   * TextSwitcher is a ViewGroup that swaps between child views; this class only stores it and sets
   * up no view factory or animations.
   */
  @NonNull
  public final TextSwitcher tsVisualizeBillQuantity;

  @NonNull
  public final TextView tvMsgEmpty;

  @NonNull
  public final TextView tvMsgPay;

  @NonNull
  public final TextView tvVisualizeBillClose;

  @NonNull
  public final TextView tvVisualizeBillFeedback;

  @NonNull
  public final TextView tvVisualizeBillMustPay;

  @NonNull
  public final TextView tvVisualizeBillMustPayValue;

  @NonNull
  public final TextView tvVisualizeBillNPeople;

  @NonNull
  public final TextView tvVisualizeBillPay;

  @NonNull
  public final TextView tvVisualizeBillSub;

  @NonNull
  public final TextView tvVisualizeBillSubValue;

  @NonNull
  public final TextView tvVisualizeBillSumTotal;

  @NonNull
  public final TextView tvVisualizeBillTax;

  @NonNull
  public final TextView tvVisualizeBillTaxValue;

  @NonNull
  public final TextView tvVisualizeBillTotalPaid;

  @NonNull
  public final TextView tvVisualizeBillTotalPaidValue;

  @NonNull
  public final TextView tvVisualizeBillTotalText;

  @NonNull
  public final TextView tvVisualizeBillValuePerPeople;

  @NonNull
  public final TextView tvVisualizeBillVppText;

  /**
   * visualizeBillDefault, visualizeBillPayments and visualizeBillProgress are bound like any other
   * view; nothing in this class sets their visibility or chooses which one shows.
   */
  @NonNull
  public final LinearLayout visualizeBillDefault;

  @NonNull
  public final ConstraintLayout visualizeBillPayments;

  @NonNull
  public final ImageView visualizeBillPaymentsBanner;

  @NonNull
  public final ConstraintLayout visualizeBillPaymentsCl;

  /**
   * Only the RecyclerView itself is stored; no adapter or layout manager is attached here, so it
   * displays no items until something sets them.
   */
  @NonNull
  public final RecyclerView visualizeBillPaymentsList;

  @NonNull
  public final TextView visualizeBillPaymentsMessage;

  @NonNull
  public final Button visualizeBillPaymentsPayButton;

  @NonNull
  public final ProgressBar visualizeBillPaymentsProgressBar;

  @NonNull
  public final LinearLayout visualizeBillProgress;

  @NonNull
  public final ConstraintLayout visualizeBillProgressCc;

  @NonNull
  public final TextView visualizeBillProgressValue;

  @NonNull
  public final LinearLayout visualizeBillTotalPaidPay;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null. The parameter order matches the field order and the argument order in bind's return
   * statement, so adding a view means editing all three places in step.
   */
  private FragmentVisualizeBillBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton ibtVisualizeBillLessQuantity,
      @NonNull ImageButton ibtVisualizeBillPlusQuantity, @NonNull ImageView ivVisualizeBillClose,
      @NonNull ImageView ivVisualizeBillVpp,
      @NonNull LinearLayout llOrderedProductListViewVisualizeBillFrag,
      @NonNull LinearLayout llTaxService, @NonNull RelativeLayout loadingPanel,
      @NonNull LinearLayout ltVisualizeBillBtFeedback, @NonNull LinearLayout ltVisualizeBillClose,
      @NonNull LinearLayout ltVisualizeBillPay, @NonNull LinearLayout ltVisualizeBillQuantOp,
      @NonNull LinearLayout ltVisualizeBillTotal,
      @NonNull LinearLayout ltVisualizeBillTotalDisplay, @NonNull LinearLayout ltVisualizeBillVpp,
      @NonNull ProgressBar pbLoadingPanel, @NonNull TextSwitcher tsVisualizeBillQuantity,
      @NonNull TextView tvMsgEmpty, @NonNull TextView tvMsgPay,
      @NonNull TextView tvVisualizeBillClose, @NonNull TextView tvVisualizeBillFeedback,
      @NonNull TextView tvVisualizeBillMustPay, @NonNull TextView tvVisualizeBillMustPayValue,
      @NonNull TextView tvVisualizeBillNPeople, @NonNull TextView tvVisualizeBillPay,
      @NonNull TextView tvVisualizeBillSub, @NonNull TextView tvVisualizeBillSubValue,
      @NonNull TextView tvVisualizeBillSumTotal, @NonNull TextView tvVisualizeBillTax,
      @NonNull TextView tvVisualizeBillTaxValue, @NonNull TextView tvVisualizeBillTotalPaid,
      @NonNull TextView tvVisualizeBillTotalPaidValue, @NonNull TextView tvVisualizeBillTotalText,
      @NonNull TextView tvVisualizeBillValuePerPeople, @NonNull TextView tvVisualizeBillVppText,
      @NonNull LinearLayout visualizeBillDefault,
      @NonNull ConstraintLayout visualizeBillPayments,
      @NonNull ImageView visualizeBillPaymentsBanner,
      @NonNull ConstraintLayout visualizeBillPaymentsCl,
      @NonNull RecyclerView visualizeBillPaymentsList,
      @NonNull TextView visualizeBillPaymentsMessage,
      @NonNull Button visualizeBillPaymentsPayButton,
      @NonNull ProgressBar visualizeBillPaymentsProgressBar,
      @NonNull LinearLayout visualizeBillProgress,
      @NonNull ConstraintLayout visualizeBillProgressCc,
      @NonNull TextView visualizeBillProgressValue,
      @NonNull LinearLayout visualizeBillTotalPaidPay) {
    // Plain field copies with no checks, because nullness was already enforced in bind.
    this.rootView = rootView;
    this.ibtVisualizeBillLessQuantity = ibtVisualizeBillLessQuantity;
    this.ibtVisualizeBillPlusQuantity = ibtVisualizeBillPlusQuantity;
    this.ivVisualizeBillClose = ivVisualizeBillClose;
    this.ivVisualizeBillVpp = ivVisualizeBillVpp;
    this.llOrderedProductListViewVisualizeBillFrag = llOrderedProductListViewVisualizeBillFrag;
    this.llTaxService = llTaxService;
    this.loadingPanel = loadingPanel;
    this.ltVisualizeBillBtFeedback = ltVisualizeBillBtFeedback;
    this.ltVisualizeBillClose = ltVisualizeBillClose;
    this.ltVisualizeBillPay = ltVisualizeBillPay;
    this.ltVisualizeBillQuantOp = ltVisualizeBillQuantOp;
    this.ltVisualizeBillTotal = ltVisualizeBillTotal;
    this.ltVisualizeBillTotalDisplay = ltVisualizeBillTotalDisplay;
    this.ltVisualizeBillVpp = ltVisualizeBillVpp;
    this.pbLoadingPanel = pbLoadingPanel;
    this.tsVisualizeBillQuantity = tsVisualizeBillQuantity;
    this.tvMsgEmpty = tvMsgEmpty;
    this.tvMsgPay = tvMsgPay;
    this.tvVisualizeBillClose = tvVisualizeBillClose;
    this.tvVisualizeBillFeedback = tvVisualizeBillFeedback;
    this.tvVisualizeBillMustPay = tvVisualizeBillMustPay;
    this.tvVisualizeBillMustPayValue = tvVisualizeBillMustPayValue;
    this.tvVisualizeBillNPeople = tvVisualizeBillNPeople;
    this.tvVisualizeBillPay = tvVisualizeBillPay;
    this.tvVisualizeBillSub = tvVisualizeBillSub;
    this.tvVisualizeBillSubValue = tvVisualizeBillSubValue;
    this.tvVisualizeBillSumTotal = tvVisualizeBillSumTotal;
    this.tvVisualizeBillTax = tvVisualizeBillTax;
    this.tvVisualizeBillTaxValue = tvVisualizeBillTaxValue;
    this.tvVisualizeBillTotalPaid = tvVisualizeBillTotalPaid;
    this.tvVisualizeBillTotalPaidValue = tvVisualizeBillTotalPaidValue;
    this.tvVisualizeBillTotalText = tvVisualizeBillTotalText;
    this.tvVisualizeBillValuePerPeople = tvVisualizeBillValuePerPeople;
    this.tvVisualizeBillVppText = tvVisualizeBillVppText;
    this.visualizeBillDefault = visualizeBillDefault;
    this.visualizeBillPayments = visualizeBillPayments;
    this.visualizeBillPaymentsBanner = visualizeBillPaymentsBanner;
    this.visualizeBillPaymentsCl = visualizeBillPaymentsCl;
    this.visualizeBillPaymentsList = visualizeBillPaymentsList;
    this.visualizeBillPaymentsMessage = visualizeBillPaymentsMessage;
    this.visualizeBillPaymentsPayButton = visualizeBillPaymentsPayButton;
    this.visualizeBillPaymentsProgressBar = visualizeBillPaymentsProgressBar;
    this.visualizeBillProgress = visualizeBillProgress;
    this.visualizeBillProgressCc = visualizeBillProgressCc;
    this.visualizeBillProgressValue = visualizeBillProgressValue;
    this.visualizeBillTotalPaidPay = visualizeBillTotalPaidPay;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower LinearLayout return type, giving callers the
   * root without a cast; it is the same view that was passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes get no parent layout params and
   * the view is attached nowhere; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentVisualizeBillBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing false means the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because it is dereferenced to add the
   * view; when it is non-null it supplies layout params for the root even if the view is not
   * attached.
   */
  @NonNull
  public static FragmentVisualizeBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent; with true it would return parent, and bind would then search and cast the wrong
    // view. Attachment, when requested, is done separately below.
    View root = inflater.inflate(R.layout.fragment_visualize_bill, parent, false);
    if (attachToParent) {
      // Adds root as the last child of parent, keeping the layout params inflate derived from
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, such as a view that was inflated earlier;
   * rootView must be non-null and a LinearLayout. Each lookup uses rootView.findViewById, which
   * searches rootView and all its descendants, so views nested at any depth are found.
   */
  @NonNull
  public static FragmentVisualizeBillBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block gives failures a single exit. Each null check breaks out with id still
    // holding the ID just looked up, while the success path returns from inside the block, so code
    // after the block runs only on a failure. For example, if tv_msg_pay is absent, the checks
    // stop there with id equal to R.id.tv_msg_pay, and later lookups such as
    // tv_visualize_bill_close are never tried.
    missingId: {
      // id is assigned before each lookup, not after it, so the error path can report exactly
      // which view was missing.
      id = R.id.ibt_visualize_bill_less_quantity;
      // findViewById is generic and its result is cast to the declared type. If the layout gives
      // this ID to a view of another class, the cast throws ClassCastException here rather than
      // yielding null, and that case never reaches the missing-ID message.
      ImageButton ibtVisualizeBillLessQuantity = rootView.findViewById(id);
      if (ibtVisualizeBillLessQuantity == null) {
        break missingId;
      }

      id = R.id.ibt_visualize_bill_plus_quantity;
      ImageButton ibtVisualizeBillPlusQuantity = rootView.findViewById(id);
      if (ibtVisualizeBillPlusQuantity == null) {
        break missingId;
      }

      id = R.id.iv_visualize_bill_close;
      ImageView ivVisualizeBillClose = rootView.findViewById(id);
      if (ivVisualizeBillClose == null) {
        break missingId;
      }

      id = R.id.iv_visualize_bill_vpp;
      ImageView ivVisualizeBillVpp = rootView.findViewById(id);
      if (ivVisualizeBillVpp == null) {
        break missingId;
      }

      id = R.id.ll_ordered_product_list_view_visualize_bill_frag;
      LinearLayout llOrderedProductListViewVisualizeBillFrag = rootView.findViewById(id);
      if (llOrderedProductListViewVisualizeBillFrag == null) {
        break missingId;
      }

      id = R.id.ll_tax_service;
      LinearLayout llTaxService = rootView.findViewById(id);
      if (llTaxService == null) {
        break missingId;
      }

      id = R.id.loadingPanel;
      RelativeLayout loadingPanel = rootView.findViewById(id);
      if (loadingPanel == null) {
        break missingId;
      }

      id = R.id.lt_visualize_bill_bt_feedback;
      LinearLayout ltVisualizeBillBtFeedback = rootView.findViewById(id);
      if (ltVisualizeBillBtFeedback == null) {
        break missingId;
      }

      id = R.id.lt_visualize_bill_close;
      LinearLayout ltVisualizeBillClose = rootView.findViewById(id);
      if (ltVisualizeBillClose == null) {
        break missingId;
      }

      id = R.id.lt_visualize_bill_pay;
      LinearLayout ltVisualizeBillPay = rootView.findViewById(id);
      if (ltVisualizeBillPay == null) {
        break missingId;
      }

      id = R.id.lt_visualize_bill_quant_op;
      LinearLayout ltVisualizeBillQuantOp = rootView.findViewById(id);
      if (ltVisualizeBillQuantOp == null) {
        break missingId;
      }

      id = R.id.lt_visualize_bill_total;
      LinearLayout ltVisualizeBillTotal = rootView.findViewById(id);
      if (ltVisualizeBillTotal == null) {
        break missingId;
      }

      id = R.id.lt_visualize_bill_total_display;
      LinearLayout ltVisualizeBillTotalDisplay = rootView.findViewById(id);
      if (ltVisualizeBillTotalDisplay == null) {
        break missingId;
      }

      id = R.id.lt_visualize_bill_vpp;
      LinearLayout ltVisualizeBillVpp = rootView.findViewById(id);
      if (ltVisualizeBillVpp == null) {
        break missingId;
      }

      id = R.id.pb_loading_panel;
      ProgressBar pbLoadingPanel = rootView.findViewById(id);
      if (pbLoadingPanel == null) {
        break missingId;
      }

      id = R.id.ts_visualize_bill_quantity;
      TextSwitcher tsVisualizeBillQuantity = rootView.findViewById(id);
      if (tsVisualizeBillQuantity == null) {
        break missingId;
      }

      id = R.id.tv_msg_empty;
      TextView tvMsgEmpty = rootView.findViewById(id);
      if (tvMsgEmpty == null) {
        break missingId;
      }

      id = R.id.tv_msg_pay;
      TextView tvMsgPay = rootView.findViewById(id);
      if (tvMsgPay == null) {
        break missingId;
      }

      id = R.id.tv_visualize_bill_close;
      TextView tvVisualizeBillClose = rootView.findViewById(id);
      if (tvVisualizeBillClose == null) {
        break missingId;
      }

      id = R.id.tv_visualize_bill_feedback;
      TextView tvVisualizeBillFeedback = rootView.findViewById(id);
      if (tvVisualizeBillFeedback == null) {
        break missingId;
      }

      id = R.id.tv_visualize_bill_must_pay;
      TextView tvVisualizeBillMustPay = rootView.findViewById(id);
      if (tvVisualizeBillMustPay == null) {
        break missingId;
      }

      id = R.id.tv_visualize_bill_must_pay_value;
      TextView tvVisualizeBillMustPayValue = rootView.findViewById(id);
      if (tvVisualizeBillMustPayValue == null) {
        break missingId;
      }

      id = R.id.tv_visualize_bill_n_people;
      TextView tvVisualizeBillNPeople = rootView.findViewById(id);
      if (tvVisualizeBillNPeople == null) {
        break missingId;
      }

      id = R.id.tv_visualize_bill_pay;
      TextView tvVisualizeBillPay = rootView.findViewById(id);
      if (tvVisualizeBillPay == null) {
        break missingId;
      }

      id = R.id.tv_visualize_bill_sub;
      TextView tvVisualizeBillSub = rootView.findViewById(id);
      if (tvVisualizeBillSub == null) {
        break missingId;
      }

      id = R.id.tv_visualize_bill_sub_value;
      TextView tvVisualizeBillSubValue = rootView.findViewById(id);
      if (tvVisualizeBillSubValue == null) {
        break missingId;
      }

      id = R.id.tv_visualize_bill_sum_total;
      TextView tvVisualizeBillSumTotal = rootView.findViewById(id);
      if (tvVisualizeBillSumTotal == null) {
        break missingId;
      }

      id = R.id.tv_visualize_bill_tax;
      TextView tvVisualizeBillTax = rootView.findViewById(id);
      if (tvVisualizeBillTax == null) {
        break missingId;
      }

      id = R.id.tv_visualize_bill_tax_value;
      TextView tvVisualizeBillTaxValue = rootView.findViewById(id);
      if (tvVisualizeBillTaxValue == null) {
        break missingId;
      }

      id = R.id.tv_visualize_bill_total_paid;
      TextView tvVisualizeBillTotalPaid = rootView.findViewById(id);
      if (tvVisualizeBillTotalPaid == null) {
        break missingId;
      }

      id = R.id.tv_visualize_bill_total_paid_value;
      TextView tvVisualizeBillTotalPaidValue = rootView.findViewById(id);
      if (tvVisualizeBillTotalPaidValue == null) {
        break missingId;
      }

      id = R.id.tv_visualize_bill_total_text;
      TextView tvVisualizeBillTotalText = rootView.findViewById(id);
      if (tvVisualizeBillTotalText == null) {
        break missingId;
      }

      id = R.id.tv_visualize_bill_value_per_people;
      TextView tvVisualizeBillValuePerPeople = rootView.findViewById(id);
      if (tvVisualizeBillValuePerPeople == null) {
        break missingId;
      }

      id = R.id.tv_visualize_bill_vpp_text;
      TextView tvVisualizeBillVppText = rootView.findViewById(id);
      if (tvVisualizeBillVppText == null) {
        break missingId;
      }

      id = R.id.visualize_bill_default;
      LinearLayout visualizeBillDefault = rootView.findViewById(id);
      if (visualizeBillDefault == null) {
        break missingId;
      }

      id = R.id.visualize_bill_payments;
      // ConstraintLayout is the androidx class imported above, so the layout must use that same
      // class for this cast to succeed.
      ConstraintLayout visualizeBillPayments = rootView.findViewById(id);
      if (visualizeBillPayments == null) {
        break missingId;
      }

      id = R.id.visualize_bill_payments_banner;
      ImageView visualizeBillPaymentsBanner = rootView.findViewById(id);
      if (visualizeBillPaymentsBanner == null) {
        break missingId;
      }

      id = R.id.visualize_bill_payments_cl;
      ConstraintLayout visualizeBillPaymentsCl = rootView.findViewById(id);
      if (visualizeBillPaymentsCl == null) {
        break missingId;
      }

      id = R.id.visualize_bill_payments_list;
      RecyclerView visualizeBillPaymentsList = rootView.findViewById(id);
      if (visualizeBillPaymentsList == null) {
        break missingId;
      }

      id = R.id.visualize_bill_payments_message;
      TextView visualizeBillPaymentsMessage = rootView.findViewById(id);
      if (visualizeBillPaymentsMessage == null) {
        break missingId;
      }

      id = R.id.visualize_bill_payments_pay_button;
      Button visualizeBillPaymentsPayButton = rootView.findViewById(id);
      if (visualizeBillPaymentsPayButton == null) {
        break missingId;
      }

      id = R.id.visualize_bill_payments_progress_bar;
      ProgressBar visualizeBillPaymentsProgressBar = rootView.findViewById(id);
      if (visualizeBillPaymentsProgressBar == null) {
        break missingId;
      }

      id = R.id.visualize_bill_progress;
      LinearLayout visualizeBillProgress = rootView.findViewById(id);
      if (visualizeBillProgress == null) {
        break missingId;
      }

      id = R.id.visualize_bill_progress_cc;
      ConstraintLayout visualizeBillProgressCc = rootView.findViewById(id);
      if (visualizeBillProgressCc == null) {
        break missingId;
      }

      id = R.id.visualize_bill_progress_value;
      TextView visualizeBillProgressValue = rootView.findViewById(id);
      if (visualizeBillProgressValue == null) {
        break missingId;
      }

      // Last lookup; getting past this check means every required view was found.
      id = R.id.visualize_bill_total_paid_pay;
      LinearLayout visualizeBillTotalPaidPay = rootView.findViewById(id);
      if (visualizeBillTotalPaidPay == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup succeeds, so a wrong root type
      // shows up as ClassCastException only when all IDs are present. Arguments follow the
      // constructor's parameter order, and because many share a type, swapping two of the same
      // type would still compile but bind the wrong views.
      return new FragmentVisualizeBillBinding((LinearLayout) rootView, ibtVisualizeBillLessQuantity,
          ibtVisualizeBillPlusQuantity, ivVisualizeBillClose, ivVisualizeBillVpp,
          llOrderedProductListViewVisualizeBillFrag, llTaxService, loadingPanel,
          ltVisualizeBillBtFeedback, ltVisualizeBillClose, ltVisualizeBillPay,
          ltVisualizeBillQuantOp, ltVisualizeBillTotal, ltVisualizeBillTotalDisplay, ltVisualizeBillVpp,
          pbLoadingPanel, tsVisualizeBillQuantity, tvMsgEmpty, tvMsgPay, tvVisualizeBillClose,
          tvVisualizeBillFeedback, tvVisualizeBillMustPay, tvVisualizeBillMustPayValue,
          tvVisualizeBillNPeople, tvVisualizeBillPay, tvVisualizeBillSub, tvVisualizeBillSubValue,
          tvVisualizeBillSumTotal, tvVisualizeBillTax, tvVisualizeBillTaxValue,
          tvVisualizeBillTotalPaid, tvVisualizeBillTotalPaidValue, tvVisualizeBillTotalText,
          tvVisualizeBillValuePerPeople, tvVisualizeBillVppText, visualizeBillDefault,
          visualizeBillPayments, visualizeBillPaymentsBanner, visualizeBillPaymentsCl,
          visualizeBillPaymentsList, visualizeBillPaymentsMessage, visualizeBillPaymentsPayButton,
          visualizeBillPaymentsProgressBar, visualizeBillProgress, visualizeBillProgressCc,
          visualizeBillProgressValue, visualizeBillTotalPaidPay);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full
    // package:type/entry name for the message. The local String can share the label's name because
    // Java keeps labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that catch failures by type must catch that
    // class; nothing is returned on this path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
