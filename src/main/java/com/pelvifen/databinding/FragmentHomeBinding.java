/*
 * Gives typed access to the seventeen required views of the home layout, from sidebar menu
 * containers and Wi-Fi text rows to a SystemAlert and a VerticalPageLoopRecyclerView. inflate
 * creates the tree and forwards its root to bind. bind resolves each id in declaration order,
 * stops at the first one that is absent, and calls the private constructor only when all seventeen
 * resolve. Several fields are typed to app classes or to AppCompatImageView, so the layout must
 * declare those classes, or subclasses of them, under the matching ids. The root itself must be a
 * LinearLayout.
 */
package com.pelvifen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.pelvifen.R;
import com.pelvifen.components.alertmessage.SystemAlert;
import com.pelvifen.components.list.VerticalPageLoopRecyclerView;
import com.pelvifen.components.text.PelvifenTextView;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Same object passed to bind; getRoot hands it back, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonRegisterTable;

  @NonNull
  public final AppCompatImageView establishmentLogo;

  @NonNull
  public final ImageView imageTableButton;

  @NonNull
  public final AppCompatImageView ivAdvertisementFallback;

  @NonNull
  public final ImageView ivHomeArtSecondary;

  @NonNull
  public final ImageView language;

  @NonNull
  public final LinearLayout llWifi;

  @NonNull
  public final LinearLayout ltHomeSidebarMenu;

  @NonNull
  public final LinearLayout ltMainSidebarMenu;

  @NonNull
  public final ScrollView svSidebarMenu;

  @NonNull
  public final SystemAlert systemAlert;

  @NonNull
  public final TextView textTableButton;

  @NonNull
  public final TextView tvHomeMessage;

  @NonNull
  public final PelvifenTextView tvHomeScreenMessage;

  @NonNull
  public final TextView tvHomeWifi;

  @NonNull
  public final TextView tvHomeWifiPassword;

  @NonNull
  public final VerticalPageLoopRecyclerView verticalPageLoop;

  /**
   * Private: bind is the only caller and has checked every argument for null first.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonRegisterTable, @NonNull AppCompatImageView establishmentLogo,
      @NonNull ImageView imageTableButton, @NonNull AppCompatImageView ivAdvertisementFallback,
      @NonNull ImageView ivHomeArtSecondary, @NonNull ImageView language,
      @NonNull LinearLayout llWifi, @NonNull LinearLayout ltHomeSidebarMenu,
      @NonNull LinearLayout ltMainSidebarMenu, @NonNull ScrollView svSidebarMenu,
      @NonNull SystemAlert systemAlert, @NonNull TextView textTableButton,
      @NonNull TextView tvHomeMessage, @NonNull PelvifenTextView tvHomeScreenMessage,
      @NonNull TextView tvHomeWifi, @NonNull TextView tvHomeWifiPassword,
      @NonNull VerticalPageLoopRecyclerView verticalPageLoop) {
    this.rootView = rootView;
    this.buttonRegisterTable = buttonRegisterTable;
    this.establishmentLogo = establishmentLogo;
    this.imageTableButton = imageTableButton;
    this.ivAdvertisementFallback = ivAdvertisementFallback;
    this.ivHomeArtSecondary = ivHomeArtSecondary;
    this.language = language;
    this.llWifi = llWifi;
    this.ltHomeSidebarMenu = ltHomeSidebarMenu;
    this.ltMainSidebarMenu = ltMainSidebarMenu;
    this.svSidebarMenu = svSidebarMenu;
    this.systemAlert = systemAlert;
    this.textTableButton = textTableButton;
    this.tvHomeMessage = tvHomeMessage;
    this.tvHomeScreenMessage = tvHomeScreenMessage;
    this.tvHomeWifi = tvHomeWifi;
    this.tvHomeWifiPassword = tvHomeWifiPassword;
    this.verticalPageLoop = verticalPageLoop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attaching.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root's layout params for
    // that parent without adding it.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // Adding to the parent happens before bind, so if bind then throws for a missing view, the
    // partly unusable root has already been attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.button_register_table;
      // findViewById also checks rootView itself, so an id on the root would match the root rather
      // than a child.
      LinearLayout buttonRegisterTable = (LinearLayout) rootView.findViewById(id);
      if (buttonRegisterTable == null) {
        break missingId;
      }

      id = R.id.establishment_logo;
      // The cast needs an AppCompatImageView or a subclass; a plain ImageView under
      // establishment_logo throws ClassCastException, unlike image_table_button, which accepts any
      // ImageView.
      AppCompatImageView establishmentLogo = (AppCompatImageView) rootView.findViewById(id);
      if (establishmentLogo == null) {
        break missingId;
      }

      id = R.id.image_table_button;
      ImageView imageTableButton = (ImageView) rootView.findViewById(id);
      if (imageTableButton == null) {
        break missingId;
      }

      id = R.id.ivAdvertisementFallback;
      // The same AppCompatImageView requirement applies here as for establishment_logo.
      AppCompatImageView ivAdvertisementFallback = (AppCompatImageView) rootView.findViewById(id);
      if (ivAdvertisementFallback == null) {
        break missingId;
      }

      id = R.id.iv_home_art_secondary;
      ImageView ivHomeArtSecondary = (ImageView) rootView.findViewById(id);
      if (ivHomeArtSecondary == null) {
        break missingId;
      }

      id = R.id.language;
      ImageView language = (ImageView) rootView.findViewById(id);
      if (language == null) {
        break missingId;
      }

      id = R.id.ll_wifi;
      LinearLayout llWifi = (LinearLayout) rootView.findViewById(id);
      if (llWifi == null) {
        break missingId;
      }

      id = R.id.lt_home_sidebar_menu;
      LinearLayout ltHomeSidebarMenu = (LinearLayout) rootView.findViewById(id);
      if (ltHomeSidebarMenu == null) {
        break missingId;
      }

      id = R.id.lt_main_sidebar_menu;
      LinearLayout ltMainSidebarMenu = (LinearLayout) rootView.findViewById(id);
      if (ltMainSidebarMenu == null) {
        break missingId;
      }

      id = R.id.sv_sidebar_menu;
      ScrollView svSidebarMenu = (ScrollView) rootView.findViewById(id);
      if (svSidebarMenu == null) {
        break missingId;
      }

      id = R.id.system_alert;
      // SystemAlert is an app view class, so the layout must declare that class, or a subclass,
      // under system_alert.
      SystemAlert systemAlert = (SystemAlert) rootView.findViewById(id);
      if (systemAlert == null) {
        break missingId;
      }

      id = R.id.text_table_button;
      TextView textTableButton = (TextView) rootView.findViewById(id);
      if (textTableButton == null) {
        break missingId;
      }

      id = R.id.tv_home_message;
      TextView tvHomeMessage = (TextView) rootView.findViewById(id);
      if (tvHomeMessage == null) {
        break missingId;
      }

      id = R.id.tv_home_screen_message;
      // Requires a PelvifenTextView under this id. Other views use plain TextView and accept any
      // TextView subclass.
      PelvifenTextView tvHomeScreenMessage = (PelvifenTextView) rootView.findViewById(id);
      if (tvHomeScreenMessage == null) {
        break missingId;
      }

      id = R.id.tv_home_wifi;
      TextView tvHomeWifi = (TextView) rootView.findViewById(id);
      if (tvHomeWifi == null) {
        break missingId;
      }

      id = R.id.tv_home_wifi_password;
      TextView tvHomeWifiPassword = (TextView) rootView.findViewById(id);
      if (tvHomeWifiPassword == null) {
        break missingId;
      }

      id = R.id.verticalPageLoop;
      // The custom list class must be declared under this id; a plain RecyclerView fails the cast.
      VerticalPageLoopRecyclerView verticalPageLoop =
          (VerticalPageLoopRecyclerView) rootView.findViewById(id);
      if (verticalPageLoop == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed. For example, if only verticalPageLoop is
      // absent, sixteen views are found and discarded before the throw below.
      return new FragmentHomeBinding((LinearLayout) rootView, buttonRegisterTable,
          establishmentLogo, imageTableButton, ivAdvertisementFallback, ivHomeArtSecondary,
          language, llWifi, ltHomeSidebarMenu, ltMainSidebarMenu, svSidebarMenu, systemAlert,
          textTableButton, tvHomeMessage, tvHomeScreenMessage, tvHomeWifi, tvHomeWifiPassword,
          verticalPageLoop);
    }
    // The message carries the full resource name, e.g. "com.pelvifen:id/button_register_table".
    String missingId = rootView.getResources().getResourceName(id);
    // id still holds the id whose lookup returned null, since every break happens right after
    // assigning it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
