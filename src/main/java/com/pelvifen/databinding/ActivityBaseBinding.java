/*
 * Maps the activity_base layout, rooted at a DrawerLayout, onto typed fields: an action bar, two
 * buttons, a CartView, the content, slider-menu, waiter-background and tutorial containers, and a
 * tutorial text. inflate builds the tree and hands its root to bind. bind looks each child up by
 * ID in the order written and throws on the first one not found. The drawer root is exposed twice,
 * through getRoot and the drawerLayout field, and both name the same object.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.features.actionbar.bar.ActionBar;
import com.pelvifen.features.cart.CartView;

public final class ActivityBaseBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ActionBar actionbarActivityGeneral;

  @NonNull
  public final Button btnGeneralActivityCallWaiter;

  @NonNull
  public final Button btnGeneralActivityCloseBill;

  @NonNull
  public final CartView cartView;

  /**
   * Same object as rootView; it is set by casting the root, not by a lookup.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout generalFragmentHolder;

  @NonNull
  public final RelativeLayout ltActivityGeneralContent;

  @NonNull
  public final RelativeLayout ltActivityGeneralSliderMenu;

  @NonNull
  public final LinearLayout ltGeneralActivityBgWaiter;

  @NonNull
  public final LinearLayout ltGeneralActivityTutorial;

  @NonNull
  public final TextView tvGeneralActivityTutorial;

  private ActivityBaseBinding(@NonNull DrawerLayout rootView,
      @NonNull ActionBar actionbarActivityGeneral,
      @NonNull Button btnGeneralActivityCallWaiter, @NonNull Button btnGeneralActivityCloseBill,
      @NonNull CartView cartView, @NonNull DrawerLayout drawerLayout,
      @NonNull LinearLayout generalFragmentHolder, @NonNull RelativeLayout ltActivityGeneralContent,
      @NonNull RelativeLayout ltActivityGeneralSliderMenu,
      @NonNull LinearLayout ltGeneralActivityBgWaiter,
      @NonNull LinearLayout ltGeneralActivityTutorial, @NonNull TextView tvGeneralActivityTutorial) {
    this.rootView = rootView;
    this.actionbarActivityGeneral = actionbarActivityGeneral;
    this.btnGeneralActivityCallWaiter = btnGeneralActivityCallWaiter;
    this.btnGeneralActivityCloseBill = btnGeneralActivityCloseBill;
    this.cartView = cartView;
    this.drawerLayout = drawerLayout;
    this.generalFragmentHolder = generalFragmentHolder;
    this.ltActivityGeneralContent = ltActivityGeneralContent;
    this.ltActivityGeneralSliderMenu = ltActivityGeneralSliderMenu;
    this.ltGeneralActivityBgWaiter = ltGeneralActivityBgWaiter;
    this.ltGeneralActivityTutorial = ltGeneralActivityTutorial;
    this.tvGeneralActivityTutorial = tvGeneralActivityTutorial;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied because nothing can build
    // layout params from them, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; addView below does the attaching, so
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so leaving the block early carries the ID of the
    // missing view; a layout lacking both cart_view and tv_general_activity_tutorial reports
    // cart_view, since that check comes first.
    missingId: {
      id = R.id.actionbar_activity_general;
      ActionBar actionbarActivityGeneral = rootView.findViewById(R.id.actionbar_activity_general);
      if (actionbarActivityGeneral == null) {
        break missingId;
      }

      id = R.id.btn_general_activity_call_waiter;
      Button btnGeneralActivityCallWaiter = rootView.findViewById(R.id.btn_general_activity_call_waiter);
      if (btnGeneralActivityCallWaiter == null) {
        break missingId;
      }

      id = R.id.btn_general_activity_close_bill;
      Button btnGeneralActivityCloseBill = rootView.findViewById(R.id.btn_general_activity_close_bill);
      if (btnGeneralActivityCloseBill == null) {
        break missingId;
      }

      id = R.id.cart_view;
      // findViewById's inferred cast means that a view with this ID but another type throws
      // ClassCastException rather than the missing-view error.
      CartView cartView = rootView.findViewById(R.id.cart_view);
      if (cartView == null) {
        break missingId;
      }

      // Cast, not lookup: id is left at cart_view here, and a root that is not a DrawerLayout
      // throws ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.general_fragment_holder;
      LinearLayout generalFragmentHolder = rootView.findViewById(R.id.general_fragment_holder);
      if (generalFragmentHolder == null) {
        break missingId;
      }

      id = R.id.lt_activity_general_content;
      RelativeLayout ltActivityGeneralContent = rootView.findViewById(R.id.lt_activity_general_content);
      if (ltActivityGeneralContent == null) {
        break missingId;
      }

      id = R.id.lt_activity_general_slider_menu;
      RelativeLayout ltActivityGeneralSliderMenu = rootView.findViewById(R.id.lt_activity_general_slider_menu);
      if (ltActivityGeneralSliderMenu == null) {
        break missingId;
      }

      id = R.id.lt_general_activity_bg_waiter;
      LinearLayout ltGeneralActivityBgWaiter = rootView.findViewById(R.id.lt_general_activity_bg_waiter);
      if (ltGeneralActivityBgWaiter == null) {
        break missingId;
      }

      id = R.id.lt_general_activity_tutorial;
      LinearLayout ltGeneralActivityTutorial = rootView.findViewById(R.id.lt_general_activity_tutorial);
      if (ltGeneralActivityTutorial == null) {
        break missingId;
      }

      id = R.id.tv_general_activity_tutorial;
      TextView tvGeneralActivityTutorial = rootView.findViewById(R.id.tv_general_activity_tutorial);
      if (tvGeneralActivityTutorial == null) {
        break missingId;
      }

      // rootView and drawerLayout receive the same reference.
      return new ActivityBaseBinding((DrawerLayout) rootView, actionbarActivityGeneral,
          btnGeneralActivityCallWaiter, btnGeneralActivityCloseBill, cartView, drawerLayout,
          generalFragmentHolder, ltActivityGeneralContent, ltActivityGeneralSliderMenu,
          ltGeneralActivityBgWaiter, ltGeneralActivityTutorial, tvGeneralActivityTutorial);
    }
    // Reached only via break; the resource name, in package:type/entry form, is appended to the
    // message before the exception is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
