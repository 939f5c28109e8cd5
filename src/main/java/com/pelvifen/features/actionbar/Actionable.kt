/*
 * Contract for anything that supplies a View through its view property.
 */
package com.pelvifen.features.actionbar

import android.view.View

interface Actionable {
    val view: View
}
