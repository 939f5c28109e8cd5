/*
 * Callback that receives the advertisement whose button was tapped in AdvertisementAdapter.
 */
package com.pelvifen.features.androidsupportv4view

import com.pelvifen.lanlelor.domain.Advertisements

interface AdvertisementClickListener {
    fun onClickAdvertisementButton(advertisement: Advertisements)
}
