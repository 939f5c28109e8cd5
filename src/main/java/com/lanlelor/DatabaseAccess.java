/*
 * Wraps the ORMLite DAOs exposed by DatabaseHelper in one access class for the app's local store
 * of menus, meals, orders, settings and surveys. Save methods take rows from the caller and write
 * them one at a time; read methods return single rows, lists or raw-SQL join results. Most
 * synchronising saves share one rule: a row whose status matches DELETED ignoring case is removed
 * by id, and any other row is inserted or updated with createOrUpdate. Translation rows are also
 * removed when their name is blank. Menu meals, establishment menu types and their menu links are
 * soft-deleted instead, and the raw "ToDelete" and "UpdatedSinceDate" queries later read their
 * status and updated_at columns.
 */
package com.lanlelor;

import android.content.Context;

import com.lanlelor.interfaces.CategoryInfo;
import com.pelvifen.core.commons.ListHelper;
import com.pelvifen.lanlelor.domain.AdditionalGroups;
import com.pelvifen.lanlelor.domain.AdditionalTranslations;
import com.pelvifen.lanlelor.domain.Additionals;
import com.pelvifen.lanlelor.domain.Advertisements;
import com.pelvifen.lanlelor.domain.AdvertisementsTranslations;
import com.pelvifen.lanlelor.domain.Beers;
import com.pelvifen.lanlelor.domain.ChoiceGroupMenuMeals;
import com.pelvifen.lanlelor.domain.ChoiceGroups;
import com.pelvifen.lanlelor.domain.ChoiceGroupsTranslations;
import com.pelvifen.lanlelor.domain.ChoiceTranslations;
import com.pelvifen.lanlelor.domain.Choices;
import com.pelvifen.lanlelor.domain.Cities;
import com.pelvifen.lanlelor.domain.Codes;
import com.pelvifen.lanlelor.domain.CodesRotations;
import com.pelvifen.lanlelor.domain.ColorTranslations;
import com.pelvifen.lanlelor.domain.Colors;
import com.pelvifen.lanlelor.domain.ComboListMenuMealPrices;
import com.pelvifen.lanlelor.domain.ComboLists;
import com.pelvifen.lanlelor.domain.ComboListsTranslations;
import com.pelvifen.lanlelor.domain.Combos;
import com.pelvifen.lanlelor.domain.Countries;
import com.pelvifen.lanlelor.domain.DateControl;
import com.pelvifen.lanlelor.domain.DescriptionTranslations;
import com.pelvifen.lanlelor.domain.Descriptions;
import com.pelvifen.lanlelor.domain.DeviceLogs;
import com.pelvifen.lanlelor.domain.EstablishmentAdvertisements;
import com.pelvifen.lanlelor.domain.EstablishmentMenuTypeMenus;
import com.pelvifen.lanlelor.domain.EstablishmentMenuTypes;
import com.pelvifen.lanlelor.domain.EstablishmentModule;
import com.pelvifen.lanlelor.domain.Establishments;
import com.pelvifen.lanlelor.domain.Feedback;
import com.pelvifen.lanlelor.domain.Feedbacks;
import com.pelvifen.lanlelor.domain.Fonts;
import com.pelvifen.lanlelor.domain.HappeningPrices;
import com.pelvifen.lanlelor.domain.HappeningTranslations;
import com.pelvifen.lanlelor.domain.Happenings;
import com.pelvifen.lanlelor.domain.Harmonizations;
import com.pelvifen.lanlelor.domain.Hours;
import com.pelvifen.lanlelor.domain.HoursEMTM;
import com.pelvifen.lanlelor.domain.HoursEstablishmentAdvertisements;
import com.pelvifen.lanlelor.domain.HoursMenuMeals;
import com.pelvifen.lanlelor.domain.HoursRotationMenus;
import com.pelvifen.lanlelor.domain.HoursRotations;
import com.pelvifen.lanlelor.domain.IngredientGroupIngredients;
import com.pelvifen.lanlelor.domain.IngredientGroups;
import com.pelvifen.lanlelor.domain.IngredientTranslations;
import com.pelvifen.lanlelor.domain.Ingredients;
import com.pelvifen.lanlelor.domain.LabelMenuMeals;
import com.pelvifen.lanlelor.domain.LabelTranslations;
import com.pelvifen.lanlelor.domain.Labels;
import com.pelvifen.lanlelor.domain.Languages;
import com.pelvifen.lanlelor.domain.LastUpdates;
import com.pelvifen.lanlelor.domain.MealBeerInfos;
import com.pelvifen.lanlelor.domain.MealBeers;
import com.pelvifen.lanlelor.domain.MealRatings;
import com.pelvifen.lanlelor.domain.MealTranslations;
import com.pelvifen.lanlelor.domain.MealWineInfos;
import com.pelvifen.lanlelor.domain.MealWines;
import com.pelvifen.lanlelor.domain.Meals;
import com.pelvifen.lanlelor.domain.MenuAdvertisements;
import com.pelvifen.lanlelor.domain.MenuMealAdvertisements;
import com.pelvifen.lanlelor.domain.MenuMealPrices;
import com.pelvifen.lanlelor.domain.MenuMealTags;
import com.pelvifen.lanlelor.domain.MenuMeals;
import com.pelvifen.lanlelor.domain.MenuTranslations;
import com.pelvifen.lanlelor.domain.MenuTypes;
import com.pelvifen.lanlelor.domain.MenuTypesTranslations;
import com.pelvifen.lanlelor.domain.Menus;
import com.pelvifen.lanlelor.domain.ModuleRole;
import com.pelvifen.lanlelor.domain.Modules;
import com.pelvifen.lanlelor.domain.MostOrdered;
import com.pelvifen.lanlelor.domain.Option;
import com.pelvifen.lanlelor.domain.OptionAnswer;
import com.pelvifen.lanlelor.domain.OrderSector;
import com.pelvifen.lanlelor.domain.OrderedCombo;
import com.pelvifen.lanlelor.domain.OrderedComboChoice;
import com.pelvifen.lanlelor.domain.OrderedComboExtra;
import com.pelvifen.lanlelor.domain.OrderedIngredients;
import com.pelvifen.lanlelor.domain.OrderedMealChoices;
import com.pelvifen.lanlelor.domain.OrderedMealExtra;
import com.pelvifen.lanlelor.domain.OrderedMeals;
import com.pelvifen.lanlelor.domain.Orders;
import com.pelvifen.lanlelor.domain.Pictures;
import com.pelvifen.lanlelor.domain.Preferences;
import com.pelvifen.lanlelor.domain.PriceNameTranslations;
import com.pelvifen.lanlelor.domain.PriceNames;
import com.pelvifen.lanlelor.domain.ProducerTranslations;
import com.pelvifen.lanlelor.domain.Producers;
import com.pelvifen.lanlelor.domain.ProducingRegionTranslations;
import com.pelvifen.lanlelor.domain.ProducingRegions;
import com.pelvifen.lanlelor.domain.Profiles;
import com.pelvifen.lanlelor.domain.QueryResult;
import com.pelvifen.lanlelor.domain.QueryRotationResult;
import com.pelvifen.lanlelor.domain.Question;
import com.pelvifen.lanlelor.domain.QuestionAnswer;
import com.pelvifen.lanlelor.domain.Rating;
import com.pelvifen.lanlelor.domain.RatingAnswer;
import com.pelvifen.lanlelor.domain.Ratings;
import com.pelvifen.lanlelor.domain.RoleUser;
import com.pelvifen.lanlelor.domain.Roles;
import com.pelvifen.lanlelor.domain.RotationMenuMeals;
import com.pelvifen.lanlelor.domain.RotationMenus;
import com.pelvifen.lanlelor.domain.RotationTranslations;
import com.pelvifen.lanlelor.domain.Rotations;
import com.pelvifen.lanlelor.domain.Settings;
import com.pelvifen.lanlelor.domain.Sizes;
import com.pelvifen.lanlelor.domain.StyleTranslations;
import com.pelvifen.lanlelor.domain.Styles;
import com.pelvifen.lanlelor.domain.Survey;
import com.pelvifen.lanlelor.domain.Tab;
import com.pelvifen.lanlelor.domain.Tablets;
import com.pelvifen.lanlelor.domain.TagTranslations;
import com.pelvifen.lanlelor.domain.Tags;
import com.pelvifen.lanlelor.domain.UserFeedback;
import com.pelvifen.lanlelor.domain.Users;
import com.pelvifen.lanlelor.domain.VisualIdentities;
import com.pelvifen.lanlelor.domain.WaiterTranslations;
import com.pelvifen.lanlelor.domain.Waiters;
import com.pelvifen.lanlelor.domain.WineIngredients;
import com.pelvifen.lanlelor.domain.Wines;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class DatabaseAccess {

    /**
     * Filter codes read by getFilteredCategories: 0 selects styles, 1 producers, 2 countries and 3
     * producing regions or colors. Any other value falls back to styles.
     */
    public final static int STYLE = 0;
    public final static int PRODUCER = 1;
    public final static int COUNTRY = 2;
    public final static int PRODUCING_REGION = 3;
    /**
     * COLOR has the same value, 3, as PRODUCING_REGION, so both select one switch case. In that
     * case menuId chooses between the colors table for beer menus and the producing-regions table
     * for wine menus.
     */
    public final static int COLOR = 3;

    /**
     * menuId values recognised by getFilteredCategories: 5 maps to the type string "Wine" and 6 to
     * "Beer". Any other id leaves the type null.
     */
    public final static int MENU_WINES = 5;
    public final static int MENU_BEERS = 6;

    /**
     * Size type that saveEstablishments looks for, with case-sensitive equals, when it picks the
     * picture URL stored on an establishment.
     */
    public final static String SMALL = "Small";
    /**
     * Status marker for rows to remove. Most save methods compare it ignoring case, while the
     * soft-delete saves write this exact spelling back, so the raw LIKE 'Deleted' queries find the
     * row.
     */
    public final static String DELETED = "Deleted";

    /**
     * Source of every DAO and of the connection source; it is set once in the constructor and
     * never replaced.
     */
    private DatabaseHelper dbHelper = null;

    /**
     * Gives the helper the application-wide context rather than the caller's, so the helper keeps
     * no reference to the component that created this object.
     */
    public DatabaseAccess(Context context) {
        dbHelper = DatabaseHelper.getHelper(context.getApplicationContext());
    }

    public DatabaseHelper getDatabaseHelper() {
        return dbHelper;
    }

    public void releaseAccess() {
    }

    /**
     * Asks the helper for a writable database now, so any work that opening the database triggers
     * happens here instead of inside the first query.
     */
    public void forceInstallation() {
        dbHelper.getWritableDatabase();
    }

    /**
     * Empties the table mapped to clazz through TableUtils.clearTable. An SQLException is printed
     * and swallowed, so despite the throws clause the caller never sees a failure and carries on
     * as if the table were cleared.
     */
    public void deleteAll(Class clazz) throws SQLException {
        try {
            TableUtils.clearTable(dbHelper.getConnectionSource(), clazz);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Clears each listed table in turn. Each clear stands alone, and a failing one is only
     * printed, so the rest still run. Only these tables are emptied; MealRatings, DateControl,
     * OrderedIngredients, OrderedComboExtra and the survey tables, for example, keep their rows.
     */
    public void reset() throws SQLException, Exception, ParseException {
        deleteAll(EstablishmentAdvertisements.class);
        deleteAll(Advertisements.class);
        deleteAll(AdvertisementsTranslations.class);
        deleteAll(Descriptions.class);
        deleteAll(DescriptionTranslations.class);
        deleteAll(EstablishmentMenuTypeMenus.class);
        deleteAll(EstablishmentMenuTypes.class);
        deleteAll(EstablishmentModule.class);
        deleteAll(Establishments.class);
        deleteAll(Feedbacks.class);
        deleteAll(HappeningPrices.class);
        deleteAll(Happenings.class);
        deleteAll(HappeningTranslations.class);
        deleteAll(Harmonizations.class);
        deleteAll(Languages.class);
        deleteAll(LastUpdates.class);
        deleteAll(Meals.class);
        deleteAll(MealTranslations.class);
        deleteAll(MenuMealPrices.class);
        deleteAll(MenuMeals.class);
        deleteAll(Menus.class);
        deleteAll(MenuTranslations.class);
        deleteAll(MenuTypes.class);
        deleteAll(MenuTypesTranslations.class);
        deleteAll(ModuleRole.class);
        deleteAll(Modules.class);
        deleteAll(Pictures.class);
        deleteAll(Preferences.class);
        deleteAll(PriceNames.class);
        deleteAll(PriceNameTranslations.class);
        deleteAll(Profiles.class);
        deleteAll(Ratings.class);
        deleteAll(Roles.class);
        deleteAll(RoleUser.class);
        deleteAll(Settings.class);
        deleteAll(Sizes.class);
        deleteAll(Tablets.class);
        deleteAll(Users.class);
        deleteAll(VisualIdentities.class);

        // The second block clears the ordering, combo, rotation, hour, tag and drink tables, each
        // one independent of the others as in the first block.
        deleteAll(AdditionalGroups.class);
        deleteAll(Additionals.class);
        deleteAll(AdditionalTranslations.class);
        deleteAll(Tab.class);
        deleteAll(Orders.class);
        deleteAll(OrderedMeals.class);
        deleteAll(OrderedMealExtra.class);
        deleteAll(OrderedMealChoices.class);
        deleteAll(Waiters.class);
        deleteAll(WaiterTranslations.class);
        deleteAll(ChoiceGroups.class);
        deleteAll(Choices.class);
        deleteAll(ChoiceTranslations.class);
        deleteAll(ChoiceGroupsTranslations.class);
        deleteAll(Rotations.class);
        deleteAll(RotationTranslations.class);
        deleteAll(RotationMenuMeals.class);
        deleteAll(Hours.class);
        deleteAll(HoursRotations.class);
        deleteAll(HoursEMTM.class);
        deleteAll(OrderSector.class);
        deleteAll(Combos.class);
        deleteAll(ComboLists.class);
        deleteAll(ComboListMenuMealPrices.class);
        deleteAll(Tags.class);
        deleteAll(TagTranslations.class);
        deleteAll(MenuMealTags.class);
        deleteAll(MostOrdered.class);
        deleteAll(MenuMealAdvertisements.class);
        deleteAll(MenuAdvertisements.class);
        deleteAll(Cities.class);
        deleteAll(Countries.class);
        deleteAll(Producers.class);
        deleteAll(ProducerTranslations.class);
        deleteAll(ProducingRegions.class);
        deleteAll(ProducingRegionTranslations.class);
        deleteAll(Styles.class);
        deleteAll(StyleTranslations.class);
        deleteAll(Ingredients.class);
        deleteAll(IngredientTranslations.class);
        deleteAll(Wines.class);
        deleteAll(WineIngredients.class);
        deleteAll(Colors.class);
        deleteAll(ColorTranslations.class);
        deleteAll(Beers.class);
        deleteAll(MealBeers.class);
        deleteAll(MealWines.class);
        deleteAll(OrderedCombo.class);

    }

    /**
     * Writes only the rating count and average rating columns of each given meal, located by id,
     * and leaves every other stored column as it was. A meal with no matching row changes nothing.
     */
    public void updateMealRatings(List<Meals> meals) throws Exception {
        Dao<Meals, Integer> _MealDao = dbHelper.getMealsDao();
        UpdateBuilder<Meals, Integer> _Updater = _MealDao.updateBuilder();

        for (Meals meal : meals) {
            // A new builder for each meal limits each UPDATE to that meal's own id condition.
            _Updater = _MealDao.updateBuilder();
            _Updater.where().idEq(meal.getId());
            _Updater.updateColumnValue("rating_count", meal.getRatingCount());
            _Updater.updateColumnValue("avarage_rating", meal.getAvarageRating());
            _Updater.update();
        }
    }

    /**
     * Keeps exactly one DateControl row. The table is emptied first and a fresh row stamped with
     * the current time is written, so a later read sees only the latest ratings update time.
     */
    public void saveDateControl() throws Exception {
        deleteAll(DateControl.class);
        Dao<DateControl, Integer> dao = dbHelper.getDateControlDao();
        DateControl dateControl = new DateControl();
        dateControl.setLastRatingsUpdate(Calendar.getInstance().getTime());
        dao.createOrUpdate(dateControl);
    }

    /**
     * Inserts or updates each rating as given. This save has no status check, so nothing is ever
     * deleted here.
     */
    public void saveMealRatings(List<MealRatings> mealRatings) throws Exception {
        Dao<MealRatings, Integer> mealRatingsDao = dbHelper.getMealRatingsDao();

        for (MealRatings mRatings : mealRatings) {
            mealRatingsDao.createOrUpdate(mRatings);
        }
    }

    /**
     * Inserts the combo, or updates it when a row with its id already exists, and returns it only
     * if it ended up with an id. A null result tells the caller that the save produced no id.
     */
    public OrderedCombo saveOrderedCombo(OrderedCombo orderedCombo) throws Exception {
        Dao<OrderedCombo, Integer> orderedComboDao = dbHelper.getOrdComboDao();

        orderedComboDao.createOrUpdate(orderedCombo);

        return orderedCombo.getId() != null ? orderedCombo : null;
    }

    /**
     * Saves each extra with createOrUpdate and has no deletion branch, so extras marked in any way
     * are still stored.
     */
    public void saveOrderedComboExtras(List<OrderedComboExtra> orderedComboExtras) throws Exception {
        Dao<OrderedComboExtra, Integer> orderedComboExtraDao = dbHelper.getOrdComboExtraDao();

        for (OrderedComboExtra orderedComboExtra : orderedComboExtras) {
            orderedComboExtraDao.createOrUpdate(orderedComboExtra);
        }
    }

    /**
     * Same plain createOrUpdate loop for combo choices; a null list throws NullPointerException
     * before anything is written.
     */
    public void saveOrderedComboChoice(List<OrderedComboChoice> orderedComboChoices) throws Exception {
        Dao<OrderedComboChoice, Integer> orderedComboChoiceDao = dbHelper.getOrdComboChoiceDao();

        for (OrderedComboChoice orderedComboChoice : orderedComboChoices) {
            orderedComboChoiceDao.createOrUpdate(orderedComboChoice);
        }
    }

    /**
     * Uses create, so every call inserts a new row. It returns the same object when the insert
     * gave it an id, otherwise null.
     */
    public OrderedMeals saveOrderedMeal(OrderedMeals orderedMeal) throws Exception {
        Dao<OrderedMeals, Integer> orderedMealDao = dbHelper.getOrderedMealDao();

        orderedMealDao.create(orderedMeal);

        return orderedMeal.getId() != null ? orderedMeal : null;
    }

    /**
     * Plain createOrUpdate loop; meal extras carry no status test here.
     */
    public void saveOrderedMealExtras(List<OrderedMealExtra> orderedMealExtras) throws Exception {
        Dao<OrderedMealExtra, Integer> orderedMealExtraDao = dbHelper.getOrderedMealExtraDao();

        for (OrderedMealExtra orderedMealExtra : orderedMealExtras) {
            orderedMealExtraDao.createOrUpdate(orderedMealExtra);
        }
    }

    /**
     * Plain createOrUpdate loop for meal choices; removal goes through removeOrderedMealChoice.
     */
    public void saveOrderedMealChoices(List<OrderedMealChoices> orderedMealChoices) throws Exception {
        Dao<OrderedMealChoices, Integer> orderedMealChoiceDao = dbHelper.getOrderedMealChoiceDao();

        for (OrderedMealChoices orderedMealChoice : orderedMealChoices) {
            orderedMealChoiceDao.createOrUpdate(orderedMealChoice);
        }
    }

    /**
     * Plain createOrUpdate loop for ordered ingredients, which reset never clears.
     */
    public void saveOrderedIngredients(List<OrderedIngredients> orderedIngredients) throws Exception {
        Dao<OrderedIngredients, Integer> orderedIngredientsDao = dbHelper.getOrderedIngredientsDao();

        for (OrderedIngredients orderedIngredient : orderedIngredients) {
            orderedIngredientsDao.createOrUpdate(orderedIngredient);
        }
    }

    /**
     * Delete-or-save rule shared by the sync saves: a row whose status equals DELETED ignoring
     * case is deleted by id, and any other row is inserted or updated. A null status throws
     * NullPointerException and stops the loop, and earlier rows of the list stay written.
     */
    public void saveMealBeers(List<MealBeers> mealBeers) throws Exception {
        Dao<MealBeers, Integer> mealBeersDao = dbHelper.getMealBeersDao();

        for (MealBeers _mealBeers : mealBeers) {
            if (_mealBeers.getStatus().equalsIgnoreCase(DELETED))
                mealBeersDao.delete(_mealBeers);
            else mealBeersDao.createOrUpdate(_mealBeers);
        }
    }

    /**
     * Same delete-or-save rule for meal-wine links.
     */
    public void saveMealWines(List<MealWines> mealWines) throws Exception {
        Dao<MealWines, Integer> mealWinesDao = dbHelper.getMealWinesDao();

        for (MealWines _mealWines : mealWines) {
            if (_mealWines.getStatus().equalsIgnoreCase(DELETED))
                mealWinesDao.delete(_mealWines);
            else mealWinesDao.createOrUpdate(_mealWines);
        }
    }

    /**
     * Cities are always inserted or updated; there is no status check.
     */
    public void saveCities(List<Cities> cities) throws Exception {
        Dao<Cities, Integer> citiesDao = dbHelper.getCitiesDao();

        for (Cities _cities : cities) {
            citiesDao.createOrUpdate(_cities);
        }
    }

    /**
     * Saves a single country with no status check, so a country is never deleted here.
     */
    public void saveCountries(Countries country) throws Exception {
        Dao<Countries, Integer> countriesDao = dbHelper.getCountriesDao();

        countriesDao.createOrUpdate(country);
    }

    /**
     * Single-row version of the delete-or-save rule for one producer.
     */
    public void saveProducers(Producers producer) throws Exception {
        Dao<Producers, Integer> producersDao = dbHelper.getProducersDao();

        if (producer.getStatus().equalsIgnoreCase(DELETED))
            producersDao.delete(producer);
        else producersDao.createOrUpdate(producer);
    }

    /**
     * A translation is removed when it is marked DELETED or when its name is empty after trimming,
     * so a name of only spaces counts as missing. The status test runs first, so a DELETED row
     * with a null name is still deleted, while a live row with a null name throws
     * NullPointerException.
     */
    public void saveProdTrans(List<ProducerTranslations> producerTranslations) throws Exception {
        Dao<ProducerTranslations, Integer> prodTransDao = dbHelper.getProdTransDao();
        for (ProducerTranslations producerTranslation : producerTranslations) {
            if (producerTranslation.getStatus().equalsIgnoreCase(DELETED)
                    || producerTranslation.getName().trim().isEmpty())
                prodTransDao.delete(producerTranslation);
            else prodTransDao.createOrUpdate(producerTranslation);
        }
    }

    /**
     * Single-row delete-or-save for one producing region.
     */
    public void saveProdRegs(ProducingRegions producingRegion) throws Exception {
        Dao<ProducingRegions, Integer> prodRegDao = dbHelper.getProdRegDao();
        if (producingRegion.getStatus().equalsIgnoreCase(DELETED))
            prodRegDao.delete(producingRegion);
        else prodRegDao.createOrUpdate(producingRegion);
    }

    /**
     * Same translation rule as saveProdTrans: removed when DELETED or when the trimmed name is
     * empty.
     */
    public void saveProdRegTrans(List<ProducingRegionTranslations> producingRegionTranslations) throws Exception {
        Dao<ProducingRegionTranslations, Integer> prodRegTransDao = dbHelper.getProdRegTransDao();
        for (ProducingRegionTranslations producingRegionTranslation : producingRegionTranslations) {
            if (producingRegionTranslation.getStatus().equalsIgnoreCase(DELETED)
                    || producingRegionTranslation.getName().trim().isEmpty())
                prodRegTransDao.delete(producingRegionTranslation);
            else prodRegTransDao.createOrUpdate(producingRegionTranslation);
        }
    }

    /**
     * Single-row delete-or-save for one style.
     */
    public void saveStyles(Styles style) throws Exception {
        Dao<Styles, Integer> stylesDao = dbHelper.getStylesDao();
        if (style.getStatus().equalsIgnoreCase(DELETED))
            stylesDao.delete(style);
        else stylesDao.createOrUpdate(style);
    }

    /**
     * Style translations follow the same DELETED-or-blank-name removal rule.
     */
    public void saveStylesTrans(List<StyleTranslations> styleTranslations) throws Exception {
        Dao<StyleTranslations, Integer> styleTransDao = dbHelper.getStylesTransDao();
        for (StyleTranslations styleTranslation : styleTranslations) {
            if (styleTranslation.getStatus().equalsIgnoreCase(DELETED)
                    || styleTranslation.getName().trim().isEmpty())
                styleTransDao.delete(styleTranslation);
            else styleTransDao.createOrUpdate(styleTranslation);
        }
    }

    /**
     * Delete-or-save over the ingredient list.
     */
    public void saveIngredients(List<Ingredients> ingredients) throws Exception {
        Dao<Ingredients, Integer> ingredientsDao = dbHelper.getIngredientsDao();

        for (Ingredients _ingredient : ingredients) {
            if (_ingredient.getStatus().equalsIgnoreCase(DELETED))
                ingredientsDao.delete(_ingredient);
            else ingredientsDao.createOrUpdate(_ingredient);
        }
    }

    /**
     * Delete-or-save over ingredient groups; the group rows themselves, not their members.
     */
    public void saveIngredientGroups(List<IngredientGroups> ingredientGroups) throws Exception {
        Dao<IngredientGroups, Integer> ingredientGroupsDao = dbHelper.getIngredientGroupsDao();

        for (IngredientGroups _ingredientGroups : ingredientGroups) {
            if (_ingredientGroups.getStatus().equalsIgnoreCase(DELETED))
                ingredientGroupsDao.delete(_ingredientGroups);
            else ingredientGroupsDao.createOrUpdate(_ingredientGroups);
        }
    }

    /**
     * Delete-or-save over the group membership rows that link ingredients to groups.
     */
    public void saveIngredientGroupIngredients(List<IngredientGroupIngredients> ingredientGroupIngredients) throws Exception {
        Dao<IngredientGroupIngredients, Integer> ingredientGroupIngredientsDao = dbHelper.getIngredientGroupIngredientsDao();

        for (IngredientGroupIngredients _ingredientGroupsIngredients : ingredientGroupIngredients) {
            if (_ingredientGroupsIngredients.getStatus().equalsIgnoreCase(DELETED))
                ingredientGroupIngredientsDao.delete(_ingredientGroupsIngredients);
            else ingredientGroupIngredientsDao.createOrUpdate(_ingredientGroupsIngredients);
        }
    }

    /**
     * Ingredient translations are removed when DELETED or when the trimmed name is blank.
     */
    public void saveIngredientsTrans(List<IngredientTranslations> ingredientTranslations) throws Exception {
        Dao<IngredientTranslations, Integer> ingredientsTransDao = dbHelper.getIngredientsTransDao();

        for (IngredientTranslations _ingredientTranslations : ingredientTranslations) {
            if (_ingredientTranslations.getStatus().equalsIgnoreCase(DELETED)
                    || _ingredientTranslations.getName().trim().isEmpty())
                ingredientsTransDao.delete(_ingredientTranslations);
            else ingredientsTransDao.createOrUpdate(_ingredientTranslations);
        }
    }

    /**
     * Single-row delete-or-save for one wine.
     */
    public void saveWines(Wines wines) throws Exception {
        Dao<Wines, Integer> winesDao = dbHelper.getWinesDao();

        if (wines.getStatus().equalsIgnoreCase(DELETED))
            winesDao.delete(wines);
        else winesDao.createOrUpdate(wines);
    }

    /**
     * Delete-or-save over the wine-ingredient links.
     */
    public void saveWineIngredients(List<WineIngredients> wineIngredients) throws Exception {
        Dao<WineIngredients, Integer> wineIngredientsDao = dbHelper.getWineIngredientsDao();

        for (WineIngredients wineIngredient : wineIngredients) {
            if (wineIngredient.getStatus().equalsIgnoreCase(DELETED))
                wineIngredientsDao.delete(wineIngredient);
            else wineIngredientsDao.createOrUpdate(wineIngredient);
        }
    }

    /**
     * Single-row delete-or-save for one color.
     */
    public void saveColors(Colors color) throws Exception {
        Dao<Colors, Integer> colorsDao = dbHelper.getColorsDao();
        if (color.getStatus().equalsIgnoreCase(DELETED))
            colorsDao.delete(color);
        else colorsDao.createOrUpdate(color);
    }

    /**
     * Color translations follow the DELETED-or-blank-name removal rule.
     */
    public void saveColorTranslations(List<ColorTranslations> colorTranslations) throws Exception {
        Dao<ColorTranslations, Integer> colorTransDao = dbHelper.getColorTransDao();
        for (ColorTranslations colorTranslation : colorTranslations) {
            if (colorTranslation.getStatus().equalsIgnoreCase(DELETED)
                    || colorTranslation.getName().trim().isEmpty())
                colorTransDao.delete(colorTranslation);
            else colorTransDao.createOrUpdate(colorTranslation);
        }
    }

    /**
     * Single-row delete-or-save for one beer.
     */
    public void saveBeers(Beers beer) throws Exception {
        Dao<Beers, Integer> beersDao = dbHelper.getBeersDao();

        if (beer.getStatus().equalsIgnoreCase(DELETED))
            beersDao.delete(beer);
        else beersDao.createOrUpdate(beer);
    }

    /**
     * Delete-or-save over the meal beer information rows.
     */
    public void saveMealBeerInformations(List<MealBeerInfos> mealBeerInfos) throws Exception {
        Dao<MealBeerInfos, Integer> mealBeerInfosDao = dbHelper.getMealBeerInfosDao();

        for (MealBeerInfos mealBeerInfo : mealBeerInfos) {
            if (mealBeerInfo.getStatus().equalsIgnoreCase(DELETED))
                mealBeerInfosDao.delete(mealBeerInfo);
            else mealBeerInfosDao.createOrUpdate(mealBeerInfo);
        }
    }

    /**
     * Delete-or-save over the meal wine information rows.
     */
    public void saveMealWineInformations(List<MealWineInfos> mealWineInfos) throws Exception {
        Dao<MealWineInfos, Integer> mealWineInfosDao = dbHelper.getMealWineInfosDao();

        for (MealWineInfos mealWineInfo : mealWineInfos) {
            if (mealWineInfo.getStatus().equalsIgnoreCase(DELETED))
                mealWineInfosDao.delete(mealWineInfo);
            else mealWineInfosDao.createOrUpdate(mealWineInfo);
        }
    }

    /**
     * Delete-or-save over the links between menu meals and advertisements.
     */
    public void saveMenuMealAdvertisements(List<MenuMealAdvertisements> menuMealAdvertisements) throws Exception {
        Dao<MenuMealAdvertisements, Integer> menuMealAvertisementsDao = dbHelper.getMenuMealAdvDao();

        for (MenuMealAdvertisements menuMealAdvertisement : menuMealAdvertisements) {
            if (menuMealAdvertisement.getStatus().equalsIgnoreCase(DELETED))
                menuMealAvertisementsDao.delete(menuMealAdvertisement);
            else menuMealAvertisementsDao.createOrUpdate(menuMealAdvertisement);
        }
    }

    /**
     * Delete-or-save over the links between menus and advertisements.
     */
    public void saveMenuAdvertisements(List<MenuAdvertisements> menuAdvertisements) throws Exception {
        Dao<MenuAdvertisements, Integer> menuAdvertisementsDao = dbHelper.getMenuAdvDao();

        for (MenuAdvertisements menuAdvertisement : menuAdvertisements) {
            if (menuAdvertisement.getStatus().equalsIgnoreCase(DELETED))
                menuAdvertisementsDao.delete(menuAdvertisement);
            else menuAdvertisementsDao.createOrUpdate(menuAdvertisement);
        }
    }

    /**
     * Replaces the whole MostOrdered table: it is cleared first, and each entry is stamped with
     * the current time before it is saved. getLastMostOrderedUpdate later reads that stamp back
     * from the first row.
     */
    public void saveMostOrdered(List<MostOrdered> mostOrdered) throws Exception {
        deleteAll(MostOrdered.class);

        Dao<MostOrdered, Integer> mostOrderedDao = dbHelper.getMostOrderedDao();

        for (MostOrdered mOrdered : mostOrdered) {
            // Each entry takes its own clock reading, so stamps within one call may differ by a
            // few milliseconds.
            mOrdered.setUpdatedAt(Calendar.getInstance().getTime());
            mostOrderedDao.createOrUpdate(mOrdered);
        }
    }

    /**
     * Delete-or-save over tags.
     */
    public void saveTags(List<Tags> tags) throws Exception {
        Dao<Tags, Integer> tagDao = dbHelper.getTagDao();

        for (Tags _tags : tags) {
            if (_tags.getStatus().equalsIgnoreCase(DELETED))
                tagDao.delete(_tags);
            else tagDao.createOrUpdate(_tags);
        }
    }

    /**
     * Tag translations are removed when DELETED or when the trimmed name is blank.
     */
    public void saveTagsTranslations(List<TagTranslations> tagTranslations) throws Exception {
        Dao<TagTranslations, Integer> tagTransDao = dbHelper.getTagTransDao();

        for (TagTranslations _tagTranslations : tagTranslations) {
            if (_tagTranslations.getStatus().equalsIgnoreCase(DELETED)
                    || _tagTranslations.getName().trim().isEmpty())
                tagTransDao.delete(_tagTranslations);
            else tagTransDao.createOrUpdate(_tagTranslations);
        }
    }

    /**
     * Delete-or-save over the menu meal tag links.
     */
    public void saveMenuMealTags(List<MenuMealTags> menuMealTags) throws Exception {
        Dao<MenuMealTags, Integer> mmTagsDao = dbHelper.getMMTagsDao();

        for (MenuMealTags _menuMealTags : menuMealTags) {
            if (_menuMealTags.getStatus().equalsIgnoreCase(DELETED))
                mmTagsDao.delete(_menuMealTags);
            else mmTagsDao.createOrUpdate(_menuMealTags);
        }
    }

    /**
     * Delete-or-save over combos.
     */
    public void saveCombos(List<Combos> combos) throws Exception {
        Dao<Combos, Integer> comboDao = dbHelper.getComboDao();

        for (Combos _combos : combos) {
            if (_combos.getStatus().equalsIgnoreCase(DELETED))
                comboDao.delete(_combos);
            else comboDao.createOrUpdate(_combos);
        }
    }

    /**
     * Refreshes each combo list through the single-item overload. A list that fails the ListHelper
     * check is skipped as a whole.
     */
    public void refreshComboLists(List<ComboLists> comboLists) throws Exception {
        if (ListHelper.INSTANCE.verify(comboLists)) {
            for (ComboLists _comboLists : comboLists) {
                refreshComboLists(_comboLists);
            }
        }
    }

    /**
     * Re-reads a combo list from the database only when its price collection fails the ListHelper
     * check. Lists that already carry prices are left untouched and cost no query; a null argument
     * is ignored.
     */
    public void refreshComboLists(ComboLists comboLists) throws Exception {
        if (comboLists != null) {
            if (!ListHelper.INSTANCE.verify(comboLists.getComboListMenuMealPrices())) {
                dbHelper.getComboListDao().refresh(comboLists);
            }
        }
    }

    /**
     * Refreshes each combo through the single-item overload, skipping the whole call when the list
     * fails the ListHelper check.
     */
    public void refreshCombos(List<Combos> combos) throws Exception {
        if (ListHelper.INSTANCE.verify(combos)) {
            for (Combos _combos : combos) {
                refreshCombos(_combos);
            }
        }
    }

    /**
     * Re-reads a combo only when its combo lists fail the ListHelper check, so a combo that
     * already holds lists causes no query.
     */
    public void refreshCombos(Combos combos) throws Exception {
        if (combos != null) {
            if (!ListHelper.INSTANCE.verify(combos.getComboLists())) {
                dbHelper.getComboDao().refresh(combos);
            }
        }
    }

    /**
     * Delete-or-save over combo lists.
     */
    public void saveComboLists(List<ComboLists> comboLists) throws Exception {
        Dao<ComboLists, Integer> comboListDao = dbHelper.getComboListDao();

        for (ComboLists _comboLists : comboLists) {
            if (_comboLists.getStatus().equalsIgnoreCase(DELETED))
                comboListDao.delete(_comboLists);
            else comboListDao.createOrUpdate(_comboLists);
        }
    }

    /**
     * Combo list translations are removed when DELETED or when the trimmed name is blank.
     */
    public void saveComboListsTranslations(List<ComboListsTranslations> comboListsTranslations) throws Exception {
        Dao<ComboListsTranslations, Integer> comboListTransDao = dbHelper.getComboListTransDao();

        for (ComboListsTranslations _comboListTranslations : comboListsTranslations) {
            if (_comboListTranslations.getStatus().equalsIgnoreCase(DELETED)
                    || _comboListTranslations.getName().trim().isEmpty())
                comboListTransDao.delete(_comboListTranslations);
            else comboListTransDao.createOrUpdate(_comboListTranslations);
        }
    }

    /**
     * Delete-or-save over the rows that put menu meal prices into combo lists.
     */
    public void saveComboListMMP(List<ComboListMenuMealPrices> comboListMenuMealPrices) throws Exception {
        Dao<ComboListMenuMealPrices, Integer> comboListMMPDao = dbHelper.getComboListMMPDao();

        for (ComboListMenuMealPrices _comboListMMP : comboListMenuMealPrices) {
            if (_comboListMMP.getStatus().equalsIgnoreCase(DELETED))
                comboListMMPDao.delete(_comboListMMP);
            else comboListMMPDao.createOrUpdate(_comboListMMP);
        }
    }

    /**
     * Delete-or-save over order sectors.
     */
    public void saveOrderSectors(List<OrderSector> orderSector) throws Exception {
        Dao<OrderSector, Integer> orderSectorDao = dbHelper.getOrderSectorDao();

        for (OrderSector _orderSector : orderSector) {
            if (_orderSector.getStatus().equalsIgnoreCase(DELETED))
                orderSectorDao.delete(_orderSector);
            else orderSectorDao.createOrUpdate(_orderSector);
        }
    }

    /**
     * The same Hours list feeds several link tables. Each Hours is wrapped in a HoursRotations
     * built from it, and the wrapper is deleted or saved according to the Hours row's own status.
     */
    public void saveHoursRotations(List<Hours> hours) throws Exception {
        Dao<HoursRotations, Integer> hoursRotDao = dbHelper.getHoursRotDao();

        for (Hours _hours : hours) {
            HoursRotations hoursRotations = new HoursRotations(_hours);

            if (_hours.getStatus().equalsIgnoreCase(DELETED))
                hoursRotDao.delete(hoursRotations);
            else hoursRotDao.createOrUpdate(hoursRotations);
        }
    }

    /**
     * Same wrapping approach, writing each Hours as a HoursEMTM row.
     */
    public void saveHoursEMTM(List<Hours> hours) throws Exception {
        Dao<HoursEMTM, Integer> hoursEMTMDao = dbHelper.getHoursEMTMDao();

        for (Hours _hours : hours) {
            HoursEMTM hoursEMTM = new HoursEMTM(_hours);

            if (_hours.getStatus().equalsIgnoreCase(DELETED))
                hoursEMTMDao.delete(hoursEMTM);
            else hoursEMTMDao.createOrUpdate(hoursEMTM);
        }
    }

    /**
     * Same wrapping approach, writing each Hours as a HoursMenuMeals row.
     */
    public void saveHoursMenuMeals(List<Hours> hours) throws Exception {
        Dao<HoursMenuMeals, Integer> hoursMenuMealsDao = dbHelper.getHoursMenuMealsDao();

        for (Hours _hours : hours) {
            HoursMenuMeals hoursMenuMeals = new HoursMenuMeals(_hours);

            if (_hours.getStatus().equalsIgnoreCase(DELETED))
                hoursMenuMealsDao.delete(hoursMenuMeals);
            else hoursMenuMealsDao.createOrUpdate(hoursMenuMeals);
        }
    }

    /**
     * Same wrapping approach, writing each Hours as a HoursEstablishmentAdvertisements row.
     */
    public void saveHoursEstablishmentAdvertisements(List<Hours> hours) throws Exception {
        Dao<HoursEstablishmentAdvertisements, Integer> hoursEstablishmentAdvertisementsDao = dbHelper.getHoursEstablishmentAdvertisementsDao();

        for (Hours _hours : hours) {
            HoursEstablishmentAdvertisements hoursEstablishmentAdvertisements = new HoursEstablishmentAdvertisements(_hours);

            if (_hours.getStatus().equalsIgnoreCase(DELETED))
                hoursEstablishmentAdvertisementsDao.delete(hoursEstablishmentAdvertisements);
            else hoursEstablishmentAdvertisementsDao.createOrUpdate(hoursEstablishmentAdvertisements);
        }
    }

    /**
     * Same wrapping approach, writing each Hours as a HoursRotationMenus row.
     */
    public void saveHoursRotationMenus(List<Hours> hours) throws Exception {
        Dao<HoursRotationMenus, Integer> hoursRotationMenusDao = dbHelper.getHoursRotationMenusDao();

        for (Hours _hours : hours) {
            HoursRotationMenus hoursRotationMenus = new HoursRotationMenus(_hours);

            if (_hours.getStatus().equalsIgnoreCase(DELETED))
                hoursRotationMenusDao.delete(hoursRotationMenus);
            else hoursRotationMenusDao.createOrUpdate(hoursRotationMenus);
        }
    }

    /**
     * Stores the Hours rows themselves with the delete-or-save rule, separate from the wrapped
     * link tables.
     */
    public void saveHours(List<Hours> hours) throws Exception {
        Dao<Hours, Integer> hourDao = dbHelper.getHoursDao();

        for (Hours _hours : hours) {
            if (_hours.getStatus().equalsIgnoreCase(DELETED))
                hourDao.delete(_hours);
            else hourDao.createOrUpdate(_hours);
        }
    }

    /**
     * Delete-or-save over rotations.
     */
    public void saveRotations(List<Rotations> rotations) throws Exception {
        Dao<Rotations, Integer> rotationDao = dbHelper.getRotationDao();

        for (Rotations rotation : rotations) {
            if (rotation.getStatus().equalsIgnoreCase(DELETED))
                rotationDao.delete(rotation);
            else rotationDao.createOrUpdate(rotation);
        }
    }

    /**
     * Rotation translations are removed when DELETED or when the trimmed name is blank.
     */
    public void saveRotationTranslations(List<RotationTranslations> rotationTranslations) throws Exception {
        Dao<RotationTranslations, Integer> rotationTranslationDao = dbHelper.getRotationTranslationDao();

        for (RotationTranslations rotationTranslation : rotationTranslations) {
            if (rotationTranslation.getStatus().equalsIgnoreCase(DELETED)
                    || rotationTranslation.getName().trim().isEmpty())
                rotationTranslationDao.delete(rotationTranslation);
            else rotationTranslationDao.createOrUpdate(rotationTranslation);
        }
    }

    /**
     * Delete-or-save over the rotation menu meal rows.
     */
    public void saveRotationMenuMeals(List<RotationMenuMeals> rotationMenuMeals) throws Exception {
        Dao<RotationMenuMeals, Integer> rotationMenuMealDao = dbHelper.getRotationMenuMealDao();

        for (RotationMenuMeals rotationMenuMeal : rotationMenuMeals) {
            if (rotationMenuMeal.getStatus().equalsIgnoreCase(DELETED))
                rotationMenuMealDao.delete(rotationMenuMeal);
            else rotationMenuMealDao.createOrUpdate(rotationMenuMeal);
        }
    }

    /**
     * Delete-or-save over the rotation menu rows.
     */
    public void saveRotationMenus(List<RotationMenus> rotationMenus) throws Exception {
        Dao<RotationMenus, Integer> rotationMenusDao = dbHelper.getRotationMenusDao();

        for (RotationMenus rotationMenu : rotationMenus) {
            if (rotationMenu.getStatus().equalsIgnoreCase(DELETED))
                rotationMenusDao.delete(rotationMenu);
            else rotationMenusDao.createOrUpdate(rotationMenu);
        }
    }

    /**
     * Delete-or-save over codes.
     */
    public void saveCodes(List<Codes> codes) throws Exception {
        Dao<Codes, Integer> codeDao = dbHelper.getCodesDao();

        for (Codes _codes : codes) {
            if (_codes.getStatus().equalsIgnoreCase(DELETED))
                codeDao.delete(_codes);
            else codeDao.createOrUpdate(_codes);
        }
    }

    /**
     * Wraps each Codes in a CodesRotations and deletes or saves the wrapper according to the
     * code's status.
     */
    public void saveCodesRotations(List<Codes> codes) throws Exception {
        Dao<CodesRotations, Integer> codesRotationsDao = dbHelper.getCodesRotationsDao();

        for (Codes _codes : codes) {
            CodesRotations codesRotations = new CodesRotations(_codes);
            if (_codes.getStatus().equalsIgnoreCase(DELETED))
                codesRotationsDao.delete(codesRotations);
            else codesRotationsDao.createOrUpdate(codesRotations);
        }
    }

    /**
     * Unlike the other translation saves, the status test here uses case-sensitive equals, so only
     * the exact spelling "Deleted" removes a row. A "deleted" row is kept unless its name is
     * blank.
     */
    public void saveChoiceGroupsTranslations(List<ChoiceGroupsTranslations> choiceGroupsTranslations)
            throws Exception {
        Dao<ChoiceGroupsTranslations, Integer> choiceGroupsTransDao = dbHelper.getChoiceGroupsTransDao();
        for (ChoiceGroupsTranslations choiceGroupsTranslation : choiceGroupsTranslations) {
            if (choiceGroupsTranslation.getStatus().equals(DELETED)
                    || choiceGroupsTranslation.getName().trim().isEmpty())
                choiceGroupsTransDao.delete(choiceGroupsTranslation);
            else choiceGroupsTransDao.createOrUpdate(choiceGroupsTranslation);
        }
    }

    /**
     * Delete-or-save over choice groups.
     */
    public void saveChoiceGroups(List<ChoiceGroups> choiceGroups) throws Exception {
        Dao<ChoiceGroups, Integer> cgDao = dbHelper.getCgDao();

        for (ChoiceGroups _choiceGroups : choiceGroups) {
            if (_choiceGroups.getStatus().equalsIgnoreCase(DELETED))
                cgDao.delete(_choiceGroups);
            else cgDao.createOrUpdate(_choiceGroups);
        }
    }

    /**
     * Delete-or-save over the links between choice groups and menu meals.
     */
    public void saveChoiceGroupMenuMeals(List<ChoiceGroupMenuMeals> choiceGroupMenuMeals) throws Exception {
        Dao<ChoiceGroupMenuMeals, Integer> cgmmDao = dbHelper.getCgmmDao();

        for (ChoiceGroupMenuMeals _choiceGroupMenuMeals : choiceGroupMenuMeals) {
            if (_choiceGroupMenuMeals.getStatus().equalsIgnoreCase(DELETED))
                cgmmDao.delete(_choiceGroupMenuMeals);
            else cgmmDao.createOrUpdate(_choiceGroupMenuMeals);
        }
    }

    /**
     * Returns the first choice group with that id, or null when none exists.
     */
    public ChoiceGroups getChoiceGroups(int cgId) throws Exception {
        Dao<ChoiceGroups, Integer> choiceGroupsDao = dbHelper.getCgDao();
        QueryBuilder<ChoiceGroups, Integer> choiceGroupsBuilder = choiceGroupsDao.queryBuilder();

        return choiceGroupsBuilder.where().eq("id", cgId).queryForFirst();
    }

    /**
     * Delete-or-save over choices.
     */
    public void saveChoices(List<Choices> choices) throws Exception {
        Dao<Choices, Integer> choicesDao = dbHelper.getChoicesDao();

        for (Choices _choices : choices) {
            if (_choices.getStatus().equalsIgnoreCase(DELETED))
                choicesDao.delete(_choices);
            else choicesDao.createOrUpdate(_choices);
        }
    }

    /**
     * Returns the first choice with that id, or null.
     */
    public Choices getChoices(int choiceId) throws Exception {
        Dao<Choices, Integer> choicesDao = dbHelper.getChoicesDao();
        QueryBuilder<Choices, Integer> choicesBuilder = choicesDao.queryBuilder();

        return choicesBuilder.where().eq("id", choiceId).queryForFirst();
    }

    /**
     * Choice translations are removed when DELETED or when the trimmed name is blank.
     */
    public void saveChoiceTrans(List<ChoiceTranslations> choiceTranslations) throws Exception {
        Dao<ChoiceTranslations, Integer> choiceTransDao = dbHelper.getChoiceTransDao();
        for (ChoiceTranslations choiceTranslation : choiceTranslations) {
            if (choiceTranslation.getStatus().equalsIgnoreCase(DELETED)
                    || choiceTranslation.getName().trim().isEmpty())
                choiceTransDao.delete(choiceTranslation);
            else choiceTransDao.createOrUpdate(choiceTranslation);
        }
    }

    /**
     * Inserts or updates every tab; there is no deletion branch.
     */
    public void saveTabs(List<Tab> tabs) throws Exception {
        Dao<Tab, Integer> tabDao = dbHelper.getTabDao();
        for (Tab tab : tabs) {
            tabDao.createOrUpdate(tab);
        }
    }

    /**
     * Single-tab variant; getTab later reads back whichever row comes first.
     */
    public void saveTab(Tab tab) throws Exception {
        Dao<Tab, Integer> tabDao = dbHelper.getTabDao();
        tabDao.createOrUpdate(tab);
    }

    /**
     * Inserts or updates one device log entry; cleanDeviceLogs removes entries.
     */
    public void saveDeviceLog(DeviceLogs deviceLog) throws Exception {
        Dao<DeviceLogs, Integer> deviceLogsDao = dbHelper.getDeviceLogsDao();
        deviceLogsDao.createOrUpdate(deviceLog);
    }

    /**
     * Orders are always inserted or updated.
     */
    public void saveOrders(List<Orders> orders) throws Exception {
        Dao<Orders, Integer> orderDao = dbHelper.getOrdersDao();
        for (Orders order : orders) {
            orderDao.createOrUpdate(order);
        }
    }

    /**
     * Unlike saveOrderedMeal, this uses createOrUpdate, so meals that already exist are updated
     * rather than inserted again.
     */
    public void saveOrderedMeals(List<OrderedMeals> ordMeals) throws Exception {
        Dao<OrderedMeals, Integer> ordMealDao = dbHelper.getOrderedMealDao();
        for (OrderedMeals ordMeal : ordMeals) {
            ordMealDao.createOrUpdate(ordMeal);
        }
    }

    /**
     * Waiters are always inserted or updated; there is no status check.
     */
    public void saveWaiters(List<Waiters> waiters) throws Exception {
        Dao<Waiters, Integer> waiterDao = dbHelper.getWaiterDao();

        for (Waiters waiter : waiters) {
            waiterDao.createOrUpdate(waiter);
        }
    }

    /**
     * Waiter translations are saved even with a blank name, unlike the other translation saves.
     */
    public void saveWaiterTranslations(List<WaiterTranslations> waiterTranslations) throws Exception {
        Dao<WaiterTranslations, Integer> waiterTransDao = dbHelper.getWaiterTransDao();

        for (WaiterTranslations waiterTranslation : waiterTranslations) {
            waiterTransDao.createOrUpdate(waiterTranslation);
        }
    }

    /**
     * Delete-or-save over additional groups.
     */
    public void saveAdditionalsGroups(List<AdditionalGroups> additionalGroups) throws Exception {
        Dao<AdditionalGroups, Integer> addGDao = dbHelper.getAddGDao();

        for (AdditionalGroups addGroups : additionalGroups) {
            if (addGroups.getStatus().equalsIgnoreCase(DELETED))
                addGDao.delete(addGroups);
            else addGDao.createOrUpdate(addGroups);
        }
    }

    /**
     * Delete-or-save over additionals.
     */
    public void saveAdditionals(List<Additionals> additionals) throws Exception {
        Dao<Additionals, Integer> additionalDao = dbHelper.getAdditionalDao();

        for (Additionals _additionals : additionals) {
            if (_additionals.getStatus().equalsIgnoreCase(DELETED))
                additionalDao.delete(_additionals);
            else additionalDao.createOrUpdate(_additionals);
        }
    }

    /**
     * Additional translations are removed when DELETED or when the trimmed name is blank.
     */
    public void saveAdditionalsTranslations(List<AdditionalTranslations> additionalsTranslations) throws Exception {
        Dao<AdditionalTranslations, Integer> addTransDao = dbHelper.getAddTransDao();

        for (AdditionalTranslations additionalTranslation : additionalsTranslations) {
            if (additionalTranslation.getStatus().equalsIgnoreCase(DELETED)
                    || additionalTranslation.getName().trim().isEmpty())
                addTransDao.delete(additionalTranslation);
            else addTransDao.createOrUpdate(additionalTranslation);
        }
    }

    /**
     * Delete-or-save over the establishment-advertisement links that getAdvertisements later
     * sorts.
     */
    public void saveAdvertisementEstablishments(List<EstablishmentAdvertisements> establishmentAdvertisements) throws Exception {
        Dao<EstablishmentAdvertisements, Integer> adEstabDao = dbHelper.getAdEstabDao();

        for (EstablishmentAdvertisements est : establishmentAdvertisements) {
            if (est.getStatus().equalsIgnoreCase(DELETED))
                adEstabDao.delete(est);
            else adEstabDao.createOrUpdate(est);
        }
    }

    /**
     * Delete-or-save over advertisements.
     */
    public void saveAdvertisements(List<Advertisements> advertisements) throws Exception {
        Dao<Advertisements, Integer> advertisementDao = dbHelper.getAdvertisementDao();

        for (Advertisements ads : advertisements) {
            if (ads.getStatus().equalsIgnoreCase(DELETED))
                advertisementDao.delete(ads);
            else advertisementDao.createOrUpdate(ads);
        }
    }

    /**
     * Advertisement translations are removed only when DELETED; a blank name is kept.
     */
    public void saveAdvertisementsTranslations(List<AdvertisementsTranslations> advertisementsTranslations) throws Exception {
        Dao<AdvertisementsTranslations, Integer> adTranslationsDao = dbHelper.getAdTranslationsDao();

        for (AdvertisementsTranslations advertisementsTranslation : advertisementsTranslations) {
            if (advertisementsTranslation.getStatus().equalsIgnoreCase(DELETED))
                adTranslationsDao.delete(advertisementsTranslation);
            else adTranslationsDao.createOrUpdate(advertisementsTranslation);
        }
    }

    /**
     * Before saving, a description that has pictures takes its URL from the second size entry of
     * its first picture. That picture must carry at least two sizes; with fewer, get(1) throws
     * IndexOutOfBoundsException and the loop stops.
     */
    public void saveDescriptions(List<Descriptions> descriptions) throws Exception {
        Dao<Descriptions, Integer> descriptionsDao = dbHelper.getDescriptionsDao();

        for (Descriptions descs : descriptions) {
            if (descs.getStatus().equalsIgnoreCase(DELETED))
                descriptionsDao.delete(descs);
            else {
                if (ListHelper.INSTANCE.verify(descs.getPictures()))
                    descs.setUrl(descs.getPictures().get(0).getSizes().get(1).getUrl());

                descriptionsDao.createOrUpdate(descs);
            }
        }
    }

    /**
     * Description translations are removed when DELETED or when the trimmed name is blank.
     */
    public void saveDescriptionTranslations(List<DescriptionTranslations> descriptionsTranslations) throws Exception {
        Dao<DescriptionTranslations, Integer> descTranslationDao = dbHelper.getDescTranslationDao();

        for (DescriptionTranslations descTranslation : descriptionsTranslations) {
            if (descTranslation.getStatus().equalsIgnoreCase(DELETED) || descTranslation.getName().trim().isEmpty())
                descTranslationDao.delete(descTranslation);
            else descTranslationDao.createOrUpdate(descTranslation);
        }
    }

    /**
     * Soft-deletes instead of removing. A row marked DELETED in any case is rewritten with the
     * exact DELETED spelling through update, so it stays in the table for
     * getEstablishmentMenuTypeMenusToDelete. A DELETED row that is not yet stored is not inserted,
     * since update only changes existing rows.
     */
    public void saveEstablishmentMenu(List<EstablishmentMenuTypeMenus> establishmentMenuTypeMenus) throws Exception {
        Dao<EstablishmentMenuTypeMenus, Integer> estabMenuDao = dbHelper.getEstabMenuDao();

        for (EstablishmentMenuTypeMenus estMenu : establishmentMenuTypeMenus) {
            if (estMenu.getStatus().equalsIgnoreCase(DELETED)) {
                estMenu.setStatus(DELETED);
                estabMenuDao.update(estMenu);
            } else {
                // Stamping updated_at with the current time is what lets
                // getEstablishmentMenuTypeMenusUpdatedSinceDate pick this row up later.
                estMenu.setUpdatedAt(new Date());
                estabMenuDao.createOrUpdate(estMenu);
            }
        }
    }

    /**
     * Soft-deletes like saveEstablishmentMenu, keeping the row for
     * getEstablishmentMenuTypesToDelete. Live rows are saved without touching updated_at.
     */
    public void saveEstablishmentMenuTypes(List<EstablishmentMenuTypes> establishmentMenuTypes) throws Exception {
        Dao<EstablishmentMenuTypes, Integer> estabMenuTypesDao = dbHelper.getEstabMenuTypesDao();

        for (EstablishmentMenuTypes estMenuTypes : establishmentMenuTypes) {
            if (estMenuTypes.getStatus().equalsIgnoreCase(DELETED)) {
                estMenuTypes.setStatus(DELETED);
                estabMenuTypesDao.update(estMenuTypes);
            }
            else {
                estabMenuTypesDao.createOrUpdate(estMenuTypes);
            }
        }
    }

    /**
     * Establishment modules are always inserted or updated.
     */
    public void saveEstablishmentModule(List<EstablishmentModule> establishmentModules) throws Exception {
        Dao<EstablishmentModule, Integer> estabModuleDao = dbHelper.getEstabModuleDao();

        for (EstablishmentModule estMod : establishmentModules) {
            estabModuleDao.createOrUpdate(estMod);
        }
    }

    /**
     * Never throws. A failure to get the DAO is printed and ends the call. A failure on one
     * establishment is printed and the loop moves on to the next, so one bad row does not block
     * the others.
     */
    public void saveEstablishments(List<Establishments> establishments) {

        try {
            Dao<Establishments, Integer> establishmentsDao = dbHelper.getEstablishmentsDao();

            for (Establishments establishment : establishments) {
                try {
                    // The URL comes from the first Size of the first picture whose type equals
                    // SMALL exactly. With no such size the establishment keeps its existing URL
                    // value; a size with a null type throws and that establishment is skipped.
                    if (ListHelper.INSTANCE.verify(establishment.getPictures()))
                        for (Sizes size : establishment.getPictures().get(0).getSizes()) {
                            if (size.getType().equals(SMALL)) {
                                establishment.setUrl(size.getUrl());
                                break;
                            }
                        }

                    establishmentsDao.createOrUpdate(establishment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the same list it was given; its entries may now carry ids assigned when they were
     * inserted.
     */
    public List<Feedbacks> saveFeedbacks(List<Feedbacks> feedbacks) throws Exception {
        Dao<Feedbacks, Integer> feedbacksDao = dbHelper.getFeedbacksDao();

        for (Feedbacks feedback : feedbacks) {
            feedbacksDao.createOrUpdate(feedback);
        }

        return feedbacks;
    }

    /**
     * Delete-or-save over happening prices.
     */
    public void saveHappeningPrices(List<HappeningPrices> happeningPrices) throws Exception {
        Dao<HappeningPrices, Integer> happeningPricesDao = dbHelper.getHappeningPricesDao();

        for (HappeningPrices happPrice : happeningPrices) {
            if (happPrice.getStatus().equalsIgnoreCase(DELETED))
                happeningPricesDao.delete(happPrice);
            else happeningPricesDao.createOrUpdate(happPrice);
        }
    }

    /**
     * Like saveDescriptions, a happening with pictures takes its URL from the second size of its
     * first picture, so that picture needs at least two sizes.
     */
    public void saveHappenings(List<Happenings> happenings) throws Exception {
        Dao<Happenings, Integer> happeningsDao = dbHelper.getHappeningsDao();

        for (Happenings happ : happenings) {
            if (happ.getStatus().equalsIgnoreCase(DELETED))
                happeningsDao.delete(happ);
            else {
                if (ListHelper.INSTANCE.verify(happ.getPictures()))
                    happ.setUrl(happ.getPictures().get(0).getSizes().get(1).getUrl());

                happeningsDao.createOrUpdate(happ);
            }
        }
    }

    /**
     * Happening translations are removed when DELETED or when the trimmed name is blank.
     */
    public void saveHappeningTranslations(List<HappeningTranslations> happeningTranslations) throws Exception {
        Dao<HappeningTranslations, Integer> happTranslationsDao = dbHelper.getHappTranslationsDao();

        for (HappeningTranslations happTranslation : happeningTranslations) {
            if (happTranslation.getStatus().equalsIgnoreCase(DELETED) || happTranslation.getName().trim().isEmpty())
                happTranslationsDao.delete(happTranslation);
            else happTranslationsDao.createOrUpdate(happTranslation);
        }
    }

    /**
     * Delete-or-save over harmonizations, which getHarmonizedMeal later reads.
     */
    public void saveHarmonizations(List<Harmonizations> harmonizations) throws Exception {
        Dao<Harmonizations, Integer> harmonizationsDao = dbHelper.getHarmonizationsDao();

        for (Harmonizations harm : harmonizations) {
            if (harm.getStatus().equalsIgnoreCase(DELETED))
                harmonizationsDao.delete(harm);
            else harmonizationsDao.createOrUpdate(harm);
        }
    }

    /**
     * Languages are always inserted or updated.
     */
    public void saveLanguages(List<Languages> languages) throws Exception {
        Dao<Languages, Integer> languagesDao = dbHelper.getLanguagesDao();

        for (Languages lang : languages) {
            languagesDao.createOrUpdate(lang);
        }
    }

    /**
     * LastUpdates rows are inserted or updated; getLastUpdate reads the first one back.
     */
    public void saveLastUpdates(List<LastUpdates> lastUpdates) throws Exception {
        Dao<LastUpdates, Integer> lastUpdatesDao = dbHelper.getLastUpdatesDao();

        for (LastUpdates lastUpd : lastUpdates) {
            lastUpdatesDao.createOrUpdate(lastUpd);
        }
    }

    /**
     * Delete-or-save over meals; deleting a meal here does not touch its menu meal rows.
     */
    public void saveMeals(List<Meals> meals) throws Exception {
        Dao<Meals, Integer> mealsDao = dbHelper.getMealsDao();

        for (Meals meal : meals) {
            if (meal.getStatus().equalsIgnoreCase(DELETED))
                mealsDao.delete(meal);
            else mealsDao.createOrUpdate(meal);
        }
    }

    /**
     * Meal translations are removed when DELETED or when the trimmed name is blank.
     */
    public void saveMealsTranslations(List<MealTranslations> mealTranslations) throws Exception {
        Dao<MealTranslations, Integer> mealTranslationsDao = dbHelper.getMealTranslationsDao();

        for (MealTranslations mealTranslation : mealTranslations) {
            if (mealTranslation.getStatus().equalsIgnoreCase(DELETED)
                    || mealTranslation.getName().trim().isEmpty())
                mealTranslationsDao.delete(mealTranslation);
            else mealTranslationsDao.createOrUpdate(mealTranslation);
        }
    }

    /**
     * Delete-or-save over menu meal prices.
     */
    public void saveMenuMealPrices(List<MenuMealPrices> menuMealPrices) throws Exception {
        Dao<MenuMealPrices, Integer> menuMealPricesDao = dbHelper.getMenuMealPricesDao();

        for (MenuMealPrices menuMP : menuMealPrices) {
            if (menuMP.getStatus().equalsIgnoreCase(DELETED))
                menuMealPricesDao.delete(menuMP);
            else menuMealPricesDao.createOrUpdate(menuMP);
        }
    }

    /**
     * Soft-deletes menu meals: a DELETED row is rewritten with the exact DELETED spelling and
     * kept, so getMenuMealsToDelete can find it. Live rows get updated_at set to the current time,
     * which getMenuMealsUpdatedSinceDate compares against.
     */
    public void saveMenuMeals(List<MenuMeals> menuMeals) throws Exception {
        Dao<MenuMeals, Integer> menuMealsDao = dbHelper.getMenuMealsDao();

        for (MenuMeals mm : menuMeals) {
            if (mm.getStatus().equalsIgnoreCase(DELETED)) {
                mm.setStatus(DELETED);
                menuMealsDao.update(mm);
            } else {
                mm.setUpdatedAt(new Date());
                menuMealsDao.createOrUpdate(mm);
            }
        }
    }

    /**
     * Hard-deletes by id the row that saveMenuMeals only flagged; the ids that
     * getMenuMealsToDelete returns have the form this method takes.
     */
    public void deleteMenuMeals(int id) throws SQLException {
        Dao<MenuMeals, Integer> menuMealsDao = dbHelper.getMenuMealsDao();
        menuMealsDao.deleteById(id);
    }

    /**
     * Menus themselves are hard-deleted when DELETED, unlike the menu meals and menu links.
     */
    public void saveMenus(List<Menus> menus) throws Exception {
        Dao<Menus, Integer> menusDao = dbHelper.getMenusDao();

        for (Menus menu : menus) {
            if (menu.getStatus().equalsIgnoreCase(DELETED))
                menusDao.delete(menu);
            else menusDao.createOrUpdate(menu);
        }
    }

    /**
     * Hard-deletes by id a link that saveEstablishmentMenu flagged as DELETED.
     */
    public void deleteEstablishmentMenuTypeMenus(int id) throws SQLException {
        Dao<EstablishmentMenuTypeMenus, Integer> establishmentMenuTypeMenusDao = dbHelper.getEstabMenuDao();
        establishmentMenuTypeMenusDao.deleteById(id);
    }

    /**
     * Hard-deletes by id an establishment menu type that saveEstablishmentMenuTypes flagged as
     * DELETED.
     */
    public void deleteEstablishmentMenuTypes(int id) throws SQLException {
        Dao<EstablishmentMenuTypes, Integer> establishmentMenuTypesDao = dbHelper.getEstabMenuTypesDao();
        establishmentMenuTypesDao.deleteById(id);
    }

    /**
     * Menu translations are removed when DELETED or when the trimmed name is blank.
     */
    public void saveMenuTranslations(List<MenuTranslations> menuTranslations) throws Exception {
        Dao<MenuTranslations, Integer> menuTranslationsDao = dbHelper.getMenuTranslationsDao();

        for (MenuTranslations menuTranslation : menuTranslations) {
            if (menuTranslation.getStatus().equalsIgnoreCase(DELETED)
                    || menuTranslation.getName().trim().isEmpty())
                menuTranslationsDao.delete(menuTranslation);
            else menuTranslationsDao.createOrUpdate(menuTranslation);
        }
    }

    /**
     * Live menu types take their URL from the second size of their first picture and are stamped
     * with the current time. That menu_types.updated_at stamp is what
     * getEstablishmentMenuTypesUpdatedSinceDate compares against.
     */
    public void saveMenuTypes(List<MenuTypes> menuTypes) throws Exception {
        Dao<MenuTypes, Integer> menuTypesDao = dbHelper.getMenuTypesDao();

        for (MenuTypes mt : menuTypes) {
            if (mt.getStatus().equalsIgnoreCase(DELETED))
                menuTypesDao.delete(mt);
            else {
                if (ListHelper.INSTANCE.verify(mt.getPictures()))
                    mt.setUrl(mt.getPictures().get(0).getSizes().get(1).getUrl());

                mt.setUpdatedAt(new Date());
                menuTypesDao.createOrUpdate(mt);
            }
        }
    }

    /**
     * Menu type translations are removed when DELETED or when the trimmed name is blank.
     */
    public void saveMenuTypeTranslations(List<MenuTypesTranslations> menuTypesTranslations) throws Exception {
        Dao<MenuTypesTranslations, Integer> menuTypesTranslationsDao = dbHelper.getMenuTypesTranslationsDao();

        for (MenuTypesTranslations menuTypeTranslation : menuTypesTranslations) {
            if (menuTypeTranslation.getStatus().equalsIgnoreCase(DELETED)
                    || menuTypeTranslation.getName().trim().isEmpty())
                menuTypesTranslationsDao.delete(menuTypeTranslation);
            else menuTypesTranslationsDao.createOrUpdate(menuTypeTranslation);
        }
    }

    /**
     * Module-role rows are always inserted or updated.
     */
    public void saveModuleRole(List<ModuleRole> moduleRoles) throws Exception {
        Dao<ModuleRole, Integer> modRoleDao = dbHelper.getModRoleDao();

        for (ModuleRole modRole : moduleRoles) {
            modRoleDao.createOrUpdate(modRole);
        }
    }

    public void saveModules(List<Modules> modules) throws Exception {
        Dao<Modules, Integer> modulesDao = dbHelper.getModulesDao();

        for (Modules mod : modules) {
            modulesDao.createOrUpdate(mod);
        }
    }

    /**
     * Delete-or-save over pictures; their sizes are saved separately by saveSizes.
     */
    public void savePictures(List<Pictures> pictures) throws Exception {
        Dao<Pictures, Integer> picturesDao = dbHelper.getPicturesDao();

        for (Pictures pict : pictures) {
            if (pict.getStatus().equalsIgnoreCase(DELETED))
                picturesDao.delete(pict);
            else picturesDao.createOrUpdate(pict);
        }
    }

    public void savePreferences(List<Preferences> preferences) throws Exception {
        Dao<Preferences, Integer> preferencesDao = dbHelper.getPreferencesDao();

        for (Preferences pref : preferences) {
            preferencesDao.createOrUpdate(pref);
        }
    }

    /**
     * Price names are always saved; only their translations can be removed.
     */
    public void savePriceNames(List<PriceNames> priceNames) throws Exception {
        Dao<PriceNames, Integer> priceNamesDao = dbHelper.getPriceNamesDao();

        for (PriceNames prName : priceNames) {
            priceNamesDao.createOrUpdate(prName);
        }
    }

    /**
     * Price name translations are removed when DELETED or when the trimmed name is blank.
     */
    public void savePriceNameTranslations(List<PriceNameTranslations> priceNameTranslations) throws Exception {
        Dao<PriceNameTranslations, Integer> prNameTranslationsDao = dbHelper.getPrNameTranslationsDao();

        for (PriceNameTranslations prNameTranslation : priceNameTranslations) {
            if (prNameTranslation.getStatus().equalsIgnoreCase(DELETED)
                    || prNameTranslation.getName().trim().isEmpty())
                prNameTranslationsDao.delete(prNameTranslation);
            else prNameTranslationsDao.createOrUpdate(prNameTranslation);
        }
    }

    public void saveProfiles(List<Profiles> profiles) throws Exception {
        Dao<Profiles, Integer> profilesDao = dbHelper.getProfilesDao();

        for (Profiles prof : profiles) {
            profilesDao.createOrUpdate(prof);
        }
    }

    public void saveRatings(List<Ratings> ratings) throws Exception {
        Dao<Ratings, Integer> ratingsDao = dbHelper.getRatingsDao();

        for (Ratings rating : ratings) {
            ratingsDao.createOrUpdate(rating);
        }
    }

    public void saveRoles(List<Roles> roles) throws Exception {
        Dao<Roles, Integer> rolesDao = dbHelper.getRolesDao();

        for (Roles role : roles) {
            rolesDao.createOrUpdate(role);
        }
    }

    public void saveRoleUser(List<RoleUser> roleUsers) throws Exception {
        Dao<RoleUser, Integer> roleUserDao = dbHelper.getRoleUserDao();

        for (RoleUser roleUser : roleUsers) {
            roleUserDao.createOrUpdate(roleUser);
        }
    }

    /**
     * Delete-or-save over picture sizes, which getUrl and getUrls query by picture and type.
     */
    public void saveSizes(List<Sizes> sizes) throws Exception {
        Dao<Sizes, Integer> sizesDao = dbHelper.getSizesDao();

        for (Sizes size : sizes) {
            if (size.getStatus().equalsIgnoreCase(DELETED))
                sizesDao.delete(size);
            else sizesDao.createOrUpdate(size);
        }
    }

    /**
     * Inserts or updates the single tablet row that getTablet reads with get(0).
     */
    public void saveTablet(Tablets tablet) throws Exception {
        Dao<Tablets, Integer> tabletsDao = dbHelper.getTabletsDao();
        tabletsDao.createOrUpdate(tablet);
    }

    public void saveUsers(List<Users> users) throws Exception {
        Dao<Users, Integer> usersDao = dbHelper.getUsersDao();

        for (Users user : users) {
            usersDao.createOrUpdate(user);
        }
    }

    /**
     * Single-row delete-or-save for the visual identity that getVisualIdentity and switchTheme
     * read.
     */
    public void saveVisualIdentity(VisualIdentities visualIdentity) throws Exception {
        Dao<VisualIdentities, Integer> visualIdentitiesDao = dbHelper.getVisualIdentitiesDao();

        if (visualIdentity.getStatus().equalsIgnoreCase(DELETED))
            visualIdentitiesDao.delete(visualIdentity);
        else visualIdentitiesDao.createOrUpdate(visualIdentity);
    }

    /**
     * Skips without any message a setting whose type, value or enabled flag is null. Complete
     * settings are inserted or updated, and none is ever deleted here.
     */
    public void saveSettings(List<Settings> settings) throws Exception {
        Dao<Settings, Integer> settingsDao = dbHelper.getSettingsDao();

        for (Settings setting : settings) {
            if (setting.getType() != null && setting.getValue() != null && setting.isEnabled() != null)
                settingsDao.createOrUpdate(setting);
        }
    }

    /**
     * Survey rows use a String id, unlike the Integer-keyed DAOs used elsewhere.
     */
    public void saveSurvey(Survey survey) throws Exception {
        Dao<Survey, String> surveyDao = dbHelper.getSurveyDao();

        surveyDao.createOrUpdate(survey);
    }

    public void saveQuestion(Question question) throws Exception {
        Dao<Question, Integer> questionDao = dbHelper.getQuestionDao();

        questionDao.createOrUpdate(question);
    }

    public void saveRating(Rating rating) throws Exception {
        Dao<Rating, Integer> ratingDao = dbHelper.getRatingDao();

        ratingDao.createOrUpdate(rating);
    }

    public void saveOption(Option option) throws Exception {
        Dao<Option, Integer> optionDao = dbHelper.getOptionDao();

        optionDao.createOrUpdate(option);
    }

    /**
     * Same delete-or-save rule written with the test inverted: anything not marked DELETED is
     * saved.
     */
    public void saveUserFeedback(UserFeedback feedback) throws Exception {
        if (!feedback.getStatus().equalsIgnoreCase(DELETED))
            dbHelper.getUserFeedbackDao().createOrUpdate(feedback);
        else
            dbHelper.getUserFeedbackDao().delete(feedback);
    }

    /**
     * Inverted delete-or-save for one question answer.
     */
    public void saveQuestionAnswer(QuestionAnswer answer) throws Exception {
        if (!answer.getStatus().equalsIgnoreCase(DELETED))
            dbHelper.getQuestionAnswerDao().createOrUpdate(answer);
        else
            dbHelper.getQuestionAnswerDao().delete(answer);
    }

    /**
     * Inverted delete-or-save for one feedback row.
     */
    public void saveFeedback(Feedback feedback) throws Exception {
        if (!feedback.getStatus().equalsIgnoreCase(DELETED))
            dbHelper.getFeedbackDao().createOrUpdate(feedback);
        else
            dbHelper.getFeedbackDao().delete(feedback);
    }

    /**
     * Inverted delete-or-save for one rating answer.
     */
    public void saveRatingAnswer(RatingAnswer answer) throws Exception {
        if (!answer.getStatus().equalsIgnoreCase(DELETED))
            dbHelper.getRatingAnswerDao().createOrUpdate(answer);
        else
            dbHelper.getRatingAnswerDao().delete(answer);
    }

    /**
     * Option answers are always saved; there is no status test.
     */
    public void saveOptionAnswer(OptionAnswer answer) throws Exception {
        dbHelper.getOptionAnswersDao().createOrUpdate(answer);
    }

    /**
     * The list overloads apply the single-item save to each element in order, so an exception
     * stops the rest of the list.
     */
    public void saveSurveys(List<Survey> surveys) throws Exception {
        for (Survey survey : surveys) {
            saveSurvey(survey);
        }
    }

    public void saveQuestions(List<Question> questions) throws Exception {
        for (Question question : questions) {
            saveQuestion(question);
        }
    }

    public void saveRating(List<Rating> ratings) throws Exception {
        for (Rating rate : ratings) {
            saveRating(rate);
        }
    }

    public void saveOption(List<Option> options) throws Exception {
        for (Option option : options) {
            saveOption(option);
        }
    }

    public void saveUserFeedbacks(List<UserFeedback> userFeedbacks) throws Exception {
        for (UserFeedback userFeedback : userFeedbacks) {
            saveUserFeedback(userFeedback);
        }
    }

    public void saveQuestionAnswers(List<QuestionAnswer> answers) throws Exception {
        for (QuestionAnswer answer : answers) {
            saveQuestionAnswer(answer);
        }
    }

    public void saveFeedback(List<Feedback> feedbacks) throws Exception {
        for (Feedback feedback : feedbacks) {
            saveFeedback(feedback);
        }
    }

    public void saveRatingAnswer(List<RatingAnswer> answers) throws Exception {
        for (RatingAnswer answer : answers) {
            saveRatingAnswer(answer);
        }
    }

    /**
     * Inserts or updates one font; the list overload repeats this for each font.
     */
    public void saveFonts(Fonts font) throws Exception{
        Dao<Fonts, Integer> fontsDao = dbHelper.getFontsDao();
        fontsDao.createOrUpdate(font);
    }

    public void saveFonts(List<Fonts> fonts) throws Exception{
        for (Fonts font : fonts)
            saveFonts(font);
    }

    /**
     * Inverted delete-or-save for one label menu meal link.
     */
    public void saveLabelMenuMeals(LabelMenuMeals labelMenuMeal) throws Exception{
        if (!labelMenuMeal.getStatus().equalsIgnoreCase(DELETED))
        dbHelper.getLabelMenuMealsDao().createOrUpdate(labelMenuMeal);
        else
            dbHelper.getLabelMenuMealsDao().delete(labelMenuMeal);
    }

    public void saveLabelMenuMeals(List<LabelMenuMeals> labelMenuMeals) throws Exception{
        for (LabelMenuMeals labelMenuMeal : labelMenuMeals)
            saveLabelMenuMeals(labelMenuMeal);
    }

    /**
     * Inverted delete-or-save for one label.
     */
    public void saveLabels(Labels label) throws Exception{
        if (!label.getStatus().equalsIgnoreCase(DELETED))
        dbHelper.getLabelsDao().createOrUpdate(label);
        else
            dbHelper.getLabelsDao().delete(label);
    }

    public void saveLabels(List<Labels> labels) throws Exception{
        for (Labels label : labels)
            saveLabels(label);
    }

    /**
     * Label translations are removed only when DELETED; a blank name is kept.
     */
    public void saveLabelTranslations(LabelTranslations labelTranslations) throws Exception{
        if (!labelTranslations.getStatus().equalsIgnoreCase(DELETED))
        dbHelper.getLabelTranslationsDao().createOrUpdate(labelTranslations);
        else
            dbHelper.getLabelTranslationsDao().delete(labelTranslations);
    }

    public void saveLabelTranslations(List<LabelTranslations> labelTranslations) throws Exception{
        for (LabelTranslations translations : labelTranslations)
            saveLabelTranslations(translations);
    }

    /**
     * The remove methods delete by the id of the object given, whatever its status.
     */
    public void removeQuestionAnswer(QuestionAnswer answer) throws Exception {
        dbHelper.getQuestionAnswerDao().delete(answer);
    }

    public void removeFeedback(Feedback feedback) throws Exception {
        dbHelper.getFeedbackDao().delete(feedback);
    }

    public void removeRatingAnswer(RatingAnswer answer) throws Exception {
        dbHelper.getRatingAnswerDao().delete(answer);
    }

    /**
     * Deletes every given combo by id in one collection delete. Their meals, extras and choices
     * are not touched here.
     */
    public void removeOrderedCombo(List<OrderedCombo> orderedCombos) throws Exception {
        Dao<OrderedCombo, Integer> orderedComboDao = dbHelper.getOrdComboDao();
        orderedComboDao.delete(orderedCombos);
    }

    public void removeOrderedCombo(OrderedCombo orderedCombo) throws Exception {
        Dao<OrderedCombo, Integer> orderedComboDao = dbHelper.getOrdComboDao();
        orderedComboDao.delete(orderedCombo);
    }

    /**
     * Deletes the given combo choices by id in one call.
     */
    public void removeOrderedComboChoice(List<OrderedComboChoice> orderedComboChoices) throws Exception {
        Dao<OrderedComboChoice, Integer> orderedComboChoiceDao = dbHelper.getOrdComboChoiceDao();
        orderedComboChoiceDao.delete(orderedComboChoices);

    }

    /**
     * Deletes the given ordered meals by id in one collection delete.
     */
    public void removeOrderedMeals(List<OrderedMeals> orderedMeals) throws Exception {
        Dao<OrderedMeals, Integer> orderedMealDao = dbHelper.getOrderedMealDao();

        orderedMealDao.delete(orderedMeals);
    }

    public void removeOrderedMeals(OrderedMeals orderedMeals) throws Exception {
        Dao<OrderedMeals, Integer> orderedMealDao = dbHelper.getOrderedMealDao();

        orderedMealDao.delete(orderedMeals);
    }

    /**
     * Deletes the given meal choices by id in one call.
     */
    public void removeOrderedMealChoice(List<OrderedMealChoices> orderedMealChoices) throws Exception {
        Dao<OrderedMealChoices, Integer> orderedMealChoiceDao = dbHelper.getOrderedMealChoiceDao();

        orderedMealChoiceDao.delete(orderedMealChoices);
    }

    public List<MenuMealAdvertisements> getMenuMealAdvertisements() throws Exception {
        Dao<MenuMealAdvertisements, Integer> menuMealAdvDao = dbHelper.getMenuMealAdvDao();

        return menuMealAdvDao.queryForAll();
    }

    /**
     * Builds a chain of joins: price links whose menu_meal_price_id is among the given prices,
     * joined to their combo lists, then to combos, then to menu meals. ORMLite matches each join
     * on the foreign field between the two tables. The result is the menu meals tied to a combo
     * that offers any of the given prices.
     */
    public List<MenuMeals> getComboByOption(List<MenuMealPrices> menuMealPricesList) throws Exception {
        Dao<MenuMeals, Integer> menuMealsDao = dbHelper.getMenuMealsDao();

        QueryBuilder<ComboListMenuMealPrices, Integer> comboListMMPBuilder = dbHelper.getComboListMMPDao().queryBuilder();
        comboListMMPBuilder.where().in("menu_meal_price_id", menuMealPricesList);

        QueryBuilder<ComboLists, Integer> comboListBuilder = dbHelper.getComboListDao().queryBuilder();
        comboListBuilder.join(comboListMMPBuilder);

        QueryBuilder<Combos, Integer> combosBuilder = dbHelper.getComboDao().queryBuilder();
        combosBuilder.join(comboListBuilder);

        return menuMealsDao.queryBuilder().join(combosBuilder).query();
    }

    /**
     * Walks from a meal to the first establishment menu type that lists it. Menu meals with that
     * meal_id join their menus, which join establishment menu links, which join establishment menu
     * types. No order is set, so when a meal appears under several types the database decides
     * which comes first; the result is null when none does.
     */
    public EstablishmentMenuTypes getEstablishmentMenuType(int mealId) throws Exception {
        Dao<EstablishmentMenuTypes, Integer> estabMenuTypesDao = dbHelper.getEstabMenuTypesDao();
        QueryBuilder<EstablishmentMenuTypes, Integer> establishmentMenuTypesBuilder = estabMenuTypesDao.queryBuilder();

        Dao<EstablishmentMenuTypeMenus, Integer> estabMenuDao = dbHelper.getEstabMenuDao();
        QueryBuilder<EstablishmentMenuTypeMenus, Integer> establishmentMenuTypeMenusBuilder = estabMenuDao.queryBuilder();

        Dao<Menus, Integer> menusDao = dbHelper.getMenusDao();
        QueryBuilder<Menus, Integer> menusBuilder = menusDao.queryBuilder();

        Dao<MenuMeals, Integer> menuMealsDao = dbHelper.getMenuMealsDao();
        QueryBuilder<MenuMeals, Integer> menuMealsBuilder = menuMealsDao.queryBuilder();

        menuMealsBuilder.where().eq("meal_id", mealId);

        menusBuilder.join(menuMealsBuilder);

        establishmentMenuTypeMenusBuilder.join(menusBuilder);

        establishmentMenuTypesBuilder.join(establishmentMenuTypeMenusBuilder);

        return establishmentMenuTypesBuilder.queryForFirst();
    }

    /**
     * Returns the first link with that id, or null.
     */
    public EstablishmentMenuTypeMenus getestaEstablishmentMenuTypeMenuById(int id) throws Exception {
        Dao<EstablishmentMenuTypeMenus, Integer> estabMenuDao = dbHelper.getEstabMenuDao();
        QueryBuilder<EstablishmentMenuTypeMenus, Integer> establishmentMenuTypeMenusBuilder = estabMenuDao.queryBuilder();

        return establishmentMenuTypeMenusBuilder.where().eq("id", id).queryForFirst();
    }

    /**
     * Keeps, in input order, each price that at least one combo-list entry references. It runs one
     * query per price, so a list of 30 prices costs 30 lookups.
     */
    public List<MenuMealPrices> getMenuMealPricesOnCombo(List<MenuMealPrices> menuMealPricesList) throws Exception {
        Dao<ComboListMenuMealPrices, Integer> comboListMMPDao = dbHelper.getComboListMMPDao();

        List<MenuMealPrices> result = new ArrayList<>();
        for (MenuMealPrices mmp : menuMealPricesList) {
            ComboListMenuMealPrices cmmp = comboListMMPDao.queryBuilder().where().eq("menu_meal_price_id", mmp.getId())
                    .queryForFirst();
            if (cmmp != null)
                result.add(mmp);
        }

        return result;
    }

    /**
     * Returns every meal extra, with no filter.
     */
    public List<OrderedMealExtra> getOrderedMealExtra() throws Exception {
        Dao<OrderedMealExtra, Integer> orderedMealExtraDao = dbHelper.getOrderedMealExtraDao();
        return orderedMealExtraDao.queryForAll();
    }

    /**
     * Returns only meals ordered on their own, with no ordered_combo_id, each refreshed from its
     * row. An empty result comes back as null, not as an empty list, so callers must check for
     * null.
     */
    public List<OrderedMeals> getOrderedMeals() throws Exception {
        Dao<OrderedMeals, Integer> orderedMealsDao = dbHelper.getOrderedMealDao();
        List<OrderedMeals> orderedMeals = orderedMealsDao.queryBuilder().where().isNull("ordered_combo_id").query();

        if (ListHelper.INSTANCE.verify(orderedMeals)) {
            for (OrderedMeals orderedMeal : orderedMeals)
                orderedMealsDao.refresh(orderedMeal);

            return orderedMeals;
        }

        return null;
    }

    /**
     * Returns every ordered combo refreshed from its row, or null when there are none.
     */
    public List<OrderedCombo> getOrderedCombo() throws Exception {
        Dao<OrderedCombo, Integer> orderedComboDao = dbHelper.getOrdComboDao();
        List<OrderedCombo> orderedCombos = orderedComboDao.queryForAll();

        if (ListHelper.INSTANCE.verify(orderedCombos)) {
            for (OrderedCombo orderedCombo : orderedCombos)
                orderedComboDao.refresh(orderedCombo);

            return orderedCombos;
        }

        return null;
    }

    /**
     * Returns every combo, available or not.
     */
    public List<Combos> getCombos() throws Exception {
        Dao<Combos, Integer> combosDao = dbHelper.getComboDao();
        return combosDao.queryForAll();
    }

    /**
     * Returns the first combo with that id, or null.
     */
    public Combos getComboById(int id) throws Exception {
        QueryBuilder<Combos, Integer> combosBuilder = dbHelper.getComboDao().queryBuilder();
        return combosBuilder.where().eq("id", id).queryForFirst();
    }

    /**
     * Returns the first stored tab, or null when the table is empty. No order is given, so with
     * several rows the database chooses which one comes first.
     */
    public Tab getTab() throws Exception {
        Dao<Tab, Integer> tabDao = dbHelper.getTabDao();
        List<Tab> list = tabDao.queryForAll();
        if (ListHelper.INSTANCE.verify(list))
            return list.get(0);
        else
            return null;
    }

    public List<DeviceLogs> getDeviceLogs() throws Exception {
        return dbHelper.getDeviceLogsDao().queryForAll();
    }

    public List<IngredientTranslations> getIngredientTranslations() throws Exception {
        return dbHelper.getIngredientsTransDao().queryForAll();
    }

    /**
     * Maps menuId to a type string used to filter styles and producers, then fills one
     * CategoryInfo list from the table the filter selects. Example: menuId 6 with filter 0 yields
     * every style of type "Beer"; menuId 5 with filter 3 yields every producing region; filter 2
     * returns all countries whatever the menu.
     */
    public List<CategoryInfo> getFilteredCategories(int menuId, int filter) throws Exception {
        String menuType = null;

        // Only 5 and 6 are recognised. Any other menuId leaves menuType null, and the style and
        // producer queries then run with a null type value.
        if (menuId == MENU_BEERS) menuType = "Beer";
        else if (menuId == MENU_WINES) menuType = "Wine";

        List<CategoryInfo> result = new ArrayList<>();

        switch (filter) {
            case STYLE:
                Dao<Styles, Integer> stylesDao = dbHelper.getStylesDao();
                QueryBuilder<Styles, Integer> stylesQuery = stylesDao.queryBuilder();
                stylesQuery.where().eq("type", menuType);

                List<Styles> styles = stylesQuery.query();

                if (ListHelper.INSTANCE.verify(styles)) {
                    result.addAll(styles);
                }
                break;
            case PRODUCER:
                Dao<Producers, Integer> producersDao = dbHelper.getProducersDao();
                QueryBuilder<Producers, Integer> producersQuery = producersDao.queryBuilder();
                producersQuery.where().eq("type", menuType);

                List<Producers> producers = producersQuery.query();

                if (ListHelper.INSTANCE.verify(producers)) {
                    result.addAll(producers);
                }
                break;
            case COUNTRY:
                Dao<Countries, Integer> countriesDao = dbHelper.getCountriesDao();

                List<Countries> countries = countriesDao.queryForAll();

                if (ListHelper.INSTANCE.verify(countries)) {
                    result.addAll(countries);
                }
                break;
            case PRODUCING_REGION:
                // Beer menus read colors and wine menus read producing regions. For any other
                // menuId this case adds nothing, and the returned list is empty.
                if (menuId == MENU_BEERS) {
                    Dao<Colors, Integer> colorsDao = dbHelper.getColorsDao();

                    List<Colors> colors = colorsDao.queryForAll();

                    if (ListHelper.INSTANCE.verify(colors)) {
                        result.addAll(colors);
                    }
                } else if (menuId == MENU_WINES) {
                    Dao<ProducingRegions, Integer> producingRegionsDao = dbHelper.getProdRegDao();

                    List<ProducingRegions> producingRegions = producingRegionsDao.queryForAll();

                    if (ListHelper.INSTANCE.verify(producingRegions)) {
                        result.addAll(producingRegions);
                    }
                }
                break;
            // An unknown filter behaves like STYLE.
            default:
                Dao<Styles, Integer> defaultStylesDao = dbHelper.getStylesDao();
                QueryBuilder<Styles, Integer> defaultStylesQuery = defaultStylesDao.queryBuilder();
                defaultStylesQuery.where().eq("type", menuType);

                List<Styles> defaultStyles = defaultStylesQuery.query();

                if (ListHelper.INSTANCE.verify(defaultStyles)) {
                    result.addAll(defaultStyles);
                }
                break;
        }

        return result;
    }

    public List<Wines> getWines(Styles style, Producers producer, Countries country, ProducingRegions region, Float price, Integer rating) throws Exception {
        Dao<Wines, Integer> winesDao = dbHelper.getWinesDao();
        QueryBuilder<Wines, Integer> winesQuery = winesDao.queryBuilder();

        return null;
    }

    /**
     * Returns the first setting of that type, or null; it runs a full query and takes element 0
     * when the ListHelper check passes.
     */
    public Settings getSettingByType(String type) throws Exception {
        Dao<Settings, Integer> settingsDao = dbHelper.getSettingsDao();
        QueryBuilder<Settings, Integer> settingsQuery = settingsDao.queryBuilder();

        settingsQuery.where().eq("type", type);
        List<Settings> result = settingsQuery.query();

        return ListHelper.INSTANCE.verify(result) ? result.get(0) : null;
    }

    /**
     * Returns the first order sector whose enabled flag matches, or null.
     */
    public OrderSector getOrderSector(boolean enabled) throws Exception {
        Dao<OrderSector, Integer> orderSectorDao = dbHelper.getOrderSectorDao();
        QueryBuilder<OrderSector, Integer> orderSectorQuery = orderSectorDao.queryBuilder();
        orderSectorQuery.where().eq("enabled", enabled);

        return orderSectorQuery.queryForFirst();
    }

    /**
     * Returns all order sectors, with no filter and no ordering.
     */
    public List<OrderSector> getOrderSectors() throws Exception {
        Dao<OrderSector, Integer> orderSectorDao = dbHelper.getOrderSectorDao();
        QueryBuilder<OrderSector, Integer> orderSectorQuery = orderSectorDao.queryBuilder();

        return orderSectorQuery.query();
    }

    /**
     * Sorts each menu type by the name of its first translation, compared ignoring case: type 1
     * asks for "Cervejas" types, type 2 for "Vinhos" types, and any other value for the remaining
     * types. A "Cervejas" type is also added for a non-1 request when hasBeers is false, and a
     * "Vinhos" type for a non-2 request when hasWines is false. Example with types A "Cervejas", B
     * "Vinhos" and C other: type 0, hasBeers true, hasWines false gives [B, C]; type 1, hasWines
     * false gives [A, B].
     */
    public List<Integer> getMenuTypesIds(int type, boolean hasBeers, boolean hasWines) throws Exception {
        List<Integer> menuTypesIds = new ArrayList<>();

        Dao<MenuTypes, Integer> menuTypesDao = dbHelper.getMenuTypesDao();
        List<MenuTypes> menuTypes = menuTypesDao.queryForAll();

        if (ListHelper.INSTANCE.verify(menuTypes)) {
            for (MenuTypes menuType : menuTypes) {
                // get(0) assumes every menu type has at least one translation; a type without one
                // throws IndexOutOfBoundsException and aborts the whole call.
                if (menuType.getTranslations().get(0).getName().equalsIgnoreCase("Cervejas")) {
                    if (type == 1)
                        menuTypesIds.add(menuType.getId());
                    else {
                        if (!hasBeers)
                            menuTypesIds.add(menuType.getId());
                    }
                } else if (menuType.getTranslations().get(0).getName().equalsIgnoreCase("Vinhos")) {
                    if (type == 2)
                        menuTypesIds.add(menuType.getId());
                    else {
                        if (!hasWines)
                            menuTypesIds.add(menuType.getId());
                    }
                } else {
                    if (type != 1 && type != 2)
                        menuTypesIds.add(menuType.getId());
                }
            }

        }

        return menuTypesIds;
    }

    /**
     * Returns the ids of menu types whose type column equals the string, and an empty list when
     * none match.
     */
    public List<Integer> getMenuTypesIds(String type) throws SQLException, ParseException, Exception {
        List<Integer> menuTypesIds = new ArrayList<>();

        Dao<MenuTypes, Integer> menuTypesDao = dbHelper.getMenuTypesDao();

        QueryBuilder<MenuTypes, Integer> menuTypesQuery = menuTypesDao.queryBuilder();
        menuTypesQuery.where().eq("type", type);

        List<MenuTypes> menuTypes = menuTypesQuery.query();

        if (ListHelper.INSTANCE.verify(menuTypes))
            for (MenuTypes menuType : menuTypes)
                menuTypesIds.add(menuType.getId());

        return menuTypesIds;
    }

    /**
     * Reads the stamp from whichever MostOrdered row comes first. saveMostOrdered rewrites the
     * whole table with near-identical stamps, so any row stands for the last refresh. The result
     * is null when the table is empty.
     */
    public Date getLastMostOrderedUpdate() throws Exception {
        Dao<MostOrdered, Integer> mostOrderedDao = dbHelper.getMostOrderedDao();
        QueryBuilder<MostOrdered, Integer> mostOrderedQuery = mostOrderedDao.queryBuilder();

        MostOrdered result = mostOrderedQuery.queryForFirst();

        return result != null ? result.getUpdatedAt() : null;
    }

    /**
     * Returns the most-ordered entries for one menu type that belong to no rotation.
     */
    public List<MostOrdered> getMostOrdered(Integer menuTypeId) throws Exception {
        Dao<MostOrdered, Integer> mostOrderedDao = dbHelper.getMostOrderedDao();
        QueryBuilder<MostOrdered, Integer> mostOrderedQuery = mostOrderedDao.queryBuilder();

        mostOrderedQuery.where().eq("menu_type_id", menuTypeId).and().isNull("rotation_id");

        return mostOrderedQuery.query();
    }

    /**
     * Runs the same query once per menu type id and appends the results in the order of the ids;
     * an empty id list returns an empty list.
     */
    public List<MostOrdered> getMostOrdered(List<Integer> menuTypeIds) throws Exception {
        Dao<MostOrdered, Integer> mostOrderedDao = dbHelper.getMostOrderedDao();

        List<MostOrdered> mostOrdereds = new ArrayList<>();

        for (Integer menuTypeId : menuTypeIds) {
            QueryBuilder<MostOrdered, Integer> mostOrderedQuery = mostOrderedDao.queryBuilder();
            mostOrderedQuery.where().eq("menu_type_id", menuTypeId).and().isNull("rotation_id");

            List<MostOrdered> mos = mostOrderedQuery.query();
            mostOrdereds.addAll(mos);
        }

        return mostOrdereds;
    }

    /**
     * Matches mealId against the menu_meal_id column, so callers pass a menu meal id under this
     * name, together with a rotation id.
     */
    public List<MostOrdered> getMostOrderedByMeal(Integer rotationId, Integer mealId) throws Exception {
        Dao<MostOrdered, Integer> mostOrderedDao = dbHelper.getMostOrderedDao();
        QueryBuilder<MostOrdered, Integer> mostOrderedQuery = mostOrderedDao.queryBuilder();

        mostOrderedQuery.where().eq("rotation_id", rotationId).and().eq("menu_meal_id", mealId);

        return mostOrderedQuery.query();
    }

    /**
     * Returns the same rows as getHoursEMTM.
     */
    public List<HoursEMTM> getHours() throws Exception {
        return dbHelper.getHoursEMTMDao().queryForAll();
    }

    /**
     * Returns available rotations ordered by their order column in descending order; passing false
     * to orderBy requests descending order in ORMLite.
     */
    public List<Rotations> getRotations() throws SQLException, ParseException, Exception {
        Dao<Rotations, Integer> rotationsDao = dbHelper.getRotationDao();
        QueryBuilder<Rotations, Integer> rotationsQuery = rotationsDao.queryBuilder();

        rotationsQuery.orderBy("order", false).where().eq("available", true);

        return rotationsQuery.query();
    }

    /**
     * Returns a list holding the rotation with that id, or an empty list.
     */
    public List<Rotations> getRotation(Integer id) throws Exception {
        Dao<Rotations, Integer> rotationsDao = dbHelper.getRotationDao();

        return rotationsDao.queryForEq("id", id);
    }

    /**
     * Returns all rotation menu meals, unfiltered.
     */
    public List<RotationMenuMeals> getRmm() throws Exception {
        Dao<RotationMenuMeals, Integer> rmmDao = dbHelper.getRotationMenuMealDao();

        return rmmDao.queryForAll();
    }

    /**
     * Returns the first rotation menu with that id, or null.
     */
    public RotationMenus getRotationMenuById(int id) throws Exception {
        Dao<RotationMenus, Integer> rmDao = dbHelper.getRotationMenusDao();

        QueryBuilder<RotationMenus, Integer> rmQuery = rmDao.queryBuilder();
        rmQuery.where().eq("id", id);

        return rmQuery.queryForFirst();
    }

    public List<Feedbacks> getFeedbacks() throws Exception {
        Dao<Feedbacks, Integer> feedbacksDao = dbHelper.getFeedbacksDao();
        return feedbacksDao.queryForAll();
    }

    public List<Fonts> getFonts() throws Exception{
        Dao<Fonts, Integer> fontsDao = dbHelper.getFontsDao();
        return fontsDao.queryForAll();
    }

    public Fonts getFontById(int id) throws Exception{
        QueryBuilder<Fonts, Integer> fontsQuery = dbHelper.getFontsDao().queryBuilder();
        return fontsQuery.where().eq("id", id).queryForFirst();
    }

    public Fonts getFontsByTarget(String target) throws Exception{
        QueryBuilder<Fonts, Integer> fontsQuery = dbHelper.getFontsDao().queryBuilder();
        return fontsQuery.where().eq("target", target).queryForFirst();
    }

    public Fonts getFontsByFamilyName(String familyName) throws Exception{
        QueryBuilder<Fonts, Integer> fontsQuery = dbHelper.getFontsDao().queryBuilder();
        return fontsQuery.where().eq("family_name", familyName).queryForFirst();
    }

    /**
     * Deletes exactly the given feedback rows by id.
     */
    public void cleanFeedbacks(List<Feedbacks> feedbacks) throws Exception {
        Dao<Feedbacks, Integer> feedbacksDao = dbHelper.getFeedbacksDao();
        feedbacksDao.delete(feedbacks);
    }

    /**
     * Goes through deleteAll, so a failure is printed rather than thrown.
     */
    public void cleanOrderSector() throws Exception {
        deleteAll(OrderSector.class);
    }

    /**
     * The clean methods load every row and then delete that collection, leaving the table empty.
     */
    public void cleanSurvey() throws Exception {
        Dao<Survey, String> surveyDao = dbHelper.getSurveyDao();
        List<Survey> survey = surveyDao.queryForAll();
        surveyDao.delete(survey);
    }

    public void cleanQuestion() throws Exception {
        Dao<Question, Integer> questionDao = dbHelper.getQuestionDao();
        List<Question> question = questionDao.queryForAll();
        questionDao.delete(question);
    }

    public void cleanRating() throws Exception {
        Dao<Rating, Integer> ratingDao = dbHelper.getRatingDao();
        List<Rating> rating = ratingDao.queryForAll();
        ratingDao.delete(rating);
    }

    public void cleanOption() throws Exception {
        Dao<Option, Integer> optionDao = dbHelper.getOptionDao();
        List<Option> option = optionDao.queryForAll();
        optionDao.delete(option);
    }

    public void cleanUserFeedback() throws Exception {
        Dao<UserFeedback, Integer> userFeedbackDao = dbHelper.getUserFeedbackDao();
        List<UserFeedback> userFeedback = userFeedbackDao.queryForAll();
        userFeedbackDao.delete(userFeedback);
    }

    public void cleanQuestionAnswer() throws Exception {
        Dao<QuestionAnswer, Integer> questionAnswerDao = dbHelper.getQuestionAnswerDao();
        List<QuestionAnswer> questionAnswer = questionAnswerDao.queryForAll();
        questionAnswerDao.delete(questionAnswer);
    }

    public void cleanFeedback() throws Exception {
        Dao<Feedback, Integer> feedbackDao = dbHelper.getFeedbackDao();
        List<Feedback> feedback = feedbackDao.queryForAll();
        feedbackDao.delete(feedback);
    }

    public void cleanRatingAnswer() throws Exception {
        Dao<RatingAnswer, Integer> ratingAnswerDao = dbHelper.getRatingAnswerDao();
        List<RatingAnswer> ratingAnswer = ratingAnswerDao.queryForAll();
        ratingAnswerDao.delete(ratingAnswer);
    }

    /**
     * Deletes only the given ratings, unlike the clean methods that empty a whole table.
     */
    public void cleanRatings(List<Ratings> ratings) throws Exception {
        Dao<Ratings, Integer> ratingsDao = dbHelper.getRatingsDao();
        ratingsDao.delete(ratings);
    }

    public void cleanFonts() throws Exception{
        Dao<Fonts, Integer> fontsDao = dbHelper.getFontsDao();
        List<Fonts> fonts = fontsDao.queryForAll();
        fontsDao.delete(fonts);
    }

    public void cleanMealRatings(List<MealRatings> mealRatings) throws Exception {
        dbHelper.getMealRatingsDao().delete(mealRatings);
    }

    public void cleanDeviceLogs(List<DeviceLogs> deviceLogs) throws Exception {
        dbHelper.getDeviceLogsDao().delete(deviceLogs);
    }

    /**
     * Sorts by id in descending order, so the first row is the one with the highest id, or null on
     * an empty table.
     */
    public Feedbacks getLastFeedback() throws Exception {
        Dao<Feedbacks, Integer> feedbacksDao = dbHelper.getFeedbacksDao();
        QueryBuilder<Feedbacks, Integer> feedbacksQuery = feedbacksDao.queryBuilder();
        feedbacksQuery.orderBy("id", false);

        return feedbacksQuery.queryForFirst();
    }

    /**
     * Collects the advertisements behind the available establishment links, in the links' order.
     * The sort compares order through byteValue, so values from -128 to 127 sort numerically,
     * while 200 compares as -56 and moves ahead of 1. Collections.sort is stable, so equal orders
     * keep query order; a null order throws NullPointerException.
     */
    public List<Advertisements> getAdvertisements() throws SQLException, ParseException, Exception {
        Dao<Advertisements, Integer> advertisementsDao = dbHelper.getAdvertisementDao();
        Dao<EstablishmentAdvertisements, Integer> establishmentAdvertisementsDao = dbHelper.getAdEstabDao();

        List<EstablishmentAdvertisements> _advertisements = establishmentAdvertisementsDao.queryBuilder().where().eq("available", true).query();

        Collections.sort(_advertisements, new Comparator<EstablishmentAdvertisements>() {
            @Override
            public int compare(EstablishmentAdvertisements o1, EstablishmentAdvertisements o2) {
                if (o1.getOrder().byteValue() < o2.getOrder().byteValue()) {
                    return -1;
                } else if (o1.getOrder().byteValue() > o2.getOrder().byteValue()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        List<Advertisements> advertisements = new ArrayList<>();

        for (EstablishmentAdvertisements ea : _advertisements) {
            // One query per link; a link whose advertisement row is missing is skipped.
            Advertisements advertisement = advertisementsDao.queryBuilder().where().eq("id", ea.getAdvertisement().getId()).queryForFirst();

            if (advertisement != null)
                advertisements.add(advertisement);
        }

        return advertisements;
    }

    /**
     * Null only when the advertisement has neither the requested language nor language 1; both
     * lookups take the first matching row.
     */
    public AdvertisementsTranslations getAdbyId(int id, int languageId) throws SQLException, ParseException, Exception {
        Dao<AdvertisementsTranslations, Integer> translationsDao = dbHelper.getAdTranslationsDao();

        //filtra pelo ID e idioma escolhidos
        AdvertisementsTranslations translations = translationsDao.queryBuilder().where().eq("advertisement_id", id).and().eq("language_id", languageId).queryForFirst();

        //se não achar, usa o idioma 1
        if (translations != null)
            return translations;
        else
            return translationsDao.queryBuilder().where().eq("advertisement_id", id).and().eq("language_id", 1).queryForFirst();
    }

    /**
     * Returns the first LastUpdates row. An empty table makes get(0) throw
     * IndexOutOfBoundsException rather than return null.
     */
    public LastUpdates getLastUpdate() throws SQLException, ParseException, Exception {
        Dao<LastUpdates, Integer> updatesDao = dbHelper.getLastUpdatesDao();

        return updatesDao.queryBuilder().query().get(0);
    }

    /**
     * Returns the first visual identity, or null when none is stored.
     */
    public VisualIdentities getVisualIdentity() throws SQLException, ParseException, Exception {
        Dao<VisualIdentities, Integer> visualIdentitiesDao = dbHelper.getVisualIdentitiesDao();

        return visualIdentitiesDao.queryBuilder().queryForFirst();
    }

    /**
     * Changes the theme on the first stored visual identity and writes it back. With no identity
     * stored, get(0) throws before anything is written.
     */
    public void switchTheme(byte theme) throws SQLException, ParseException, Exception {
        Dao<VisualIdentities, Integer> visualIdentitiesDao = dbHelper.getVisualIdentitiesDao();

        VisualIdentities visualIdentity = visualIdentitiesDao.queryForAll().get(0);
        visualIdentity.setTheme(theme);
        visualIdentitiesDao.createOrUpdate(visualIdentity);
    }

    /**
     * Returns every happening, with no availability filter or ordering.
     */
    public List<Happenings> getHappenings() throws SQLException, ParseException, Exception {
        Dao<Happenings, Integer> happeningsDao = dbHelper.getHappeningsDao();

        QueryBuilder<Happenings, Integer> happeningsQuery = happeningsDao.queryBuilder();

        return happeningsQuery.query();
    }

    /**
     * Returns the first price row for the happening, or null; a happening with several prices
     * yields only one.
     */
    public HappeningPrices getHappeningPrices(int happeningId) throws SQLException, ParseException, Exception {
        Dao<HappeningPrices, Integer> happeningPricesDao = dbHelper.getHappeningPricesDao();

        QueryBuilder<HappeningPrices, Integer> happeningPricesQuery = happeningPricesDao.queryBuilder();
        return happeningPricesQuery.where().eq("happening_id", happeningId).queryForFirst();
    }

    /**
     * Looks up the translation for one language only; unlike getAdbyId, there is no fallback to
     * language 1.
     */
    public HappeningTranslations getHappeningTranslations(int happeningId, int languageId) throws SQLException, ParseException, Exception {
        Dao<HappeningTranslations, Integer> happeningTranslationsDao = dbHelper.getHappTranslationsDao();

        QueryBuilder<HappeningTranslations, Integer> happeningTranslationsQuery = happeningTranslationsDao.queryBuilder();
        return happeningTranslationsQuery.where().eq("happening_id", happeningId).and().eq("language_id", languageId).queryForFirst();
    }

    /**
     * Looks up the first harmonization for mealId. When its harmonized meal is available, it
     * returns the menu meal whose own id equals that harmonized meal's id. It returns null when no
     * harmonization exists or the harmonized meal is unavailable.
     */
    public MenuMeals getHarmonizedMeal(int mealId) throws SQLException, ParseException, Exception {
        Dao<Harmonizations, Integer> harmonizationsDao = dbHelper.getHarmonizationsDao();

        Dao<MenuMeals, Integer> menuMealsDao = dbHelper.getMenuMealsDao();

        Harmonizations harmonizations = harmonizationsDao.queryBuilder().where().eq("meal_id", mealId).queryForFirst();
        if (harmonizations != null) {
            if (harmonizations.getHarmonizedMeal().isAvailable()) {
                MenuMeals menuMeals = menuMealsDao.queryBuilder().where().eq("id", harmonizations.getHarmonizedMeal().getId()).queryForFirst();
                return menuMeals;
            }
        }

        return null;
    }

    public List<Harmonizations> getHarmonizations() throws Exception {
        Dao<Harmonizations, Integer> harmonizationsDao = dbHelper.getHarmonizationsDao();

        return harmonizationsDao.queryForAll();
    }

    /**
     * Orders descriptions ascending by their order column.
     */
    public List<Descriptions> getDescriptions() throws SQLException, ParseException, Exception {
        Dao<Descriptions, Integer> descriptionsDao = dbHelper.getDescriptionsDao();

        QueryBuilder<Descriptions, Integer> descriptionsQuery = descriptionsDao.queryBuilder();

        return descriptionsQuery.orderBy("order", true).query();
    }

    /**
     * Builds one translation per description, looking each one up separately, in the table's
     * natural order. A description that lacks the language adds a null entry, so the list may hold
     * nulls. With no descriptions at all it returns null instead of an empty list.
     */
    public List<DescriptionTranslations> getDescriptionsT(int languageId) throws SQLException, ParseException, Exception {
        Dao<Descriptions, Integer> descriptionsDao = dbHelper.getDescriptionsDao();

        QueryBuilder<Descriptions, Integer> descriptionsQuery = descriptionsDao.queryBuilder();
        List<Descriptions> descriptions = descriptionsQuery.query();

        List<DescriptionTranslations> descriptionsTranslations = new ArrayList<>();
        for (Descriptions description: descriptions) {
            DescriptionTranslations descTranslation =
                    getDescriptionTranslations(description.getId(), languageId);
            descriptionsTranslations.add(descTranslation);
        }
        return descriptionsTranslations.size() > 0 ? descriptionsTranslations : null;
    }

    /**
     * Returns the first translation matching both ids, or null.
     */
    public DescriptionTranslations getDescriptionTranslations(int descriptionId, int languageId) throws Exception {
        Dao<DescriptionTranslations, Integer> descriptionTranslationsDao = dbHelper.getDescTranslationDao();

        QueryBuilder<DescriptionTranslations, Integer> descriptionTranslationsQuery = descriptionTranslationsDao.queryBuilder();
        return descriptionTranslationsQuery.where().eq("description_id", descriptionId).and().eq("language_id", languageId).queryForFirst();
    }

    /**
     * Returns the menu type translations for one language, unordered.
     */
    public List<MenuTypesTranslations> getMenuTypes(int languageId) throws SQLException, ParseException, Exception {
        Dao<MenuTypesTranslations, Integer> menuTypesTranslationssDao = dbHelper.getMenuTypesTranslationsDao();

        QueryBuilder<MenuTypesTranslations, Integer> menuTypesTranslationsQuery = menuTypesTranslationssDao.queryBuilder();
        menuTypesTranslationsQuery.where().eq("language_id", languageId);

        return menuTypesTranslationsQuery.query();
    }

    public List<MenuTypes> getTypes() throws Exception {
        Dao<MenuTypes, Integer> menuTypesDao = dbHelper.getMenuTypesDao();
        return menuTypesDao.queryForAll();
    }

    /**
     * Returns only menus flagged as available.
     */
    public List<Menus> getMenus() throws SQLException, ParseException, Exception {
        Dao<Menus, Integer> menusDao = dbHelper.getMenusDao();

        QueryBuilder<Menus, Integer> menusQuery = menusDao.queryBuilder();
        return menusQuery.where().eq("available", true).query();
    }

    public Menus getMenuById(int menuId) throws Exception {
        Dao<Menus, Integer> menusDao = dbHelper.getMenusDao();
        return menusDao.queryBuilder().where().eq("id", menuId).queryForFirst();
    }

    /**
     * Returns the first menu type with that id, or null.
     */
    public MenuTypes getMenuTypeById(int menuTypeId) throws SQLException {
        Dao<MenuTypes, Integer> menuTypesDao = dbHelper.getMenuTypesDao();
        return menuTypesDao.queryBuilder().where().eq("id", menuTypeId).queryForFirst();
    }

    /**
     * Available establishment menu types sorted in Java by the same byteValue comparison as
     * getAdvertisements.
     */
    public List<EstablishmentMenuTypes> getEstablishmentMenuTypes() throws Exception {
        Dao<EstablishmentMenuTypes, Integer> estabMenuTypesDao = dbHelper.getEstabMenuTypesDao();

        List<EstablishmentMenuTypes> _menuTypes = estabMenuTypesDao.queryBuilder().where().eq("available", true).query();

        Collections.sort(_menuTypes, new Comparator<EstablishmentMenuTypes>() {
            @Override
            public int compare(EstablishmentMenuTypes o1, EstablishmentMenuTypes o2) {
                if (o1.getOrder().byteValue() < o2.getOrder().byteValue()) {
                    return -1;
                } else if (o1.getOrder().byteValue() > o2.getOrder().byteValue()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        return _menuTypes;
    }

    /**
     * A subquery returns the ids of menu types with exactly this type. Available establishment
     * menu types whose menu_type_id is among them are kept and sorted by order in SQL rather than
     * in Java, so no byteValue wrap applies here.
     */
    public List<EstablishmentMenuTypes> getEstablishmentMenuTypesByType(String type) throws Exception {
        Dao<EstablishmentMenuTypes, Integer> estabMenuTypesDao = dbHelper.getEstabMenuTypesDao();
        Dao<MenuTypes, Integer> menuTypesDao = dbHelper.getMenuTypesDao();

        QueryBuilder<EstablishmentMenuTypes, Integer> establishmentMenuTypesQuery = estabMenuTypesDao.queryBuilder();
        QueryBuilder<MenuTypes, Integer> menuTypesQuery = menuTypesDao.queryBuilder();
        menuTypesQuery.selectColumns("id");
        menuTypesQuery.where().isNotNull("type").and().eq("type", type);

        establishmentMenuTypesQuery.where().isNotNull("available").and().eq("available", true)
                .and().in("menu_type_id", menuTypesQuery);

        establishmentMenuTypesQuery.orderBy("order", true);

        return establishmentMenuTypesQuery.query();
    }

    /**
     * Raw SQL so the join can filter on menu_types columns. It returns available establishment
     * menu types whose menu type matches type with LIKE, so % and _ act as wildcards, and whose
     * menu type updated_at is after date. The comparison uses the stored values as they are, so
     * date must be in the same format as updated_at. Only id, order and menu_type_id are selected,
     * so the other fields of the results stay unset.
     */
    public List<EstablishmentMenuTypes> getEstablishmentMenuTypesUpdatedSinceDate(String type, String date) throws SQLException {
        Dao<EstablishmentMenuTypes, Integer> estabMenuTypesDao = dbHelper.getEstabMenuTypesDao();

        // order is a reserved SQL word, hence the backquotes around it.
        String query = "SELECT establishment_menu_types.id, establishment_menu_types.`order`, establishment_menu_types.menu_type_id ";
        query += "FROM establishment_menu_types ";
        query += "JOIN menu_types ON establishment_menu_types.menu_type_id = menu_types.id ";
        query += "WHERE establishment_menu_types.available IS NOT NULL AND establishment_menu_types.available = 1 ";
        query += "AND menu_types.type IS NOT NULL AND menu_types.type LIKE ? ";
        query += "AND menu_types.updated_at IS NOT NULL AND menu_types.updated_at > ?";

        // Parameters bind in sequence: type to the first ? and date to the second.
        return estabMenuTypesDao.queryRaw(query, estabMenuTypesDao.getRawRowMapper(), type, date).getResults();
    }

    /**
     * Only menu_type_id is requested, so the returned objects carry little beyond that link. The
     * menu types kept are those with type "Default", available and sorted by order in SQL.
     */
    public List<EstablishmentMenuTypes> getMenuTypesToTree() throws SQLException {
        Dao<MenuTypes, Integer> menuTypesDao = dbHelper.getMenuTypesDao();

        QueryBuilder<EstablishmentMenuTypes, Integer> establishmentMenuTypesQuery = dbHelper.getEstabMenuTypesDao().queryBuilder();
        establishmentMenuTypesQuery.selectColumns("menu_type_id");
        QueryBuilder<MenuTypes, Integer> menuTypesQuery = menuTypesDao.queryBuilder();
        menuTypesQuery.selectColumns("id");
        menuTypesQuery.where().isNotNull("type").and().eq("type", "Default");

        establishmentMenuTypesQuery.where().isNotNull("available").and().eq("available", true)
                .and().in("menu_type_id", menuTypesQuery);

        establishmentMenuTypesQuery.orderBy("order", true);

        return establishmentMenuTypesQuery.query();
    }

    /**
     * Returns available establishment menu links, unordered.
     */
    public List<EstablishmentMenuTypeMenus> getEstablishmentMenuTypeMenus() throws Exception {
        Dao<EstablishmentMenuTypeMenus, Integer> menuTypeMenusDao = dbHelper.getEstabMenuDao();
        
        return menuTypeMenusDao.queryBuilder().where().eq("available", true).query();
    }

    /**
     * Returns the available links of one establishment menu type, sorted in Java by order with the
     * same byteValue comparison as the other sorts.
     */
    public List<EstablishmentMenuTypeMenus> getEstablishmentMenuTypeMenusByEmt(int id) throws Exception {
        Dao<EstablishmentMenuTypeMenus, Integer> menuTypeMenusDao = dbHelper.getEstabMenuDao();

        List<EstablishmentMenuTypeMenus> menuTypeMenus = menuTypeMenusDao.queryBuilder().where().eq("available", true).and().eq("establishmentmenu_type_id", id).query();

        Collections.sort(menuTypeMenus, new Comparator<EstablishmentMenuTypeMenus>() {
            @Override
            public int compare(EstablishmentMenuTypeMenus o1, EstablishmentMenuTypeMenus o2) {
                if (o1.getOrder().byteValue() < o2.getOrder().byteValue()) {
                    return -1;
                } if (o1.getOrder().byteValue() > o2.getOrder().byteValue()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        return menuTypeMenus;
    }

    /**
     * Returns available establishment menu types whose menu_type_id is in ids, sorted by byteValue
     * order; an id with no row adds nothing.
     */
    public List<EstablishmentMenuTypes> getEstablishmentMenuTypes(List<Integer> ids) throws Exception {
        Dao<EstablishmentMenuTypes, Integer> estabMenuTypesDao = dbHelper.getEstabMenuTypesDao();

        List<EstablishmentMenuTypes> _menuTypes = estabMenuTypesDao.queryBuilder().where().eq("available", true).and().in("menu_type_id", ids).query();

        Collections.sort(_menuTypes, new Comparator<EstablishmentMenuTypes>() {
            @Override
            public int compare(EstablishmentMenuTypes o1, EstablishmentMenuTypes o2) {
                if (o1.getOrder().byteValue() < o2.getOrder().byteValue()) {
                    return -1;
                } else if (o1.getOrder().byteValue() > o2.getOrder().byteValue()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        return _menuTypes;
    }

    /**
     * Sorted in SQL by order ascending, so no byte wrapping applies, unlike getAdvertisements.
     */
    public List<EstablishmentAdvertisements> getEstablishmentAdvertisements() throws Exception {
        Dao<EstablishmentAdvertisements, Integer> establishmentAdvertisementsDao = dbHelper.getAdEstabDao();

        return establishmentAdvertisementsDao.queryBuilder().orderBy("order", true).where().eq("available", true).query();
    }

    /**
     * Returns the first link with that id, or null.
     */
    public EstablishmentAdvertisements getEstablishmentAdvertisementsById(int id) throws Exception {
        Dao<EstablishmentAdvertisements, Integer> establishmentAdvertisementsDao = dbHelper.getAdEstabDao();

        List<EstablishmentAdvertisements> advertisements = establishmentAdvertisementsDao.queryBuilder().where().eq("id", id).query();
        return advertisements != null && advertisements.size() > 0 ? advertisements.get(0) : null;
    }

    /**
     * Flattens the menus of all establishment menu types, with no availability filter at either
     * level. Types are sorted by order, their links gathered in that sequence, then all links
     * re-sorted by their own order. The stable sort means link order decides and type order only
     * breaks ties. Example: type A (order 1) holds x (2) and y (1), type B (order 0) holds z (1);
     * gathering gives z, x, y, and the final menus are z, y, x.
     */
    public List<Menus> getMenusInOrder() throws SQLException, ParseException, Exception {
        Dao<EstablishmentMenuTypes, Integer> estabMenuTypesDao = dbHelper.getEstabMenuTypesDao();

        List<EstablishmentMenuTypes> menuTypes = estabMenuTypesDao.queryForAll();

        Collections.sort(menuTypes, new Comparator<EstablishmentMenuTypes>() {
            @Override
            public int compare(EstablishmentMenuTypes o1, EstablishmentMenuTypes o2) {
                if (o1.getOrder().byteValue() < o2.getOrder().byteValue()) {
                    return -1;
                } if (o1.getOrder().byteValue() > o2.getOrder().byteValue()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        ArrayList<EstablishmentMenuTypeMenus> estabMenuTypeMenus = new ArrayList<>();
        for (EstablishmentMenuTypes menuType : menuTypes) {
            estabMenuTypeMenus.addAll(menuType.getEstablishmentMenuTypeMenus());
        }

        Collections.sort(estabMenuTypeMenus, new Comparator<EstablishmentMenuTypeMenus>() {
            @Override
            public int compare(EstablishmentMenuTypeMenus o1, EstablishmentMenuTypeMenus o2) {
                if (o1.getOrder().byteValue() < o2.getOrder().byteValue()) {
                    return -1;
                } if (o1.getOrder().byteValue() > o2.getOrder().byteValue()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        List<Menus> menus = new ArrayList<>();
        for (EstablishmentMenuTypeMenus estabMenuTypeMenu : estabMenuTypeMenus) {
            menus.add(estabMenuTypeMenu.getMenu());
        }

        return menus;
    }

    /**
     * Takes the available menu meals of one menu, sorted in ascending order in Java, and returns
     * the meals of those whose meal is itself available. It returns null instead of an empty list
     * when nothing qualifies.
     */
    public List<Meals> getMeals(int menuId) throws SQLException, ParseException, Exception {
        Dao<MenuMeals, Integer> menuMealsDao = dbHelper.getMenuMealsDao();
        QueryBuilder<MenuMeals, Integer> menuMealsQuery = menuMealsDao.queryBuilder();
        menuMealsQuery.where().eq("menu_id", menuId).and().eq("available", true);

        List<MenuMeals> menuMeals = menuMealsQuery.query();

        Collections.sort(menuMeals, new Comparator<MenuMeals>() {
            @Override
            public int compare(MenuMeals o1, MenuMeals o2) {
                if (o1.getOrder().byteValue() > o2.getOrder().byteValue()) {
                    return 1;
                } else if (o1.getOrder().byteValue() < o2.getOrder().byteValue()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });

        List<Meals> result = new ArrayList<>();
        for (MenuMeals menuMeal : menuMeals) {
            if (menuMeal.getMeal().isAvailable())
                result.add(menuMeal.getMeal());
        }

        return result.size() > 0 ? result : null;
    }

    public List<Meals> getMeals() throws Exception {
        Dao<Meals, Integer> mealsDao = dbHelper.getMealsDao();
        return mealsDao.queryForAll();
    }

    /**
     * Returns the first meal with that code, or null.
     */
    public Meals getMealByCode(int code) throws SQLException, ParseException, Exception {
        Dao<Meals, Integer> mealsDao = dbHelper.getMealsDao();

        QueryBuilder<Meals, Integer> mealsQuery = mealsDao.queryBuilder();

        return mealsQuery.where().eq("code", code).queryForFirst();
    }

    /**
     * Finds the first price with that code, then refreshes its menu meal so the linked row's
     * columns are loaded rather than only its id. With no matching price, getMenuMeal() is called
     * on null and throws NullPointerException.
     */
    public MenuMealPrices getMMPbyCode(long code) throws Exception {
        Dao<MenuMealPrices, Integer> menuMealPricesDao = dbHelper.getMenuMealPricesDao();
        MenuMealPrices menuMealPrices = menuMealPricesDao.queryBuilder().where().eq("code", code).queryForFirst();

        Dao<MenuMeals, Integer> menuMealsDao = dbHelper.getMenuMealsDao();
        menuMealsDao.refresh(menuMealPrices.getMenuMeal());
        
        return menuMealPrices;
    }

    /**
     * Same lookup-then-refresh by barcode; a missing barcode throws NullPointerException in the
     * same way.
     */
    public MenuMealPrices getMMPbyBarcode(String barcode) throws Exception {
        Dao<MenuMealPrices, Integer> menuMealPricesDao = dbHelper.getMenuMealPricesDao();
        MenuMealPrices menuMealPrices = menuMealPricesDao.queryBuilder().where().eq("barcode", barcode).queryForFirst();
        
        Dao<MenuMeals, Integer> menuMealsDao = dbHelper.getMenuMealsDao();
        menuMealsDao.refresh(menuMealPrices.getMenuMeal());

        return menuMealPrices;
    }

    /**
     * Same lookup-then-refresh by price id.
     */
    public MenuMealPrices getMMPbyId(long id) throws Exception {
        Dao<MenuMealPrices, Integer> menuMealPricesDao = dbHelper.getMenuMealPricesDao();

        MenuMealPrices menuMealPrices = menuMealPricesDao.queryBuilder().where().eq("id", id).queryForFirst();
        
        Dao<MenuMeals, Integer> menuMealsDao = dbHelper.getMenuMealsDao();
        menuMealsDao.refresh(menuMealPrices.getMenuMeal());

        return menuMealPrices;
    }

    /**
     * Raw join from available establishment menu types of a matching type through their menu links
     * and menus down to menu meals. It keeps menu meals whose updated_at is after date;
     * saveMenuMeals stamps updated_at on each live save, so this returns meals changed since that
     * moment. Only the listed columns are filled in each result.
     */
    public List<MenuMeals> getMenuMealsUpdatedSinceDate(String type, String date) throws SQLException {
        Dao<MenuMeals, Integer> menuMealsDao = dbHelper.getMenuMealsDao();

        String query = "SELECT menu_meals.id, menu_meals.meal_id, menu_meals.menu_id, menu_meals.`order`, menu_meals.available, menu_meals.enable_observation, menu_meals.combo ";
        query += "FROM establishment_menu_types ";
        query += "JOIN menu_types ON establishment_menu_types.menu_type_id = menu_types.id ";
        query += "JOIN establishment_menu_type_menus ON establishment_menu_types.id = establishment_menu_type_menus.establishmentmenu_type_id ";
        query += "JOIN menus ON establishment_menu_type_menus.menu_id = menus.id ";
        query += "JOIN menu_meals ON menus.id = menu_meals.menu_id ";
        query += "WHERE establishment_menu_types.available IS NOT NULL AND establishment_menu_types.available = 1 AND menu_types.type IS NOT NULL AND menu_types.type LIKE ? ";
        query += "AND menu_meals.updated_at IS NOT NULL AND menu_meals.updated_at > ?";

        return menuMealsDao.queryRaw(query, menuMealsDao.getRawRowMapper(), type, date).getResults();
    }

    /**
     * Returns menu meals flagged as deleted by saveMenuMeals, limited to menus reachable from menu
     * types matching type. Only id and meal_id are filled, which is enough to pass each id to
     * deleteMenuMeals. SQLite's LIKE ignores case for ASCII letters, so any casing of Deleted
     * matches.
     */
    public List<MenuMeals> getMenuMealsToDelete(String type) throws SQLException {
        Dao<MenuMeals, Integer> menuMealsDao = dbHelper.getMenuMealsDao();

        String query = "SELECT menu_meals.id, menu_meals.meal_id ";
        query += "FROM menu_meals ";
        query += "JOIN menus ON menu_meals.menu_id = menus.id ";
        query += "JOIN establishment_menu_type_menus ON menus.id = establishment_menu_type_menus.menu_id ";
        query += "JOIN establishment_menu_types ON establishment_menu_type_menus.establishmentmenu_type_id = establishment_menu_types.id ";
        query += "JOIN menu_types ON establishment_menu_types.menu_type_id = menu_types.id ";
        query += "WHERE menu_types.type IS NOT NULL AND menu_types.type LIKE ? ";
        query += "AND menu_meals.status IS NOT NULL AND menu_meals.status LIKE 'Deleted'";

        return menuMealsDao.queryRaw(query, menuMealsDao.getRawRowMapper(), type).getResults();
    }

    /**
     * Returns the establishment menu links flagged as deleted by saveEstablishmentMenu under menu
     * types matching type, with only id and menu_id filled.
     */
    public List<EstablishmentMenuTypeMenus> getEstablishmentMenuTypeMenusToDelete(String type) throws SQLException {
        Dao<EstablishmentMenuTypeMenus, Integer> estabMenuDao = dbHelper.getEstabMenuDao();

        String query = "SELECT establishment_menu_type_menus.id, establishment_menu_type_menus.menu_id ";
        query += "FROM establishment_menu_type_menus ";
        query += "JOIN establishment_menu_types ON establishment_menu_type_menus.establishmentmenu_type_id = establishment_menu_types.id ";
        query += "JOIN menu_types ON establishment_menu_types.menu_type_id = menu_types.id ";
        query += "WHERE menu_types.type IS NOT NULL AND menu_types.type LIKE ? ";
        query += "AND establishment_menu_type_menus.status IS NOT NULL AND establishment_menu_type_menus.status LIKE 'Deleted'";

        return estabMenuDao.queryRaw(query, estabMenuDao.getRawRowMapper(), type).getResults();
    }

    /**
     * Returns the establishment menu types flagged as deleted by saveEstablishmentMenuTypes for a
     * matching type, with only id and menu_type_id filled.
     */
    public List<EstablishmentMenuTypes> getEstablishmentMenuTypesToDelete(String type) throws SQLException {
        Dao<EstablishmentMenuTypes, Integer> estabMenuTypesDao = dbHelper.getEstabMenuTypesDao();

        String query = "SELECT establishment_menu_types.id, establishment_menu_types.menu_type_id ";
        query += "FROM establishment_menu_types ";
        query += "JOIN menu_types ON establishment_menu_types.menu_type_id = menu_types.id ";
        query += "WHERE menu_types.type IS NOT NULL AND menu_types.type LIKE ? ";
        query += "AND establishment_menu_types.status IS NOT NULL AND establishment_menu_types.status LIKE 'Deleted'";

        return estabMenuTypesDao.queryRaw(query, estabMenuTypesDao.getRawRowMapper(), type).getResults();
    }

    /**
     * Unlike getEstablishmentMenuTypesUpdatedSinceDate, this checks no availability flag, so
     * unavailable links changed after date are returned too. The result also carries the
     * availability, order, orders and order sector columns.
     */
    public List<EstablishmentMenuTypeMenus> getEstablishmentMenuTypeMenusUpdatedSinceDate(String type, String date) throws SQLException {
        Dao<EstablishmentMenuTypeMenus, Integer> estabMenuDao = dbHelper.getEstabMenuDao();

        String query = "SELECT establishment_menu_type_menus.id, ";

        query += "establishment_menu_type_menus.available, ";
        query += "establishment_menu_type_menus.menu_id, ";
        query += "establishment_menu_type_menus.establishmentmenu_type_id, ";
        query += "establishment_menu_type_menus.`order`, ";
        query += "establishment_menu_type_menus.orders, ";
        query += "establishment_menu_type_menus.order_sector_id ";

        query += "FROM establishment_menu_type_menus ";
        query += "JOIN establishment_menu_types ON establishment_menu_type_menus.establishmentmenu_type_id = establishment_menu_types.id ";
        query += "JOIN menu_types ON establishment_menu_types.menu_type_id = menu_types.id ";
        query += "WHERE menu_types.type IS NOT NULL AND menu_types.type LIKE ? ";
        query += "AND establishment_menu_type_menus.updated_at IS NOT NULL AND establishment_menu_type_menus.updated_at > ?";

        return estabMenuDao.queryRaw(query, estabMenuDao.getRawRowMapper(), type, date).getResults();
    }

    /**
     * Finds the menu type that contains menuId through its establishment link. The int is
     * concatenated into the SQL text, which can only produce digits and a sign. With LIMIT 1 and
     * no ORDER BY, a menu linked under several types gets whichever row the database returns
     * first, and no link at all makes get(0) throw IndexOutOfBoundsException.
     */
    public int getParentIdToMenu(int menuId) throws SQLException {
        Dao<MenuTypes, Integer> menuTypesDao = dbHelper.getMenuTypesDao();

        String query = "SELECT menu_types.id ";
        query += "FROM establishment_menu_type_menus ";
        query += "JOIN establishment_menu_types ON establishment_menu_type_menus.establishmentmenu_type_id = establishment_menu_types.id ";
        query += "JOIN menu_types ON establishment_menu_types.menu_type_id = menu_types.id ";
        query += "WHERE establishment_menu_type_menus.menu_id = " + menuId + " LIMIT 1";

        List<MenuTypes> list = menuTypesDao.queryRaw(query, menuTypesDao.getRawRowMapper()).getResults();

        return list.get(0).getId();
    }

    /**
     * Available menu meals of a menu, ordered in SQL, then filtered in memory by
     * filterAvailableMenuMeals, which repeats the availability test and drops items with no price
     * and combos with no available option.
     */
    public List<MenuMeals> getMenuMeals(int menuId) throws Exception {
        Dao<MenuMeals, Integer> _menuMealsDao = dbHelper.getMenuMealsDao();
        QueryBuilder<MenuMeals, Integer> menuMealsQuery = _menuMealsDao.queryBuilder();
        menuMealsQuery.where().eq("menu_id", menuId).and().eq("available", true);

        menuMealsQuery.orderBy("order", true);

        return filterAvailableMenuMeals(menuMealsQuery.query());
    }

    /**
     * Works in two passes. The first keeps available menu meals that have a price. The second
     * drops each kept item with a combo unless the combo is available and at least one of its
     * combo lists holds an available option; a combo whose lists fail the ListHelper check is
     * dropped. Example: a combo with lists L1 (all options unavailable) and L2 (one available
     * option) stays, and if L2's option were unavailable too the item would go.
     */
    public List<MenuMeals> filterAvailableMenuMeals(List<MenuMeals> menuMeals){
        List<MenuMeals> filteredMenuMeals = new ArrayList<>();

        for (int i = 0; i < menuMeals.size(); i++) {
            MenuMeals menuMeal = menuMeals.get(i);
            if (menuMeal.isAvailable() && menuMeal.hasPrice())
                filteredMenuMeals.add(menuMeal);
        }

        // combos sem nenhuma opção disponível são removidos
        for (int i = 0; i < filteredMenuMeals.size(); i++) {
            MenuMeals menuMeal = filteredMenuMeals.get(i);
            Combos combo = menuMeal.getCombo();

            if (combo != null) {
                boolean remove = true;

                if (combo != null && combo.getAvailable()) {
                    List<ComboLists> comboLists = combo.getComboLists();

                    if (ListHelper.INSTANCE.verify(comboLists)) {
                        boolean unavailable = true;
                        // The unavailable flag ends both loops as soon as one available option is
                        // found.
                        for (int j = 0; unavailable && j < comboLists.size(); j++) {
                            ComboLists comboList = comboLists.get(j);
                            List<ComboListMenuMealPrices> options = comboList.getComboListMenuMealPrices();
                            if (ListHelper.INSTANCE.verify(options)) {
                                for (int k = 0; unavailable && k < options.size(); k++) {
                                    ComboListMenuMealPrices option = options.get(k);
                                    if (option != null && option.getAvailable())
                                        unavailable = false;
                                }
                            }
                        }
                        remove = unavailable;
                    }
                }

                // Stepping i back after a removal makes the next iteration check the element that
                // slid into this index.
                if (remove) {
                    filteredMenuMeals.remove(i);
                    i--;
                }
            }
        }

        return filteredMenuMeals;
    }

    /**
     * Returns every menu meal, including unavailable and soft-deleted rows.
     */
    public List<MenuMeals> getMenuMeals() throws Exception {
        Dao<MenuMeals, Integer> _menuMealsDao = dbHelper.getMenuMealsDao();
        return _menuMealsDao.queryForAll();
    }

    /**
     * Unlike getMenuMeals(int), there is no ordering and no price or combo filtering.
     */
    public List<MenuMeals> getAvailableMenuMealsByMenuId(Integer menuId) throws Exception {
        Dao<MenuMeals, Integer> menuMealDao = dbHelper.getMenuMealsDao();
        QueryBuilder<MenuMeals, Integer> menuMealQueryBuilder = menuMealDao.queryBuilder();
        menuMealQueryBuilder.where().eq("available", true).and().eq("menu_id", menuId);
        return menuMealQueryBuilder.query();
    }

    /**
     * The hour getters return every row of their link table unfiltered; each row came from an
     * Hours wrapped by the matching saveHours* method.
     */
    public List<HoursEMTM> getHoursEMTM() throws Exception {
        Dao<HoursEMTM, Integer> hoursEMTMDao = dbHelper.getHoursEMTMDao();

        return hoursEMTMDao.queryForAll();
    }

    public List<HoursMenuMeals> getHoursMenuMeals() throws Exception {
        Dao<HoursMenuMeals, Integer> hoursMenuMealsDao = dbHelper.getHoursMenuMealsDao();

        return hoursMenuMealsDao.queryForAll();
    }

    public List<HoursRotationMenus> getHoursRotationMenus() throws Exception {
        Dao<HoursRotationMenus, Integer> hoursRotationMenusDao = dbHelper.getHoursRotationMenusDao();

        return hoursRotationMenusDao.queryForAll();
    }

    public List<HoursRotations> getHoursRotations() throws Exception {
        Dao<HoursRotations, Integer> hoursRotDao = dbHelper.getHoursRotDao();

        return hoursRotDao.queryForAll();
    }

    public List<HoursEstablishmentAdvertisements> getHoursEstablishmentAdvertisements() throws Exception {
        Dao<HoursEstablishmentAdvertisements, Integer> hoursEstablishmentAdvertisementsDao = dbHelper.getHoursEstablishmentAdvertisementsDao();

        return hoursEstablishmentAdvertisementsDao.queryForAll();
    }

    /**
     * Raw query returning available menu meals whose meal links to a beer with a style, using
     * language 1 translations for the meal names in the join. GROUP BY beers.id keeps one row per
     * beer, and rows sort by style translation name then meal name. Every join is an inner join,
     * so a meal without a beer, style or style translation does not appear.
     */
    public List<MenuMeals> getOrderedSpecialMenuMeals(int menuId, int languageId, int limit) throws Exception {
        Dao<MenuMeals, Integer> menuMealsDao = dbHelper.getMenuMealsDao();

        String query = "select menu_meals.* from menu_meals ";
        query += "INNER JOIN meals ON menu_meals.meal_id=meals.id ";
        query += "INNER JOIN meal_translations ON meals.id=meal_translations.meal_id ";
        query += "INNER JOIN meal_beers ON meals.id=meal_beers.meal_id ";
        query += "INNER JOIN beers ON meal_beers.beer_id=beers.id ";
        query += "INNER JOIN styles ON styles.id=beers.style_id ";
        query += "INNER JOIN styles_translations ON styles.id=styles_translations.style_id ";
        query += "WHERE menu_meals.available=1 ";
        query += "AND meal_translations.language_id=1 ";
        query += "GROUP BY beers.id ";
        query += "ORDER BY styles_translations.name,meal_translations.name";

        GenericRawResults<MenuMeals> results = menuMealsDao.queryRaw(query, menuMealsDao.getRawRowMapper());
        return results.getResults();
    }

    /**
     * Runs the same SQL as getOrderedSpecialMenuMeals.
     */
    public List<MenuMeals> getOrderedBeers(int menuId, int languageId) throws Exception {
        Dao<MenuMeals, Integer> menuMealsDao = dbHelper.getMenuMealsDao();

        //ignora o menuId e o languageId

        String query = "select menu_meals.* from menu_meals INNER JOIN meals ON menu_meals.meal_id=meals.id " +
                "INNER JOIN meal_translations ON meals.id=meal_translations.meal_id " +
                "INNER JOIN meal_beers ON meals.id=meal_beers.meal_id " +
                "INNER JOIN beers ON meal_beers.beer_id=beers.id " +
                "INNER JOIN styles ON styles.id=beers.style_id " +
                "INNER JOIN styles_translations ON styles.id=styles_translations.style_id " +
                "WHERE menu_meals.available=1 AND meal_translations.language_id=1 GROUP BY beers.id ORDER BY styles_translations.name,meal_translations.name";

        // Maps every selected menu_meals column by name through the raw row mapper.
        List<MenuMeals> menuMeals = menuMealsDao.queryRaw(query, menuMealsDao.getRawRowMapper()).getResults();
        return menuMeals;
    }

    /**
     * Returns the first meal with that id, or null.
     */
    public Meals getMeal(int mealId) throws Exception {
        QueryBuilder<Meals, Integer> mealsQuery = dbHelper.getMealsDao().queryBuilder();
        return mealsQuery.where().eq("id", mealId).queryForFirst();
    }

    /**
     * Returns every meal rating that saveMealRatings stored.
     */
    public List<MealRatings> getMealRatings() throws Exception {
        Dao<MealRatings, Integer> mealRatingsDao = dbHelper.getMealRatingsDao();
        return mealRatingsDao.queryForAll();
    }

    /**
     * Returns the translation for exactly this meal and language, or null; there is no fallback
     * language.
     */
    public MealTranslations getMealsTranslations(int mealId, int languageId) throws SQLException, ParseException, Exception {
        Dao<MealTranslations, Integer> mealTranslationsDao = dbHelper.getMealTranslationsDao();

        QueryBuilder<MealTranslations, Integer> mealTranslationsQuery = mealTranslationsDao.queryBuilder();
        mealTranslationsQuery.where().eq("meal_id", mealId).and().eq("language_id", languageId);

        return mealTranslationsQuery.queryForFirst();
    }

    /**
     * Takes the first menu meal that pairs menuId with mealId and returns all its prices. With no
     * such pairing, menuMeal is null and getId() throws NullPointerException.
     */
    public List<MenuMealPrices> getPrices(int menuId, int mealId) throws SQLException, ParseException, Exception {
        Dao<MenuMeals, Integer> menuMealsDao = dbHelper.getMenuMealsDao();
        Dao<MenuMealPrices, Integer> menuMealPricesDao = dbHelper.getMenuMealPricesDao();

        QueryBuilder<MenuMeals, Integer> menuMealsQuery = menuMealsDao.queryBuilder();
        menuMealsQuery.where().eq("menu_id", menuId).and().eq("meal_id", mealId);

        MenuMeals menuMeal = menuMealsQuery.queryForFirst();

        QueryBuilder<MenuMealPrices, Integer> menuMealPricesQuery = menuMealPricesDao.queryBuilder();
        menuMealPricesQuery.where().eq("menu_meal_id", menuMeal.getId());

        return menuMealPricesQuery.query();
    }

    /**
     * Sorts by updated_at with the newest first, so index 0 is the most recently changed price for
     * that code.
     */
    public List<MenuMealPrices> getMenuMealPricesByCode(long code) throws Exception{
        QueryBuilder<MenuMealPrices, Integer> menuMealPricesQuery = dbHelper.getMenuMealPricesDao().queryBuilder();
        menuMealPricesQuery.orderBy("updated_at", false);
        return menuMealPricesQuery.where().eq("code", code).query();
    }

    /**
     * Same newest-first ordering, keyed by barcode.
     */
    public List<MenuMealPrices> getMenuMealPricesByBarcode(String barcode) throws Exception{
        QueryBuilder<MenuMealPrices, Integer> menuMealPricesQuery = dbHelper.getMenuMealPricesDao().queryBuilder();
        menuMealPricesQuery.orderBy("updated_at", false);
        return menuMealPricesQuery.where().eq("barcode", barcode).query();
    }

    /**
     * Uses the first menu meal found for the meal, whichever menu it belongs to, and returns its
     * first price. A meal with no menu meal throws NullPointerException; one with no price returns
     * null.
     */
    public MenuMealPrices getPrice(int mealId) throws Exception {
        Dao<MenuMeals, Integer> menuMealsDao = dbHelper.getMenuMealsDao();
        Dao<MenuMealPrices, Integer> menuMealPricesDao = dbHelper.getMenuMealPricesDao();

        QueryBuilder<MenuMeals, Integer> menuMealsQuery = menuMealsDao.queryBuilder();
        menuMealsQuery.where().eq("meal_id", mealId);

        MenuMeals menuMeal = menuMealsQuery.queryForFirst();

        QueryBuilder<MenuMealPrices, Integer> menuMealPricesQuery = menuMealPricesDao.queryBuilder();
        menuMealPricesQuery.where().eq("menu_meal_id", menuMeal.getId());

        return menuMealPricesQuery.queryForFirst();
    }

    /**
     * Returns the first menu meal of the meal in any menu, or null.
     */
    public MenuMeals getMenuMeal(int mealId) throws Exception {
        Dao<MenuMeals, Integer> menuMealsDao = dbHelper.getMenuMealsDao();
        QueryBuilder<MenuMeals, Integer> menuMealsQuery = menuMealsDao.queryBuilder();
        menuMealsQuery.where().eq("meal_id", mealId);

        return menuMealsQuery.queryForFirst();
    }

    public MenuMeals getMenuMealById(int id) throws Exception {
        QueryBuilder<MenuMeals, Integer> menuMealsQuery =  dbHelper.getMenuMealsDao().queryBuilder();
        menuMealsQuery.where().eq("id", id);

        return menuMealsQuery.queryForFirst();
    }

    public PriceNameTranslations getPriceName(int priceNameId, int languageId) throws SQLException, ParseException, Exception {
        Dao<PriceNameTranslations, Integer> priceNameTranslationsDao = dbHelper.getPrNameTranslationsDao();

        QueryBuilder<PriceNameTranslations, Integer> priceNameQuery = priceNameTranslationsDao.queryBuilder();
        priceNameQuery.where().eq("price_name_id", priceNameId).and().eq("language_id", languageId);

        return priceNameQuery.queryForFirst();
    }

    /**
     * Queries the whole table twice, once for the check and once for the value. It returns the
     * first establishment's id, or 0 when none is stored.
     */
    public int getEstablishmentId() throws SQLException, Exception {
        Dao<Establishments, Integer> establishmentDao = dbHelper.getEstablishmentsDao();

        if (ListHelper.INSTANCE.verify(establishmentDao.queryForAll()))
            return establishmentDao.queryForAll().get(0).getId();
        else
            return 0;
    }

    /**
     * Returns the first establishment, or null for an empty table or a null first entry.
     */
    public Establishments getEstablishment() throws SQLException, Exception {
        Dao<Establishments, Integer> establishmentDao = dbHelper.getEstablishmentsDao();
        List<Establishments> list = establishmentDao.queryForAll();

        if ((list.size() > 0) && (list.get(0) != null))
            return list.get(0);

        return null;
    }

    /**
     * A missing picture makes queryForFirst return null, and getId() then throws
     * NullPointerException.
     */
    public int getPictureId(int ownerId) throws SQLException, ParseException, Exception {
        Dao<Pictures, Integer> picturesDao = dbHelper.getPicturesDao();
        return picturesDao.queryBuilder().where().eq("owner_id", ownerId).queryForFirst().getId();
    }

    /**
     * For each owner id, finds the first picture of that owner type and then its size of the
     * requested type, collecting URLs in owner order. Owners without a picture or size are
     * skipped, so positions do not line up: for ids [4, 7, 9] where 7 has no picture, the result
     * holds two URLs and the second belongs to 9. It returns null rather than an empty list when
     * nothing is found.
     */
    public List<String> getUrls(List<Integer> ownerIds, String ownerType, String size) throws SQLException, ParseException, Exception {
        List<String> urls = new ArrayList<>();

        Dao<Sizes, Integer> sizesDao = dbHelper.getSizesDao();

        Dao<Pictures, Integer> picturesDao = dbHelper.getPicturesDao();
        for (int i = 0; i < ownerIds.size(); i++) {
            Pictures picture = picturesDao.queryBuilder().where().eq("owner_id", ownerIds.get(i)).and().eq("owner_type", ownerType).queryForFirst();
            if (picture != null) {
                // Passing the picture object makes ORMLite compare picture_id with that picture's
                // id.
                Sizes pictureSize = sizesDao.queryBuilder().where().eq("picture_id", picture).and().eq("type", size).queryForFirst();
                if (pictureSize != null) {
                    urls.add(pictureSize.getUrl());
                }
            }
        }

        return urls.size() > 0 ? urls : null;
    }

    /**
     * Unlike getUrls, a missing picture is not checked, so picture.getId() throws
     * NullPointerException; a missing size returns null.
     */
    public String getUrl(Integer ownerId, String ownerType, String size) throws SQLException, ParseException, Exception {
        Dao<Sizes, Integer> sizesDao = dbHelper.getSizesDao();

        Dao<Pictures, Integer> pictureDao = dbHelper.getPicturesDao();
        Pictures picture = pictureDao.queryBuilder().where().eq("owner_id", ownerId).and().eq("owner_type", ownerType).queryForFirst();
        Sizes pictureSize = sizesDao.queryBuilder().where().eq("picture_id", picture.getId()).and().eq("type", size).queryForFirst();

        if (pictureSize != null) {
            return pictureSize.getUrl();
        }

        return null;
    }

    /**
     * Returns the URL of whichever size row comes first; an empty table throws
     * IndexOutOfBoundsException.
     */
    public String getUrl() throws Exception {
        Dao<Sizes, Integer> sizesDao = dbHelper.getSizesDao();
        return sizesDao.queryForAll().get(0).getUrl();
    }

    /**
     * Returns only sizes of type "Large".
     */
    public List<Sizes> getSizes() throws SQLException, ParseException, Exception {
        Dao<Sizes, Integer> sizesDao = dbHelper.getSizesDao();

        QueryBuilder<Sizes, Integer> sizesQuery = sizesDao.queryBuilder();
        return sizesQuery.where().eq("type", "Large").query();
    }

    public List<Pictures> getPictures() throws SQLException, ParseException, Exception {
        Dao<Pictures, Integer> picturesDao = dbHelper.getPicturesDao();
        return picturesDao.queryForAll();
    }

    /**
     * Returns the first tablet; an empty table throws IndexOutOfBoundsException instead of
     * returning null.
     */
    public Tablets getTablet() throws SQLException, ParseException, Exception {
        Dao<Tablets, Integer> tabletsDao = dbHelper.getTabletsDao();
        return tabletsDao.queryForAll().get(0);
    }

    /**
     * Returns the first user, or null when the ListHelper check fails.
     */
    public Users getUser() throws SQLException, ParseException, Exception {
        Dao<Users, Integer> usersDao = dbHelper.getUsersDao();
        List<Users> list = usersDao.queryForAll();

        if (ListHelper.INSTANCE.verify(list))
            return list.get(0);
        else
            return null;
    }

    /**
     * Returns the first setting of any type; an empty table throws IndexOutOfBoundsException.
     */
    public Settings getSetting() throws SQLException, ParseException, Exception {
        Dao<Settings, Integer> settingsDao = dbHelper.getSettingsDao();
        List<Settings> settings = settingsDao.queryForAll();
        return settings.get(0);
    }

    /**
     * Uses a LIKE match, so identifier may carry % or _ wildcards. Settings with a null type are
     * excluded explicitly.
     */
    public List<Settings> getSettings(String identifier) throws SQLException, Exception {
        Dao<Settings, Integer> settingsDao = dbHelper.getSettingsDao();

        QueryBuilder<Settings, Integer> settingsQuery = settingsDao.queryBuilder();
        settingsQuery.where().isNotNull("type").and().like("type", identifier);

        return settingsQuery.query();
    }

    public List<Settings> getSettings() throws SQLException, ParseException, Exception {
        Dao<Settings, Integer> settingsDao = dbHelper.getSettingsDao();
        return settingsDao.queryForAll();
    }

    /**
     * Returns the setting stored under type "orders", or null.
     */
    public Settings getOrderSettings() throws SQLException, ParseException, Exception {
        Dao<Settings, Integer> settingsDao = dbHelper.getSettingsDao();

        QueryBuilder<Settings, Integer> settingsQuery = settingsDao.queryBuilder();
        return settingsQuery.where().eq("type", "orders").queryForFirst();
    }

    /**
     * Returns the first setting whose type equals the argument exactly, or null.
     */
    public Settings getSettingsByType(String type) throws SQLException, ParseException, Exception {
        Dao<Settings, Integer> settingsDao = dbHelper.getSettingsDao();

        QueryBuilder<Settings, Integer> settingsQuery = settingsDao.queryBuilder();
        return settingsQuery.where().eq("type", type).queryForFirst();
    }

    /**
     * Returns the setting under type "server_ip", or null.
     */
    public Settings getIpSettings() throws SQLException, ParseException, Exception {
        Dao<Settings, Integer> settingsDao = dbHelper.getSettingsDao();

        return settingsDao.queryBuilder().where().eq("type", "server_ip").queryForFirst();
    }

    /**
     * Each getter from here to getWaiterSettings returns the first setting whose type equals its
     * fixed key, or null when that key is not stored.
     */
    @Deprecated
    public Settings getPSEnabled() throws SQLException, Exception {
        Dao<Settings, Integer> settingsDao = dbHelper.getSettingsDao();

        return settingsDao.queryBuilder().where().eq("type", "cd_pag_seguro").queryForFirst();
    }

    /**
     * Key "cd_payment_credit".
     */
    public Settings getCreditEnabled() throws SQLException, Exception {
        Dao<Settings, Integer> settingsDao = dbHelper.getSettingsDao();

        return settingsDao.queryBuilder().where().eq("type", "cd_payment_credit").queryForFirst();
    }

    /**
     * Key "cd_payment_debit".
     */
    public Settings getDebitEnabled() throws SQLException, Exception {
        Dao<Settings, Integer> settingsDao = dbHelper.getSettingsDao();

        return settingsDao.queryBuilder().where().eq("type", "cd_payment_debit").queryForFirst();
    }

    /**
     * Key "cd_payment_voucher".
     */
    public Settings getVoucherEnabled() throws SQLException, Exception {
        Dao<Settings, Integer> settingsDao = dbHelper.getSettingsDao();

        return settingsDao.queryBuilder().where().eq("type", "cd_payment_voucher").queryForFirst();
    }

    /**
     * Key "cd_payment_cash".
     */
    public Settings getCashEnabled() throws SQLException, Exception {
        Dao<Settings, Integer> settingsDao = dbHelper.getSettingsDao();

        return settingsDao.queryBuilder().where().eq("type", "cd_payment_cash").queryForFirst();
    }

    /**
     * Key "mp_store_id".
     */
    public Settings getMPStoreId() throws SQLException, Exception {
        Dao<Settings, Integer> settingsDao = dbHelper.getSettingsDao();

        return settingsDao.queryBuilder().where().eq("type", "mp_store_id").queryForFirst();
    }

    /**
     * Key "mp_collector_id".
     */
    public Settings getMPCollectorId() throws SQLException, Exception {
        Dao<Settings, Integer> settingsDao = dbHelper.getSettingsDao();

        return settingsDao.queryBuilder().where().eq("type", "mp_collector_id").queryForFirst();
    }

    /**
     * Key "mp_access_token"; the row is returned as stored in the local settings table.
     */
    public Settings getMPAccessToken() throws SQLException, Exception {
        Dao<Settings, Integer> settingsDao = dbHelper.getSettingsDao();

        return settingsDao.queryBuilder().where().eq("type", "mp_access_token").queryForFirst();
    }

    /**
     * Key "mp_socket_url".
     */
    public Settings getWebSocketUrl() throws SQLException, Exception {
        Dao<Settings, Integer> settingsDao = dbHelper.getSettingsDao();

        return settingsDao.queryBuilder().where().eq("type", "mp_socket_url").queryForFirst();
    }

    /**
     * Key "mp_webhook_url".
     */
    public Settings getWebHookUrl() throws SQLException, Exception {
        Dao<Settings, Integer> settingsDao = dbHelper.getSettingsDao();

        return settingsDao.queryBuilder().where().eq("type", "mp_webhook_url").queryForFirst();
    }

    /**
     * Key "message_checkout_finish".
     */
    public Settings getConclusionMessage() throws SQLException, Exception {
        Dao<Settings, Integer> settingsDao = dbHelper.getSettingsDao();

        return settingsDao.queryBuilder().where().eq("type", "message_checkout_finish").queryForFirst();
    }

    /**
     * Key "url_image_checkout_finish".
     */
    public Settings getConclusionImageUrl() throws SQLException, Exception {
        Dao<Settings, Integer> settingsDao = dbHelper.getSettingsDao();

        return settingsDao.queryBuilder().where().eq("type", "url_image_checkout_finish").queryForFirst();
    }

    /**
     * Key "mp_partial_payment".
     */
    public Settings getPartialPayment() throws SQLException, Exception {
        Dao<Settings, Integer> settingsDao = dbHelper.getSettingsDao();

        return settingsDao.queryBuilder().where().eq("type", "mp_partial_payment").queryForFirst();
    }

    /**
     * Key "x_auth_token".
     */
    public Settings getXAPIKey() throws SQLException, Exception {
        Dao<Settings, Integer> settingsDao = dbHelper.getSettingsDao();

        return settingsDao.queryBuilder().where().eq("type", "x_auth_token").queryForFirst();
    }

    /**
     * Key "cd_splash_url".
     */
    public Settings getSplashBackgroundUrl() throws SQLException, Exception {
        Dao<Settings, Integer> settingsDao = dbHelper.getSettingsDao();

        return settingsDao.queryBuilder().where().eq("type", "cd_splash_url").queryForFirst();
    }

    /**
     * Key "cd_identification_mode".
     */
    public Settings getIdentificationMode() throws SQLException, Exception {
        Dao<Settings, Integer> settingsDao = dbHelper.getSettingsDao();

        return settingsDao.queryBuilder().where().eq("type", "cd_identification_mode").queryForFirst();
    }

    /**
     * Key "cd_kiosk_default_order_delivery_way".
     */
    public Settings getTakeawayMode() throws SQLException, Exception {
        Dao<Settings, Integer> settingsDao = dbHelper.getSettingsDao();

        return settingsDao.queryBuilder().where().eq("type", "cd_kiosk_default_order_delivery_way").queryForFirst();
    }

    /**
     * Key "cd_cloud_url".
     */
    public Settings getCloudUrl() throws SQLException, Exception {
        Dao<Settings, Integer> settingsDao = dbHelper.getSettingsDao();

        return settingsDao.queryBuilder().where().eq("type", "cd_cloud_url").queryForFirst();
    }

    /**
     * Key "call_waiter".
     */
    public Settings getWaiterSettings() throws SQLException, ParseException, Exception {
        Dao<Settings, Integer> settingsDao = dbHelper.getSettingsDao();

        return settingsDao.queryBuilder().where().eq("type", "call_waiter").queryForFirst();
    }

    /**
     * Returns all waiters, unfiltered.
     */
    public List<Waiters> getWaiters() throws Exception {
        Dao<Waiters, Integer> waitersDao = dbHelper.getWaiterDao();
        return waitersDao.queryForAll();
    }

    /**
     * Returns null instead of throwing when no helper is held.
     */
    public ConnectionSource getConnectionSource() {
        return getDatabaseHelper() == null ? null : getDatabaseHelper().getConnectionSource();
    }

    public List<TagTranslations> getTagTranslations() throws Exception {
        return dbHelper.getTagTransDao().queryForAll();
    }

    /**
     * Looks the survey up by its String id, or returns null.
     */
    public Survey getSurveyById(String id) throws Exception {
        Dao<Survey, String> surveyDao = dbHelper.getSurveyDao();

        return surveyDao.queryBuilder().where().eq("id", id).queryForFirst();
    }

    /**
     * The get...ById methods return the first row with that id, or null.
     */
    public Question getQuestionById(int id) throws Exception {
        Dao<Question, Integer> questionDao = dbHelper.getQuestionDao();

        return questionDao.queryBuilder().where().eq("id", id).queryForFirst();
    }

    public Rating getRatingById(int id) throws Exception {
        Dao<Rating, Integer> ratingDao = dbHelper.getRatingDao();

        return ratingDao.queryBuilder().where().eq("id", id).queryForFirst();
    }

    public UserFeedback getUserFeedbackById(int id) throws Exception {
        Dao<UserFeedback, Integer> userFeedbackDao = dbHelper.getUserFeedbackDao();

        return userFeedbackDao.queryBuilder().where().eq("id", id).queryForFirst();
    }

    public QuestionAnswer getAnswerById(int id) throws Exception {
        Dao<QuestionAnswer, Integer> questionAnswerDao = dbHelper.getQuestionAnswerDao();

        return questionAnswerDao.queryBuilder().where().eq("id", id).queryForFirst();
    }

    public Feedback getFeedbackById(int id) throws Exception {
        Dao<Feedback, Integer> feedbackDao = dbHelper.getFeedbackDao();

        return feedbackDao.queryBuilder().where().eq("id", id).queryForFirst();
    }

    public RatingAnswer getRatingAnswerById(int id) throws Exception {
        Dao<RatingAnswer, Integer> ratingAnswerDao = dbHelper.getRatingAnswerDao();

        return ratingAnswerDao.queryBuilder().where().eq("id", id).queryForFirst();
    }

    /**
     * The list getters below return every row of their table in storage order.
     */
    public List<Survey> getSurvey() throws Exception {
        Dao<Survey, String> surveyDao = dbHelper.getSurveyDao();

        return surveyDao.queryForAll();
    }

    public List<Question> getQuestion() throws Exception {
        Dao<Question, Integer> questionDao = dbHelper.getQuestionDao();

        return questionDao.queryForAll();
    }

    public List<Rating> getRating() throws Exception {
        Dao<Rating, Integer> ratingDao = dbHelper.getRatingDao();

        return ratingDao.queryForAll();
    }

    public List<UserFeedback> getUserFeedback() throws Exception {
        Dao<UserFeedback, Integer> userFeedbackDao = dbHelper.getUserFeedbackDao();

        return userFeedbackDao.queryForAll();
    }

    public List<QuestionAnswer> getAnswer() throws Exception {
        Dao<QuestionAnswer, Integer> questionAnswerDao = dbHelper.getQuestionAnswerDao();

        return questionAnswerDao.queryForAll();
    }

    public List<Feedback> getFeedback() throws Exception {
        Dao<Feedback, Integer> feedbackDao = dbHelper.getFeedbackDao();

        return feedbackDao.queryForAll();
    }

    public List<RatingAnswer> getRatingAnswer() throws Exception {
        Dao<RatingAnswer, Integer> ratingAnswerDao = dbHelper.getRatingAnswerDao();

        return ratingAnswerDao.queryForAll();
    }

    /**
     * Passes "Wines", which loadMenuInformation matches with exact equality against
     * menu_types.type.
     */
    public List<QueryResult> loadWinesMenuInformation() throws Exception {
        return loadMenuInformation("Wines");
    }

    /**
     * Passes "Beers" to the same exact-match query.
     */
    public List<QueryResult> loadBeersMenuInformation() throws Exception {
        return loadMenuInformation("Beers");
    }

    /**
     * Passes "Default", the type that getMenuTypesToTree also selects.
     */
    public List<QueryResult> loadNormalMenuInformation() throws Exception {
        return loadMenuInformation("Default");
    }

    /**
     * Joins the establishment menu hierarchy down to menu meals for one menu-type string and
     * returns only the ids at each level. The joins carry no ON clause and are filtered in WHERE,
     * which gives the same rows as inner joins on those conditions. Establishment types, their
     * menu links and menu meals must all be available, and sorting by each level's order then id
     * keeps the sequence fixed even when orders tie.
     */
    public List<QueryResult> loadMenuInformation(String menuType) throws Exception {
        String query = "select EMT.id as emt_id, EMTM.id as emtm_id, M.id as menu_id, MM.id as menu_meal_id, MT.id as menu_type_id from establishment_menu_types as EMT " +
                "inner join menu_types as MT " +
                "inner join establishment_menu_type_menus as EMTM " +
                "inner join menus as M " +
                "inner join menu_meals as MM " +
                "where EMT.menu_type_id = MT.id " +
                "and MT.type = ? " +
                "and EMTM.establishmentmenu_type_id = EMT.id " +
                "and EMTM.menu_id = M.id " +
                "and MM.menu_id = M.id " +
                "and EMT.available = 1 " +
                "and EMTM.available  = 1 " +
                "and MM.available = 1 " +
                "order by EMT.`order`, EMT.id, EMTM.`order`, EMTM.id,  MM.`order`, MM.id";

        Dao<QueryResult, Integer> queryResultDao = dbHelper.getQueryResultDao();
        // menuType binds to "MT.type = ?", an exact match rather than the LIKE used by the
        // UpdatedSinceDate queries.
        GenericRawResults<QueryResult> resultsList = queryResultDao.queryRaw(query, queryResultDao.getRawRowMapper(), menuType);
        List<QueryResult> results = resultsList.getResults();

        // Closes the raw results once getResults has read every row into the list.
        resultsList.close();
        return results;
    }

    /**
     * Same shape for rotations: available rotations, their available rotation menus and the
     * available menu meals of those menus, sorted by order then id at each level.
     */
    public List<QueryRotationResult> loadRotationMenuInformation() throws Exception {
        String query = "select R.id as rotation_id, RM.id as rotation_menu_id, M.id as menu_id, MM.id as menu_meal_id from rotations as R " +
                "inner join rotation_menus as RM " +
                "inner join menus as M " +
                "inner join menu_meals as MM " +
                "where R.id = RM.rotation_id " +
                "and RM.menu_id = M.id " +
                "and MM.menu_id = M.id " +
                "and R.available = 1 " +
                "and RM.available = 1 " +
                "and MM.available = 1 " +
                "order by R.`order`, R.id, RM.`order`, RM.id, MM.`order`, MM.id";

        Dao<QueryRotationResult, Integer> queryRotationResultDao = dbHelper.getQueryRotationResultDao();
        // Binds no parameters; every filter is written into the SQL.
        GenericRawResults<QueryRotationResult> resultsList = queryRotationResultDao.queryRaw(query, queryRotationResultDao.getRawRowMapper());
        List<QueryRotationResult> results = resultsList.getResults();

        resultsList.close();
        return results;
    }

    /**
     * Same shape as loadMenuInformation, but the menu type is chosen by its language 1 translation
     * named "Bebidas" instead of by the type column, and no parameter is bound.
     */
    public List<QueryResult> loadDrinksRotationsMenuInformation() throws Exception {
        String query = "select EMT.id as emt_id, EMTM.id as emtm_id, M.id as menu_id, MM.id as menu_meal_id, MT.id as menu_type_id from menu_types as MT " +
                "inner join menu_type_translations as MTR " +
                "inner join establishment_menu_types as EMT " +
                "inner join establishment_menu_type_menus as EMTM " +
                "inner join menus as M " +
                "inner join menu_meals as MM " +
                "where MTR.menu_type_id = MT.id " +
                "and MTR.language_id = 1 " +
                "and MTR.name = \"Bebidas\" " +
                "and EMT.menu_type_id = MT.id " +
                "and EMTM.establishmentmenu_type_id = EMT.id " +
                "and EMTM.menu_id = M.id " +
                "and MM.menu_id = M.id " +
                "and EMT.available = 1 " +
                "and EMTM.available  = 1 " +
                "and MM.available = 1 " +
                "order by EMT.`order`, EMT.id, EMTM.`order`, EMTM.id,  MM.`order`, MM.id";

        Dao<QueryResult, Integer> queryResultDao = dbHelper.getQueryResultDao();
        GenericRawResults<QueryResult> resultsList = queryResultDao.queryRaw(query, queryResultDao.getRawRowMapper());
        List<QueryResult> results = resultsList.getResults();

        // Closes the raw results after they have been read into the list.
        resultsList.close();
        return results;
    }
}
