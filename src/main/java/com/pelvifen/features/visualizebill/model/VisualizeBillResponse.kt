/*
 * Holds a bill's ordered meals and its status, which the constructor converts from a raw string to
 * VisualizeBillResponseStatus.
 */
package com.pelvifen.features.visualizebill.model

import com.pelvifen.lanlelor.domain.OrderedMeals

class VisualizeBillResponse(
        var orderedMealsList: List<OrderedMeals>,
        status: String?
) {
    var status: VisualizeBillResponseStatus? = null

    init{
        this.setStatusEnum(status)
    }

    /**
     * Only the four listed strings set a status; null or any other string leaves status null, not
     * NONE.
     */
    private fun setStatusEnum(status: String?){
        status?.let {
            when(status){
                "closed" -> this.status = VisualizeBillResponseStatus.CLOSE
                "blocked" -> this.status = VisualizeBillResponseStatus.BLOCKED
                "open" -> this.status = VisualizeBillResponseStatus.OPEN
                "cancelled" ->  this.status = VisualizeBillResponseStatus.CANCELLED
            }
        }
    }
}
