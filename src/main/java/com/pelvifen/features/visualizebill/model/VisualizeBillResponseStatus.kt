/*
 * States a bill can be in; VisualizeBillResponse's string mapping never assigns NONE.
 */
package com.pelvifen.features.visualizebill.model

enum class VisualizeBillResponseStatus {
    OPEN,
    CLOSE,
    BLOCKED,
    CANCELLED,
    NONE
}
