/*
 * Exposes the two version strings read from the database's tablet record; a null databaseAccess
 * throws when the repository is constructed.
 */
package com.pelvifen.features.waiterinteraction.visualcomponents.horizontalupdatebanner

import com.lanlelor.DatabaseAccess
import com.pelvifen.lanlelor.domain.Tablets

class HorizontalUpdateBannerRepository(databaseAccess: DatabaseAccess?) {

    private var tablets: Tablets = databaseAccess!!.tablet

    val pelvifenVersionControl: String
        get() = tablets.versionControl

    val lockVersionControl: String
        get() = tablets.lockVersionControl
}
