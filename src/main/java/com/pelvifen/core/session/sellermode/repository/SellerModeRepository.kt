/*
 * Answers whether seller mode is active by handing its stored Context to UserMode.isSellerMode.
 */
package com.pelvifen.core.session.sellermode.repository

import android.content.Context
import com.pelvifen.core.entities.UserMode

class SellerModeRepository(private val _context: Context) {
    fun isSellerModeActivated() = UserMode.isSellerMode(_context)
}
