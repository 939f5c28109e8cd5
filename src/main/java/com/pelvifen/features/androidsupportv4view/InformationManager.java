/*
 * Loads establishment advertisements from the database, drops entries that cannot be shown, and
 * returns them in carousel order. loadAndOrganizeAds filters in a first pass, then sorts entries
 * of type "user" into a highlight list and all others into a second list, moving any parent entry
 * just before its child. It then interleaves the two lists and appends the first banner again so a
 * carousel can loop. The static list behind the getter and setter is separate from the list this
 * method returns, while randomPos is shared static state updated by each load.
 */
package com.pelvifen.features.androidsupportv4view;

import android.content.Context;
import android.database.SQLException;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics;
import com.pelvifen.core.commons.ListHelper;
import com.pelvifen.lanlelor.domain.Advertisements;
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
import java.util.Random;

public class InformationManager
{


    private static final String TAG = "InformationManager";
    /**
     * Holder filled only through the setter, which copies the given contents into this one
     * instance; loadAndOrganizeAds works on its own local list.
     */
    private static List<EstablishmentAdvertisements> establishmentAdvertisementsList;
    /**
     * Random start index; it changes only when a load ends its filtering with more than one entry,
     * and otherwise keeps its earlier value.
     */
    private static int randomPos = 0;

    static
    {
        establishmentAdvertisementsList = new ArrayList<>();
    }

    public static List<EstablishmentAdvertisements> getEstablishmentAdvertisementsList()
    {
        return establishmentAdvertisementsList;
    }

    public static void setEstablishmentAdvertisementsList(List<EstablishmentAdvertisements> establishmentAdvertisementsList)
    {
        InformationManager.establishmentAdvertisementsList.clear();
        InformationManager.establishmentAdvertisementsList.addAll(establishmentAdvertisementsList);
    }

    public static int getRandomPos()
    {
        return randomPos;
    }

    /**
     * If the query throws, the error is printed and the empty list created above stays in use.
     */
    public static List<EstablishmentAdvertisements> loadAndOrganizeAds(Context context)
    {
        DatabaseAccess dba = PelvifenStatics.databaseAccess;
        List<EstablishmentAdvertisements> establishmentAdvertisementsList = new ArrayList<>();
        try
        {
            establishmentAdvertisementsList = dba.getEstablishmentAdvertisements();
        } catch (SQLException e)
        {
            e.printStackTrace();
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        if (establishmentAdvertisementsList != null)
        {
            // Each removal is followed by iterator-- so the entry that moves into the freed slot
            // is checked next.
            for (int iterator = 0; iterator < establishmentAdvertisementsList.size(); iterator++)
            {
                if (!establishmentAdvertisementsList.get(iterator).isAvailable())
                {
                    establishmentAdvertisementsList.remove(iterator);
                    iterator--;
                } else
                {
                    try
                    {
                        // The advertisement is refreshed from its DAO before its availability and
                        // links are read.
                        dba.getDatabaseHelper().getAdvertisementDao().refresh(establishmentAdvertisementsList.get(iterator).getAdvertisement());
                        Advertisements advertisements = establishmentAdvertisementsList.get(iterator).getAdvertisement();
                        if (!advertisements.isAvailable())
                        {
                            establishmentAdvertisementsList.remove(iterator);
                            iterator--;
                        } else
                        {
                            try
                            {
                                // These checks apply only when the advertisement links to a menu
                                // meal whose menu has menu-type entries; otherwise the entry is
                                // kept. If any check throws, the exception is printed and the
                                // entry is kept as well.
                                List<MenuMealAdvertisements> menuMealAdvertisements = advertisements.getMenuMealAdvertisements();
                                if (ListHelper.INSTANCE.verify(menuMealAdvertisements))
                                {
                                    MenuMeals menuMeals = menuMealAdvertisements.get(0).getMenuMeal();
                                    if (ListHelper.INSTANCE.verify(menuMeals.getMenu().getEstablishmentMenuTypeMenu()))
                                    {
                                        EstablishmentMenuTypeMenus establishmentMenuTypeMenus = menuMeals.getMenu().getEstablishmentMenuTypeMenu().get(0);
                                        // Only the first menu-meal link and the first menu-type
                                        // entry are checked; if either the meal or that entry is
                                        // unavailable, the advertisement is removed.
                                        if (menuMeals.isAvailable() && establishmentMenuTypeMenus.isAvailable())
                                        {
                                            if (menuMeals.getCombo() == null)
                                            {
                                                //Não é combo, vamos verificar se há pelo menos um preço
                                                List<MenuMealPrices> menuMealPricesList = menuMeals.getAvailableOrderedMenuMealPrices();
                                                if (!ListHelper.INSTANCE.verify(menuMealPricesList))
                                                {
                                                    establishmentAdvertisementsList.remove(iterator);
                                                    iterator--;
                                                }
                                            } else
                                            {
                                                //É combo
                                                Combos combos = menuMeals.getCombo();
                                                // The combo search starts with remove as "found
                                                // none", sets it to true when it finds an available
                                                // price, and inverts it at the end. For example, one
                                                // combo list with prices [unavailable, available]
                                                // ends the loop with true, which becomes false, so
                                                // the entry is kept. An available combo with no
                                                // available priced item, or an unavailable combo,
                                                // leaves remove true.
                                                boolean remove = true;
                                                if (combos != null && combos.getAvailable())
                                                {
                                                    List<ComboLists> comboLists = combos.getComboLists();
                                                    if (ListHelper.INSTANCE.verify(comboLists))
                                                    {
                                                        remove = false;
                                                        for (int iterator1 = 0; !remove && iterator1 < comboLists.size(); iterator1++)
                                                        {
                                                            List<ComboListMenuMealPrices> comboListMenuMealPrices = comboLists.get(iterator1).getComboListMenuMealPrices();
                                                            if (ListHelper.INSTANCE.verify(comboListMenuMealPrices))
                                                            {
                                                                for (int iterator2 = 0; !remove && iterator2 < comboListMenuMealPrices.size(); iterator2++)
                                                                {
                                                                    ComboListMenuMealPrices comboListMenuMealPrice = comboListMenuMealPrices.get(iterator2);
                                                                    if (comboListMenuMealPrice != null && comboListMenuMealPrice.getAvailable())
                                                                        remove = true;
                                                                }
                                                            }
                                                        }
                                                        remove = !remove;
                                                    }
                                                }
                                                if (remove)
                                                {
                                                    establishmentAdvertisementsList.remove(iterator);
                                                    iterator--;
                                                }
                                            }
                                        } else
                                        {
                                            establishmentAdvertisementsList.remove(iterator);
                                            iterator--;
                                        }
                                    }
                                }
                            } catch (Exception exception)
                            {
                                exception.printStackTrace();
                            }
                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }

        // nextInt draws from 0 to size minus one, so with 3 entries randomPos becomes 0, 1 or 2.
        if (establishmentAdvertisementsList.size() > 1)
            randomPos = new Random().nextInt(establishmentAdvertisementsList.size());

        // A single advertisement is returned as it is: it is not sorted and not duplicated for
        // looping.
        if (establishmentAdvertisementsList.size() == 1)
            return establishmentAdvertisementsList;

        List<EstablishmentAdvertisements> highlight = new ArrayList<>();
        List<EstablishmentAdvertisements> withoutHighlightAds = new ArrayList<>();

        for (int iterator = 0; iterator < establishmentAdvertisementsList.size(); iterator++)
        {
            try
            {

                dba.getDatabaseHelper().getAdvertisementDao().refresh(establishmentAdvertisementsList.get(iterator).getAdvertisement());

                // User advertisements with highlight explicitly false are dropped; user
                // advertisements with highlight null or true go to highlight; every other type
                // goes to withoutHighlightAds whatever its highlight value.
                if (establishmentAdvertisementsList.get(iterator).getHighlight() != null && !establishmentAdvertisementsList.get(iterator).getHighlight() && establishmentAdvertisementsList.get(iterator).getAdvertisement().getType().equalsIgnoreCase("user"))
                {

                    establishmentAdvertisementsList.remove(iterator);
                    iterator--;

                } else if (establishmentAdvertisementsList.get(iterator).getAdvertisement().getType().equalsIgnoreCase("user"))
                {


                    // contains skips an entry that is already in the list, for example one placed
                    // earlier as another entry's parent.
                    if ((establishmentAdvertisementsList.get(iterator).getHighlight() == null || establishmentAdvertisementsList.get(iterator).getHighlight()) && !highlight.contains(establishmentAdvertisementsList.get(iterator)))
                    {

                        highlight.add(establishmentAdvertisementsList.get(iterator));

                        // For a child entry, any copy of its parent already in the list is
                        // removed, and the parent is inserted at the child's index so that it
                        // comes right before the child.
                        if (establishmentAdvertisementsList.get(iterator).getParentId() != null)
                        {
                            for (int i = 0; i < establishmentAdvertisementsList.size(); i++)
                            {
                                if (establishmentAdvertisementsList.get(i).getId().equals(establishmentAdvertisementsList.get(iterator).getParentId()))
                                {
                                    for (int j = 0; j < highlight.size(); j++)
                                    {
                                        if (highlight.get(j).getId().equals(establishmentAdvertisementsList.get(iterator).getParentId()))
                                        {
                                            highlight.remove(j);
                                        }
                                    }
                                    highlight.add(highlight.indexOf(establishmentAdvertisementsList.get(iterator)), establishmentAdvertisementsList.get(i));
                                }
                            }
                        }
                    }

                } else
                {


                    // Same parent-before-child placement as for highlighted entries, applied to
                    // the non-highlighted list.
                    if (!withoutHighlightAds.contains(establishmentAdvertisementsList.get(iterator)))
                    {

                        withoutHighlightAds.add(establishmentAdvertisementsList.get(iterator));

                        if (establishmentAdvertisementsList.get(iterator).getParentId() != null)
                        {
                            for (int i = 0; i < establishmentAdvertisementsList.size(); i++)
                            {
                                if (establishmentAdvertisementsList.get(i).getId().equals(establishmentAdvertisementsList.get(iterator).getParentId()))
                                {
                                    for (int j = 0; j < withoutHighlightAds.size(); j++)
                                    {
                                        if (withoutHighlightAds.get(j).getId().equals(establishmentAdvertisementsList.get(iterator).getParentId()))
                                        {
                                            withoutHighlightAds.remove(j);
                                        }
                                    }
                                    withoutHighlightAds.add(withoutHighlightAds.indexOf(establishmentAdvertisementsList.get(iterator)), establishmentAdvertisementsList.get(i));
                                }
                            }
                        }
                    }
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        // The same list object is refilled and returned, in the order built below.
        establishmentAdvertisementsList.clear();

        if (highlight.size() == 0)
        {
            for (int iterator = 0; iterator < withoutHighlightAds.size(); iterator++)
            {
                // The index expression equals iterator modulo the list size; here iterator is
                // always below the size, so the entries are copied in order.
                establishmentAdvertisementsList.add(withoutHighlightAds.get(iterator - (iterator / withoutHighlightAds.size()) * withoutHighlightAds.size()));
            }
        } else if (withoutHighlightAds.size() == 0)
        {
            for (int iterator = 0; iterator < highlight.size(); iterator++)
            {
                establishmentAdvertisementsList.add(highlight.get(iterator - (iterator / highlight.size()) * highlight.size()));
            }
        } else if (highlight.size() >= withoutHighlightAds.size())
        {
            for (int iterator = 0; iterator < highlight.size(); iterator++)
            {
                establishmentAdvertisementsList.add(highlight.get(iterator - (iterator / highlight.size()) * highlight.size()));
                establishmentAdvertisementsList.add(withoutHighlightAds.get(iterator - (iterator / withoutHighlightAds.size()) * withoutHighlightAds.size()));
            }
        } else
        {
            for (int iterator = 0; iterator < withoutHighlightAds.size(); iterator++)
            {
                establishmentAdvertisementsList.add(withoutHighlightAds.get(iterator - (iterator / withoutHighlightAds.size()) * withoutHighlightAds.size()));
                establishmentAdvertisementsList.add(highlight.get(iterator - (iterator / highlight.size()) * highlight.size()));
            }
        }

        // Continuing the example, the finished list ends H0,W0,H1,W1,H2,W0,H0.
        duplicateFirstItemToDoLoop(establishmentAdvertisementsList);

        return establishmentAdvertisementsList;
    }

    /**
     * Appends the entry at index 0 as a last element when there are at least two entries, so a
     * carousel reaching the end shows the first banner again; an empty or single-entry list is
     * left unchanged.
     */
    private static void duplicateFirstItemToDoLoop(List<EstablishmentAdvertisements> establishmentAdvertisements)
    {
        //Adiciona o banner para que seja feito um loop (logo no primeiro banner)
        if (establishmentAdvertisements.size() > 1)
            establishmentAdvertisements.add(establishmentAdvertisements.get(0));
    }
}
