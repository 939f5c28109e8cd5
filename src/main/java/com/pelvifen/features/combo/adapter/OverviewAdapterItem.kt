/*
 * A mutable row model for OverviewAdapter with all fields nullable. The three-argument constructor
 * builds a header row (type 0) holding name, required and maxQuant. The five-argument constructor
 * builds a meal row (type 1) holding name, menu meals, price, hidden and position. Fields not set
 * by the chosen constructor stay null.
 */
package com.pelvifen.features.combo.adapter

import com.pelvifen.lanlelor.domain.MenuMeals

class OverviewAdapterItem() {

    var type: Int? = null
    var name: String? = null
    var menuMeals: MenuMeals? = null
    var price: Float? = null
    var hidden: Boolean? = null
    var position: Int? = null
    var required: Int? = null
    var maxQuant: Float? = null


    constructor(name: String?, required: Int?, maxQuant: Float?) : this() {
        this.type = 0
        this.name = name
        this.required = required
        this.maxQuant = maxQuant
    }

    constructor(
        name: String?,
        menuMeals: MenuMeals?,
        price: Float?,
        hidden: Boolean?,
        position: Int?
    ) : this() {
        this.type = 1
        this.name = name
        this.menuMeals = menuMeals
        this.price = price
        this.hidden = hidden
        this.position = position
    }
}
