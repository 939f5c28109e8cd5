/*
 * Keeps the view passed to setView; the view stays uninitialised until then.
 */
package com.pelvifen.features.takeaway

class TakeawayPresenter : TakeawayContract.Presenter {
    private lateinit var view: TakeawayContract.View
    override fun setView(view: TakeawayContract.View) {
        this.view = view
    }
}
