package com.pelvifen.features.base.network.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelvifen.lanlelor.domain.Choices
import com.pelvifen.lanlelor.domain.OrderedComboChoice
import com.pelvifen.lanlelor.domain.OrderedMealChoices

/**
 * A chosen option of a cloud order product. Options are always sent with quantity 1, named in
 * Portuguese (language 1) when a translation exists.
 */
class Optional private constructor(choice: Choices?) {

    constructor(orderedMealChoices: OrderedMealChoices) : this(orderedMealChoices.choice)

    constructor(orderedComboChoice: OrderedComboChoice) : this(orderedComboChoice.choice)

    @Expose
    @SerializedName("code")
    var code: String? = choice?.barcode

    @Expose
    @SerializedName("name")
    var name: String? = choice?.let { it.getName(PORTUGUESE) ?: it.name }

    @Expose
    @SerializedName("price")
    var price: Float = choice?.price ?: 0f

    @Expose
    @SerializedName("quantity")
    var quantity: Float = 1f

    companion object {
        private const val PORTUGUESE = 1
    }
}
