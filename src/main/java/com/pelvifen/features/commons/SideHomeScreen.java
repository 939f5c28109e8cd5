/*
 * Builds a vertical side menu of home items and decides which entries appear from database
 * settings and from whether menus, meals and prices are available. The constructor calls create(),
 * which first runs verifyMenu() to set the beer, wine and normal-menu flags and only then builds
 * items, so the item builders depend on that order. Items are added either in a fixed default
 * sequence or in the sequence given by the "main_menu_order" setting. Each item's tap goes to a
 * SideMenuHomeListener set later, which opens the matching Screen with a MenuActivity option or
 * opens a dialog; this class does no navigation itself.
 */
package com.pelvifen.features.commons;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.core.commons.ListHelper;
import com.pelvifen.core.configs.Configs;
import com.pelvifen.core.controls.Language;
import com.pelvifen.core.custom.labels.CustomLabels;
import com.pelvifen.core.entities.UserMode;
import com.pelvifen.core.rotations.RotationsControl;
import com.pelvifen.core.rotations.RotationsHelper;
import com.pelvifen.lanlelor.domain.Descriptions;
import com.pelvifen.lanlelor.domain.EstablishmentMenuTypeMenus;
import com.pelvifen.lanlelor.domain.EstablishmentMenuTypes;
import com.pelvifen.lanlelor.domain.MenuMealPrices;
import com.pelvifen.lanlelor.domain.MenuMeals;
import com.pelvifen.lanlelor.domain.Menus;
import com.pelvifen.lanlelor.domain.RotationMenus;
import com.pelvifen.lanlelor.domain.Rotations;
import com.pelvifen.lanlelor.domain.Settings;
import com.pelvifen.lanlelor.domain.Survey;
import com.pelvifen.features.menu.MenuActivity;
import com.pelvifen.features.orders.OrderStorage;
import com.j256.ormlite.misc.TransactionManager;

import java.util.List;
import java.util.concurrent.Callable;

public class SideHomeScreen extends LinearLayout
{
    /**
     * Passed to each ItemMainMenu and to the UserMode and toast calls; it is separate from the
     * Context given to the LinearLayout super constructor.
     */
    private final Activity activity;
    /**
     * Codes 1 to 8 read from the "main_menu_order" setting and matched in createItemMainMenu; for
     * example the value "2-1-8" adds the normal menu, then rotation, then bill.
     */
    private final int ROTATION = 1;
    private final int NORMAL = 2;
    private final int BEER = 3;
    private final int WINE = 4;
    private final int FEEDBACK = 5;
    private final int MURAL = 6;
    private final int ABOUT = 7;
    private final int BILL = 8;
    /**
     * Source of every setting, label and menu lookup; all of them run on the calling thread while
     * the view is being built.
     */
    private final DatabaseAccess dba;
    /**
     * Read when an item is tapped, not when it is built, so a listener set after the constructor
     * still gets taps; while it is null, taps do nothing.
     */
    private SideMenuHomeListener sideMenuHomeListener;
    /**
     * Handed unchanged to every ItemMainMenu this class creates.
     */
    private final Handler handler;

    /**
     * Destinations reported to the listener; the items built here send MENU, FEEDBACK, MURAL,
     * ABOUT and BILL.
     */
    public enum Screen
    {
        MAIN, MENU, FEEDBACK, MURAL, ABOUT, BILL
    }

    /**
     * Implemented by the host to carry out navigation when an item is tapped.
     */
    public interface SideMenuHomeListener
    {
        /**
         * option holds a MenuActivity menu constant for Screen.MENU and 0 for every other screen
         * sent from here.
         */
        public void requestOpenActivity(Screen screen, int option);

        /**
         * Called only by the bill item, and only when the invoice menu type is 2.
         */
        public void requestOpenDialog();
    }

    /**
     * All items are built synchronously in the constructor, so the database must be ready before
     * this view is created.
     */
    public SideHomeScreen(Context context, DatabaseAccess dba,
                          Activity activity, final Handler handler)
    {
        super(context);
        this.dba = dba;
        this.activity = activity;
        this.handler = handler;
        this.setOrientation(VERTICAL);
        // Fills the parent in both directions so the items stack down the whole side panel.
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // An exception that escapes create(), such as the RuntimeException from getFeedbackMenu
        // during the default order, is only printed here. Items added before it stay, later items
        // are never added, and the view is still returned.
        try
        {
            create();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Splits the main_menu_order value; "1--2" yields an empty token that fails parsing and is
     * skipped, and a value of just "-" splits to an empty array.
     */
    private static final String MAIN_MENU_ORDER_SEPARATOR = "-";
    /**
     * Set by verifyMenu with the wine and beer types removed, so what remains is the set checked
     * for a normal menu.
     */
    List<EstablishmentMenuTypes> establishmentMenuTypesList = null;
    /**
     * The three flags are reset and recomputed by verifyMenu and read by getBeerMenu, getWineMenu
     * and getNormalMenu.
     */
    private Boolean hasEmtBeers = false;
    private Boolean hasEmtWines = false;
    private Boolean hasNormalMenu = false;
    /**
     * Holds the result of the most recent verifyRotations query and is overwritten on each
     * successful call.
     */
    private List<Rotations> rotationsList = null;

    private void create()
    {
        // Must run before any builder, because the beer, wine and normal items read the flags it
        // sets.
        verifyMenu();
        Settings mainMenuOrder = null;
        try
        {
            // A failed lookup is only printed and leaves mainMenuOrder null, which falls back to
            // the default order.
            mainMenuOrder = dba.getSettingsByType("main_menu_order");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // A setting that exists but is disabled is treated the same as a missing one.
        if (mainMenuOrder != null &&
                mainMenuOrder.isEnabled())
        {
            definedOrder(mainMenuOrder);
        }
        else
        {
            defaultOrder();
        }
    }

    /**
     * Builds every item first and adds them only afterwards, so an exception from any builder
     * (getFeedbackMenu rethrows database errors) leaves the layout with no items.
     */
    private void defaultOrder()
    {
        final boolean IS_HOME_ACTIVATED = Configs.isHomeActivated();
        // With the tablet lock on and home not activated the side menu stays empty, although
        // verifyMenu has already run.
        if(Configs.isTabletLockEnabled() &&
                !IS_HOME_ACTIVATED)
        {
            return;
        }
        ItemMainMenu rotationMenu = getRotationMenu();
        ItemMainMenu normalMenu = getNormalMenu();
        ItemMainMenu beerMenu = getBeerMenu();
        ItemMainMenu wineMenu = getWineMenu();
        ItemMainMenu feedbackMenu = getFeedbackMenu();
        ItemMainMenu muralMenu = getMuralMenu();
        ItemMainMenu aboutMenu = getAboutMenu();
        ItemMainMenu billMenu = getBillMenu();
        if (rotationMenu != null)
        {
            addView(rotationMenu);
        }
        if (normalMenu != null)
        {
            addView(normalMenu);
        }
        if (beerMenu != null)
        {
            addView(beerMenu);
        }
        if (wineMenu != null)
        {
            addView(wineMenu);
        }
        if (feedbackMenu != null)
        {
            addView(feedbackMenu);
        }
        // Added without a null check because getMuralMenu always returns an item.
        addView(muralMenu);
        if (aboutMenu != null)
        {
            addView(aboutMenu);
        }
        if (billMenu != null)
        {
            addView(billMenu);
        }
    }

    /**
     * Returns null unless rotations are enabled and verifyRotations finds an orderable meal. The
     * label is the custom text if there is one, otherwise the configured rotation description in
     * the current language, otherwise the rotation string resource.
     */
    private ItemMainMenu getRotationMenu()
    {
        ItemMainMenu rotationMenu = null;
        // verifyRotations queries the database every time it is called, and getNormalMenu calls it
        // again when it picks its label.
        if (RotationsHelper.isRotationsEnabled(dba) &&
                verifyRotations())
        {
            String rotationName = CustomLabels.getTextMenu("text_menu_rotation", dba);
            // Icon priority is the custom icon URL setting first, then the configured rotation
            // icon URL (checked only when a description is set), then the built-in rotation icon.
            String rotationMenuIconUrl = getUrlIconMenu("url_icon_menu_rotation");
            // An empty description counts as absent, so the name falls back to the custom label or
            // the rotation resource string.
            if (Configs.getRotationsDescription(dba) != null &&
                    Configs.getRotationsDescription(dba).length() > 0)
            {
                // A custom label always wins; only without one is the multi-language description
                // split by getRotationDescriptionInLocalLanguage.
                final String NAME = rotationName == null ? getRotationDescriptionInLocalLanguage(Configs.getRotationsDescription(dba)) : rotationName;
                if (rotationMenuIconUrl != null)
                {
                    rotationMenu = new ItemMainMenu(getActivity(), dba, rotationMenuIconUrl, NAME, handler);
                }
                else if (Configs.getIconRotationsUrl(dba) != null)
                {
                    rotationMenu = new ItemMainMenu(getActivity(), dba, Configs.getIconRotationsUrl(dba), NAME, handler);
                }
                else
                {
                    rotationMenu = new ItemMainMenu(getActivity(), dba, Configs.getIconRotations(dba), NAME, handler);
                }
            }
            else
            {
                final String NAME = rotationName == null ? getResources().getString(R.string.rotation) : rotationName;
                if (rotationMenuIconUrl != null)
                {
                    rotationMenu = new ItemMainMenu(getActivity(), dba, rotationMenuIconUrl, NAME, handler);
                }
                else
                {
                    rotationMenu = new ItemMainMenu(getActivity(), dba, Configs.getIconRotations(dba), NAME, handler);
                }
            }
            // Tapping asks the listener for the menu screen in rotation mode.
            rotationMenu.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (sideMenuHomeListener != null)
                    {
                        sideMenuHomeListener.requestOpenActivity(Screen.MENU, MenuActivity.MENU_ROTATION);
                    }
                }
            });
        }
        return rotationMenu;
    }

    /**
     * Shown only when verifyMenu found an orderable meal in a menu type other than Wines and
     * Beers.
     */
    private ItemMainMenu getNormalMenu()
    {
        ItemMainMenu normalMenu = null;
        if (hasNormalMenu)
        {
            String normalMenuName = CustomLabels.getTextMenu("text_menu_normal", dba);
            String normalMenuIconUrl = getUrlIconMenu("url_icon_menu_normal");
            // With no custom label, the name depends on whether a rotation item is also offered:
            // R.string.alacarte when rotations are enabled and verified, otherwise the generic
            // menu title.
            final String NAME = normalMenuName == null ? ((RotationsHelper.isRotationsEnabled(dba) &&
                    verifyRotations()) ?
                    getResources().getString(R.string.alacarte) :
                    getResources().getString(R.string.title_activity_menu)) : normalMenuName;
            if (normalMenuIconUrl != null)
            {
                normalMenu = new ItemMainMenu(activity, dba, normalMenuIconUrl, NAME, handler);
            }
            else
            {
                // Without a custom URL the icon comes from the configured menu icon.
                normalMenu = new ItemMainMenu(activity, dba, Configs.getIconMenu(dba), NAME, handler);
            }
            normalMenu.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (sideMenuHomeListener != null)
                    {
                        sideMenuHomeListener.requestOpenActivity(Screen.MENU, MenuActivity.MENU_NORMAL);
                    }
                }
            });
        }
        return normalMenu;
    }

    /**
     * Needs both the special beer list option and an orderable meal under the Beers menu type, as
     * found by verifyMenu.
     */
    private ItemMainMenu getBeerMenu()
    {
        ItemMainMenu beerMenu = null;
        if (Configs.isHasSpecialBeerList(dba) &&
                hasEmtBeers)
        {
            String beerMenuName = CustomLabels.getTextMenu("text_menu_beer", dba);
            String beerMenuIconUrl = getUrlIconMenu("url_icon_menu_beer");
            final String NAME = beerMenuName == null ? getResources().getString(R.string.title_activity_beers) : beerMenuName;
            if (beerMenuIconUrl != null)
            {
                beerMenu = new ItemMainMenu(getActivity(), dba, beerMenuIconUrl, NAME, handler);
            }
            else
            {
                beerMenu = new ItemMainMenu(getActivity(), dba, Configs.getIconBeers(dba), NAME, handler);
            }
            beerMenu.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (sideMenuHomeListener != null)
                    {
                        sideMenuHomeListener.requestOpenActivity(Screen.MENU, MenuActivity.MENU_SPECIAL_BEER);
                    }
                }
            });
        }
        return beerMenu;
    }

    /**
     * Follows the same rules as getBeerMenu, with the wine option, the Wines flag, the wine label
     * key and the wine icon.
     */
    private ItemMainMenu getWineMenu()
    {
        ItemMainMenu wineMenu = null;
        if(Configs.isHasSpecialWineList(dba) &&
                hasEmtWines)
        {
            String wineMenuName = CustomLabels.getTextMenu("text_menu_wine", dba);
            String wineMenuIconUrl = getUrlIconMenu("url_icon_menu_wine");
            final String NAME = wineMenuName == null ? getResources().getString(R.string.title_activity_wines) : wineMenuName;
            if (wineMenuIconUrl != null)
            {
                wineMenu = new ItemMainMenu(getActivity(), dba, wineMenuIconUrl, NAME, handler);
            }
            else
            {
                wineMenu = new ItemMainMenu(getActivity(), dba, Configs.getIconWines(dba), NAME, handler);
            }
            wineMenu.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (sideMenuHomeListener != null)
                    {
                        sideMenuHomeListener.requestOpenActivity(Screen.MENU, MenuActivity.MENU_SPECIAL_WINE);
                    }
                }
            });
        }
        return wineMenu;
    }

    /**
     * Unlike the other builders, database errors here are rethrown as RuntimeException instead of
     * printed, so they reach the caller.
     */
    private ItemMainMenu getFeedbackMenu()
    {
        ItemMainMenu feedbackMenu = null;
        Settings feedbackVersion = null;
        try
        {
            feedbackVersion = dba.getSettingsByType("feedback_version");
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
        List<Survey> surveyList = null;
        try
        {
            surveyList = dba.getSurvey();
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
        // The item is hidden when the feedback_version value contains "1.0" or when the survey
        // list exists but is empty; a null survey list does not hide it. For example version "2.0"
        // with three surveys shows the item.
        if (!((feedbackVersion != null &&
                feedbackVersion.getValue().contains("1.0")) ||
                (surveyList != null &&
                        surveyList.isEmpty())))
        {
            String feedbackMenuName = CustomLabels.getTextMenu("text_menu_feedback", dba);
            String feedbackMenuIconUrl = getUrlIconMenu("url_icon_menu_feedback");
            final String NAME = feedbackMenuName == null ? getResources().getString(R.string.title_activity_feedback) : feedbackMenuName;
            if (feedbackMenuIconUrl != null)
            {
                feedbackMenu = new ItemMainMenu(activity, dba, feedbackMenuIconUrl, NAME, handler);
            }
            else
            {
                feedbackMenu = new ItemMainMenu(activity, dba, Configs.getIconFeedback(dba), NAME, handler);
            }
            feedbackMenu.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (sideMenuHomeListener != null)
                    {
                        // Feedback, mural and about all pass option 0, since only menu screens use
                        // the option.
                        sideMenuHomeListener.requestOpenActivity(Screen.FEEDBACK, 0);
                    }
                }
            });
        }
        return feedbackMenu;
    }

    /**
     * Has no condition, so it always returns an item; without a custom URL it uses the schedule
     * icon.
     */
    private ItemMainMenu getMuralMenu()
    {
        ItemMainMenu muralMenu = null;
        String muralMenuName = CustomLabels.getTextMenu("text_menu_mural", dba);
        String muralMenuIconUrl = getUrlIconMenu("url_icon_menu_mural");
        final String NAME = muralMenuName == null ? getResources().getString(R.string.mural) : muralMenuName;
        if (muralMenuIconUrl != null)
        {
            muralMenu = new ItemMainMenu(activity, dba, muralMenuIconUrl, NAME, handler);
        }
        else
        {
            muralMenu = new ItemMainMenu(activity, dba, Configs.getIconSchedule(dba), NAME, handler);
        }
        muralMenu.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (sideMenuHomeListener != null)
                {
                    sideMenuHomeListener.requestOpenActivity(Screen.MURAL, 0);
                }
            }
        });
        return muralMenu;
    }

    /**
     * Shown only when at least one description row exists; a failed query is printed and hides the
     * item.
     */
    private ItemMainMenu getAboutMenu()
    {
        ItemMainMenu aboutMenu = null;
        List<Descriptions> descriptions = null;
        try
        {
            descriptions = dba.getDescriptions();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if (descriptions != null &&
                descriptions.size() > 0)
        {
            String aboutMenuName = CustomLabels.getTextMenu("text_menu_about", dba);
            String aboutMenuIconUrl = getUrlIconMenu("url_icon_menu_about");
            final String NAME = aboutMenuName == null ? getResources().getString(R.string.title_activity_about) : aboutMenuName;
            if (aboutMenuIconUrl != null)
            {
                aboutMenu = new ItemMainMenu(activity, dba, aboutMenuIconUrl, NAME, handler);
            }
            else
            {
                aboutMenu = new ItemMainMenu(activity, dba, Configs.getIconAbout(dba), NAME, handler);
            }
            aboutMenu.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (sideMenuHomeListener != null)
                    {
                        sideMenuHomeListener.requestOpenActivity(Screen.ABOUT, 0);
                    }
                }
            });
        }
        return aboutMenu;
    }

    public void setSideMenuHomeListener(SideMenuHomeListener sideMenuHomeListener)
    {
        this.sideMenuHomeListener = sideMenuHomeListener;
    }

    /**
     * For beers, wines and the remaining types in turn, sets the flag when some available
     * type-menu has an available meal that is either a combo or has available ordered prices. Each
     * search stops at its first match.
     */
    private void verifyMenu()
    {
        //verify all
        hasEmtBeers = false;
        hasEmtWines = false;
        hasNormalMenu = false;
        EstablishmentMenuTypes emtBeers = null;
        EstablishmentMenuTypes emtWines = null;
        try
        {
            // Replaces the field, so each call rebuilds the remaining-types list from the
            // database.
            this.establishmentMenuTypesList = dba.getEstablishmentMenuTypes();
            for (int i = 0; i < this.establishmentMenuTypesList.size(); i++)
            {
                EstablishmentMenuTypes emt = this.establishmentMenuTypesList.get(i);
                // When more than one type has the same name, the last one found is kept.
                if (emt.getMenuType().getType().equals("Wines"))
                {
                    emtWines = emt;
                    establishmentMenuTypesList.remove(i);
                    // Stepping back stops the element that shifts into index i from being skipped;
                    // for [Food, Wines, Beers], removing Wines at 1 moves Beers to 1, i drops to 0
                    // and the loop returns to 1.
                    i--;
                }
                else if (emt.getMenuType().getType().equals("Beers"))
                {
                    emtBeers = emt;
                    establishmentMenuTypesList.remove(i);
                    i--;
                }
            }
        }
        catch (Exception e)
        {
            // A failure here keeps whatever wine and beer types were found so far and may leave
            // the list partly filtered or null; the checks below then skip what is missing.
            e.printStackTrace();
        }
        if (emtBeers != null)
        {
            // Only the first matching available type-menu is needed; the outer condition ends the
            // scan once the flag is true.
            List<EstablishmentMenuTypeMenus> emtms = emtBeers.getEstablishmentMenuTypeMenus();
            for (int i = 0; i < emtms.size() &&
                    !hasEmtBeers; i++)
            {
                EstablishmentMenuTypeMenus emtm = emtms.get(i);
                if (emtm.isAvailable())
                {
                    List<MenuMeals> menuMeals = null;
                    try
                    {
                        menuMeals = dba.getMenuMeals(emtm.getMenu().getId());
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    // A failed meal query leaves menuMeals null, so that type-menu is skipped and
                    // the scan goes on to the next one.
                    if (ListHelper.INSTANCE.verify(menuMeals))
                    {
                        for (int j = 0; j < menuMeals.size() &&
                                !hasEmtBeers; j++)
                        {
                            if (menuMeals.get(j).isAvailable())
                            {
                                // A combo meal counts as orderable without checking its prices.
                                if (menuMeals.get(j).getCombo() == null)
                                {
                                    // A non-combo meal counts only when its list of available
                                    // ordered prices passes ListHelper's check.
                                    List<MenuMealPrices> mmps = menuMeals.get(j).getAvailableOrderedMenuMealPrices();
                                    if (ListHelper.INSTANCE.verify(mmps))
                                    {
                                        hasEmtBeers = true;
                                    }
                                }
                                else
                                {
                                    hasEmtBeers = true;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Same search as for beers, applied to the stored Wines type.
        if (emtWines != null)
        {
            List<EstablishmentMenuTypeMenus> emtms = emtWines.getEstablishmentMenuTypeMenus();
            for (int i = 0; i < emtms.size() &&
                    !hasEmtWines; i++)
            {
                EstablishmentMenuTypeMenus emtm = emtms.get(i);
                if (emtm.isAvailable())
                {
                    List<MenuMeals> menuMeals = null;
                    try
                    {
                        menuMeals = dba.getMenuMeals(emtm.getMenu().getId());
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    if (ListHelper.INSTANCE.verify(menuMeals))
                    {
                        for (int j = 0; j < menuMeals.size() &&
                                !hasEmtWines; j++)
                        {
                            if (menuMeals.get(j).isAvailable())
                            {
                                if (menuMeals.get(j).getCombo() == null)
                                {
                                    List<MenuMealPrices> mmps = menuMeals.get(j).getAvailableOrderedMenuMealPrices();
                                    if (ListHelper.INSTANCE.verify(mmps))
                                    {
                                        hasEmtWines = true;
                                    }
                                }
                                else
                                {
                                    hasEmtWines = true;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every non-null entry left after removing wines and beers is searched; one orderable meal
        // in any of them is enough.
        if (ListHelper.INSTANCE.verify(establishmentMenuTypesList))
        {
            for (int i = 0; i < establishmentMenuTypesList.size() &&
                    !hasNormalMenu; i++)
            {
                EstablishmentMenuTypes emt = establishmentMenuTypesList.get(i);
                if (emt != null)
                {
                    List<EstablishmentMenuTypeMenus> emtms = emt.getEstablishmentMenuTypeMenus();
                    for (int j = 0; j < emtms.size() &&
                            !hasNormalMenu; j++)
                    {
                        EstablishmentMenuTypeMenus emtm = emtms.get(j);
                        if (emtm.isAvailable())
                        {
                            List<MenuMeals> menuMeals = null;
                            try
                            {
                                menuMeals = dba.getMenuMeals(emtm.getMenu().getId());
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            if (ListHelper.INSTANCE.verify(menuMeals))
                            {
                                for (int k = 0; k < menuMeals.size() &&
                                        !hasNormalMenu; k++)
                                {
                                    if (menuMeals.get(k).isAvailable())
                                    {
                                        if (menuMeals.get(k).getCombo() == null)
                                        {
                                            List<MenuMealPrices> mmp = menuMeals.get(k).getAvailableOrderedMenuMealPrices();
                                            if (ListHelper.INSTANCE.verify(mmp))
                                            {
                                                hasNormalMenu = true;
                                            }
                                        }
                                        else
                                        {
                                            hasNormalMenu = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shown only when orders are enabled and the invoice menu type is non-zero. Type 2 gives a
     * checkout item that asks the listener for a dialog; any other non-zero type gives a
     * bill-viewing item.
     */
    private ItemMainMenu getBillMenu()
    {
        ItemMainMenu billMenu = null;
        if (Configs.hasOrders(dba) &&
                Configs.getInvoiceMenuType(dba) != 0)
        {
            String billMenuName = CustomLabels.getTextMenu("text_menu_bill", dba);
            String billMenuIconUrl = getUrlIconMenu("url_icon_menu_bill");
            if (Configs.getInvoiceMenuType(dba).equals(2))
            {
                final String NAME = billMenuName == null ? getResources().getString(R.string.checkout) : billMenuName;
                if (billMenuIconUrl != null)
                {
                    billMenu = new ItemMainMenu(getActivity(), dba, billMenuIconUrl, NAME, handler);
                }
                else
                {
                    // The bill has no configured fallback icon; the bundled drawable is used.
                    billMenu = new ItemMainMenu(getActivity(), dba, R.drawable.ic_bill, NAME, handler);
                }
                billMenu.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (sideMenuHomeListener != null)
                        {
                            sideMenuHomeListener.requestOpenDialog();
                        }
                    }
                });
            }
            else
            {
                // Without a custom label this variant uses the visualize_bill string instead of
                // checkout.
                final String NAME = billMenuName == null ? getResources().getString(R.string.visualize_bill) : billMenuName;
                if (billMenuIconUrl != null)
                {
                    billMenu = new ItemMainMenu(getActivity(), dba, billMenuIconUrl, NAME, handler);
                }
                else
                {
                    billMenu = new ItemMainMenu(getActivity(), dba, R.drawable.ic_bill, NAME, handler);
                }
                billMenu.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // In seller mode the bill always opens; otherwise a tab must already be
                        // stored, or a short toast is shown and no screen opens.
                        if (UserMode.isSellerMode(activity))
                        {
                            if (sideMenuHomeListener != null)
                            {
                                sideMenuHomeListener.requestOpenActivity(Screen.BILL, 0);
                            }
                        }
                        else
                        {
                            if (OrderStorage.getTab(dba) != null)
                            {
                                if (sideMenuHomeListener != null)
                                {
                                    sideMenuHomeListener.requestOpenActivity(Screen.BILL, 0);
                                }
                            }
                            else
                            {
                                PelvifenToast.makeToast(getActivity(), "Não há comanda cadastrada, chame o garçom", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        }
        return billMenu;
    }

    /**
     * Returns the setting's value only when the setting exists, is enabled and its value is not
     * blank; a lookup error, a disabled setting or a blank value gives null, so the caller uses
     * its default icon.
     */
    private String getUrlIconMenu(String type)
    {
        Settings setting = null;
        try
        {
            setting = dba.getSettingByType(type);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if (setting != null &&
                setting.isEnabled())
        {
            String iconUrl = setting.getValue();
            if (iconUrl != null &&
                    !iconUrl.trim().isEmpty())
            {
                return iconUrl;
            }
        }
        return null;
    }

    /**
     * Loads either every rotation or only the active one, then returns true as soon as an
     * available rotation has an available menu whose available meal has at least one available
     * price.
     */
    private boolean verifyRotations()
    {
        try
        {
            // The query runs inside an ORMLite transaction on the database's connection source; if
            // it fails, the error is printed and rotationsList keeps its previous value.
            TransactionManager.callInTransaction(dba.getConnectionSource(), new Callable<Void>()
            {
                @Override
                public Void call() throws Exception
                {
                    // With no active rotation id, all rotations are checked; otherwise only the
                    // rotation with that id.
                    if (RotationsControl.getActiveRotationId() == null)
                    {
                        rotationsList = dba.getRotations();
                    }
                    else
                    {
                        rotationsList = dba.getRotation(RotationsControl.getActiveRotationId());
                    }
                    return null;
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if (ListHelper.INSTANCE.verify(rotationsList))
        {
            boolean hasRotation = false;
            for (int i = 0; i < rotationsList.size() &&
                    !hasRotation; i++)
            {
                Rotations rotation = rotationsList.get(i);
                if (rotation.isAvailable())
                {
                    List<RotationMenus> rotationMenuList = rotation.getRotationMenus();
                    if (ListHelper.INSTANCE.verify(rotationMenuList))
                    {
                        for (int j = 0; j < rotationMenuList.size() && !hasRotation; j++)
                        {
                            RotationMenus rotationMenus = rotationMenuList.get(j);
                            if (rotationMenus.isAvailable())
                            {
                                Menus menu = rotationMenus.getMenus();
                                // A missing or unavailable menu skips that rotation menu without
                                // querying meals.
                                if (menu != null &&
                                        menu.isAvailable())
                                {
                                    List<MenuMeals> menuMealsList = null;
                                    try
                                    {
                                        menuMealsList = dba.getMenuMeals(menu.getId());
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                    if (ListHelper.INSTANCE.verify(menuMealsList))
                                    {
                                        for (int k = 0; k < menuMealsList.size() && !hasRotation; k++)
                                        {
                                            MenuMeals menuMeal = menuMealsList.get(k);
                                            if (menuMeal.isAvailable())
                                            {
                                                // Unlike verifyMenu, a combo meal is not accepted on
                                                // its own here; it still needs an available price in
                                                // this list.
                                                List<MenuMealPrices> menuMealPricesList = menuMeal.getAvailableOrderedMenuMealPrices();
                                                // Each price's availability is checked again; this
                                                // inner loop runs to the end even after a match, but
                                                // the outer loops stop.
                                                for (MenuMealPrices menuMealPrice : menuMealPricesList)
                                                {
                                                    if (menuMealPrice.isAvailable())
                                                    {
                                                        hasRotation = true;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return hasRotation;
        }
        return false;
    }

    private Activity getActivity()
    {
        return activity;
    }

    /**
     * Picks one language part from a description split by "||". For "A||B||C", language 1 gives
     * "A"; language 2 finds 1, moves to 3 and ends at the last separator at 4, giving "B";
     * language 3 starts at 6, giving "C". Any other language returns the whole string.
     */
    private String getRotationDescriptionInLocalLanguage(String name)
    {
        try
        {
            final int LOCAL_LANGUAGE = Language.getLang();
            int index = -1;
            switch (LOCAL_LANGUAGE)
            {
                case 1:
                    //retorna o primeiro
                    index = name.indexOf("||");
                    // With no separator, index -1 makes substring throw, and the catch below
                    // returns the whole name.
                    return name.substring(0, index);
                case 2:
                    //retorna o centro
                    index = name.indexOf("||");
                    index = (index != -1 ? index + 2 : index);
                    // With only one separator, as in "A||B", start 3 is past end 1, so substring
                    // throws and the whole name is returned.
                    return name.substring(index, name.lastIndexOf("||"));
                case 3:
                    //retorna o ultimo
                    index = name.lastIndexOf("||");
                    // If there is no separator, index stays -1 and substring(-1) throws, which
                    // also falls back to the whole name.
                    index = (index != -1 ? index + 2 : index);
                    return name.substring(index);
                default:
                    break;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Runs the same lock check as defaultOrder, then adds one item for each code in the setting,
     * from left to right.
     */
    private void definedOrder(Settings mainMenuOrder)
    {
        final boolean IS_HOME_ACTIVATED = Configs.isHomeActivated();
        if(Configs.isTabletLockEnabled() &&
                !IS_HOME_ACTIVATED)
        {
            return;
        }
        if (mainMenuOrder != null)
        {
            String mainMenuOrderValue = mainMenuOrder.getValue();
            if (mainMenuOrderValue != null &&
                    !mainMenuOrderValue.trim().isEmpty())
            {
                String[] orderPosition = mainMenuOrderValue.split(MAIN_MENU_ORDER_SEPARATOR);
                if(orderPosition.length > 0)
                {
                    // Each token is parsed and built inside its own try, so a bad token or a
                    // builder exception (such as getFeedbackMenu's RuntimeException) skips only
                    // that item. A repeated code adds its item again, since each call builds a new
                    // view.
                    for (String so : orderPosition)
                    {
                        try
                        {
                            // Tokens are not trimmed, so " 2" fails parseInt and is skipped.
                            createItemMainMenu(Integer.parseInt(so));
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Codes with no case, such as 0 or 9, add nothing; a builder that returns null also adds
     * nothing.
     */
    private void createItemMainMenu(int number)
    {
        switch (number)
        {
            case ROTATION:
                ItemMainMenu rotationMenu = getRotationMenu();
                if (rotationMenu != null)
                {
                    addView(rotationMenu);
                }
                break;
            case NORMAL:
                ItemMainMenu normalMenu = getNormalMenu();
                if (normalMenu != null)
                {
                    addView(normalMenu);
                }
                break;
            case BEER:
                ItemMainMenu beerMenu = getBeerMenu();
                if (beerMenu != null)
                {
                    addView(beerMenu);
                }
                break;
            case WINE:
                ItemMainMenu wineMenu = getWineMenu();
                if (wineMenu != null)
                {
                    addView(wineMenu);
                }
                break;
            case FEEDBACK:
                ItemMainMenu feedbackMenu = getFeedbackMenu();
                if (feedbackMenu != null)
                {
                    addView(feedbackMenu);
                }
                break;
            case MURAL:
                ItemMainMenu muralMenu = getMuralMenu();
                if (muralMenu != null)
                {
                    addView(muralMenu);
                }
                break;
            case ABOUT:
                ItemMainMenu aboutMenu = getAboutMenu();
                if (aboutMenu != null)
                {
                    addView(aboutMenu);
                }
                break;
            case BILL:
                ItemMainMenu billMenu = getBillMenu();
                if (billMenu != null)
                {
                    addView(billMenu);
                }
                break;
        }
    }
}
