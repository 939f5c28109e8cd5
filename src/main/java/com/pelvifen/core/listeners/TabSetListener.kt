/*
 * Callback that receives a non-null Tab when a tab is set.
 */
package com.pelvifen.core.listeners

import com.pelvifen.lanlelor.domain.Tab

interface TabSetListener {
    fun onTabSet(tab: Tab )
}
