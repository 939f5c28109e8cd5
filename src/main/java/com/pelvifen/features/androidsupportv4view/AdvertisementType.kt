/*
 * Advertisement kinds that decide the adapter's button label and visibility.
 */
package com.pelvifen.features.androidsupportv4view

enum class AdvertisementType {
    EXTERNAL_URL, MENU_MEAL, MENU, JUST_PHOTO
}
