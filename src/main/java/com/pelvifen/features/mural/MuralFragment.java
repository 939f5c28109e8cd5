/*
 * Lists establishment advertisements and drops the ones whose linked menu meal cannot currently be
 * ordered. newInstance and reInitMuralFragment copy the given ads into the fragment's own list,
 * and each load runs LoadAdvertisements on an executor supplied by ExecutorManager. That task
 * snapshots the list, filters it off the UI thread, builds a MuralAdapter and sets it on the
 * ListView in onPostExecute. A load needs the list view assigned in onCreateView, because
 * onPostExecute writes to it.
 */
package com.pelvifen.features.mural;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.core.commons.ListHelper;
import com.pelvifen.core.listeners.OpenOrderDialogListener;
import com.pelvifen.core.threadmanager.ExecutorManager;
import com.pelvifen.lanlelor.domain.ComboListMenuMealPrices;
import com.pelvifen.lanlelor.domain.ComboLists;
import com.pelvifen.lanlelor.domain.Combos;
import com.pelvifen.lanlelor.domain.EstablishmentAdvertisements;
import com.pelvifen.lanlelor.domain.EstablishmentMenuTypeMenus;
import com.pelvifen.lanlelor.domain.MenuMealAdvertisements;
import com.pelvifen.lanlelor.domain.MenuMealPrices;
import com.pelvifen.lanlelor.domain.MenuMeals;

import java.util.ArrayList;
import java.util.List;

public class MuralFragment extends Fragment {
    private ListView listview;
    private MuralAdapter muralAdapter;
    private List<EstablishmentAdvertisements> ads;
    private DatabaseAccess dba;
    private OpenOrderDialogListener openOrderDialogListener;

    /**
     * Copies the ads into a new list, so reInitMuralFragment can later clear and refill it without
     * touching the caller's list.
     */
    public static MuralFragment newInstance(DatabaseAccess dba,
            List<EstablishmentAdvertisements> ads,
            OpenOrderDialogListener openOrderDialogListener) {

        MuralFragment muralFragment = new MuralFragment();
        muralFragment.dba = dba;

        muralFragment.ads = new ArrayList<>();
        muralFragment.ads.addAll(ads);

        muralFragment.openOrderDialogListener = openOrderDialogListener;
        return muralFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mural, container, false);
        listview = (ListView) v.findViewById(R.id.lv_fragment_mural);

        // Starts a fresh load each time the view is created.
        new LoadAdvertisements().executeOnExecutor(ExecutorManager.getInstance().getLoadAdvertisementsExecutor());

        return v;
    }

    /**
     * Clear followed by addAll keeps the same list object; the new task then snapshots the
     * replaced contents.
     */
    public void reInitMuralFragment(DatabaseAccess dba, List<EstablishmentAdvertisements> ads, OpenOrderDialogListener openOrderDialogListener) {
        this.dba = dba;
        this.ads.clear();
        this.ads.addAll(ads);
        this.openOrderDialogListener = openOrderDialogListener;
        new LoadAdvertisements().executeOnExecutor(ExecutorManager.getInstance().getLoadAdvertisementsExecutor());
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Filtering runs in doInBackground, and the ListView setup runs in onPostExecute on the UI
     * thread.
     */
    private class LoadAdvertisements extends AsyncTask {
        // Snapshot taken on the UI thread when the task is created.
        private final List<EstablishmentAdvertisements> ads = new ArrayList<>(MuralFragment.this.ads);

        /**
         * After a removal at i, i is decremented so the element that shifts into position i is
         * checked next. For example, in [A, B, C], removing A at index 0 sets i to -1, the loop
         * increments it to 0, and B is examined.
         */
        @Override
        protected Object doInBackground(Object[] params) {

            // Drop advertisements whose linked meal cannot currently be ordered
            for (int i = 0; i < ads.size(); i++) {

                // Only the first menu meal link is examined. An ad is kept unchanged when it has
                // no such links, when its meal or first establishment menu type entry is null, or
                // when that menu type list fails verify.
                List<MenuMealAdvertisements> mmAdvertisements = ads.get(i).getAdvertisement().getMenuMealAdvertisements();

                if(ListHelper.INSTANCE.verify(mmAdvertisements)) {
                    MenuMeals menuMeal = mmAdvertisements.get(0).getMenuMeal();

                    if (menuMeal != null && ListHelper.INSTANCE.verify(menuMeal.getMenu().getEstablishmentMenuTypeMenu())) {
                        EstablishmentMenuTypeMenus establishmentMenuTypeMenu = menuMeal.getMenu().getEstablishmentMenuTypeMenu().get(0);

                        if (establishmentMenuTypeMenu != null) {
                            // If either the meal or its menu type entry is unavailable, the final
                            // else removes the ad.
                            if (menuMeal.isAvailable() && establishmentMenuTypeMenu.isAvailable()) {
                                // A meal without a combo is kept only when its available, ordered
                                // prices pass verify.
                                if (menuMeal.getCombo() == null) {
                                    List<MenuMealPrices> prices = menuMeal.getAvailableOrderedMenuMealPrices();
                                    if (ListHelper.INSTANCE.verify(prices)) {
                                        continue;
                                    } else {
                                        ads.remove(i);
                                        i--;
                                    }
                                } else {
                                    // A combo ad survives only if the combo is available and at
                                    // least one of its lists holds a non-null, available price
                                    // entry; every other case leaves shouldRemove true.
                                    Combos combo = menuMeal.getCombo();
                                    boolean shouldRemove = true;

                                    if(combo != null && combo.getAvailable()) {
                                        List<ComboLists> comboListses = combo.getComboLists();
                                        if(ListHelper.INSTANCE.verify(comboListses)) {
                                            boolean hasToRemove = true;
                                            // Both loop conditions test hasToRemove, so scanning
                                            // stops at the first available entry found.
                                            for(int i2 = 0; hasToRemove && i2 < comboListses.size(); i2++) {
                                                List<ComboListMenuMealPrices> comboListMenuMealPricesList = comboListses.get(i2).getComboListMenuMealPrices();
                                                if(ListHelper.INSTANCE.verify(comboListMenuMealPricesList)) {
                                                    for(int i3 = 0; hasToRemove && i3 < comboListMenuMealPricesList.size(); i3++) {
                                                        ComboListMenuMealPrices comboListMenuMealPrice = comboListMenuMealPricesList.get(i3);
                                                        if(comboListMenuMealPrice != null && comboListMenuMealPrice.getAvailable()) {
                                                            hasToRemove = false;
                                                        }
                                                    }
                                                }
                                            }
                                            shouldRemove = hasToRemove;
                                        }
                                    }

                                    if(shouldRemove) {
                                        ads.remove(i);
                                        i--;
                                    }
                                }
                            } else {
                                ads.remove(i);
                                i--;
                            }
                        }
                    }
                }
            }

            // The adapter receives the filtered snapshot, so the fragment's own list keeps every
            // unfiltered ad for later reloads.
            muralAdapter = new MuralAdapter(getActivity(), dba, ads, openOrderDialogListener);

            return null;
        }

        @Override
        protected void onPostExecute(Object object) {
            super.onPostExecute(object);

            listview.setAdapter(muralAdapter);
            listview.setCacheColorHint(0);
            listview.setSelector(new ColorDrawable(Color.TRANSPARENT));
            // setDivider(null) resets the divider height to zero, so the 8-pixel setDividerHeight
            // call has to come after it.
            listview.setDivider(null);
            listview.setDividerHeight(8);
            // A friction of 0.05 is above the platform default of 0.015, so flings come to a stop
            // sooner.
            listview.setFriction(0.05f);
            listview.setSmoothScrollbarEnabled(true);
            listview.setScrollingCacheEnabled(false);
            listview.setAnimationCacheEnabled(false);
        }
    }
}
