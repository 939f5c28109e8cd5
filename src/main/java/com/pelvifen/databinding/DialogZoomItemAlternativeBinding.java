/*
 * Binds the dialog_zoom_item_alternative layout to typed fields, so callers reach its thirteen
 * child views without their own findViewById calls. Both inflate overloads build the view tree and
 * hand it to bind. bind looks up every required child by ID and passes them all to the private
 * constructor. It stops at the first ID it cannot find and throws an exception naming that ID. The
 * root must be a LinearLayout, because bind casts it to one.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;

/**
 * Instances come only from bind, and each final field holds the view found at bind time, so a
 * field never points at a view added to the layout later.
 */
public final class DialogZoomItemAlternativeBinding implements ViewBinding {
  /**
   * The top-level view of the inflated layout, handed out through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btDialogZoomItemAdd;

  @NonNull
  public final ImageButton btnDialogZoomItem;

  @NonNull
  public final ImageView ivDialogZoomItem;

  @NonNull
  public final LinearLayout ltDialogZoomItemAdditionals;

  @NonNull
  public final LinearLayout ltDialogZoomItemFooter;

  @NonNull
  public final LinearLayout ltDialogZoomItemProperty;

  @NonNull
  public final TextView tvDialogZoomItemAdditionals;

  @NonNull
  public final TextView tvDialogZoomItemDishCentavos;

  @NonNull
  public final TextView tvDialogZoomItemDishDesc;

  @NonNull
  public final TextView tvDialogZoomItemDishMoeda;

  @NonNull
  public final TextView tvDialogZoomItemDishName;

  @NonNull
  public final TextView tvDialogZoomItemDishReais;

  @NonNull
  public final TextView tvDialogZoomPrName1;

  /**
   * Private, so a binding exists only after bind has found all thirteen children; a partially
   * filled binding cannot be built.
   */
  private DialogZoomItemAlternativeBinding(@NonNull LinearLayout rootView,
      @NonNull Button btDialogZoomItemAdd, @NonNull ImageButton btnDialogZoomItem,
      @NonNull ImageView ivDialogZoomItem, @NonNull LinearLayout ltDialogZoomItemAdditionals,
      @NonNull LinearLayout ltDialogZoomItemFooter, @NonNull LinearLayout ltDialogZoomItemProperty,
      @NonNull TextView tvDialogZoomItemAdditionals,
      @NonNull TextView tvDialogZoomItemDishCentavos, @NonNull TextView tvDialogZoomItemDishDesc,
      @NonNull TextView tvDialogZoomItemDishMoeda, @NonNull TextView tvDialogZoomItemDishName,
      @NonNull TextView tvDialogZoomItemDishReais, @NonNull TextView tvDialogZoomPrName1) {
    this.rootView = rootView;
    this.btDialogZoomItemAdd = btDialogZoomItemAdd;
    this.btnDialogZoomItem = btnDialogZoomItem;
    this.ivDialogZoomItem = ivDialogZoomItem;
    this.ltDialogZoomItemAdditionals = ltDialogZoomItemAdditionals;
    this.ltDialogZoomItemFooter = ltDialogZoomItemFooter;
    this.ltDialogZoomItemProperty = ltDialogZoomItemProperty;
    this.tvDialogZoomItemAdditionals = tvDialogZoomItemAdditionals;
    this.tvDialogZoomItemDishCentavos = tvDialogZoomItemDishCentavos;
    this.tvDialogZoomItemDishDesc = tvDialogZoomItemDishDesc;
    this.tvDialogZoomItemDishMoeda = tvDialogZoomItemDishMoeda;
    this.tvDialogZoomItemDishName = tvDialogZoomItemDishName;
    this.tvDialogZoomItemDishReais = tvDialogZoomItemDishReais;
    this.tvDialogZoomPrName1 = tvDialogZoomPrName1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogZoomItemAlternativeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogZoomItemAlternativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand afterwards. With attach
    // set to true, inflate returns the parent rather than the layout root, and bind would then
    // search and cast the wrong view.
    View root = inflater.inflate(R.layout.dialog_zoom_item_alternative, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogZoomItemAlternativeBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID that was not found.
    int id;
    // Each break out of this labeled block skips the return and falls through to the error path
    // below.
    missingId: {
      id = R.id.bt_dialog_zoom_item_add;
      Button btDialogZoomItemAdd = rootView.findViewById(id);
      if (btDialogZoomItemAdd == null) {
        break missingId;
      }

      id = R.id.btn_dialog_zoom_item;
      ImageButton btnDialogZoomItem = rootView.findViewById(id);
      if (btnDialogZoomItem == null) {
        break missingId;
      }

      id = R.id.iv_dialog_zoom_item;
      ImageView ivDialogZoomItem = rootView.findViewById(id);
      if (ivDialogZoomItem == null) {
        break missingId;
      }

      id = R.id.lt_dialog_zoom_item_additionals;
      LinearLayout ltDialogZoomItemAdditionals = rootView.findViewById(id);
      if (ltDialogZoomItemAdditionals == null) {
        break missingId;
      }

      id = R.id.lt_dialog_zoom_item_footer;
      LinearLayout ltDialogZoomItemFooter = rootView.findViewById(id);
      if (ltDialogZoomItemFooter == null) {
        break missingId;
      }

      id = R.id.lt_dialog_zoom_item_property;
      LinearLayout ltDialogZoomItemProperty = rootView.findViewById(id);
      if (ltDialogZoomItemProperty == null) {
        break missingId;
      }

      id = R.id.tv_dialog_zoom_item_additionals;
      TextView tvDialogZoomItemAdditionals = rootView.findViewById(id);
      if (tvDialogZoomItemAdditionals == null) {
        break missingId;
      }

      id = R.id.tv_dialog_zoom_item_dish_centavos;
      TextView tvDialogZoomItemDishCentavos = rootView.findViewById(id);
      if (tvDialogZoomItemDishCentavos == null) {
        break missingId;
      }

      id = R.id.tv_dialog_zoom_item_dish_desc;
      TextView tvDialogZoomItemDishDesc = rootView.findViewById(id);
      if (tvDialogZoomItemDishDesc == null) {
        break missingId;
      }

      id = R.id.tv_dialog_zoom_item_dish_moeda;
      TextView tvDialogZoomItemDishMoeda = rootView.findViewById(id);
      if (tvDialogZoomItemDishMoeda == null) {
        break missingId;
      }

      id = R.id.tv_dialog_zoom_item_dish_name;
      TextView tvDialogZoomItemDishName = rootView.findViewById(id);
      if (tvDialogZoomItemDishName == null) {
        break missingId;
      }

      id = R.id.tv_dialog_zoom_item_dish_reais;
      TextView tvDialogZoomItemDishReais = rootView.findViewById(id);
      if (tvDialogZoomItemDishReais == null) {
        break missingId;
      }

      id = R.id.tv_dialog_zoom_pr_name1;
      TextView tvDialogZoomPrName1 = rootView.findViewById(id);
      if (tvDialogZoomPrName1 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a LinearLayout.
      return new DialogZoomItemAlternativeBinding((LinearLayout) rootView, btDialogZoomItemAdd,
          btnDialogZoomItem, ivDialogZoomItem, ltDialogZoomItemAdditionals, ltDialogZoomItemFooter,
          ltDialogZoomItemProperty, tvDialogZoomItemAdditionals, tvDialogZoomItemDishCentavos,
          tvDialogZoomItemDishDesc, tvDialogZoomItemDishMoeda, tvDialogZoomItemDishName,
          tvDialogZoomItemDishReais, tvDialogZoomPrName1);
    }
    // Turns the numeric ID into its full resource name, such as
    // com.pelvifen:id/iv_dialog_zoom_item, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
