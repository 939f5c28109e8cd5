/*
 * Builds the rows of a menu list: each position is a dish from the parameters object, and
 * positions found in the sections list also show a category header taken from the matching menu.
 * getView inflates a row, fills a ViewHolder, then hands off to helpers for the photo and ribbon
 * tag, the price or order area, the age notice and the label chips. Those helpers write into the
 * adapter's single viewHolder field, so they act on the row getView is building at that moment and
 * must run inside it. Database reads go through the dba object, some inside ORMLite transactions.
 * Taps on the photo or the add button open a detail dialog or pass the dish to the parameters'
 * listener.
 */
package com.pelvifen.features.menuitems;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlelor.interfaces.CategoryInfo;
import com.google.android.flexbox.FlexboxLayout;
import com.pelvifen.R;
import com.pelvifen.core.commons.DIPtoPixel;
import com.pelvifen.core.commons.ListHelper;
import com.pelvifen.core.configs.Configs;
import com.pelvifen.core.controls.Language;
import com.pelvifen.core.entities.SectorControl;
import com.pelvifen.core.entities.UrlBuilder;
import com.pelvifen.core.entities.UserMode;
import com.pelvifen.core.fonts.FontFactory;
import com.pelvifen.core.kenburnsview.KenBurnsView;
import com.pelvifen.core.rotations.RotationsControl;
import com.pelvifen.lanlelor.domain.ChoiceGroups;
import com.pelvifen.lanlelor.domain.Choices;
import com.pelvifen.lanlelor.domain.Combos;
import com.pelvifen.lanlelor.domain.LabelMenuMeals;
import com.pelvifen.lanlelor.domain.Labels;
import com.pelvifen.lanlelor.domain.MenuMealPrices;
import com.pelvifen.lanlelor.domain.MenuMeals;
import com.pelvifen.lanlelor.domain.Settings;
import com.pelvifen.lanlelor.domain.TagTranslations;
import com.pelvifen.lanlelor.domain.Tags;
import com.pelvifen.features.commons.PelvifenToast;
import com.pelvifen.features.menu.DishDetailDialog;
import com.pelvifen.features.menu.OrientationImage;
import com.j256.ormlite.misc.TransactionManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Row count comes from the dish list. Two view types tell headers from plain rows, although both
 * inflate the same layout.
 */
@Deprecated
public class ListMenuItemsAdapter extends BaseAdapter {

    /**
     * Row types returned by getItemViewType; their count must match getViewTypeCount, which
     * returns 2.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;

    /**
     * Static, so each constructor call overwrites the order flag for every instance. It decides
     * whether price areas get an add button or only prices.
     */
    protected static boolean hasOrders;
    protected ListMenuItemsAdapterParameters parameters;
    protected ImageLoader imageLoader;
    /**
     * Rebuilt by every showPrices call. Holds the entries handed to the price widget in the combo
     * case and in the more-than-three-prices case.
     */
    protected ArrayList<MenuMealPrices> optionals;
    private LayoutInflater inflater;
    private Typeface tfStrong;
    private Typeface tfLight;
    /**
     * Written by the image listener when a dish photo finishes loading and read by the click
     * handlers at click time. It therefore holds the orientation of the latest completed load, not
     * one value per row.
     */
    private OrientationImage orientationImage = OrientationImage.LANDSCAPE;
    /**
     * Overwritten by each getView call. Helpers such as showPrices, createOrderButton and
     * putGenericText write into whatever holder it points to when they run.
     */
    private ViewHolder viewHolder;


    public ListMenuItemsAdapter(ListMenuItemsAdapterParameters parameters) {
        super();
        this.parameters = parameters;

        // The orders flag and the two font names are read from the database through Configs once
        // here. The fonts are kept in fields, so they stay fixed for this adapter.
        hasOrders = Configs.hasOrders(this.parameters.getDba());
        this.inflater = (LayoutInflater) this.parameters.getContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.imageLoader = ImageLoader.getInstance();
        this.tfStrong = FontFactory.getInstance().getFont(this.parameters.getContext(), Configs.getMainFont(this.parameters.getDba()));
        this.tfLight = FontFactory.getInstance().getFont(this.parameters.getContext(), Configs.getSecondFont(this.parameters.getDba()));

        // The shared ImageLoader singleton is set up with a thread pool of size one, so category
        // and dish photos load one at a time.
        ImageLoaderConfiguration configImage = new ImageLoaderConfiguration.Builder(this.parameters.getContext()).
                threadPoolSize(1).writeDebugLogs().build();
        ImageLoader.getInstance().init(configImage);
    }

    /**
     * Both types inflate view_menu_item. The count lets ListView keep header rows and plain rows
     * in separate recycle pools.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        // A null dish list yields zero rows instead of an exception.
        return this.parameters.getDishes() != null ? this.parameters.getDishes().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the dish. Code in this class fetches dishes from
        // parameters.getDishes() by position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A position is a header when the sections list contains it. Sections holds list
        // positions, not menu indexes.
        return this.parameters.getSections().contains(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Each call inflates a fresh row and builds a new holder, which becomes the adapter's
        // current one.
        View view = this.inflater.inflate(R.layout.view_menu_item, null);
        this.viewHolder = new ViewHolder();

        this.viewHolder.llHeader =
                view.findViewById(R.id.ll_view_dish_header);
        this.viewHolder.ivPhotoCategory =
                view.findViewById(R.id.iv_view_dish_category);

        this.viewHolder.rltImage = view.findViewById(R.id.rlt_view_dish_image);
        this.viewHolder.tvCatTitle =
                view.findViewById(R.id.tv_view_dish_category_title);
        this.viewHolder.tvCatDesc = view.findViewById(R.id.tv_view_dish_category_desc);
        this.viewHolder.tvCatTitle.setTypeface(this.tfStrong);
        this.viewHolder.ltCartHolder =
                view.findViewById(R.id.lt_view_dish_cart_holder);

        this.viewHolder.ltRightContent = view.findViewById(R.id.lt_view_menu_item_content_holder);
        this.viewHolder.ltOptionals = view.findViewById(R.id.lt_view_dish_optionals);
        this.viewHolder.btAdd = view.findViewById(R.id.btn_view_dish_add);
        this.viewHolder.btOptionals = view.findViewById(R.id.btn_view_dish_optionals);
        this.viewHolder.iBtnZoom = view.findViewById(R.id.btn_view_dish_zoom);
        this.viewHolder.ivTagStar = view.findViewById(R.id.iv_view_dish_star);
        this.viewHolder.ivDishTag = view.findViewById(R.id.iv_view_dish_dish_tag);
        this.viewHolder.dishTag = view.findViewById(R.id.tv_view_dish_dish_tag);
        // The dish tag text uses a fixed font file, while category titles use the configured main
        // font.
        this.viewHolder.dishTag.setTypeface(FontFactory.getInstance().getFont(getContext(), "impact.ttf"));

        this.viewHolder.ltTextHolder = view.findViewById(R.id.lt_view_dish_text_holder);
        this.viewHolder.flexboxLayout = view.findViewById(R.id.flexbox);
        this.viewHolder.kbvPhotoPlate = view.findViewById(R.id.kb_view_dish);
        this.viewHolder.ivPhotoPlate = view.findViewById(R.id.iv_view_dish);
        view.setTag(this.viewHolder);
        TextView tv_generic = view.findViewById(R.id.tv_view_dish_generic_text);
        viewHolder.tvGenericInfo = tv_generic;
        viewHolder.ll_limited_age = (LinearLayout) view.findViewById(R.id.ll_limited_age);


        // Search results skip the header content even at section positions. The menu is found by
        // the position's index inside sections: with sections [0, 4], position 4 has index 1 and
        // reads the category id and picture flag of menus.get(1).
        if (this.getItemViewType(position) == TYPE_HEADER && !this.parameters.isSearchScreen()) {

            this.viewHolder.llHeader.setVisibility(View.VISIBLE);
            int index = this.parameters.getSections().indexOf(position);
            int categoryId = this.parameters.getMenus().get(index).getCategoryId();
            Boolean hasPicture = this.parameters.getMenus().get(index).getHasPicture();

            // A null Boolean counts as no picture. The category image URL is built from the
            // category id; a faint placeholder color shows while loading and an error drawable on
            // failure.
            if (hasPicture != null && hasPicture) {
                this.viewHolder.ivPhotoCategory.setVisibility(View.VISIBLE);
                String url = UrlBuilder.buildUrl(this.parameters.getDba(), "Menu", categoryId);
                ColorDrawable dummyColorCategory = new ColorDrawable(0x22000000);
                this.imageLoader.displayImage(url, this.viewHolder.ivPhotoCategory, new DisplayImageOptions.Builder()
                        .showImageOnFail(R.drawable.img_menu_error)
                        .showImageOnLoading(dummyColorCategory)
                        .resetViewBeforeLoading(true).cacheInMemory(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .cacheOnDisk(true)
                        .displayer(new FadeInBitmapDisplayer(200))
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .build());
            } else this.viewHolder.ivPhotoCategory.setVisibility(View.GONE);

            this.showCategoryNameAndDescription(this.viewHolder.tvCatTitle,
                    this.viewHolder.tvCatDesc, this.parameters.getMenus().get(index));
        } else {
            // Plain rows and search results hide the category image; the header container's
            // visibility is not changed here.
            this.viewHolder.ivPhotoCategory.setVisibility(View.GONE);
        }

        // Photo, ribbon tag and their container are set up first, and the layout choice below also
        // depends on the meal's picture flag.
        this.setUpImageAndTag(this.parameters.getDishes().get(position), this.viewHolder.rltImage, this.viewHolder.kbvPhotoPlate, this.viewHolder.ivPhotoPlate, this.viewHolder.ivTagStar, this.viewHolder.ivDishTag,
                this.viewHolder.dishTag);

        // Rows with a picture stack the right content vertically with a larger minimum height.
        // Masking screenLayout with the XLARGE value picks 196 dp on extra-large screens and 176
        // dp on others. Picture-less rows lay out horizontally with 20 dp.
        if (this.parameters.getDishes().get(position).getMeal().getHasPicture()) {

            this.viewHolder.ltRightContent.setOrientation(LinearLayout.VERTICAL);

            // SE O APARELHO FOR UM TABLET:
            if ((this.getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_XLARGE) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                this.viewHolder.ltRightContent.setMinimumHeight(DIPtoPixel.convertDIPtoPIXEL(this.getContext(), 196));
            }

            // SE FOR UM SMARTPHONE
            else this.viewHolder.ltRightContent.setMinimumHeight(DIPtoPixel.convertDIPtoPIXEL(this.getContext(), 176));
        } else {
            this.viewHolder.ltRightContent.setOrientation(LinearLayout.HORIZONTAL);
            this.viewHolder.ltRightContent.setMinimumHeight(DIPtoPixel.convertDIPtoPIXEL(this.getContext(), 20));
        }

        // The price container is emptied first because showPrices and the rotation texts fill it
        // again for this position.
        RelativeLayout rlPrice = view.findViewById(R.id.rl_view_dish_holder);
        rlPrice.removeAllViews();

        // É VERIFICADO SE A COZINHA ESTÁ ABERTA
        int isOpen = this.isSectorAvailable(this.parameters.getDishes().get(position));

        // isOpen holds the sector status, and 3 is treated as closed. Outside the rotation screen
        // the row just shows prices. On the rotation screen with orders off, the container stays
        // empty. With orders on, a dish with rotation links gets the add button when rotations
        // remain, tabs are configured or the app is in seller mode. Otherwise it shows the
        // rotations text, or the closed text when the sector is closed. Dishes without rotation
        // links fall back to showPrices.
        if (!this.parameters.isRotationScreen())
            this.showPrices(this.parameters.getDishes().get(position), position, rlPrice);
        else if (hasOrders) {
            // SE O MENUITEM AINDA POSSUIR ROTATION_MENU_MEALS SETADOS
            if (ListHelper.INSTANCE.verify(this.parameters.getDishes().get(position).getRotationMenuMeals())) {
                // COZINHA ABERTA
                if (isOpen != 3) {
                    // ROTAÇÕES DESLIGADAS OU HÁ ROTAÇÕES DISPONÍVEIS
                    if (!this.parameters.isRotationScreen() || RotationsControl.getNumberOfRotations() > 0) {
                        // The true flag makes createOrderButton take its description branch
                        // instead of the not-included note.
                        this.createOrderButton(rlPrice, position, true);

                    } else if (this.parameters.isRotationScreen() && Configs.hasTabs(this.parameters.getSessionPreferences()))
                        this.createOrderButton(rlPrice, position, true);
                    else if (UserMode.isSellerMode(getContext())) {
                        this.createOrderButton(rlPrice, position, true);
                    } else {
                        // AS ROTAÇÕES ESTÃO LIGADAS E O NUMERO DE ROTAÇÕES É 0
                        this.createRotationsText(rlPrice);
                        this.viewHolder.btAdd.setVisibility(View.GONE);
                    }
                    // SETOR COZINHA FECHADO
                } else {
                    this.createUnavailableText(rlPrice);
                    this.viewHolder.btAdd.setVisibility(View.GONE);
                }
                // SE O MENUITEM NAO POSSUIR, SERÁ HABILITADO O NORMAL
            } else this.showPrices(this.parameters.getDishes().get(position), position, rlPrice);

        }

        // Photo, plain image and zoom button each store their position as a tag, so the shared
        // handlers can look up the dish on click. Each handler passes the orientation field as it
        // stands at that moment.
        this.viewHolder.iBtnZoom.setTag(position);
        this.viewHolder.iBtnZoom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ListMenuItemsAdapter.this.buttonDetailAction((int) v.getTag(), orientationImage);
            }
        });
        viewHolder.ivPhotoPlate.setTag(position);
        viewHolder.ivPhotoPlate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListMenuItemsAdapter.this.buttonDetailAction((int) v.getTag(), orientationImage);
            }
        });
        viewHolder.kbvPhotoPlate.setTag(position);
        viewHolder.kbvPhotoPlate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListMenuItemsAdapter.this.buttonDetailAction((int) v.getTag(), orientationImage);
            }
        });


        // Headers start tilted 90 degrees around the X axis and slightly shrunk. They then swing
        // flat to full size over 600 ms after a 200 ms delay, overshooting a little before
        // settling.
        if (this.getItemViewType(position) == TYPE_HEADER) {
            //transition of the category header.
            viewHolder.llHeader.setRotationX(90f);
            viewHolder.llHeader.setScaleX(0.8f);
            viewHolder.llHeader.setScaleY(0.7f);
            viewHolder.llHeader.setTranslationX(0f);
            viewHolder.llHeader.setTranslationY(0f);

            viewHolder.llHeader.animate().rotationX(0).rotationY(0)
                    .translationX(0).translationY(0).setDuration(600).
                    scaleX(1).scaleY(1).setInterpolator(new OvershootInterpolator())
                    .setStartDelay(200).start();
        }

        try {
            // Only an explicit TRUE shows the age notice; null and FALSE hide it. The null checks
            // on the view cover a layout without that id, since findViewById then returns null.
            // Any exception from the meal getters is only printed.
            if (this.parameters.getDishes().get(position).getMeal().getLimitAge() != null) {
                if (this.parameters.getDishes().get(position).getMeal().getLimitAge()) {
                    if(this.viewHolder.ll_limited_age!=null)
                        viewHolder.ll_limited_age.setVisibility(View.VISIBLE);
                } else {
                    if(this.viewHolder.ll_limited_age!=null)
                        viewHolder.ll_limited_age.setVisibility(View.GONE);
                }
            } else {
                if(this.viewHolder.ll_limited_age!=null)
                    viewHolder.ll_limited_age.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        //tag of each view, with its position
        view.setTag(position);
        // setTags runs last and again uses the current holder, filling the label chips for this
        // position.
        this.setTags(position);
        return view;
    }

    /**
     * Reads the localized category name and description, each in its own transaction, so a failure
     * in one leaves only that value null. A hidden-name flag or a blank name hides both title and
     * description. Otherwise the title may be uppercased by config, and the description shows only
     * when it is not blank.
     */
    public void showCategoryNameAndDescription(final TextView tvMenuCategory,
                                               TextView tvMenuCategoryDesc,
                                               final CategoryInfo sectorMenuMeals) {
        String name = null, description = null;
        try {
            name = TransactionManager.callInTransaction(parameters.getDba().getConnectionSource(),
                    new Callable<String>() {
                        @Override
                        public String call() throws Exception {
                            return sectorMenuMeals.getName(Language.getLang());
                        }
                    });
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            description = TransactionManager.callInTransaction(parameters.getDba().getConnectionSource(), new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return sectorMenuMeals.getDescription(Language.getLang());
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (!sectorMenuMeals.canShowName() || (name == null || name.trim().isEmpty())) {
            tvMenuCategory.setVisibility(View.GONE);
            tvMenuCategoryDesc.setVisibility(View.GONE);
        } else {
            if (Configs.isMenuToUpperCase())
                tvMenuCategory.setText(name.toUpperCase());
            else tvMenuCategory.setText(name);

            if (description == null || description.trim().isEmpty()) {
                tvMenuCategoryDesc.setVisibility(View.GONE);
            } else {
                tvMenuCategoryDesc.setVisibility(View.VISIBLE);
                tvMenuCategoryDesc.setText(description);
            }
        }
    }

    /**
     * Chooses between the animated KenBurnsView and the plain ImageView. The plain view gets the
     * image only when the enable_photo_motion setting exists and is disabled; a missing setting or
     * a failed read keeps the animated one. Picture-less dishes hide the whole image container and
     * skip the tag.
     */
    public void setUpImageAndTag(MenuMeals dish, RelativeLayout relLay
            , KenBurnsView photoPlate,
                                 ImageView iPhotoPlate, ImageView ivTagStar,
                                 ImageView ivTag, TextView tTag) {

        ImageView plateView = photoPlate;
        if (dish.getMeal().getHasPicture()) {
            String urlPlate = UrlBuilder.buildUrl(this.parameters.getDba(), "Meal", dish.getMeal().getId());
            ColorDrawable color;

            if(dish.getMeal().getColor() != null)
                color = new ColorDrawable(dish.getMeal().getColor() - 0x01000000);
            else
                color = new ColorDrawable(0x11000000);

            Settings settingsBackDish = null;

            try {
                settingsBackDish = this.parameters.getDba().getSettingsByType("enable_photo_motion");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (settingsBackDish != null && !settingsBackDish.isEnabled()) {
                photoPlate.setVisibility(View.GONE);
                plateView = iPhotoPlate;
            } else iPhotoPlate.setVisibility(View.GONE);

            // Uses the same loading options as the category image. The listener compares the
            // loaded bitmap's width and height: an 800 by 600 photo counts as landscape, and a
            // square one as portrait.
            this.imageLoader.displayImage(urlPlate, plateView, new DisplayImageOptions.Builder()
                            .showImageOnFail(R.drawable.img_menu_error)
                            .showImageOnLoading(color)
                            .resetViewBeforeLoading(true)
                            .cacheInMemory(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .cacheOnDisk(true)
                            .displayer(new FadeInBitmapDisplayer(200))
                            .imageScaleType(ImageScaleType.EXACTLY)
                            .build(),
                    new ImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // saber a orientação de foto
                            if (loadedImage.getWidth() > loadedImage.getHeight())
                                orientationImage = OrientationImage.LANDSCAPE;
                            else
                                orientationImage = OrientationImage.PORTRAIT;
                        }

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                        }
                    });

            relLay.setVisibility(View.VISIBLE);

            this.showTagIfExists(ivTagStar, ivTag, tTag, dish);
        } else relLay.setVisibility(View.GONE);
    }

    /**
     * Builds the price widget for one dish, then chooses between the add button and the optionals
     * button. A combo shows one entry with the combo's minimum price, prefixed with the from
     * phrase when the combo allows it.
     */
    @SuppressWarnings("WeakerAccess")
    public void showPrices(MenuMeals menuMeals, int position, RelativeLayout showProductPrice) {
        NewWidgetOptionals mWidgetOptionals;

        // optionals is reset here, so its contents always belong to the last dish whose prices
        // were built.
        this.optionals = new ArrayList<>();
        List<MenuMealPrices> ordered = new ArrayList<>();

        if (this.parameters.getDishes().get(position).getCombo() != null) {
            String phrase = "";
            Combos combo = this.parameters.getDishes().get(position).getCombo();
            MenuMealPrices menuMealPrices = new MenuMealPrices();
            menuMealPrices.setPrice(combo.getMinimumPrice());
            this.optionals.add(menuMealPrices);

            if (combo.getCanShowPhrase())
                phrase = this.getContext().getResources().getString(R.string.order_from) + " ";

            mWidgetOptionals = new NewWidgetOptionals(this.parameters.getContext(), this.optionals,
                    this.inflater, this.tfLight, phrase, Configs.hasRsSign(this.parameters.getDba()));

        } else {
            try {
                // If the transaction throws SQLException, ordered stays the empty list created
                // above. No prices are then listed and lower_price stays 0.
                ordered = TransactionManager.callInTransaction(this.parameters.getDba().getConnectionSource(),
                        new Callable<List<MenuMealPrices>>() {
                            @Override
                            public List<MenuMealPrices> call() throws Exception {
                                return ListMenuItemsAdapter.this.parameters.getDishes().get(position).getOrderedMenuMealPrices();
                            }
                        });
            } catch (SQLException e) {
                e.printStackTrace();
            }

            // This amount is added to every listed price. For example, with prices 20 and 25 and
            // an amount of 3, the prices become 23 and 28. The list holds copies with their price
            // names, so the dish's own prices stay as they are.
            float big_capacity = CalculateOptionalRequired.calculateSmallerChoices(menuMeals.getAvailableChoiceGroups(Configs.enableNewOptional(this.parameters.getDba())));
            float lower_price = 0f;

            for (int i = 0; i < ordered.size(); i++) {
                MenuMealPrices order = new MenuMealPrices(ordered.get(i));
                order.setPriceName(ordered.get(i).getPriceName());
                order.setPrice(order.getPrice() + big_capacity);
                ordered.set(i, order);
            }

            // lower_price starts from the first entry, then drops to any cheaper non-Option price.
            // With Option 30, then 25 and 20, it ends at 20. Option entries never lower it; they
            // are collected into optionals instead.
            if (ListHelper.INSTANCE.verify(ordered)) lower_price = ordered.get(0).getPrice();

            for (MenuMealPrices order : ordered) {
                if (order.getType().equalsIgnoreCase("Option")) this.optionals.add(order);
                else if (order.getPrice() < lower_price) lower_price = order.getPrice();
            }

            // With more than three prices, the widget shows the Option entries plus one from entry
            // at the lowest price. With three or fewer, it lists every price directly, with no
            // phrase.
            if (ordered.size() > 3) {
                MenuMealPrices orders = new MenuMealPrices();
                orders.setPrice(lower_price);
                this.optionals.add(orders);
                mWidgetOptionals = new NewWidgetOptionals(this.parameters.getContext(), this.optionals, this.inflater, this.tfLight,
                        this.getContext().getResources().getString(R.string.order_from) + " ", Configs.hasRsSign(this.parameters.getDba()));
            } else
                mWidgetOptionals = new NewWidgetOptionals(this.parameters.getContext(), ordered, this.inflater, this.tfLight, null, Configs.hasRsSign(this.parameters.getDba()));
        }

        showProductPrice.removeAllViews();

        // With orders on, a sector not in state 3 gets the add button without its description
        // branch, and a closed one gets the closed text. With orders off, the add button and the
        // optionals panel are hidden. The optionals button then appears only when there are more
        // than three prices or at least one available choice group; a combo leaves ordered empty,
        // so only choice groups count for it.
        if (hasOrders) {
            if (this.isSectorAvailable(this.parameters.getDishes().get(position)) != 3) {
                this.createOrderButton(showProductPrice, position, false);
            } else {
                this.createUnavailableText(showProductPrice);
                this.viewHolder.btAdd.setVisibility(View.GONE);
            }
        } else {
            this.viewHolder.btAdd.setVisibility(View.GONE);
            this.viewHolder.ltOptionals.setVisibility(View.GONE);

            if (ordered.size() <= 3 && this.parameters.getDishes().get(position).getAvailableChoiceGroups(Configs.enableNewOptional(this.parameters.getDba())).size() <= 0)
                this.viewHolder.btOptionals.setVisibility(View.GONE);
            else
                this.setOptionalsButton(menuMeals, position, this.viewHolder.ltOptionals, this.viewHolder.btOptionals);
        }

        // Added after the container was cleared, so each call leaves exactly one price widget in
        // it.
        showProductPrice.addView(mWidgetOptionals);
    }

    /**
     * Toggles the optionals panel with open and close animations. The panel content is rebuilt on
     * each opening from the dish captured here, not looked up through the button's tag.
     */
    public void setOptionalsButton(final MenuMeals currentMenuMeal,
                                   final int position, final LinearLayout ltOptionals,
                                   Button mButton) {
        mButton.setTag(position);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ltOptionals.getVisibility() == View.GONE) {
                    ltOptionals.startAnimation(AnimationUtils.loadAnimation(ListMenuItemsAdapter.this.parameters.getContext(), R.anim.anim_harm_open));
                    ltOptionals.setVisibility(View.VISIBLE);
                    initLtOptions(currentMenuMeal, ltOptionals);
                } else {
                    ltOptionals.startAnimation(AnimationUtils.loadAnimation(ListMenuItemsAdapter.this.parameters.getContext(), R.anim.anim_harm_close));
                    ltOptionals.setVisibility(View.GONE);
                }
            }
        });

        mButton.setVisibility(View.VISIBLE);
    }

    private void initLtOptions(MenuMeals currentMenuMeal, LinearLayout ltOptionals) {

        // Clearing first keeps repeated openings from stacking duplicate rows.
        ltOptionals.removeAllViews();
        LinearLayout.LayoutParams params;
        MenuMealPrices order;
        Choices choices;

        // More than three available prices get an OPTIONS title and one line per price.
        // String.format without a locale uses the device default, so 12.5 may show as 12.50 or
        // 12,50.
        if (currentMenuMeal.getAvailableOrderedMenuMealPrices().size() > 3) {
            TextView tvOptionalsTitle = new TextView(this.getContext());
            tvOptionalsTitle.setText(this.getContext().getResources().getString(R.string.options).toUpperCase() + ":");
            tvOptionalsTitle.setTextSize(18);
            tvOptionalsTitle.setTextColor(0x99000000);
            tvOptionalsTitle.setTypeface(this.tfStrong);

            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            ltOptionals.addView(tvOptionalsTitle, params);

            for (int i = 0; i < currentMenuMeal.getAvailableOrderedMenuMealPrices().size(); i++) {

                TextView tvSmallChoice = new TextView(this.getContext());
                tvSmallChoice.setTextSize(16);
                tvSmallChoice.setTextColor(0x99000000);
                tvSmallChoice.setTypeface(this.tfLight);
                order = currentMenuMeal.getAvailableOrderedMenuMealPrices().get(i);
                tvSmallChoice.setText(order.getName(Language.getLang()) + ": " + String.format("%.2f", order.getPrice()));
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                params.topMargin = DIPtoPixel.convertDIPtoPIXEL(this.getContext(), 4);
                ltOptionals.addView(tvSmallChoice, params);
            }
        }

        List<ChoiceGroups> groups = currentMenuMeal.getAvailableChoiceGroups(Configs.enableNewOptional(this.parameters.getDba()));

        for (int i = 0; i < groups.size(); i++) {
            // A group with a single available choice shows that choice's name as its heading and
            // no list. Other groups show the group name followed by their choices. Every heading
            // after the first gets an 8 dp top margin.
            if (groups.get(i).getAvailableChoices().size() == 1) {
                choices = groups.get(i).getAvailableChoices().get(0);
                TextView tvOptionalGroup = new TextView(this.getContext());
                tvOptionalGroup.setText(choices.getName(Language.getLang()));
                tvOptionalGroup.setTextSize(18);
                tvOptionalGroup.setTextColor(0x99000000);
                tvOptionalGroup.setTypeface(this.tfStrong);
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                if (i > 0)
                    params.topMargin = DIPtoPixel.convertDIPtoPIXEL(this.getContext(), 8);
                ltOptionals.addView(tvOptionalGroup, params);
            } else {
                TextView tvOptionalGroup = new TextView(this.getContext());
                tvOptionalGroup.setText(groups.get(i).getName(Language.getLang()));
                tvOptionalGroup.setTextSize(18);
                tvOptionalGroup.setTextColor(0x99000000);
                tvOptionalGroup.setTypeface(this.tfStrong);
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                if (i > 0)
                    params.topMargin = DIPtoPixel.convertDIPtoPIXEL(this.getContext(), 8);
                ltOptionals.addView(tvOptionalGroup, params);

                //Configuração dos valores de opcional em 2 colunas
                if (groups.get(i).getAvailableChoices().size() > 50) {

                    // Groups with more than 50 choices are split into two 260 dp columns. The
                    // first size/2 choices go left and the rest go right, so 51 choices become 25
                    // and 26.
                    LinearLayout ll_hor = new LinearLayout(this.getContext());
                    ll_hor.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout ll_col1 = new LinearLayout(this.getContext());
                    ll_col1.setOrientation(LinearLayout.VERTICAL);

                    LinearLayout ll_col2 = new LinearLayout(this.getContext());
                    ll_col2.setOrientation(LinearLayout.VERTICAL);

                    LinearLayout.LayoutParams param_col = new LinearLayout.LayoutParams(
                            DIPtoPixel.convertDIPtoPIXEL(this.getContext(), 260), LinearLayout.LayoutParams.WRAP_CONTENT);

                    ll_hor.addView(ll_col1, param_col);
                    ll_hor.addView(ll_col2, param_col);

                    ltOptionals.addView(ll_hor, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                    // One LayoutParams object with a 4 dp top margin is passed for every choice in
                    // both columns.
                    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.topMargin = DIPtoPixel.convertDIPtoPIXEL(this.getContext(), 4);

                    int total = groups.get(i).getAvailableChoices().size();
                    for (int t = 0; t < total; t++) {
                        if (t < groups.get(i).getAvailableChoices().size() / 2) {

                            TextView tvSmallChoice = new TextView(this.getContext());
                            tvSmallChoice.setTextSize(16);
                            tvSmallChoice.setTextColor(0x99000000);
                            tvSmallChoice.setTypeface(this.tfLight);
                            choices = groups.get(i).getAvailableChoices().get(t);
                            tvSmallChoice.setText(choices.getName(Language.getLang()));
                            ll_col1.addView(tvSmallChoice, params);
                        } else {
                            TextView tvSmallChoice = new TextView(this.getContext());
                            tvSmallChoice.setTextSize(16);
                            tvSmallChoice.setTextColor(0x99000000);
                            tvSmallChoice.setTypeface(this.tfLight);
                            choices = groups.get(i).getAvailableChoices().get(t);
                            tvSmallChoice.setText(choices.getName(Language.getLang()));
                            ll_col2.addView(tvSmallChoice, params);
                        }
                    }
                } else //Sem Colunas de Opcionais
                    for (Choices choices1 : groups.get(i).getAvailableChoices()) {
                        // Groups with 50 or fewer choices are listed in one column, each entry
                        // with its own 4 dp top margin.
                        TextView tvSmallChoice = new TextView(this.getContext());
                        tvSmallChoice.setTextSize(16);
                        tvSmallChoice.setTextColor(0x99000000);
                        tvSmallChoice.setTypeface(this.tfLight);
                        tvSmallChoice.setText(choices1.getName(Language.getLang()));
                        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.topMargin = DIPtoPixel.convertDIPtoPIXEL(this.getContext(), 4);
                        ltOptionals.addView(tvSmallChoice, params);
                    }
            }
        }
    }

    /**
     * Hands the dish to the parameters' listener along with the search-screen flag. With no
     * listener set, the tap does nothing.
     */
    public void buttonAddAction(MenuMeals menuMeals) {
        if (this.parameters.getListener() != null)
            this.parameters.getListener().openOrderDialog(menuMeals, this.parameters.isSearchScreen());
    }

    /**
     * Looks the dish up by list position; the photo, image and zoom handlers all call this.
     */
    public void buttonDetailAction(int position, OrientationImage orientationImage) {
        this.openDialogDetail(this.parameters.getDishes().get(position), orientationImage);
    }

    /**
     * Binds the add button by position and shows it, then sets the generic text. The description
     * branch runs when willShowDescription is true, or when no rotations exist outside the
     * rotation screen. Otherwise, for example a normal screen with 2 rotations reached from
     * showPrices' false flag, the row reads not included on rotation.
     */
    public void createOrderButton(RelativeLayout rlPrice, int position, boolean willShowDescription) {
        this.viewHolder.btAdd.setTag(position);
        this.viewHolder.btAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ListMenuItemsAdapter.this.buttonAddAction(ListMenuItemsAdapter.this.parameters.getDishes().get((int) v.getTag()));
            }
        });
        // Inside the description branch, only the rotation screen with tabs shows text; everywhere
        // else the generic text is hidden. A null or empty rotations description gives the
        // included-only-on-rotation note. A set description is shown in the current language and
        // lowercased.
        this.viewHolder.btAdd.setVisibility(View.VISIBLE);

        // SE NÃO É A TELA DE ROTAÇÕES E NÃO HÁ ROTAÇÕES, OU SE A DESCRIÇÃO DEVE SER MOSTRADA
        if ((RotationsControl.getNumberOfRotations() <= 0 && !this.parameters.isRotationScreen()) || willShowDescription) {
            // SE É A TELA DE ROTAÇÕES E HÁ TABS
            if (this.parameters.isRotationScreen() && Configs.hasTabs(this.parameters.getSessionPreferences())) {
                // NÃO POSSUI DESCRIÇÃO
                if (Configs.getRotationsDescription(this.parameters.getDba()) == null
                        || Configs.getRotationsDescription(this.parameters.getDba()).length() <= 0)
                    this.putGenericText(rlPrice, "(" + this.parameters.getContext().getResources().getString(R.string.included_only_on_rotation) + ")");
                    // POSSUI DESCRIÇÃO
                else
                    this.putGenericText(rlPrice, "(" + this.parameters.getContext().getResources().getString(R.string.valid_only_on) + " " +
                            this.getRotationDescriptionInLocalLanguage(Configs.getRotationsDescription(this.parameters.getDba())).toLowerCase() + ")");
            } else
                this.viewHolder.tvGenericInfo.setVisibility(View.GONE);
            // CASO CONTRÁRIO, O PRATO NÃO ESTÁ INCLUÍDO NA ROTAÇÃO
        } else this.putGenericText(rlPrice, "(" + this.parameters.getContext().getResources().getString(R.string.not_included_on_rotation) + ")");
    }

    /**
     * Picks one part of a description written as three parts joined by ||, using the language
     * code. For A||B||C, code 1 gives A, code 2 gives B and code 3 gives C. Any other code returns
     * the whole text.
     */
    public String getRotationDescriptionInLocalLanguage(String translationDescription) {
        try {
            String description = translationDescription;
            switch (Language.getLang()) {
                case 1:
                    // With no ||, indexOf returns -1 and substring throws, so the catch below
                    // returns the whole text. Code 2 does the same when only one || exists,
                    // because the end index would come before the start.
                    description = translationDescription.substring(0, translationDescription.indexOf("||"));
                    break;
                case 2:
                    description = translationDescription.substring(translationDescription.indexOf("||") + 2, translationDescription.lastIndexOf("||"));
                    break;
                case 3:
                    if (translationDescription.lastIndexOf("||") >= 0)
                        description = translationDescription.substring(translationDescription.lastIndexOf("||") + 2);
                    break;
            }
            return description;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return translationDescription;
    }

    /**
     * Sets the localized meal name, trimmed and uppercased, and the trimmed description. Each view
     * is hidden when its text is null or blank.
     */
    public void showMealName(TextView tv_menuItem_name, TextView tv_menuItem_description, MenuMeals dish) {

        String mealName = dish.getMeal().getMealName(Language.getLang());

        String mealDescription = dish.getMeal().getMealDescription(Language.getLang());

        if (mealName == null || mealName.trim().isEmpty()) {
            tv_menuItem_name.setVisibility(View.GONE);
        } else {
            tv_menuItem_name.setText(mealName.trim().toUpperCase());
            tv_menuItem_name.setVisibility(View.VISIBLE);
        }

        if (mealDescription == null || mealDescription.trim().isEmpty()) {
            tv_menuItem_description.setVisibility(View.GONE);
        } else {
            tv_menuItem_description.setText(mealDescription.trim());
            tv_menuItem_description.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reloads the dish by id to read its label links, keeping the list's copy if the read throws.
     * A null result leaves the chips untouched. When the labels pass ListHelper's check, the
     * flexbox is cleared and shown, and each label becomes a CardTag with its URL and localized
     * name.
     */
    private void setTags(int position) {
        MenuMeals menuMealTag = this.parameters.getDishes().get(position);

        try {
            menuMealTag = this.parameters.getDba().getMenuMealById(menuMealTag.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (menuMealTag == null)
            return;

        if (ListHelper.INSTANCE.verify(menuMealTag.getLabelMenuMeals())) {
            this.viewHolder.flexboxLayout.setVisibility(View.VISIBLE);
            this.viewHolder.flexboxLayout.removeAllViews();
            for (LabelMenuMeals labelMenuMeals : menuMealTag.getLabelMenuMeals()) {
                Labels label = labelMenuMeals.getLabel();
                CardTag cardTag = new CardTag(this.getContext(), this.getInflater(), label.getUrl(), label.getName(Language.getLang()));
                this.viewHolder.flexboxLayout.addView(cardTag);
            }
        }

    }

    /**
     * Outside the rotation screen the dialog always opens. On it, an enabled orders setting with
     * value qr_code_tab opens it. Otherwise a dish with rotation links opens it only while the
     * rotation count is not 0, and any other dish opens it. A blocked tap shows the
     * request-rotation toast instead.
     */
    public void openDialogDetail(MenuMeals menuMeals, OrientationImage orientationImage) {

        boolean show = false;
        boolean hasRotation = ListHelper.INSTANCE.verify(menuMeals.getRotationMenuMeals());

        // verifica se é a tela de rotações
        if (this.parameters.isRotationScreen()) {

            Settings settings = null;
            try {
                settings = this.parameters.getDba().getSettingByType("orders");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (settings != null && settings.isEnabled() && settings.getValue().equals("qr_code_tab"))
                show = true;
            else if (hasRotation)
                show = RotationsControl.getNumberOfRotations() != 0;
            else show = true;
        } else show = true;
        if (show) {
            DishDetailDialog dishDialog = new DishDetailDialog(this.parameters.getContext(), menuMeals, this.parameters.getDba(),
                    hasOrders, hasRotation, true, orientationImage);
            if (dishDialog.isShowing()) {
                return;
            }

            dishDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
            // Ordering from the dialog goes through the same path as the row's add button.
            dishDialog.setDishDialogListener(new DishDetailDialog.DishDialogListener() {
                @Override
                public void onDishAsked(MenuMeals sentMenuMeals) {
                    ListMenuItemsAdapter.this.buttonAddAction(sentMenuMeals);
                }
            });

            dishDialog.show();
        } else
            PelvifenToast.makeToast(this.getContext(), this.getContext().getResources().getString(R.string.request_rotation_to_waiter), Toast.LENGTH_SHORT).show();

    }


    /**
     * Returns 1 when the dish has no order sector, or when any lookup throws, for example on an
     * empty menu type list. Otherwise the result comes from SectorControl using the context and
     * database; the sector found here only decides whether SectorControl is asked.
     */
    public int isSectorAvailable(MenuMeals mMenuMeals) {
        try {
            Object sectorMenuMeals = null;
            // On the rotation screen the sector comes from the first rotation link; elsewhere it
            // comes from the first menu type of the dish's menu.
            if (this.parameters.isRotationScreen()) {
                sectorMenuMeals = null;
                if (ListHelper.INSTANCE.verify(mMenuMeals.getRotationMenuMeals()))
                    sectorMenuMeals = mMenuMeals.getRotationMenuMeals().get(0).getRotation().getOrderSector();
            } else sectorMenuMeals = mMenuMeals.getMenu().getEstablishmentMenuTypeMenu().get(0).getOrderSector();

            if (sectorMenuMeals == null)
                return 1;

            return SectorControl.getSectorStatus(getContext(), this.parameters.getDba());
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * Shows a fixed text through putGenericText for rows whose sector is closed.
     */
    @SuppressWarnings("deprecation")
    public void createUnavailableText(RelativeLayout showProductPrice) {
        this.putGenericText(showProductPrice,"COZINHA FECHADA");
    }

    /**
     * Uses the same rotation wording as createOrderButton's tabs case. It runs on the rotation
     * screen when no rotations remain and the app is not in seller mode.
     */
    public void createRotationsText(RelativeLayout showProductPrice) {
        // SE AS ROTAÇÕES POSSUEM UMA DESCRIÇÃO
        if (Configs.getRotationsDescription(this.parameters.getDba()) != null && Configs.getRotationsDescription(this.parameters.getDba()).length() > 0)
            this.putGenericText(showProductPrice, "(" + this.parameters.getContext().getResources().getString(R.string.valid_only_on) + " " +
                    this.getRotationDescriptionInLocalLanguage(Configs.getRotationsDescription(this.parameters.getDba())).toLowerCase() + ")");
            // NÃO POSSUI UMA DESCRIÇÃO SETADA
        else
            this.putGenericText(showProductPrice, "(" + this.parameters.getContext().getResources().getString(R.string.included_only_on_rotation) + ")");
    }

    /**
     * The text goes to the current holder's generic text view, in the light font at 18 sp, so it
     * belongs to the row getView is building.
     */
    private void putGenericText(RelativeLayout showProductPrice, String rotationDescription) {
        this.viewHolder.tvGenericInfo.setTypeface(this.tfLight);
        this.viewHolder.tvGenericInfo.setTextSize(18f);
        this.viewHolder.tvGenericInfo.setText(rotationDescription);
        this.viewHolder.tvGenericInfo.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the star, ribbon and text only for the dish's first tag. The translation is taken at
     * index language minus one, so code 2 with three translations reads index 1. When the list is
     * shorter or that slot is null, the first translation is used. A tag with no translations
     * hides all three views.
     */
    public void showTagIfExists(ImageView ivTagStar, ImageView ivTag, TextView tTag, MenuMeals mMenuMeals) {
        if (ListHelper.INSTANCE.verify(mMenuMeals.getMenuMealTags())) {
            Tags tag = mMenuMeals.getMenuMealTags().get(0).getTag();
            TagTranslations tagTr = null;

            ivTagStar.setVisibility(View.VISIBLE);
            ivTag.setVisibility(View.VISIBLE);
            tTag.setVisibility(View.VISIBLE);

            if (ListHelper.INSTANCE.verify(tag.getTranslations())) {
                if (tag.getTranslations().size() >= Language.getLang()) {
                    if (tag.getTranslations().get(Language.getLang() - 1) != null)
                        tagTr = tag.getTranslations().get(Language.getLang() - 1);

                    else if (tag.getTranslations().get(0) != null) {
                        tagTr = tag.getTranslations().get(0);
                    }
                } else {
                    if (tag.getTranslations().get(0) != null) {
                        tagTr = tag.getTranslations().get(0);
                    }
                }

                if (tagTr != null) {
                    tTag.setText(tagTr.getName().toUpperCase());
                }
            } else {
                ivTagStar.setVisibility(View.GONE);
                ivTag.setVisibility(View.GONE);
                tTag.setVisibility(View.GONE);
            }
        } else {
            ivTagStar.setVisibility(View.GONE);
            ivTag.setVisibility(View.GONE);
            tTag.setVisibility(View.GONE);
        }
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    public Context getContext() {
        return this.parameters.getContext();
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public Typeface getTfStrong() {
        return tfStrong;
    }

    public Typeface getTfLight() {
        return tfLight;
    }

    /**
     * Views of one inflated row. getView creates a new holder on each call, and the adapter keeps
     * only the latest, which the helper methods write to.
     */
    static class ViewHolder {
        ImageView categoryHeaderOrnament;
        ImageView ivPhotoCategory;
        LinearLayout llHeader;
        ImageView ivPhotoPlate;
        RelativeLayout rltImage;
        LinearLayout ltTextHolder;
        TextView tvCatTitle;
        TextView tvCatDesc;
        TextView tvGenericInfo;
        TextView dishTag;

        LinearLayout ltCartHolder;
        LinearLayout ltRightContent;
        ImageView ivDishTag;
        ImageView ivTagStar;
        ImageButton iBtnZoom;
        FlexboxLayout flexboxLayout;
        KenBurnsView kbvPhotoPlate;
        LinearLayout ltOptionals;
        Button btAdd;
        Button btOptionals;
        LinearLayout ll_limited_age;
    }
}
