/*
 * Opens, creates and rebuilds the app's local SQLite database through ORMLite, and hands out one
 * cached DAO per mapped entity class. Android calls onCreate when no database file exists yet and
 * onUpgrade when the stored version is below DATABASE_VERSION. onCreate creates each listed table,
 * while onUpgrade drops all but the Users table and creates them again, so a version bump empties
 * them. Both paths end by notifying an optional creation listener, which therefore has to be
 * registered before the database is first opened. Callers usually take the shared instance from
 * getHelper and then a getXxxDao method, which fills its field on first use; close releases the
 * connection and resets those fields so the next call builds them again.
 */
package com.lanlelor;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.pelvifen.R;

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
import com.pelvifen.lanlelor.domain.Customers;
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
import com.pelvifen.lanlelor.domain.TabletCommands;
import com.pelvifen.lanlelor.domain.Tablets;
import com.pelvifen.lanlelor.domain.TabletsOrders;
import com.pelvifen.lanlelor.domain.TagTranslations;
import com.pelvifen.lanlelor.domain.Tags;
import com.pelvifen.lanlelor.domain.UserFeedback;
import com.pelvifen.lanlelor.domain.Users;
import com.pelvifen.lanlelor.domain.VisualIdentities;
import com.pelvifen.lanlelor.domain.WaiterTranslations;
import com.pelvifen.lanlelor.domain.Waiters;
import com.pelvifen.lanlelor.domain.WineIngredients;
import com.pelvifen.lanlelor.domain.Wines;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	/**
	 * Optional callback fired at the end of both onCreate and onUpgrade; while it is null nobody
	 * is told. Both of those run when the database is first opened, so a listener assigned after
	 * that open misses the event for it.
	 */
	private DatabaseCreationListener dbListener;
	/**
	 * Replaces any earlier listener, and passing null turns the notification off. Register it
	 * before the database is first opened, for example by the first query through a DAO, or
	 * creation or upgrade may already have run unobserved.
	 */
	public void setDatabaseCreationListener(DatabaseCreationListener listener) {
		dbListener = listener;
	}

	/**
	 * File name the helper passes to Android, which keeps the database under that name in the
	 * app's private storage. Changing it makes the helper open a new, empty file; nothing in this
	 * class deletes the old one.
	 */
	private static final String DATABASE_NAME = "DatabaseTablet";
	/**
	 * Raising this number makes Android call onUpgrade on the next open, which here drops and
	 * recreates the tables. For example, a device that stored 74 is rebuilt the first time it
	 * opens with 75. A number lower than the stored one goes to onDowngrade, which this class does
	 * not override.
	 */
	private static final int DATABASE_VERSION = 75;
	/**
	 * Static, so it is one flag for the whole process rather than one per helper object: onCreate
	 * clears it and onUpgrade sets it, so it reflects whichever of the two paths ran last.
	 */
	private static boolean isUpdate;

	/**
	 * DAO cache with one field per entity class, all keyed by Integer ids except surveyDao. A
	 * getter fills its field on first call, and close sets the fields back to null so they are
	 * fetched again after a reopen.
	 */
	private Dao<EstablishmentAdvertisements, Integer> adEstabDao = null;
	private Dao<Advertisements, Integer> advertisementDao = null;
	private Dao<AdvertisementsTranslations, Integer> adTranslationsDao = null;
	private Dao<Descriptions, Integer> descriptionsDao = null;
	private Dao<DescriptionTranslations, Integer> descTranslationDao = null;
	private Dao<EstablishmentMenuTypeMenus, Integer> estabMenuDao = null;
	private Dao<EstablishmentMenuTypes, Integer> estabMenuTypesDao = null;
	private Dao<EstablishmentModule, Integer> estabModuleDao = null;
	private Dao<Establishments, Integer> establishmentsDao = null;
	private Dao<Feedbacks, Integer> feedbacksDao = null;
	private Dao<HappeningPrices, Integer> happeningPricesDao = null;
	private Dao<Happenings, Integer> happeningsDao = null;
	private Dao<HappeningTranslations, Integer> happTranslationsDao = null;
	private Dao<Harmonizations, Integer> harmonizationsDao = null;
	private Dao<Languages, Integer> languagesDao = null;
	private Dao<LastUpdates, Integer> lastUpdatesDao = null;
	private Dao<Meals, Integer> mealsDao = null;
	private Dao<MealTranslations, Integer> mealTranslationsDao = null;
	private Dao<MenuMealPrices, Integer> menuMealPricesDao = null;
	private Dao<MenuMeals, Integer> menuMealsDao = null;
	private Dao<Menus, Integer> menusDao = null;
	private Dao<MenuTranslations, Integer> menuTranslationsDao = null;
	private Dao<MenuTypes, Integer> menuTypesDao = null;
	private Dao<MenuTypesTranslations, Integer> menuTypesTranslationsDao = null;
	private Dao<ModuleRole, Integer> modRoleDao = null;
	private Dao<Modules, Integer> modulesDao = null;
	private Dao<Pictures, Integer> picturesDao = null;
	private Dao<Preferences, Integer> preferencesDao = null;
	private Dao<PriceNames, Integer> priceNamesDao = null;
	private Dao<PriceNameTranslations, Integer> prNameTranslationsDao = null;
	private Dao<Profiles, Integer> profilesDao = null;
	private Dao<Ratings, Integer> ratingsDao = null;
	private Dao<Roles, Integer> rolesDao = null;
	private Dao<RoleUser, Integer> roleUserDao = null;
	private Dao<Sizes, Integer> sizesDao = null;
	private Dao<Tablets, Integer> tabletsDao = null;
	private Dao<TabletCommands, Integer> tabletCommandsDao = null;
	private Dao<Users, Integer> usersDao = null;
	private Dao<VisualIdentities, Integer> visualIdentitiesDao = null;
	private Dao<Settings, Integer> settingsDao = null;
	private Dao<AdditionalGroups, Integer> additionalGDao = null;
	private Dao<Additionals, Integer> additionalDao = null;
	private Dao<AdditionalTranslations, Integer> additionalTransDao = null;
	private Dao<Tab, Integer> tabDao = null;
	private Dao<Orders, Integer> ordersDao = null;
	private Dao<OrderedMeals, Integer> orderedMealDao = null;
	private Dao<OrderedMealExtra, Integer> orderedMealExtraDao = null;
	private Dao<OrderedMealChoices, Integer> ordMealChoiceDao = null;
	private Dao<OrderedIngredients, Integer> ordIngsDao = null;
	private Dao<Waiters, Integer> waiterDao = null;
	private Dao<WaiterTranslations, Integer> waiterTransDao = null;
	private Dao<ChoiceGroups, Integer> cgDao = null;
	private Dao<Choices, Integer> choicesDao = null;
	private Dao<ChoiceTranslations, Integer> choiceTransDao = null;
	private Dao<ChoiceGroupsTranslations, Integer> choiceGroupsTransDao = null;
	private Dao<Rotations, Integer> rotationDao = null;
	private Dao<RotationTranslations, Integer> rotTransDao = null;
	private Dao<RotationMenuMeals, Integer> rotMenuMealsDao = null;
	private Dao<RotationMenus, Integer> rotMenusDao = null;
	private Dao<Codes, Integer> codesDao = null;
	private Dao<CodesRotations, Integer> codesRotationsDao = null;
	private Dao<Hours, Integer> hoursDao = null;
	private Dao<HoursEMTM, Integer> hoursEMTMDao = null;
	private Dao<HoursMenuMeals, Integer> hoursMenuMealsDao = null;
	private Dao<HoursRotationMenus, Integer> hoursRotationMenusDao = null;
	private Dao<HoursRotations, Integer> hoursRotDao = null;
	private Dao<OrderSector, Integer> orderSectorDao = null;
	private Dao<Combos, Integer> combosDao = null;
	private Dao<ComboLists, Integer> comboListDao = null;
	private Dao<ComboListsTranslations, Integer> comboListTransDao = null;
	private Dao<ComboListMenuMealPrices, Integer> comboListMMPDao = null;
	private Dao<Tags, Integer> tagsDao = null;
	private Dao<TagTranslations, Integer> tagTransDao = null;
	private Dao<MenuMealTags, Integer> menuMealTagDao = null;
	private Dao<MostOrdered, Integer> mostOrderedDao = null;
	private Dao<MenuMealAdvertisements, Integer> menuMealAdvertisementDao = null;
	private Dao<MenuAdvertisements, Integer> menuAdvertisementDao = null;
	private Dao<Cities, Integer> citiesDao = null;
	private Dao<Countries, Integer> countriesDao = null;
	private Dao<Producers, Integer> producersDao = null;
	private Dao<ProducerTranslations, Integer> prodTransDao = null;
	private Dao<ProducingRegions, Integer> prodRegDao = null;
	private Dao<ProducingRegionTranslations, Integer> prodRegTransDao = null;
	private Dao<Styles, Integer> stylesDao = null;
	private Dao<StyleTranslations, Integer> styleTransDao = null;
	private Dao<IngredientGroups, Integer> ingredientGroupsDao = null;
	private Dao<IngredientGroupIngredients, Integer> ingredientGroupsIngredientsDao = null;
	private Dao<Ingredients, Integer> ingredientsDao = null;
	private Dao<IngredientTranslations, Integer> ingredientsTransDao = null;
	private Dao<Wines, Integer> winesDao = null;
	private Dao<WineIngredients, Integer> wineIngredientsDao = null;
	private Dao<Colors, Integer> colorsDao = null;
	private Dao<ColorTranslations, Integer> colorsTransDao = null;
	private Dao<Beers, Integer> beersDao = null;
	private Dao<MealBeers, Integer> mealBeersDao = null;
	private Dao<MealWines, Integer> mealWinesDao = null;
	private Dao<MealBeerInfos, Integer> mealBeerInfosDao = null;
	private Dao<MealWineInfos, Integer> mealWineInfosDao = null;
	private Dao<OrderedCombo, Integer> ordComboDao = null;
	private Dao<OrderedComboChoice, Integer> ordComboChoiceDao = null;
	private Dao<OrderedComboExtra, Integer> ordComboExtraDao = null;
	private Dao<DeviceLogs, Integer> deviceLogsDao = null;
	private Dao<MealRatings, Integer> mealRatingsDao = null;
	private Dao<DateControl, Integer> dateControlDao = null;
	private Dao<Feedback, Integer> feedbackDao = null;
	private Dao<Question, Integer> questionDao = null;
	private Dao<QuestionAnswer, Integer> questionAnswerDao = null;
	private Dao<Rating, Integer> ratingDao = null;
	private Dao<RatingAnswer, Integer> ratingAnswerDao = null;
	/**
	 * Keyed by String rather than Integer, so id lookups through this DAO, such as queryForId,
	 * take a String for Survey.
	 */
	private Dao<Survey, String> surveyDao = null;
	private Dao<UserFeedback, Integer> userFeedbackDao = null;
	private Dao<Fonts, Integer> fontsDao = null;
	private Dao<Option, Integer> optionDao = null;
	private Dao<OptionAnswer, Integer> optionAnswerDao = null;
	private Dao<HoursEstablishmentAdvertisements, Integer> hoursEstablishmentAdvertisementsDao = null;
	private Dao<ChoiceGroupMenuMeals, Integer> cgmmDao = null;
	private Dao<LabelMenuMeals, Integer> labelMenuMealsDao = null;
	private Dao<Labels, Integer> labelsDao = null;
	private Dao<LabelTranslations, Integer> labelTranslationsDao = null;
	private Dao<TabletsOrders, Integer> tabletsOrdersDao = null;
	private Dao<Customers, Integer> customersDao = null;
	private Dao<QueryResult, Integer> queryResultDao = null;
	private Dao<QueryRotationResult, Integer> queryRotationResultDao = null;

	/**
	 * Process-wide helper handed out by getHelper. close does not reset it, so later getHelper
	 * calls keep returning this same object.
	 */
	private static DatabaseHelper instance;

	/**
	 * Synchronized so two threads calling at the same moment cannot each construct a helper. Only
	 * the first call's Context is used to build it; later calls get the existing instance and
	 * their context is not used.
	 */
	public static synchronized DatabaseHelper getHelper(Context context) {
		if (instance == null) {
			instance = new DatabaseHelper(context);
		}

		return instance;
	}

	/**
	 * Public, so code can also build helpers apart from the shared one; each uses the same name
	 * and version and so works on the same file. The raw resource id hands ORMLite a table
	 * configuration file to load alongside the entity classes.
	 */
	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION,
				R.raw.database_orm_config);
	}

	/**
	 * Runs only when the database file does not exist yet: it creates the tables one class at a
	 * time, then notifies the listener. All creates share one try block, so the first failure
	 * skips every class after it; the error is only printed, and the listener is called either
	 * way.
	 */
	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		// Marks this open as a fresh creation rather than an upgrade.
		isUpdate = false;
		try {
			// mudando algo, altere na onUpgrade tbm
			TableUtils.createTableIfNotExists(connectionSource, Users.class);
			TableUtils.createTableIfNotExists(connectionSource,
					Establishments.class);
			TableUtils.createTableIfNotExists(connectionSource,
					EstablishmentAdvertisements.class);
			TableUtils.createTableIfNotExists(connectionSource,
					Advertisements.class);
			TableUtils.createTableIfNotExists(connectionSource,
					AdvertisementsTranslations.class);
			TableUtils.createTableIfNotExists(connectionSource,
					Descriptions.class);
			TableUtils.createTableIfNotExists(connectionSource,
					DescriptionTranslations.class);
			TableUtils.createTableIfNotExists(connectionSource,
					EstablishmentMenuTypeMenus.class);
			TableUtils.createTableIfNotExists(connectionSource,
					EstablishmentMenuTypes.class);
			TableUtils.createTableIfNotExists(connectionSource,
					EstablishmentModule.class);
			TableUtils.createTableIfNotExists(connectionSource,
					Feedbacks.class);
			TableUtils.createTableIfNotExists(connectionSource,
					HappeningPrices.class);
			TableUtils.createTableIfNotExists(connectionSource,
					Happenings.class);
			TableUtils.createTableIfNotExists(connectionSource,
					HappeningTranslations.class);
			TableUtils.createTableIfNotExists(connectionSource,
					Harmonizations.class);
			TableUtils.createTableIfNotExists(connectionSource,
					Languages.class);
			TableUtils.createTableIfNotExists(connectionSource,
					LastUpdates.class);
			TableUtils.createTableIfNotExists(connectionSource, Meals.class);
			TableUtils.createTableIfNotExists(connectionSource,
					MealTranslations.class);
			TableUtils.createTableIfNotExists(connectionSource,
					MenuMealPrices.class);
			TableUtils.createTableIfNotExists(connectionSource, MenuMeals.class);
			TableUtils.createTableIfNotExists(connectionSource, Menus.class);
			TableUtils.createTableIfNotExists(connectionSource,
					MenuTranslations.class);
			TableUtils.createTableIfNotExists(connectionSource, MenuTypes.class);
			TableUtils.createTableIfNotExists(connectionSource,
					MenuTypesTranslations.class);
			TableUtils.createTableIfNotExists(connectionSource,
					ModuleRole.class);
			TableUtils.createTableIfNotExists(connectionSource, Modules.class);
			TableUtils.createTableIfNotExists(connectionSource, Pictures.class);
			TableUtils.createTableIfNotExists(connectionSource,
					Preferences.class);
			TableUtils.createTableIfNotExists(connectionSource,
					PriceNames.class);
			TableUtils.createTableIfNotExists(connectionSource,
					PriceNameTranslations.class);
			TableUtils.createTableIfNotExists(connectionSource,
					Profiles.class);
			TableUtils.createTableIfNotExists(connectionSource,
					Ratings.class);
			TableUtils.createTableIfNotExists(connectionSource, Roles.class);
			TableUtils.createTableIfNotExists(connectionSource,
					RoleUser.class);
			TableUtils.createTableIfNotExists(connectionSource, Sizes.class);
			TableUtils.createTableIfNotExists(connectionSource,
					Tablets.class);
			TableUtils.createTableIfNotExists(connectionSource,
					TabletCommands.class);
			TableUtils.createTableIfNotExists(connectionSource,
					VisualIdentities.class);
			TableUtils.createTableIfNotExists(connectionSource, Settings.class);
			TableUtils.createTableIfNotExists(connectionSource,
					AdditionalGroups.class);
			TableUtils.createTableIfNotExists(connectionSource,
					Additionals.class);
			TableUtils.createTableIfNotExists(connectionSource,
					AdditionalTranslations.class);
			TableUtils.createTableIfNotExists(connectionSource, Tab.class);
			TableUtils.createTableIfNotExists(connectionSource, Orders.class);
			TableUtils.createTableIfNotExists(connectionSource, OrderedMeals.class);
			TableUtils.createTableIfNotExists(connectionSource, OrderedMealExtra.class);
			TableUtils.createTableIfNotExists(connectionSource, OrderedMealChoices.class);
			TableUtils.createTableIfNotExists(connectionSource, OrderedIngredients.class);
			TableUtils.createTableIfNotExists(connectionSource, Waiters.class);
			TableUtils.createTableIfNotExists(connectionSource,
					WaiterTranslations.class);
			TableUtils.createTableIfNotExists(connectionSource,
					ChoiceGroups.class);
			TableUtils.createTableIfNotExists(connectionSource,
					Choices.class);
			TableUtils.createTableIfNotExists(connectionSource,
					ChoiceTranslations.class);
			TableUtils.createTableIfNotExists(connectionSource, ChoiceGroupsTranslations.class);
			TableUtils.createTableIfNotExists(connectionSource, Rotations.class);
			TableUtils.createTableIfNotExists(connectionSource,
					RotationTranslations.class);
			TableUtils.createTableIfNotExists(connectionSource,
					RotationMenuMeals.class);
			TableUtils.createTableIfNotExists(connectionSource,
					RotationMenus.class);
			TableUtils.createTableIfNotExists(connectionSource, Codes.class);
			TableUtils.createTableIfNotExists(connectionSource,
					CodesRotations.class);
			TableUtils.createTableIfNotExists(connectionSource, Hours.class);
			TableUtils.createTableIfNotExists(connectionSource, HoursEMTM.class);
			TableUtils.createTableIfNotExists(connectionSource,
					HoursMenuMeals.class);
			TableUtils.createTableIfNotExists(connectionSource,
					HoursRotations.class);
			TableUtils.createTableIfNotExists(connectionSource,
					HoursRotationMenus.class);
			TableUtils.createTableIfNotExists(connectionSource,
					OrderSector.class);
			TableUtils.createTableIfNotExists(connectionSource, Combos.class);
			TableUtils.createTableIfNotExists(connectionSource, ComboLists.class);
			TableUtils.createTableIfNotExists(connectionSource, ComboListsTranslations.class);
			TableUtils.createTableIfNotExists(connectionSource, ComboListMenuMealPrices.class);
			TableUtils.createTableIfNotExists(connectionSource, Tags.class);
			TableUtils.createTableIfNotExists(connectionSource, TagTranslations.class);
			TableUtils.createTableIfNotExists(connectionSource, MenuMealTags.class);
			TableUtils.createTableIfNotExists(connectionSource, MostOrdered.class);
			TableUtils.createTableIfNotExists(connectionSource, MenuMealAdvertisements.class);
			TableUtils.createTableIfNotExists(connectionSource, MenuAdvertisements.class);
			TableUtils.createTableIfNotExists(connectionSource, Cities.class);
			TableUtils.createTableIfNotExists(connectionSource, Countries.class);
			TableUtils.createTableIfNotExists(connectionSource, Producers.class);
			TableUtils.createTableIfNotExists(connectionSource, ProducerTranslations.class);
			TableUtils.createTableIfNotExists(connectionSource, ProducingRegions.class);
			TableUtils.createTableIfNotExists(connectionSource, ProducingRegionTranslations.class);
			TableUtils.createTableIfNotExists(connectionSource, Styles.class);
			TableUtils.createTableIfNotExists(connectionSource, StyleTranslations.class);
			TableUtils.createTableIfNotExists(connectionSource, IngredientGroups.class);
			TableUtils.createTableIfNotExists(connectionSource, IngredientGroupIngredients.class);
			TableUtils.createTableIfNotExists(connectionSource, Ingredients.class);
			TableUtils.createTableIfNotExists(connectionSource, IngredientTranslations.class);
			TableUtils.createTableIfNotExists(connectionSource, Wines.class);
			TableUtils.createTableIfNotExists(connectionSource, WineIngredients.class);
			TableUtils.createTableIfNotExists(connectionSource, Colors.class);
			TableUtils.createTableIfNotExists(connectionSource, ColorTranslations.class);
			TableUtils.createTableIfNotExists(connectionSource, Beers.class);
			TableUtils.createTableIfNotExists(connectionSource, MealBeers.class);
			TableUtils.createTableIfNotExists(connectionSource, MealWines.class);
			TableUtils.createTableIfNotExists(connectionSource, MealWineInfos.class);
			TableUtils.createTableIfNotExists(connectionSource, MealBeerInfos.class);
			TableUtils.createTableIfNotExists(connectionSource, OrderedCombo.class);
			TableUtils.createTableIfNotExists(connectionSource, OrderedComboChoice.class);
			TableUtils.createTableIfNotExists(connectionSource, OrderedComboExtra.class);
			TableUtils.createTableIfNotExists(connectionSource, DeviceLogs.class);
			TableUtils.createTableIfNotExists(connectionSource, MealRatings.class);
			TableUtils.createTableIfNotExists(connectionSource, DateControl.class);
			TableUtils.createTableIfNotExists(connectionSource, Feedback.class);
			TableUtils.createTableIfNotExists(connectionSource, Question.class);
			TableUtils.createTableIfNotExists(connectionSource, QuestionAnswer.class);
			TableUtils.createTableIfNotExists(connectionSource, Rating.class);
			TableUtils.createTableIfNotExists(connectionSource, RatingAnswer.class);
			TableUtils.createTableIfNotExists(connectionSource, Survey.class);
			TableUtils.createTableIfNotExists(connectionSource, UserFeedback.class);
			TableUtils.createTableIfNotExists(connectionSource, Fonts.class);
			TableUtils.createTableIfNotExists(connectionSource, Option.class);
			TableUtils.createTableIfNotExists(connectionSource, OptionAnswer.class);
			TableUtils.createTableIfNotExists(connectionSource, HoursEstablishmentAdvertisements.class);
			TableUtils.createTableIfNotExists(connectionSource, ChoiceGroupMenuMeals.class);
			TableUtils.createTableIfNotExists(connectionSource, LabelMenuMeals.class);
			TableUtils.createTableIfNotExists(connectionSource, Labels.class);
			TableUtils.createTableIfNotExists(connectionSource, LabelTranslations.class);
			TableUtils.createTableIfNotExists(connectionSource, TabletsOrders.class);
			TableUtils.createTableIfNotExists(connectionSource, Customers.class);
			TableUtils.createTableIfNotExists(connectionSource, QueryResult.class);
			TableUtils.createTableIfNotExists(connectionSource, QueryRotationResult.class);

		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// Reached whether or not the creates above succeeded, so the listener cannot tell a
		// complete schema from a partial one.
		if (dbListener != null)
			dbListener.onDatabaseCreatedOrUpdated();
	}

	/**
	 * Treats any version change as a full reset. It reads neither oldVer nor newVer, so going from
	 * 70 to 75 and from 74 to 75 take the same path: drop the tables, recreate them from the same
	 * class list as onCreate, then notify the listener. Rows in the dropped tables do not survive
	 * the bump.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource,
			int oldVer, int newVer) {

		// Flags this open as an upgrade; the flag stays true until a later onCreate clears it.
		isUpdate = true;

		try {
			// Dropa todas as tabelas
			TableUtils.dropTable(connectionSource, EstablishmentAdvertisements.class,true);
			// Passing true as the third argument makes dropTable ignore errors such as a table
			// that does not exist yet on an older schema, so one missing table does not stop the
			// other drops. Users is left out of these 122 drops.
			TableUtils.dropTable(connectionSource, Advertisements.class,true);
			TableUtils.dropTable(connectionSource, AdvertisementsTranslations.class,true);
			TableUtils.dropTable(connectionSource, Descriptions.class, true);
			TableUtils.dropTable(connectionSource, DescriptionTranslations.class, true);
			TableUtils.dropTable(connectionSource, EstablishmentMenuTypeMenus.class, true);
			TableUtils.dropTable(connectionSource, EstablishmentMenuTypes.class, true);
			TableUtils.dropTable(connectionSource, EstablishmentModule.class, true);
			// Establishments is dropped after its advertisement, description, menu and module
			// tables. The order makes no difference to the create block below, which handles each
			// class on its own.
			TableUtils.dropTable(connectionSource, Establishments.class, true);
			TableUtils.dropTable(connectionSource, Feedbacks.class, true);
			TableUtils.dropTable(connectionSource, HappeningPrices.class, true);
			TableUtils.dropTable(connectionSource, Happenings.class, true);
			TableUtils.dropTable(connectionSource, HappeningTranslations.class, true);
			TableUtils.dropTable(connectionSource, Harmonizations.class, true);
			TableUtils.dropTable(connectionSource, Languages.class, true);
			TableUtils.dropTable(connectionSource, LastUpdates.class, true);
			TableUtils.dropTable(connectionSource, Meals.class, true);
			TableUtils.dropTable(connectionSource, MealTranslations.class, true);
			TableUtils.dropTable(connectionSource, MenuMealPrices.class, true);
			TableUtils.dropTable(connectionSource, MenuMeals.class, true);
			TableUtils.dropTable(connectionSource, Menus.class, true);
			TableUtils.dropTable(connectionSource, MenuTranslations.class, true);
			TableUtils.dropTable(connectionSource, MenuTypes.class, true);
			TableUtils.dropTable(connectionSource, MenuTypesTranslations.class, true);
			TableUtils.dropTable(connectionSource, ModuleRole.class, true);
			TableUtils.dropTable(connectionSource, Modules.class, true);
			TableUtils.dropTable(connectionSource, Pictures.class, true);
			TableUtils.dropTable(connectionSource, Preferences.class, true);
			TableUtils.dropTable(connectionSource, PriceNames.class, true);
			TableUtils.dropTable(connectionSource, PriceNameTranslations.class, true);
			TableUtils.dropTable(connectionSource, Profiles.class, true);
			TableUtils.dropTable(connectionSource, Ratings.class, true);
			TableUtils.dropTable(connectionSource, Roles.class, true);
			TableUtils.dropTable(connectionSource, RoleUser.class, true);
			TableUtils.dropTable(connectionSource, Sizes.class, true);
			TableUtils.dropTable(connectionSource, Tablets.class, true);
			TableUtils.dropTable(connectionSource, TabletCommands.class, true);
			TableUtils.dropTable(connectionSource, VisualIdentities.class, true);
			TableUtils.dropTable(connectionSource, Settings.class, true);
			TableUtils.dropTable(connectionSource, AdditionalGroups.class, true);
			TableUtils.dropTable(connectionSource, Additionals.class, true);
			TableUtils.dropTable(connectionSource, AdditionalTranslations.class, true);
			TableUtils.dropTable(connectionSource, Tab.class, true);
			TableUtils.dropTable(connectionSource, Orders.class, true);
			TableUtils.dropTable(connectionSource, OrderedMeals.class, true);
			TableUtils.dropTable(connectionSource, OrderedMealExtra.class, true);
			TableUtils.dropTable(connectionSource, OrderedMealChoices.class, true);
			TableUtils.dropTable(connectionSource, OrderedIngredients.class, true);
			TableUtils.dropTable(connectionSource, Waiters.class, true);
			TableUtils.dropTable(connectionSource, WaiterTranslations.class, true);
			TableUtils.dropTable(connectionSource, ChoiceGroups.class, true);
			TableUtils.dropTable(connectionSource, Choices.class, true);
			TableUtils.dropTable(connectionSource, ChoiceTranslations.class, true);
			TableUtils.dropTable(connectionSource, ChoiceGroupsTranslations.class, true);
			TableUtils.dropTable(connectionSource, Rotations.class, true);
			TableUtils.dropTable(connectionSource, RotationTranslations.class, true);
			TableUtils.dropTable(connectionSource, RotationMenuMeals.class, true);
			TableUtils.dropTable(connectionSource, RotationMenus.class, true);
			TableUtils.dropTable(connectionSource, Codes.class, true);
			TableUtils.dropTable(connectionSource, CodesRotations.class, true);
			TableUtils.dropTable(connectionSource, Hours.class, true);
			TableUtils.dropTable(connectionSource, HoursEMTM.class, true);
			TableUtils.dropTable(connectionSource, HoursMenuMeals.class, true);
			TableUtils.dropTable(connectionSource, HoursRotations.class, true);
			TableUtils.dropTable(connectionSource, HoursRotationMenus.class, true);
			TableUtils.dropTable(connectionSource, OrderSector.class, true);
			TableUtils.dropTable(connectionSource, Combos.class, true);
			TableUtils.dropTable(connectionSource, ComboLists.class, true);
			TableUtils.dropTable(connectionSource, ComboListsTranslations.class, true);
			TableUtils.dropTable(connectionSource, ComboListMenuMealPrices.class, true);
			TableUtils.dropTable(connectionSource, Tags.class, true);
			TableUtils.dropTable(connectionSource, TagTranslations.class, true);
			TableUtils.dropTable(connectionSource, MenuMealTags.class, true);
			TableUtils.dropTable(connectionSource, MostOrdered.class, true);
			TableUtils.dropTable(connectionSource, MenuMealAdvertisements.class, true);
			TableUtils.dropTable(connectionSource, MenuAdvertisements.class, true);
			TableUtils.dropTable(connectionSource, Cities.class, true);
			TableUtils.dropTable(connectionSource, Countries.class, true);
			TableUtils.dropTable(connectionSource, Producers.class, true);
			TableUtils.dropTable(connectionSource, ProducerTranslations.class, true);
			TableUtils.dropTable(connectionSource, ProducingRegions.class, true);
			TableUtils.dropTable(connectionSource, ProducingRegionTranslations.class, true);
			TableUtils.dropTable(connectionSource, Styles.class, true);
			TableUtils.dropTable(connectionSource, StyleTranslations.class, true);
			TableUtils.dropTable(connectionSource, IngredientGroups.class, true);
			TableUtils.dropTable(connectionSource, IngredientGroupIngredients.class, true);
			TableUtils.dropTable(connectionSource, Ingredients.class, true);
			TableUtils.dropTable(connectionSource, IngredientTranslations.class, true);
			TableUtils.dropTable(connectionSource, Wines.class, true);
			TableUtils.dropTable(connectionSource, WineIngredients.class, true);
			TableUtils.dropTable(connectionSource, Colors.class, true);
			TableUtils.dropTable(connectionSource, ColorTranslations.class, true);
			TableUtils.dropTable(connectionSource, Beers.class, true);
			TableUtils.dropTable(connectionSource, MealBeers.class, true);
			TableUtils.dropTable(connectionSource, MealWines.class, true);
			TableUtils.dropTable(connectionSource, MealBeerInfos.class, true);
			TableUtils.dropTable(connectionSource, MealWineInfos.class, true);
			TableUtils.dropTable(connectionSource, OrderedCombo.class, true);
			TableUtils.dropTable(connectionSource, OrderedComboChoice.class, true);
			TableUtils.dropTable(connectionSource, OrderedComboExtra.class, true);
			TableUtils.dropTable(connectionSource, DeviceLogs.class, true);
			TableUtils.dropTable(connectionSource, MealRatings.class, true);
			TableUtils.dropTable(connectionSource, DateControl.class, true);
			TableUtils.dropTable(connectionSource, Feedback.class, true);
			TableUtils.dropTable(connectionSource, Question.class, true);
			TableUtils.dropTable(connectionSource, QuestionAnswer.class, true);
			TableUtils.dropTable(connectionSource, Rating.class, true);
			TableUtils.dropTable(connectionSource, RatingAnswer.class, true);
			TableUtils.dropTable(connectionSource, Survey.class, true);
			TableUtils.dropTable(connectionSource, UserFeedback.class, true);
			TableUtils.dropTable(connectionSource, Fonts.class, true);
			TableUtils.dropTable(connectionSource, Option.class, true);
			TableUtils.dropTable(connectionSource, OptionAnswer.class, true);
			TableUtils.dropTable(connectionSource, HoursEstablishmentAdvertisements.class, true);
			TableUtils.dropTable(connectionSource, ChoiceGroupMenuMeals.class, true);
			TableUtils.dropTable(connectionSource, LabelMenuMeals.class, true);
			TableUtils.dropTable(connectionSource, Labels.class, true);
			TableUtils.dropTable(connectionSource, LabelTranslations.class, true);
			TableUtils.dropTable(connectionSource, TabletsOrders.class, true);
			TableUtils.dropTable(connectionSource, Customers.class, true);
			TableUtils.dropTable(connectionSource, QueryResult.class, true);
			TableUtils.dropTable(connectionSource, QueryRotationResult.class, true);

		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		/**
		 * Cria se não existir
		 * */
		try {
			// Users was not dropped above, so this call finds its table in place and keeps it and
			// its rows as they were. Because createTableIfNotExists does not alter existing
			// tables, a changed Users class keeps its old table layout on upgraded devices.
			TableUtils.createTableIfNotExists(connectionSource, Users.class);
			// Establishments and each class after it were dropped above, so these calls build
			// fresh, empty tables laid out from the current classes.
			TableUtils.createTableIfNotExists(connectionSource,
					Establishments.class);
			TableUtils.createTableIfNotExists(connectionSource,
					EstablishmentAdvertisements.class);
			TableUtils.createTableIfNotExists(connectionSource,
					Advertisements.class);
			TableUtils.createTableIfNotExists(connectionSource,
					AdvertisementsTranslations.class);
			TableUtils.createTableIfNotExists(connectionSource,
					Descriptions.class);
			TableUtils.createTableIfNotExists(connectionSource,
					DescriptionTranslations.class);
			TableUtils.createTableIfNotExists(connectionSource,
					EstablishmentMenuTypeMenus.class);
			TableUtils.createTableIfNotExists(connectionSource,
					EstablishmentMenuTypes.class);
			TableUtils.createTableIfNotExists(connectionSource,
					EstablishmentModule.class);
			TableUtils.createTableIfNotExists(connectionSource,
					Feedbacks.class);
			TableUtils.createTableIfNotExists(connectionSource,
					HappeningPrices.class);
			TableUtils.createTableIfNotExists(connectionSource,
					Happenings.class);
			TableUtils.createTableIfNotExists(connectionSource,
					HappeningTranslations.class);
			TableUtils.createTableIfNotExists(connectionSource,
					Harmonizations.class);
			TableUtils.createTableIfNotExists(connectionSource,
					Languages.class);
			TableUtils.createTableIfNotExists(connectionSource,
					LastUpdates.class);
			TableUtils.createTableIfNotExists(connectionSource, Meals.class);
			TableUtils.createTableIfNotExists(connectionSource,
					MealTranslations.class);
			TableUtils.createTableIfNotExists(connectionSource,
					MenuMealPrices.class);
			TableUtils.createTableIfNotExists(connectionSource, MenuMeals.class);
			TableUtils.createTableIfNotExists(connectionSource, Menus.class);
			TableUtils.createTableIfNotExists(connectionSource,
					MenuTranslations.class);
			TableUtils.createTableIfNotExists(connectionSource, MenuTypes.class);
			TableUtils.createTableIfNotExists(connectionSource,
					MenuTypesTranslations.class);
			TableUtils.createTableIfNotExists(connectionSource,
					ModuleRole.class);
			TableUtils.createTableIfNotExists(connectionSource, Modules.class);
			TableUtils.createTableIfNotExists(connectionSource, Pictures.class);
			TableUtils.createTableIfNotExists(connectionSource,
					Preferences.class);
			TableUtils.createTableIfNotExists(connectionSource,
					PriceNames.class);
			TableUtils.createTableIfNotExists(connectionSource,
					PriceNameTranslations.class);
			TableUtils.createTableIfNotExists(connectionSource,
					Profiles.class);
			TableUtils.createTableIfNotExists(connectionSource,
					Ratings.class);
			TableUtils.createTableIfNotExists(connectionSource, Roles.class);
			TableUtils.createTableIfNotExists(connectionSource,
					RoleUser.class);
			TableUtils.createTableIfNotExists(connectionSource, Sizes.class);
			TableUtils.createTableIfNotExists(connectionSource,
					Tablets.class);
			TableUtils.createTableIfNotExists(connectionSource,
					TabletCommands.class);
			TableUtils.createTableIfNotExists(connectionSource,
					VisualIdentities.class);
			TableUtils.createTableIfNotExists(connectionSource, Settings.class);
			TableUtils.createTableIfNotExists(connectionSource,
					AdditionalGroups.class);
			TableUtils.createTableIfNotExists(connectionSource,
					Additionals.class);
			TableUtils.createTableIfNotExists(connectionSource,
					AdditionalTranslations.class);
			TableUtils.createTableIfNotExists(connectionSource, Tab.class);
			TableUtils.createTableIfNotExists(connectionSource, Orders.class);
			TableUtils.createTableIfNotExists(connectionSource, OrderedMeals.class);
			TableUtils.createTableIfNotExists(connectionSource, OrderedMealExtra.class);
			TableUtils.createTableIfNotExists(connectionSource, OrderedMealChoices.class);
			TableUtils.createTableIfNotExists(connectionSource, OrderedIngredients.class);
			TableUtils.createTableIfNotExists(connectionSource, Waiters.class);
			TableUtils.createTableIfNotExists(connectionSource,
					WaiterTranslations.class);
			TableUtils.createTableIfNotExists(connectionSource,
					ChoiceGroups.class);
			TableUtils.createTableIfNotExists(connectionSource,
					Choices.class);
			TableUtils.createTableIfNotExists(connectionSource,
					ChoiceTranslations.class);
			TableUtils.createTableIfNotExists(connectionSource,
					ChoiceGroupsTranslations.class);
			TableUtils.createTableIfNotExists(connectionSource, Rotations.class);
			TableUtils.createTableIfNotExists(connectionSource,
					RotationTranslations.class);
			TableUtils.createTableIfNotExists(connectionSource,
					RotationMenuMeals.class);
			TableUtils.createTableIfNotExists(connectionSource,
					RotationMenus.class);
			TableUtils.createTableIfNotExists(connectionSource, Codes.class);
			TableUtils.createTableIfNotExists(connectionSource,
					CodesRotations.class);
			TableUtils.createTableIfNotExists(connectionSource, Hours.class);
			TableUtils.createTableIfNotExists(connectionSource, HoursEMTM.class);
			TableUtils.createTableIfNotExists(connectionSource,
					HoursMenuMeals.class);
			TableUtils.createTableIfNotExists(connectionSource,
					HoursRotations.class);
			TableUtils.createTableIfNotExists(connectionSource,
					HoursRotationMenus.class);
			TableUtils.createTableIfNotExists(connectionSource,
					OrderSector.class);
			TableUtils.createTableIfNotExists(connectionSource, Combos.class);
			TableUtils.createTableIfNotExists(connectionSource,
					ComboLists.class);
			TableUtils.createTableIfNotExists(connectionSource,
					ComboListsTranslations.class);
			TableUtils.createTableIfNotExists(connectionSource,
					ComboListMenuMealPrices.class);
			TableUtils.createTableIfNotExists(connectionSource, Tags.class);
			TableUtils.createTableIfNotExists(connectionSource,
					TagTranslations.class);
			TableUtils.createTableIfNotExists(connectionSource,
					MenuMealTags.class);
			TableUtils.createTableIfNotExists(connectionSource,
					MostOrdered.class);
			TableUtils.createTableIfNotExists(connectionSource,
					MenuMealAdvertisements.class);
			TableUtils.createTableIfNotExists(connectionSource,
					MenuAdvertisements.class);
			TableUtils.createTableIfNotExists(connectionSource, Cities.class);
			TableUtils.createTableIfNotExists(connectionSource, Countries.class);
			TableUtils.createTableIfNotExists(connectionSource,
					Producers.class);
			TableUtils.createTableIfNotExists(connectionSource,
					ProducerTranslations.class);
			TableUtils.createTableIfNotExists(connectionSource,
					ProducingRegions.class);
			TableUtils.createTableIfNotExists(connectionSource,
					ProducingRegionTranslations.class);
			TableUtils.createTableIfNotExists(connectionSource, Styles.class);
			TableUtils.createTableIfNotExists(connectionSource,
					StyleTranslations.class);
			TableUtils.createTableIfNotExists(connectionSource,
					IngredientGroups.class);
			TableUtils.createTableIfNotExists(connectionSource,
					IngredientGroupIngredients.class);
			TableUtils.createTableIfNotExists(connectionSource,
					Ingredients.class);
			TableUtils.createTableIfNotExists(connectionSource,
					IngredientTranslations.class);
			TableUtils.createTableIfNotExists(connectionSource, Wines.class);
			TableUtils.createTableIfNotExists(connectionSource,
					WineIngredients.class);
			TableUtils.createTableIfNotExists(connectionSource, Colors.class);
			TableUtils.createTableIfNotExists(connectionSource,
					ColorTranslations.class);
			TableUtils.createTableIfNotExists(connectionSource, Beers.class);
			TableUtils.createTableIfNotExists(connectionSource,
					MealBeers.class);
			TableUtils.createTableIfNotExists(connectionSource,
					MealWines.class);
			TableUtils.createTableIfNotExists(connectionSource,
					MealBeerInfos.class);
			TableUtils.createTableIfNotExists(connectionSource,
					MealWineInfos.class);
			TableUtils
					.createTableIfNotExists(connectionSource, OrderedCombo.class);
			TableUtils.createTableIfNotExists(connectionSource,
					OrderedComboChoice.class);
			TableUtils.createTableIfNotExists(connectionSource,
					OrderedComboExtra.class);
			TableUtils.createTableIfNotExists(connectionSource,
					DeviceLogs.class);
			TableUtils.createTableIfNotExists(connectionSource,
					MealRatings.class);
			TableUtils.createTableIfNotExists(connectionSource,
					DateControl.class);
			TableUtils.createTableIfNotExists(connectionSource,
					Feedback.class);
			TableUtils.createTableIfNotExists(connectionSource, Question.class);
			TableUtils.createTableIfNotExists(connectionSource,
					QuestionAnswer.class);
			TableUtils.createTableIfNotExists(connectionSource, Rating.class);
			TableUtils.createTableIfNotExists(connectionSource,
					RatingAnswer.class);
			TableUtils.createTableIfNotExists(connectionSource, Survey.class);
			TableUtils.createTableIfNotExists(connectionSource,
					UserFeedback.class);
			TableUtils.createTableIfNotExists(connectionSource,
					Fonts.class);
			TableUtils.createTableIfNotExists(connectionSource,
					Option.class);
			TableUtils.createTableIfNotExists(connectionSource,
					OptionAnswer.class);
			TableUtils.createTableIfNotExists(connectionSource,
					HoursEstablishmentAdvertisements.class);
			TableUtils.createTableIfNotExists(connectionSource,
					ChoiceGroupMenuMeals.class);
			TableUtils.createTableIfNotExists(connectionSource,
					LabelMenuMeals.class);
			TableUtils.createTableIfNotExists(connectionSource,
					Labels.class);
			TableUtils.createTableIfNotExists(connectionSource,
					LabelTranslations.class);
			TableUtils.createTableIfNotExists(connectionSource,
					TabletsOrders.class);
			TableUtils.createTableIfNotExists(connectionSource,
					Customers.class);
			TableUtils.createTableIfNotExists(connectionSource,
					QueryResult.class);
			TableUtils.createTableIfNotExists(connectionSource,
					QueryRotationResult.class);



		} catch (java.sql.SQLException e) {
			// Printed and swallowed as in onCreate. A failure here leaves the later classes in the
			// list without tables, and the listener below is still notified.
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// Same callback onCreate sends, and it runs after both try blocks whatever they threw, so
		// the call alone does not tell the listener which path ran.
		if (dbListener != null)
			dbListener.onDatabaseCreatedOrUpdated();
	}

	/**
	 * Closes the database through the ORMLite base helper first, then resets the cached DAOs. The
	 * next getter call then asks getDao again instead of handing back a DAO built on the closed
	 * connection. The shared instance stays set, so getHelper keeps returning this object.
	 */
	@Override
	public void close() {
		super.close();
		adEstabDao = null;
		advertisementDao = null;
		adTranslationsDao = null;
		descriptionsDao = null;
		descTranslationDao = null;
		estabMenuDao = null;
		estabMenuTypesDao = null;
		estabModuleDao = null;
		establishmentsDao = null;
		feedbacksDao = null;
		happeningPricesDao = null;
		happeningsDao = null;
		happTranslationsDao = null;
		harmonizationsDao = null;
		languagesDao = null;
		lastUpdatesDao = null;
		mealsDao = null;
		mealTranslationsDao = null;
		menuMealPricesDao = null;
		menuMealsDao = null;
		menusDao = null;
		menuTranslationsDao = null;
		menuTypesDao = null;
		menuTypesTranslationsDao = null;
		modRoleDao = null;
		modulesDao = null;
		picturesDao = null;
		preferencesDao = null;
		priceNamesDao = null;
		prNameTranslationsDao = null;
		profilesDao = null;
		ratingsDao = null;
		rolesDao = null;
		roleUserDao = null;
		sizesDao = null;
		tabletsDao = null;
		tabletCommandsDao = null;
		usersDao = null;
		visualIdentitiesDao = null;
		settingsDao = null;
		additionalGDao = null;
		additionalDao = null;
		additionalTransDao = null;
		tabDao = null;
		ordersDao = null;
		orderedMealDao = null;
		orderedMealExtraDao = null;
		ordMealChoiceDao = null;
		ordIngsDao = null;
		waiterDao = null;
		waiterTransDao = null;
		cgDao = null;
		choicesDao = null;
		choiceTransDao = null;
		choiceGroupsTransDao = null;
		rotationDao = null;
		rotTransDao = null;
		rotMenuMealsDao = null;
		rotMenusDao = null;
		codesDao = null;
		codesRotationsDao = null;
		ingredientGroupsDao = null;
		ingredientGroupsIngredientsDao = null;
		hoursDao = null;
		hoursEMTMDao = null;
		hoursMenuMealsDao = null;
		hoursRotDao = null;
		hoursRotationMenusDao = null;
		orderSectorDao = null;
		combosDao = null;
		comboListDao = null;
		comboListTransDao = null;
		comboListMMPDao = null;
		tagsDao = null;
		tagTransDao = null;
		menuMealTagDao = null;
		mostOrderedDao = null;
		menuMealAdvertisementDao = null;
		menuAdvertisementDao = null;
		citiesDao = null;
		countriesDao = null;
		producersDao = null;
		prodTransDao = null;
		prodRegDao = null;
		prodRegTransDao = null;
		stylesDao = null;
		styleTransDao = null;
		ingredientsDao = null;
		ingredientsTransDao = null;
		winesDao = null;
		wineIngredientsDao = null;
		colorsDao = null;
		colorsTransDao = null;
		beersDao = null;
		mealBeersDao = null;
		mealWinesDao = null;
		mealBeerInfosDao = null;
		mealWineInfosDao = null;
		ordComboDao = null;
		ordComboExtraDao = null;
		ordComboChoiceDao = null;
		deviceLogsDao = null;
		mealRatingsDao = null;
		dateControlDao = null;
		feedbackDao = null;
		questionDao = null;
		questionAnswerDao = null;
		ratingDao = null;
		ratingAnswerDao = null;
		surveyDao = null;
		userFeedbackDao = null;
		fontsDao = null;
		optionDao = null;
		optionAnswerDao = null;
		hoursEstablishmentAdvertisementsDao = null;
		cgmmDao = null;
		labelMenuMealsDao = null;
		labelsDao = null;
		labelTranslationsDao = null;
		tabletsOrdersDao = null;
		customersDao = null;
		queryResultDao = null;
		queryRotationResultDao = null;
	}

	/**
	 * Pattern repeated by the getters below: the first call asks the base helper's getDao for the
	 * class and keeps the result in dateControlDao, and later calls return that field until close
	 * resets it. If getDao throws, the field stays null and the exception reaches the caller, so
	 * the next call simply tries again.
	 */
	public Dao<DateControl, Integer> getDateControlDao() throws java.sql.SQLException {
		if (dateControlDao == null) {
			dateControlDao = getDao(DateControl.class);
		}
		return dateControlDao;
	}
	/**
	 * Caches the MealRatings DAO in mealRatingsDao. Its table is dropped and recreated on upgrade,
	 * so after a version change the DAO starts from an empty table.
	 */
	public Dao<MealRatings, Integer> getMealRatingsDao() throws java.sql.SQLException {
		if (mealRatingsDao == null) {
			mealRatingsDao = getDao(MealRatings.class);
		}
		return mealRatingsDao;
	}

	/**
	 * Returns the OrderedCombo DAO held in ordComboDao. The getter name follows the field's short
	 * prefix, not the class name.
	 */
	public Dao<OrderedCombo, Integer> getOrdComboDao() throws java.sql.SQLException {
		if (ordComboDao == null) {
			ordComboDao = getDao(OrderedCombo.class);
		}
		return ordComboDao;
	}
	/**
	 * OrderedComboChoice DAO, cached in ordComboChoiceDao. Its ids are Integer, so id lookups take
	 * an Integer.
	 */
	public Dao<OrderedComboChoice, Integer> getOrdComboChoiceDao() throws java.sql.SQLException {
		if (ordComboChoiceDao == null) {
			ordComboChoiceDao = getDao(OrderedComboChoice.class);
		}
		return ordComboChoiceDao;
	}
	/**
	 * OrderedComboExtra DAO, cached in ordComboExtraDao; close resets it together with the other
	 * ordered-combo DAOs.
	 */
	public Dao<OrderedComboExtra, Integer> getOrdComboExtraDao() throws java.sql.SQLException {
		if (ordComboExtraDao == null) {
			ordComboExtraDao = getDao(OrderedComboExtra.class);
		}
		return ordComboExtraDao;
	}

	/**
	 * DAO for MealBeers, a different table from MealBeerInfos below; each has its own field and
	 * its own entry in the create and drop lists.
	 */
	public Dao<MealBeers, Integer> getMealBeersDao() throws java.sql.SQLException {
		if (mealBeersDao == null) {
			mealBeersDao = getDao(MealBeers.class);
		}
		return mealBeersDao;
	}
	/**
	 * Counterpart of getMealBeersDao for MealWines, cached in mealWinesDao.
	 */
	public Dao<MealWines, Integer> getMealWinesDao() throws java.sql.SQLException {
		if (mealWinesDao == null) {
			mealWinesDao = getDao(MealWines.class);
		}
		return mealWinesDao;
	}

	/**
	 * MealBeerInfos DAO, fetched once and kept in mealBeerInfosDao until close.
	 */
	public Dao<MealBeerInfos, Integer> getMealBeerInfosDao() throws java.sql.SQLException {
		if (mealBeerInfosDao == null) {
			mealBeerInfosDao = getDao(MealBeerInfos.class);
		}
		return mealBeerInfosDao;
	}
	/**
	 * MealWineInfos DAO, kept in mealWineInfosDao; returns the same object on every call between
	 * opens.
	 */
	public Dao<MealWineInfos, Integer> getMealWineInfosDao() throws java.sql.SQLException {
		if (mealWineInfosDao == null) {
			mealWineInfosDao = getDao(MealWineInfos.class);
		}
		return mealWineInfosDao;
	}

	/**
	 * Cities DAO in citiesDao. A getDao failure is thrown to the caller and leaves the field null
	 * for a retry.
	 */
	public Dao<Cities, Integer> getCitiesDao() throws java.sql.SQLException {
		if (citiesDao == null) {
			citiesDao = getDao(Cities.class);
		}
		return citiesDao;
	}
	/**
	 * Countries DAO, cached in countriesDao.
	 */
	public Dao<Countries, Integer> getCountriesDao() throws java.sql.SQLException {
		if (countriesDao == null) {
			countriesDao = getDao(Countries.class);
		}
		return countriesDao;
	}
	/**
	 * Producers DAO, cached in producersDao.
	 */
	public Dao<Producers, Integer> getProducersDao() throws java.sql.SQLException {
		if (producersDao == null) {
			producersDao = getDao(Producers.class);
		}
		return producersDao;
	}
	/**
	 * Despite the short name, returns the DAO for ProducerTranslations, stored in prodTransDao.
	 */
	public Dao<ProducerTranslations, Integer> getProdTransDao() throws java.sql.SQLException {
		if (prodTransDao == null) {
			prodTransDao = getDao(ProducerTranslations.class);
		}
		return prodTransDao;
	}
	/**
	 * DAO for ProducingRegions, stored in prodRegDao.
	 */
	public Dao<ProducingRegions, Integer> getProdRegDao() throws java.sql.SQLException {
		if (prodRegDao == null) {
			prodRegDao = getDao(ProducingRegions.class);
		}
		return prodRegDao;
	}

	/**
	 * DAO for ProducingRegionTranslations, stored in prodRegTransDao.
	 */
	public Dao<ProducingRegionTranslations, Integer> getProdRegTransDao() throws java.sql.SQLException {
		if (prodRegTransDao == null) {
			prodRegTransDao = getDao(ProducingRegionTranslations.class);
		}
		return prodRegTransDao;
	}
	/**
	 * Styles DAO, cached in stylesDao.
	 */
	public Dao<Styles, Integer> getStylesDao() throws java.sql.SQLException {
		if (stylesDao == null) {
			stylesDao = getDao(Styles.class);
		}
		return stylesDao;
	}
	/**
	 * Named getStylesTransDao but caches in styleTransDao; the class is StyleTranslations.
	 */
	public Dao<StyleTranslations, Integer> getStylesTransDao() throws java.sql.SQLException {
		if (styleTransDao == null) {
			styleTransDao = getDao(StyleTranslations.class);
		}
		return styleTransDao;
	}

	/**
	 * IngredientGroups DAO, cached in ingredientGroupsDao.
	 */
	public Dao<IngredientGroups, Integer> getIngredientGroupsDao() throws java.sql.SQLException {
		if (ingredientGroupsDao == null) {
			ingredientGroupsDao = getDao(IngredientGroups.class);
		}
		return ingredientGroupsDao;
	}
	/**
	 * IngredientGroupIngredients DAO; its field is spelled ingredientGroupsIngredientsDao, with a
	 * plural Groups the getter lacks.
	 */
	public Dao<IngredientGroupIngredients, Integer> getIngredientGroupIngredientsDao() throws java.sql.SQLException {
		if (ingredientGroupsIngredientsDao == null) {
			ingredientGroupsIngredientsDao = getDao(IngredientGroupIngredients.class);
		}
		return ingredientGroupsIngredientsDao;
	}

	/**
	 * Ingredients DAO, cached in ingredientsDao.
	 */
	public Dao<Ingredients, Integer> getIngredientsDao() throws java.sql.SQLException {
		if (ingredientsDao == null) {
			ingredientsDao = getDao(Ingredients.class);
		}
		return ingredientsDao;
	}
	/**
	 * IngredientTranslations DAO, kept in ingredientsTransDao.
	 */
	public Dao<IngredientTranslations, Integer> getIngredientsTransDao() throws java.sql.SQLException {
		if (ingredientsTransDao == null) {
			ingredientsTransDao = getDao(IngredientTranslations.class);
		}
		return ingredientsTransDao;
	}

	/**
	 * Wines DAO, cached in winesDao.
	 */
	public Dao<Wines, Integer> getWinesDao() throws java.sql.SQLException {
		if (winesDao == null) {
			winesDao = getDao(Wines.class);
		}
		return winesDao;
	}
	/**
	 * WineIngredients DAO, cached in wineIngredientsDao.
	 */
	public Dao<WineIngredients, Integer> getWineIngredientsDao() throws java.sql.SQLException {
		if (wineIngredientsDao == null) {
			wineIngredientsDao = getDao(WineIngredients.class);
		}
		return wineIngredientsDao;
	}

	/**
	 * Colors DAO, cached in colorsDao.
	 */
	public Dao<Colors, Integer> getColorsDao() throws java.sql.SQLException {
		if (colorsDao == null) {
			colorsDao = getDao(Colors.class);
		}
		return colorsDao;
	}
	/**
	 * Getter says ColorTrans while the field is colorsTransDao; both refer to ColorTranslations.
	 */
	public Dao<ColorTranslations, Integer> getColorTransDao() throws java.sql.SQLException {
		if (colorsTransDao == null) {
			colorsTransDao = getDao(ColorTranslations.class);
		}
		return colorsTransDao;
	}

	/**
	 * Beers DAO, cached in beersDao.
	 */
	public Dao<Beers, Integer> getBeersDao() throws java.sql.SQLException {
		if (beersDao == null) {
			beersDao = getDao(Beers.class);
		}
		return beersDao;
	}

	/**
	 * MenuMealAdvertisements DAO under the shortened getter name getMenuMealAdvDao, cached in
	 * menuMealAdvertisementDao.
	 */
	public Dao<MenuMealAdvertisements, Integer> getMenuMealAdvDao() throws java.sql.SQLException {
		if (menuMealAdvertisementDao == null) {
			menuMealAdvertisementDao = getDao(MenuMealAdvertisements.class);
		}
		return menuMealAdvertisementDao;
	}
	/**
	 * MenuAdvertisements DAO, cached in menuAdvertisementDao; a separate table from
	 * MenuMealAdvertisements above.
	 */
	public Dao<MenuAdvertisements, Integer> getMenuAdvDao() throws java.sql.SQLException {
		if (menuAdvertisementDao == null) {
			menuAdvertisementDao = getDao(MenuAdvertisements.class);
		}
		return menuAdvertisementDao;
	}
	/**
	 * MostOrdered DAO, cached in mostOrderedDao.
	 */
	public Dao<MostOrdered, Integer> getMostOrderedDao() throws java.sql.SQLException {
		if (mostOrderedDao == null) {
			mostOrderedDao = getDao(MostOrdered.class);
		}
		return mostOrderedDao;
	}
	/**
	 * Singular getter name over the plural Tags class and tagsDao field.
	 */
	public Dao<Tags, Integer> getTagDao() throws java.sql.SQLException {
		if (tagsDao == null) {
			tagsDao = getDao(Tags.class);
		}
		return tagsDao;
	}
	/**
	 * TagTranslations DAO, cached in tagTransDao.
	 */
	public Dao<TagTranslations, Integer> getTagTransDao() throws java.sql.SQLException {
		if (tagTransDao == null) {
			tagTransDao = getDao(TagTranslations.class);
		}
		return tagTransDao;
	}
	/**
	 * MenuMealTags DAO; MM in the getter name stands in for the MenuMeal prefix of the class and
	 * of menuMealTagDao.
	 */
	public Dao<MenuMealTags, Integer> getMMTagsDao() throws java.sql.SQLException {
		if (menuMealTagDao == null) {
			menuMealTagDao = getDao(MenuMealTags.class);
		}
		return menuMealTagDao;
	}
	/**
	 * Returns the Combos DAO from combosDao; the getter name is singular.
	 */
	public Dao<Combos, Integer> getComboDao() throws java.sql.SQLException {
		if (combosDao == null) {
			combosDao = getDao(Combos.class);
		}
		return combosDao;
	}
	/**
	 * ComboLists DAO, cached in comboListDao.
	 */
	public Dao<ComboLists, Integer> getComboListDao() throws java.sql.SQLException {
		if (comboListDao == null) {
			comboListDao = getDao(ComboLists.class);
		}
		return comboListDao;
	}
	/**
	 * ComboListsTranslations DAO, cached in comboListTransDao.
	 */
	public Dao<ComboListsTranslations, Integer> getComboListTransDao() throws java.sql.SQLException {
		if (comboListTransDao == null) {
			comboListTransDao = getDao(ComboListsTranslations.class);
		}
		return comboListTransDao;
	}
	/**
	 * ComboListMenuMealPrices DAO; getter and field both use the MMP abbreviation.
	 */
	public Dao<ComboListMenuMealPrices, Integer> getComboListMMPDao() throws java.sql.SQLException {
		if (comboListMMPDao == null) {
			comboListMMPDao = getDao(ComboListMenuMealPrices.class);
		}
		return comboListMMPDao;
	}

	/**
	 * OrderSector DAO, cached in orderSectorDao.
	 */
	public Dao<OrderSector, Integer> getOrderSectorDao() throws java.sql.SQLException {
		if (orderSectorDao == null) {
			orderSectorDao = getDao(OrderSector.class);
		}
		return orderSectorDao;
	}
	/**
	 * Returns the DAO for HoursRotations, not Hours or Rotations, stored in hoursRotDao.
	 */
	public Dao<HoursRotations, Integer> getHoursRotDao() throws java.sql.SQLException {
		if (hoursRotDao == null) {
			hoursRotDao = getDao(HoursRotations.class);
		}
		return hoursRotDao;
	}
	/**
	 * HoursEMTM DAO, cached in hoursEMTMDao.
	 */
	public Dao<HoursEMTM, Integer> getHoursEMTMDao() throws java.sql.SQLException {
		if (hoursEMTMDao == null) {
			hoursEMTMDao = getDao(HoursEMTM.class);
		}
		return hoursEMTMDao;
	}
	/**
	 * HoursMenuMeals DAO, cached in hoursMenuMealsDao.
	 */
	public Dao<HoursMenuMeals, Integer> getHoursMenuMealsDao() throws java.sql.SQLException {
		if (hoursMenuMealsDao == null) {
			hoursMenuMealsDao = getDao(HoursMenuMeals.class);
		}
		return hoursMenuMealsDao;
	}
	/**
	 * HoursRotationMenus DAO, cached in hoursRotationMenusDao; a separate table from
	 * HoursRotations.
	 */
	public Dao<HoursRotationMenus, Integer> getHoursRotationMenusDao() throws java.sql.SQLException {
		if (hoursRotationMenusDao == null) {
			hoursRotationMenusDao = getDao(HoursRotationMenus.class);
		}
		return hoursRotationMenusDao;
	}
	/**
	 * Hours DAO, cached in hoursDao.
	 */
	public Dao<Hours, Integer> getHoursDao() throws java.sql.SQLException {
		if (hoursDao == null) {
			hoursDao = getDao(Hours.class);
		}
		return hoursDao;
	}
	/**
	 * Rotations DAO held in rotationDao, whose name is singular.
	 */
	public Dao<Rotations, Integer> getRotationDao() throws java.sql.SQLException {
		if (rotationDao == null) {
			rotationDao = getDao(Rotations.class);
		}
		return rotationDao;
	}

	/**
	 * RotationTranslations DAO, stored under the shorter field rotTransDao.
	 */
	public Dao<RotationTranslations, Integer> getRotationTranslationDao() throws java.sql.SQLException {
		if (rotTransDao == null) {
			rotTransDao = getDao(RotationTranslations.class);
		}
		return rotTransDao;
	}
	/**
	 * RotationMenuMeals DAO, stored in rotMenuMealsDao; the getter name is singular.
	 */
	public Dao<RotationMenuMeals, Integer> getRotationMenuMealDao() throws java.sql.SQLException {
		if (rotMenuMealsDao == null) {
			rotMenuMealsDao = getDao(RotationMenuMeals.class);
		}
		return rotMenuMealsDao;
	}
	/**
	 * RotationMenus DAO, stored in rotMenusDao.
	 */
	public Dao<RotationMenus, Integer> getRotationMenusDao() throws java.sql.SQLException {
		if (rotMenusDao == null) {
			rotMenusDao = getDao(RotationMenus.class);
		}
		return rotMenusDao;
	}
	/**
	 * Codes DAO, cached in codesDao.
	 */
	public Dao<Codes, Integer> getCodesDao() throws java.sql.SQLException {
		if (codesDao == null) {
			codesDao = getDao(Codes.class);
		}
		return codesDao;
	}
	/**
	 * CodesRotations DAO, cached in codesRotationsDao.
	 */
	public Dao<CodesRotations, Integer> getCodesRotationsDao() throws java.sql.SQLException {
		if (codesRotationsDao == null) {
			codesRotationsDao = getDao(CodesRotations.class);
		}
		return codesRotationsDao;
	}
	/**
	 * ChoiceGroupsTranslations DAO, cached in choiceGroupsTransDao.
	 */
	public Dao<ChoiceGroupsTranslations, Integer> getChoiceGroupsTransDao() throws java.sql.SQLException {
		if (choiceGroupsTransDao == null) {
			choiceGroupsTransDao = getDao(ChoiceGroupsTranslations.class);
		}
		return choiceGroupsTransDao;
	}
	/**
	 * Returns the EstablishmentAdvertisements DAO under the name getAdEstabDao, cached in
	 * adEstabDao.
	 */
	public Dao<EstablishmentAdvertisements, Integer> getAdEstabDao() throws java.sql.SQLException {
		if (adEstabDao == null) {
			adEstabDao = getDao(EstablishmentAdvertisements.class);
		}
		return adEstabDao;
	}

	/**
	 * AdditionalGroups DAO; getter and field both shorten Groups to G.
	 */
	public Dao<AdditionalGroups, Integer> getAddGDao() throws java.sql.SQLException {
		if (additionalGDao == null) {
			additionalGDao = getDao(AdditionalGroups.class);
		}
		return additionalGDao;
	}
	/**
	 * Additionals DAO, cached in additionalDao.
	 */
	public Dao<Additionals, Integer> getAdditionalDao() throws java.sql.SQLException {
		if (additionalDao == null) {
			additionalDao = getDao(Additionals.class);
		}
		return additionalDao;
	}
	/**
	 * AdditionalTranslations DAO, cached in additionalTransDao.
	 */
	public Dao<AdditionalTranslations, Integer> getAddTransDao() throws java.sql.SQLException {
		if (additionalTransDao == null) {
			additionalTransDao = getDao(AdditionalTranslations.class);
		}
		return additionalTransDao;
	}
	/**
	 * Advertisements DAO, cached in advertisementDao.
	 */
	public Dao<Advertisements, Integer> getAdvertisementDao() throws java.sql.SQLException {
		if (advertisementDao == null) {
			advertisementDao = getDao(Advertisements.class);
		}
		return advertisementDao;
	}
	/**
	 * AdvertisementsTranslations DAO, cached in adTranslationsDao.
	 */
	public Dao<AdvertisementsTranslations, Integer> getAdTranslationsDao() throws java.sql.SQLException {
		if (adTranslationsDao == null) {
			adTranslationsDao = getDao(AdvertisementsTranslations.class);
		}
		return adTranslationsDao;
	}
	/**
	 * Descriptions DAO, cached in descriptionsDao.
	 */
	public Dao<Descriptions, Integer> getDescriptionsDao() throws java.sql.SQLException {
		if (descriptionsDao == null) {
			descriptionsDao = getDao(Descriptions.class);
		}
		return descriptionsDao;
	}
	/**
	 * DescriptionTranslations DAO, cached in descTranslationDao.
	 */
	public Dao<DescriptionTranslations, Integer> getDescTranslationDao() throws java.sql.SQLException {
		if (descTranslationDao == null) {
			descTranslationDao = getDao(DescriptionTranslations.class);
		}
		return descTranslationDao;
	}
	/**
	 * Despite the name, returns the DAO for EstablishmentMenuTypeMenus, stored in estabMenuDao.
	 */
	public Dao<EstablishmentMenuTypeMenus, Integer> getEstabMenuDao() throws java.sql.SQLException {
		if (estabMenuDao == null) {
			estabMenuDao = getDao(EstablishmentMenuTypeMenus.class);
		}
		return estabMenuDao;
	}
	/**
	 * EstablishmentMenuTypes DAO, cached in estabMenuTypesDao.
	 */
	public Dao<EstablishmentMenuTypes, Integer> getEstabMenuTypesDao() throws java.sql.SQLException {
		if (estabMenuTypesDao == null) {
			estabMenuTypesDao = getDao(EstablishmentMenuTypes.class);
		}
		return estabMenuTypesDao;
	}
	/**
	 * EstablishmentModule DAO, cached in estabModuleDao.
	 */
	public Dao<EstablishmentModule, Integer> getEstabModuleDao() throws java.sql.SQLException {
		if (estabModuleDao == null) {
			estabModuleDao = getDao(EstablishmentModule.class);
		}
		return estabModuleDao;
	}
	/**
	 * Establishments DAO. Its table is recreated empty on upgrade, unlike the one behind
	 * getUsersDao.
	 */
	public Dao<Establishments, Integer> getEstablishmentsDao() throws java.sql.SQLException {
		if (establishmentsDao == null) {
			establishmentsDao = getDao(Establishments.class);
		}
		return establishmentsDao;
	}
	/**
	 * DAO for Feedbacks, plural; getFeedbackDao further down serves the separate Feedback class
	 * and table.
	 */
	public Dao<Feedbacks, Integer> getFeedbacksDao() throws java.sql.SQLException {
		if (feedbacksDao == null) {
			feedbacksDao = getDao(Feedbacks.class);
		}
		return feedbacksDao;
	}
	/**
	 * HappeningPrices DAO, cached in happeningPricesDao.
	 */
	public Dao<HappeningPrices, Integer> getHappeningPricesDao() throws java.sql.SQLException {
		if (happeningPricesDao == null) {
			happeningPricesDao = getDao(HappeningPrices.class);
		}
		return happeningPricesDao;
	}
	/**
	 * Happenings DAO, cached in happeningsDao.
	 */
	public Dao<Happenings, Integer> getHappeningsDao() throws java.sql.SQLException {
		if (happeningsDao == null) {
			happeningsDao = getDao(Happenings.class);
		}
		return happeningsDao;
	}
	/**
	 * HappeningTranslations DAO, cached in happTranslationsDao.
	 */
	public Dao<HappeningTranslations, Integer> getHappTranslationsDao() throws java.sql.SQLException {
		if (happTranslationsDao == null) {
			happTranslationsDao = getDao(HappeningTranslations.class);
		}
		return happTranslationsDao;
	}
	/**
	 * Harmonizations DAO, cached in harmonizationsDao.
	 */
	public Dao<Harmonizations, Integer> getHarmonizationsDao() throws java.sql.SQLException {
		if (harmonizationsDao == null) {
			harmonizationsDao = getDao(Harmonizations.class);
		}
		return harmonizationsDao;
	}
	/**
	 * Languages DAO, cached in languagesDao.
	 */
	public Dao<Languages, Integer> getLanguagesDao() throws java.sql.SQLException {
		if (languagesDao == null) {
			languagesDao = getDao(Languages.class);
		}
		return languagesDao;
	}
	/**
	 * LastUpdates DAO. Its table is dropped and rebuilt on a version bump like the others, so
	 * stored rows do not survive it.
	 */
	public Dao<LastUpdates, Integer> getLastUpdatesDao() throws java.sql.SQLException {
		if (lastUpdatesDao == null) {
			lastUpdatesDao = getDao(LastUpdates.class);
		}
		return lastUpdatesDao;
	}
	/**
	 * Meals DAO, cached in mealsDao.
	 */
	public Dao<Meals, Integer> getMealsDao() throws java.sql.SQLException {
		if (mealsDao == null) {
			mealsDao = getDao(Meals.class);
		}
		return mealsDao;
	}
	/**
	 * MealTranslations DAO, cached in mealTranslationsDao.
	 */
	public Dao<MealTranslations, Integer> getMealTranslationsDao() throws java.sql.SQLException {
		if (mealTranslationsDao == null) {
			mealTranslationsDao = getDao(MealTranslations.class);
		}
		return mealTranslationsDao;
	}
	/**
	 * MenuMealPrices DAO, a different table from ComboListMenuMealPrices.
	 */
	public Dao<MenuMealPrices, Integer> getMenuMealPricesDao() throws java.sql.SQLException {
		if (menuMealPricesDao == null) {
			menuMealPricesDao = getDao(MenuMealPrices.class);
		}
		return menuMealPricesDao;
	}
	/**
	 * MenuMeals DAO, cached in menuMealsDao.
	 */
	public Dao<MenuMeals, Integer> getMenuMealsDao() throws java.sql.SQLException {
		if (menuMealsDao == null) {
			menuMealsDao = getDao(MenuMeals.class);
		}
		return menuMealsDao;
	}
	/**
	 * Menus DAO, cached in menusDao.
	 */
	public Dao<Menus, Integer> getMenusDao() throws java.sql.SQLException {
		if (menusDao == null) {
			menusDao = getDao(Menus.class);
		}
		return menusDao;
	}
	/**
	 * MenuTranslations DAO, cached in menuTranslationsDao.
	 */
	public Dao<MenuTranslations, Integer> getMenuTranslationsDao() throws java.sql.SQLException {
		if (menuTranslationsDao == null) {
			menuTranslationsDao = getDao(MenuTranslations.class);
		}
		return menuTranslationsDao;
	}
	/**
	 * MenuTypes DAO, cached in menuTypesDao.
	 */
	public Dao<MenuTypes, Integer> getMenuTypesDao() throws java.sql.SQLException {
		if (menuTypesDao == null) {
			menuTypesDao = getDao(MenuTypes.class);
		}
		return menuTypesDao;
	}
	/**
	 * MenuTypesTranslations DAO, cached in menuTypesTranslationsDao.
	 */
	public Dao<MenuTypesTranslations, Integer> getMenuTypesTranslationsDao() throws java.sql.SQLException {
		if (menuTypesTranslationsDao == null) {
			menuTypesTranslationsDao = getDao(MenuTypesTranslations.class);
		}
		return menuTypesTranslationsDao;
	}
	/**
	 * ModuleRole DAO, stored in modRoleDao.
	 */
	public Dao<ModuleRole, Integer> getModRoleDao() throws java.sql.SQLException {
		if (modRoleDao == null) {
			modRoleDao = getDao(ModuleRole.class);
		}
		return modRoleDao;
	}
	/**
	 * Modules DAO, cached in modulesDao.
	 */
	public Dao<Modules, Integer> getModulesDao() throws java.sql.SQLException {
		if (modulesDao == null) {
			modulesDao = getDao(Modules.class);
		}
		return modulesDao;
	}
	/**
	 * Pictures DAO, cached in picturesDao.
	 */
	public Dao<Pictures, Integer> getPicturesDao() throws java.sql.SQLException {
		if (picturesDao == null) {
			picturesDao = getDao(Pictures.class);
		}
		return picturesDao;
	}
	/**
	 * Preferences DAO, cached in preferencesDao.
	 */
	public Dao<Preferences, Integer> getPreferencesDao() throws java.sql.SQLException {
		if (preferencesDao == null) {
			preferencesDao = getDao(Preferences.class);
		}
		return preferencesDao;
	}
	/**
	 * PriceNames DAO, cached in priceNamesDao.
	 */
	public Dao<PriceNames, Integer> getPriceNamesDao() throws java.sql.SQLException {
		if (priceNamesDao == null) {
			priceNamesDao = getDao(PriceNames.class);
		}
		return priceNamesDao;
	}
	/**
	 * PriceNameTranslations DAO, stored in prNameTranslationsDao.
	 */
	public Dao<PriceNameTranslations, Integer> getPrNameTranslationsDao() throws java.sql.SQLException {
		if (prNameTranslationsDao == null) {
			prNameTranslationsDao = getDao(PriceNameTranslations.class);
		}
		return prNameTranslationsDao;
	}
	/**
	 * Profiles DAO, cached in profilesDao.
	 */
	public Dao<Profiles, Integer> getProfilesDao() throws java.sql.SQLException {
		if (profilesDao == null) {
			profilesDao = getDao(Profiles.class);
		}
		return profilesDao;
	}
	/**
	 * DAO for Ratings, plural; getRatingDao serves the separate Rating class.
	 */
	public Dao<Ratings, Integer> getRatingsDao() throws java.sql.SQLException {
		if (ratingsDao == null) {
			ratingsDao = getDao(Ratings.class);
		}
		return ratingsDao;
	}
	/**
	 * Roles DAO, cached in rolesDao.
	 */
	public Dao<Roles, Integer> getRolesDao() throws java.sql.SQLException {
		if (rolesDao == null) {
			rolesDao = getDao(Roles.class);
		}
		return rolesDao;
	}
	/**
	 * RoleUser DAO, cached in roleUserDao.
	 */
	public Dao<RoleUser, Integer> getRoleUserDao() throws java.sql.SQLException {
		if (roleUserDao == null) {
			roleUserDao = getDao(RoleUser.class);
		}
		return roleUserDao;
	}
	/**
	 * Sizes DAO, cached in sizesDao.
	 */
	public Dao<Sizes, Integer> getSizesDao() throws java.sql.SQLException {
		if (sizesDao == null) {
			sizesDao = getDao(Sizes.class);
		}
		return sizesDao;
	}
	/**
	 * Tablets DAO; TabletsOrders is a separate table.
	 */
	public Dao<Tablets, Integer> getTabletsDao() throws java.sql.SQLException {
		if (tabletsDao == null) {
			tabletsDao = getDao(Tablets.class);
		}
		return tabletsDao;
	}
	/**
	 * TabletCommands DAO, cached in tabletCommandsDao.
	 */
	public Dao<TabletCommands, Integer> getTabletCommandsDao() throws java.sql.SQLException {
		if (tabletCommandsDao == null) {
			tabletCommandsDao = getDao(TabletCommands.class);
		}
		return tabletCommandsDao;
	}
	/**
	 * Users DAO. Users is the one table onUpgrade does not drop, so rows read here can predate the
	 * current DATABASE_VERSION.
	 */
	public Dao<Users, Integer> getUsersDao() throws java.sql.SQLException {
		if (usersDao == null) {
			usersDao = getDao(Users.class);
		}
		return usersDao;
	}
	/**
	 * VisualIdentities DAO, cached in visualIdentitiesDao.
	 */
	public Dao<VisualIdentities, Integer> getVisualIdentitiesDao() throws java.sql.SQLException {
		if (visualIdentitiesDao == null) {
			visualIdentitiesDao = getDao(VisualIdentities.class);
		}
		return visualIdentitiesDao;
	}
	/**
	 * Settings DAO, cached in settingsDao.
	 */
	public Dao<Settings, Integer> getSettingsDao() throws java.sql.SQLException {
		if (settingsDao == null) {
			settingsDao = getDao(Settings.class);
		}
		return settingsDao;
	}
	/**
	 * Tab DAO, cached in tabDao.
	 */
	public Dao<Tab, Integer> getTabDao() throws java.sql.SQLException {
		if (tabDao == null) {
			tabDao = getDao(Tab.class);
		}
		return tabDao;
	}
	/**
	 * Orders DAO, cached in ordersDao.
	 */
	public Dao<Orders, Integer> getOrdersDao() throws java.sql.SQLException {
		if (ordersDao == null) {
			ordersDao = getDao(Orders.class);
		}
		return ordersDao;
	}
	/**
	 * OrderedMeals DAO, stored in orderedMealDao.
	 */
	public Dao<OrderedMeals, Integer> getOrderedMealDao() throws java.sql.SQLException {
		if (orderedMealDao == null) {
			orderedMealDao = getDao(OrderedMeals.class);
		}
		return orderedMealDao;
	}
	/**
	 * OrderedMealExtra DAO, cached in orderedMealExtraDao.
	 */
	public Dao<OrderedMealExtra, Integer> getOrderedMealExtraDao() throws java.sql.SQLException {
		if (orderedMealExtraDao == null) {
			orderedMealExtraDao = getDao(OrderedMealExtra.class);
		}
		return orderedMealExtraDao;
	}
	/**
	 * OrderedMealChoices DAO, stored in the shorter field ordMealChoiceDao.
	 */
	public Dao<OrderedMealChoices, Integer> getOrderedMealChoiceDao() throws java.sql.SQLException {
		if (ordMealChoiceDao == null) {
			ordMealChoiceDao = getDao(OrderedMealChoices.class);
		}
		return ordMealChoiceDao;
	}
	/**
	 * OrderedIngredients DAO, stored in ordIngsDao.
	 */
	public Dao<OrderedIngredients, Integer> getOrderedIngredientsDao() throws java.sql.SQLException {
		if (ordIngsDao == null) {
			ordIngsDao = getDao(OrderedIngredients.class);
		}
		return ordIngsDao;
	}
	/**
	 * Waiters DAO, with a singular getter and field name.
	 */
	public Dao<Waiters, Integer> getWaiterDao() throws java.sql.SQLException {
		if (waiterDao == null) {
			waiterDao = getDao(Waiters.class);
		}
		return waiterDao;
	}
	/**
	 * WaiterTranslations DAO, cached in waiterTransDao.
	 */
	public Dao<WaiterTranslations, Integer> getWaiterTransDao() throws java.sql.SQLException {
		if (waiterTransDao == null) {
			waiterTransDao = getDao(WaiterTranslations.class);
		}
		return waiterTransDao;
	}
	/**
	 * Returns the ChoiceGroups DAO; getter and field shorten the class name to Cg.
	 */
	public Dao<ChoiceGroups, Integer> getCgDao() throws java.sql.SQLException {
		if (cgDao == null) {
			cgDao = getDao(ChoiceGroups.class);
		}
		return cgDao;
	}
	/**
	 * Choices DAO, cached in choicesDao.
	 */
	public Dao<Choices, Integer> getChoicesDao() throws java.sql.SQLException {
		if (choicesDao == null) {
			choicesDao = getDao(Choices.class);
		}
		return choicesDao;
	}
	/**
	 * ChoiceTranslations DAO, distinct from the ChoiceGroupsTranslations one above.
	 */
	public Dao<ChoiceTranslations, Integer> getChoiceTransDao() throws java.sql.SQLException {
		if (choiceTransDao == null) {
			choiceTransDao = getDao(ChoiceTranslations.class);
		}
		return choiceTransDao;
	}

	/**
	 * DeviceLogs DAO, cached in deviceLogsDao.
	 */
	public Dao<DeviceLogs, Integer> getDeviceLogsDao() throws java.sql.SQLException {
		if (deviceLogsDao == null) {
			deviceLogsDao = getDao(DeviceLogs.class);
		}
		return deviceLogsDao;
	}
	/**
	 * DAO for Feedback, singular, not Feedbacks; each class has its own table and field.
	 */
	public Dao<Feedback, Integer> getFeedbackDao() throws java.sql.SQLException {
		if (feedbackDao == null) {
			feedbackDao = getDao(Feedback.class);
		}
		return feedbackDao;
	}
	/**
	 * Question DAO, cached in questionDao.
	 */
	public Dao<Question, Integer> getQuestionDao() throws java.sql.SQLException {
		if (questionDao == null) {
			questionDao = getDao(Question.class);
		}
		return questionDao;
	}
	/**
	 * QuestionAnswer DAO, cached in questionAnswerDao.
	 */
	public Dao<QuestionAnswer, Integer> getQuestionAnswerDao() throws java.sql.SQLException {
		if (questionAnswerDao == null) {
			questionAnswerDao = getDao(QuestionAnswer.class);
		}
		return questionAnswerDao;
	}
	/**
	 * DAO for Rating, singular, not Ratings.
	 */
	public Dao<Rating, Integer> getRatingDao() throws java.sql.SQLException {
		if (ratingDao == null) {
			ratingDao = getDao(Rating.class);
		}
		return ratingDao;
	}
	/**
	 * RatingAnswer DAO, cached in ratingAnswerDao.
	 */
	public Dao<RatingAnswer, Integer> getRatingAnswerDao() throws java.sql.SQLException {
		if (ratingAnswerDao == null) {
			ratingAnswerDao = getDao(RatingAnswer.class);
		}
		return ratingAnswerDao;
	}
	/**
	 * The only getter whose DAO is keyed by String; its field is typed to match, so Survey ids are
	 * Strings.
	 */
	public Dao<Survey, String> getSurveyDao() throws java.sql.SQLException {
		if (surveyDao == null) {
			surveyDao = getDao(Survey.class);
		}
		return surveyDao;
	}
	/**
	 * UserFeedback DAO, cached in userFeedbackDao.
	 */
	public Dao<UserFeedback, Integer> getUserFeedbackDao() throws java.sql.SQLException {
		if (userFeedbackDao == null) {
			userFeedbackDao = getDao(UserFeedback.class);
		}
		return userFeedbackDao;
	}
	/**
	 * Fonts DAO, cached in fontsDao.
	 */
	public Dao<Fonts, Integer> getFontsDao() throws java.sql.SQLException {
		if (fontsDao == null) {
			fontsDao = getDao(Fonts.class);
		}
		return fontsDao;
	}
	/**
	 * Option DAO, cached in optionDao.
	 */
	public Dao<Option, Integer> getOptionDao() throws java.sql.SQLException {
		if (optionDao == null) {
			optionDao = getDao(Option.class);
		}
		return optionDao;
	}
	/**
	 * The getter name is plural but the class is OptionAnswer and the field is optionAnswerDao.
	 */
	public Dao<OptionAnswer, Integer> getOptionAnswersDao() throws java.sql.SQLException {
		if (optionAnswerDao == null) {
			optionAnswerDao = getDao(OptionAnswer.class);
		}
		return optionAnswerDao;
	}

	/**
	 * HoursEstablishmentAdvertisements DAO, cached in hoursEstablishmentAdvertisementsDao.
	 */
	public Dao<HoursEstablishmentAdvertisements, Integer> getHoursEstablishmentAdvertisementsDao() throws java.sql.SQLException {
		if (hoursEstablishmentAdvertisementsDao == null) {
			hoursEstablishmentAdvertisementsDao = getDao(HoursEstablishmentAdvertisements.class);
		}
		return hoursEstablishmentAdvertisementsDao;
	}
	/**
	 * ChoiceGroupMenuMeals DAO under the abbreviation Cgmm, cached in cgmmDao.
	 */
	public Dao<ChoiceGroupMenuMeals, Integer> getCgmmDao() throws java.sql.SQLException {
		if (cgmmDao == null) {
			cgmmDao = getDao(ChoiceGroupMenuMeals.class);
		}
		return cgmmDao;
	}

	/**
	 * LabelMenuMeals DAO, cached in labelMenuMealsDao.
	 */
	public Dao<LabelMenuMeals, Integer> getLabelMenuMealsDao() throws java.sql.SQLException {
		if (labelMenuMealsDao == null) {
			labelMenuMealsDao = getDao(LabelMenuMeals.class);
		}
		return labelMenuMealsDao;
	}
	/**
	 * Labels DAO, cached in labelsDao.
	 */
	public Dao<Labels, Integer> getLabelsDao() throws java.sql.SQLException {
		if (labelsDao == null) {
			labelsDao = getDao(Labels.class);
		}
		return labelsDao;
	}
	/**
	 * LabelTranslations DAO, cached in labelTranslationsDao.
	 */
	public Dao<LabelTranslations, Integer> getLabelTranslationsDao() throws java.sql.SQLException {
		if (labelTranslationsDao == null) {
			labelTranslationsDao = getDao(LabelTranslations.class);
		}
		return labelTranslationsDao;
	}
	/**
	 * QueryResult DAO. Its table is created and dropped like the others, so its contents are also
	 * lost on upgrade.
	 */
	public Dao<QueryResult, Integer> getQueryResultDao() throws java.sql.SQLException {
		if (queryResultDao == null) {
			queryResultDao = getDao(QueryResult.class);
		}
		return queryResultDao;
	}
	/**
	 * QueryRotationResult DAO, the last class in both the create and recreate lists; cached in
	 * queryRotationResultDao.
	 */
	public Dao<QueryRotationResult, Integer> getQueryRotationResultDao() throws java.sql.SQLException {
		if (queryRotationResultDao == null) {
			queryRotationResultDao = getDao(QueryRotationResult.class);
		}
		return queryRotationResultDao;
	}

}
