package com.pelvifen.features.menutest

object MenuUtils {

    /**
     * Rotation items need the add-button config together with a rotation purchase, or a tab;
     * other items only need the add-button config.
     */
    fun isButtonAddItemEnabled(
        isRotationItem: Boolean,
        hasRotationPurchased: Boolean,
        isAddButtonConfigEnabled: Boolean,
        isTab: Boolean
    ): Boolean {
        // A tab enables a rotation item even without a purchase or the add-button config.
        return (isRotationItem && hasRotationPurchased && isAddButtonConfigEnabled) ||
                (isRotationItem && isTab) ||
                (!isRotationItem && isAddButtonConfigEnabled)
    }
}
