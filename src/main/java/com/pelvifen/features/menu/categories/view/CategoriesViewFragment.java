/*
 * Builds the column of category rows shown beside a menu, one ViewCategory per entry in the
 * parameters' menu list, inside a scroll view whose background comes from ColorManager. buildView
 * creates the rows on a PelvifenThread, but every change to the row list and the layout is posted
 * through the handler, so rows appear in order as they are made. Positions listed in
 * getMenuTypeSections become header rows. Each row is tagged with its index, and a click passes
 * that index to the callback. updateCategorySelected later moves the checked mark and scrolls to
 * it, and it works only on rows that have already been added.
 */
package com.pelvifen.features.menu.categories.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.pelvifen.R;
import com.pelvifen.core.configs.ColorManager;
import com.pelvifen.core.configs.Configs;
import com.pelvifen.core.controls.Language;
import com.pelvifen.core.threadmanager.PelvifenThread;
import com.pelvifen.features.menu.ViewCategory;
import com.pelvifen.features.menu.categories.CategoriesFragmentParameters;
import com.pelvifen.features.menu.categories.CategoriesFragmentViewCallback;
import com.pelvifen.features.menu.dishes.ListDishesFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

public class CategoriesViewFragment {

    private CategoriesFragmentParameters parameters;

    private LinearLayout ltCategories;

    private ArrayList<ViewCategory> viewCategories;

    private ImageLoader imageLoader;

    private DisplayImageOptions options;

    private ScrollView svCategories;

    /**
     * Index into viewCategories of the checked row. buildView resets it to 0, and
     * updateCategorySelected changes it only after a successful switch.
     */
    private int posSelected;

    private Activity activity;

    private CategoriesFragmentViewCallback callback;

    /**
     * Running counter used as each row's tag. It is reset at the start of the worker thread and
     * goes up by one per row, so a row's tag equals its position in the menu list.
     */
    private int ctrl = 0;

    /**
     * Divisor of the row width used to pull the scroll target up from a row's bottom edge.
     */
    private static final int CATEGORIES_STEP =3;

    /**
     * Every change to viewCategories and ltCategories is posted through this handler rather than
     * done on the worker thread. It is also handed to each ViewCategory.
     */
    private Handler handler;

    public CategoriesViewFragment(CategoriesFragmentParameters parameters,
                                  Activity activity , Handler handler) {

        this.parameters = parameters;
        this.activity = activity;
        this.handler = handler;
        imageLoader = ImageLoader.getInstance();

        options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.img_menu_error)
                .resetViewBeforeLoading(true).cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true)
                .displayer(new FadeInBitmapDisplayer(200))
                .imageScaleType(ImageScaleType.EXACTLY).build();

    }

    public View buildView(View v, LayoutInflater inflater) {

        this.ltCategories = (LinearLayout) v.findViewById(R.id.ll_fragment_categories);

        // The most-ordered block shows only when the parameters report one and the type is
        // MENU_NORMAL or MENU_ROTATION. For example, MENU_WINE hides it even when it exists.
        LinearLayout ltCategoriesMostOrdered = (LinearLayout) v.findViewById(R.id.lt_fragment_categories_most_ordered);

        //ShowHide MostOrdered Menu//
            if( parameters.isHasMostOrdered() && (parameters.getType() == ListDishesFragment.MENU_NORMAL || parameters.getType()== ListDishesFragment.MENU_ROTATION)) {
                ltCategoriesMostOrdered.setVisibility(View.VISIBLE); }
            else { ltCategoriesMostOrdered.setVisibility(View.GONE); }



         this.svCategories = (ScrollView) v.findViewById(R.id.sv_fragment_categories);
         // One full-width, wrap-height params object with zero margins, shared by every row added
         // below.
         LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         layoutParams.setMargins(0,0,0,0);
         this.viewCategories = new ArrayList<ViewCategory>();

        // With no menu list, no thread starts and viewCategories stays empty. Later calls to
        // updateCategorySelected then fall outside its range check and do nothing.
        if(this.parameters.getMenus() == null) {

            return v;
        }

        this.posSelected = 0;
        new PelvifenThread(PelvifenThread.Type.LOAD_FRAG_CAT, () -> {
            ctrl = 0;
            for (int pos = 0; pos < this.parameters.getMenus().size(); pos++) {

                ViewCategory viewCategory;

                // A header's menu type id is taken from getEmt at the header's rank among the
                // section positions. For example, with sections [0, 4], position 4 reads
                // getEmt().get(1).
                if (this.parameters.getMenuTypeSections().contains(pos)) {

                    if (this.parameters.isRotation()) {

                        int backGroundId;

                        // Language code 1 picks the Portuguese rotation artwork and 3 picks the
                        // Spanish one. Any other code uses the English artwork.
                        if (Language.getLang() == 1) {
                            backGroundId = Configs.getArtRotationDesertsPortuguese(this.parameters.getDba());
                        } else if (Language.getLang() == 3) {
                            backGroundId = Configs.getArtRotationDesertsSpanish(this.parameters.getDba());
                        } else {
                            backGroundId = Configs.getArtRotationDesertsEnglish(this.parameters.getDba());
                        }

                        viewCategory = new ViewCategory(this.activity, inflater,
                                this.parameters.getMenus().get(pos), true, true, backGroundId, this.parameters.getDba(), this.handler);

                    } else {//MenuType section

                        viewCategory = new ViewCategory(this.activity, inflater,
                                this.parameters.getMenus().get(pos), true, false,
                                this.parameters.getEmt().get(this.parameters.getMenuTypeSections().indexOf(pos)).getMenuType().getId(), this.parameters.getDba(), this.handler);
                    }

                } else {//Menu section

                    viewCategory = new ViewCategory(this.activity, inflater,
                            this.parameters.getMenus().get(pos), false, false, 0, this.parameters.getDba(), this.handler);
                }

                viewCategory.setTag(ctrl);
                ctrl++;

                viewCategory.setOnClickListener(view -> {
                    if (this.callback != null) {
                        this.callback.onCategoriesChoose((Integer) view.getTag());
                    }
                });
                // Effectively final copies, so the posted lambda keeps this iteration's row and
                // position.
                var finalViewCategory = viewCategory;
                var finalPos = pos;
                handler.post(()->{
                    this.viewCategories.add(finalViewCategory);
                    this.ltCategories.addView(finalViewCategory, layoutParams);
                    // After the last row, a 50-pixel-high empty view is appended as bottom
                    // padding.
                    if(finalPos + 1 == this.parameters.getMenus().size()){

                        var view = new View(this.activity);
                        var params = new LinearLayout.LayoutParams(0,50);
                        view.setLayoutParams(params);
                        this.ltCategories.addView(view, params);
                    }
                });
            }


            // This is posted after all the row posts, so it runs once the rows are in the list and
            // checks row posSelected without animation.
            handler.post(()->{
                if (this.viewCategories != null && this.viewCategories.size()>0) {
                    this.viewCategories.get(this.posSelected).checkWithoutAnimation();
                }
            });

        }).start();


        // Runs on the calling thread right away, before any posted row has been added.
        svCategories.setBackgroundColor(ColorManager.INSTANCE.getColor1(activity));

        return v;
    }

    public void setCallback(CategoriesFragmentViewCallback callback) {

        this.callback = callback;
    }

    /**
     * Does nothing when newPos is already selected or lies outside the rows added so far.
     * Otherwise it unchecks the old row, checks the new one, scrolls, and only then stores newPos.
     * For example, going from 0 to 2 unchecks row 0 and checks row 2.
     */
    public void updateCategorySelected(int newPos) {

        if (newPos != this.posSelected) {

            if (this.viewCategories != null && newPos >= 0 && newPos<this.viewCategories.size() ) {

                this.viewCategories.get(this.posSelected).setChecked(false);
                this.viewCategories.get(newPos).setChecked(true);
                this.checksRepositioningScrollView(newPos);

                this.posSelected = newPos;
            }
        }
    }

    /**
     * Scrolls so the target row's bottom sits one third of its width below the top. For example, a
     * bottom of 900 and a width of 300 scroll to y = 900 - 100 = 800.
     */
    private void checksRepositioningScrollView(int pos) {

        ViewCategory viewCategory = this.viewCategories.get(pos);
        this.svCategories.smoothScrollTo(0, viewCategory.getBottom()
                - (viewCategory.width() / CATEGORIES_STEP));
    }

    /**
     * Only swaps the reference. The new values are read the next time buildView runs.
     */
    public void setParameters(CategoriesFragmentParameters parameters) {
        this.parameters = parameters;
    }

}
