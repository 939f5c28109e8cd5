/*
 * Picks the type by first match: a non-empty url beats menu meal links, which beat menu links, and
 * each list is tested with ListHelper.verify. Anything else is JUST_PHOTO.
 */
package com.pelvifen.features.androidsupportv4view

import com.pelvifen.core.commons.ListHelper
import com.pelvifen.lanlelor.domain.Advertisements

fun Advertisements.getAdvertisementType(): AdvertisementType {
    return if (this.url?.isNotEmpty() == true) {
        AdvertisementType.EXTERNAL_URL
    } else if (ListHelper.verify(this.menuMealAdvertisements)) {
        AdvertisementType.MENU_MEAL
    } else if (ListHelper.verify(this.menuAdvertisements)) {
        AdvertisementType.MENU
    } else {
        AdvertisementType.JUST_PHOTO
    }
}
