/*
 * Shows one establishment advertisement as a full-screen dialog. It loads an image from a URL
 * built from the advertisement id, shows a localized title and description read through
 * DatabaseAccess, and adds an optional call-to-action button. onCreate chooses the button's target
 * once, in fixed priority: an external URL first, then the first linked menu meal, then the first
 * linked menu. A click passes that target to the MuralDialogListener, if one is set, and cancels
 * the dialog. fullScreenCall hides the navigation bar at creation and again on each touch event
 * the dialog handles.
 */
package com.pelvifen.features.mural;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.StateSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.core.commons.DIPtoPixel;
import com.pelvifen.core.commons.ListHelper;
import com.pelvifen.core.configs.ColorManager;
import com.pelvifen.core.controls.Language;
import com.pelvifen.core.entities.ColorManipulate;
import com.pelvifen.core.entities.UrlBuilder;
import com.pelvifen.lanlelor.domain.AdvertisementsTranslations;
import com.pelvifen.lanlelor.domain.EstablishmentAdvertisements;
import com.pelvifen.lanlelor.domain.MenuMeals;
import com.pelvifen.lanlelor.domain.Menus;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.sql.SQLException;
import java.text.ParseException;

public class MuralDialog extends Dialog {

    /**
     * Read at click time, so it can be set any time before the button is pressed; while null, a
     * button click only cancels the dialog.
     */
    private MuralDialogListener listener;

    private Typeface tfLight;
    private Typeface tfStrong;
    /**
     * The advertisement on show: its id builds the image URL and keys the translation lookup, and
     * its URL and menu links decide what the button does.
     */
    private EstablishmentAdvertisements ad;
    private ImageView ivMural;
    private DatabaseAccess dba;

    /**
     * Only stores its collaborators; every view is built later in onCreate. The platform Holo
     * dialog theme without an action bar is used as the base style.
     */
    public MuralDialog(Context context, DatabaseAccess dba, EstablishmentAdvertisements ad, Typeface tfLight, Typeface tfStrong) {
        super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
        this.dba = dba;
        this.tfLight = tfLight;
        this.tfStrong = tfStrong;
        this.ad = ad;
    }

    /**
     * When the dialog loses window focus, it broadcasts the system close-dialogs intent so that
     * system dialogs which took focus are asked to close; gaining focus triggers nothing extra.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            Intent closeDialog = new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS");
            this.getContext().sendBroadcast(closeDialog);
        }
    }

    /**
     * Builds the UI in this order: hide the system bars, set the layout and size the window, load
     * the image, fill the texts, configure the action button, then start the staggered entry
     * animations.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fullScreenCall();

        // Shows a placeholder while loading and an error drawable on failure, caches in memory and
        // on disk, decodes as RGB_565 (two bytes per pixel, no alpha) and scales exactly to the
        // view size.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.img_menu_error)
                .showImageOnLoading(R.drawable.img_loading)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();


        setContentView(R.layout.dialog_mural);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Lets the window receive ACTION_OUTSIDE events for touches that land outside it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = getWindow();

        // Copies the current attributes first so that setting them back changes only the width and
        // height, both of which become MATCH_PARENT.
        params.copyFrom(window.getAttributes());

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(params);
        // A touch outside the content does not cancel the dialog; it is dismissed through the
        // close button or the action button instead.
        setCanceledOnTouchOutside(false);


        this.ivMural = (ImageView) findViewById(R.id.iv_dialog_mural);
        // Image address comes from UrlBuilder using the fixed "Advertisement" type and this
        // advertisement's id.
        String url = UrlBuilder.buildUrl(dba, "Advertisement", this.ad.getAdvertisement().getId());
        ImageLoader.getInstance().displayImage(url, ivMural, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {


            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });

        TextView tv_title = (TextView) findViewById(R.id.tv_dialog_mural_title);
        TextView tv_description = (TextView) findViewById(R.id.tv_dialog_mural_desc);
        tv_title.setTextSize(24);
        tv_title.setTypeface(tfStrong);
        tv_title.setTextColor(Color.WHITE);
        tv_description.setTextSize(20);
        tv_description.setTypeface(tfLight);
        tv_description.setTextColor(Color.WHITE);
        tv_description.setShadowLayer(1, 1, 1, Color.BLACK);
        tv_title.setShadowLayer(1, 1, 1, Color.BLACK);


        // Looks up the translation for the current language; any exception is printed and leaves
        // translations null, which hides the title and description and makes the button fall back
        // to its default label.
        AdvertisementsTranslations translations = null;
        try {
            translations = dba.getAdbyId(this.ad.getAdvertisement().getId(), Language.getLang());
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch(Exception e) {
            e.printStackTrace();
        }
        String name = null;
        String description = null;
        String buttonText = null;

        if (translations != null) {
            name = translations.getName();
            description = translations.getDescription();
            buttonText = translations.getText();
        }

        // The title is trimmed and upper-cased, so "  promo " shows as "PROMO"; when the name is
        // null or blank, the view becomes GONE and takes no space.
        if(name != null && !name.trim().isEmpty()) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(name.trim().toUpperCase());
        } else {
            tv_title.setVisibility(View.GONE);
        }

        if(description != null && !description.trim().isEmpty()) {
            tv_description.setVisibility(View.VISIBLE);
            tv_description.setText(description.trim());
        } else {
            tv_description.setVisibility(View.GONE);
        }


        Button btDialogMural = (Button) findViewById(R.id.bt_dialog_mural);

        // Normal button state uses the second theme color, 4dp corners and a 1dp stroke of black
        // with alpha 0x22, roughly 13% opacity.
        GradientDrawable gradientNormal = new GradientDrawable();
        gradientNormal.setColor(ColorManager.INSTANCE.getColor2(getContext()));
        gradientNormal.setCornerRadius(DIPtoPixel.convertDIPtoPIXEL(this.getContext(), 4));
        gradientNormal.setStroke(DIPtoPixel.convertDIPtoPIXEL(this.getContext(), 1), 0x22000000);


        GradientDrawable gradientPressed = new GradientDrawable();
        // The pressed state takes its color from ColorManipulate.getShadowColor applied to the
        // same theme color with factor 2; it keeps the same corners but has no stroke.
        gradientPressed.setColor(ColorManipulate.getShadowColor(ColorManager.INSTANCE.getColor2(getContext()), 2));
        gradientPressed.setCornerRadius(DIPtoPixel.convertDIPtoPIXEL(this.getContext(), 4));

        StateListDrawable stateDrawable = new StateListDrawable();
        // The pressed entry must be added before the wildcard, because StateListDrawable uses the
        // first matching entry and the wildcard matches every state.
        stateDrawable.addState(new int[]{android.R.attr.state_pressed}, gradientPressed);
        stateDrawable.addState(StateSet.WILD_CARD, gradientNormal);
        // setBackground only exists from API 16, so older versions use setBackgroundDrawable.
        if(Build.VERSION.SDK_INT < 16) {
            btDialogMural.setBackgroundDrawable(stateDrawable);
        } else {
            btDialogMural.setBackground(stateDrawable);
        }
        btDialogMural.setTextColor(Color.WHITE);
        btDialogMural.setTextSize(18);
        btDialogMural.setTypeface(tfStrong);
        Animation confirmAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_button_confirm);
        // The confirm animation waits 400 ms after startAnimation before it plays.
        confirmAnimation.setStartOffset(400);

        // A non-empty URL takes priority even when menu links exist; if that URL fails
        // URLUtil.isValidUrl, the button is hidden and the menu links are never considered.
        if (this.ad.getAdvertisement().getUrl() != null && this.ad.getAdvertisement().getUrl().length() > 0) {

            if (URLUtil.isValidUrl(ad.getAdvertisement().getUrl())) {
                btDialogMural.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onDialogLinkURL(ad.getAdvertisement().getUrl());
                        }
                        cancel();
                    }
                });
                btDialogMural.setVisibility(View.VISIBLE);
                btDialogMural.startAnimation(confirmAnimation);

                // A custom label here is upper-cased without trimming; blank or missing text falls
                // back to a fixed label.
                if (buttonText != null && !buttonText.trim().isEmpty()) {
                    btDialogMural.setText(buttonText.toUpperCase());
                } else {
                    btDialogMural.setText("SAIBA MAIS");
                }
            } else {
                btDialogMural.setVisibility(View.GONE);
            }
        } else if (ListHelper.INSTANCE.verify(ad.getAdvertisement().getMenuMealAdvertisements())) {
            btDialogMural.setVisibility(View.VISIBLE);
            if (buttonText != null && !buttonText.trim().isEmpty()) {
                btDialogMural.setText(buttonText.toUpperCase());
            } else {
                btDialogMural.setText("PEÇA JÁ");
            }
            btDialogMural.startAnimation(confirmAnimation);
            btDialogMural.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onDialogLinkMenuMeal(ad.getAdvertisement().getMenuMealAdvertisements().get(0).getMenuMeal());
                    }
                    cancel();
                }
            });

        } else if (ListHelper.INSTANCE.verify(ad.getAdvertisement().getMenuAdvertisements())) {
            btDialogMural.setVisibility(View.VISIBLE);
            if (buttonText != null && !buttonText.trim().isEmpty()) {
                btDialogMural.setText(buttonText.trim());
            } else {
                btDialogMural.setText("VEJA MAIS");
            }
            btDialogMural.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onDialogLinkMenu(ad.getAdvertisement().getMenuAdvertisements().get(0).getMenu());
                    }
                    cancel();
                }
            });
        } else {
            btDialogMural.setVisibility(View.GONE);
        }

        // Cancels the dialog first, then starts the slide-out animation on the image view.
        ImageButton btnDialogMural = (ImageButton) findViewById(R.id.btn_dialog_mural);
        btnDialogMural.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_to_left);
                ivMural.startAnimation(anim);

            }
        });
        LinearLayout ltFooter = (LinearLayout) findViewById(R.id.lt_dialog_mural_footer);
        // Entry animations are staggered: the image starts at 100 ms and runs 600 ms, the footer
        // starts at 400 ms and runs 400 ms, and the close button starts at 600 ms with its
        // resource duration. The image and footer load separate instances because their offsets
        // differ.
        Animation anim_fragment_category = AnimationUtils.loadAnimation(this.getContext(), R.anim.anim_frag_categories);
        Animation anim_image = AnimationUtils.loadAnimation(this.getContext(), R.anim.anim_frag_categories);
        Animation anim_btn_close = AnimationUtils.loadAnimation(this.getContext(), R.anim.anim_frag_list_dishes);
        anim_fragment_category.setStartOffset(400);
        anim_fragment_category.setDuration(400);
        anim_image.setStartOffset(100);
        anim_image.setDuration(600);
        anim_btn_close.setStartOffset(600);

        ivMural.startAnimation(anim_image);
        ltFooter.startAnimation(anim_fragment_category);
        btnDialogMural.startAnimation(anim_btn_close);
    }

    public void setDialogMuralListener(MuralDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Each button click calls exactly one of these methods, matching the branch chosen in
     * onCreate, and the dialog is cancelled right after.
     */
    public static interface MuralDialogListener {
        public void onDialogLinkURL(String urlLink);

        public void onDialogLinkMenu(Menus menu);

        public void onDialogLinkMenuMeal(MenuMeals menuMeal);
    }

    /**
     * Hiding the navigation flag again here is needed because, below API 19, any user interaction
     * clears SYSTEM_UI_FLAG_HIDE_NAVIGATION.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        fullScreenCall();
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Below API 19 this only hides the navigation bar. From API 19 it adds IMMERSIVE_STICKY, so
     * bars revealed by a swipe hide again by themselves and touches do not clear the flag.
     */
    public void fullScreenCall() {
        final View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT < 19) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            int uiFlags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiFlags);
        }
    }
}
