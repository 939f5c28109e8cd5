/*
 * Persists one downloaded establishment payload and a list of languages into the local database on
 * an AsyncTask background thread, then refreshes app state on the main thread based on what was
 * written. doInBackground walks the establishment tree from the top down. It covers languages,
 * price names, menu types, menus with their meals and options, happenings, advertisements,
 * descriptions, visual identity, settings, pictures, rotations, order sectors and tags, saving
 * each level through dba and recording outcome flags and collected pictures in instance fields.
 * onPostExecute turns those fields into a Flags object that decides which caches to clear, which
 * managers to reinitialise and which local broadcasts to send.
 */
package com.pelvifen.core.tasks

import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Build
import android.os.Environment

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import br.com.pelvifen.web.api.builders.UrlRequestBuilder

import com.lanlelor.DBEngine
import com.lanlelor.DatabaseAccess
import com.pelvifen.core.commons.ListHelper
import com.pelvifen.app.provisionalperformancerefactor.PelvifenModules
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.configs.ThemeManager
import com.pelvifen.core.entities.SectorControl
import com.pelvifen.core.fonts.googlefont.UpdateFontService
import com.pelvifen.core.hourmanager.HourManager
import com.pelvifen.core.listeners.BroadcastSaveListener
import com.pelvifen.core.listeners.SaveUpdatesListener
import com.pelvifen.core.threadmanager.ExecutorManager
import com.pelvifen.core.updatemanager.UpdateManager
import com.pelvifen.lanlelor.domain.AdditionalGroups
import com.pelvifen.lanlelor.domain.Advertisements
import com.pelvifen.lanlelor.domain.ChoiceGroupMenuMeals
import com.pelvifen.lanlelor.domain.ChoiceGroups
import com.pelvifen.lanlelor.domain.Choices
import com.pelvifen.lanlelor.domain.Combos
import com.pelvifen.lanlelor.domain.EstablishmentMenuTypeMenus
import com.pelvifen.lanlelor.domain.Establishments
import com.pelvifen.lanlelor.domain.Fonts
import com.pelvifen.lanlelor.domain.IngredientGroups
import com.pelvifen.lanlelor.domain.Ingredients
import com.pelvifen.lanlelor.domain.Languages
import com.pelvifen.lanlelor.domain.MealBeers
import com.pelvifen.lanlelor.domain.MealWines
import com.pelvifen.lanlelor.domain.Meals
import com.pelvifen.lanlelor.domain.MenuMealPrices
import com.pelvifen.lanlelor.domain.MenuMeals
import com.pelvifen.lanlelor.domain.MenuTypes
import com.pelvifen.lanlelor.domain.Menus
import com.pelvifen.lanlelor.domain.Pictures
import com.pelvifen.lanlelor.domain.PriceNames
import com.pelvifen.lanlelor.domain.Settings
import com.pelvifen.features.configuration.ConfigurationActivity
import com.pelvifen.features.menu.cacheinformation.CacheManager
import com.pelvifen.features.update.UpdateActivity

import java.io.File
import java.sql.SQLException
import java.text.ParseException
import java.util.ArrayList

/**
 * Takes the establishment to store, the languages to store and a Context used for starting
 * services, sending broadcasts and deleting caches. The Context's runtime type also decides
 * whether the menu cache is cleared. A null establishment skips everything except the languages.
 * The generic types declare no input, Int progress values and no result, so every outcome travels
 * through the fields below. AsyncTask reads them on the main thread once doInBackground has
 * returned.
 */
class SaveUpdatesTask(private val establishments: Establishments?,
                      private val languagesList: List<Languages>,
                      private val context: Context) : AsyncTask<Void, Int, Void>() {
    /**
     * Read from the shared static when the task is constructed. The !! makes construction throw a
     * NullPointerException when that static has not been set, so database access must be
     * initialised before this task is created.
     */
    private val dba: DatabaseAccess = PelvifenStatics.databaseAccess!!
    /**
     * Every picture met during the walk is appended here and handed, as one list, to the broadcast
     * listener in onPostExecute. This includes style, producer, region, ingredient, wine and beer
     * pictures that saveWine and saveBeer collect without passing them to savePictures. Nothing is
     * de-duplicated, so a picture reached through two paths appears twice.
     */
    private val pics: ArrayList<Pictures?> = ArrayList()
    /**
     * Becomes true once a savePictures call returns normally (choice pictures excepted). Flags
     * maps it to deleting the whole app cache directory.
     */
    private var wasPictureSaved = false

    /**
     * Optional callbacks that are read only when they fire. saveListener gets the progress value
     * and a completion signal; broadcastListener gets the collected pictures and the mealsSaved
     * outcome in onPostExecute. Setting either one after the matching callback has fired has no
     * effect for this run.
     */
    private var broadcastListener: BroadcastSaveListener? = null
    private var saveListener: SaveUpdatesListener? = null

    /**
     * Hold the Fonts row most recently loaded or created by updateFont1 and updateFont2 during
     * this run. A font stays null when its setting was absent or not newer than the stored one.
     */
    private var font1: Fonts? = null
    private var font2: Fonts? = null
    /**
     * Outcome fields are written during the background walk and read once by Flags on the main
     * thread. refreshViewPager follows saved advertisements, updateHour follows any saved hours
     * row, updateVisualIdentity follows a saved visual identity, and savedSettings follows saved
     * settings.
     */
    private var refreshViewPager = false
    private var updateHour = false
    private var updateVisualIdentity = false
    private var savedSettings = false
    /**
     * True once an establishment with a non-null id is reached. It is assigned before
     * saveEstablishments runs, so it stays true even when that call throws. In Flags it starts the
     * minimum-price combo task and requests the main-screen refresh.
     */
    private var saved = false
    /**
     * Seeded in init from the Context type, and Flags may raise it later after a visual identity
     * or settings save. When true, onPostExecute clears the menu cache and requests a pager
     * refresh.
     */
    private var clearCacheManager = false
    /**
     * Accumulates combos across every saveCombos call of this run, adding one entry per combo list
     * of each combo. It is the input of UpdateMinimumPriceComboTask in onPostExecute.
     */
    private val comboSave = ArrayList<Combos>()
    private var savedCombos = false
    /**
     * Reset at the start of doInBackground and set when menu meals are stored (and unconditionally
     * for rotations with menu meals). It is only passed through to the broadcast listener.
     */
    private var mealsSaved = false

    init {
        pics.clear()
        // A task created from UpdateActivity or ConfigurationActivity always clears the menu cache
        // and asks for a pager refresh, whatever the payload contained. Any other Context depends
        // on what the save itself sets.
        clearCacheManager = context is UpdateActivity || context is ConfigurationActivity
        progress = 1
    }

    /**
     * Runs on the background thread. Almost every database write sits in its own try, so a failure
     * is logged, or dropped silently where the catch is empty, and the walk moves on to the next
     * step. A parent row is written before its children, but the children are still attempted when
     * the parent write failed. Only steps without a try can end the walk early: saveCombos,
     * saveWine, saveBeer, saveIngredientGroups, tags, and a few hours and choice-picture writes.
     */
    override fun doInBackground(vararg params: Void): Void? {
        // Reports a fixed progress of 1500 before any work starts. AsyncTask delivers it to
        // onProgressUpdate on the main thread, which forwards it to saveListener.onSaveProgress.
        publishProgress(1500)
        // The outcome fields live on the instance, so they are cleared here. onPostExecute reads
        // whatever the walk below leaves in them.
        mealsSaved = false
        savedSettings = false
        if (establishments != null) {
            // The last-update marker is written only when an establishment was supplied, and
            // before any data is stored. It is written even if the connection source below turns
            // out to be null.
            UpdateManager(context, dba).saveLastDatabaseUpdate()
        }
        // Without a connection source nothing is written and saved is forced to false.
        // onPostExecute still runs, so only the Context-driven menu-cache clearing, the listener
        // callbacks and the other unconditional steps take effect.
        val connectionSource = dba.connectionSource
        if (connectionSource != null) {
            // The block passed to DBEngine.run holds the whole save. Its final expression is null,
            // and that value is not used here.
            DBEngine.run(connectionSource) {
                // saveEstablishments takes a list, so the single establishment is wrapped in a
                // one-element list. The element is null when establishments is null, but that case
                // never reaches the save.
                var establishmentsList = ArrayList<Establishments?>()
                establishmentsList.add(establishments)
                saved = false
                // Languages are stored independently of the establishment. They are saved even
                // when establishments is null or has no id, as long as a connection source exists.
                if (ListHelper.verify(languagesList)) {
                    try {
                        dba.saveLanguages(languagesList)
                    } catch (e: SQLException) {
                        e.printStackTrace()
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Everything else requires an establishment with an id. With a null id, only the
                // languages and the last-update marker are stored, and saved stays false.
                if (establishments != null && establishments.id != null) {
                    try {
                        saved = true
                        dba.saveEstablishments(establishmentsList)
                    } catch (e: SQLException) {
                        e.printStackTrace()
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Price names are saved as a batch, then each name's translations.
                    // Translations are still attempted when the batch save failed.
                    if (ListHelper.verify(establishments.priceNames)) {
                        try {
                            dba.savePriceNames(establishments.priceNames)
                        } catch (e: SQLException) {
                            e.printStackTrace()
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        for (priceNames in establishments.priceNames) {
                            if (ListHelper.verify(priceNames.translations)) {
                                try {
                                    dba.savePriceNameTranslations(priceNames.translations)
                                } catch (e: SQLException) {
                                    e.printStackTrace()
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                    // Flattens the establishment's menu types. Each entry contributes its menuType
                    // and all of its menu-type-menu links, so three entries with two links each
                    // give three menu types and six links. The order below is menu types, their
                    // translations, pictures and sizes, the menu-type entries, then the menus
                    // behind the links.
                    if (ListHelper.verify(establishments.establishmentMenuTypes)) {
                        val menuTypes = ArrayList<MenuTypes>()
                        val establishmentMenuTypeMenus = ArrayList<EstablishmentMenuTypeMenus>()
                        for (establishmentMenuType in establishments.establishmentMenuTypes) {
                            menuTypes.add(establishmentMenuType.menuType)
                            establishmentMenuTypeMenus.addAll(establishmentMenuType.establishmentMenuTypeMenus)
                        }
                        if (ListHelper.verify(menuTypes)) {
                            try {
                                dba.saveMenuTypes(menuTypes)
                            } catch (e: SQLException) {
                                e.printStackTrace()
                            } catch (e: ParseException) {
                                e.printStackTrace()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            for (type in menuTypes) {
                                if (ListHelper.verify(type.translations)) {
                                    try {
                                        dba.saveMenuTypeTranslations(type.translations)
                                    } catch (e: SQLException) {
                                        e.printStackTrace()
                                    } catch (e: ParseException) {
                                        e.printStackTrace()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }

                                }

                                // A failure of savePictures or saveSizes for menu-type pictures is
                                // swallowed without a log. The pictures are added to pics after
                                // the save attempt whether or not it succeeded, and
                                // wasPictureSaved changes only on success.
                                if (ListHelper.verify(type.pictures)) {
                                    try {
                                        dba.savePictures(type.pictures)
                                        wasPictureSaved = true
                                    } catch (e: Exception) {
                                    }

                                    pics.addAll(type.pictures)
                                    for (picture in type.pictures) {
                                        if (ListHelper.verify(picture.sizes))
                                            try {
                                                dba.saveSizes(picture.sizes)
                                            } catch (e: Exception) {
                                            }
                                    }
                                }
                            }
                        }

                        try {
                            // Written after the menu types, whether or not saveMenuTypes
                            // succeeded. A failure here is swallowed without a log.
                            dba.saveEstablishmentMenuTypes(establishments.establishmentMenuTypes)
                        } catch (e: Exception) {
                        }

                        if (ListHelper.verify(establishmentMenuTypeMenus)) {

                                // Builds the list of menus behind the links. Each menu's url is
                                // rewritten from its pictures first, so the derived value is on
                                // the object when saveMenus stores it.
                                val menusList = ArrayList<Menus>()
                                for (etmt in establishmentMenuTypeMenus) {
                                    // The menu url is the XLarge size of its first picture
                                    var xlargeUrlPicture: String? = null
                                    val pic = etmt.menu.pictures?.firstOrNull()
                                    // Every size of the first picture is checked, and the last one
                                    // whose type equals XLarge ignoring case wins. For sizes
                                    // Small, xlarge(a) and XLarge(b), the url becomes b. With no
                                    // pictures, or no such size, the menu keeps the url it already
                                    // had.
                                    pic?.let { picture ->
                                        for (sizePic in picture.sizes) {
                                            if (sizePic.type.equals("XLarge", true)) {
                                                xlargeUrlPicture = sizePic.url
                                            }
                                        }
                                    }
                                    xlargeUrlPicture?.let {
                                        etmt.menu.url = xlargeUrlPicture
                                    }

                                    menusList.add(etmt.menu)
                                }
                                if (ListHelper.verify(menusList)) {
                                    // Allocated once for all menus and emptied at the top of each
                                    // iteration below. It holds only the meals of the menu
                                    // currently being processed.
                                    val meals = ArrayList<Meals>()
                                    try {
                                        dba.saveMenus(menusList)
                                    } catch (e: SQLException) {
                                        e.printStackTrace()
                                    } catch (e: ParseException) {
                                        e.printStackTrace()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }

                                    for (menu in menusList) {

                                        // Empties the shared list so the meals of the previous
                                        // menu are not saved again together with this menu's
                                        // meals.
                                        meals.removeAll(meals)

                                        if (ListHelper.verify(menu.pictures)) {
                                            try {
                                                // Menu pictures are appended to pics inside the try
                                                // before savePictures, so they are collected even if
                                                // the save then fails.
                                                pics.addAll(menu.pictures)
                                                dba.savePictures(menu.pictures)
                                                wasPictureSaved = true
                                            } catch (e: SQLException) {
                                                e.printStackTrace()
                                            } catch (e: ParseException) {
                                                e.printStackTrace()
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }

                                            for (picture in menu.pictures) {
                                                if (ListHelper.verify(picture.sizes)) {
                                                    try {
                                                        dba.saveSizes(picture.sizes)
                                                    } catch (e: SQLException) {
                                                        e.printStackTrace()
                                                    } catch (e: ParseException) {
                                                        e.printStackTrace()
                                                    } catch (e: Exception) {
                                                        e.printStackTrace()
                                                    }

                                                }
                                            }
                                        }

                                        if (ListHelper.verify(menu.translations)) {
                                            try {
                                                dba.saveMenuTranslations(menu.translations)
                                            } catch (e: SQLException) {
                                                e.printStackTrace()
                                            } catch (e: ParseException) {
                                                e.printStackTrace()
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }

                                        }

                                        // Gathers the additional groups, choice groups, ingredient
                                        // groups, meals, combos and price names of every menu meal
                                        // of this menu. Each kind can then be stored in one batch
                                        // after the meals.
                                        if (ListHelper.verify(menu.menuMeals))  {
                                            val pricenames = ArrayList<PriceNames?>()
                                            val groups = ArrayList<AdditionalGroups?>()
                                            val menuMCGroups = ArrayList<ChoiceGroups?>()
                                            val combos = ArrayList<Combos?>()
                                            val ignoreGroupIngredients = ArrayList<IngredientGroups?>()
                                            for (menuMeal in menu.menuMeals) {
                                                if (ListHelper.verify(menuMeal.additionalGroups)) {
                                                    groups.addAll(menuMeal.additionalGroups)
                                                }
                                                // Choice groups come from two sources.
                                                // getChoiceGroups chooses its result using
                                                // Configs.enableNewOptional(dba). The
                                                // menuMealChoiceGroup links are written immediately
                                                // by saveMMCGAndGetCGList, which returns their
                                                // groups with the menu meal and order copied in. A
                                                // group present in both sources is added twice.
                                                if (ListHelper.verify(menuMeal.getChoiceGroups(Configs.enableNewOptional(dba)))) {
                                                    menuMCGroups.addAll(menuMeal.getChoiceGroups(Configs.enableNewOptional(dba)))
                                                }
                                                if (ListHelper.verify(menuMeal.menuMealChoiceGroup)) {
                                                    menuMCGroups.addAll(saveMMCGAndGetCGList(menuMeal.menuMealChoiceGroup))
                                                }
                                                if (ListHelper.verify(menuMeal.ingredientGroups)) {
                                                    ignoreGroupIngredients.addAll(menuMeal.ingredientGroups)
                                                }
                                                if (menuMeal.meal != null) {
                                                    meals.add(menuMeal.meal)
                                                }
                                                if (menuMeal.combo != null) {
                                                    combos.add(menuMeal.combo)
                                                }
                                                for (mmPrice in menuMeal.menuMealPrices) {
                                                    if (mmPrice.priceName != null) {
                                                        pricenames.add(mmPrice.priceName)
                                                    }
                                                }
                                            }

                                            // Meals are saved as a batch first, and a failure
                                            // there is swallowed without a log. Then each meal
                                            // gets its translations, pictures and sizes,
                                            // harmonizations, beer and wine data, and beer and
                                            // wine information, in that order.
                                            if (ListHelper.verify(meals)) {
                                                try {
                                                    dba.saveMeals(meals)
                                                } catch (e: Exception) {
                                                }

                                                for (meal in meals) {
                                                    if (ListHelper.verify(meal?.translations)) {
                                                        try {
                                                            dba.saveMealsTranslations(meal?.translations)
                                                        } catch (e: SQLException) {
                                                            e.printStackTrace()
                                                        } catch (e: ParseException) {
                                                            e.printStackTrace()
                                                        } catch (e: Exception) {
                                                            e.printStackTrace()
                                                        }

                                                    }
                                                    if (ListHelper.verify(meal?.pictures)) {
                                                        try {
                                                            // The meal's pictures join pics before savePictures
                                                            // runs, so they are collected even when the save
                                                            // throws.
                                                            meal.let {
                                                                if (meal?.pictures != null) {
                                                                    pics.addAll(meal.pictures!!)
                                                                }
                                                            }
                                                            dba.savePictures(meal?.pictures)
                                                            wasPictureSaved = true
                                                        } catch (e: SQLException) {
                                                            e.printStackTrace()
                                                        } catch (e: ParseException) {
                                                            e.printStackTrace()
                                                        } catch (e: Exception) {
                                                            e.printStackTrace()
                                                        }

                                                        for (picture in meal?.pictures!!) {
                                                            if (ListHelper.verify(picture.sizes)) {
                                                                try {
                                                                    dba.saveSizes(picture.sizes)
                                                                } catch (e: SQLException) {
                                                                    e.printStackTrace()
                                                                } catch (e: ParseException) {
                                                                    e.printStackTrace()
                                                                } catch (e: Exception) {
                                                                    e.printStackTrace()
                                                                }

                                                            }
                                                        }
                                                    }
                                                    if (ListHelper.verify(meal?.harmonizations)) {
                                                        try {
                                                            dba.saveHarmonizations(meal?.harmonizations)
                                                        } catch (e: SQLException) {
                                                            e.printStackTrace()
                                                        } catch (e: ParseException) {
                                                            e.printStackTrace()
                                                        } catch (e: Exception) {
                                                            e.printStackTrace()
                                                        }
                                                    }
                                                    // saveBeer and saveWine catch nothing, so an
                                                    // exception inside them leaves this loop and the
                                                    // rest of the walk. Both read only the first element
                                                    // of the list they receive.
                                                    if (ListHelper.verify(meal?.mealBeers) && meal != null) {
                                                        meal.mealBeers?.let {
                                                            saveBeer(it)
                                                        }
                                                    }
                                                    if (ListHelper.verify(meal?.mealWines) && meal != null) {
                                                        meal.mealWines?.let {
                                                            saveWine(it)
                                                        }
                                                    }
                                                    if (ListHelper.verify(meal!!.mealBeerInfos)) {
                                                        try {
                                                            dba.saveMealBeerInformations(meal.mealBeerInfos)
                                                        } catch (e: SQLException) {
                                                            e.printStackTrace()
                                                        } catch (e: ParseException) {
                                                            e.printStackTrace()
                                                        } catch (e: Exception) {
                                                            e.printStackTrace()
                                                        }

                                                    }
                                                    if (ListHelper.verify(meal.mealWineInfos)) {
                                                        try {
                                                            dba.saveMealWineInformations(meal.mealWineInfos)
                                                        } catch (e: SQLException) {
                                                            e.printStackTrace()
                                                        } catch (e: ParseException) {
                                                            e.printStackTrace()
                                                        } catch (e: Exception) {
                                                            e.printStackTrace()
                                                        }

                                                    }
                                                }
                                            }
                                            try {
                                                // mealsSaved is set only when saveMenuMeals returns
                                                // normally, and an error here is swallowed silently.
                                                // Labels and per-menu-meal harmonizations follow;
                                                // the harmonizations are saved without a verify
                                                // check.
                                                dba.saveMenuMeals(menu.menuMeals)
                                                mealsSaved = true
                                            } catch (e: Exception) {
                                            }

                                            saveLabels(menu.menuMeals)

                                            for (menuMeal in menu.menuMeals) {
                                                try {
                                                    dba.saveHarmonizations(menuMeal.harmonizations)
                                                } catch (e: Exception) {
                                                    e.printStackTrace()
                                                }
                                            }

                                            if (ListHelper.verify(ignoreGroupIngredients)) {
                                                // saveIngredientGroups has no try blocks of its own,
                                                // so a failure there ends the processing of this
                                                // menu and of the remaining walk.
                                                saveIngredientGroups(ignoreGroupIngredients)
                                            }

                                            // Additional groups are saved as one batch. Then, per
                                            // group, its additionals are saved, and then each
                                            // additional's translations.
                                            if (ListHelper.verify(groups)) {
                                                try {
                                                    dba.saveAdditionalsGroups(groups)
                                                } catch (e: SQLException) {
                                                    e.printStackTrace()
                                                } catch (e: ParseException) {
                                                    e.printStackTrace()
                                                } catch (e: Exception) {
                                                    e.printStackTrace()
                                                }

                                                for (addiGroups in groups) {
                                                    if (ListHelper.verify(addiGroups?.additionals)) {
                                                        try {
                                                            dba.saveAdditionals(addiGroups?.additionals)
                                                        } catch (e: SQLException) {
                                                            e.printStackTrace()
                                                        } catch (e: ParseException) {
                                                            e.printStackTrace()
                                                        } catch (e: Exception) {
                                                            e.printStackTrace()
                                                        }

                                                        for (addi in addiGroups?.additionals!!) {
                                                            if (ListHelper.verify(addi.translations)) {
                                                                try {
                                                                    dba.saveAdditionalsTranslations(addi.translations)
                                                                } catch (e: SQLException) {
                                                                    e.printStackTrace()
                                                                } catch (e: ParseException) {
                                                                    e.printStackTrace()
                                                                } catch (e: Exception) {
                                                                    e.printStackTrace()
                                                                }

                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            // Choice groups from both sources are saved as one
                                            // batch. Then, per group, its translations and choices
                                            // are saved, and per choice its pictures and
                                            // translations.
                                            if (ListHelper.verify(menuMCGroups)) {
                                                try {
                                                    dba.saveChoiceGroups(menuMCGroups)
                                                } catch (e: SQLException) {
                                                    e.printStackTrace()
                                                } catch (e: ParseException) {
                                                    e.printStackTrace()
                                                } catch (e: Exception) {
                                                    e.printStackTrace()
                                                }
                                                for (choiceGroups in menuMCGroups) {
                                                    if (ListHelper.verify(choiceGroups?.translations)) {
                                                        try {
                                                            dba.saveChoiceGroupsTranslations(choiceGroups?.translations)
                                                        } catch (e: SQLException) {
                                                            e.printStackTrace()
                                                        } catch (e: ParseException) {
                                                            e.printStackTrace()
                                                        } catch (e: Exception) {
                                                            e.printStackTrace()
                                                        }

                                                    }
                                                    if (ListHelper.verify(choiceGroups!!.choices)) {
                                                        try {
                                                            dba.saveChoices(choiceGroups.choices)
                                                        } catch (e: SQLException) {
                                                            e.printStackTrace()
                                                        } catch (e: ParseException) {
                                                            e.printStackTrace()
                                                        } catch (e: Exception) {
                                                            e.printStackTrace()
                                                        }

                                                        for (choice: Choices? in choiceGroups.choices!!) {
                                                            if (ListHelper.verify(choice?.pictures)) {
                                                                // Choice pictures are appended to pics and saved
                                                                // outside any try, and they do not set
                                                                // wasPictureSaved.
                                                                pics.addAll(choice?.pictures!!)
                                                                dba.savePictures(choice.pictures)
                                                            }
                                                            if (ListHelper.verify(choice!!.translations)) {
                                                                try {
                                                                    dba.saveChoiceTrans(choice.translations!!)
                                                                } catch (e: SQLException) {
                                                                    e.printStackTrace()
                                                                } catch (e: ParseException) {
                                                                    e.printStackTrace()
                                                                } catch (e: Exception) {
                                                                    e.printStackTrace()
                                                                }

                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            // Prices are written per menu meal after the options,
                                            // one saveMenuMealPrices call for each menu meal with
                                            // prices.
                                            for (menuMeal in menu.menuMeals) {
                                                if (ListHelper.verify(menuMeal.menuMealPrices)) {
                                                    try {
                                                        dba.saveMenuMealPrices(menuMeal.menuMealPrices)
                                                    } catch (e: SQLException) {
                                                        e.printStackTrace()
                                                    } catch (e: ParseException) {
                                                        e.printStackTrace()
                                                    } catch (e: Exception) {
                                                        e.printStackTrace()
                                                    }

                                                }
                                            }
                                            if (ListHelper.verify(combos)) {
                                                // Adds this menu's combos to comboSave and saves
                                                // them; see saveCombos for how entries accumulate.
                                                saveCombos(combos)
                                            }

                                            for (menuMeal in menu.menuMeals) {
                                                if (ListHelper.verify(menuMeal.hours)) {
                                                    try {
                                                        // Any saved hours row sets updateHour, which makes
                                                        // onPostExecute call HourManager.init.
                                                        dba.saveHoursMenuMeals(menuMeal.hours)
                                                        updateHour = true
                                                    } catch (e: Exception) {
                                                        e.printStackTrace()
                                                    }

                                                }
                                            }
                                        }
                                    }
                                }

                            try {
                                // The menu-type-menu links are written after all their menus have
                                // been processed, followed by each link's hours. A failure of the
                                // link save is swallowed without a log.
                                dba.saveEstablishmentMenu(establishmentMenuTypeMenus)
                            } catch (ex: Exception) {
                            }

                            for (e in establishmentMenuTypeMenus) {
                                if (ListHelper.verify(e.hours)) {
                                    try {
                                        dba.saveHoursEMTM(e.hours)
                                        updateHour = true
                                    } catch (ex: Exception) {
                                        ex.printStackTrace()
                                    }
                                }
                            }
                        }
                    }
                    // Happenings are saved as a batch. Then, per happening, its translations,
                    // prices, and pictures with sizes are saved; a picture save sets
                    // wasPictureSaved.
                    if (ListHelper.verify(establishments.happenings)) {
                        try {
                            dba.saveHappenings(establishments.happenings)
                        } catch (e: SQLException) {
                            e.printStackTrace()
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        for (happenings in establishments.happenings) {
                            if (ListHelper.verify(happenings.translations)) {
                                try {
                                    dba.saveHappeningTranslations(happenings.translations)
                                } catch (e: SQLException) {
                                    e.printStackTrace()
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                            }
                            if (ListHelper.verify(happenings.happeningPrices)) {
                                try {
                                    dba.saveHappeningPrices(happenings.happeningPrices)
                                } catch (e: SQLException) {
                                    e.printStackTrace()
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                            }
                            if (ListHelper.verify(happenings.pictures)) {
                                try {
                                    pics.addAll(happenings.pictures)
                                    dba.savePictures(happenings.pictures)
                                    wasPictureSaved = true
                                } catch (e: SQLException) {
                                    e.printStackTrace()
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }


                                for (picture in happenings.pictures) {
                                    if (ListHelper.verify(picture.sizes)) {
                                        try {
                                            dba.saveSizes(picture.sizes)
                                        } catch (e: SQLException) {
                                            e.printStackTrace()
                                        } catch (e: ParseException) {
                                            e.printStackTrace()
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }

                                    }
                                }
                            }
                        }
                    }
                    if (ListHelper.verify(establishments.establishmentAdvertisements)) {
                        val advertisements = ArrayList<Advertisements>()
                        // Collects the non-null advertisements behind the establishment's links.
                        // Each link's hours are saved as the link is met, outside any try.
                        for (establishmentAdvertisement in establishments.establishmentAdvertisements) {
                            if (establishmentAdvertisement.advertisement != null) {
                                advertisements.add(establishmentAdvertisement.advertisement!!)
                            }
                            val hours = establishmentAdvertisement.hours
                            if (ListHelper.verify(hours)) {
                                dba.saveHoursEstablishmentAdvertisements(hours)
                            }
                        }
                        if (ListHelper.verify(advertisements)) {
                            try {
                                dba.saveAdvertisements(advertisements)
                                // refreshViewPager follows a normal return from
                                // saveAdvertisements. It later produces a RefreshPagerView
                                // broadcast unless RefreshMainScreen takes precedence.
                                refreshViewPager = true
                            } catch (e: SQLException) {
                                e.printStackTrace()
                            } catch (e: ParseException) {
                                e.printStackTrace()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }


                            // Per advertisement: the menu and menu-meal advertisement links are
                            // saved without a try, then its translations, then its pictures with
                            // their sizes.
                            for (advertisement in advertisements) {
                                if (ListHelper.verify(advertisement?.menuAdvertisements)) {
                                    dba.saveMenuAdvertisements(advertisement?.menuAdvertisements)
                                }
                                if (ListHelper.verify(advertisement?.menuMealAdvertisements)) {
                                    dba.saveMenuMealAdvertisements(advertisement?.menuMealAdvertisements)
                                }
                                if (ListHelper.verify(advertisement!!.translations)) {
                                    try {
                                        dba.saveAdvertisementsTranslations(advertisement.translations!!)
                                    } catch (e: SQLException) {
                                        e.printStackTrace()
                                    } catch (e: ParseException) {
                                        e.printStackTrace()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }

                                }
                                if (ListHelper.verify(advertisement.pictures)) {
                                    try {
                                        pics.addAll(advertisement.pictures!!)
                                        dba.savePictures(advertisement.pictures)
                                        wasPictureSaved = true
                                    } catch (e: SQLException) {
                                        e.printStackTrace()
                                    } catch (e: ParseException) {
                                        e.printStackTrace()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }


                                    for (picture in advertisement.pictures!!) {
                                        if (ListHelper.verify(picture.sizes)) {
                                            try {
                                                dba.saveSizes(picture.sizes)
                                            } catch (e: SQLException) {
                                                e.printStackTrace()
                                            } catch (e: ParseException) {
                                                e.printStackTrace()
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }

                                        }
                                    }
                                }
                            }
                        }

                        try {
                            // The link rows are saved whenever establishmentAdvertisements passes
                            // verify, even when no advertisement was collected from them.
                            dba.saveAdvertisementEstablishments(establishments.establishmentAdvertisements)
                        } catch (e: SQLException) {
                            e.printStackTrace()
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    if (ListHelper.verify(establishments.descriptions)) {
                        try {
                            dba.saveDescriptions(establishments.descriptions)
                        } catch (e: SQLException) {
                            e.printStackTrace()
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        for (description in establishments.descriptions) {
                            if (ListHelper.verify(description.pictures)) {
                                try {
                                    pics.addAll(description.pictures!!)
                                    dba.savePictures(description.pictures)
                                    wasPictureSaved = true
                                } catch (e: SQLException) {
                                    e.printStackTrace()
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                                for (picture in description.pictures!!) {
                                    if (ListHelper.verify(picture.sizes)) {
                                        try {
                                            dba.saveSizes(picture.sizes)
                                        } catch (e: SQLException) {
                                            e.printStackTrace()
                                        } catch (e: ParseException) {
                                            e.printStackTrace()
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }

                                    }
                                }
                            }
                            if (ListHelper.verify(description.translations)) {
                                try {
                                    dba.saveDescriptionTranslations(description.translations)
                                } catch (e: SQLException) {
                                    e.printStackTrace()
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                            }
                        }
                    }
                    if (establishments.visualIdentity != null) {
                        try {
                            // A normal return sets updateVisualIdentity. Flags turns that into
                            // resetting Configs variables, clearing the menu cache and sending
                            // updateVisualIdentity.
                            dba.saveVisualIdentity(establishments.visualIdentity!!)
                            updateVisualIdentity = true
                        } catch (e: SQLException) {
                            e.printStackTrace()
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                    // The font settings must be handled before saveSettings. updateFont1 and
                    // updateFont2 compare the incoming setting with the one currently stored, so
                    // after saveSettings they would compare the new setting with itself and find
                    // nothing newer. An exception from either font update skips the remaining
                    // settings in this loop but not the save.
                    if (ListHelper.verify(establishments.settings)) {
                        try {
                            for (setting in establishments.settings) {
                                if (setting.type == "font1") {
                                    updateFont1(setting)
                                }
                                if (setting.type == "font2") {
                                    updateFont2(setting)
                                }
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }



                        try {
                            // savedSettings follows a normal return. Flags then resets Configs
                            // variables, the local IP and port, and the theme, sends
                            // settingsChanged and clears the menu cache.
                            dba.saveSettings(establishments.settings!!)
                            savedSettings = true
                        } catch (e: SQLException) {
                            e.printStackTrace()
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                    if (ListHelper.verify(establishments.pictures)) {
                        try {
                            // Establishment-level pictures are collected and saved like the other
                            // picture groups, and a success sets wasPictureSaved.
                            pics.addAll(establishments.pictures!!)
                            dba.savePictures(establishments.pictures)
                            wasPictureSaved = true
                        } catch (e: SQLException) {
                            e.printStackTrace()
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }


                        for (picture in establishments.pictures!!) {
                            if (ListHelper.verify(picture.sizes)) {
                                try {
                                    dba.saveSizes(picture.sizes)
                                } catch (e: SQLException) {
                                    e.printStackTrace()
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                            }
                        }
                    }
                    // Rotations and order sectors come after all establishment-level data. Both
                    // helpers dereference establishments with !!, which the enclosing null check
                    // guarantees here.
                    saveRotations()
                    saveOrderSectors()
                    if (ListHelper.verify(establishments.tags)) {
                        // Tags, their translations and their menu-meal tags are written without a
                        // try, so a failure here ends the walk.
                        dba.saveTags(establishments.tags)

                        for (tag in establishments.tags) {
                            if (ListHelper.verify(tag.translations)) {
                                dba.saveTagsTranslations(tag.translations)
                            }
                            if (ListHelper.verify(tag.menuMealTags)) {
                                dba.saveMenuMealTags(tag.menuMealTags)
                            }
                        }
                    }
                }
                null
            }
        } else {
            saved = false
        }
        return null
    }

    /**
     * Stores the establishment's rotations and everything they reference. The menus list collects
     * menus whose batch save succeeded, whether reached through rotationMenus or
     * rotationMenuMeals. The pass at the end then stores their pictures, translations, meals and
     * options in the same way doInBackground handles establishment menus.
     */
    private fun saveRotations() {
        val menus = ArrayList<Menus>()
        // Requires a non-null establishments; it is called only from inside the non-null branch of
        // doInBackground.
        if (ListHelper.verify(this.establishments!!.rotations)) {
            try {
                dba.saveRotations(this.establishments.rotations)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            for (rotation in this.establishments.rotations) {
                if (ListHelper.verify(rotation.translations)) {
                    try {
                        dba.saveRotationTranslations(rotation.translations)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Rotation hours, like every other hours row saved in this method, set updateHour
                // for the HourManager reset.
                if (ListHelper.verify(rotation.hours)) {
                    try {
                        dba.saveHoursRotations(rotation.hours)
                        updateHour = true
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
                if (ListHelper.verify(rotation.codes)) {
                    try {
                        dba.saveCodesRotations(rotation.codes)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
                // For each rotation menu, its hours are saved right away, and the non-null menus
                // are gathered for a batch save.
                if (ListHelper.verify(rotation.rotationMenus)) {
                    val menusList = ArrayList<Menus>()
                    for (rotationMenu in rotation.rotationMenus) {
                        if (ListHelper.verify(rotationMenu.hours)) {
                            try {
                                dba.saveHoursRotationMenus(rotationMenu.hours)
                                updateHour = true
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                        if (rotationMenu.menus != null) {
                            menusList.add(rotationMenu.menus)
                        }
                    }

                    if (ListHelper.verify(menusList)) {
                        for (menu in menusList) {
                            // The menu url is the XLarge size of its first picture
                            var xlargeUrlPicture: String? = null
                            // Same url rule as for establishment menus: the last XLarge size of
                            // the first picture, matched ignoring case, replaces the menu url.
                            val pic = menu.pictures?.firstOrNull()
                            pic?.let { picture ->
                                for (sizePic in picture.sizes) {
                                    if (sizePic.type.equals("XLarge", true)) {
                                        xlargeUrlPicture = sizePic.url
                                    }
                                }
                            }
                            xlargeUrlPicture?.let {
                                menu.url = xlargeUrlPicture
                            }
                            if (ListHelper.verify(menu.translations)) {
                                try {
                                    dba.saveMenuTranslations(menu.translations)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                            }
                            // Each rotation menu's menu meals are saved here with their labels and
                            // harmonizations. Their meals and options are written later in the
                            // final pass over menus.
                            if (ListHelper.verify(menu.menuMeals)) {
                                try {
                                    dba.saveMenuMeals(menu.menuMeals)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                                saveLabels(menu.menuMeals)
                                for (menuMeal in menu.menuMeals) {
                                    try {
                                        dba.saveHarmonizations(menuMeal.harmonizations)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }

                                }
                            }
                        }
                        try {
                            // A menu enters the final pass only if this batch save returns
                            // normally.
                            dba.saveMenus(menusList)
                            menus.addAll(menusList)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                    try {
                        // The rotation menu links are saved even when none of them carried a menu.
                        dba.saveRotationMenus(rotation.rotationMenus)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
                // Flattens the rotation's menu meals into one list per kind. Each non-null menu
                // meal contributes its hours (saved at once, outside any try), its meal, menu,
                // combo, additional and choice groups, ingredient groups and prices, and then the
                // menu meal itself.
                if (ListHelper.verify(rotation.rotationMenuMeals)) {
                    val meals = ArrayList<Meals>()
                    val mmList = ArrayList<MenuMeals>()
                    val combos = ArrayList<Combos?>()
                    val menuMealPrices = ArrayList<MenuMealPrices>()
                    val groups = ArrayList<AdditionalGroups>()
                    val choiceGroups = ArrayList<ChoiceGroups>()
                    val ignoreGroupIngredients = ArrayList<IngredientGroups?>()
                    val rotationMenus = ArrayList<Menus>()
                    for (rotationMenuMeal in rotation.rotationMenuMeals) {
                        if (rotationMenuMeal.menuMeal != null) {
                            if (ListHelper.verify(rotationMenuMeal.menuMeal.hours)) {
                                dba.saveHoursMenuMeals(rotationMenuMeal.menuMeal.hours)
                                updateHour = true
                            }
                            if (rotationMenuMeal.menuMeal.meal != null) {
                                meals.add(rotationMenuMeal.menuMeal.meal)
                            }
                            if (rotationMenuMeal.menuMeal.menu != null) {
                                rotationMenus.add(rotationMenuMeal.menuMeal.menu)
                            }
                            if (rotationMenuMeal.menuMeal.combo != null) {
                                combos.add(rotationMenuMeal.menuMeal.combo)
                            }
                            if (ListHelper.verify(rotationMenuMeal.menuMeal.additionalGroups)) {
                                groups.addAll(rotationMenuMeal.menuMeal.additionalGroups)
                            }
                            if (ListHelper.verify(rotationMenuMeal.menuMeal.getChoiceGroups(Configs.enableNewOptional(dba)))) {
                                choiceGroups.addAll(rotationMenuMeal.menuMeal.getChoiceGroups(Configs.enableNewOptional(dba)))
                            }
                            if (ListHelper.verify(rotationMenuMeal.menuMeal.menuMealChoiceGroup)) {
                                choiceGroups.addAll(saveMMCGAndGetCGList(rotationMenuMeal.menuMeal.menuMealChoiceGroup))
                            }
                            if (ListHelper.verify(rotationMenuMeal.menuMeal.ingredientGroups)) {
                                ignoreGroupIngredients.addAll(rotationMenuMeal.menuMeal.ingredientGroups)
                            }
                            if (ListHelper.verify(rotationMenuMeal.menuMeal.menuMealPrices)) {
                                menuMealPrices.addAll(rotationMenuMeal.menuMeal.menuMealPrices)
                            }
                            // Swaps the menu meal's menu for a new Menus carrying only the id. The
                            // full menu was added to rotationMenus above, so it is still saved and
                            // processed in the final pass. The menu meal written from mmList then
                            // references a Menus object whose only field set here is the id, so
                            // these two steps must stay in this order.
                            if (rotationMenuMeal.menuMeal.menu != null) {
                                val menu: Menus = Menus()
                                menu.id = rotationMenuMeal.menuMeal.menu.id
                                rotationMenuMeal.menuMeal.menu = menu
                            }
                            mmList.add(rotationMenuMeal.menuMeal)
                        }
                    }
                    try {
                        // Runs without a verify check, so it is called even with an empty list.
                        dba.saveMenus(rotationMenus)
                        menus.addAll(rotationMenus)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    if (ListHelper.verify(meals)) {
                        try {
                            dba.saveMeals(meals)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        for (meal in meals) {
                            if (ListHelper.verify(meal.translations)) {
                                try {
                                    dba.saveMealsTranslations(meal.translations)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                            }
                            if (ListHelper.verify(meal.pictures)) {
                                pics.addAll(meal.pictures!!)
                                try {
                                    dba.savePictures(meal.pictures)
                                    wasPictureSaved = true
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }


                                for (picture in meal.pictures!!) {
                                    if (ListHelper.verify(picture.sizes)) {
                                        try {
                                            dba.saveSizes(picture.sizes)
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }

                                    }
                                }
                            }
                            if (ListHelper.verify(meal.harmonizations)) {
                                try {
                                    dba.saveHarmonizations(meal.harmonizations)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                            }
                            if (ListHelper.verify(meal.mealBeers)) {
                                saveBeer(meal.mealBeers!!)
                            }
                            if (ListHelper.verify(meal.mealWines)) {
                                saveWine(meal.mealWines!!)
                            }
                        }
                    }
                    if (ListHelper.verify(mmList)) {
                        try {
                            dba.saveMenuMeals(mmList)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        saveLabels(mmList)
                        for (menuMeal in mmList) {
                            try {
                                dba.saveHarmonizations(menuMeal.harmonizations)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                    }
                    if (ListHelper.verify(menuMealPrices)) {
                        try {
                            dba.saveMenuMealPrices(menuMealPrices)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                    // Same sequence as saveIngredientGroups, but each step here has its own try.
                    // Only non-null ingredients are kept for saving and translation.
                    if (ListHelper.verify(ignoreGroupIngredients)) {
                        try {
                            dba.saveIngredientGroups(ignoreGroupIngredients)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        for (igi in ignoreGroupIngredients) {
                            if (ListHelper.verify(igi!!.ingredientGroupIngredients)) {
                                try {
                                    dba.saveIngredientGroupIngredients(igi.ingredientGroupIngredients)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                                val ingredients = ArrayList<Ingredients?>()
                                for (groupIngredient in igi.ingredientGroupIngredients) {
                                    if (groupIngredient.ingredients != null) {
                                        ingredients.add(groupIngredient.ingredients)
                                    }
                                }
                                try {
                                    dba.saveIngredients(ingredients)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                                for (ingredient in ingredients) {
                                    if (ListHelper.verify(ingredient!!.translations)) {
                                        try {
                                            dba.saveIngredientsTrans(ingredient.translations)
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }

                                    }
                                }
                            }
                        }
                    }
                    // Choice groups from both sources are handled as in doInBackground: the batch
                    // first, then translations, choices, choice pictures and choice translations.
                    if (ListHelper.verify(choiceGroups)) {
                        try {
                            dba.saveChoiceGroups(choiceGroups)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        for (choiceGroup in choiceGroups) {
                            if (ListHelper.verify(choiceGroup?.translations)) {
                                try {
                                    dba.saveChoiceGroupsTranslations(choiceGroup?.translations)
                                } catch (e: SQLException) {
                                    e.printStackTrace()
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                            }
                            if (ListHelper.verify(choiceGroup!!.choices)) {
                                try {
                                    dba.saveChoices(choiceGroup.choices)
                                } catch (e: SQLException) {
                                    e.printStackTrace()
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                                for (choice in choiceGroup.choices!!) {
                                    if (ListHelper.verify(choice.pictures)) {
                                        pics.addAll(choice.pictures!!)
                                        dba.savePictures(choice.pictures)
                                    }
                                    if (ListHelper.verify(choice.translations)) {
                                        try {
                                            dba.saveChoiceTrans(choice.translations!!)
                                        } catch (e: SQLException) {
                                            e.printStackTrace()
                                        } catch (e: ParseException) {
                                            e.printStackTrace()
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }

                                    }
                                }
                            }
                        }
                    }
                    // Only the additional groups themselves are saved here. Their additionals are
                    // written if the same groups reach the final pass through a menu.
                    if (ListHelper.verify(groups)) {
                        try {
                            dba.saveAdditionalsGroups(groups)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                    // Set unconditionally once a rotation has menu meals, even if every save above
                    // failed.
                    mealsSaved = true
                    if (ListHelper.verify(combos)) {
                        saveCombos(combos)
                    }
                    try {
                        // The rotation-menu-meal links are written last, after all the rows they
                        // point to.
                        dba.saveRotationMenuMeals(rotation.rotationMenuMeals)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
        }
        // The menus list is not de-duplicated, so a menu reached through several rotations, or
        // through both rotation paths, is processed once per occurrence.
        if (ListHelper.verify(menus)) {
            for (menu: Menus in menus) {
                // A fresh list per menu, so each menu saves only the meals of its own menu meals.
                val meals = ArrayList<Meals>()
                if (ListHelper.verify(menu.pictures)) {
                    try {
                        pics.addAll(menu.pictures)
                        dba.savePictures(menu.pictures)
                        wasPictureSaved = true
                    } catch (e: SQLException) {
                        e.printStackTrace()
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }


                    for (pictureMenus in menu.pictures!!) {
                        if (ListHelper.verify(pictureMenus.sizes)) {
                            try {
                                dba.saveSizes(pictureMenus.sizes!!)
                            } catch (e: SQLException) {
                                e.printStackTrace()
                            } catch (e: ParseException) {
                                e.printStackTrace()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                    }
                }
                if (ListHelper.verify(menu.translations)) {
                    try {
                        dba.saveMenuTranslations(menu.translations!!)
                    } catch (e: SQLException) {
                        e.printStackTrace()
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
                if (ListHelper.verify(menu.menuMeals)) {
                    val groups = ArrayList<AdditionalGroups>()
                    val choiceGroups = ArrayList<ChoiceGroups>()
                    val pricenames = ArrayList<PriceNames>()
                    val combos = ArrayList<Combos>()
                    val ignoreGroupIngredients = ArrayList<IngredientGroups>()
                    for (mm in menu.menuMeals) {
                        if (ListHelper.verify(mm.additionalGroups)) {
                            groups.addAll(mm.additionalGroups)
                        }
                        if (ListHelper.verify(mm.getChoiceGroups(Configs.enableNewOptional(dba)))) {
                            choiceGroups.addAll(mm.getChoiceGroups(Configs.enableNewOptional(dba)))
                        }
                        if (ListHelper.verify(mm.menuMealChoiceGroup)) {
                            choiceGroups.addAll(saveMMCGAndGetCGList(mm.menuMealChoiceGroup))
                        }
                        if (ListHelper.verify(mm.ingredientGroups)) {
                            ignoreGroupIngredients.addAll(mm.ingredientGroups)
                        }
                        if (mm.meal != null) {
                            meals.add(mm.meal)
                        }
                        if (mm.combo != null) {
                            combos.add(mm.combo)
                        }
                        for (mmPrice in mm.menuMealPrices) {
                            if (mmPrice.priceName != null) {
                                pricenames.add(mmPrice.priceName)
                            }
                        }

                    }
                    if (ListHelper.verify(meals)) {
                        try {
                            dba.saveMeals(meals)
                        } catch (e: Exception) {
                        }

                        for (meal in meals) {
                            if (ListHelper.verify(meal.translations)) {
                                try {
                                    dba.saveMealsTranslations(meal.translations)
                                } catch (e: SQLException) {
                                    e.printStackTrace()
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                            }
                            if (ListHelper.verify(meal.pictures)) {
                                try {
                                    pics.addAll(meal.pictures!!)
                                    dba.savePictures(meal.pictures)
                                    wasPictureSaved = true
                                } catch (e: SQLException) {
                                    e.printStackTrace()
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }


                                for (picture in meal.pictures!!) {
                                    if (ListHelper.verify(picture.sizes)) {
                                        try {
                                            dba.saveSizes(picture.sizes)
                                        } catch (e: SQLException) {
                                            e.printStackTrace()
                                        } catch (e: ParseException) {
                                            e.printStackTrace()
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }

                                    }
                                }
                            }
                            if (ListHelper.verify(meal.harmonizations)) {
                                try {
                                    dba.saveHarmonizations(meal.harmonizations)
                                } catch (e: SQLException) {
                                    e.printStackTrace()
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                            }
                            if (ListHelper.verify(meal.mealBeers)) {
                                saveBeer(meal.mealBeers!!)
                            }
                            if (ListHelper.verify(meal.mealWines)) {
                                saveWine(meal.mealWines!!)
                            }
                            if (ListHelper.verify(meal.mealBeerInfos)) {
                                try {
                                    dba.saveMealBeerInformations(meal.mealBeerInfos)
                                } catch (e: SQLException) {
                                    e.printStackTrace()
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                            }
                            if (ListHelper.verify(meal.mealWineInfos)) {
                                try {
                                    dba.saveMealWineInformations(meal.mealWineInfos)
                                } catch (e: SQLException) {
                                    e.printStackTrace()
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                            }
                        }
                    }
                    try {
                        dba.saveMenuMeals(menu.menuMeals)
                        // As in doInBackground, mealsSaved follows a normal return of
                        // saveMenuMeals, and a failure is swallowed.
                        mealsSaved = true
                    } catch (e: Exception) {
                    }


                    saveLabels(menu.menuMeals)
                    for (menuMeal in menu.menuMeals) {
                        try {
                            dba.saveHarmonizations(menuMeal.harmonizations)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                    if (ListHelper.verify(ignoreGroupIngredients)) {
                        // No try surrounds this call, so an ingredient-group failure ends the
                        // final pass.
                        saveIngredientGroups(ignoreGroupIngredients)
                    }
                    if (ListHelper.verify(groups)) {
                        try {
                            dba.saveAdditionalsGroups(groups)
                        } catch (e: SQLException) {
                            e.printStackTrace()
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        for (addiGroups in groups) {
                            if (ListHelper.verify(addiGroups.additionals)) {
                                try {
                                    dba.saveAdditionals(addiGroups.additionals)
                                } catch (e: SQLException) {
                                    e.printStackTrace()
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                                for (addi in addiGroups.additionals) {
                                    if (ListHelper.verify(addi.translations)) {
                                        try {
                                            dba.saveAdditionalsTranslations(addi.translations)
                                        } catch (e: SQLException) {
                                            e.printStackTrace()
                                        } catch (e: ParseException) {
                                            e.printStackTrace()
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }

                                    }
                                }
                            }
                        }
                    }
                    if (ListHelper.verify(choiceGroups)) {
                        try {
                            dba.saveChoiceGroups(choiceGroups)
                        } catch (e: SQLException) {
                            e.printStackTrace()
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        for (choiceGroup in choiceGroups) {
                            if (ListHelper.verify(choiceGroup.translations)) {
                                try {
                                    dba.saveChoiceGroupsTranslations(choiceGroup.translations)
                                } catch (e: SQLException) {
                                    e.printStackTrace()
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                            }
                            if (ListHelper.verify(choiceGroup.choices)) {
                                try {
                                    dba.saveChoices(choiceGroup.choices)
                                } catch (e: SQLException) {
                                    e.printStackTrace()
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                                for (choice in choiceGroup.choices!!) {
                                    if (ListHelper.verify(choice.pictures)) {
                                        pics.addAll(choice.pictures!!)
                                        dba.savePictures(choice.pictures)
                                    }
                                    if (ListHelper.verify(choice.translations)) {
                                        try {
                                            dba.saveChoiceTrans(choice.translations!!)
                                        } catch (e: SQLException) {
                                            e.printStackTrace()
                                        } catch (e: ParseException) {
                                            e.printStackTrace()
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }

                                    }
                                }
                            }
                        }
                    }
                    // Prices, combos and hours follow the options, in that order, with one save
                    // call per menu meal for prices and hours.
                    for (menuMeal in menu.menuMeals) {
                        if (ListHelper.verify(menuMeal.menuMealPrices)) {
                            try {
                                dba.saveMenuMealPrices(menuMeal.menuMealPrices)
                            } catch (e: SQLException) {
                                e.printStackTrace()
                            } catch (e: ParseException) {
                                e.printStackTrace()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                    }
                    if (ListHelper.verify(combos)) {
                        saveCombos(combos)
                    }
                    for (menuMeal in menu.menuMeals) {
                        if (ListHelper.verify(menuMeal.hours)) {
                            try {
                                dba.saveHoursMenuMeals(menuMeal.hours)
                                updateHour = true
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Sets savedCombos, then, for each combo with lists, saves the lists. For each list that has
     * menu-meal prices, it saves the list's translations and prices. The combo is added to the
     * shared comboSave once per list, and all of comboSave is saved again after each combo. For
     * combo A with two lists and combo B with one, saveCombos receives [A, A] and then [A, A, B].
     * A null combo makes the !! throw.
     */
    private fun saveCombos(comboList: List<Combos?>) {
        savedCombos = true
        for (combo in comboList) {
            if (ListHelper.verify(combo!!.comboLists)) {
                dba.saveComboLists(combo.comboLists)

                for (comboLists in combo.comboLists) {
                    if (ListHelper.verify(comboLists.comboListMenuMealPrices)) {
                        if (ListHelper.verify(comboLists.translations)) {
                            dba.saveComboListsTranslations(comboLists.translations)
                        }
                        dba.saveComboListMMP(comboLists.comboListMenuMealPrices)
                    }
                    comboSave.add(combo)
                }
                dba.saveCombos(comboSave)
            }
        }
    }

    /**
     * For each sector with hours, copies open, close, from and to from the first hours entry only.
     * A sector with hours [h0, h1] takes its fields from h0. resetSectorControl is then called
     * before every getSectorStatus call, one pair per such sector. All sectors, including those
     * without hours, are saved afterwards in one call.
     */
    private fun saveOrderSectors() {
        if (ListHelper.verify(establishments!!.orderSectors)) {
            for (sector in establishments.orderSectors) {
                if (ListHelper.verify(sector.hours)) {
                    val h = sector.hours[0]
                    sector.close = h.close
                    sector.open = h.open
                    sector.from = h.from
                    sector.to = h.to
                    SectorControl.resetSectorControl()
                    SectorControl.getSectorStatus(context, dba, sector)
                }
            }
            dba.saveOrderSectors(establishments.orderSectors)
        }
    }

    /**
     * Uses only the wine of the first MealWines element, while every element of mws is saved as a
     * link at the end. The list must not be empty; callers check it with verify first. Style,
     * producer, producing region and country are written before the wine, and ingredient rows
     * before the wine-ingredient links. Pictures are only collected into pics. No call is wrapped
     * in a try.
     */
    private fun saveWine(mws: List<MealWines>) {
        val wine = mws[0].wine
        if (isNotNull(wine.style)) {
            dba.saveStyles(wine.style)
            if (ListHelper.verify(wine.style.translations)) {
                dba.saveStylesTrans(wine.style.translations)
            }
            if (ListHelper.verify(wine.style.pictures)) {
                pics.addAll(wine.style.pictures)
            }
        }
        if (isNotNull(wine.producer)) {
            dba.saveProducers(wine.producer)
            if (ListHelper.verify(wine.producer.translations)) {
                dba.saveProdTrans(wine.producer.translations)
            }
            if (ListHelper.verify(wine.producer.pictures)) {
                pics.addAll(wine.producer.pictures)
            }
        }
        if (isNotNull(wine.producingRegion)) {
            dba.saveProdRegs(wine.producingRegion)
            if (ListHelper.verify(wine.producingRegion.translations)) {
                dba.saveProdRegTrans(wine.producingRegion.translations)
            }
            if (ListHelper.verify(wine.producingRegion.pictures)) {
                pics.addAll(wine.producingRegion.pictures)
            }
        }
        if (isNotNull(wine.country)) {
            dba.saveCountries(wine.country)
        }
        if (ListHelper.verify(wine.wineIngredients)) {
            val ingredients = ArrayList<Ingredients?>()
            // Each wine ingredient's ingredient is added as it is, with no null filter, and the !!
            // below requires every one to be non-null.
            for (wineIngredients in wine.wineIngredients) {
                ingredients.add(wineIngredients.ingredient)
            }
            if (ListHelper.verify(ingredients)) {
                dba.saveIngredients(ingredients)
                for (ingredient in ingredients) {
                    if (ListHelper.verify(ingredient!!.translations)) {
                        dba.saveIngredientsTrans(ingredient.translations)
                    }
                    if (ListHelper.verify(ingredient.pictures)) {
                        pics.addAll(ingredient.pictures)
                    }
                }
            }
            dba.saveWineIngredients(wine.wineIngredients)
        }
        dba.saveWines(wine)
        if (ListHelper.verify(wine.pictures)) {
            pics.addAll(wine.pictures)
        }
        dba.saveMealWines(mws)
    }

    /**
     * Saves the groups, then, per group, its group-ingredient links, the non-null ingredients
     * behind them, and each ingredient's translations. No step catches exceptions, so any failure
     * propagates to the caller.
     */
    private fun saveIngredientGroups(ig: List<IngredientGroups?>) {
        if (ListHelper.verify(ig)) {
            dba.saveIngredientGroups(ig)
            for (ingredientGroups in ig) {
                if (ListHelper.verify(ingredientGroups!!.ingredientGroupIngredients)) {
                    dba.saveIngredientGroupIngredients(ingredientGroups.ingredientGroupIngredients)
                    val ingredients = ArrayList<Ingredients?>()
                    for (igi in ingredientGroups.ingredientGroupIngredients) {
                        if (igi.ingredients != null) {
                            ingredients.add(igi.ingredients)
                        }
                    }
                    dba.saveIngredients(ingredients)
                    for (ing in ingredients) {
                        if (ListHelper.verify(ing!!.translations)) {
                            dba.saveIngredientsTrans(ing.translations)
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses only the beer of the first MealBeers element and saves color, country, producer and
     * style before the beer. The list of meal-beer links is written last. Pictures are only
     * collected into pics, and no call is wrapped in a try.
     */
    private fun saveBeer(mbs: List<MealBeers>) {
        val beer = mbs[0].beer
        if (isNotNull(beer.color)) {
            dba.saveColors(beer.color)
            if (ListHelper.verify(beer.color.translations)) {
                dba.saveColorTranslations(beer.color.translations)
            }
        }
        if (isNotNull(beer.country)) {
            dba.saveCountries(beer.country)
        }
        if (isNotNull(beer.producer)) {
            dba.saveProducers(beer.producer)
            if (ListHelper.verify(beer.producer.translations)) {
                dba.saveProdTrans(beer.producer.translations)
            }
            if (ListHelper.verify(beer.producer.pictures)) {
                pics.addAll(beer.producer.pictures)
            }
        }
        if (isNotNull(beer.style)) {
            dba.saveStyles(beer.style)
            if (ListHelper.verify(beer.style.translations)) {
                dba.saveStylesTrans(beer.style.translations)
            }
            if (ListHelper.verify(beer.style.pictures)) {
                pics.addAll(beer.style.pictures)
            }
        }
        dba.saveBeers(beer)
        if (ListHelper.verify(beer.pictures)) {
            pics.addAll(beer.pictures)
        }
        dba.saveMealBeers(mbs)
    }

    /**
     * Runs on the main thread after doInBackground. Flags is built once from the outcome fields,
     * and the resets it selects run first: hour manager, Configs variables, local IP and port,
     * theme, the image cache directory and the menu cache. Broadcasts follow, either now or after
     * the combo task.
     */
    override fun onPostExecute(result: Void?) {
        super.onPostExecute(result)

        val flags = Flags()
        if(flags.resetHourManager) { HourManager.init(dba) }
        if(flags.resetConfigsVariables) { Configs.restartVariables() }
        if(flags.resetLocalIp) {
            UrlRequestBuilder.localIp = Configs.getIpLocal(dba)
            UrlRequestBuilder.serverPort = Configs.getLocalServerPort(dba)
            Configs.refreshIpLocal(dba)
        }
        // The theme is applied only when Configs.getTheme returns a non-null value.
        if(flags.resetTheme) { if(Configs.getTheme(dba) != null) { ThemeManager.setTheme(dba, Configs.getTheme(dba)!!) } }
        if(flags.deleteCacheOfImages) { deleteCache(context) }
        if(flags.clearCacheOfMenu) { CacheManager.clearCache() }

        if(flags.startComboTask) {
            // When an establishment was reached, UpdateMinimumPriceComboTask gets the combos
            // gathered in comboSave, and broadcasts are sent from its onUpdateFinish callback.
            // Otherwise they are sent immediately.
            val task = UpdateMinimumPriceComboTask(comboSave, dba)
            task.setListener(object : UpdateMinimumPriceComboTask.UpdateMinimumPriceComboTaskListener {
                override fun onUpdateFinish() { sendBroadcasts(flags) }
            })
            task.executeOnExecutor(ExecutorManager.instance.getUpdateMinimumPriceComboExecutor())
        }
        else { sendBroadcasts(flags) }

        // The listeners are notified right after the combo task is scheduled, without waiting for
        // its onUpdateFinish, so they can run before the broadcasts are sent.
        saveListener?.onSave()
        // The first argument is passed as an empty string. pics carries every collected picture,
        // and mealsSaved the meal outcome.
        broadcastListener?.onSaveWithBroadcast("", pics, mealsSaved)

        PelvifenModules.updateComponentsModule(context)

        // Runs for every completed task, whatever was saved, as long as a user is stored.
        startFeedbackUpdateTask()
    }

    /**
     * RefreshMainScreen and RefreshPagerView are exclusive, and the main-screen refresh wins. With
     * saved and refreshViewPager both true, only RefreshMainScreen is sent. The visual-identity
     * and settings broadcasts are independent of these two.
     */
    private fun sendBroadcasts(flags: Flags) {
        if(flags.sendBroadcastUpdateVisualIdentity) { sendBroadcast("updateVisualIdentity") }
        if(flags.sendBroadcastRefreshMainScreen) { sendBroadcast("RefreshMainScreen") }
        else if(flags.sendBroadcastRefreshViewPager) { sendBroadcast("RefreshPagerView") }
        if(flags.sendBroadcastSettingsChanged) { sendBroadcast("settingsChanged") }
    }

    /**
     * Forwards only the first published value. Nothing is forwarded when saveListener is null or
     * the value is null.
     */
    override fun onProgressUpdate(vararg values: Int?) {
        super.onProgressUpdate(*values)
        if (saveListener != null) {
            val value = values[0]
            if (value != null) {
                saveListener!!.onSaveProgress(value)
            }
        }
    }

    /**
     * Must be called before onPostExecute for onSave to fire, and before progress is delivered for
     * onSaveProgress to fire.
     */
    fun setSaveListener(saveListener: SaveUpdatesListener?) {
        this.saveListener = saveListener
    }

    /**
     * Must be called before onPostExecute for onSaveWithBroadcast to fire.
     */
    fun setBroadcastListener(broadcastListener: BroadcastSaveListener?) {
        this.broadcastListener = broadcastListener
    }

    /**
     * Acts only when no font1 setting is stored or the stored one is strictly older. A stored time
     * of 1000 and a new one of 2000 proceed; equal times skip. The existing Fonts row for font1 is
     * updated from the setting's JSON value, or a new one is created, and it is marked not
     * updated. The downloaded font file is then deleted and UpdateFontService is started.
     */
    private fun updateFont1(newSettingsFont1: Settings?) {
        if(newSettingsFont1 == null) { return }
        var oldSettingsFont1: Settings? = null
        try {
            oldSettingsFont1 = dba.getSettingsByType("font1")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (oldSettingsFont1 == null || oldSettingsFont1.updatedAt.time < newSettingsFont1.updatedAt.time) {
            try {
                font1 = dba.getFontsByTarget("font1")
                if (font1 == null) {
                    font1 = Fonts()
                    font1!!.target = "font1"
                    font1!!.fromJson(newSettingsFont1.value)
                } else {
                    font1!!.fromJson(newSettingsFont1.value)
                }
                try {
                    font1!!.updated = false
                    dba.saveFonts(font1)
                    // The file is deleted only when saveFonts returns normally, because both calls
                    // share one try.
                    deleteFile(File(Environment.getExternalStorageDirectory().path + "/Android/data/com.pelvifen/files/Download/font1"))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val intent = Intent(context, UpdateFontService::class.java)
                // startForegroundService exists from API 26, so older releases start the service
                // with startService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent)
                } else {
                    context.startService(intent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Same procedure as updateFont1, applied to the font2 setting, the font2 Fonts row and the
     * font2 download file.
     */
    private fun updateFont2(newFont2: Settings?) {
        if(newFont2 == null) { return }
        var oldSettingsFont2: Settings? = null
        try {
            oldSettingsFont2 = dba.getSettingsByType("font2")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (oldSettingsFont2 == null || oldSettingsFont2.updatedAt.time < newFont2.updatedAt.time) {
            try {
                font2 = dba.getFontsByTarget("font2")
                if (font2 == null) {
                    font2 = Fonts()
                    font2!!.target = "font2"
                    font2!!.fromJson(newFont2.value)
                } else {
                    font2!!.fromJson(newFont2.value)
                }
                try {
                    font2!!.updated = false
                    dba.saveFonts(font2)
                    deleteFile(File(Environment.getExternalStorageDirectory().path + "/Android/data/com.pelvifen/files/Download/font2"))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val intent = Intent(context, UpdateFontService::class.java)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent)
                } else {
                    context.startService(intent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Tries three ways in turn and stops once the file is gone: the path as given, its canonical
     * path, and finally Context.deleteFile with the bare name, which deletes a file of that name
     * from the app's private files directory.
     */
    fun deleteFile(file: File) {
        file.delete()
        if (file.exists()) {
            file.canonicalFile.delete()
            if (file.exists()) {
                context.deleteFile(file.name)
            }
        }
    }

    private fun startFeedbackUpdateTask() {
        try {
            val user = dba.user
            if (user != null) {
                // Runs the feedback task on the shared thread-pool executor only when a user is
                // stored. An exception while reading the user or starting the task is logged.
                FeedbackUpdateTask(context, dba, user).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Copies the menu meal and order from each link onto its non-null choice group and returns
     * those groups. All links are then saved, including any whose group is null. A failed save is
     * only logged, and the groups are returned anyway.
     */
    private fun saveMMCGAndGetCGList(choiceGroupMenuMealsList: List<ChoiceGroupMenuMeals>): ArrayList<ChoiceGroups> {
        val choiceGroups = ArrayList<ChoiceGroups>()
        for (cgmm in choiceGroupMenuMealsList) {
            val menuMeal = cgmm.menuMeal
            val choiceGroup = cgmm.choiceGroup
            if (choiceGroup != null) {
                choiceGroup.menuMeal = menuMeal
                choiceGroup.order = cgmm.order
                choiceGroups.add(choiceGroup)
            }
        }
        try {
            dba.saveChoiceGroupMenuMeals(choiceGroupMenuMealsList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return choiceGroups
    }

    /**
     * Saves each menu meal's label links, then each linked label and all of its translations. One
     * try covers the whole loop, so the first failure, including a null menu meal hitting the !!,
     * skips the remaining menu meals.
     */
    private fun saveLabels(menuMealsList: List<MenuMeals?>) {
        try {
            for (mm in menuMealsList) {
                if (mm!!.labelMenuMeals != null && mm.labelMenuMeals.size > 0) {
                    dba.saveLabelMenuMeals(mm.labelMenuMeals)
                    for (lm in mm.labelMenuMeals) {
                        val label = lm.label
                        dba.saveLabels(label)
                        dba.saveLabelTranslations(label.allTranslations)
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Uses LocalBroadcastManager, so the intent reaches only receivers registered in this app
     * process, and the intent carries nothing but its action.
     */
    private fun sendBroadcast(action: String) {
        val intent = Intent()
        intent.action = action
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    private fun isNotNull(obj: Any?) : Boolean {
        return obj != null
    }

    /**
     * An inner class, so its init reads the outer outcome fields and can write clearCacheManager.
     * The order inside init matters. The clearCacheManager check comes after the visual-identity
     * and settings checks that may raise it, so a settings save alone still yields
     * clearCacheOfMenu and sendBroadcastRefreshViewPager.
     */
    private inner class Flags {
        var resetHourManager: Boolean = false
        var resetConfigsVariables: Boolean = false
        var sendBroadcastUpdateVisualIdentity: Boolean = false
        var resetLocalIp: Boolean = false
        var resetTheme: Boolean = false
        var sendBroadcastSettingsChanged: Boolean = false
        var sendBroadcastRefreshViewPager: Boolean = false
        var clearCacheOfMenu: Boolean = false
        var deleteCacheOfImages: Boolean = false
        var startComboTask: Boolean = false
        var sendBroadcastRefreshMainScreen: Boolean = false
        init {
            if(updateHour) resetHourManager = true
            // A saved visual identity sets clearCacheManager, so the menu cache is cleared and a
            // pager refresh is requested, on top of the Configs reset and the updateVisualIdentity
            // broadcast.
            if(updateVisualIdentity) { resetConfigsVariables = true; clearCacheManager = true; sendBroadcastUpdateVisualIdentity = true }
            if(savedSettings) { resetConfigsVariables = true; resetLocalIp = true; resetTheme = true; sendBroadcastSettingsChanged = true; clearCacheManager = true }
            if(refreshViewPager) sendBroadcastRefreshViewPager = true
            if(clearCacheManager) { clearCacheOfMenu = true; sendBroadcastRefreshViewPager = true }
            else clearCacheOfMenu = false
            if(wasPictureSaved) deleteCacheOfImages = true
            // saved alone selects both the combo task and the main-screen refresh, which then
            // suppresses the pager refresh in sendBroadcasts.
            if(saved) { startComboTask = true; sendBroadcastRefreshMainScreen = true }
        }
    }

    companion object {
        private var progress: Int = 0

        /**
         * Deletes the app cache directory and all its contents. Any exception is swallowed without
         * a log.
         */
        fun deleteCache(context: Context) {
            try {
                val dir = context.cacheDir
                deleteDir(dir)
            } catch (e: Exception) {
            }
        }

        /**
         * Deletes depth-first, children before their directory. It returns false at the first
         * child that cannot be deleted, leaving the remaining siblings and the parent in place. A
         * path that is neither a directory nor a file, or a null path, returns false.
         */
        private fun deleteDir(dir: File?): Boolean {
            if (dir != null && dir.isDirectory) {
                val children = dir.list()
                for (i in children.indices) {
                    val success = deleteDir(File(dir, children[i]))
                    if (!success) {
                        return false
                    }
                }
                return dir.delete()
            } else if (dir != null && dir.isFile) {
                return dir.delete()
            } else {
                return false
            }
        }
    }
}
