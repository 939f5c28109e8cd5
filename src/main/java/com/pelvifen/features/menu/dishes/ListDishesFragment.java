/*
 * Shows one menu's dishes in a ListView filled by BaseMenuItemAdapter. The fragment is configured
 * through two static factories, one for normal menus with menu-type lists and one for rotation
 * menus without them, instead of an arguments bundle. sections holds the list positions where each
 * category starts. Scrolling one row across such a position reports the category index to the
 * PositionSelectedListener, and goToSection does the reverse. The real content sits inside the
 * llFragment wrapper, so rebuild can replace data and view after onCreateView has run.
 */
package com.pelvifen.features.menu.dishes;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lanlelor.DatabaseAccess;
import com.lanlelor.interfaces.CategoryInfo;
import com.pelvifen.R;
import com.pelvifen.core.configs.ColorManager;
import com.pelvifen.core.listeners.OpenOrderDialogListener;
import com.pelvifen.core.session.preferences.SessionPreferences;
import com.pelvifen.lanlelor.domain.EstablishmentMenuTypeMenus;
import com.pelvifen.lanlelor.domain.EstablishmentMenuTypes;
import com.pelvifen.lanlelor.domain.MenuMeals;
import com.pelvifen.features.menu.PositionSelectedListener;
import com.pelvifen.features.menuitems.BaseMenuItemAdapter;
import com.pelvifen.features.menuitems.ListMenuItemsAdapterParameters;

import java.util.ArrayList;
import java.util.List;

/**
 * Frag menu dishes
 */
public class ListDishesFragment extends Fragment {

    /**
     * Menu type codes. MENU_SPECIAL_WINE and MENU_SPECIAL_BEER select the adapter type below, and
     * CategoriesViewFragment checks MENU_NORMAL and MENU_ROTATION for its most-ordered block.
     */
    public static final int MENU_NORMAL = 1;
    public static final int MENU_WINE = 2;
    public static final int MENU_BEER = 3;
    public static final int MENU_ROTATION = 4;
    public static final int MENU_SPECIAL_WINE = 5;
    public static final int MENU_SPECIAL_BEER = 6;

    /**
     * Wrapper returned by onCreateView. rebuild empties it and adds a freshly created view.
     */
    private LinearLayout llFragment;
    /**
     * Kept from onCreateView so rebuild can call createView again.
     */
    private LayoutInflater inflater;
    private ViewGroup container;

    private ListView lvDishes;
    private BaseMenuItemAdapter baseMenuItemAdapter;
    private Context context;
    private DatabaseAccess dba;
    private boolean isRotation;
    private boolean isNewMenu = true;

    private List<EstablishmentMenuTypeMenus> mtm;
    private List<CategoryInfo> categories;
    private List<MenuMeals> dishes = new ArrayList<>();
    private ArrayList<Integer> sections = new ArrayList<>();
    private List<EstablishmentMenuTypes> emt;

    /**
     * First visible list position at the previous scroll callback. It is reset to 0 each time
     * createView runs.
     */
    private int lastVisibleItem;

    private PositionSelectedListener listener;

    private int menuType;

    private OpenOrderDialogListener openOrderDialogListener;

    private boolean isNotTableOrTab;

    /**
     * Normal-menu factory with isRotation false. categories is copied into a new ArrayList, or
     * stays null. The other lists are stored as given.
     */
    public static ListDishesFragment getInstance(List<EstablishmentMenuTypes> emt, List<CategoryInfo> categories, List<MenuMeals> dishes,
                                                 List<EstablishmentMenuTypeMenus> mtm, ArrayList<Integer> sections, DatabaseAccess dba, int menuType,
                                                 OpenOrderDialogListener openOrderDialogListener, Context context, boolean isNotTableOrTab) {
        ListDishesFragment frag = new ListDishesFragment();
        frag.sections = sections;
        frag.mtm = mtm;
        frag.dishes = dishes;
        if(categories!=null) {
            frag.categories = new ArrayList<>(categories);
        }else{
            frag.categories = null;
        }
        frag.emt = emt;
        frag.dba = dba;
        frag.isRotation = false;
        frag.menuType = menuType;
        frag.openOrderDialogListener = openOrderDialogListener;
        frag.context = context;
        frag.isNotTableOrTab = isNotTableOrTab;
        return frag;

    }

    /**
     * Rotation factory. It sets isRotation true and leaves emt and mtm null.
     */
    public static ListDishesFragment getInstance(List<CategoryInfo> categories, List<MenuMeals> dishes, ArrayList<Integer> sections,
                                                 DatabaseAccess dba, int menuType, OpenOrderDialogListener openOrderDialogListener,
                                                 Context context, boolean isNotTableOrTab) {
        ListDishesFragment frag = new ListDishesFragment();
        frag.sections = sections;
        frag.mtm = null;
        frag.dishes = dishes;
        if(categories!=null) {
            frag.categories = new ArrayList<>(categories);
        }else{
            frag.categories = null;
        }
        frag.emt = null;
        frag.dba = dba;
        frag.isRotation = true;
        frag.menuType = menuType;
        frag.openOrderDialogListener = openOrderDialogListener;
        frag.context = context;
        frag.isNotTableOrTab = isNotTableOrTab;
        return frag;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        this.inflater = inflater;
        this.container = container;
        this.llFragment = new LinearLayout(getContext());
        this.llFragment.addView(createView(inflater, container));
        return this.llFragment;

    }

    private View createView(LayoutInflater inflater,
                            ViewGroup container) {
        this.inflater = inflater;
        View view = inflater
                .inflate(R.layout.fragment_list_dishes, container, false);

        RelativeLayout lvDishesLayout = (RelativeLayout) view.findViewById(R.id.ll_fragment_list_dishes);
        lvDishesLayout.setBackgroundColor(ColorManager.INSTANCE.getColor1(context));

        lvDishes = (ListView) view.findViewById(R.id.lv_fragment_list_dishes);
        lvDishes.setCacheColorHint(0);
        lvDishes.setSelector(new ColorDrawable(0x00000000));
        lvDishes.setDividerHeight(8);
        lvDishes.setDivider(null);
        lvDishes.setFriction(0.05F);
        lvDishes.setSmoothScrollbarEnabled(true);
        lvDishes.setScrollingCacheEnabled(false);
        lvDishes.setAnimationCacheEnabled(false);

        lastVisibleItem = 0;

        // The adapter is assigned later in this same method, before the list can scroll, so both
        // callbacks can reach it.
        lvDishes.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                // Image loading is paused during a fling and resumed in any other scroll state.
                if (scrollState == SCROLL_STATE_FLING) {

                    baseMenuItemAdapter.getImageLoader().pause();

                } else {

                    baseMenuItemAdapter.getImageLoader().resume();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i2, int i3) {

                // i is the first visible position.
                analysisCategoryChange(i);

            }
        });

        lvDishesLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.background_gray));

        ListMenuItemsAdapterParameters parameters = new ListMenuItemsAdapterParameters();
        parameters.setMenus(this.categories);
        parameters.setDishes(this.dishes);
        parameters.setSections(this.sections);
        parameters.setDba(dba);
        parameters.setContext(this.getActivity());
        parameters.setListener(this.openOrderDialogListener);
        parameters.setRotationScreen(this.isRotation);
        parameters.setTypeMenu(this.menuType);
        parameters.setSessionPreferences(new SessionPreferences(this.context));

        // Precedence is special wine, then special beer, then rotation, otherwise normal. For
        // example, a rotation fragment with MENU_SPECIAL_WINE still gets WINE.
        BaseMenuItemAdapter.TypeOfMenu typeFrag = BaseMenuItemAdapter.TypeOfMenu.NORMAL;

        if(menuType == MENU_SPECIAL_WINE){
            typeFrag = BaseMenuItemAdapter.TypeOfMenu.WINE;
        }
        else if(menuType == MENU_SPECIAL_BEER){
            typeFrag = BaseMenuItemAdapter.TypeOfMenu.BEER;
        }
        else if(isRotation){
            typeFrag = BaseMenuItemAdapter.TypeOfMenu.ROTATION;
        }

        baseMenuItemAdapter = new BaseMenuItemAdapter(parameters, typeFrag, isNotTableOrTab);
        lvDishes.setAdapter(baseMenuItemAdapter);

        return view;
    }

    /**
     * Reacts only to moves of exactly one row. Moving forward onto a section start reports that
     * section's index. Moving back off a section start reports the index before it. With sections
     * [0, 5, 12], 4→5 reports 1 and 5→4 reports 0. Larger jumps only update lastVisibleItem.
     */
    private void analysisCategoryChange(int i) {
        if (i != this.lastVisibleItem) {
            if (i - this.lastVisibleItem == 1) {
                if (this.sections.contains(i)) {
                    int pos = this.sections.indexOf(i);
                    listener.onPositionSelected(pos);
                }
            } else if (i - this.lastVisibleItem == -1) {

                if (this.sections.contains(this.lastVisibleItem)) {
                    int pos = this.sections.indexOf(this.lastVisibleItem) - 1;
                    listener.onPositionSelected(pos);
                }

            }
            this.lastVisibleItem = i;
        }
    }

    @Override
    public void onResume() {

        super.onResume();


    }

    /**
     * Jumps the list to the section's first row only when the view exists and pos is below
     * sections.size(). The listener is told about pos either way.
     */
    public void goToSection(int pos) {

        if (this.lvDishes != null && this.sections!=null && pos<this.sections.size() ) {

            this.lvDishes.setSelection(this.sections.get(pos));

        }

        if (this.listener != null) {

            this.listener.onPositionSelected(pos);
        }


    }

    public void setPositionSelectedListener(PositionSelectedListener listener) {

        this.listener = listener;


    }

    /**
     * Replaces the data and, once a view exists, recreates it inside the wrapper. Any exception is
     * caught and printed, so fields assigned before the failure keep their new values.
     */
    public void rebuild(List<EstablishmentMenuTypes> emt, List<CategoryInfo> menus, List<MenuMeals> dishes,
                        List<EstablishmentMenuTypeMenus> mtm, ArrayList<Integer> sections) {

        try {
            this.emt = emt;

            this.categories = new ArrayList<>(menus);
            this.dishes = dishes;
            this.mtm = mtm;
            this.sections = sections;

            // Before onCreateView, llFragment is null. The new data is then used when the view is
            // first created.
            if (llFragment != null) {
                llFragment.removeAllViews();
                llFragment.addView(createView(this.inflater, this.container));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
