/*
 * Takeaway MVP contract: empty view; presenter only receives its view.
 */
package com.pelvifen.features.takeaway

interface TakeawayContract {
    interface View {

    }
    interface Presenter {
        fun setView(view: View)
    }
}
