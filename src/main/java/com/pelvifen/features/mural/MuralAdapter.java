/*
 * Binds a list of establishment advertisements to card rows, each showing a photo, translated
 * title and description, and one action button. The constructor reads fonts from configuration,
 * sets up the image loader singleton, builds one image URL per ad and passes each ad's
 * advertisement to its DAO's refresh. getView reuses rows through ViewHolder and picks a
 * translation by language index. It sets the button to open a web page, order a menu meal or open
 * a menu. A card tap opens MuralDialog, whose link callbacks lead to the same three targets. The
 * urls list is built from ads, so positions match only while ads keeps the order and size it had
 * when setUrls ran.
 */
package com.pelvifen.features.mural;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.StateSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.core.commons.DIPtoPixel;
import com.pelvifen.core.commons.ListHelper;
import com.pelvifen.core.configs.ColorManager;
import com.pelvifen.core.configs.Configs;
import com.pelvifen.core.controls.Language;
import com.pelvifen.core.entities.ColorManipulate;
import com.pelvifen.core.entities.UrlBuilder;
import com.pelvifen.core.fonts.FontFactory;
import com.pelvifen.core.kenburnsview.KenBurnsView;
import com.pelvifen.core.listeners.OpenOrderDialogListener;
import com.pelvifen.lanlelor.domain.AdvertisementsTranslations;
import com.pelvifen.lanlelor.domain.EstablishmentAdvertisements;
import com.pelvifen.lanlelor.domain.MenuMeals;
import com.pelvifen.lanlelor.domain.Menus;
import com.pelvifen.features.commons.PelvifenToast;
import com.pelvifen.features.menu.MenuActivity;
import com.pelvifen.features.web.WebActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MuralAdapter extends BaseAdapter {

    /**
     * Held by reference and never copied; it drives getCount, getItem and every position lookup,
     * including those inside click listeners.
     */
    private List<EstablishmentAdvertisements> ads;
    private Context context;
    /**
     * Points to the same activity as context; intents, dimension conversions, animations, toasts
     * and the dialog all go through weakContext.get().
     */
    private WeakReference<Activity> weakContext;
    private DatabaseAccess dba;
    /**
     * Image URL for each ad, at the same index as in ads.
     */
    private ArrayList<String> urls;
    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    private Typeface tfStrong;
    private Typeface tfLight;
    private OpenOrderDialogListener openOrderDialogListener;
    /**
     * The most recently created dialog, kept so that a card tap while it is showing does not open
     * a second one.
     */
    private MuralDialog muralDialog;

    /**
     * Each ad must have an advertisement with a non-null id, because setUrls reads it before
     * anything else touches the advertisement.
     */
    public MuralAdapter(Activity context, DatabaseAccess dba, List<EstablishmentAdvertisements> ads, OpenOrderDialogListener openOrderDialogListener) {
        this.context = context;
        this.weakContext = new WeakReference<>(context);
        this.dba = dba;
        this.ads = ads;
        this.openOrderDialogListener = openOrderDialogListener;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
        tfStrong = FontFactory.getInstance().getFont(context, Configs.getMainFont(dba));
        tfLight = FontFactory.getInstance().getFont(context, Configs.getSecondFont(dba));

        // Configures the process-wide ImageLoader singleton with a single worker thread, so photos
        // are fetched one after another rather than in parallel.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(1)
                .writeDebugLogs()
                .build();

        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
        // setUrls runs before the refresh loop; it needs only the advertisement ids.
        this.setUrls();

        for (EstablishmentAdvertisements establishmentAdvertisement : this.ads) {
            try {
                // An SQLException here is only printed, and the loop goes on with the next ad,
                // which stays in the list as it was.
                dba.getDatabaseHelper().getAdvertisementDao().refresh(establishmentAdvertisement.getAdvertisement());
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Replaces urls with a new list rather than appending, so it can be called again after ads
     * changes; an empty ads list gives an empty urls list.
     */
    public void setUrls() {
        urls = new ArrayList<>();

        for (EstablishmentAdvertisements establishmentAdvertisement : ads) {
            urls.add(UrlBuilder.buildUrl(dba, "Advertisement", establishmentAdvertisement.getAdvertisement().getId().intValue()));
        }
    }

    @Override
    public int getCount() {
        return ads.size();
    }

    @Override
    public Object getItem(int position) {
        return ads.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the position is the only key into ads and urls.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Styling runs only when a row is first inflated; a recycled row keeps its fonts, colours
        // and button background and only gets its content rebound below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_mural, parent, false);

            holder = new ViewHolder();
            holder.viewOffset = convertView.findViewById(R.id.item_view_offset);
            holder.btnLink = (Button) convertView.findViewById(R.id.bt_view_mural);
            holder.kbvPhoto = (KenBurnsView) convertView.findViewById(R.id.kenburnsview_view_mural);
            holder.tvDesc = (TextView) convertView.findViewById(R.id.tv_view_mural_desc);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_view_mural_title);
            holder.cardView = (CardView) convertView.findViewById(R.id.cardview_view_mural);

            holder.tvTitle.setTextSize(22);
            holder.tvTitle.setTypeface(tfStrong);
            holder.tvTitle.setTextColor(Color.WHITE);
            holder.tvDesc.setTextSize(18);
            holder.tvDesc.setTypeface(tfLight);
            holder.tvDesc.setTextColor(Color.WHITE);
            holder.tvDesc.setShadowLayer(1, 1, 1, Color.BLACK);
            holder.tvTitle.setShadowLayer(1, 1, 1, Color.BLACK);
            // Normal button state: colour 2 with 4dp rounded corners and a 1dp translucent black
            // border; the pressed state uses a darker shade of the same colour and no border.
            GradientDrawable background = new GradientDrawable();
            background.setColor(ColorManager.INSTANCE.getColor2(context));
            background.setCornerRadius(DIPtoPixel.convertDIPtoPIXEL(weakContext.get(), 4));
            background.setStroke(DIPtoPixel.convertDIPtoPIXEL(weakContext.get(), 1), 0x22000000);

            GradientDrawable backgroundPressed = new GradientDrawable();
            backgroundPressed.setColor(ColorManipulate.getShadowColor(ColorManager.INSTANCE.getColor2(context), 2));
            backgroundPressed.setCornerRadius(DIPtoPixel.convertDIPtoPIXEL(weakContext.get(), 4));

            // A StateListDrawable uses the first state that matches, so the pressed entry must be
            // added before WILD_CARD, which matches every state.
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[]{android.R.attr.state_pressed}, backgroundPressed);
            states.addState(StateSet.WILD_CARD, background);

            // setBackground only exists from API 16, so older devices use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < 16) {
                holder.btnLink.setBackgroundDrawable(states);
            } else {
                holder.btnLink.setBackground(states);
            }

            holder.btnLink.setTextColor(Color.WHITE);
            holder.btnLink.setTextSize(18);
            holder.btnLink.setTypeface(tfStrong);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only the first row shows the offset spacer, for example position 0 shows it and position
        // 1 hides it; it is set on every bind because a recycled row keeps its last visibility.
        holder.viewOffset.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        if (this.urls != null) {
            // resetViewBeforeLoading clears the previous row's photo from a recycled view, a faint
            // translucent fill shows while loading, and RGB_565 stores two bytes per pixel; the
            // photo fades in over 200 ms.
            imageLoader.displayImage(
                    urls.get(position),
                    holder.kbvPhoto,
                    new DisplayImageOptions.Builder()
                            .showImageOnFail(R.drawable.img_menu_error)
                            .showImageOnLoading(new ColorDrawable(0x11000000))
                            .resetViewBeforeLoading(true)
                            .cacheInMemory(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .cacheOnDisk(true)
                            .displayer(new FadeInBitmapDisplayer(200))
                            .imageScaleType(ImageScaleType.EXACTLY).build());
        }

        // Language.getLang() is treated as 1-based. For example, 2 with three translations gives
        // index 1, and 2 with one translation falls back to index 0. An empty list or an
        // unreadable index throws, is caught, and leaves translate null.
        AdvertisementsTranslations translate = null;
        try {
            List<AdvertisementsTranslations> advertisementsTranslations = ads.get(position).getAdvertisement().getTranslations();
            int translatesAvailable = advertisementsTranslations.size();
            int lang = Language.getLang() - 1;
            if (lang < translatesAvailable) {
                translate = advertisementsTranslations.get(lang);
            } else {
                translate = advertisementsTranslations.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The text block is hidden when there is no translation or both the name and the description are empty.
        if (translate == null || (translate.getName().length() == 0 && translate.getDescription().length() == 0)) {
            holder.tvTitle.setVisibility(View.GONE);
            holder.tvDesc.setVisibility(View.GONE);
        } else {
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.tvDesc.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(translate.getName().toUpperCase());
            holder.tvDesc.setText(translate.getDescription());
        }

        // The animation is loaded on each bind and delayed 400 ms; whichever button branch runs
        // below uses the same instance.
        final Animation animation = AnimationUtils.loadAnimation(weakContext.get(), R.anim.anim_button_confirm);
        animation.setStartOffset(400);

        // The button mode is chosen in this order: a non-empty URL, then linked menu meals, then
        // linked menus. A non-empty URL that URLUtil rejects hides the button without checking the
        // menu links.
        if (ads.get(position).getAdvertisement().getUrl() != null && ads.get(position).getAdvertisement().getUrl().length() > 0) {
            if (URLUtil.isValidUrl(ads.get(position).getAdvertisement().getUrl())) {
                // Listeners are set again on every bind because the row may be recycled; the
                // captured position is used to read ads when the click happens.
                holder.btnLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(weakContext.get(), WebActivity.class);
                        intent.putExtra("URL", ads.get(position).getAdvertisement().getUrl());
                        weakContext.get().startActivity(intent);
                    }
                });
                holder.btnLink.setVisibility(View.VISIBLE);
                holder.btnLink.startAnimation(animation);
                // Uses the translation's text as the label when it is non-empty, otherwise a fixed
                // default; the same rule repeats in the two menu branches.
                if (translate != null && translate.getText() != null && translate.getText().length() > 0) {
                    holder.btnLink.setText(translate.getText().toUpperCase());
                } else {
                    holder.btnLink.setText("SAIBA MAIS");
                }
            } else {
                holder.btnLink.setVisibility(View.GONE);
            }
        } else {
            // Decided by ListHelper.INSTANCE.verify; on click, only the first linked menu meal is
            // used.
            if (ListHelper.INSTANCE.verify(ads.get(position).getAdvertisement().getMenuMealAdvertisements())) {
                holder.btnLink.setVisibility(View.VISIBLE);
                if (translate != null && translate.getText() != null && translate.getText().length() > 0) {
                    holder.btnLink.setText(translate.getText().toUpperCase());
                } else {
                    holder.btnLink.setText("PEÇA JÁ");
                }
                holder.btnLink.startAnimation(animation);
                holder.btnLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ordering depends on Configs.isHomeActivated(); otherwise a short toast
                        // is shown and no order dialog opens.
                        if (Configs.isHomeActivated()) {
                            buttonAddAction(ads.get(position).getAdvertisement().getMenuMealAdvertisements().get(0).getMenuMeal());
                        } else {
                            PelvifenToast.makeToast(weakContext.get(), "O cardápio está bloqueado!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else if (ListHelper.INSTANCE.verify(ads.get(position).getAdvertisement().getMenuAdvertisements())) {
                holder.btnLink.setVisibility(View.VISIBLE);
                if (translate != null && translate.getText() != null && translate.getText().length() > 0) {
                    holder.btnLink.setText(translate.getText().toUpperCase());
                } else {
                    holder.btnLink.setText("VEJA MAIS");
                }
                holder.btnLink.startAnimation(animation);
                holder.btnLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // MenuActivity gets the menu's name in the current language and the
                        // MENU_NORMAL type; only the first linked menu is used.
                        Intent intent = new Intent(weakContext.get(), MenuActivity.class);
                        intent.putExtra("menuName", ads.get(position).getAdvertisement().getMenuAdvertisements().get(0).getMenu().getName(Language.getLang()));
                        intent.putExtra("tipoCardapio", MenuActivity.MENU_NORMAL);
                        weakContext.get().startActivity(intent);
                    }
                });
            } else {
                // With no URL, no accepted menu meals and no accepted menus, the row has no
                // button.
                holder.btnLink.setVisibility(View.GONE);
            }
        }

        // A tap anywhere on the card opens the detail dialog for this row's ad, whatever mode the
        // button is in.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialogMural(ads.get(position));
            }
        });

        // Runs on every bind, so recycled rows replay the entry animation as they scroll into
        // view.
        Animation animationAppend = AnimationUtils.loadAnimation(weakContext.get(), R.anim.anim_mural);
        convertView.startAnimation(animationAppend);

        return convertView;
    }

    /**
     * Used by both the card button and the dialog callback; it passes false along with the meal
     * and does nothing when no listener was given.
     */
    public void buttonAddAction(MenuMeals menuMeal) {
        if (openOrderDialogListener != null) {
            openOrderDialogListener.openOrderDialog(menuMeal, false);
        }
    }

    public void openDialogMural(EstablishmentAdvertisements ad) {
        // A new dialog is created only when none exists or the previous one has closed, so taps
        // while a dialog is showing are ignored.
        if (muralDialog == null || !muralDialog.isShowing()) {
            muralDialog = new MuralDialog(weakContext.get(), dba, ad, tfLight, tfStrong);
            // The callbacks open the same targets as the card button, but take the meal, URL or
            // menu chosen inside the dialog.
            muralDialog.setDialogMuralListener(new MuralDialog.MuralDialogListener() {
                @Override
                public void onDialogLinkMenuMeal(MenuMeals menuMeal) {
                    buttonAddAction(menuMeal);
                }

                @Override
                public void onDialogLinkURL(String url) {
                    Intent intent = new Intent(weakContext.get(), WebActivity.class);
                    intent.putExtra("URL", url);
                    weakContext.get().startActivity(intent);
                }

                @Override
                public void onDialogLinkMenu(Menus menu) {
                    Intent intent = new Intent(weakContext.get(), MenuActivity.class);
                    intent.putExtra("menuName", menu.getName(Language.getLang()));
                    intent.putExtra("tipoCardapio", MenuActivity.MENU_NORMAL);
                    weakContext.get().startActivity(intent);
                }
            });
            muralDialog.show();
        }
    }

    /**
     * Caches the looked-up views on each inflated row through setTag, so findViewById runs once
     * per row and not on every bind.
     */
    static class ViewHolder {
        TextView tvTitle;
        TextView tvDesc;
        Button btnLink;
        CardView cardView;
        KenBurnsView kbvPhoto;
        View viewOffset;
    }

}
