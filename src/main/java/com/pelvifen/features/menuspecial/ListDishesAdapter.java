/*
 * Binds a list of MenuMeals to ListView rows built from one layout, showing each dish's photo,
 * first tag, age badge and an order or status area. getView fills a ViewHolder and stores it in
 * the viewHolder field, then calls helpers such as createOrderButton and putGenericText that read
 * that field, so those helpers act on the row currently being bound. The rotationScreen flag,
 * fixed by which constructor ran, picks between the price path (showPrices) and the rotation path,
 * which depends on hasOrders, RotationsControl, UserMode and the sector status. A click on the
 * photo or the zoom button opens a DishDetailDialog. Cart clicks, add clicks and asks from that
 * dialog all end in buttonAddAction, which calls the OpenOrderDialogListener.
 */
package com.pelvifen.features.menuspecial;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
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

import com.lanlelor.DatabaseAccess;
import com.lanlelor.interfaces.CategoryInfo;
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
import com.pelvifen.core.listeners.OpenOrderDialogListener;
import com.pelvifen.core.rotations.RotationsControl;
import com.pelvifen.lanlelor.domain.ChoiceGroups;
import com.pelvifen.lanlelor.domain.Choices;
import com.pelvifen.lanlelor.domain.EstablishmentMenuTypeMenus;
import com.pelvifen.lanlelor.domain.MealTranslations;
import com.pelvifen.lanlelor.domain.Meals;
import com.pelvifen.lanlelor.domain.MenuMealPrices;
import com.pelvifen.lanlelor.domain.MenuMeals;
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

@Deprecated
public class ListDishesAdapter extends BaseAdapter {



    protected ArrayList<MenuMealPrices> optionals;
    protected int typeMenu;
    protected List<MenuMeals> dishes;
    protected DatabaseAccess dba;
    protected ImageLoader imageLoader;
    /**
     * Static, so every instance shares it; each constructor overwrites it from Configs.hasOrders,
     * and getView reads it to decide whether the rotation path runs and whether the cart holder
     * gets a click listener.
     */
    protected static boolean hasOrders;
    private final static String DRINKS = "Bebidas";
    private final static String SNACKS = "Lanches";
    private final static String BEERS = "Cervejas";
    private final static String DESERT = "Sobremesas";
    private final static String MAIN = "Principais";
    private final static String wines = "Vinhos";
    private final static String APPETIZERS = "Entradas";
    private final static String COFFEE = "Cafés";
    private final static String ALCOHOLIC_BEVERAGES = "Bebidas Alcólicas";
    private final static String SPECIAL_BEERS = "Beers";
    private final static String SPECIAL_WINES = "Wines";
    private DishDetailDialog dialogZoom;
    private final LayoutInflater inflater;
    private final Activity context;
    private final static int TYPE_ITEM = 0;
    private final static int TYPE_HEADER = 1;
    private final ArrayList<Integer> sections;
    private final List<CategoryInfo> categories;
    private final Typeface tfStrong;
    private final Typeface tfLight;
    private final OpenOrderDialogListener openOrderDialogListener;
    /**
     * Holder of the row that getView bound most recently; createOrderButton, putGenericText,
     * createRotationsText and createUnavailableText write into it, so calling them outside a bind
     * changes whichever row was bound last.
     */
    private ViewHolder viewHolder;
    /**
     * Every finished image load sets it to that bitmap's orientation, and the zoom and photo
     * clicks pass it to the detail dialog; all rows share this one value.
     */
    private OrientationImage orientationImage = OrientationImage.LANDSCAPE;
    /**
     * Menu type menus given to the second constructor; the first constructor leaves it null.
     */
    private final List<EstablishmentMenuTypeMenus> mtm;
    /**
     * True after the first constructor and false after the second; it selects the rotation or
     * price path in getView and where isSectorAvailable looks for the order sector.
     */
    private final boolean rotationScreen;

    /**
     * Rotation-screen constructor: there is no menu type list and rotationScreen is true. The
     * categories are copied, while dishes and sectionHeader are kept by reference, so later
     * changes to those lists show up in getCount and getItemViewType. The fonts come from the
     * configured main and second font names, and the shared ImageLoader is initialised with a
     * one-thread pool.
     */
    public ListDishesAdapter(List<CategoryInfo> categories, List<MenuMeals> dishes, ArrayList<Integer> sectionHeader, DatabaseAccess dba, int typeMenu,
                             Activity context, OpenOrderDialogListener openOrderDialogListener) {

        this.sections = sectionHeader;
        mtm = null;

        this.dishes = dishes;
        this.categories = new ArrayList<>(categories);
        this.dba = dba;
        this.hasOrders = Configs.hasOrders(dba);
        this.rotationScreen = true;
        this.typeMenu = typeMenu;
        this.context = context;
        this.openOrderDialogListener = openOrderDialogListener;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imageLoader = ImageLoader.getInstance();
        tfStrong = FontFactory.getInstance()
                .getFont(context, Configs.getMainFont(dba));
        tfLight = FontFactory.getInstance()
                .getFont(context, Configs.getSecondFont(dba));
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context).threadPoolSize(1).writeDebugLogs().build();
        ImageLoader.getInstance().init(config);


    }

    /**
     * Price-screen constructor: same setup as the other one, but it keeps mtm and sets
     * rotationScreen to false, so getView sends every row through showPrices.
     */
    public ListDishesAdapter(List<CategoryInfo> categories, List<MenuMeals> dishes, List<EstablishmentMenuTypeMenus> mtm, ArrayList<Integer> sectionHeader, DatabaseAccess dba, int typeMenu,
                             Activity context, OpenOrderDialogListener openOrderDialogListener) {

        this.sections = sectionHeader;
        this.mtm = mtm;

        this.dishes = dishes;
        this.categories = new ArrayList<>(categories);
        this.dba = dba;
        this.hasOrders = Configs.hasOrders(dba);
        this.rotationScreen = false;
        this.typeMenu = typeMenu;
        this.context = context;
        this.openOrderDialogListener = openOrderDialogListener;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imageLoader = ImageLoader.getInstance();
        tfStrong = FontFactory.getInstance()
                .getFont(context, Configs.getMainFont(dba));
        tfLight = FontFactory.getInstance()
                .getFont(context, Configs.getSecondFont(dba));
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context).threadPoolSize(1).writeDebugLogs().build();
        ImageLoader.getInstance().init(config);


    }

    /**
     * One row per dish; header positions index the same list, so a header row still binds the dish
     * at its position.
     */
    @Override
    public int getCount() {
        return dishes.size();

    }

    /**
     * Returns the position itself, not the dish; code that needs the dish reads dishes at that
     * index.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * A position is a header when sections contains it, e.g. sections [0, 5] make rows 0 and 5
     * headers; contains scans the list on each call. With two view types the list recycles header
     * rows only into header rows.
     */
    @Override
    public int getItemViewType(int position) {
        return sections.contains(position) ? TYPE_HEADER : TYPE_ITEM;
    }


    /**
     * Binds a row in a fixed order: holder, image and tag, order or status area, click listeners,
     * header animation, cart listener, age badge. The holder must be in viewHolder before the
     * order area is built, because createOrderButton and putGenericText read the field, not a
     * parameter.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row gets its holder as tag; a reused row gives it back, as the subclasses read it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_menu_item, null);
            viewHolder = new ViewHolder();
            viewHolder.rltImage = convertView.findViewById(R.id.rlt_view_dish_image);
            viewHolder.kbvPhotoPrato = convertView.findViewById(R.id.kb_view_dish);
            viewHolder.ivTagStar = convertView.findViewById(R.id.iv_view_dish_star);
            viewHolder.ivDishTag = convertView.findViewById(R.id.iv_view_dish_dish_tag);
            viewHolder.dishTag = convertView.findViewById(R.id.tv_view_dish_dish_tag);
            viewHolder.btAdd = convertView.findViewById(R.id.btn_view_dish_add);
            viewHolder.iBtnZoom = convertView.findViewById(R.id.btn_view_dish_zoom);
            viewHolder.llHeader = convertView.findViewById(R.id.ll_view_dish_header);
            viewHolder.ltCartHolder = convertView.findViewById(R.id.lt_view_dish_cart_holder);
            viewHolder.ltTextHolder = convertView.findViewById(R.id.lt_view_dish_text_holder);
            viewHolder.ll_limited_age = convertView.findViewById(R.id.ll_limited_age);
            viewHolder.tvGenericInfo = convertView.findViewById(R.id.tv_view_dish_generic_text);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        // Runs before the order area, so the photo container and tag views are set even when no
        // order controls are added.
        setUpImageAndTag(this.dishes.get(position), viewHolder.rltImage, viewHolder.kbvPhotoPrato,viewHolder.ivTagStar,viewHolder.ivDishTag, viewHolder.dishTag);

        RelativeLayout rl = (RelativeLayout) convertView.findViewById(R.id.rl_view_dish_holder);
        // Cleared on every bind because a recycled row may still hold views added for an earlier
        // dish.
        rl.removeAllViews();

        // Status 3 leads to createUnavailableText; any other value, including the fallback 1 from
        // isSectorAvailable, leaves ordering open.
        int hasSector = isSectorAvailable(this.dishes.get(position));
        // Price path: showPrices fills rl. Rotation path with orders on: a dish whose rotation
        // entries fail ListHelper.verify also goes to showPrices, and one that passes gets the
        // order button, a rotation note or the unavailable text. With orders off on the rotation
        // path, nothing is added to rl.
        if (!rotationScreen) {
            showPrices(this.dishes.get(position),position, rl);
        } else {
            if (hasOrders) {
                ListHelper instance = ListHelper.INSTANCE;
                if (instance.verify(this.dishes.get(position).getRotationMenuMeals())) {
                    if (hasSector != 3) {
                        // With no rotations left, only seller mode keeps the order button. Other
                        // users see the included-only-on-rotation note and the add button is
                        // hidden; e.g. 0 rotations and a non-seller user give the note instead of
                        // the button.
                        if (rotationScreen && RotationsControl.getNumberOfRotations() <= 0) {
                            if (UserMode.isSellerMode(getContext())) {
                                createOrderButton(rl, position, true);
                            } else {
                                createRotationsText(rl);
                                viewHolder.btAdd.setVisibility(View.GONE);
                            }
                        } else {
                            // Passing true makes createOrderButton hide the generic info text
                            // whatever the rotation count is.
                            createOrderButton(rl, position, true);
                        }
                    } else {
                        createUnavailableText(rl);
                        viewHolder.btAdd.setVisibility(View.GONE);
                    }
                }else
                    showPrices(this.dishes.get(position), position, rl);
            }
        }

        // The position is kept in the view tag and read back on click, so a recycled row opens the
        // dish it shows now, not the one it was first built for; orientationImage is read at click
        // time.
        viewHolder.iBtnZoom.setTag(position);
        viewHolder.iBtnZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonDetailAction((int) v.getTag(), orientationImage);
            }
        });

        viewHolder.kbvPhotoPrato.setTag(position);
        viewHolder.kbvPhotoPrato.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonDetailAction((int) v.getTag(), orientationImage);
            }
        });
        int type = getItemViewType(position);
        // A header starts tilted 90 degrees on X and shrunk to 0.8 by 0.7, then settles flat at
        // full size over 600 ms after a 200 ms delay, briefly passing the end values because of
        // the overshoot interpolator. The start values are set again each time because a recycled
        // header keeps the end values of its last animation.
        if (type == TYPE_HEADER) {
            viewHolder.llHeader.setRotationX(90);
            viewHolder.llHeader.setScaleX(0.8f);
            viewHolder.llHeader.setScaleY(0.7f);
            viewHolder.llHeader.setTranslationX(0);
            viewHolder.llHeader.setTranslationY(0);
            viewHolder.llHeader.animate().rotationX(0).rotationY(0).translationX(0).translationY(0).setDuration(600).scaleX(1.0f).scaleY(1.0f).setInterpolator(new OvershootInterpolator()).setStartDelay(200).start();
        }
        // The cart holder gets a listener only when orders are on; its tag carries the position
        // for the same recycling reason as the zoom button.
        if (hasOrders) {
            viewHolder.ltCartHolder.setTag(position);
            viewHolder.ltCartHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buttonAddAction(dishes.get((int) v.getTag()));
                }
            });

        }

        // Age flag: true shows the badge, and false or null hides it. Each branch sets the
        // visibility because a recycled row may still show the badge of its last dish. The null
        // checks cover a holder whose ll_limited_age was not found, and an exception while reading
        // the meal is only printed.
        try {
            if (dishes.get(position).getMeal().getLimitAge() != null) {
                if (dishes.get(position).getMeal().getLimitAge()) {
                    if (viewHolder.ll_limited_age != null)
                        viewHolder.ll_limited_age.setVisibility(View.VISIBLE);
                }else{
                    if (viewHolder.ll_limited_age != null)
                        viewHolder.ll_limited_age.setVisibility(View.GONE);
                }
            }else
            if( viewHolder.ll_limited_age != null)
                viewHolder.ll_limited_age.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Shows the photo container only for meals with a picture, loading from the URL that
     * UrlBuilder builds for type Meal and the meal id; showTagIfExists runs only in that branch.
     */
    public void setUpImageAndTag(final MenuMeals dish, RelativeLayout container, KenBurnsView dishImage,ImageView ivstar, ImageView ivTag, TextView tag) {
        if (dish.getMeal().getHasPicture()) {
            String url = UrlBuilder.buildUrl(dba, "Meal", dish.getMeal().getId());

            ColorDrawable ic_placeholder;

            // The loading placeholder is a plain color: the meal's stored color when it is set,
            // else a fixed fallback.
            if(dish.getMeal().getColor()!=null) {
                Integer colorInteger = dish.getMeal().getColor();
                // Subtracting 0x1000000 wraps the RGB value into a fully opaque ARGB color
                ic_placeholder = new ColorDrawable(colorInteger - 0x1000000);
            }else{
                ic_placeholder = new ColorDrawable(0x11000000);
            }


            // resetViewBeforeLoading clears a recycled view so it does not show the previous dish
            // while loading. RGB_565 uses two bytes per pixel against four for ARGB_8888, with no
            // alpha. Images are cached in memory and on disk, scaled exactly to the view, faded in
            // over 200 ms, and replaced by img_menu_error on failure.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnFail(R.drawable.img_menu_error)
                    .showImageOnLoading(ic_placeholder)
                    .resetViewBeforeLoading(true)
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .cacheOnDisk(true)
                    .displayer(new FadeInBitmapDisplayer(200))
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .build();
            imageLoader.displayImage(url, dishImage, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // Wider than tall counts as landscape, so a square bitmap such as 400 by 400
                    // counts as portrait. Only this callback sets the field, so a failed or
                    // cancelled load leaves the last value in place.
                    if (bitmap.getWidth() > bitmap.getHeight()) {
                        orientationImage = OrientationImage.LANDSCAPE;
                    } else {
                        orientationImage = OrientationImage.PORTRAIT;
                    }


                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                }
            });
            container.setVisibility(View.VISIBLE);
            showTagIfExists(ivstar,ivTag,tag,dish);
        } else {
            container.setVisibility(View.GONE);
        }

    }

    public void setImgHeight(int imgHeight){
    }

    public void setImgWidth(int imgWidth){
    }


    /**
     * Makes btShowOptions toggle ltOptions. When the panel is hidden, the open animation starts,
     * the panel becomes visible and initLtOptions rebuilds its content from the dish on every
     * open. When it is shown, the close animation runs and the panel is hidden only in
     * onAnimationEnd, so the animation can play out before the panel disappears.
     */
    public void setOptionalsButton(final MenuMeals dish, final int position, final LinearLayout ltOptions, final Button btShowOptions) {
        btShowOptions.setTag(position);
        btShowOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ltOptions.getVisibility() == View.GONE) {
                    Animation slideUp = AnimationUtils.loadAnimation(
                            context, R.anim.anim_harm_open
                    );
                    ltOptions.startAnimation(slideUp);

                    ltOptions.setVisibility(View.VISIBLE);
                    initLtOptions(dish, ltOptions);
                } else {
                    Animation slideDown = AnimationUtils.loadAnimation(
                            context, R.anim.anim_harm_close
                    );
                    slideDown.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            ltOptions.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    ltOptions.startAnimation(slideDown);

                }
            }
        });
        btShowOptions.setVisibility(View.VISIBLE);
    }



    /**
     * Rebuilds the options panel from scratch; clearing it first keeps repeated opens from
     * duplicating rows.
     */
    private void initLtOptions(MenuMeals dish, LinearLayout ltOptions) {
        ltOptions.removeAllViews();
        // Prices are listed only when the dish has more than three available prices; with three or
        // fewer, no price header or lines are added. Each line is the price name in the current
        // language and the price with two decimals: 12.5 ends in 12.50, or 12,50 under a locale
        // that uses commas.
        if (dish.getAvailableOrderedMenuMealPrices().size() > 3) {

            TextView tvHeader = new TextView(getContext());
            tvHeader.setText("OPÇÕES:");
            tvHeader.setTextSize(18);
            tvHeader.setTextColor(0x99000000);
            tvHeader.setTypeface(tfStrong);
            ltOptions.addView(tvHeader, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            for (int i = 0; i < dish.getAvailableOrderedMenuMealPrices().size(); i++) {
                final TextView tvOption = new TextView(getContext());
                tvOption.setTextSize(16);
                tvOption.setTextColor(0x99000000);
                tvOption.setTypeface(tfLight);
                MenuMealPrices price = dish.getAvailableOrderedMenuMealPrices().get(i);
                tvOption.setText(price.getName(Language.getLang()) + ": " + String.format("%.2f", price.getPrice()));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = DIPtoPixel.convertDIPtoPIXEL(getContext(), 4);
                ltOptions.addView(tvOption, layoutParams);
            }
        }

        // Choice groups come from the dish, filtered by the enableNewOptional setting. A group
        // with exactly one choice shows only that choice's name, in the bold header style; other
        // groups get their name as a header followed by their choices. Every group after the first
        // gets an 8dp top margin.
        List<ChoiceGroups> choiceGroupsList = dish.getAvailableChoiceGroups(Configs.enableNewOptional(dba));
        for (int i = 0; i < choiceGroupsList.size(); i++) {
            if (choiceGroupsList.get(i).getAvailableChoices().size() == 1) {
                final Choices option = choiceGroupsList.get(i).getAvailableChoices().get(0);
                TextView tvOption = new TextView(getContext());
                tvOption.setText(option.getName(Language.getLang()));
                tvOption.setTextSize(18);
                tvOption.setTextColor(0x99000000);
                tvOption.setTypeface(tfStrong);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i > 0)
                    layoutParams.topMargin = DIPtoPixel.convertDIPtoPIXEL(getContext(), 8);
                ltOptions.addView(tvOption, layoutParams);
            } else {
                TextView tvHeader = new TextView(getContext());
                tvHeader.setText(choiceGroupsList.get(i).getName(Language.getLang()));
                tvHeader.setTextSize(18);
                tvHeader.setTextColor(0x99000000);
                tvHeader.setTypeface(tfStrong);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i > 0)
                    layoutParams.topMargin = DIPtoPixel.convertDIPtoPIXEL(getContext(), 8);
                ltOptions.addView(tvHeader, layoutParams);
                // Groups with more than 50 choices are split into two 260dp columns: indexes below
                // size/2 go left and the rest go right, so 51 choices put 25 on the left and 26 on
                // the right. Smaller groups list their choices one under another with a 4dp top
                // margin each.
                if (choiceGroupsList.get(i).getAvailableChoices().size() > 50) {
                    LinearLayout ltGroup = new LinearLayout(getContext());
                    ltGroup.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout leftColumn = new LinearLayout(getContext());
                    leftColumn.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout rightColumn = new LinearLayout(getContext());
                    rightColumn.setOrientation(LinearLayout.VERTICAL);

                    ltGroup.addView(leftColumn, new LinearLayout.LayoutParams(DIPtoPixel.convertDIPtoPIXEL(getContext(), 260), LinearLayout.LayoutParams.WRAP_CONTENT));
                    ltGroup.addView(rightColumn, new LinearLayout.LayoutParams(DIPtoPixel.convertDIPtoPIXEL(getContext(), 260), LinearLayout.LayoutParams.WRAP_CONTENT));
                    ltOptions.addView(ltGroup, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    LinearLayout.LayoutParams optionsLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    optionsLayoutParams.topMargin = DIPtoPixel.convertDIPtoPIXEL(getContext(), 4);

                    for (int j = 0; j < choiceGroupsList.get(i).getAvailableChoices().size(); j++) {
                        if (j < choiceGroupsList.get(i).getAvailableChoices().size() / 2) {
                            final TextView tvOption = new TextView(getContext());
                            tvOption.setTextSize(16);
                            tvOption.setTextColor(0x99000000);
                            tvOption.setTypeface(tfLight);
                            final Choices option = choiceGroupsList.get(i).getAvailableChoices().get(j);
                            tvOption.setText(option.getName(Language.getLang()));
                            leftColumn.addView(tvOption, optionsLayoutParams);
                        } else {
                            final TextView tvOption = new TextView(getContext());
                            tvOption.setTextSize(16);
                            tvOption.setTextColor(0x99000000);
                            tvOption.setTypeface(tfLight);
                            final Choices option = choiceGroupsList.get(i).getAvailableChoices().get(j);
                            tvOption.setText(option.getName(Language.getLang()));
                            rightColumn.addView(tvOption, optionsLayoutParams);
                        }
                    }
                } else {
                    for (final Choices option : choiceGroupsList.get(i).getAvailableChoices()) {
                        final TextView tvOption = new TextView(getContext());
                        tvOption.setTextSize(16);
                        tvOption.setTextColor(0x99000000);
                        tvOption.setTypeface(tfLight);
                        tvOption.setText(option.getName(Language.getLang()));
                        LinearLayout.LayoutParams optionsLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        optionsLayoutParams.topMargin = DIPtoPixel.convertDIPtoPIXEL(getContext(), 4);
                        ltOptions.addView(tvOption, optionsLayoutParams);
                    }
                }
            }
        }
    }

    /**
     * The single exit for ordering: the cart holder, the add button and the detail dialog all end
     * here. With no listener, the click does nothing.
     */
    public void buttonAddAction(MenuMeals dish) {
        if (openOrderDialogListener != null)
            openOrderDialogListener.openOrderDialog(dish, false);
    }

    /**
     * index is a position in dishes, read back from a view tag.
     */
    public void buttonDetailAction(int index, OrientationImage orientationImage) {
        openDialogDetail(dishes.get(index), orientationImage);
    }

    public void setListenerAddItemToCart() {
    }

    /**
     * Shows and wires the add button of the row in viewHolder, so it must run during getView after
     * the holder is set. The generic text is hidden when fromWaiter is true, or when there are no
     * rotations on the price screen; otherwise it shows the not-included-on-rotation note. getView
     * always passes true, so from there the text is always hidden.
     */
    public void createOrderButton(RelativeLayout rl, final int position, boolean fromWaiter) {
        viewHolder.btAdd.setTag(position);
        viewHolder.btAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonAddAction(dishes.get((int) v.getTag()));
            }
        });
        viewHolder.btAdd.setVisibility(View.VISIBLE);

        int rotations = RotationsControl.getNumberOfRotations();
        if ((rotations <= 0 && !rotationScreen) || fromWaiter) {
            viewHolder.tvGenericInfo.setVisibility(View.GONE);
        } else {
            putGenericText(rl, "(" + context.getResources().getString(R.string.not_included_on_rotation) + ")");
        }

    }

    /**
     * No body here. getView calls it, after clearing rl, for rows on the price path and for
     * rotation-screen dishes whose rotation entries fail verify, so an override decides what those
     * rows show.
     */
    public void showPrices(MenuMeals dish, final int position, RelativeLayout rl) {
    }



    /**
     * Uses only the first tag of the dish. All three tag views become visible once verify accepts
     * the tag list, and they are hidden again when the tag's translations fail verify. The label
     * is the upper-cased translation chosen below.
     */
    public void showTagIfExists(ImageView tagStar,ImageView tex, TextView tex2, MenuMeals dish) {
        final TagTranslations[] tagTranslations = new TagTranslations[1];
        final ListHelper instance = ListHelper.INSTANCE;
        if (instance.verify(dish.getMenuMealTags())) {
            Tags tag = dish.getMenuMealTags().get(0).getTag();
            tagStar.setVisibility(View.VISIBLE);
            tex.setVisibility(View.VISIBLE);
            tex2.setVisibility(View.VISIBLE);
            if (instance.verify(tag.getTranslations())){
                // When the list has at least as many entries as the language value, the
                // translation whose language id equals that value wins, else the first one. With
                // fewer entries, the first is used directly. For example, language 2 with
                // translations for ids 1 and 2 picks id 2, while language 3 with those two picks
                // the first.
                if(tag.getTranslations().size() >= Language.getLang()){
                    for(TagTranslations tt : tag.getTranslations()){
                        if(tt.getLanguage().getId() == Language.getLang())
                            tagTranslations[0] = tt;
                    }
                    if(tagTranslations[0] == null)
                        tagTranslations[0] = tag.getTranslations().get(0);
                }
                else{
                    if(tag.getTranslations().get(0) != null){
                        tagTranslations[0] = tag.getTranslations().get(0);
                    }
                }
                if(tagTranslations[0] != null) {
                    tex2.setText(tagTranslations[0].getName().toUpperCase());
                    // The line count is known only after layout, hence the listener. One line gets
                    // an 84dp width and a 28dp top margin; a wrapped label gets a 20dp margin and
                    // 14sp text. The new params carry no RelativeLayout rules, so placement comes
                    // from the margin alone. The listener removes itself once it runs at the 84dp
                    // width, so binds do not pile listeners up.
                    tex2.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            if (v.getLayoutParams().width == DIPtoPixel.convertDIPtoPIXEL(context,84))
                                v.removeOnLayoutChangeListener(this);
                            TextView tv = (TextView) v;
                            if(tv.getLineCount() == 1) {
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DIPtoPixel.convertDIPtoPIXEL(context,84),RelativeLayout.LayoutParams.WRAP_CONTENT);
                                params.topMargin = DIPtoPixel.convertDIPtoPIXEL(context,28);
                                v.setLayoutParams(params);
                            }
                            else{
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DIPtoPixel.convertDIPtoPIXEL(context,84),RelativeLayout.LayoutParams.WRAP_CONTENT);
                                params.topMargin = DIPtoPixel.convertDIPtoPIXEL(context,20);
                                v.setLayoutParams(params);
                                tv.setTextSize(14.0f);

                            }
                        }
                    });
                }
            }else {
                tagStar.setVisibility(View.GONE);
                tex.setVisibility(View.GONE);
                tex2.setVisibility(View.GONE);
            }
        } else {
            tagStar.setVisibility(View.GONE);
            tex.setVisibility(View.GONE);
            tex2.setVisibility(View.GONE);
        }
    }

    /**
     * Looks for an order sector: on the rotation screen in the first rotation entry's rotation,
     * otherwise in the first establishment menu type menu of the dish's menu. When one is found,
     * the status comes from SectorControl for the context and database; the sector only decides
     * whether it is asked. No sector, or any exception on the way, gives 1.
     */
    public int isSectorAvailable(MenuMeals dish) {
        try {
            ListHelper instance = ListHelper.INSTANCE;


            Object sector = null;
            if (rotationScreen) {
                if (instance.verify(dish.getRotationMenuMeals()))
                    sector = dish.getRotationMenuMeals().get(0).getRotation().getOrderSector();
            } else {
                sector = dish.getMenu().getEstablishmentMenuTypeMenu().get(0).getOrderSector();
            }

            if (sector != null)
                return SectorControl.getSectorStatus(getContext(), dba);
        } catch (Exception e) {
        }
        return 1;

    }

    /**
     * Used when the sector status is 3; writes this fixed text into the generic info view of the
     * row being bound.
     */
    public void createUnavailableText(RelativeLayout rl) {
        String text = "COZINHA FECHADA";
        putGenericText(rl, text);
    }

    /**
     * Note for non-seller users when no rotations remain; the resource text is wrapped in
     * parentheses.
     */
    public void createRotationsText(RelativeLayout rl) {

        String text = "(" + context.getResources().getString(R.string.included_only_on_rotation) + ")";
        putGenericText(rl, text);
    }

    /**
     * Writes into the generic info view held by viewHolder, using the light font at 18sp, and
     * makes it visible.
     */
    private void putGenericText(RelativeLayout rl, String text) {
        viewHolder.tvGenericInfo.setTypeface(tfLight);
        viewHolder.tvGenericInfo.setTextSize(18);
        viewHolder.tvGenericInfo.setText(text);
        viewHolder.tvGenericInfo.setVisibility(View.VISIBLE);

    }

    /**
     * A dish counts as from a rotation when verify accepts its rotation entries. Such a dish with
     * no rotations left only gets the request_rotation_to_waiter toast. Otherwise a new
     * DishDetailDialog is built with the dish, hasOrders and the orientation, and its ask callback
     * goes to buttonAddAction, so ordering from the dialog uses the same listener as the list.
     */
    public void openDialogDetail(MenuMeals dish, OrientationImage orientationImage) {
        boolean fromRotation =  ListHelper.INSTANCE.verify( dish.getRotationMenuMeals() );
        if ( fromRotation && RotationsControl.getNumberOfRotations() <= 0) {
            PelvifenToast.makeToast(context, context.getResources().getString(R.string.request_rotation_to_waiter), Toast.LENGTH_SHORT).show();
        } else {
            dialogZoom = new DishDetailDialog(context, dish, dba, hasOrders, fromRotation, true,orientationImage);
            if (!dialogZoom.isShowing()) {
                dialogZoom.setDishDialogListener(new DishDetailDialog.DishDialogListener() {
                    @Override
                    public void onDishAsked(MenuMeals menuMeals) {
                        buttonAddAction(menuMeals);
                    }
                });
                dialogZoom.show();
            }
        }
    }

    /**
     * Reads the meal's translations inside a database transaction; on SQLException the list stays
     * empty. Here the language value works as a 1-based index: language 2 with three translations
     * uses index 1, a null there falls back to index 0, and with fewer translations than the
     * language value index 0 is used. The upper-cased name goes into tv1; tv2 shows the
     * description only when it is non-empty and is hidden otherwise.
     */
    public void showMealName(final TextView tv1, TextView tv2, final Meals dish) {
        List<MealTranslations> translations = new ArrayList<>();
        try {
            translations = TransactionManager.callInTransaction(dba.getConnectionSource(), new Callable<List<MealTranslations>>() {
                @Override
                public List<MealTranslations> call() throws Exception {
                    return dish.getTranslations();
                }
            });

        } catch (SQLException e) {
            e.printStackTrace();
        }
        ListHelper instance = ListHelper.INSTANCE;
        if (instance.verify(translations)) {
            MealTranslations translationFinal = null;
            int langSize = Language.getLang();
            if (translations.size() >= langSize) {
                if (translations.get(langSize - 1) != null)
                    translationFinal = translations.get(langSize - 1);
                else if (translations.get(0) != null)
                    translationFinal = translations.get(0);
            } else {
                if (translations.get(0) != null)
                    translationFinal = translations.get(0);
            }
            if (translationFinal != null) {
                tv1.setText(translationFinal.getName().toUpperCase());
                if (translationFinal.getDescription() != null && translationFinal.getDescription().length() > 0) {
                    tv2.setText(translationFinal.getDescription());
                    tv2.setVisibility(View.VISIBLE);
                } else {
                    tv2.setVisibility(View.GONE);

                }
            }
        }
    }


    public ImageLoader getImageLoader() {
        return imageLoader;
    }


    /**
     * Returns the holder of the row bound last, not of any given position.
     */
    public ListDishesAdapter.ViewHolder getViewHolder() {
        return viewHolder;
    }

    public Context getContext() {
        return this.context;
    }

    public LayoutInflater getInflater() {
        return this.inflater;
    }

    public Typeface getTfStrong() {
        return tfStrong;
    }

    public Typeface getTfLight() {
        return tfLight;
    }


    /**
     * Caches one row's views so a recycled row skips findViewById; getView fills twelve of these
     * fields.
     */
    static class ViewHolder {

        TextView tvGenericInfo;
        RelativeLayout rltImage;
        LinearLayout llHeader;
        LinearLayout ltTextHolder;
        LinearLayout ltCartHolder;
        LinearLayout ll_limited_age;
        KenBurnsView kbvPhotoPrato;
        LinearLayout ltOptionals;
        Button btOptionals;
        Button btAdd;
        ImageButton iBtnZoom;
        TextView tvCatTitle;
        TextView tvCatDesc;
        TextView dishTag;
        ImageView ivDishTag;
        ImageView ornamentCategoryHeader;
        ImageView ivTagStar;
    }
}
