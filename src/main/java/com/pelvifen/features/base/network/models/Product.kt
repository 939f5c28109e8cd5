package com.pelvifen.features.base.network.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.lanlelor.DatabaseAccess
import com.pelvifen.lanlelor.domain.OrderedCombo
import com.pelvifen.lanlelor.domain.OrderedMeals

/**
 * One line of a cloud order: a meal ("basic") or a combo ("combo"). The name is taken in the
 * given language (1 is Portuguese). Chosen options go into optionals; a combo's meals go into
 * products, each with its own optionals (CloudApiDataProvider fills both lists).
 */
class Product private constructor() {

    @Expose
    @SerializedName("code")
    var code: String? = null

    @Expose
    @SerializedName("name")
    var name: String? = null

    @Expose
    @SerializedName("price")
    var price: Float = 0f

    @Expose
    @SerializedName("quantity")
    var quantity: Float = 0f

    @Expose
    @SerializedName("type")
    var type: String? = null

    @Expose
    @SerializedName("observation")
    var observation: String? = null

    @Expose
    @SerializedName("menuType")
    var menuType: Int? = null

    @Expose
    @SerializedName("requisitionId")
    var requisitionId: String? = null

    @Expose
    @SerializedName("optionals")
    val optionals: MutableList<Optional> = ArrayList()

    @Expose
    @SerializedName("products")
    val products: MutableList<Product> = ArrayList()

    constructor(ordered: OrderedMeals, dba: DatabaseAccess, languageId: Int) : this() {
        code = ordered.menuMealPrice?.barcode
        name = ordered.meal?.let { it.getMealName(languageId) ?: it.name }
        price = ordered.unitPrice ?: 0f
        quantity = ordered.quantity
        type = BASIC
        observation = ordered.observations
        requisitionId = ordered.requisitionId
        // As in the local server body: a failed or empty lookup only leaves the menu type unset.
        menuType = try {
            ordered.meal?.id?.let { dba.getEstablishmentMenuType(it)?.menuType?.id }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    constructor(ordered: OrderedCombo, dba: DatabaseAccess, languageId: Int) : this() {
        code = ordered.combo?.barcode
        name = ordered.menuMeal?.meal?.let { it.getMealName(languageId) ?: it.name }
        price = ordered.unitPrice ?: 0f
        quantity = ordered.quantity ?: 0f
        type = COMBO
        observation = ordered.observations
        requisitionId = ordered.requisitionId
        menuType = try {
            ordered.menuMeal?.meal?.id?.let { dba.getEstablishmentMenuType(it)?.menuType?.id }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    companion object {
        const val BASIC = "basic"
        const val COMBO = "combo"
    }
}
