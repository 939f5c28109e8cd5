/*
 * Saves one downloaded capsule (its languages and a single establishment with its whole menu tree)
 * into the local database through DatabaseAccess, then reports what changed so the caller can
 * refresh the app. saveCapsule walks the establishment from the top down. It writes each parent
 * list before its translations, pictures, sizes and child rows, and hands rotations, order
 * sectors, combos, wines, beers, ingredient groups, labels and font settings to private helpers.
 * Along the way it sets public flags and collects the pictures it meets into pics, and getFlags
 * turns those flags into a Flags object listing follow-up actions. saveCapsule must run first:
 * saveRotations and saveOrderSectors read the establishment field it sets. Most writes sit in
 * their own try/catch that only prints the stack trace, so one failed write does not stop the
 * writes after it.
 */
package com.pelvifen.features.waiterinteraction.visualcomponents.informationheader.components.updateprogressview.connection

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Environment

import br.com.pelvifen.web.api.Capsule

import com.lanlelor.DBEngine
import com.lanlelor.DatabaseAccess
import com.pelvifen.core.commons.ListHelper
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.entities.SectorControl
import com.pelvifen.core.fonts.googlefont.UpdateFontService
import com.pelvifen.lanlelor.domain.AdditionalGroups
import com.pelvifen.lanlelor.domain.Advertisements
import com.pelvifen.lanlelor.domain.ChoiceGroupMenuMeals
import com.pelvifen.lanlelor.domain.ChoiceGroups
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

import java.io.File

/**
 * dba may be null, and saveCapsule then writes nothing and leaves saved false. The private helpers
 * dereference dba with !!, so they rely on saveCapsule having checked it first. context is used to
 * start the font service, to check sector status and to delete local font files.
 */
class SaveUpdates(val dba: DatabaseAccess?, val context: Context) {

   /**
    * Replaced from the capsule on each saveCapsule call; the list is written only when
    * ListHelper.verify accepts it.
    */
   private var languages: List<Languages>? = null
   /**
    * Set from the capsule at the start of saveCapsule. saveRotations and saveOrderSectors read it
    * with !!, so they may only run after saveCapsule has set it and found a non-null id.
    */
   private var establishment: Establishments? = null
   /**
    * Set once saveAdvertisements returns normally, and becomes sendBroadcastRefreshViewPager in
    * Flags. saveCapsule never clears it, so after it turns true it stays true for every later call
    * on the same instance.
    */
   @JvmField
   var refreshViewPager = false
   /**
    * Set when saveVisualIdentity returns normally; Flags maps it to resetConfigsVariables and
    * sendBroadcastUpdateVisualIdentity. It is not cleared between saveCapsule calls.
    */
   @JvmField
   var updateVisualIdentity = false
   /**
    * Cleared at the start of each saveCapsule call and set only after saveSettings returns
    * normally. Flags turns it into the largest group of actions: config, local IP and theme
    * resets, a settings broadcast and a menu cache clear.
    */
   @JvmField
   var savedSettings = false
   /**
    * Set after any savePictures call that returns without throwing. The choice picture writes, and
    * the picture lists gathered in saveWine and saveBeer, do not touch it. saveCapsule does not
    * clear it.
    */
   @JvmField
   var wasPictureSaved = false
   /**
    * Reported by hasSaved and passed to Flags. It turns true as soon as an establishment with an
    * id is seen, before saveEstablishments runs, so it records that the establishment was
    * processed rather than that its write succeeded.
    */
   private var saved: Boolean = false
   /**
    * Collects the Pictures objects met while saving: from menu types, menus, meals, choices,
    * happenings, advertisements, descriptions, the establishment, and the wine and beer parts.
    * Nothing in this class clears it, so it grows across calls and can hold the same picture more
    * than once.
    */
   @JvmField
   var pics: ArrayList<Pictures> = ArrayList()

   // Flags
   private var updateFont = false
   /**
    * Set whenever an hours list is saved: for menu meals, establishment menu type menus, rotations
    * or rotation menus. Flags maps it to resetHourManager, and it is not reset between calls.
    */
   private var updateHour = false
   /**
    * Cleared at the start of saveCapsule. It is set after a menu meal list is saved, or as soon as
    * the rotation menu meal section of saveRotations finishes its writes.
    */
   private var mealsSaved = false
   /**
    * Accumulates every combo that has combo lists, across all saveCombos calls on this instance;
    * saveCombos writes the whole accumulated list each time.
    */
   private val comboSave = ArrayList<Combos>()

   /**
    * Receive and save capsule
    *
    * @param capsule the capsule object that will be parsed and saved.
    */
   fun saveCapsule(capsule: Capsule): Void? {
      // Only mealsSaved and savedSettings are cleared here. refreshViewPager,
      // updateVisualIdentity, wasPictureSaved, updateHour, pics and comboSave keep whatever
      // earlier calls on this instance left in them.
      establishment = capsule.establishment
      languages = capsule.languages
      mealsSaved = false
      savedSettings = false

      // Without a DatabaseAccess or a connection source nothing is written, and the else branch
      // leaves saved false.
      if (dba != null && dba.connectionSource != null) {

         // All writes below run inside the block given to DBEngine.run for this connection source.
         // An exception that nothing inside catches leaves the block at that point and skips every
         // later step; what happens to it afterwards is up to DBEngine.run. Such exceptions come
         // from saveCombos, saveRotations, saveOrderSectors, saveIngredientGroups, saveBeer,
         // saveWine or the few dba calls with no try/catch.
         DBEngine.run(dba.connectionSource) {

            // saveEstablishments takes a list, so the single establishment is wrapped in a
            // one-element list.
            val establishmentsToken = ArrayList<Establishments?>()
            establishmentsToken.add(establishment)

            // Reset inside the block as well, so saved stays false when the capsule has no
            // establishment id, even if its languages were written.
            saved = false

            // Languages are written first and do not depend on the establishment, so a capsule
            // without an establishment id can still update them.
            if (ListHelper.verify(languages)) {
               try {
                  dba.saveLanguages(languages)
               } catch (e: Exception) {
                  e.printStackTrace()
               }

            }

            // -- Verifying establishment object

            if (establishment?.id != null) {
               // Everything from here on needs establishment.id to be non-null; a capsule without
               // it saves nothing beyond languages.
               try {
                  saved = true
                  dba.saveEstablishments(establishmentsToken)
               } catch (e: Exception) {
                  e.printStackTrace()
               }

               // -- Verifying priceNames

               if (ListHelper.verify(establishment?.priceNames)) {
                  // The price name list is written first, then each price name's translations. A
                  // failure in the list write is printed and the translations are still attempted.
                  try {
                     dba.savePriceNames(establishment?.priceNames)
                  } catch (e: Exception) {
                     e.printStackTrace()
                  }


                  // The !! is safe at this point only because ListHelper.verify accepted the same
                  // list just above; the same pattern repeats for the other establishment lists.
                  for (priceNames in establishment!!.priceNames) {
                     // -- Verifying priceNames -- translations

                     if (ListHelper.verify(priceNames.translations)) {
                        try {
                           dba.savePriceNameTranslations(priceNames.translations)
                        } catch (e: Exception) {
                           e.printStackTrace()
                        }

                     }
                  }
               }

               // -- Verifying establishmentMenuTypes

               if (ListHelper.verify(establishment?.establishmentMenuTypes)) {

                  // menuTypes and establishmentMenuTypesList are filled from every establishment
                  // menu type entry; menusList is filled further down with the menu of each link
                  // row.
                  val menuTypes = ArrayList<MenuTypes>()
                  val menusList = ArrayList<Menus>()
                  val establishmentMenuTypesList = ArrayList<EstablishmentMenuTypeMenus>()


                  // Each entry adds its menu type and all of its menu links. A menu type shared by
                  // two entries is added twice and written twice.
                  for (establishmentMenuTypes in establishment!!.establishmentMenuTypes) {

                     menuTypes.add(establishmentMenuTypes.menuType)
                     establishmentMenuTypesList.addAll(establishmentMenuTypes.establishmentMenuTypeMenus)
                  }

                  // -- Save menu types

                  if (ListHelper.verify(menuTypes)) {

                     // Menu types are written before their translations and pictures, and pictures
                     // before their sizes; every section below keeps this parent-then-children
                     // order.
                     try {
                        dba.saveMenuTypes(menuTypes)
                     } catch (e: Exception) {
                        e.printStackTrace()
                     }


                     for (menuType in menuTypes) {

                        // -- Translations

                        if (ListHelper.verify(menuType.translations)) {
                           try {
                              dba.saveMenuTypeTranslations(menuType.translations)
                           } catch (e: Exception) {
                              e.printStackTrace()
                           }

                        }

                        // -- Pictures

                        if (ListHelper.verify(menuType.pictures)) {

                           try {

                              dba.savePictures(menuType.pictures)
                              wasPictureSaved = true
                           } catch (e: Exception) {
                              e.printStackTrace()
                           }

                           // The pictures join pics whether or not savePictures threw. In the
                           // later sections the addAll sits inside the same try but before the
                           // write, so the effect is the same there.
                           pics.addAll(menuType.pictures)

                           for (pictures in menuType.pictures) {
                              if (ListHelper.verify(pictures.sizes)) {
                                 try {
                                    dba.saveSizes(pictures.sizes)
                                 } catch (e: Exception) {
                                    e.printStackTrace()
                                 }

                              }
                           }
                        }

                     }
                  }

                  // -- Save Establishment Menu Types

                  try {
                     // The establishment menu type rows are written after their menu types, and
                     // they are written even when ListHelper.verify rejected menuTypes.
                     dba.saveEstablishmentMenuTypes(establishment?.establishmentMenuTypes)
                  } catch (e: Exception) {
                     e.printStackTrace()
                  }


                  if (ListHelper.verify(establishmentMenuTypesList)) {

                     for (emtm in establishmentMenuTypesList) {
                        val menus = emtm.menu
                        var url: String? = null
                        // Each menu takes its url from its first picture: the url of the last size
                        // whose type equals XLarge, ignoring case. For sizes [Small, XLarge→a,
                        // xlarge→b] the url becomes b; with no match or no pictures the menu keeps
                        // its existing url.
                        if (menus.pictures != null && menus.pictures.size > 0) {
                           val picture = menus.pictures[0]
                           if (picture != null) {
                              for (sizes in picture.sizes) {
                                 if (sizes.type.equals("XLarge", ignoreCase = true)) {
                                    url = sizes.url
                                 }
                              }
                           }
                        }

                        if (url != null) {
                           menus.url = url
                        }

                        // Every link's menu is collected, so a menu linked from two menu types
                        // appears twice in menusList and is processed twice.
                        menusList.add(menus)
                     }

                     // -- Save Menus

                     if (ListHelper.verify(menusList)) {

                        // One list is reused for every menu and emptied at the top of each
                        // iteration, so it only ever holds the current menu's meals.
                        val meals = ArrayList<Meals>()

                        try {
                           dba.saveMenus(menusList)
                        } catch (e: Exception) {
                           e.printStackTrace()
                        }


                        for (menus in menusList) {

                           // removeAll with the list itself empties it. Without this step the
                           // meals of earlier menus would be written again for every later menu.
                           meals.removeAll(meals)

                           // -- Verifying menu pictures

                           if (ListHelper.verify(menus.pictures)) {

                              try {
                                 pics.addAll(menus.pictures)
                                 dba.savePictures(menus.pictures)
                                 wasPictureSaved = true
                              } catch (e: Exception) {
                                 e.printStackTrace()
                              }


                              for (pictures in menus.pictures) {
                                 if (ListHelper.verify(pictures.sizes)) {
                                    try {
                                       dba.saveSizes(pictures.sizes)
                                    } catch (e: Exception) {
                                       e.printStackTrace()
                                    }

                                 }
                              }
                           }

                           if (ListHelper.verify(menus.translations)) {
                              try {
                                 dba.saveMenuTranslations(menus.translations)
                              } catch (e: Exception) {
                                 e.printStackTrace()
                              }

                           }

                           // -- Verifying menuMeals

                           if (ListHelper.verify(menus.menuMeals)) {

                              // Per-menu accumulators: they are filled from all of the menu's
                              // meals in the loop below and written in batches after it.
                              val additionalGroups = ArrayList<AdditionalGroups>()
                              val choiceGroups = ArrayList<ChoiceGroups>()
                              val priceNames = ArrayList<PriceNames>()
                              val combos = ArrayList<Combos>()
                              val newAdditionalsGroup = ArrayList<IngredientGroups>()
                              // One pass over the menu's meals gathers additional groups, choice
                              // groups, ingredient groups, meals and combos; null meals and null
                              // combos are skipped.
                              for (menusMeal in menus.menuMeals) {

                                 // -- Verifying AdditionalGroups

                                 if (ListHelper.verify(menusMeal.additionalGroups)) {
                                    additionalGroups.addAll(menusMeal.additionalGroups)
                                 }


                                 // -- Verifying ChoiceGroups

                                 if (ListHelper.verify(menusMeal.getChoiceGroups(Configs.enableNewOptional(dba)))) {
                                    // Which choice groups come back depends on the value
                                    // Configs.enableNewOptional reads through dba. The call is
                                    // made twice, once for the check and once to collect.
                                    choiceGroups.addAll(menusMeal.getChoiceGroups(Configs.enableNewOptional(dba)))
                                 }

                                 // -- Verifying menuMealChoiceGroup

                                 if (ListHelper.verify(menusMeal.menuMealChoiceGroup)) {
                                    // Groups reached through menuMealChoiceGroup links have their
                                    // link rows written inside saveMMCGAndGetCGList straight away.
                                    // The groups themselves join the other choice groups, which
                                    // are written together further down.
                                    choiceGroups.addAll(saveMMCGAndGetCGList(menusMeal.menuMealChoiceGroup))
                                 }

                                 // -- Verifying new AdditionalsGroup
                                 if (ListHelper.verify(menusMeal.ingredientGroups)) {
                                    newAdditionalsGroup.addAll(menusMeal.ingredientGroups)
                                 }

                                 if (menusMeal.meal != null) {
                                    meals.add(menusMeal.meal)
                                 }

                                 if (menusMeal.combo != null) {
                                    combos.add(menusMeal.combo)
                                 }


                                 for (menuMealPrices in menusMeal.menuMealPrices) {
                                    if (menuMealPrices.priceName != null) {
                                       priceNames.add(menuMealPrices.priceName)
                                    }
                                 }
                              }

                              // Meals are written before their translations, pictures,
                              // harmonizations and beer and wine data.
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

                                       try {
                                          pics.addAll(meal.pictures)
                                          dba.savePictures(meal.pictures)
                                          wasPictureSaved = true
                                       } catch (e: Exception) {
                                          e.printStackTrace()
                                       }


                                       for (pictures in meal.pictures) {
                                          if (ListHelper.verify(pictures.sizes)) {
                                             try {
                                                dba.saveSizes(pictures.sizes)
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
                                       // saveBeer and saveWine use only the first entry's beer or
                                       // wine. They throw instead of printing, so a failure here
                                       // leaves the DBEngine.run block and skips the rest of the
                                       // save.
                                       saveBeer(meal.mealBeers)
                                    }

                                    if (ListHelper.verify(meal.mealWines)) {
                                       saveWine(meal.mealWines)
                                    }

                                    if (ListHelper.verify(meal.mealBeerInfos)) {
                                       try {
                                          dba.saveMealBeerInformations(meal.mealBeerInfos)
                                       } catch (e: Exception) {
                                          e.printStackTrace()
                                       }

                                    }

                                    if (ListHelper.verify(meal.mealWineInfos)) {
                                       try {
                                          dba.saveMealWineInformations(meal.mealWineInfos)
                                       } catch (e: Exception) {
                                          e.printStackTrace()
                                       }

                                    }
                                 }
                              }

                              try {
                                 dba.saveMenuMeals(menus.menuMeals)
                                 // mealsSaved is set only when saveMenuMeals returns normally; a
                                 // failure leaves it as it was.
                                 mealsSaved = true
                              } catch (e: Exception) {
                                 e.printStackTrace()
                              }


                              // -- Save labelMenuMeals

                              saveLabels(menus.menuMeals)

                              // Labels were handed to saveLabels just above, which catches its own
                              // errors. Harmonizations are then passed for every menu meal with no
                              // ListHelper check, so null or empty lists reach saveHarmonizations;
                              // each call has its own try/catch.
                              for (menusMeal in menus.menuMeals) {
                                 try {
                                    dba.saveHarmonizations(menusMeal.harmonizations)
                                 } catch (e: Exception) {
                                    e.printStackTrace()
                                 }

                              }

                              if (ListHelper.verify(newAdditionalsGroup)) {
                                 // saveIngredientGroups throws instead of printing, so any failure
                                 // in it stops the rest of saveCapsule.
                                 saveIngredientGroups(newAdditionalsGroup)
                              }

                              // The additional groups are written first, then each group's
                              // additionals, then each additional's translations.
                              if (ListHelper.verify(additionalGroups)) {

                                 try {
                                    dba.saveAdditionalsGroups(additionalGroups)
                                 } catch (e: Exception) {
                                    e.printStackTrace()
                                 }


                                 for (additionalGroup in additionalGroups) {

                                    if (ListHelper.verify(additionalGroup.additionals)) {

                                       try {
                                          dba.saveAdditionals(additionalGroup.additionals)
                                       } catch (e: Exception) {
                                          e.printStackTrace()
                                       }


                                       for (additionals in additionalGroup.additionals) {
                                          if (ListHelper.verify(additionals.translations)) {
                                             try {
                                                dba.saveAdditionalsTranslations(additionals.translations)
                                             } catch (e: Exception) {
                                                e.printStackTrace()
                                             }

                                          }
                                       }
                                    }
                                 }
                              }

                              // Choice groups from both sources (getChoiceGroups and
                              // menuMealChoiceGroup) are written in one batch, then their
                              // translations, choices and choice translations.
                              if (ListHelper.verify(choiceGroups)) {

                                 try {
                                    dba.saveChoiceGroups(choiceGroups)
                                 } catch (e: Exception) {
                                    e.printStackTrace()
                                 }


                                 for (choiceGroup in choiceGroups) {

                                    if (ListHelper.verify(choiceGroup.translations)) {
                                       try {
                                          dba.saveChoiceGroupsTranslations(choiceGroup.translations)
                                       } catch (e: Exception) {
                                          e.printStackTrace()
                                       }

                                    }

                                    if (ListHelper.verify(choiceGroup.choices)) {

                                       try {
                                          dba.saveChoices(choiceGroup.choices)
                                       } catch (e: Exception) {
                                          e.printStackTrace()
                                       }


                                       for (choice in choiceGroup.choices) {

                                          // Choice pictures are added to pics and written without
                                          // a try/catch. They do not set wasPictureSaved, and
                                          // their sizes are not saved here.
                                          if (ListHelper.verify(choice.pictures)) {
                                             pics.addAll(choice.pictures)
                                             dba.savePictures(choice.pictures)
                                          }

                                          if (ListHelper.verify(choice.translations)) {
                                             try {
                                                dba.saveChoiceTrans(choice.translations)
                                             } catch (e: Exception) {
                                                e.printStackTrace()
                                             }

                                          }
                                       }
                                    }
                                 }
                              }

                              // Prices are written per menu meal, after the menu meals themselves.
                              for (menusMeal in menus.menuMeals) {
                                 if (ListHelper.verify(menusMeal.menuMealPrices)) {
                                    try {
                                       dba.saveMenuMealPrices(menusMeal.menuMealPrices)
                                    } catch (e: Exception) {
                                       e.printStackTrace()
                                    }

                                 }
                              }

                              if (ListHelper.verify(combos)) {
                                 // saveCombos writes this menu's combos together with every combo
                                 // kept in comboSave from earlier calls.
                                 saveCombos(combos)
                              }


                              for (mealsMeal in menus.menuMeals) {
                                 // -- Verifying Hours
                                 if (ListHelper.verify(mealsMeal.hours)) {
                                    try {
                                       dba.saveHoursMenuMeals(mealsMeal.hours)
                                       // Any hours list saved sets updateHour, which Flags later
                                       // maps to resetHourManager.
                                       updateHour = true
                                    } catch (e: Exception) {
                                       e.printStackTrace()
                                    }

                                 }
                              }
                           }
                        }
                     }

                     // -- Save establishmentMenus

                     try {
                        // The menu link rows are written after every menu and everything they
                        // contain has been processed.
                        dba.saveEstablishmentMenu(establishmentMenuTypesList)
                     } catch (e: Exception) {
                        e.printStackTrace()
                     }


                     // -- Verifying EstablishmentMenuTypesMenus hours

                     for (menus in establishmentMenuTypesList) {
                        if (ListHelper.verify(menus.hours)) {
                           try {
                              // Hours are saved per link row, after the link rows themselves.
                              dba.saveHoursEMTM(menus.hours)
                              updateHour = true
                           } catch (e: Exception) {
                              e.printStackTrace()
                           }

                        }
                     }
                  }
               }

               // -- Verifying Happenings

               if (ListHelper.verify(establishment?.happenings)) {
                  // Happenings are written as a list, then each one's translations, prices,
                  // pictures and picture sizes.
                  try {
                     dba.saveHappenings(establishment?.happenings)
                  } catch (e: Exception) {
                     e.printStackTrace()
                  }

                  for (happenings in establishment!!.happenings) {
                     if (ListHelper.verify(happenings.translations)) {
                        try {
                           dba.saveHappeningTranslations(happenings.translations)
                        } catch (e: Exception) {
                           e.printStackTrace()
                        }

                     }
                     if (ListHelper.verify(happenings.happeningPrices)) {
                        try {
                           dba.saveHappeningPrices(happenings.happeningPrices)
                        } catch (e: Exception) {
                           e.printStackTrace()
                        }

                     }

                     // -- Verifying pictures

                     if (ListHelper.verify(happenings.pictures)) {

                        try {
                           pics.addAll(happenings.pictures)
                           dba.savePictures(happenings.pictures)
                           wasPictureSaved = true
                        } catch (e: Exception) {
                           e.printStackTrace()
                        }


                        for (picture in happenings.pictures) {
                           if (ListHelper.verify(picture.sizes)) {
                              try {
                                 dba.saveSizes(picture.sizes)
                              } catch (e: Exception) {
                                 e.printStackTrace()
                              }

                           }
                        }
                     }
                  }
               }

               // -- Verifying EstablishmentAdvertisements

               if (ListHelper.verify(establishment?.establishmentAdvertisements)) {

                  // Advertisements are pulled out of the link rows, skipping null ones. Each
                  // link's hours are saved inside this loop without a try/catch, so a failure
                  // there leaves the block.
                  val advertisements = ArrayList<Advertisements>()

                  for (establishmentAdvertisements in establishment!!.establishmentAdvertisements) {
                     if (establishmentAdvertisements.advertisement != null) {
                        advertisements.add(establishmentAdvertisements.advertisement)
                     }
                     if (ListHelper.verify(establishmentAdvertisements.hours)) {
                        dba.saveHoursEstablishmentAdvertisements(establishmentAdvertisements.hours)
                     }
                  }

                  if (ListHelper.verify(advertisements)) {
                     try {
                        dba.saveAdvertisements(advertisements)
                        // refreshViewPager is set only when the advertisement batch write returns
                        // normally.
                        refreshViewPager = true
                     } catch (e: Exception) {
                        e.printStackTrace()
                     }


                     for (advertisement in advertisements) {

                        if (ListHelper.verify(advertisement.menuAdvertisements)) {
                           // The menu advertisement and menu meal advertisement writes have no
                           // try/catch, unlike the translation and picture writes after them.
                           dba.saveMenuAdvertisements(advertisement.menuAdvertisements)
                        }

                        if (ListHelper.verify(advertisement.menuMealAdvertisements)) {
                           dba.saveMenuMealAdvertisements(advertisement.menuMealAdvertisements)
                        }

                        if (ListHelper.verify(advertisement.translations)) {
                           try {
                              dba.saveAdvertisementsTranslations(advertisement.translations)
                           } catch (e: Exception) {
                              e.printStackTrace()
                           }

                        }

                        if (ListHelper.verify(advertisement.pictures)) {
                           try {
                              pics.addAll(advertisement.pictures)
                              dba.savePictures(advertisement.pictures)
                              wasPictureSaved = true
                           } catch (e: Exception) {
                              e.printStackTrace()
                           }


                           for (picture in advertisement.pictures) {
                              if (ListHelper.verify(picture.sizes)) {
                                 try {
                                    dba.saveSizes(picture.sizes)
                                 } catch (e: Exception) {
                                    e.printStackTrace()
                                 }

                              }
                           }
                        }
                     }
                  }

                  // -- Save Advertisements est

                  try {
                     // The establishment-advertisement link rows are written after the
                     // advertisements, even when none of the links carried an advertisement.
                     dba.saveAdvertisementEstablishments(establishment?.establishmentAdvertisements)
                  } catch (e: Exception) {
                     e.printStackTrace()
                  }

               }

               // -- Verifying descriptions
               if (ListHelper.verify(establishment?.descriptions)) {
                  // Descriptions are written as a list, then each one's pictures, sizes and
                  // translations.
                  try {
                     dba.saveDescriptions(establishment?.descriptions)
                  } catch (e: Exception) {
                     e.printStackTrace()
                  }


                  for (description in establishment!!.descriptions) {
                     if (ListHelper.verify(description.pictures)) {
                        try {
                           pics.addAll(description.pictures)
                           dba.savePictures(description.pictures)
                           wasPictureSaved = true
                        } catch (e: Exception) {
                           e.printStackTrace()
                        }


                        for (picture in description.pictures) {
                           if (ListHelper.verify(picture.sizes)) {
                              try {
                                 dba.saveSizes(picture.sizes)
                              } catch (e: Exception) {
                                 e.printStackTrace()
                              }

                           }
                        }
                     }
                     if (ListHelper.verify(description.translations)) {
                        try {
                           dba.saveDescriptionTranslations(description.translations)
                        } catch (e: Exception) {
                           e.printStackTrace()
                        }

                     }
                  }
               }

               // -- Verifying visual identity
               if (establishment?.visualIdentity != null) {
                  try {
                     dba.saveVisualIdentity(establishment?.visualIdentity)
                     // The visual identity is a single object, not a list, so it is only
                     // null-checked; a normal return sets updateVisualIdentity.
                     updateVisualIdentity = true
                  } catch (e: Exception) {
                     e.printStackTrace()
                  }

               }

               // -- Verifying settings
               if (ListHelper.verify(establishment?.settings)) {

                  try {
                     // Only settings of type font1 or font2 go through updateFont. This step runs
                     // before saveSettings, so updateFont compares against what getSettingsByType
                     // returns before this capsule's settings are written. An error here is
                     // printed and does not block saveSettings.
                     for (newFont in establishment!!.settings) {
                        // Kotlin == compares string contents, so the type must match exactly, case
                        // included; a setting of any other type is only written by saveSettings.
                        if (newFont.type == "font1") {
                           updateFont(newFont, "font1")
                        }
                        if (newFont.type == "font2") {
                           updateFont(newFont, "font2")
                        }
                     }
                  } catch (ex: Exception) {
                     ex.printStackTrace()
                  }

                  try {
                     dba.saveSettings(establishment?.settings)
                     // savedSettings is set only after the whole settings list is written without
                     // an exception.
                     savedSettings = true
                  } catch (e: Exception) {
                     e.printStackTrace()
                  }

               }

               // -- Verifying pictures
               if (ListHelper.verify(establishment?.pictures)) {
                  try {
                     // The establishment's own pictures are handled last among the pictures, with
                     // the same pics, savePictures and sizes steps as the other sections.
                     pics.addAll(establishment!!.pictures)
                     dba.savePictures(establishment?.pictures)
                     wasPictureSaved = true
                  } catch (e: Exception) {
                     e.printStackTrace()
                  }


                  for (picture in establishment!!.pictures) {
                     if (ListHelper.verify(picture.sizes)) {
                        try {
                           dba.saveSizes(picture.sizes)
                        } catch (e: Exception) {
                           e.printStackTrace()
                        }

                     }
                  }
               }

               // saveRotations, saveOrderSectors and the tag writes have no try/catch around them,
               // so an exception from any of them ends the block. They run after every
               // establishment-level section above.
               saveRotations()

               // -- Verifying order sectors

               saveOrderSectors()

               if (ListHelper.verify(establishment?.tags)) {
                  // Tags are written, then each tag's translations and menu meal tags.
                  dba.saveTags(establishment?.tags)

                  for (tag in establishment!!.tags) {

                     if (ListHelper.verify(tag.translations)) {
                        dba.saveTagsTranslations(tag.translations)
                     }

                     if (ListHelper.verify(tag.menuMealTags)) {
                        dba.saveMenuMealTags(tag.menuMealTags)
                     }
                  }
               }
            }
            // The block's value; the result of DBEngine.run is not used.
            null
         }
      } else {
         // Reached only when dba or its connection source is null.
         saved = false
      }
      // saveCapsule always returns null; callers read the outcome through hasSaved and getFlags.
      return null
   }

   /**
    * Nothing here is caught, so the first failing write propagates to the caller. Each combo with
    * a non-empty comboLists has its lists written, and each list that has menu meal prices gets
    * its translations and then those prices. Only such combos join comboSave, and the whole
    * comboSave list is written at the end. Example: a first call with A and B writes [A, B], and a
    * later call with C writes [A, B, C]; a combo with no lists is never written.
    */
   @Throws(Exception::class)
   private fun saveCombos(combos: List<Combos>) {
      for (combo in combos) {

         if (ListHelper.verify(combo.comboLists)) {

            dba!!.saveComboLists(combo.comboLists)

            for (combo_list in combo.comboLists) {

               if (ListHelper.verify(combo_list.comboListMenuMealPrices)) {

                  // Translations are written only for lists that also have menu meal prices; lists
                  // without prices keep their translations unwritten.
                  if (ListHelper.verify(combo_list.translations)) {
                     dba.saveComboListsTranslations(combo_list.translations)
                  }

                  dba.saveComboListMMP(combo_list.comboListMenuMealPrices)
               }
            }

            comboSave.add(combo)
         }
      }

      // This runs even when no combo qualified in this call, and then it writes the list left by
      // earlier calls, which may be empty.
      dba!!.saveCombos(comboSave)
   }

   /**
    * Saves the establishment's rotations with their translations, hours, codes, rotation menus and
    * rotation menu meals. Menus met along the way join menusList only after saveMenus succeeds for
    * them. At the end each gathered menu gets the same full processing saveCapsule gives
    * establishment menus. Needs establishment set, and throws because some writes, such as menu
    * meal hours and choice pictures, have no try/catch.
    */
   @Throws(Exception::class)
   private fun saveRotations() {

      // Collects menus from both the rotation menus and the rotation menu meals, for the final
      // pass at the end of this method.
      val menusList = ArrayList<Menus>()

      // Rotations are written as a list before any of their child rows.
      if (ListHelper.verify(establishment!!.rotations)) {
         try {
            dba!!.saveRotations(establishment!!.rotations)
         } catch (e: Exception) {
            e.printStackTrace()
         }


         // Each rotation is handled in turn; a failure in one child write is printed, and the loop
         // continues with the next write.
         for (rotations in establishment!!.rotations) {

            // -- Translations RO

            if (ListHelper.verify(rotations.translations)) {
               try {
                  dba!!.saveRotationTranslations(rotations.translations)
               } catch (e: Exception) {
                  e.printStackTrace()
               }

            }

            // -- Verifying RO Hours

            if (ListHelper.verify(rotations.hours)) {
               try {
                  dba!!.saveHoursRotations(rotations.hours)
                  // Rotation hours set updateHour just like the hours of menu meals and menu
                  // links.
                  updateHour = true
               } catch (e: Exception) {
                  e.printStackTrace()
               }

            }

            // -- Verifying codes

            if (ListHelper.verify(rotations.codes)) {
               try {
                  dba!!.saveCodesRotations(rotations.codes)
               } catch (e: Exception) {
                  e.printStackTrace()
               }

            }

            // -- Verifying RotationMenus

            if (ListHelper.verify(rotations.rotationMenus)) {

               // Menus of this rotation's rotation menus, gathered so they can be given urls,
               // translations and menu meals before being written together.
               val rotationMenuMenus = ArrayList<Menus>()

               for (rotationMenus in rotations.rotationMenus) {
                  // -- Verifying RotationMenus Hours
                  if (ListHelper.verify(rotationMenus.hours)) {
                     try {
                        dba!!.saveHoursRotationMenus(rotationMenus.hours)
                        updateHour = true
                     } catch (e: Exception) {
                        e.printStackTrace()
                     }

                  }

                  // Null menus are skipped, while hours are saved for every rotation menu that has
                  // them.
                  if (rotationMenus.menus != null) {
                     rotationMenuMenus.add(rotationMenus.menus)
                  }
               }

               if (ListHelper.verify(rotationMenuMenus)) {

                  for (menus in rotationMenuMenus) {

                     var url: String? = null
                     // The same XLarge rule as in saveCapsule: the last matching size of the first
                     // picture gives the url; otherwise the url is left as it was.
                     if (menus.pictures != null && menus.pictures.size > 0) {
                        val picture = menus.pictures[0]
                        if (picture != null) {
                           for (sizes in picture.sizes) {
                              if (sizes.type.equals("XLarge", ignoreCase = true)) {
                                 url = sizes.url
                              }
                           }
                        }
                     }

                     if (url != null) {
                        menus.url = url
                     }

                     // -- Save Translations RE

                     if (ListHelper.verify(menus.translations)) {
                        // These translations, and the menu meals below, are saved here and then
                        // again in the final menusList pass, because these menus are added to
                        // menusList further down.
                        try {
                           dba!!.saveMenuTranslations(menus.translations)
                        } catch (e: Exception) {
                           e.printStackTrace()
                        }

                     }

                     // -- Verify MM

                     if (ListHelper.verify(menus.menuMeals)) {

                        // Only menu meals, labels and harmonizations are written here; meals,
                        // groups, prices, combos and hours for these menus come from the final
                        // pass.
                        try {
                           dba!!.saveMenuMeals(menus.menuMeals)
                        } catch (e: Exception) {
                           e.printStackTrace()
                        }


                        // -- Save labelMenuMeals
                        saveLabels(menus.menuMeals)

                        for (menusMeal in menus.menuMeals) {
                           try {
                              dba!!.saveHarmonizations(menusMeal.harmonizations)
                           } catch (e: Exception) {
                              e.printStackTrace()
                           }

                        }
                     }
                  }

                  try {
                     // The menus reach menusList only if saveMenus returns normally. If it throws,
                     // their pictures and meal contents are skipped in the final pass.
                     dba!!.saveMenus(rotationMenuMenus)
                     menusList.addAll(rotationMenuMenus)
                  } catch (e: Exception) {
                     e.printStackTrace()
                  }

               }
               try {
                  // The rotation menu link rows are written after the menus, even when no rotation
                  // menu carried a menu.
                  dba!!.saveRotationMenus(rotations.rotationMenus)
               } catch (e: Exception) {
                  e.printStackTrace()
               }

            }

            // -- Verifying rotationMenuMeals

            if (ListHelper.verify(rotations.rotationMenuMeals)) {

               // Batches filled from every non-null rotation menu meal and written after the loop;
               // null menu meals are skipped entirely.
               val mealList = ArrayList<Meals>()
               val menuMealsList = ArrayList<MenuMeals>()
               val combosList = ArrayList<Combos>()
               val menuMealPricesList = ArrayList<MenuMealPrices>()
               val additionalGroupsList = ArrayList<AdditionalGroups>()
               val choiceGroupsList = ArrayList<ChoiceGroups>()
               val newAdditionalsGroupList = ArrayList<IngredientGroups>()
               val menuMealMenus = ArrayList<Menus>()

               for (rotationMenuMeals in rotations.rotationMenuMeals) {
                  if (rotationMenuMeals.menuMeal != null) {

                     // -- Verifying menuMeal Hours

                     if (ListHelper.verify(rotationMenuMeals.menuMeal.hours)) {
                        // These hours are saved without a try/catch, so a failure leaves
                        // saveRotations and reaches saveCapsule.
                        dba!!.saveHoursMenuMeals(rotationMenuMeals.menuMeal.hours)
                        updateHour = true
                     }

                     // -- Verifying menuMeal.meal

                     val menuMeal = rotationMenuMeals.menuMeal

                     if (menuMeal.meal != null) {
                        mealList.add(menuMeal.meal)
                     }

                     if (menuMeal.menu != null) {
                        // The full menu object goes into menuMealMenus before it is swapped for an
                        // id-only copy below, so saveMenus and the final pass still see the
                        // complete menu.
                        menuMealMenus.add(menuMeal.menu)
                     }

                     if (menuMeal.combo != null) {
                        combosList.add(menuMeal.combo)
                     }

                     // -- Verifying Additional Groups

                     if (ListHelper.verify(menuMeal.additionalGroups)) {
                        additionalGroupsList.addAll(menuMeal.additionalGroups)
                     }

                     // -- Verifying ChoiceGroups

                     if (ListHelper.verify(menuMeal.getChoiceGroups(Configs.enableNewOptional(dba!!)))) {
                        choiceGroupsList.addAll(menuMeal.getChoiceGroups(Configs.enableNewOptional(dba)))
                     }

                     // -- Verifying menuMealChoiceGroup

                     if (ListHelper.verify(menuMeal.menuMealChoiceGroup)) {
                        choiceGroupsList.addAll(saveMMCGAndGetCGList(menuMeal.menuMealChoiceGroup))
                     }

                     // -- Verifying new AdditionalsGroup

                     if (ListHelper.verify(menuMeal.ingredientGroups)) {
                        newAdditionalsGroupList.addAll(menuMeal.ingredientGroups)
                     }

                     // -- Verifying MenuMealPrices

                     if (ListHelper.verify(menuMeal.menuMealPrices)) {
                        menuMealPricesList.addAll(menuMeal.menuMealPrices)
                     }

                     if (menuMeal.menu != null) {
                        // The menu meal's menu is replaced with a new Menus holding only the id,
                        // so the menu meal rows written later, including by saveRotationMenuMeals,
                        // reference their menu by id alone. This changes the capsule object in
                        // place.
                        val menus = Menus()
                        menus.id = rotationMenuMeals.menuMeal.menu.id
                        rotationMenuMeals.menuMeal.menu = menus
                     }

                     menuMealsList.add(rotationMenuMeals.menuMeal)
                  }
               }

               try {
                  // There is no ListHelper check here, so an empty list is passed when no menu
                  // meal had a menu.
                  dba!!.saveMenus(menuMealMenus)
                  menusList.addAll(menuMealMenus)
               } catch (e: Exception) {
                  e.printStackTrace()
               }

               if (ListHelper.verify(mealList)) {

                  try {
                     dba!!.saveMeals(mealList)
                  } catch (e: Exception) {
                     e.printStackTrace()
                  }


                  for (meal in mealList) {
                     if (ListHelper.verify(meal.translations)) {
                        try {
                           dba!!.saveMealsTranslations(meal.translations)
                        } catch (e: Exception) {
                           e.printStackTrace()
                        }

                     }

                     if (ListHelper.verify(meal.pictures)) {
                        // Here the pictures join pics before the try, so they are kept even if
                        // savePictures throws.
                        pics.addAll(meal.pictures)
                        try {
                           dba!!.savePictures(meal.pictures)
                           wasPictureSaved = true
                        } catch (e: Exception) {
                           e.printStackTrace()
                        }


                        for (pictures in meal.pictures) {
                           if (ListHelper.verify(pictures.sizes)) {
                              try {
                                 dba!!.saveSizes(pictures.sizes)
                              } catch (e: Exception) {
                                 e.printStackTrace()
                              }

                           }
                        }
                     }

                     if (ListHelper.verify(meal.harmonizations)) {
                        try {
                           dba!!.saveHarmonizations(meal.harmonizations)
                        } catch (e: Exception) {
                           e.printStackTrace()
                        }

                     }

                     if (ListHelper.verify(meal.mealBeers)) {
                        saveBeer(meal.mealBeers)
                     }

                     if (ListHelper.verify(meal.mealWines)) {
                        saveWine(meal.mealWines)
                     }
                  }
               }

               // The menu meal rows, now with id-only menus, are written, followed by their labels
               // and harmonizations.
               if (ListHelper.verify(menuMealsList)) {
                  try {
                     dba!!.saveMenuMeals(menuMealsList)
                  } catch (e: Exception) {
                     e.printStackTrace()
                  }


                  // -- Save labelMenuMeals
                  saveLabels(menuMealsList)

                  for (menusMeal in menuMealsList) {
                     try {
                        dba!!.saveHarmonizations(menusMeal.harmonizations)
                     } catch (e: Exception) {
                        e.printStackTrace()
                     }

                  }
               }

               if (ListHelper.verify(menuMealPricesList)) {
                  try {
                     dba!!.saveMenuMealPrices(menuMealPricesList)
                  } catch (e: Exception) {
                     e.printStackTrace()
                  }

               }

               // -- Verifying ingredientGroups

               if (ListHelper.verify(newAdditionalsGroupList)) {

                  // Same steps as saveIngredientGroups, but each write has its own try/catch, so
                  // failures are printed instead of thrown.
                  try {
                     dba!!.saveIngredientGroups(newAdditionalsGroupList)
                  } catch (e: Exception) {
                     e.printStackTrace()
                  }


                  for (newAdditionals in newAdditionalsGroupList) {

                     if (ListHelper.verify(newAdditionals.ingredientGroupIngredients)) {

                        try {
                           dba!!.saveIngredientGroupIngredients(newAdditionals.ingredientGroupIngredients)
                        } catch (e: Exception) {
                           e.printStackTrace()
                        }


                        val ingredients = ArrayList<Ingredients>()

                        for (ingredientGroupIngredients in newAdditionals.ingredientGroupIngredients) {
                           // Links whose ingredient is null are skipped, so the ingredient list
                           // can be shorter than the link list.
                           if (ingredientGroupIngredients.ingredients != null) {
                              ingredients.add(ingredientGroupIngredients.ingredients)
                           }
                        }

                        try {
                           dba!!.saveIngredients(ingredients)
                        } catch (e: Exception) {
                           e.printStackTrace()
                        }


                        for (ingredient in ingredients) {

                           if (ListHelper.verify(ingredient.translations)) {
                              try {
                                 dba!!.saveIngredientsTrans(ingredient.translations)
                              } catch (e: Exception) {
                                 e.printStackTrace()
                              }

                           }
                        }
                     }
                  }
               }

               // -- Verifying new choiceGroup

               if (ListHelper.verify(choiceGroupsList)) {

                  try {
                     dba!!.saveChoiceGroups(choiceGroupsList)
                  } catch (e: Exception) {
                     e.printStackTrace()
                  }


                  for (choiceGroup in choiceGroupsList) {

                     if (ListHelper.verify(choiceGroup.translations)) {
                        try {
                           dba!!.saveChoiceGroupsTranslations(choiceGroup.translations)
                        } catch (e: Exception) {
                           e.printStackTrace()
                        }

                     }

                     if (ListHelper.verify(choiceGroup.choices)) {

                        try {
                           dba!!.saveChoices(choiceGroup.choices)
                        } catch (e: Exception) {
                           e.printStackTrace()
                        }


                        for (choice in choiceGroup.choices) {
                           // As in saveCapsule, choice pictures are written without a try/catch
                           // and without sizes, and they leave wasPictureSaved unchanged.
                           if (ListHelper.verify(choice.pictures)) {
                              pics.addAll(choice.pictures)
                              dba!!.savePictures(choice.pictures)
                           }

                           if (ListHelper.verify(choice.translations)) {
                              try {
                                 dba!!.saveChoiceTrans(choice.translations)
                              } catch (e: Exception) {
                                 e.printStackTrace()
                              }

                           }
                        }
                     }
                  }
               }

               // -- Save new Additionals Group

               if (ListHelper.verify(additionalGroupsList)) {

                  // Only the additional groups themselves are written here, not their additionals
                  // or translations.
                  try {
                     dba!!.saveAdditionalsGroups(additionalGroupsList)
                  } catch (e: Exception) {
                     e.printStackTrace()
                  }

               }

               // Set as soon as this section is reached, whether or not the meal writes above
               // succeeded.
               mealsSaved = true

               if (ListHelper.verify(combosList)) {
                  // The combos go through saveCombos, which throws on failure and writes comboSave
                  // as a whole.
                  saveCombos(combosList)
               }


               try {
                  // The rotation menu meal link rows are written last; by now their menu meals
                  // hold id-only menus.
                  dba!!.saveRotationMenuMeals(rotations.rotationMenuMeals)
               } catch (e: Exception) {
                  e.printStackTrace()
               }

            }
         }
      }

      // Final pass over every menu collected above, repeating saveCapsule's per-menu steps. A menu
      // collected twice, for example from a rotation menu and a rotation menu meal, is processed
      // twice.
      if (ListHelper.verify(menusList)) {

         // A fresh meals list is made for each menu, so no clearing step is needed here.
         for (menus in menusList) {

            // -- Verify Translations /  Pictures / MenuMeals

            val meals = ArrayList<Meals>()

            // The pictures and sizes of the menu are written before its translations and meals, as
            // in saveCapsule.
            if (ListHelper.verify(menus.pictures)) {

               try {
                  pics.addAll(menus.pictures)
                  dba!!.savePictures(menus.pictures)
                  wasPictureSaved = true
               } catch (e: Exception) {
                  e.printStackTrace()
               }


               for (pictures in menus.pictures) {
                  if (ListHelper.verify(pictures.sizes)) {
                     try {
                        dba!!.saveSizes(pictures.sizes)
                     } catch (e: Exception) {
                        e.printStackTrace()
                     }

                  }
               }
            }

            if (ListHelper.verify(menus.translations)) {
               try {
                  dba!!.saveMenuTranslations(menus.translations)
               } catch (e: Exception) {
                  e.printStackTrace()
               }

            }

            // -- Verifying menuMeals

            if (ListHelper.verify(menus.menuMeals)) {

               val additionalGroups = ArrayList<AdditionalGroups>()
               val choiceGroups = ArrayList<ChoiceGroups>()
               val priceNames = ArrayList<PriceNames>()
               val combos = ArrayList<Combos>()
               val newAdditionalsGroup = ArrayList<IngredientGroups>()

               // Same gathering pass as in saveCapsule: additional groups, choice groups,
               // ingredient groups, meals and combos from each menu meal, skipping null meals and
               // combos.
               for (menusMeal in menus.menuMeals) {

                  // -- Verifying AdditionalGroups

                  if (ListHelper.verify(menusMeal.additionalGroups)) {
                     additionalGroups.addAll(menusMeal.additionalGroups)
                  }

                  // -- Verifying ChoiceGroups

                  if (ListHelper.verify(menusMeal.getChoiceGroups(Configs.enableNewOptional(dba!!)))) {
                     choiceGroups.addAll(menusMeal.getChoiceGroups(Configs.enableNewOptional(dba)))
                  }

                  // -- Verifying menuMealChoiceGroup

                  if (ListHelper.verify(menusMeal.menuMealChoiceGroup)) {
                     choiceGroups.addAll(saveMMCGAndGetCGList(menusMeal.menuMealChoiceGroup))
                  }

                  // -- Verifying new AdditionalsGroup

                  if (ListHelper.verify(menusMeal.ingredientGroups)) {
                     newAdditionalsGroup.addAll(menusMeal.ingredientGroups)
                  }

                  if (menusMeal.meal != null) {
                     meals.add(menusMeal.meal)
                  }

                  if (menusMeal.combo != null) {
                     combos.add(menusMeal.combo)
                  }

                  for (menuMealPrices in menusMeal.menuMealPrices) {
                     if (menuMealPrices.priceName != null) {
                        priceNames.add(menuMealPrices.priceName)
                     }
                  }
               }

               if (ListHelper.verify(meals)) {

                  try {
                     dba!!.saveMeals(meals)
                  } catch (e: Exception) {
                     e.printStackTrace()
                  }


                  for (meal in meals) {
                     if (ListHelper.verify(meal.translations)) {
                        try {
                           dba!!.saveMealsTranslations(meal.translations)
                        } catch (e: Exception) {
                           e.printStackTrace()
                        }

                     }
                     if (ListHelper.verify(meal.pictures)) {
                        try {
                           pics.addAll(meal.pictures)
                           dba!!.savePictures(meal.pictures)
                           wasPictureSaved = true
                        } catch (e: Exception) {
                           e.printStackTrace()
                        }


                        for (pictures in meal.pictures) {
                           if (ListHelper.verify(pictures.sizes)) {
                              try {
                                 dba!!.saveSizes(pictures.sizes)
                              } catch (e: Exception) {
                                 e.printStackTrace()
                              }

                           }
                        }
                     }

                     if (ListHelper.verify(meal.harmonizations)) {
                        try {
                           dba!!.saveHarmonizations(meal.harmonizations)
                        } catch (e: Exception) {
                           e.printStackTrace()
                        }

                     }

                     if (ListHelper.verify(meal.mealBeers)) {
                        saveBeer(meal.mealBeers)
                     }

                     if (ListHelper.verify(meal.mealWines)) {
                        saveWine(meal.mealWines)
                     }

                     if (ListHelper.verify(meal.mealBeerInfos)) {
                        try {
                           dba!!.saveMealBeerInformations(meal.mealBeerInfos)
                        } catch (e: Exception) {
                           e.printStackTrace()
                        }

                     }

                     if (ListHelper.verify(meal.mealWineInfos)) {
                        try {
                           dba!!.saveMealWineInformations(meal.mealWineInfos)
                        } catch (e: Exception) {
                           e.printStackTrace()
                        }

                     }
                  }
               }

               try {
                  dba!!.saveMenuMeals(menus.menuMeals)
                  // mealsSaved is set only when this saveMenuMeals call returns normally.
                  mealsSaved = true
               } catch (e: Exception) {
                  e.printStackTrace()
               }


               // -- Save labelMenuMeals

               saveLabels(menus.menuMeals)

               for (menusMeal in menus.menuMeals) {
                  try {
                     dba!!.saveHarmonizations(menusMeal.harmonizations)
                  } catch (e: Exception) {
                     e.printStackTrace()
                  }

               }

               // -- Verifying ingredientGroups

               if (ListHelper.verify(newAdditionalsGroup)) {
                  // saveIngredientGroups throws, so a failure here leaves saveRotations and
                  // reaches saveCapsule.
                  saveIngredientGroups(newAdditionalsGroup)
               }

               // -- Verifying Additional Groups

               if (ListHelper.verify(additionalGroups)) {

                  try {
                     dba!!.saveAdditionalsGroups(additionalGroups)
                  } catch (e: Exception) {
                     e.printStackTrace()
                  }


                  for (additionalGroup in additionalGroups) {

                     if (ListHelper.verify(additionalGroup.additionals)) {

                        try {
                           dba!!.saveAdditionals(additionalGroup.additionals)
                        } catch (e: Exception) {
                           e.printStackTrace()
                        }


                        for (additionals in additionalGroup.additionals) {
                           if (ListHelper.verify(additionals.translations)) {
                              try {
                                 dba!!.saveAdditionalsTranslations(additionals.translations)
                              } catch (e: Exception) {
                                 e.printStackTrace()
                              }

                           }
                        }
                     }
                  }
               }

               // -- Verifying new choiceGroup

               if (ListHelper.verify(choiceGroups)) {

                  try {
                     dba!!.saveChoiceGroups(choiceGroups)
                  } catch (e: Exception) {
                     e.printStackTrace()
                  }


                  for (choiceGroup in choiceGroups) {

                     if (ListHelper.verify(choiceGroup.translations)) {
                        try {
                           dba!!.saveChoiceGroupsTranslations(choiceGroup.translations)
                        } catch (e: Exception) {
                           e.printStackTrace()
                        }

                     }

                     if (ListHelper.verify(choiceGroup.choices)) {

                        try {
                           dba!!.saveChoices(choiceGroup.choices)
                        } catch (e: Exception) {
                           e.printStackTrace()
                        }


                        for (choice in choiceGroup.choices) {

                           // These choice picture writes have no try/catch and do not set
                           // wasPictureSaved.
                           if (ListHelper.verify(choice.pictures)) {
                              pics.addAll(choice.pictures)
                              dba!!.savePictures(choice.pictures)
                           }

                           if (ListHelper.verify(choice.translations)) {
                              try {
                                 dba!!.saveChoiceTrans(choice.translations)
                              } catch (e: Exception) {
                                 e.printStackTrace()
                              }

                           }
                        }
                     }
                  }
               }

               for (menusMeal in menus.menuMeals) {
                  if (ListHelper.verify(menusMeal.menuMealPrices)) {
                     try {
                        dba!!.saveMenuMealPrices(menusMeal.menuMealPrices)
                     } catch (e: Exception) {
                        e.printStackTrace()
                     }

                  }
               }

               if (ListHelper.verify(combos)) {
                  // The combos join comboSave, and the whole accumulated list is written again.
                  saveCombos(combos)
               }


               for (mealsMeal in menus.menuMeals) {
                  // -- Verifying Hours
                  if (ListHelper.verify(mealsMeal.hours)) {
                     try {
                        dba!!.saveHoursMenuMeals(mealsMeal.hours)
                        // Menu meal hours saved in this pass also set updateHour.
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
    * For every order sector with hours, copies close, open, from and to from the first hours entry
    * onto the sector, then resets SectorControl and asks it for the sector's status. Sectors
    * without hours keep their fields. All sectors, changed or not, are then written in one
    * saveOrderSectors call that is not caught, so failures reach saveCapsule.
    */
   @Throws(Exception::class)
   private fun saveOrderSectors() {

      if (ListHelper.verify(establishment!!.orderSectors)) {

         for (sector in establishment!!.orderSectors) {
            if (ListHelper.verify(sector.hours)) {
               // Only hours[0] is used and later entries are ignored. Example: hours [A, B] gives
               // the sector A's close, open, from and to.
               val hours = sector.hours[0]
               sector.close = hours.close
               sector.open = hours.open
               sector.from = hours.from
               sector.to = hours.to

               SectorControl.resetSectorControl()
               // resetSectorControl runs before each status check, so it runs once per sector that
               // has hours.
               SectorControl.getSectorStatus(context, dba, sector)
            }
         }

         // The sectors are written after the loop, so the written rows carry the fields copied
         // from their first hours entry.
         dba!!.saveOrderSectors(establishment!!.orderSectors)
      }
   }

   /**
    * Saves the wine of the first MealWines entry only, so the list must be non-empty; callers
    * check it with ListHelper.verify. Style, producer, producing region, country and ingredients
    * are written before the wine, and the whole MealWines list last. Pictures of these parts only
    * join pics: they are not written with savePictures, and wasPictureSaved is not set. Nothing is
    * caught, so any failure propagates to the caller.
    */
   @Throws(Exception::class)
   private fun saveWine(mealWine: List<MealWines>) {

      // The wines of other entries are not saved here, although all entries are passed to
      // saveMealWines at the end.
      val wine = mealWine[0].wine

      // -- Styles

      if (isNotNull(wine.style)) {
         // Each related object is written before its translations, and its pictures only join
         // pics.
         dba!!.saveStyles(wine.style)
         if (ListHelper.verify(wine.style.translations)) {
            dba.saveStylesTrans(wine.style.translations)
         }

         if (ListHelper.verify(wine.style.pictures)) {
            pics.addAll(wine.style.pictures)
         }
      }

      // -- Producer

      if (isNotNull(wine.producer)) {
         dba!!.saveProducers(wine.producer)
         if (ListHelper.verify(wine.producer.translations)) {
            dba.saveProdTrans(wine.producer.translations)
         }

         if (ListHelper.verify(wine.producer.pictures)) {
            pics.addAll(wine.producer.pictures)
         }
      }

      // -- Producing Region

      if (isNotNull(wine.producingRegion)) {
         dba!!.saveProdRegs(wine.producingRegion)
         if (ListHelper.verify(wine.producingRegion.translations)) {
            dba.saveProdRegTrans(wine.producingRegion.translations)
         }

         if (ListHelper.verify(wine.producingRegion.pictures)) {
            pics.addAll(wine.producingRegion.pictures)
         }
      }

      // -- Country

      if (isNotNull(wine.country)) {
         dba!!.saveCountries(wine.country)
      }

      // -- Ingredients

      if (ListHelper.verify(wine.wineIngredients)) {

         val ingredientsList = ArrayList<Ingredients>()

         for (wineIngredients in wine.wineIngredients) {
            // Each wine ingredient's ingredient is collected without a null check, unlike the
            // ingredient group paths.
            ingredientsList.add(wineIngredients.ingredient)
         }

         if (ListHelper.verify(ingredientsList)) {
            dba!!.saveIngredients(ingredientsList)

            for (ingredients in ingredientsList) {
               if (ListHelper.verify(ingredients.translations)) {
                  dba.saveIngredientsTrans(ingredients.translations)
               }

               if (ListHelper.verify(ingredients.pictures)) {
                  pics.addAll(ingredients.pictures)
               }
            }
         }

         // The wine-ingredient link rows are written after the ingredients they point to.
         dba!!.saveWineIngredients(wine.wineIngredients)
      }

      // -- Wine

      dba!!.saveWines(wine)

      if (ListHelper.verify(wine.pictures)) {
         pics.addAll(wine.pictures)
      }

      // The full MealWines list is written after the wine.
      dba.saveMealWines(mealWine)
   }

   /**
    * Returns saved from the latest saveCapsule call. It is false when dba or its connection source
    * was missing, or when the capsule had no establishment id.
    */
   fun hasSaved(): Boolean {
      return saved
   }

   /**
    * Writes the ingredient groups, then for each group its ingredient links, its non-null
    * ingredients and their translations. Nothing is caught, so the first failure propagates to the
    * caller, and ingredient pictures are not added to pics here.
    */
   @Throws(Exception::class)
   private fun saveIngredientGroups(ig: ArrayList<IngredientGroups>) {

      if (ListHelper.verify(ig)) {
         dba!!.saveIngredientGroups(ig)

         for (newAdditionals in ig) {
            if (ListHelper.verify(newAdditionals.ingredientGroupIngredients)) {

               dba.saveIngredientGroupIngredients(newAdditionals.ingredientGroupIngredients)

               val ingredientsList = ArrayList<Ingredients>()

               for (ingredientGroupIngredients in newAdditionals.ingredientGroupIngredients) {
                  if (ingredientGroupIngredients.ingredients != null) {
                     ingredientsList.add(ingredientGroupIngredients.ingredients)
                  }
               }

               // Called even when every link had a null ingredient, in which case an empty list is
               // passed.
               dba.saveIngredients(ingredientsList)

               for (ingredients in ingredientsList) {

                  if (ListHelper.verify(ingredients.translations)) {
                     dba.saveIngredientsTrans(ingredients.translations)
                  }
               }
            }
         }
      }
   }

   /**
    * Saves the beer of the first MealBeers entry only, so the list must be non-empty. Color,
    * country, producer and style are written before the beer, and the whole MealBeers list last.
    * Pictures only join pics and are not written with savePictures. Nothing is caught, so any
    * failure propagates to the caller.
    */
   @Throws(Exception::class)
   private fun saveBeer(mealBeer: List<MealBeers>) {

      // The beers of other entries are not saved here, although all entries are passed to
      // saveMealBeers at the end.
      val beer = mealBeer[0].beer

      // -- Color / Color Translations

      if (isNotNull(beer.color)) {
         // The color is written before its translations; the color has no pictures step here,
         // unlike producer and style.
         dba!!.saveColors(beer.color)
         if (ListHelper.verify(beer.color.translations)) {
            dba.saveColorTranslations(beer.color.translations)
         }
      }

      // -- Country

      if (isNotNull(beer.country)) {
         dba!!.saveCountries(beer.country)
      }

      // -- Producer

      if (isNotNull(beer.producer)) {
         dba!!.saveProducers(beer.producer)
         if (ListHelper.verify(beer.producer.translations)) {
            dba.saveProdTrans(beer.producer.translations)
         }

         if (ListHelper.verify(beer.producer.pictures)) {
            pics.addAll(beer.producer.pictures)
         }
      }

      // -- Style / Translations

      if (isNotNull(beer.style)) {
         dba!!.saveStyles(beer.style)
         if (ListHelper.verify(beer.style.translations)) {
            dba.saveStylesTrans(beer.style.translations)
         }

         if (ListHelper.verify(beer.style.pictures)) {
            pics.addAll(beer.style.pictures)
         }
      }

      //  -- Beers

      dba!!.saveBeers(beer)

      if (ListHelper.verify(beer.pictures)) {
         pics.addAll(beer.pictures)
      }

      // The full MealBeers list is written after the beer.
      dba.saveMealBeers(mealBeer)
   }

   /**
    * Copies each link's menuMeal and order onto its choiceGroup, so the choice groups the caller
    * writes later carry both, and returns those groups in link order. A null list gives an empty
    * result and no write.
    */
   private fun saveMMCGAndGetCGList(choiceGroupMenuMealsList: List<ChoiceGroupMenuMeals>?): List<ChoiceGroups> {

      val choiceGroups = ArrayList<ChoiceGroups>()

      if (choiceGroupMenuMealsList != null) {
         for (group in choiceGroupMenuMealsList) {
            val menuMeal = group.menuMeal
            val choiceGroup = group.choiceGroup
            // This changes the capsule's choice group objects in place. A group reached by two
            // links keeps the menu meal and order of the last link and appears twice in the
            // result.
            choiceGroup.menuMeal = menuMeal
            choiceGroup.order = group.order

            choiceGroups.add(choiceGroup)
         }

         try {
            // The link rows are written after the groups are collected; a failure is printed and
            // the groups are still returned.
            dba!!.saveChoiceGroupMenuMeals(choiceGroupMenuMealsList)
         } catch (e: Exception) {
            e.printStackTrace()
         }

      }

      return choiceGroups
   }

   /**
    * Writes each menu meal's label links, then every linked label and all of its translations. One
    * try/catch covers the whole loop, so the first failure skips the labels of every remaining
    * menu meal, and nothing propagates.
    */
   private fun saveLabels(menuMealsList: List<MenuMeals>) {
      try {
         for (menusMeal in menuMealsList) {
            // Menu meals with a null or empty label list are skipped without a write.
            if (menusMeal.labelMenuMeals != null && menusMeal.labelMenuMeals.size > 0) {
               dba!!.saveLabelMenuMeals(menusMeal.labelMenuMeals)
               for (labelMenuMeal in menusMeal.labelMenuMeals) {
                  val label = labelMenuMeal.label
                  dba.saveLabels(label)
                  dba.saveLabelTranslations(label.getAllTranslations())
               }
            }
         }
      } catch (e: Exception) {
         e.printStackTrace()
      }
   }

   /**
    * Replaces the stored font for target when the incoming setting is newer than the stored one,
    * then starts UpdateFontService. A null setting does nothing.
    */
   private fun updateFont(newFont: Settings?, target: String) {
      if (newFont == null) {
         return
      }
      var font: Settings? = null
      try {
         // If the lookup throws, font stays null and the update goes ahead as if no setting were
         // stored.
         font = dba!!.getSettingsByType(target)
      } catch (e: Exception) {
         e.printStackTrace()
      }

      // Only a strictly newer setting wins: stored 1000 and new 2000 updates, while equal values
      // skip. A missing stored setting always updates.
      if (font == null || font.updatedAt.time < newFont.updatedAt.time) {
         try {
            // An existing Fonts row for target is reused; otherwise a new one is made with its
            // target set. Either way it is filled from the setting's value through fromJson.
            var fontsPar = dba!!.getFontsByTarget(target)

            if (fontsPar == null) {
               fontsPar = Fonts()
               fontsPar.target = target
               fontsPar.fromJson(newFont.value)
            } else {
               fontsPar.fromJson(newFont.value)
            }

            try {
               // The Fonts row is marked with setUpdated(false) before it is saved, and then any
               // file already stored for this target is deleted.
               fontsPar.setUpdated(false)
               dba.saveFonts(fontsPar)
               val androidFolder = "/Android/data/com.pelvifen/files/Download/"
               // The path is the external storage root plus the fixed folder plus the target name,
               // so font1 and font2 each have their own file.
               val myFile = File(Environment.getExternalStorageDirectory().path + androidFolder + target)
               deleteFile(myFile)
            } catch (e: Exception) {
               e.printStackTrace()
            }

            // The service starts even when the save or delete above failed. From API 26
            // (Build.VERSION_CODES.O) startForegroundService is used, and startService below that.
            val intent = Intent(context, UpdateFontService::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
               context.startForegroundService(intent)
            } else {
               context.startService(intent)
            }

            // Set only after the service start returns normally.
            updateFont = true
         } catch (e: Exception) {
            e.printStackTrace()
         }

      }
   }

   /**
    * Tries three ways and ignores each result: delete the file, then its canonical path, then
    * Context.deleteFile with the bare name. Context.deleteFile targets a private file of that name
    * in the app's internal storage, not the external path.
    */
   @Throws(Exception::class)
   fun deleteFile(file: File) {

      file.delete()
      if (file.exists()) {
         file.canonicalFile.delete()
         if (file.exists()) {
            context.deleteFile(file.name)
         }
      }
   }

   /**
    * A snapshot of the six save results; init turns each one into the follow-up actions a caller
    * should take. The action fields are public vars, so a caller may clear them after acting on
    * them.
    */
   class Flags(
           val updateHour: Boolean,
           val updateVisualIdentity: Boolean,
           val savedSettings: Boolean,
           val refreshViewPager: Boolean,
           val wasPictureSaved: Boolean,
           val saved: Boolean
   ) {
      var resetHourManager: Boolean = false
      var resetConfigsVariables: Boolean = false
      var sendBroadcastUpdateVisualIdentity: Boolean = false
      var resetLocalIp: Boolean = false
      var resetTheme: Boolean = false
      var sendBroadcastSettingsChanged: Boolean = false
      var clearCacheOfMenu: Boolean = false
      var sendBroadcastRefreshViewPager: Boolean = false
      var deleteCacheOfImages: Boolean = false
      var startComboTask: Boolean = false
      var sendBroadcastRefreshMenus: Boolean = false
      var sendBroadcastRefreshMainScreen: Boolean = false

      /**
       * Actions only ever turn on here, and resetConfigsVariables comes from either
       * updateVisualIdentity or savedSettings. Example: savedSettings alone sets
       * resetConfigsVariables, resetLocalIp, resetTheme, sendBroadcastSettingsChanged and
       * clearCacheOfMenu, and leaves every other action false.
       */
      init {

         if (updateHour) {
            resetHourManager = true
         }

         if (updateVisualIdentity) {
            resetConfigsVariables = true
            sendBroadcastUpdateVisualIdentity = true
         }

         if (savedSettings) {
            resetConfigsVariables = true
            resetLocalIp = true
            resetTheme = true
            sendBroadcastSettingsChanged = true
            clearCacheOfMenu = true
         }

         if (refreshViewPager) {
            sendBroadcastRefreshViewPager = true
         }

         if (wasPictureSaved) {
            deleteCacheOfImages = true
         }

         // saved, meaning an establishment with an id was processed, triggers the combo task and
         // both refresh broadcasts.
         if (saved) {
            startComboTask = true
            sendBroadcastRefreshMenus = true
            sendBroadcastRefreshMainScreen = true
         }
      }
   }

   /**
    * Lets saveWine and saveBeer null-check the platform-typed fields they read.
    */
   private fun isNotNull(any: Any?): Boolean {
      return any != null
   }

   /**
    * Builds a new Flags from the current field values on each call without resetting them, so
    * flags that saveCapsule does not clear carry into later snapshots.
    */
   fun getFlags(): Flags {
      return Flags(
              updateHour,
              updateVisualIdentity,
              savedSettings,
              refreshViewPager,
              wasPictureSaved,
              saved
      )
   }

}
