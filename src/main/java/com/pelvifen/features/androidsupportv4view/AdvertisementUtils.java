/*
 * Classifies an advertisement by what it links to, checking in a fixed order: a non-empty external
 * URL first, then menu-meal links, then menu links, and otherwise a plain photo.
 */
package com.pelvifen.features.androidsupportv4view;

import com.pelvifen.core.commons.ListHelper;
import com.pelvifen.lanlelor.domain.Advertisements;

public class AdvertisementUtils
{
    public static AdvertisementType getAdvertisementType(Advertisements advertisements)
    {
        String externalUrl = advertisements.getUrl();

        if (externalUrl != null && !externalUrl.isEmpty()) return AdvertisementType.EXTERNAL_URL;

        // Menu-meal links win over menu links when an advertisement passes ListHelper's check for
        // both lists.
        if (ListHelper.INSTANCE.verify(advertisements.getMenuMealAdvertisements()))
            return AdvertisementType.MENU_MEAL;

        if (ListHelper.INSTANCE.verify(advertisements.getMenuAdvertisements()))
            return AdvertisementType.MENU;

        return AdvertisementType.JUST_PHOTO;
    }
}
