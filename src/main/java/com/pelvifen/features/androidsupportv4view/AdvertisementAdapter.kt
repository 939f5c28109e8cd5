/*
 * RecyclerView adapter that shows each establishment advertisement as a card with a title,
 * description, photo and action button, and passes button taps to AdvertisementClickListener. The
 * base adapter gets its layout and holders through getLayout and getViewHolder. Each holder looks
 * up its views once, then bind fills them from the wrapped Advertisements in the current
 * Language.lang. Null or empty texts hide their views with GONE, and getAdvertisementType decides
 * the button's label and visibility.
 */
package com.pelvifen.features.androidsupportv4view

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.lanlelor.DatabaseAccess
import com.pelvifen.R
import com.pelvifen.components.buttons.PelvifenCustomerSolidButton
import com.pelvifen.core.controls.Language
import com.pelvifen.core.entities.UrlBuilder
import com.pelvifen.core.extension.gone
import com.pelvifen.core.extension.setVisibilityByBooleanGone
import com.pelvifen.lanlelor.domain.Advertisements
import com.pelvifen.lanlelor.domain.EstablishmentAdvertisements
import com.pelvifen.features.base.feature.BaseRecyclerViewAdapter
import com.squareup.picasso.Picasso

class AdvertisementAdapter(private val dba: DatabaseAccess, private val listener: AdvertisementClickListener) :
    BaseRecyclerViewAdapter<EstablishmentAdvertisements, AdvertisementAdapter.AdvertisementViewHolder>() {

    override fun getViewHolder(view: View, viewType: Int) = AdvertisementViewHolder(view, listener, dba)

    override fun getLayout(type: Int) = R.layout.advertisement_view

    class AdvertisementViewHolder(itemView: View, private val listener: AdvertisementClickListener,
                                  private val dba: DatabaseAccess)
        : BaseRecyclerViewAdapter.BaseViewHolder<EstablishmentAdvertisements>(itemView) {

        private var descriptionText: TextView = itemView.findViewById(R.id.tv_info_main_desc)
        private var titleText: TextView = itemView.findViewById(R.id.tv_info_main_title)
        private var btnSeeMore: PelvifenCustomerSolidButton = itemView.findViewById(R.id.btnSeeMore)
        private var image: ImageView = itemView.findViewById(R.id.iv_info_main_photo)

        override fun bind(item: EstablishmentAdvertisements) {
            val advertisement = item.advertisement
            manageDescriptionText(advertisement)
            manageButton(advertisement)
            manageImage(advertisement)
            manageTitleText(advertisement)
        }

        private fun manageDescriptionText(item: Advertisements) {
            val descriptionValue = item.getDescripiton(Language.lang)
            // Null and empty both hide the view, but the text is still assigned, so a recycled row
            // never keeps the previous item's description.
            descriptionText.setVisibilityByBooleanGone(descriptionValue != null && descriptionValue.isNotEmpty())
            descriptionText.text = descriptionValue
        }

        private fun manageButton(item: Advertisements) {
            // Visible for every type except JUST_PHOTO; for example, an ad with a non-empty url is
            // EXTERNAL_URL and shows the button.
            btnSeeMore.setVisibilityByBooleanGone(item.getAdvertisementType() != AdvertisementType.JUST_PHOTO)
            val advertisementButtonText = item.getButtonText(Language.lang)
            btnSeeMore.text = advertisementButtonText
            // When there is no localized label, a default string is chosen for each type;
            // JUST_PHOTO hides the button again, which matches the visibility set above.
            if (advertisementButtonText == null || advertisementButtonText.isEmpty()) {

                when (item.getAdvertisementType()){
                    AdvertisementType.EXTERNAL_URL ->  btnSeeMore.text = btnSeeMore.resources.getString(R.string.see_more)
                    AdvertisementType.MENU_MEAL -> btnSeeMore.text = btnSeeMore.resources.getString(R.string.order_now)
                    AdvertisementType.MENU -> btnSeeMore.text = btnSeeMore.resources.getString(R.string.see_more_2)
                    AdvertisementType.JUST_PHOTO -> btnSeeMore.gone()
                }
            }
            // The listener is attached again on every bind, so a recycled button reports the item
            // that is currently bound.
            btnSeeMore.setOnClickListener { listener.onClickAdvertisementButton(item) }
            btnSeeMore.updateButtonColor(R.color.white,true)
        }

        private fun manageImage(item: Advertisements) {
            val advertisementUrl = UrlBuilder.buildUrl(dba, "Advertisement", item.id).trim()
            // Because the URL is trimmed first, a URL made only of whitespace also counts as empty
            // and skips the Picasso request.
            if (advertisementUrl.length > 0) {
                Picasso.get().load(advertisementUrl).into(image)
            }
        }

        private fun manageTitleText(item: Advertisements) {
            val titleValue = item.getTitle(Language.lang)
            titleText.setVisibilityByBooleanGone(titleValue != null && titleValue.isNotEmpty())
            titleText.text = titleValue
        }
    }

}
