/*
 * Keeps one process-wide cache of this establishment's settings, colors, fonts and feature flags,
 * which it reads from DatabaseAccess and from the remote-config repository. Most getters share one
 * pattern: when the cached field is null they load it, either from a settings row or through
 * updateVisualIdentity, which hands the stored theme to ThemeManager.setTheme; they then store the
 * value and return it. Many getters store a default such as false or "" when the row is missing,
 * so later calls skip the database; others re-read the database on every call. restartVariables
 * clears every cache so values reload, and makeChanges swaps in whole holder objects built
 * elsewhere. Some calls depend on order: loadAssetsFontsName must run before the font getters
 * reach FontUtils, and isHomeActivated needs setHomeConfigsLocked's callback to have set
 * screenActivated first.
 */
package com.pelvifen.core.configs

import android.content.Context
import android.content.Intent
import android.database.SQLException
import android.os.Build

import androidx.collection.ArraySet
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import br.com.pelvifen.web.api.LocalServer

import com.lanlelor.DatabaseAccess
import com.pelvifen.R
import com.pelvifen.core.configs.remote.RemoteConfigsInterface
import com.pelvifen.core.configs.remote.RemoteConfigsRepository
import com.pelvifen.core.listeners.WifiRequestListener
import com.pelvifen.core.restrictions.Restrictions
import com.pelvifen.core.session.SetupMode
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.core.tasks.WifiRequest
import com.pelvifen.core.utils.FontUtils
import com.pelvifen.lanlelor.domain.Settings
import com.pelvifen.lanlelor.domain.VisualIdentities
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentDestiny

import java.net.NetworkInterface
import java.text.ParseException
import java.util.Collections
import java.util.Date
import java.util.Locale

object Configs {
    /**
     * setTableMonitoringAndHasTabsDba compares the orders setting's value with these three keys,
     * ignoring case; any other non-null value falls into the default branch there.
     */
    private const val dynamicTable = "dynamic_table"
    private const val qrCodeTab = "qr_code_tab"
    private const val fixedTable = "fixed_tablet"

    /**
     * Holds one of the INVOICE_MENU_* codes once setInvoiceMenuType has run; null means not yet
     * loaded, and restartVariables sets it back to null.
     */
    private var invoiceMenuType: Int? = null

    /**
     * Results of getInvoiceMenuType: 0 when the invoice_menu setting is missing or disabled, 1 for
     * the value "view", 2 for "close" and 3 for any other value of an enabled setting.
     */
    const val INVOICE_MENU_HIDE = 0
    const val INVOICE_MENU_VIEW = 1
    const val INVOICE_MENU_CLOSE = 2
    const val INVOICE_MENU_VIEW_AND_CLOSE = 3

    /**
     * Holders declared with val are only ever cleared in place by restartVariables; in each of
     * them a null field means "not loaded yet".
     */
    private val anotherVariables = AnotherVariables()

    private val globalSettings = GlobalConfigs()

    private val establishmentColors = EstablishmentColors()

    private val ordersConfigs = OrdersConfigs()

    private val orderGroupingConfigs = OrderGroupingConfigs()

    private val symbolConfigs = SymbolConfigs()

    /**
     * Holders declared with var can be replaced as whole objects by makeChanges, so any value
     * cached in the old instance is dropped at that point.
     */
    private var actionBarConfigs = ActionBarConfigs()

    private var homeConfigs = HomeConfigs()

    private var aboutEstablishmentConfigs = AboutEstablishmentConfigs()

    private var rateTheEstablishmentConfigs = RateTheEstablishmentConfigs()

    private var scheduleConfigs = ScheduleConfigs()

    private var menuConfigs = MenuConfigs()

    private var specialMenuConfigs = SpecialMenuConfigs()

    private var orderDialogConfigs = OrderDialogConfigs()

    private var visualizeBillConfigs = VisualizeBillConfigs()

    private var menuWineConfigs = MenuWineConfigs()

    private var menuBeerConfigs = MenuBeerConfigs()

    private var rotationConfigs = RotationConfigs()

    private var toastConfigs = ToastConfigs()

    private var advertisementButtonConfigs = AdvertisementButtonConfigs()

    private val establishmentFontsConfigs = EstablishmentFontsConfigs()

    /**
     * Read by getTheme and cleared by restartVariables.
     */
    private var theme: Byte? = null

    @JvmStatic
    fun getMac(): String? {
            // The MAC address is computed once and then served from anotherVariables.mac until
            // restartVariables clears it.
            if (anotherVariables.mac == null) {
                try {
                    // Keeps only the interfaces named wlan0, ignoring case; if there is none, mac
                    // stays null and the method returns null.
                    val macList = Collections.list(NetworkInterface.getNetworkInterfaces()).filter { nif ->
                        nif.name.equals("wlan0", ignoreCase = true)
                    }

                    // If the interface has no hardware address, the return leaves getMac itself
                    // with "" and caches nothing, so the next call searches again; when several
                    // wlan0 entries exist, the last one wins.
                    macList.forEach { nif ->
                        val macBytes = nif.hardwareAddress ?: return ""

                        val res1 = StringBuilder()
                        for (b in macBytes) {
                            // Masking with 0xff turns the signed byte into 0..255 before hex
                            // formatting: the byte -1 becomes 255 and prints as "ff".
                            res1.append("%02x".format(b.toInt() and 0xff))
                            res1.append(":")
                        }

                        // Strips the trailing colon left by the loop. Example: bytes 0x00 and 0x1a
                        // build "00:1a:", which becomes "00:1a" and then "00:1A" after uppercase.
                        if (res1.isNotEmpty()) {
                            res1.deleteCharAt(res1.length - 1)
                        }
                        anotherVariables.mac = res1.toString().uppercase()
                    }
                } catch (ex: Exception) {
                    // Any failure, including from getNetworkInterfaces, is only printed, and
                    // whatever was cached before, possibly null, is returned.
                    ex.printStackTrace()
                }
                return anotherVariables.mac
            }
            return anotherVariables.mac
        }

    @JvmStatic
    fun getFirstColor(dba: DatabaseAccess): Int? {
        // Loads the first establishment color from the visual identity row once. The fallback for
        // a failed or missing row is returned without being cached, so later calls try the
        // database again.
        if (establishmentColors.color1 == null) {
            var visualIdentities: VisualIdentities? = null
            try {
                visualIdentities = dba.visualIdentity
            } catch (e: SQLException) {
                e.printStackTrace()
            } catch (e: ParseException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (visualIdentities == null) return -0xff432c
            // color is forced with !!, so a row that exists but has no color throws here instead
            // of falling back.
            val color = visualIdentities.color!!.toInt()

            // subtracting 0x1000000 from an RGB value makes it fully opaque
            establishmentColors.color1 = color - 0x1000000
            // Example: a stored color of 0x336699 gives 0x336699 - 0x1000000 = -0xCC9967, whose
            // 32-bit pattern is 0xFF336699. Only inputs from 0 to 0xFFFFFF produce this alpha-FF
            // form.
            return establishmentColors.color1
        }
        return establishmentColors.color1
    }

    @JvmStatic
    fun getSecondColor(dba: DatabaseAccess): Int? {
        // Works the same way as getFirstColor, but uses color2 and its own fallback value.
        if (establishmentColors.color2 == null) {
            var visualIdentities: VisualIdentities? = null
            try {
                visualIdentities = dba.visualIdentity
            } catch (e: SQLException) {
                e.printStackTrace()
            } catch (e: ParseException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (visualIdentities == null) return -0x2A00
            val color2 = visualIdentities.color2!!.toInt()

            establishmentColors.color2 = color2 - 0x1000000
            return establishmentColors.color2
        }
        return establishmentColors.color2
    }

    @Suppress("SpellCheckingInspection")
    fun getThirdColor(dba: DatabaseAccess): Int? {
        // Unlike the first two colors, a null color3 on an existing row also leads to the fallback
        // and not to a !! failure; the fallback is not cached.
        if (establishmentColors.color3 == null) {
            var visualIdentities: VisualIdentities? = null
            try {
                visualIdentities = dba.visualIdentity
            } catch (e: SQLException) {
                e.printStackTrace()
            } catch (e: ParseException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (visualIdentities == null || visualIdentities.color3 == null) return -0x1000000
            val color3 = visualIdentities.color3!!.toInt()

            establishmentColors.color3 = color3 - 0x1000000
            return establishmentColors.color3
        }
        return establishmentColors.color3
    }

    @Deprecated("")
    @JvmStatic
    fun setMainColor(mainColor: Int?) {
        // These setters overwrite the cached colors directly. Passing null makes the next
        // getFirstColor or getSecondColor call read the database again.
        establishmentColors.color1 = mainColor
    }

    @Deprecated("")
    @JvmStatic
    fun setSecondColor(secondColor: Int?) {
        establishmentColors.color2 = secondColor
    }

    @Suppress("SpellCheckingInspection")
    @JvmStatic
    fun getTheme(dba: DatabaseAccess): Byte? {
        // Calls updateVisualIdentity only while theme is null and then returns the field as it
        // stands afterwards, which may still be null.
        if (theme == null) {
            updateVisualIdentity(dba)
        }
        return theme
    }

    /**
     * Reads no database; a menuToUpperCase that was never set counts as true.
     */
    @JvmStatic
    val isMenuToUpperCase: Boolean
        get() = if (menuConfigs.menuToUpperCase != null) menuConfigs.menuToUpperCase!! else true

    /**
     * Like isMenuToUpperCase, a null flag counts as true.
     */
    @JvmStatic
    fun hasImageOrnamentHeaderCategory(): Boolean =
        if (menuConfigs.hasImageOrnamentHeaderCategory != null) menuConfigs.hasImageOrnamentHeaderCategory!! else true

    @JvmStatic
    @Suppress("SpellCheckingInspection")
    fun getMainFont(dba: DatabaseAccess): String? {
        // Returns the asset file name of the main font and caches it. Database failures or a
        // missing visual identity return a literal name without caching it, while a missing font1
        // row caches the other literal default.
        if (establishmentFontsConfigs.mainFont == null) {

            var visualIdentities: VisualIdentities?
            try {
                visualIdentities = dba.visualIdentity
            } catch (e: SQLException) {
                e.printStackTrace()
                return "TypoGroteskBlack.otf"
            } catch (e: ParseException) {
                e.printStackTrace()
                return "TypoGroteskBlack.otf"
            } catch (e: Exception) {
                e.printStackTrace()
                return "TypoGroteskBlack.otf"
            }


            if (visualIdentities == null) return "TypoGroteskBlack.otf"

            val themeType = visualIdentities.theme

            // Forces visualIdentities.theme with !! and calls ThemeManager.setTheme as a side
            // effect before the font is resolved, so a theme is applied even when this only
            // fetches a font.
            ThemeManager.setTheme(dba, themeType!!)

            var settings: Settings? = null
            try {
                // A failure here only prints the error; settings stays null and the cached default
                // below is used.
                settings = dba.getSettingsByType("font1")
            } catch (e: java.sql.SQLException) {
                e.printStackTrace()
            } catch (e: ParseException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }


            // anotherVariables.assetsFontsName is forced with !!, so loadAssetsFontsName must have
            // run before this point or the call throws; settings.value is forced too.
            if (settings != null) {
                val value = settings.value
                establishmentFontsConfigs.mainFont = FontUtils.getMainFont(value!!, anotherVariables.assetsFontsName!!)
            } else establishmentFontsConfigs.mainFont = "Museo900 Regular.otf"
            return establishmentFontsConfigs.mainFont
        }
        return establishmentFontsConfigs.mainFont
    }

    @JvmStatic
    @Suppress("SpellCheckingInspection")
    fun getSecondFont(dba: DatabaseAccess): String? {
        // Mirrors getMainFont using font2 and FontUtils.getSecondFont, with its own cached default
        // when the row is missing.
        if (establishmentFontsConfigs.secFont == null) {

            var visualIdentities: VisualIdentities?
            try {
                visualIdentities = dba.visualIdentity
            } catch (e: SQLException) {
                e.printStackTrace()
                return "TypoGroteskBlack.otf"
            } catch (e: ParseException) {
                e.printStackTrace()
                return "TypoGroteskBlack.otf"
            } catch (e: Exception) {
                e.printStackTrace()
                return "TypoGroteskBlack.otf"
            }

            if (visualIdentities == null) return "TypoGroteskBlack.otf"

            val themeType = visualIdentities.theme

            ThemeManager.setTheme(dba, themeType!!)

            var settings: Settings? = null
            // A single catch covers every failure of the font2 lookup, which then counts as a
            // missing row.
            try {
                settings = dba.getSettingsByType("font2")
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (settings != null) {
                val value = settings.value
                establishmentFontsConfigs.secFont = FontUtils.getSecondFont(value!!, anotherVariables.assetsFontsName!!)
            } else establishmentFontsConfigs.secFont = "Museo500 Regular.otf"
            return establishmentFontsConfigs.secFont
        }
        return establishmentFontsConfigs.secFont
    }

    @Deprecated("")
    @JvmStatic
    fun getColorActionbar(dba: DatabaseAccess): Int {
        // Deprecated lazy getter: while the field is null it calls updateVisualIdentity, which
        // only passes the theme to ThemeManager.setTheme, and then reads the field again. The !!
        // throws if the field is still null after that, and the same holds for the other getters
        // of this form below.
        if (actionBarConfigs.colorActionbar == null) updateVisualIdentity(dba)
        return actionBarConfigs.colorActionbar!!
    }

    @JvmStatic
    fun getBgSideMenu(dba: DatabaseAccess): Int {
        // Same lazy pattern as getColorActionbar, reading homeConfigs.bgSideMenu.
        if (homeConfigs.bgSideMenu == null) updateVisualIdentity(dba)
        return homeConfigs.bgSideMenu!!
    }

    @JvmStatic
    fun getBgSelected(dba: DatabaseAccess): Int {
        if (homeConfigs.bgPageSelected == null) updateVisualIdentity(dba)
        return homeConfigs.bgPageSelected!!
    }

    @JvmStatic
    fun getBgUnselected(dba: DatabaseAccess): Int {
        if (homeConfigs.bgPageUnselected == null) updateVisualIdentity(dba)
        return homeConfigs.bgPageUnselected!!
    }

    @JvmStatic
    fun setShowName(v: Boolean) {
        anotherVariables.showName = v
    }

    @Deprecated("")
    @JvmStatic
    fun getColorActionBarText(dba: DatabaseAccess): Int {
        if (actionBarConfigs.colorActionBarText == null) updateVisualIdentity(dba)
        return actionBarConfigs.colorActionBarText!!
    }

    @Deprecated("")
    @JvmStatic
    fun getColorBackSideMenu(dba: DatabaseAccess): Int {
        if (homeConfigs.colorBackSideMenu == null) updateVisualIdentity(dba)
        return homeConfigs.colorBackSideMenu!!
    }

    @Deprecated("")
    @JvmStatic
    fun getColorBorderSideMenu(dba: DatabaseAccess): Int {
        if (homeConfigs.colorBorderSideMenu == null) updateVisualIdentity(dba)
        return homeConfigs.colorBorderSideMenu!!
    }

    @Deprecated("")
    @JvmStatic
    fun getColorIconMenuItem(dba: DatabaseAccess): Int {
        if (homeConfigs.colorIconMenuItem == null) updateVisualIdentity(dba)
        return homeConfigs.colorIconMenuItem!!
    }

    @Deprecated("")
    @JvmStatic
    fun getColorTextMenuItem(dba: DatabaseAccess): Int {
        if (homeConfigs.colorTextMenuItem == null) updateVisualIdentity(dba)
        return homeConfigs.colorTextMenuItem!!
    }

    @Deprecated("")
    @JvmStatic
    fun getColorPelvifen(dba: DatabaseAccess): Int {
        if (homeConfigs.colorPelvifen == null) updateVisualIdentity(dba)
        return homeConfigs.colorPelvifen!!
    }

    @JvmStatic
    fun getBgAboutEstablishment(dba: DatabaseAccess): Int {
        if (aboutEstablishmentConfigs.bgAboutEstablishment == null) updateVisualIdentity(dba)
        return aboutEstablishmentConfigs.bgAboutEstablishment!!
    }

    @JvmStatic
    fun getBgRateEstablishment(dba: DatabaseAccess): Int {
        if (rateTheEstablishmentConfigs.bgRateTheEstablishment == null) updateVisualIdentity(dba)
        return rateTheEstablishmentConfigs.bgRateTheEstablishment!!
    }

    @Deprecated("")
    @JvmStatic
    fun getColorCategories(dba: DatabaseAccess): Int {
        if (menuConfigs.colorCategories == null) updateVisualIdentity(dba)
        return menuConfigs.colorCategories!!
    }

    @Deprecated("")
    @JvmStatic
    fun getColorHeaderTitle(dba: DatabaseAccess): Int {
        if (menuConfigs.colorHeaderTitle == null) updateVisualIdentity(dba)
        return menuConfigs.colorHeaderTitle!!
    }

    @Deprecated("")
    @JvmStatic
    fun getColorHeaderDesc(dba: DatabaseAccess): Int {
        if (menuConfigs.colorHeaderDesc == null) updateVisualIdentity(dba)
        return menuConfigs.colorHeaderDesc!!
    }

    @Deprecated("")
    @JvmStatic
    fun getColorHeaderMark(dba: DatabaseAccess): Int {
        if (menuConfigs.colorHeaderMark == null) updateVisualIdentity(dba)
        return menuConfigs.colorHeaderMark!!
    }

    @Deprecated("")
    @JvmStatic
    fun getColorItemTitle(dba: DatabaseAccess): Int {
        if (menuConfigs.colorItemTitle == null) updateVisualIdentity(dba)
        return menuConfigs.colorItemTitle!!
    }

    @Deprecated("")
    @JvmStatic
    fun getColorItemDesc(dba: DatabaseAccess): Int {
        if (menuConfigs.colorItemDesc == null) updateVisualIdentity(dba)
        return menuConfigs.colorItemDesc!!
    }

    @Deprecated("")
    @JvmStatic
    fun getColorItemPrice(dba: DatabaseAccess): Int {
        if (menuConfigs.colorItemPrice == null) updateVisualIdentity(dba)
        return menuConfigs.colorItemPrice!!
    }

    @JvmStatic
    fun isHasHeaderBackground(dba: DatabaseAccess): Boolean {
        // Same lazy pattern, for a Boolean; the !! throws if updateVisualIdentity did not fill it.
        if (menuConfigs.hasHeaderBackground == null) updateVisualIdentity(dba)
        return menuConfigs.hasHeaderBackground!!
    }

    @JvmStatic
    fun getArtMenuWinePortuguese(dba: DatabaseAccess): Int {
        if (menuWineConfigs.artMenuWinePortuguese == null) updateVisualIdentity(dba)
        return menuWineConfigs.artMenuWinePortuguese!!
    }

    @JvmStatic
    fun getArtMenuWineEnglish(dba: DatabaseAccess): Int {
        if (menuWineConfigs.artMenuWineEnglish == null) updateVisualIdentity(dba)
        return menuWineConfigs.artMenuWineEnglish!!
    }

    @JvmStatic
    fun getArtMenuWineSpanish(dba: DatabaseAccess): Int {
        if (menuWineConfigs.artMenuWineSpanish == null) updateVisualIdentity(dba)
        return menuWineConfigs.artMenuWineSpanish!!
    }

    @JvmStatic
    fun getBgCategoriesWine(dba: DatabaseAccess): Int {
        if (menuWineConfigs.bgCategoriesWine == null) updateVisualIdentity(dba)
        return menuWineConfigs.bgCategoriesWine!!
    }

    @JvmStatic
    fun getArtMenuBeerPortuguese(dba: DatabaseAccess): Int {
        if (menuBeerConfigs.artMenuBeerPortuguese == null) updateVisualIdentity(dba)
        return menuBeerConfigs.artMenuBeerPortuguese!!
    }

    @JvmStatic
    fun getArtMenuBeerEnglish(dba: DatabaseAccess): Int {
        if (menuBeerConfigs.artMenuBeerEnglish == null) updateVisualIdentity(dba)
        return menuBeerConfigs.artMenuBeerEnglish!!
    }

    @JvmStatic
    fun getArtMenuBeerSpanish(dba: DatabaseAccess): Int {
        if (menuBeerConfigs.artMenuBeerSpanish == null) updateVisualIdentity(dba)
        return menuBeerConfigs.artMenuBeerSpanish!!
    }

    @JvmStatic
    fun getBgCategoriesBeer(dba: DatabaseAccess): Int {
        if (menuBeerConfigs.bgCategoriesBeer == null) updateVisualIdentity(dba)
        return menuBeerConfigs.bgCategoriesBeer!!
    }

    @JvmStatic
    fun getBorderWidthSideMenu(dba: DatabaseAccess): Int {
        if (homeConfigs.borderWidthSideMenu == null) updateVisualIdentity(dba)
        return homeConfigs.borderWidthSideMenu!!
    }

    @Deprecated("")
    @JvmStatic
    fun getColorArrows(dba: DatabaseAccess): Int {
        if (aboutEstablishmentConfigs.colorArrows == null) updateVisualIdentity(dba)
        return aboutEstablishmentConfigs.colorArrows!!
    }

    /**
     * Caches a missing special_menu_wines row, or a failed lookup, as false, so
     * isHasSpecialWineList never reaches its !! with null from this path.
     */
    private fun setHasSpecialWineList(dba: DatabaseAccess) {
        var settings: Settings? = null
        try {
            settings = dba.getSettingsByType("special_menu_wines")
        } catch (e: java.sql.SQLException) {
            e.printStackTrace()
        } catch (e: ParseException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (settings != null)
            menuConfigs.hasSpecialWineList = settings.isEnabled
        else
            menuConfigs.hasSpecialWineList = false
    }

    @JvmStatic
    fun isHasSpecialWineList(dba: DatabaseAccess): Boolean {
        // Loads the flag on first use only. restartVariables, or makeChanges passing a new
        // menuConfigs, is what makes it read again.
        return if (menuConfigs.hasSpecialWineList != null) menuConfigs.hasSpecialWineList!!
        else {
            setHasSpecialWineList(dba)
            menuConfigs.hasSpecialWineList!!
        }
    }

    /**
     * Same as setHasSpecialWineList, for the special_menu_beers row.
     */
    private fun setHasSpecialBeerList(dba: DatabaseAccess) {
        var settings: Settings? = null
        try {
            settings = dba.getSettingsByType("special_menu_beers")
        } catch (e: java.sql.SQLException) {
            e.printStackTrace()
        } catch (e: ParseException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (settings != null)
            menuConfigs.hasSpecialBeerList = settings.isEnabled
        else
            menuConfigs.hasSpecialBeerList = false
    }

    @JvmStatic
    @Suppress("unused")
    fun isHasSpecialBeerList(dba: DatabaseAccess): Boolean {
        // Lazy wrapper around setHasSpecialBeerList, matching isHasSpecialWineList.
        if (menuConfigs.hasSpecialBeerList != null) return menuConfigs.hasSpecialBeerList!!
        else {
            setHasSpecialBeerList(dba)
            return menuConfigs.hasSpecialBeerList!!
        }
    }

    /**
     * Unlike the other loaders, this leaves hasOrders untouched when the row is missing or the
     * lookup fails, so it can stay null.
     */
    private fun setHasOrdersDBA(dba: DatabaseAccess) {
        var settings: Settings? = null
        try {
            settings = dba.orderSettings
        } catch (e: java.sql.SQLException) {
            e.printStackTrace()
        } catch (e: ParseException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (settings != null)
            globalSettings.hasOrders = settings.isEnabled
    }

    @JvmStatic
    @Suppress("unused")
    fun hasOrders(dba: DatabaseAccess): Boolean {
        // When the orders row stays missing, this returns false without caching, so every later
        // call queries the database again until a row appears or setHasOrders sets a value.
        if (globalSettings.hasOrders == null) {
            setHasOrdersDBA(dba)

            if (globalSettings.hasOrders == null) {
                return false
            }
        }
        return globalSettings.hasOrders!!
    }

    /**
     * A failed lookup counts as a missing row. isEnabled is forced with !!, so a row with a null
     * enabled flag throws out of the caller.
     */
    private fun setInvoiceMenuType(dba: DatabaseAccess) {
        val invoiceSettings = try {
            dba.getSettingByType("invoice_menu")
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // The value is matched ignoring case. Example: "VIEW" gives INVOICE_MENU_VIEW, "Close"
        // gives INVOICE_MENU_CLOSE, and "both" or a null value gives INVOICE_MENU_VIEW_AND_CLOSE.
        invoiceMenuType = if (invoiceSettings != null) {
            if (invoiceSettings.isEnabled!!) {
                when {
                    invoiceSettings.value.equals("view", true) -> INVOICE_MENU_VIEW
                    invoiceSettings.value.equals("close", true) -> INVOICE_MENU_CLOSE
                    else -> INVOICE_MENU_VIEW_AND_CLOSE
                }
            } else INVOICE_MENU_HIDE
        } else INVOICE_MENU_HIDE
    }

    @JvmStatic
    fun getInvoiceMenuType(dba: DatabaseAccess): Int? {
        if (invoiceMenuType == null) {
            setInvoiceMenuType(dba)
        }
        return invoiceMenuType
    }

    @JvmStatic
    fun hasTaxService(dba: DatabaseAccess): Boolean? {
        return if (visualizeBillConfigs.hasServiceTax != null) {
            visualizeBillConfigs.hasServiceTax
        } else {
            val settings = try {
                dba.getSettingByType("service_rate")
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (settings != null) {
                // A value that doesn't parse as a float throws from toFloat, because the parse
                // sits outside the try. Example: "10" gives true and is cached; "0" or "0.0" gives
                // false and is cached.
                if (!settings.value.equals("", true)) {
                    // the service rate may be a decimal value
                    visualizeBillConfigs.hasServiceTax = settings.value!!.toFloat() != 0f
                    visualizeBillConfigs.hasServiceTax
                } else null
            } else false
        }
    }

    @JvmStatic
    @Suppress("unused")
    fun refreshIpLocal(dba: DatabaseAccess) {
        var settings: Settings? = null
        try {
            settings = dba.ipSettings
        } catch (e: java.sql.SQLException) {
            e.printStackTrace()
        } catch (e: ParseException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (settings != null)
            anotherVariables.ipLocalServer = settings.value
        else
            anotherVariables.ipLocalServer = ""
    }

    @JvmStatic
    @Suppress("unused")
    fun getIpLocal(dba: DatabaseAccess): String? {
        // Once any value is cached, "" included, it is returned trimmed without touching the
        // database. Only refreshIpLocal, setIpLocalServer or restartVariables changes it.
        if (anotherVariables.ipLocalServer != null) return anotherVariables.ipLocalServer?.trim()
        else {
            var settings: Settings? = null
            try {
                settings = dba.ipSettings
            } catch (e: java.sql.SQLException) {
                e.printStackTrace()
            } catch (e: ParseException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // A row whose value is null leaves the cache null, so the next call queries again.
            if (settings != null)
                anotherVariables.ipLocalServer = settings.value
            else
                anotherVariables.ipLocalServer = ""


            return anotherVariables.ipLocalServer?.trim()
        }
    }

    @JvmStatic
    fun getLocalServerPort(dba: DatabaseAccess): String? {
        // Loads once. A missing or disabled server_port row, a blank value or any exception all
        // store "8081".
        if (anotherVariables.serverPort == null) {
            try {
                val serverPortSettings = dba.getSettingsByType("server_port")

                if (serverPortSettings != null && serverPortSettings.isEnabled!!) {
                    anotherVariables.serverPort = serverPortSettings.value
                    // Only a blank value is replaced. A null value on an enabled row leaves
                    // serverPort null, so this returns null and the next call queries again.
                    if (anotherVariables.serverPort != null && anotherVariables.serverPort!!.trim().isEmpty()) {
                        anotherVariables.serverPort = "8081"
                    }
                } else {
                    anotherVariables.serverPort = "8081"
                }
            } catch (e: Exception) {
                anotherVariables.serverPort = "8081"
                e.printStackTrace()
            }
        }
        // The trim applies on every return, so " 9000 " is stored as is but returned as "9000".
        return anotherVariables.serverPort?.trim()
    }

    @JvmStatic
    fun paymentMPIsEnabled(dba: DatabaseAccess): Boolean {
        var settings: Settings? = null
        try {
            settings = dba.mpStoreId
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (settings != null) return settings.isEnabled!!
        return false
    }

    @JvmStatic
    fun paymentPSIsEnabled(dba: DatabaseAccess): Boolean = getPaymentProcessor(dba) == PaymentDestiny.PAG_SEGURO

    @JvmStatic
    fun isOnlinePaymentEnabled(dba: DatabaseAccess): Boolean =
        paymentCreditIsEnabled(dba) || paymentDebitIsEnabled(dba) || paymentVoucherIsEnabled(dba)

    fun paymentCreditIsEnabled(dba: DatabaseAccess): Boolean {
        // Each of these payment checks reads its own row on every call, returns false when the row
        // is missing or the lookup fails, and forces isEnabled with !!.
        var settings: Settings? = null
        try {
            settings = dba.creditEnabled
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (settings != null) return settings.isEnabled!!
        return false
    }

    fun paymentDebitIsEnabled(dba: DatabaseAccess): Boolean {
        var settings: Settings? = null
        try {
            settings = dba.debitEnabled
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (settings != null) return settings.isEnabled!!
        return false
    }

    fun paymentVoucherIsEnabled(dba: DatabaseAccess): Boolean {
        var settings: Settings? = null
        try {
            settings = dba.voucherEnabled
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (settings != null) return settings.isEnabled!!
        return false
    }

    fun paymentCashIsEnabled(dba: DatabaseAccess): Boolean {
        val settings: Settings? = try {
            dba.cashEnabled
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        if (settings != null) return settings.isEnabled!!
        return false
    }

    fun getMPStoreId(dba: DatabaseAccess): String? {
        // Cached-string pattern shared by the getters down to getIdentificationMode: a missing row
        // or failed lookup caches "", so later calls return "" without reading the database until
        // restartVariables or makeChanges replaces the cache.
        if (visualizeBillConfigs.mpStoreId != null) return visualizeBillConfigs.mpStoreId
        var settings: Settings? = null
        try {
            settings = dba.mpStoreId
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A row with a null value stores null, so the next call queries again.
        if (settings != null) visualizeBillConfigs.mpStoreId = settings.value
        else visualizeBillConfigs.mpStoreId = ""
        return visualizeBillConfigs.mpStoreId
    }

    fun getMPCollectorId(dba: DatabaseAccess): String? {
        if (visualizeBillConfigs.mpCollectorId != null) return visualizeBillConfigs.mpCollectorId
        var settings: Settings? = null
        try {
            settings = dba.mpCollectorId
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (settings != null) visualizeBillConfigs.mpCollectorId = settings.value
        else visualizeBillConfigs.mpCollectorId = ""
        return visualizeBillConfigs.mpCollectorId
    }

    fun getAccessToken(dba: DatabaseAccess): String? {
        if (visualizeBillConfigs.mpAccessToken != null) return visualizeBillConfigs.mpAccessToken
        var settings: Settings? = null
        try {
            settings = dba.mpAccessToken
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (settings != null) visualizeBillConfigs.mpAccessToken = settings.value
        else visualizeBillConfigs.mpAccessToken = ""
        return visualizeBillConfigs.mpAccessToken
    }

    fun getWebSocketUrl(dba: DatabaseAccess): String? {
        if (visualizeBillConfigs.webSocketUrl != null) return visualizeBillConfigs.webSocketUrl
        var settings: Settings? = null
        try {
            settings = dba.webSocketUrl
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (settings != null) visualizeBillConfigs.webSocketUrl = settings.value
        else visualizeBillConfigs.webSocketUrl = ""
        return visualizeBillConfigs.webSocketUrl
    }

    fun getWebHookUrl(dba: DatabaseAccess): String? {
        if (visualizeBillConfigs.webHookUrl != null) return visualizeBillConfigs.webHookUrl
        var settings: Settings? = null
        try {
            settings = dba.webHookUrl
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (settings != null) visualizeBillConfigs.webHookUrl = settings.value
        else visualizeBillConfigs.webHookUrl = ""
        return visualizeBillConfigs.webHookUrl
    }

    fun getConclusionMessage(dba: DatabaseAccess): String? {
        if (visualizeBillConfigs.conclusionMessage != null) return visualizeBillConfigs.conclusionMessage
        var settings: Settings? = null
        try {
            settings = dba.conclusionMessage
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (settings != null) visualizeBillConfigs.conclusionMessage = settings.value
        else visualizeBillConfigs.conclusionMessage = ""
        return visualizeBillConfigs.conclusionMessage
    }

    fun getConclusionImageUrl(dba: DatabaseAccess): String? {
        if (visualizeBillConfigs.conclusionImageUrl != null) return visualizeBillConfigs.conclusionImageUrl
        var settings: Settings? = null
        try {
            settings = dba.conclusionImageUrl
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (settings != null) visualizeBillConfigs.conclusionImageUrl = settings.value
        else visualizeBillConfigs.conclusionImageUrl = ""
        return visualizeBillConfigs.conclusionImageUrl
    }

    @JvmStatic
    fun getPartialPayment(dba: DatabaseAccess): Boolean? {
        // Same caching rule for a Boolean: a missing row caches false, and a row whose enabled
        // flag is null leaves the cache null.
        if (visualizeBillConfigs.hasPartialPayment != null) return visualizeBillConfigs.hasPartialPayment
        var settings: Settings? = null
        try {
            settings = dba.partialPayment
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (settings != null) visualizeBillConfigs.hasPartialPayment = settings.isEnabled
        else visualizeBillConfigs.hasPartialPayment = false
        return visualizeBillConfigs.hasPartialPayment
    }

    fun getXAPIKey(dba: DatabaseAccess): String? {
        if (visualizeBillConfigs.xapiKey != null) return visualizeBillConfigs.xapiKey
        var settings: Settings? = null
        try {
            settings = dba.xapiKey
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (settings != null) visualizeBillConfigs.xapiKey = settings.value
        else visualizeBillConfigs.xapiKey = ""
        return visualizeBillConfigs.xapiKey
    }

    fun getSplashBackgroundUrl(dba: DatabaseAccess): String? {
        if (visualizeBillConfigs.splashBackgroundUrl != null) return visualizeBillConfigs.splashBackgroundUrl
        var settings: Settings? = null
        try {
            settings = dba.splashBackgroundUrl
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (settings != null) visualizeBillConfigs.splashBackgroundUrl = settings.value
        else visualizeBillConfigs.splashBackgroundUrl = ""
        return visualizeBillConfigs.splashBackgroundUrl
    }

    fun getIdentificationMode(dba: DatabaseAccess): String? {
        if (visualizeBillConfigs.identificationMode != null) return visualizeBillConfigs.identificationMode
        var settings: Settings? = null
        try {
            settings = dba.identificationMode
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (settings != null) visualizeBillConfigs.identificationMode = settings.value
        else visualizeBillConfigs.identificationMode = ""
        return visualizeBillConfigs.identificationMode
    }


    fun takeawayIsEnabled(dba: DatabaseAccess): Boolean {

        val settings: Settings? = try {
            dba.takeawayMode
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            null
        }

        return if (settings != null) settings.isEnabled!!
        else false
    }

    fun getTakeawayMode(dba: DatabaseAccess): String? {
        // Caches "" when the row is missing; the enabled flag is not checked here.
        if (visualizeBillConfigs.takeawayMode != null) return visualizeBillConfigs.takeawayMode
        var settings: Settings? = null
        try {
            settings = dba.takeawayMode
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        visualizeBillConfigs.takeawayMode = if (settings != null) settings.value else ""
        return visualizeBillConfigs.takeawayMode
    }

    @JvmStatic
    fun setHasOrders(hasOrders: Boolean?) {
        globalSettings.hasOrders = hasOrders
    }

    /**
     * Caches false when the waiter row is missing or the lookup fails, so hasCallWaiter's result
     * is never null after this has run.
     */
    private fun setHasCallWaiterDba(dba: DatabaseAccess) {
        var settings: Settings? = null
        try {
            settings = dba.waiterSettings
        } catch (e: java.sql.SQLException) {
            e.printStackTrace()
        } catch (e: ParseException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (settings != null)
            globalSettings.hasCallWaiter = settings.isEnabled
        else
            globalSettings.hasCallWaiter = false
    }

    @JvmStatic
    @Suppress("unused")
    fun hasCallWaiter(dba: DatabaseAccess): Boolean? {
        // Loads once; setHasCallWaiter or restartVariables changes what is returned.
        if (globalSettings.hasCallWaiter == null) {
            setHasCallWaiterDba(dba)
        }
        return globalSettings.hasCallWaiter
    }

    fun getWaiterCode(dba: DatabaseAccess): String? {
        // Shares the waiter row with hasCallWaiter but reads its value, not its enabled flag.
        if (anotherVariables.waiterCode == null) {
            val settings = try {
                // A failed lookup returns null straight away without caching, so the next call
                // retries.
                dba.waiterSettings
            } catch (e: java.sql.SQLException) {
                e.printStackTrace()
                return null
            } catch (e: ParseException) {
                e.printStackTrace()
                return null
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
            // A missing row stores null, which leaves the cache empty, so such calls re-query
            // every time.
            anotherVariables.waiterCode = if (settings != null) settings.value else null
        }

        return anotherVariables.waiterCode
    }

    @Deprecated("")
    @JvmStatic
    fun getStrokeColor(dba: DatabaseAccess): Int {
        if (toastConfigs.strokeColor == null) updateVisualIdentity(dba)
        return toastConfigs.strokeColor!!
    }

    @Deprecated("")
    @JvmStatic
    fun getBgColor(dba: DatabaseAccess): Int {
        if (toastConfigs.bgColor == null) updateVisualIdentity(dba)
        return toastConfigs.bgColor!!
    }

    @Deprecated("")
    @JvmStatic
    fun getTextColor(dba: DatabaseAccess): Int {
        if (toastConfigs.textColor == null) updateVisualIdentity(dba)
        return toastConfigs.textColor!!
    }

    @Deprecated("")
    fun setTextColor(textColor: Int) {
        toastConfigs.textColor = textColor
    }

    @JvmStatic
    fun setIpLocalServer(ipLocalServer: String?) {
        anotherVariables.ipLocalServer = ipLocalServer
    }

    @JvmStatic
    fun setHasCallWaiter(hasCallWaiter: Boolean?) {
        globalSettings.hasCallWaiter = hasCallWaiter
    }

    @JvmStatic
    fun isActionBarMainFont(dba: DatabaseAccess): Boolean {
        if (actionBarConfigs.actionBarMainFont == null) updateVisualIdentity(dba)
        return actionBarConfigs.actionBarMainFont!!
    }

    @JvmStatic
    fun isMenuUpperCase(dba: DatabaseAccess): Boolean {
        if (homeConfigs.menuUpperCase == null) updateVisualIdentity(dba)
        return homeConfigs.menuUpperCase!!
    }

    @JvmStatic
    fun getArtRotationPortuguese(dba: DatabaseAccess): Int {
        if (rotationConfigs.artRotationPortuguese == null) updateVisualIdentity(dba)
        return rotationConfigs.artRotationPortuguese!!
    }

    @JvmStatic
    @Suppress("unused")
    fun getArtRotationSpanish(dba: DatabaseAccess): Int {
        if (rotationConfigs.artRotationSpanish == null) updateVisualIdentity(dba)
        return rotationConfigs.artRotationSpanish!!
    }

    @JvmStatic
    fun getArtRotationEnglish(dba: DatabaseAccess): Int {
        if (rotationConfigs.artRotationEnglish == null) updateVisualIdentity(dba)
        return rotationConfigs.artRotationEnglish!!
    }

    @Suppress("unused")
    @JvmStatic
    fun getArtRotationDesertsPortuguese(dba: DatabaseAccess): Int {
        if (rotationConfigs.artRotationDesertsPortuguese == null) updateVisualIdentity(dba)
        return rotationConfigs.artRotationDesertsPortuguese!!
    }

    @Suppress("unused")
    @JvmStatic
    fun getArtRotationDesertsSpanish(dba: DatabaseAccess): Int {
        if (rotationConfigs.artRotationDesertsSpanish == null) updateVisualIdentity(dba)
        return rotationConfigs.artRotationDesertsSpanish!!
    }

    @Suppress("unused")
    @JvmStatic
    fun getArtRotationDesertsEnglish(dba: DatabaseAccess): Int {
        if (rotationConfigs.artRotationDesertsEnglish == null) updateVisualIdentity(dba)
        return rotationConfigs.artRotationDesertsEnglish!!
    }

    @JvmStatic
    fun getBgRotation(dba: DatabaseAccess): Int {
        if (rotationConfigs.bgRotation == null) updateVisualIdentity(dba)
        return rotationConfigs.bgRotation!!
    }

    @JvmStatic
    fun getBgCategories(dba: DatabaseAccess): Int {
        if (menuConfigs.bgCategories == null) updateVisualIdentity(dba)
        return menuConfigs.bgCategories!!
    }

    @JvmStatic
    fun getBgHeaderBackground(dba: DatabaseAccess): Int {
        if (menuConfigs.bgHeaderBackground == null) updateVisualIdentity(dba)
        return menuConfigs.bgHeaderBackground!!
    }

    @JvmStatic
    @Deprecated("")
    fun getColorAddButton(dba: DatabaseAccess): Int {
        // Unlike most lazy getters, a value still missing after updateVisualIdentity yields 0
        // instead of throwing.
        if (menuConfigs.colorAddButton == null) {
            updateVisualIdentity(dba)
            if (menuConfigs.colorAddButton == null) return 0
        }
        return menuConfigs.colorAddButton!!
    }

    @JvmStatic
    @Deprecated("")
    fun getColorAddButtonText(dba: DatabaseAccess): Int {
        if (menuConfigs.colorAddButtonText == null) updateVisualIdentity(dba)
        // The elvis gives the same 0 fallback in one expression.
        return menuConfigs.colorAddButtonText ?: 0
    }

    @JvmStatic
    @Deprecated("")
    fun getColorDialogOrderLight(dba: DatabaseAccess): Int {
        if (orderDialogConfigs.colorDialogOrderLight == null) updateVisualIdentity(dba)
        return orderDialogConfigs.colorDialogOrderLight!!
    }

    @JvmStatic
    @Deprecated("")
    fun getColorVisualizeBillStrong(dba: DatabaseAccess): Int {
        if (visualizeBillConfigs.colorVisualizeBillStrong == null) updateVisualIdentity(dba)
        return visualizeBillConfigs.colorVisualizeBillStrong!!
    }

    @JvmStatic
    @Deprecated("")
    fun getColorVisualizeBillLight(dba: DatabaseAccess): Int {
        if (visualizeBillConfigs.colorVisualizeBillLight == null) updateVisualIdentity(dba)
        return visualizeBillConfigs.colorVisualizeBillLight!!
    }

    @JvmStatic
    @Deprecated("")
    fun getColorFeedbackTitles(dba: DatabaseAccess): Int {
        if (rateTheEstablishmentConfigs.colorFeedbackTitles == null) updateVisualIdentity(dba)
        return rateTheEstablishmentConfigs.colorFeedbackTitles!!
    }

    @JvmStatic
    @Deprecated("")
    fun getColorFeedbackButton(dba: DatabaseAccess): Int {
        if (rateTheEstablishmentConfigs.colorFeedbackButton == null) updateVisualIdentity(dba)
        return rateTheEstablishmentConfigs.colorFeedbackButton!!
    }

    /**
     * Sets both order flags from one setting value. Example: "qr_code_tab" gives tableMonitoring
     * false and hasTabs true; "FIXED_TABLET" gives false and false; a missing row, a null value or
     * an unknown value gives true and false.
     */
    private fun setTableMonitoringAndHasTabsDba(dba: DatabaseAccess) {
        var settings: Settings? = null
        try {
            settings = dba.orderSettings
        } catch (e: java.sql.SQLException) {
            e.printStackTrace()
        } catch (e: ParseException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (settings != null && settings.value != null) {
            when {
                settings.value.equals(dynamicTable, true) -> {
                    ordersConfigs.tableMonitoring = true
                    ordersConfigs.hasTabs = false
                }

                settings.value.equals(qrCodeTab, true) -> {
                    ordersConfigs.tableMonitoring = false
                    ordersConfigs.hasTabs = true
                }

                settings.value.equals(fixedTable, true) -> {
                    ordersConfigs.tableMonitoring = false
                    ordersConfigs.hasTabs = false
                }

                else -> {
                    // dynamic table is the default option
                    ordersConfigs.tableMonitoring = true
                    ordersConfigs.hasTabs = false
                }
            }
        } else {
            // dynamic table is the default option
            ordersConfigs.tableMonitoring = true
            ordersConfigs.hasTabs = false
        }
    }

    @JvmStatic
    fun isTableMonitoring(dba: DatabaseAccess): Boolean? {
        // Loads both flags together on first use, but returns only tableMonitoring.
        if (ordersConfigs.tableMonitoring == null) setTableMonitoringAndHasTabsDba(dba)

        return ordersConfigs.tableMonitoring
    }

    @JvmStatic
    fun hasTabs(preferences: SessionPreferences): Boolean =
        preferences.setupMode == SetupMode.TAB.value

    @Deprecated("")
    @JvmStatic
    @Suppress("unused")
    fun isApplyColorFilterCategories(dba: DatabaseAccess): Boolean {
        if (menuConfigs.applyColorFilterCategories == null) updateVisualIdentity(dba)
        return menuConfigs.applyColorFilterCategories!!
    }

    @Deprecated("")
    @JvmStatic
    fun isApplyColorFilterSideMenu(dba: DatabaseAccess): Boolean {
        if (homeConfigs.applyColorFilterSideMenu == null) updateVisualIdentity(dba)

        return homeConfigs.applyColorFilterSideMenu!!
    }

    @JvmStatic
    @Suppress("unused")
    fun isMenuMainFont(dba: DatabaseAccess): Boolean {
        if (homeConfigs.menuMainFont == null) updateVisualIdentity(dba)

        return homeConfigs.menuMainFont!!
    }

    @Suppress("unused")
    @JvmStatic
    fun getIconMenu(dba: DatabaseAccess): Int {
        if (homeConfigs.iconMenu == null) updateVisualIdentity(dba)
        return homeConfigs.iconMenu!!
    }

    @Suppress("unused")
    @JvmStatic
    fun getIconAbout(dba: DatabaseAccess): Int {
        if (homeConfigs.iconAbout == null) updateVisualIdentity(dba)
        return homeConfigs.iconAbout!!
    }

    @Suppress("unused")
    @JvmStatic
    fun getIconSchedule(dba: DatabaseAccess): Int {
        if (homeConfigs.iconSchedule == null) updateVisualIdentity(dba)
        return homeConfigs.iconSchedule!!
    }

    @Suppress("unused")
    @JvmStatic
    fun getIconFeedback(dba: DatabaseAccess): Int {
        if (homeConfigs.iconFeedback == null) updateVisualIdentity(dba)
        return homeConfigs.iconFeedback!!
    }

    @Suppress("unused")
    @JvmStatic
    fun getIconWines(dba: DatabaseAccess): Int {
        if (homeConfigs.iconWines == null) updateVisualIdentity(dba)
        return homeConfigs.iconWines!!
    }

    @Suppress("unused")
    @JvmStatic
    fun getIconBeers(dba: DatabaseAccess): Int {
        if (homeConfigs.iconBeers == null) updateVisualIdentity(dba)
        return homeConfigs.iconBeers!!
    }

    @Suppress("unused")
    @JvmStatic
    fun getIconRotations(dba: DatabaseAccess): Int {
        if (homeConfigs.iconRotations == null) updateVisualIdentity(dba)
        return homeConfigs.iconRotations!!
    }

    @JvmStatic
    fun getBgActionBar(dba: DatabaseAccess): Int {
        if (actionBarConfigs.bgActionBar == null) updateVisualIdentity(dba)
        return actionBarConfigs.bgActionBar!!
    }

    @Deprecated("")
    @JvmStatic
    fun getColorPropertyIcon(dba: DatabaseAccess): Int {
        if (specialMenuConfigs.colorPropertyIcon == null) updateVisualIdentity(dba)
        return specialMenuConfigs.colorPropertyIcon!!
    }

    @Deprecated("")
    @JvmStatic
    fun getColorFilterSideMenu(dba: DatabaseAccess): Int {
        if (homeConfigs.colorFilterSideMenu == null) updateVisualIdentity(dba)
        return homeConfigs.colorFilterSideMenu!!
    }

    @JvmStatic
    fun getImageOrnamentHeaderCategory(dba: DatabaseAccess): Int {
        if (menuConfigs.imageOrnamentHeaderCategory == null) updateVisualIdentity(dba)
        return menuConfigs.imageOrnamentHeaderCategory!!
    }

    @JvmStatic
    fun getRadiusSideMenu(dba: DatabaseAccess): Int {
        if (homeConfigs.radiusSideMenu == null) updateVisualIdentity(dba)
        return homeConfigs.radiusSideMenu!!
    }

    @Deprecated("")
    @JvmStatic
    @Suppress("unused")
    fun getColorHeaderBg(dba: DatabaseAccess): Int {
        if (menuConfigs.colorHeaderBg == null) updateVisualIdentity(dba)
        return menuConfigs.colorHeaderBg!!
    }

    @Deprecated("")
    @JvmStatic
    fun getColorBgDishes(dba: DatabaseAccess): Int {
        if (menuConfigs.colorBgDishes == null) updateVisualIdentity(dba)
        return menuConfigs.colorBgDishes!!
    }

    @Suppress("unused")
    @JvmStatic
    fun hasRsSign(dba: DatabaseAccess): Boolean? {
        // Shares the price_prefix row with getPricePrefix but returns its enabled flag. A missing
        // row returns false without caching.
        if (symbolConfigs.hasRSSign != null) return symbolConfigs.hasRSSign!!
        val settings: Settings? = try {
            dba.getSettingByType("price_prefix")
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (settings == null) return false
        symbolConfigs.hasRSSign = settings.isEnabled
        return symbolConfigs.hasRSSign
    }

    @Suppress("unused")
    @JvmStatic
    fun getPricePrefix(dba: DatabaseAccess): String? {
        // Returns the price_prefix row's value, caching "" when the row is missing or the lookup
        // fails.
        if (symbolConfigs.pricePrefix != null) return symbolConfigs.pricePrefix
        val settings: Settings? = try {
            dba.getSettingByType("price_prefix")
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        symbolConfigs.pricePrefix =
            if (settings != null) settings.value
            else ""
        return symbolConfigs.pricePrefix
    }

    @JvmStatic
    fun getPatternUrl(dba: DatabaseAccess): String? {
        // Same cached-string rule for the theme_image_pattern setting.
        if (anotherVariables.patternUrl != null) return anotherVariables.patternUrl
        val settings: Settings? = try {
            dba.getSettingByType("theme_image_pattern")
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        anotherVariables.patternUrl =
            if (settings != null) settings.value
            else ""
        return anotherVariables.patternUrl
    }

    private fun updateVisualIdentity(dba: DatabaseAccess) {
        // Swallows every failure. When no visual identity loads, ThemeManager is not called and
        // the caller's field stays as it was, which the !! getters then reject.
        val visualIdentity = try {
            dba.visualIdentity
        } catch (e: SQLException) {
            e.printStackTrace()
            null
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (visualIdentity == null) return

        // Whatever lazy fields get filled comes from ThemeManager.setTheme; this method writes no
        // field itself.
        ThemeManager.setTheme(dba, visualIdentity.theme)
    }

    /**
     * Caches the orders flag in menuConfigs on first use; since it is not cleared elsewhere here,
     * only restartVariables or a new menuConfigs from makeChanges makes it read again.
     */
    fun isOrderEnabled(dba: DatabaseAccess) = menuConfigs.isOrderEnabled
        ?: isFeatureFlagEnabled(featureFlag = "orders", dba).also {
            menuConfigs.isOrderEnabled = it
        }

    @JvmStatic
    fun isMostOrderedEnabled(dba: DatabaseAccess): Boolean =
        isFeatureFlagEnabled(featureFlag = "most_ordered", dba)

    fun isTabletActivated(dba: DatabaseAccess): Boolean {
        // A missing tablet row or a failed lookup counts as activated and returns true; nothing is
        // saved in that case.
        val tablet = try {
            dba.tablet
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } ?: return true

        // An inactive tablet, or one with no updatedAt, returns isActive directly and skips the
        // time window; isActive is forced with !!.
        if (!tablet.isActive!! || tablet.updatedAt == null) {
            return tablet.isActive!!
        }

        val now = Date()

        val lastHourOfCheckerSetting = try {
            dba.getSettingByType("last_hour_tablet_activated")
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        // activation is valid for 30 days after the tablet was last updated
        val lastHourOfCheckerMillis = tablet.updatedAt!!.time + (30L * 86400 * 1000)

        // Lower bound of the window: two hours (2 * 3600 * 1000 ms) before the latest recorded
        // check, or before now when no check has been stored yet.
        val lastHoyrMillis: Long
        val settings: Settings

        if (lastHourOfCheckerSetting != null) {
            // The bound is taken from the stored value before it is advanced, and the stored value
            // only ever moves forward. Example: stored T and now T - 3h gives a lower bound of T -
            // 2h, so the result is false and T is kept.
            lastHoyrMillis = lastHourOfCheckerSetting.value!!.toLong() - (2 * 3600 * 1000)
            if (now.time > lastHourOfCheckerSetting.value!!.toLong())
                lastHourOfCheckerSetting.value = now.time.toString()
            settings = lastHourOfCheckerSetting
        } else {
            lastHoyrMillis = now.time - (2 * 3600 * 1000)
            // First run: builds a new setting that records now as the first check time.
            settings = Settings()
            settings.isEnabled = true
            settings.value = now.time.toString()
            settings.type = "last_hour_tablet_activated"
        }

        val arrSettings = arrayListOf(settings)

        // Saves the check time on every call that reaches this point, even when it didn't change;
        // a failed save is only printed and the result is still computed.
        try {
            dba.saveSettings(arrSettings)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // Passes only when now lies between the lower bound and updatedAt plus 30 days, both ends
        // included. Example: stored T and now T + 1h, with updatedAt ten days back, gives true.
        if (now.time !in lastHoyrMillis..lastHourOfCheckerMillis) return false

        return true
    }

    /**
     * Resolves whether the home screen is active through a WifiRequest callback and broadcasts
     * "RefreshMainScreen" locally whenever the cached value changes; isHomeActivated reads that
     * cached value.
     */
    @JvmStatic
    fun setHomeConfigsLocked(
        context: Context?,
        localServer: LocalServer?,
        dba: DatabaseAccess
    ) {
        val tablet = try {
            dba.tablet
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // context is forced with !!, so a null context throws before any request is built; the
        // tablet row is read once, here, and captured by the callback.
        val request = WifiRequest(context!!)
        request.setOnRequestSuccessListener(object : WifiRequestListener {
            override fun onRequestResponse(response: Int) {
                // With no tablet row, the callback does nothing and screenActivated keeps its
                // previous value.
                if (tablet == null) return
                // A response of 1 trusts the tablet's stored isActive flag; any other response
                // falls back to the time-window check in isTabletActivated, which also saves the
                // check time.
                val isActivated: Boolean? = if (response == 1) {
                    tablet.isActive
                } else isTabletActivated(dba)

                // The broadcast fires only on a change. Example: null becoming true broadcasts
                // once, and a later true leaves it quiet.
                if (homeConfigs.screenActivated != isActivated) {
                    homeConfigs.screenActivated = isActivated

                    val refreshIntent = Intent()
                    refreshIntent.action = "RefreshMainScreen"
                    LocalBroadcastManager.getInstance(context).sendBroadcast(refreshIntent)
                }
            }
        })
        // In cloud mode the request is never made, so this call never runs the callback and
        // screenActivated stays as it was.
        if (isRequestToCloud(dba)) return
        request.makeRequest(false, localServer)
    }

    @JvmStatic
    fun getPaymentProcessor(dba: DatabaseAccess): PaymentDestiny {

        val processor =
            try {
                dba.getSettingsByType("cd_payment_processor")
            } catch (e: Exception) {
                e.printStackTrace()
                return PaymentDestiny.PAG_SEGURO
            }

        return if (processor != null) {
            when (processor.value) {
                "stone" -> PaymentDestiny.STONE
                "pag_seguro" -> PaymentDestiny.PAG_SEGURO
                else -> PaymentDestiny.PAG_SEGURO
            }
        } else PaymentDestiny.PAG_SEGURO
    }

    @JvmStatic
    fun isHomeActivated(): Boolean {
        return homeConfigs.screenActivated!!
    }

    @JvmStatic
    fun hasDrinksAndDessertsOnRotations(dba: DatabaseAccess): Boolean {
        // Caches the rotation_beverages flag on first use.
        return (rotationConfigs.hasDrinksAndDessertsOnRotation
            ?: isFeatureFlagEnabled(featureFlag = "rotation_beverages", dba).also { rotationConfigs.hasDrinksAndDessertsOnRotation = it })
    }

    @JvmStatic
    fun getRotationsDescription(dba: DatabaseAccess): String? {
        // This and the next two getters read their rotation_* row on every call and return its
        // value, or null when the row, its value or the lookup is missing.
        val setting =
            try {
                dba.getSettingsByType("rotation_label")
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                null
            }

        return if (setting != null && setting.value != null) setting.value
        else null
    }

    @JvmStatic
    fun getRotationsArt(dba: DatabaseAccess): String? {
        val setting =
            try {
                dba.getSettingsByType("rotation_image")
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                null
            }

        return if (setting != null && setting.value != null) setting.value
        else null
    }

    @JvmStatic
    fun getIconRotationsUrl(dba: DatabaseAccess): String? {
        val setting =
            try {
                dba.getSettingsByType("rotation_icon")
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

        return if (setting != null && setting.value != null) setting.value
        else null
    }

    @JvmStatic
    fun loadAssetsFontsName(context: Context) {
        if (anotherVariables.assetsFontsName == null) {
            anotherVariables.assetsFontsName = ArraySet()
            anotherVariables.assetsFontsName
                ?.addAll(listOf(*context.resources.getStringArray(R.array.assets_fonts_name)))
        }
    }

    @JvmStatic
    fun enableNewOptional(dba: DatabaseAccess): Boolean {
        // The also runs on both branches, so an already cached value is written back to itself;
        // the flag is read from the database only while it is null.
        return (menuConfigs.isNewOptional
            ?: isFeatureFlagEnabled(featureFlag = "enable_new_optionals", dba)).also { menuConfigs.isNewOptional = it }
    }

    @JvmStatic
    fun canOpenBackCamera(dba: DatabaseAccess): Boolean {
        return isFeatureFlagEnabled(featureFlag = "use_back_camera", dba)
    }

    @JvmStatic
    fun emmitCoupon(dba: DatabaseAccess): Boolean = isFeatureFlagEnabled("cd_fiscal_enable", dba)

    @JvmStatic
    fun orderPasswordTypes(
        remoteConfigsRepository: RemoteConfigsInterface,
        dba: DatabaseAccess
    ): OrderReceiptTypes {
        // The remote switch is checked first; when it is off the database is not read at all.
        if (!remoteConfigsRepository.isOrderAndReceiptPasswordEnabled()) return OrderReceiptTypes.NO_RECEIPT
        return try {
            // The value is uppercased with Locale.ROOT and matched by enum name. A null value, or
            // a name with no matching OrderReceiptTypes constant, throws inside the try and gives
            // NO_RECEIPT.
            dba.getSettingsByType("cd_automatic_print_with_pass")?.let {
                OrderReceiptTypes.valueOf(
                    it.value!!.uppercase(Locale.ROOT)
                )
            } ?: OrderReceiptTypes.NO_RECEIPT
        } catch (e: Exception) {
            OrderReceiptTypes.NO_RECEIPT
        }
    }

    @JvmStatic
    fun isPixEnabled(dba: DatabaseAccess): Boolean =
        isFeatureFlagEnabled("cd_payment_pix", dba)

    fun isOnlinePaymentWithPixOnTableModeEnabled(dba: DatabaseAccess): Boolean =
        isPixEnabled(dba) && RemoteConfigsRepository.isTablePaymentActive()

    fun getPixKey(dba: DatabaseAccess): String {
        // Returns the raw cd_payment_pix value, or "" when the row is missing; a row with a null
        // value throws from the !!, outside the catch. getCityName works the same way with its own
        // key.
        val settings = try {
            dba.getSettingsByType("cd_payment_pix")
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        return if (settings != null) settings.value!! else ""
    }

    fun getCityName(dba: DatabaseAccess): String {
        val settings = try {
            dba.getSettingsByType("cd_payment_city_pix")
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        return if (settings != null) settings.value!! else ""
    }

    @JvmStatic
    fun isTabletLockEnabled(): Boolean = RemoteConfigsRepository.isTabletLockEnabled()

    @JvmStatic
    fun isOrderGroupingEnabled(dba: DatabaseAccess, setupMode: Int): Boolean =
        (orderGroupingConfigs.isOrderGroupingEnabled
            ?: isFeatureFlagEnabled("cd_order_grouping", dba).also { orderGroupingConfigs.isOrderGroupingEnabled = it }).let { basicViability ->
            when (setupMode) {
                // Example: in tab mode with cd_order_grouping enabled but the remote switch off,
                // the result is false; in any other mode the same flag alone gives true.
                SetupMode.TAB.value -> basicViability && RemoteConfigsRepository.isOrderGroupingInTabModeActive()
                else -> basicViability
            }
        }

    @JvmStatic
    fun isAskFeedbackOnCloseBillEnabled(dba: DatabaseAccess) =
        isFeatureFlagEnabled("close_tab_prompt_feedback", dba)

    @JvmStatic
    fun isFeedback2Enabled(dba: DatabaseAccess): Boolean {
        return try {
            val settings = dba.getSettingsByType("feedback_version")
            // Uses a substring match, so "2.0", "2.0.1" and "12.0" all count, and "2.1" does not;
            // isEnabled and value are forced, and their null errors land in the catch as false.
            if (settings != null && settings.isEnabled!! && settings.value!!.contains("2.0"))
                true
            else false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    @JvmStatic
    fun isPhotoMotion(dba: DatabaseAccess): Boolean {
        // Caches the enable_photo_motion flag in menuConfigs on first use.
        return (menuConfigs.isPhotoMotion
            ?: isFeatureFlagEnabled("enable_photo_motion", dba).also { menuConfigs.isPhotoMotion = it })
    }

    @JvmStatic
    fun isFeatureFlagEnabled(featureFlag: String, dba: DatabaseAccess): Boolean {
        val setting =
            try {
                dba.getSettingsByType(featureFlag)
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }

        return setting?.isEnabled ?: false
    }

    @JvmStatic
    fun printCoupon(dba: DatabaseAccess): PrintCouponTypes {
        try {
            dba.getSettingsByType("cd_fiscal_print")?.let {
                return PrintCouponTypes.fromField(it.value!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return PrintCouponTypes.NO
        }
        return PrintCouponTypes.NO
    }

    @JvmStatic
    fun askCPF(dba: DatabaseAccess): Boolean {
        // The cd_fiscal_cpf enabled flag, with false for a missing row or a failure.
        try {
            return dba.getSettingsByType("cd_fiscal_cpf")?.isEnabled ?: false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    @JvmStatic
    fun isRequestToCloud(dba: DatabaseAccess): Boolean {
        return isFeatureFlagEnabled("cd_online_mode", dba)
    }

    @JvmStatic
    fun getVisualizeBillMessage(dba: DatabaseAccess): String {
        return try {
            dba.getSettingsByType("view_invoice_message")?.let {
                if(it.isEnabled!!)
                    it.value!!
                else ""
            } ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    @JvmStatic
    fun canShowPriceOnVisualizeBill(dba: DatabaseAccess): Boolean {
        return try {
            val setting = dba.getSettingsByType("show_ordered_price")
            setting?.isEnabled ?: false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    @JvmStatic
    fun canShowCloseBillButton(dba: DatabaseAccess) : Boolean {
        return try {
            val enabled = dba.getSettingsByType("invoice_menu")?.value?.contains("close") ?: false
            enabled
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    @JvmStatic
    fun canShowHourOnVisualizeBill(dba: DatabaseAccess): Boolean {
        return try {
            val setting = dba.getSettingsByType("show_ordered_at")
            setting?.isEnabled ?: true
        } catch (e: Exception) {
            e.printStackTrace()
            true
        }
    }

    @JvmStatic
    fun getItemsWithoutTax(dba: DatabaseAccess): String {
        return try {
            val setting = dba.getSettingsByType("service_free_products")
            if (setting != null && setting.isEnabled == true)
                setting.value!!
            else ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    @JvmStatic
    fun getVisualizeBillTax(dba: DatabaseAccess): Float? {
        return try {
            val setting = dba.getSettingsByType("service_rate")
            if (setting != null && setting.isEnabled!!)
                setting.value!!.toFloat()
            else null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    val serialBuild: String
        get() {
            // Starts from Build.SERIAL and replaces it only when the ril.serialnumber system
            // property is non-empty.
            var serial: String? = Build.SERIAL
            try {
                val systemPropertiesClass = Class.forName("android.os.SystemProperties")
                // SystemProperties.get(String) is reached by reflection; it is static, so the
                // receiver passed to invoke is ignored, and any reflection failure keeps
                // Build.SERIAL.
                val get = systemPropertiesClass.getMethod("get", String::class.java)

                val newSerial = get.invoke(systemPropertiesClass, "ril.serialnumber") as String
                if (!newSerial.isNullOrEmpty()) {
                    serial = newSerial
                }
            } catch (ignored: Exception) {
            }
            return serial!!
        }

    @JvmStatic
    fun isMDMEnabled(context: Context): Boolean {
        // Below API 21 this always returns false without reading restrictions.
        if (Build.VERSION.SDK_INT < 21) return false

        val restrictionsBundle =
            Restrictions.getAppRestrictions(context)
                ?: return false

        // True only when the app restrictions contain an "identifier" string that is neither null
        // nor empty.
        return if (!restrictionsBundle.containsKey("identifier")) false
        else {
            val identifier = restrictionsBundle.getString("identifier")
            identifier != null && identifier != ""
        }
    }

    @JvmStatic
    fun restartVariables() {
        invoiceMenuType = null
        theme = null
        anotherVariables.reset()
        globalSettings.reset()
        ordersConfigs.reset()
        orderGroupingConfigs.reset()
        symbolConfigs.reset()
        actionBarConfigs.reset()
        homeConfigs.reset()
        aboutEstablishmentConfigs.reset()
        rateTheEstablishmentConfigs.reset()
        scheduleConfigs.reset()
        menuConfigs.reset()
        specialMenuConfigs.reset()
        orderDialogConfigs.reset()
        visualizeBillConfigs.reset()
        menuWineConfigs.reset()
        menuBeerConfigs.reset()
        rotationConfigs.reset()
        toastConfigs.reset()
        advertisementButtonConfigs.reset()
        establishmentColors.reset()
        establishmentFontsConfigs.reset()
    }

    /**
     * Replaces the var holders wholesale with objects built elsewhere. The val holders, theme and
     * invoiceMenuType keep their current values.
     */
    fun makeChanges(
        actionBarConfigs: ActionBarConfigs,
        homeConfigs: HomeConfigs,
        aboutEstablishmentConfigs: AboutEstablishmentConfigs,
        rateTheEstablishmentConfigs: RateTheEstablishmentConfigs,
        scheduleConfigs: ScheduleConfigs,
        menuConfigs: MenuConfigs,
        specialMenuConfigs: SpecialMenuConfigs,
        orderDialogConfigs: OrderDialogConfigs,
        visualizeBillConfigs: VisualizeBillConfigs,
        menuWineConfigs: MenuWineConfigs,
        menuBeerConfigs: MenuBeerConfigs,
        toastConfigs: ToastConfigs,
        advertisementButtonConfigs: AdvertisementButtonConfigs,
        rotationConfigs: RotationConfigs
    ) {
        // Values cached in the replaced holders are dropped. For example, the payment strings and
        // flags kept in visualizeBillConfigs and the list flags in menuConfigs now come from the
        // passed objects, and their null fields load lazily again.
        this.actionBarConfigs = actionBarConfigs
        this.homeConfigs = homeConfigs
        this.aboutEstablishmentConfigs = aboutEstablishmentConfigs
        this.rateTheEstablishmentConfigs = rateTheEstablishmentConfigs
        this.scheduleConfigs = scheduleConfigs
        this.menuConfigs = menuConfigs
        this.specialMenuConfigs = specialMenuConfigs
        this.orderDialogConfigs = orderDialogConfigs
        this.visualizeBillConfigs = visualizeBillConfigs
        this.menuWineConfigs = menuWineConfigs
        this.menuBeerConfigs = menuBeerConfigs
        this.toastConfigs = toastConfigs
        this.advertisementButtonConfigs = advertisementButtonConfigs
        this.rotationConfigs = rotationConfigs
    }

    /**
     * Font display names kept as string constants; they differ from the asset file names that
     * getMainFont and getSecondFont return.
     */
    object FontsConstants {
        const val BERLINBOLD: String = "Berlin Bold"
        const val BERLINSANSDEMI: String = "Berlin Sans FB Demi"
        const val GOTHIC: String = "Century Gothic Normal"
        const val IMPACT: String = "Impact"
        const val ALEOREGULAR = "Aleo Regular"
        const val ALEOBOLD = "Aleo Bold"
        const val NILLANDEXTRA = "Nilland Extra Bold"
        const val NILLANDBLACK = "Nilland Black"
        const val MANGA = "Manga"
        const val KATANF = "Katanf"
        const val MSJH = "msjh"
        const val BERNARDMTCOND = "Bernard MT Condensed"
        const val LUCKIEST_GUY = "Luckiest Guy"
        const val MARS_TWIST = "Mars & Twist"
        const val BERLINSANS = "Berlin Sans FB"
        const val MUSEO500 = "Museo 500"
        const val MUSEO900 = "Museo 900"
        const val TYPO_GROTESK_BLACK = "Typo Grotesk Black"
        const val GOTHICBOLD: String = "Century Gothic Bold"
    }

    @JvmStatic
    fun getMainColor(dba: DatabaseAccess): Int {
        return 0
    }
}
