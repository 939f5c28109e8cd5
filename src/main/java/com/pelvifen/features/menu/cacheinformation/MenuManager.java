/*
 * Builds and caches, per menu type code, a CacheObject that holds a flat list of dishes and the
 * menus they belong to. It also holds offsets marking where each menu's dishes start or end in
 * that list, a copy of the menus as categories and, when enabled, a leading most-ordered group.
 * getMenu first clears every cache entry when HourManager's alarm check passes. It then returns
 * the cached object, or builds one with startRotation, newSpecialMenuInitialize or initialize,
 * chosen by the type code, and stores it. The builders share the instance fields menuType, dba,
 * cursor and cursorMenuType, which getMenu sets or the builders reset before use. topMenuMeals and
 * lowAverage are never reset, so they carry over between builds on the same instance.
 */
package com.pelvifen.features.menu.cacheinformation;

import android.content.Context;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics;
import com.pelvifen.core.commons.ListHelper;
import com.pelvifen.core.configs.Configs;
import com.pelvifen.core.controls.Language;
import com.pelvifen.core.hourmanager.HourManager;
import com.pelvifen.core.rotations.RotationsControl;
import com.pelvifen.lanlelor.domain.EstablishmentMenuTypeMenus;
import com.pelvifen.lanlelor.domain.EstablishmentMenuTypes;
import com.pelvifen.lanlelor.domain.Languages;
import com.pelvifen.lanlelor.domain.MenuMealPrices;
import com.pelvifen.lanlelor.domain.MenuMeals;
import com.pelvifen.lanlelor.domain.MenuTranslations;
import com.pelvifen.lanlelor.domain.Menus;
import com.pelvifen.lanlelor.domain.MostOrdered;
import com.pelvifen.lanlelor.domain.RotationMenus;
import com.pelvifen.lanlelor.domain.Rotations;
import com.j256.ormlite.misc.TransactionManager;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

public class MenuManager {
    /**
     * Type codes act both as CacheManager keys and as the builder selector. 4 goes to
     * startRotation, 5 and 6 go to newSpecialMenuInitialize, and every other value goes to
     * initialize. Inside initialize, 2 and 3 filter the menu types down to one kind.
     */
    public static final int MENU_NORMAL = 1;
    public static final int MENU_WINE = 2;
    public static final int MENU_BEER = 3;
    public static final int MENU_ROTATION = 4;
    public static final int MENU_SPECIAL_WINE = 5;
    public static final int MENU_SPECIAL_BEER = 6;

    /**
     * The type from the latest getMenu call, read by the builders to choose their filtering.
     * Because it is instance state, a builder always sees the type most recently requested on this
     * object.
     */
    private int menuType;
    private DatabaseAccess dba;
    /**
     * Running count of dishes appended so far. In initialize and newSpecialMenuInitialize, its
     * value before each append becomes that menu's start offset in sections. In startRotation it
     * continues from the rotation's dish count.
     */
    private int cursor;
    /**
     * Running count of menus appended. initialize copies it into menuTypeSections at the start of
     * each menu type, so each entry is the index in menus where that type's menus begin.
     */
    private int cursorMenuType;
    /**
     * Up to five dishes with the highest nonzero average ratings seen by analyseTopMenuMeals. The
     * list is never cleared here, so it accumulates across every build done by this instance.
     */
    private List<MenuMeals> topMenuMeals = new ArrayList<>();
    /**
     * Lowest rating currently held in topMenuMeals; the 10.0f start value acts as a ceiling that
     * the first rated dish lowers.
     */
    private float lowAverage = 10.0f;

    /**
     * Returns the cached object for menuType, building it only when nothing is cached or the
     * cached object's emt is null. In the latter case the existing object is refilled in place
     * rather than replaced.
     */
    public CacheObject getMenu(Context context, Integer menuType) {
        // Both fields must be set before any builder runs, because the builders read them instead
        // of taking parameters.
        this.menuType = menuType;
        dba = PelvifenStatics.databaseAccess;

        try {
            HourManager hourControl = new HourManager();

            //clear the cache to get new items
            if (hourControl.verifyAlarm(context)) {
                CacheManager.clearCache();
            }
        } catch (Exception e) {
            // A failure in the alarm check is only logged, so the cache is kept and possibly stale
            // entries are served.
            e.printStackTrace();
        }
        // Returns null for a type that has not been cached yet or was dropped by clearCache.
        CacheObject cacheObject = CacheManager.getCache(menuType);

        if (cacheObject == null || cacheObject.emt == null) {
            if (cacheObject == null) {
                cacheObject = new CacheObject();
            }
            if (menuType == MENU_ROTATION) {
                startRotation(cacheObject);
            } else if (menuType == MENU_SPECIAL_BEER || menuType == MENU_SPECIAL_WINE) {
                newSpecialMenuInitialize(cacheObject);
            } else {
                initialize(cacheObject);
            }
            // The object is stored again under the same key even when it was already cached and
            // only refilled.
            CacheManager.addCache(menuType, cacheObject);
        }
        return cacheObject;
    }

    /**
     * Loads either the active rotation or all rotations, keeps just the last one, and lays out its
     * available menus as sections of dishes, optionally preceded by a most-ordered group. When
     * configured, it then appends drink and dessert menu types after the rotation menus. Finally
     * it copies the menus into categories.
     */
    private void startRotation(final CacheObject rotationObject) {
        try {
            // Loading errors are logged and swallowed, so the code below works with whatever
            // rotations holds after the transaction.
            TransactionManager.callInTransaction(dba.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    if (RotationsControl.getActiveRotationId() == null) {
                        rotationObject.rotations = dba.getRotations();
                    } else {
                        rotationObject.rotations = dba.getRotation(RotationsControl.getActiveRotationId());
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the final rotation is kept. For example, a result of [A, B, C] becomes [C], so the
        // loop below handles at most one rotation.
        if (rotationObject.rotations.size() > 1) {
            Rotations lastRotation = rotationObject.rotations.get(rotationObject.rotations.size() - 1);
            rotationObject.rotations.clear();
            rotationObject.rotations.add(lastRotation);
        }
        // When the list fails ListHelper.verify, the method returns before dishes, menus and
        // sections are replaced, leaving their previous values.
        if (!ListHelper.INSTANCE.verify(rotationObject.rotations)) {
            return;
        }

        rotationObject.dishes = new ArrayList<>();
        rotationObject.menus = new ArrayList<>();
        rotationObject.sections = new ArrayList<>();
        // Collects most-ordered meals across every dish of the rotation. The same meal can be
        // added more than once if several MostOrdered rows point to it.
        List<MenuMeals> availableMostOrdered = new ArrayList<>();

        for (Rotations rotation : rotationObject.rotations) {
            if (rotation.getAvailable()) {
                try {
                    // A NullPointerException from the description lookup is logged and the
                    // previous rotationDescription is kept.
                    rotationObject.rotationDescription =
                            rotation.getDescription(Language.getLang());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                List<RotationMenus> rotationMenusList = rotation.getRotationMenus();

                // Orders rotation menus by getOrder, reading each value inside its own
                // transaction. When both values are non-null they are compared numerically, and
                // equal values fall through to compareTo, which yields 0. When either is null, the
                // compareTo call throws a NullPointerException that is caught, so the comparator
                // returns 0 and such entries count as equal to everything.
                Collections.sort(rotationMenusList, new Comparator<RotationMenus>() {
                    @Override
                    public int compare(RotationMenus rt1, RotationMenus rt2) {
                        Integer order1;
                        Integer order2 = null;

                        try {
                            order1 = TransactionManager.callInTransaction(dba.getConnectionSource(),
                                    new Callable<Integer>() {
                                        @Override
                                        public Integer call() throws Exception {
                                            return rt1.getOrder();
                                        }
                                    });
                        } catch (Exception e) {
                            e.printStackTrace();
                            order1 = null;
                        }
                        try {
                            order2 = TransactionManager.callInTransaction(dba.getConnectionSource(),
                                    new Callable<Integer>() {
                                        @Override
                                        public Integer call() throws Exception {
                                            return rt2.getOrder();
                                        }
                                    });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (order1 != null && order2 != null && order1 < order2) {
                                return -1;
                            } else if (order1 != null && order2 != null && order1 > order2) {
                                return 1;
                            } else {
                                return rt1.getOrder().compareTo(rt2.getOrder());
                            }

                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        return 0;
                    }
                });

                // sections starts with offset 0 and each later entry is the running dish total, so
                // the entries are cumulative boundaries. For example, menus with 3 and 2 dishes
                // give [0, 3, 5].
                rotationObject.sections.add(0, 0);

                if (ListHelper.INSTANCE.verify(rotationMenusList)) {

                    for (RotationMenus rotationMenu : rotationMenusList) {
                        if (!rotationMenu.isAvailable()) {
                            continue;
                        }
                        Menus menu = rotationMenu.getMenus();

                        if (menu == null || !menu.isAvailable()) {
                            continue;
                        }
                        try {
                            List<MenuMeals> dishes = new ArrayList<>();

                            // Uses the meals already attached to the menu when ListHelper accepts
                            // them, and otherwise queries them by menu id; a failed query leaves
                            // the empty list.
                            if (ListHelper.INSTANCE.verify(menu.getMenuMeals())) {
                                dishes = menu.getMenuMeals();
                            } else {
                                try {
                                    dishes = dba.getMenuMeals(menu.getId());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            int sectionCount = 0;

                            if (ListHelper.INSTANCE.verify(dishes)) {

                                // Removes dishes that are not combos and have no available ordered
                                // prices. Combos are kept regardless. Decrementing i after a
                                // removal keeps the element that shifted into position i from
                                // being skipped.
                                for (int i = 0; i < dishes.size(); i++) {
                                    if (dishes.get(i).getCombo() == null) {
                                        List<MenuMealPrices> emp = dishes.get(i).getAvailableOrderedMenuMealPrices();
                                        if (!ListHelper.INSTANCE.verify(emp)) {
                                            dishes.remove(i);
                                            i--;
                                        }
                                    }
                                }

                                // Every remaining dish is appended to the flat list and counted.
                                // Its most-ordered entries are looked up by rotation id and meal
                                // id, and only available meals are collected.
                                for (MenuMeals mm : dishes) {
                                    rotationObject.dishes.add(mm);

                                    sectionCount++;

                                    List<MostOrdered> mostOrder = null;
                                    try {
                                        mostOrder = dba.getMostOrderedByMeal(rotation.getId(), mm.getId());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (ListHelper.INSTANCE.verify(mostOrder)) {
                                        for (MostOrdered mo : mostOrder) {
                                            if (mo.getMenuMeal().isAvailable()) {
                                                availableMostOrdered.add(mo.getMenuMeal());
                                            }
                                        }
                                    }
                                }
                                // A menu whose dishes were all filtered out is not added and gets
                                // no boundary, which keeps menus and boundaries aligned.
                                if (sectionCount != 0) {
                                    rotationObject.menus.add(menu);
                                    // sections already holds at least the leading 0 added above,
                                    // so the new entry is the previous total plus this menu's dish
                                    // count.
                                    if (rotationObject.sections.size() == 0) {
                                        rotationObject.sections.add(sectionCount);
                                    } else {
                                        sectionCount = rotationObject.sections.get(rotationObject.sections.size() - 1) + sectionCount;
                                        rotationObject.sections.add(sectionCount);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Every boundary is shifted by the group size, then 0 is prepended and the
                    // group's dishes and a synthetic menu are inserted at the front. For example,
                    // [0, 3, 5] with 2 most-ordered meals becomes [2, 5, 7] and then [0, 2, 5, 7].
                    if (ListHelper.INSTANCE.verify(availableMostOrdered) && Configs.isMostOrderedEnabled(dba)) {
                        for (int i = 0; i < rotationObject.sections.size(); i++) {
                            rotationObject.sections.set(i, rotationObject.sections.get(i) + availableMostOrdered.size());
                        }
                        rotationObject.sections.add(0, 0);
                        rotationObject.dishes.addAll(0, availableMostOrdered);
                        List<MenuTranslations> mpt = new ArrayList<>();
                        // The synthetic menu gets three fixed translations keyed by Languages ids
                        // 1, 2 and 3, and wraps the collected meals as its dishes.
                        mpt.add(0, new MenuTranslations(new Languages(1), "Mais Pedidos", "Os itens mais pedidos da semana!"));
                        mpt.add(1, new MenuTranslations(new Languages(2), "Most Ordered", "This week's most ordered items!"));
                        mpt.add(2, new MenuTranslations(new Languages(3), "M?s Pedidos", "Los itens m?s pedidos de la semana!"));
                        Menus mostOrderedMenu = new Menus(true, mpt, availableMostOrdered);
                        rotationObject.menus.add(0, mostOrderedMenu);
                        rotationObject.hasMostOrdered = true;
                    }
                }
            }
        }

        // When this configuration is on, drink and dessert menu types are appended after the
        // rotation menus. emt is reset first so that a failed lookup below can be detected.
        if (Configs.hasDrinksAndDessertsOnRotations(dba)) {
            rotationObject.emt = null;

            try {
                TransactionManager.callInTransaction(dba.getConnectionSource(), new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        // A fixed id set is passed to getEstablishmentMenuTypes; the query result
                        // decides which menu types come back.
                        List<Integer> list = new ArrayList<>();
                        list.add(3);
                        list.add(4);
                        list.add(5);
                        list.add(6);
                        list.add(9);
                        list.add(8);


                        try {
                            rotationObject.emt = dba.getEstablishmentMenuTypes(list);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return null;
                    }
                });
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // When the lookup failed, categories simply mirror the rotation menus and the method
            // returns early, skipping the final copy.
            if (rotationObject.emt == null) {
                rotationObject.categories = new ArrayList<>(rotationObject.menus);
                return;
            }
            // Menu types with no linked menus are dropped; decrementing x keeps the shifted next
            // element from being skipped.
            for (int x = 0; x < rotationObject.emt.size(); x++) {
                if (rotationObject.emt.get(x).getEstablishmentMenuTypeMenus().size() == 0) {
                    rotationObject.emt.remove(x);
                    x--;
                }
            }

            // The counters continue from the rotation totals, so menus appended below follow on
            // from the rotation's dishes and menus. The single menuTypeSections entry marks the
            // index in menus where the appended types begin.
            cursor = rotationObject.dishes.size();
            cursorMenuType = rotationObject.menus.size();
            rotationObject.mtm = new ArrayList<>();
            rotationObject.menuTypeSections = new ArrayList<>();
            rotationObject.categories = new ArrayList<>();
            rotationObject.menuTypeSections.add(cursorMenuType);

            for (final EstablishmentMenuTypes emtTemp : rotationObject.emt) {
                List<EstablishmentMenuTypeMenus> menuTypeMenus = emtTemp.getEstablishmentMenuTypeMenus();

                // Sorts each type's links by ascending order value, in place on the list returned
                // by getEstablishmentMenuTypeMenus.
                Collections.sort(menuTypeMenus, new Comparator<EstablishmentMenuTypeMenus>() {
                    @Override
                    public int compare(EstablishmentMenuTypeMenus lhs, EstablishmentMenuTypeMenus rhs) {
                        if (lhs.getOrder() < rhs.getOrder()) {
                            return -1;
                        } else if (lhs.getOrder() > rhs.getOrder()) {
                            return 1;
                        }
                        return 0;
                    }

                });
                for (final EstablishmentMenuTypeMenus typeMenu : menuTypeMenus) {
                    if (!typeMenu.isAvailable()) {
                        continue;
                    }
                    try {
                        TransactionManager.callInTransaction(dba.getConnectionSource(), new Callable<Void>() {
                            @Override
                            public Void call() throws Exception {
                                List<MenuMeals> menuMeals = null;
                                try {
                                    // Meals are always queried fresh here. A failed query leaves
                                    // the list null, which the checks below treat as nothing to
                                    // add.
                                    menuMeals = dba.getMenuMeals(typeMenu.getMenu().getId());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (ListHelper.INSTANCE.verify(menuMeals)) {
                                    for (int i = 0; i < menuMeals.size(); i++) {
                                        if (menuMeals.get(i).getCombo() == null) {
                                            List<MenuMealPrices> emp = menuMeals.get(i).getAvailableOrderedMenuMealPrices();
                                            if (!ListHelper.INSTANCE.verify(emp)) {
                                                menuMeals.remove(i);
                                                i--;
                                            }
                                        }
                                    }
                                }
                                // Unlike initialize, this path stores cumulative end boundaries,
                                // matching the rotation part. For example, [0, 3, 5] followed by a
                                // menu of 4 meals becomes [0, 3, 5, 9].
                                if (ListHelper.INSTANCE.verify(menuMeals)) {
                                    rotationObject.menus.add(typeMenu.getMenu());
                                    rotationObject.dishes.addAll(menuMeals);
                                    cursorMenuType++;
                                    if (rotationObject.sections.size() == 0) {
                                        rotationObject.sections.add(menuMeals.size());
                                    } else {
                                        int auxCount = rotationObject.sections.get(rotationObject.sections.size() - 1) + menuMeals.size();
                                        rotationObject.sections.add(auxCount);
                                    }
                                    cursor += menuMeals.size();
                                    rotationObject.mtm.add(typeMenu);
                                }
                                return null;
                            }
                        });
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // categories is rebuilt as a plain copy of menus in their final order, including any
        // most-ordered or appended menus.
        rotationObject.categories = new ArrayList<>();
        for (Menus m : rotationObject.menus) {
            rotationObject.categories.add(m);
        }
    }

    /**
     * Loads all establishment menu types and keeps only those whose getType is "Wines" for
     * MENU_SPECIAL_WINE or "Beers" for MENU_SPECIAL_BEER. It then lays out their available menus
     * with start offsets, feeds each menu's meals to analyseTopMenuMeals and optionally prepends a
     * most-ordered group.
     */
    private void newSpecialMenuInitialize(final CacheObject specialMenuObject) {
        specialMenuObject.emt = null;

        try {
            TransactionManager.callInTransaction(dba.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    try {
                        specialMenuObject.emt = dba.getEstablishmentMenuTypes();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Counters restart at zero because this build begins with an empty dish list.
        cursor = 0;
        cursorMenuType = 0;
        // All lists are replaced before the null check, so a failed load leaves empty lists
        // instead of the previous contents.
        specialMenuObject.menus = new ArrayList<>();
        specialMenuObject.dishes = new ArrayList<>();
        specialMenuObject.mtm = new ArrayList<>();
        specialMenuObject.sections = new ArrayList<>();
        specialMenuObject.menuTypeSections = new ArrayList<>();
        specialMenuObject.categories = new ArrayList<>();
        if (specialMenuObject.emt == null) {
            return;
        }
        // Types are matched on getType; removal with x-- keeps the following element from being
        // skipped.
        if (menuType == MENU_SPECIAL_WINE) {
            for (int x = 0; x < specialMenuObject.emt.size(); x++) {
                if (!specialMenuObject.emt.get(x).getMenuType().getType().equals("Wines")) {
                    specialMenuObject.emt.remove(x);
                    x--;
                }
            }
        } else if (menuType == MENU_SPECIAL_BEER) {
            for (int x = 0; x < specialMenuObject.emt.size(); x++) {
                if (!specialMenuObject.emt.get(x).getMenuType().getType().equals("Beers")) {
                    specialMenuObject.emt.remove(x);
                    x--;
                }
            }
        }
        // Collects the menu type id of every type that survives pruning; this list scopes the
        // most-ordered query below.
        final List<Integer> ids = new ArrayList<>();

        // Types without links are dropped before ids are gathered. A type whose links are all
        // unavailable still contributes its id.
        for (int i = 0; i < specialMenuObject.emt.size(); i++) {
            if (specialMenuObject.emt.get(i).getEstablishmentMenuTypeMenus().size() == 0) {
                specialMenuObject.emt.remove(i);
                i--;
            }
        }
        for (final EstablishmentMenuTypes emtTemp : specialMenuObject.emt) {
            List<EstablishmentMenuTypeMenus> menuTypeMenus = emtTemp.getEstablishmentMenuTypeMenus();

            ids.add(emtTemp.getMenuType().getId());

            Collections.sort(menuTypeMenus, new Comparator<EstablishmentMenuTypeMenus>() {
                @Override
                public int compare(EstablishmentMenuTypeMenus lhs, EstablishmentMenuTypeMenus rhs) {
                    if (lhs.getOrder() < rhs.getOrder()) {
                        return -1;
                    } else if (lhs.getOrder() > rhs.getOrder()) {
                        return 1;
                    }
                    return 0;
                }
            });
            for (final EstablishmentMenuTypeMenus typeMenu : menuTypeMenus) {
                if (!typeMenu.isAvailable()) {
                    continue;
                }
                try {
                    TransactionManager.callInTransaction(dba.getConnectionSource(), new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            List<MenuMeals> menuMeals = null;

                            try {
                                menuMeals = dba.getMenuMeals(typeMenu.getMenu().getId());
                            } catch (SQLException e) {
                                e.printStackTrace();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (ListHelper.INSTANCE.verify(menuMeals)) {

                                for (int i = 0; i < menuMeals.size(); i++) {
                                    if (menuMeals.get(i).getCombo() == null) {
                                        List<MenuMealPrices> emp = menuMeals.get(i).getAvailableOrderedMenuMealPrices();
                                        if (!ListHelper.INSTANCE.verify(emp)) {
                                            menuMeals.remove(i);
                                            i--;
                                        }
                                    }
                                }
                            }

                            if (ListHelper.INSTANCE.verify(menuMeals)) {
                                specialMenuObject.menus.add(typeMenu.getMenu());
                                specialMenuObject.dishes.addAll(menuMeals);
                                analyseTopMenuMeals(menuMeals);
                                cursorMenuType++;
                                // The offset is recorded before cursor advances, so sections[i] is
                                // the index in dishes of the first dish of menus[i]. For example,
                                // menus of 3 and 2 meals give [0, 3] with cursor ending at 5.
                                specialMenuObject.sections.add(cursor);
                                cursor += menuMeals.size();
                                specialMenuObject.mtm.add(typeMenu);
                            }
                            return null;
                        }
                    });
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            TransactionManager.callInTransaction(dba.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    List<MostOrdered> mostOrderedList = new ArrayList<>();
                    List<MenuMeals> availableMostOrdered = new ArrayList<>();

                    try {
                        mostOrderedList = dba.getMostOrdered(ids);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A meal is kept only if it is available and the first establishment link of
                    // its menu is available. An entry whose lookup chain hits a null is logged and
                    // skipped.
                    if (ListHelper.INSTANCE.verify(mostOrderedList)) {
                        for (MostOrdered mo : mostOrderedList) {
                            try {
                                if (mo.getMenuMeal().isAvailable() && mo.getMenuMeal().
                                        getMenu().getEstablishmentMenuTypeMenu().get(0).isAvailable()) {
                                    availableMostOrdered.add(mo.getMenuMeal());
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Every start offset is shifted by the group size and 0 is prepended; for
                    // example, [0, 3] with 2 meals becomes [2, 5] and then [0, 2, 5]. A blank
                    // EstablishmentMenuTypeMenus is inserted at the front of mtm so that menus,
                    // sections and mtm stay aligned index by index.
                    if (ListHelper.INSTANCE.verify(availableMostOrdered) && Configs.isMostOrderedEnabled(dba)) {

                        for (int i = 0; i < specialMenuObject.sections.size(); i++) {
                            specialMenuObject.sections.set(i, specialMenuObject.sections.get(i) + availableMostOrdered.size());
                        }

                        specialMenuObject.sections.add(0, 0);

                        for (int i = 0; i < specialMenuObject.menuTypeSections.size(); i++) {
                            specialMenuObject.menuTypeSections.set(i, specialMenuObject.menuTypeSections.get(i) + 1);
                        }

                        specialMenuObject.dishes.addAll(0, availableMostOrdered);
                        List<MenuTranslations> mpt = new ArrayList<>();
                        mpt.add(0, new MenuTranslations(new Languages(1), "Mais Pedidos",
                                "Os itens mais pedidos da semana!"));
                        mpt.add(1, new MenuTranslations(new Languages(2), "Most Ordered",
                                "This week's most ordered items!"));
                        mpt.add(2, new MenuTranslations(new Languages(3), "M?s Pedidos",
                                "Los itens m?s pedidos de la semana!"));
                        Menus mostOrderedMenu = new Menus(true, mpt, availableMostOrdered);
                        specialMenuObject.menus.add(0, mostOrderedMenu);
                        EstablishmentMenuTypeMenus emtMenu = new EstablishmentMenuTypeMenus();
                        specialMenuObject.mtm.add(0, emtMenu);
                        specialMenuObject.hasMostOrdered = true;
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // categories ends as a copy of menus in final order, with the most-ordered menu first when
        // present.
        for (Menus m : specialMenuObject.menus) {
            specialMenuObject.categories.add(m);
        }
    }

    /**
     * Maintains topMenuMeals as the five highest-rated dishes seen, skipping ratings of exactly
     * 0.0f. Until five are held, every rated dish is added and lowAverage tracks the minimum.
     * After that, a dish must rate strictly above lowAverage to replace an entry. For example,
     * with ratings [4, 3, 5, 4.5, 3.5] and lowAverage 3, a dish rated 4.2 replaces the 3 and
     * lowAverage becomes 3.5. A dish equal to lowAverage is not admitted.
     */
    private void analyseTopMenuMeals(List<MenuMeals> dishes) {
        for (MenuMeals mm : dishes) {
            if (mm.getMeal().getAvarageRating() != 0.0f) {
                if (topMenuMeals.size() < 5) {
                    topMenuMeals.add(mm);
                    if (mm.getMeal().getAvarageRating() < lowAverage) {
                        lowAverage = mm.getMeal().getAvarageRating();
                    }
                } else if (mm.getMeal().getAvarageRating() > lowAverage) {
                    // The first entry whose rating equals lowAverage is replaced by this dish.
                    for (int i = 0; i < topMenuMeals.size(); i++) {
                        if (topMenuMeals.get(i).getMeal().getAvarageRating() == lowAverage) {
                            topMenuMeals.set(i, mm);
                            break;
                        }
                    }
                    // The minimum is recomputed from scratch because the replaced entry may have
                    // been the only one at the old low value.
                    lowAverage = 10.0f;
                    for (MenuMeals m : topMenuMeals) {
                        if (m.getMeal().getAvarageRating() < lowAverage) {
                            lowAverage = m.getMeal().getAvarageRating();
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads all establishment menu types, filters them by menuType, prunes types with no usable
     * menus, and lays out the rest. Each type's start index in menus goes into menuTypeSections,
     * and each menu's first dish index goes into sections. It then optionally prepends a
     * most-ordered group.
     */
    private void initialize(final CacheObject initializeObject) {
        initializeObject.emt = null;

        try {
            TransactionManager.callInTransaction(dba.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    try {
                        initializeObject.emt = dba.getEstablishmentMenuTypes();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Counters restart at zero because this build begins with an empty dish list.
        cursor = 0;
        cursorMenuType = 0;
        // All lists are replaced before the null check, so a failed load leaves empty lists
        // instead of the previous contents.
        initializeObject.menus = new ArrayList<>();
        initializeObject.dishes = new ArrayList<>();
        initializeObject.mtm = new ArrayList<>();
        initializeObject.sections = new ArrayList<>();
        initializeObject.menuTypeSections = new ArrayList<>();
        initializeObject.categories = new ArrayList<>();
        if (initializeObject.emt == null) {
            return;
        }
        // MENU_WINE and MENU_BEER keep only types whose first translation name is "Vinhos" or
        // "Cervejas", respectively. Any other type code reaches the last branch.
        if (menuType == MENU_WINE) {
            for (int x = 0; x < initializeObject.emt.size(); x++) {
                if (!initializeObject.emt.get(x).getMenuType().getTranslations().get(0).getName().equals("Vinhos")) {
                    initializeObject.emt.remove(x);
                    x--;
                }
            }
        } else if (menuType == MENU_BEER) {
            for (int x = 0; x < initializeObject.emt.size(); x++) {
                if (!initializeObject.emt.get(x).getMenuType().getTranslations().get(0).getName().equals("Cervejas")) {
                    initializeObject.emt.remove(x);
                    x--;
                }
            }
        } else if (Configs.isHasSpecialWineList(dba) || Configs.isHasSpecialBeerList(dba)) {
            for (int x = 0; x < initializeObject.emt.size(); x++) {
                if (initializeObject.emt.get(x).getMenuType().getType().equals("Wines")) {
                    initializeObject.emt.remove(x);
                    x--;
                } else if (initializeObject.emt.get(x).getMenuType().getType().equals("Beers")) {
                    initializeObject.emt.remove(x);
                    x--;
                }
            }
        }
        final List<Integer> ids = new ArrayList<>();

        // Drops types with no links, and also types where no available link has any meal rows.
        // This check queries meals outside a transaction and ignores prices, so a type that passes
        // here can still contribute no menus after the price filter below.
        for (int x = 0; x < initializeObject.emt.size(); x++) {
            if (initializeObject.emt.get(x).getEstablishmentMenuTypeMenus().size() == 0) {
                initializeObject.emt.remove(x);
                x--;
            } else {
                int cont = 0;

                for (final EstablishmentMenuTypeMenus typeMenu : initializeObject.emt.get(x).getEstablishmentMenuTypeMenus()) {
                    try {
                        if (typeMenu.isAvailable()) {
                            List<MenuMeals> menuMeals = dba.getMenuMeals(typeMenu.getMenu().getId());

                            if (menuMeals != null && menuMeals.size() > 0) {
                                cont = 1;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (cont == 0) {
                    initializeObject.emt.remove(x);
                    x--;
                }
            }
        }

        for (final EstablishmentMenuTypes emtTemp : initializeObject.emt) {
            List<EstablishmentMenuTypeMenus> menuTypeMenus = emtTemp.getEstablishmentMenuTypeMenus();

            // Records where this type's menus begin in menus. For example, type A adding 2 menus
            // and type B adding 1 gives [0, 2]. A type whose menus are all filtered out produces
            // two equal consecutive entries.
            initializeObject.menuTypeSections.add(cursorMenuType);
            ids.add(emtTemp.getMenuType().getId());

            Collections.sort(menuTypeMenus, new Comparator<EstablishmentMenuTypeMenus>() {
                @Override
                public int compare(EstablishmentMenuTypeMenus lhs, EstablishmentMenuTypeMenus rhs) {
                    if (lhs.getOrder() < rhs.getOrder()) {
                        return -1;
                    } else if (lhs.getOrder() > rhs.getOrder()) {
                        return 1;
                    }
                    return 0;
                }

            });
            for (final EstablishmentMenuTypeMenus typeMenu : menuTypeMenus) {
                if (!typeMenu.isAvailable()) {
                    continue;
                }
                try {
                    TransactionManager.callInTransaction(dba.getConnectionSource(), new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            List<MenuMeals> menuMeals = null;

                            try {
                                menuMeals = dba.getMenuMeals(typeMenu.getMenu().getId());
                            } catch (SQLException e) {
                                e.printStackTrace();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Drops non-combo meals with no available ordered prices; decrementing
                            // i after a removal keeps the shifted element from being skipped.
                            if (ListHelper.INSTANCE.verify(menuMeals)) {

                                for (int i = 0; i < menuMeals.size(); i++) {
                                    if (menuMeals.get(i).getCombo() == null) {
                                        List<MenuMealPrices> emp = menuMeals.get(i).getAvailableOrderedMenuMealPrices();
                                        if (!ListHelper.INSTANCE.verify(emp)) {
                                            menuMeals.remove(i);
                                            i--;
                                        }
                                    }
                                }
                            }
                            if (ListHelper.INSTANCE.verify(menuMeals)) {
                                initializeObject.menus.add(typeMenu.getMenu());
                                initializeObject.dishes.addAll(menuMeals);
                                analyseTopMenuMeals(menuMeals);
                                cursorMenuType++;
                                // The offset is recorded before cursor advances, so sections[i] is
                                // the index in dishes of the first dish of menus[i].
                                initializeObject.sections.add(cursor);
                                cursor += menuMeals.size();
                                initializeObject.mtm.add(typeMenu);
                            }
                            return null;
                        }
                    });
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            TransactionManager.callInTransaction(dba.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    List<MostOrdered> mostOrderedList = new ArrayList<>();
                    List<MenuMeals> availableMostOrdered = new ArrayList<>();

                    try {
                        // ids holds the menu type ids gathered above, so most-ordered entries are
                        // looked up only for the types that survived filtering.
                        mostOrderedList = dba.getMostOrdered(ids);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (ListHelper.INSTANCE.verify(mostOrderedList)) {
                        for (MostOrdered mo : mostOrderedList) {
                            try {
                                if (mo.getMenuMeal().isAvailable() && mo.getMenuMeal().
                                        getMenu().getEstablishmentMenuTypeMenu().get(0).isAvailable()) {
                                    availableMostOrdered.add(mo.getMenuMeal());
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Offsets are shifted by the group size and 0 is prepended. Each
                    // menuTypeSections entry is increased by 1 because the synthetic menu takes
                    // index 0 in menus; for example, [0, 2] becomes [1, 3]. A blank link is
                    // inserted at the front of mtm so it stays aligned with menus.
                    if (ListHelper.INSTANCE.verify(availableMostOrdered) && Configs.isMostOrderedEnabled(dba)) {
                        for (int i = 0; i < initializeObject.sections.size(); i++) {
                            initializeObject.sections.set(i, initializeObject.sections.get(i) + availableMostOrdered.size());
                        }

                        initializeObject.sections.add(0, 0);
                        for (int i = 0; i < initializeObject.menuTypeSections.size(); i++) {
                            initializeObject.menuTypeSections.set(i, initializeObject.menuTypeSections.get(i) + 1);
                        }
                        initializeObject.dishes.addAll(0, availableMostOrdered);
                        List<MenuTranslations> mpt = new ArrayList<>();
                        mpt.add(0, new MenuTranslations(new Languages(1), "Mais Pedidos",
                                "Os itens mais pedidos da semana!"));
                        mpt.add(1, new MenuTranslations(new Languages(2), "Most Ordered",
                                "This week's most ordered items!"));
                        mpt.add(2, new MenuTranslations(new Languages(3), "M?s Pedidos",
                                "Los itens m?s pedidos de la semana!"));
                        Menus mostOrderedMenu = new Menus(true, mpt, availableMostOrdered);
                        initializeObject.menus.add(0, mostOrderedMenu);
                        EstablishmentMenuTypeMenus emtMenu = new EstablishmentMenuTypeMenus();
                        initializeObject.mtm.add(0, emtMenu);
                        initializeObject.hasMostOrdered = true;
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // categories ends as a copy of menus in final order, with the most-ordered menu first when
        // present.
        for (Menus m : initializeObject.menus) {
            initializeObject.categories.add(m);
        }
    }
}
