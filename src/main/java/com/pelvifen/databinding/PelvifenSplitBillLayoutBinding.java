/*
 * Wraps pelvifen_split_bill_layout, a ConstraintLayout holding a count text, two icons each paired
 * with its own ConstraintLayout area, and several title, description, label and value texts.
 * inflate creates the tree from that resource and passes the root to bind. bind resolves ten ids
 * below the root in a fixed order and builds the instance only when all of them are present. The
 * class holds views only; setting the count or the value is left to the code that uses it.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.components.icons.PelvifenCustomerIcon;
import com.pelvifen.components.text.PelvifenTextView;

/**
 * Holds typed references to every view of pelvifen_split_bill_layout. bind sets all fields once, and
 * none of them is ever null afterwards.
 */
public final class PelvifenSplitBillLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  /**
   * Each icon and its area are looked up by separate ids and stored as separate views. bind
   * requires both, so removing either id from the layout makes bind throw.
   */
  @NonNull
  public final PelvifenCustomerIcon gciLess;

  @NonNull
  public final ConstraintLayout gciLessArea;

  @NonNull
  public final PelvifenCustomerIcon gciMore;

  @NonNull
  public final ConstraintLayout gciMoreArea;

  @NonNull
  public final PelvifenTextView tvNumberOfPeople;

  @NonNull
  public final PelvifenTextView tvSplitTheBillDescription;

  @NonNull
  public final PelvifenTextView tvSplitTheBillTitle;

  @NonNull
  public final PelvifenTextView tvSplitTheBillTotalPerPersonLabel;

  @NonNull
  public final PelvifenTextView tvValueBillSplitValue;

  private PelvifenSplitBillLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout2, @NonNull PelvifenCustomerIcon gciLess,
      @NonNull ConstraintLayout gciLessArea, @NonNull PelvifenCustomerIcon gciMore,
      @NonNull ConstraintLayout gciMoreArea, @NonNull PelvifenTextView tvNumberOfPeople,
      @NonNull PelvifenTextView tvSplitTheBillDescription,
      @NonNull PelvifenTextView tvSplitTheBillTitle,
      @NonNull PelvifenTextView tvSplitTheBillTotalPerPersonLabel,
      @NonNull PelvifenTextView tvValueBillSplitValue) {
    this.rootView = rootView;
    this.constraintLayout2 = constraintLayout2;
    this.gciLess = gciLess;
    this.gciLessArea = gciLessArea;
    this.gciMore = gciMore;
    this.gciMoreArea = gciMoreArea;
    this.tvNumberOfPeople = tvNumberOfPeople;
    this.tvSplitTheBillDescription = tvSplitTheBillDescription;
    this.tvSplitTheBillTitle = tvSplitTheBillTitle;
    this.tvSplitTheBillTotalPerPersonLabel = tvSplitTheBillTotalPerPersonLabel;
    this.tvValueBillSplitValue = tvValueBillSplitValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PelvifenSplitBillLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attach, so the returned root has
    // no layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PelvifenSplitBillLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here, so bind always gets the inflated root, which it
    // must cast to ConstraintLayout.
    View root = inflater.inflate(R.layout.pelvifen_split_bill_layout, parent, false);
    if (attachToParent) {
      // Runs only for a true flag and needs parent to be non-null; with a null parent it throws
      // NullPointerException before any binding is made.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PelvifenSplitBillLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step stores the id, looks it up, then breaks out of the labeled block on null. That
      // order lets the code after the block know which id failed; for example, a missing gciMore
      // leaves id equal to R.id.gciMore.
      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = rootView.findViewById(id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.gciLess;
      PelvifenCustomerIcon gciLess = rootView.findViewById(id);
      if (gciLess == null) {
        break missingId;
      }

      id = R.id.gciLessArea;
      ConstraintLayout gciLessArea = rootView.findViewById(id);
      if (gciLessArea == null) {
        break missingId;
      }

      id = R.id.gciMore;
      PelvifenCustomerIcon gciMore = rootView.findViewById(id);
      if (gciMore == null) {
        break missingId;
      }

      id = R.id.gciMoreArea;
      ConstraintLayout gciMoreArea = rootView.findViewById(id);
      if (gciMoreArea == null) {
        break missingId;
      }

      id = R.id.tvNumberOfPeople;
      PelvifenTextView tvNumberOfPeople = rootView.findViewById(id);
      if (tvNumberOfPeople == null) {
        break missingId;
      }

      id = R.id.tvSplitTheBillDescription;
      PelvifenTextView tvSplitTheBillDescription = rootView.findViewById(id);
      if (tvSplitTheBillDescription == null) {
        break missingId;
      }

      id = R.id.tvSplitTheBillTitle;
      PelvifenTextView tvSplitTheBillTitle = rootView.findViewById(id);
      if (tvSplitTheBillTitle == null) {
        break missingId;
      }

      id = R.id.tvSplitTheBillTotalPerPersonLabel;
      PelvifenTextView tvSplitTheBillTotalPerPersonLabel = rootView.findViewById(id);
      if (tvSplitTheBillTotalPerPersonLabel == null) {
        break missingId;
      }

      id = R.id.tvValueBillSplitValue;
      PelvifenTextView tvValueBillSplitValue = rootView.findViewById(id);
      if (tvValueBillSplitValue == null) {
        break missingId;
      }

      // The id of the root itself is never checked; only its type matters, through this cast to
      // ConstraintLayout.
      return new PelvifenSplitBillLayoutBinding((ConstraintLayout) rootView, constraintLayout2,
          gciLess, gciLessArea, gciMore, gciMoreArea, tvNumberOfPeople, tvSplitTheBillDescription,
          tvSplitTheBillTitle, tvSplitTheBillTotalPerPersonLabel, tvValueBillSplitValue);
    }
    // The labeled block ends in a return, so reaching this line means a break was taken. The
    // resource name then identifies the missing view by its XML id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
