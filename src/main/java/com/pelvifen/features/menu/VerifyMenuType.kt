/*
 * Predicate that lets LoadEstablishmentMenuTypes skip establishment menu types.
 */
package com.pelvifen.features.menu

import com.pelvifen.lanlelor.domain.EstablishmentMenuTypes

interface VerifyMenuType {

    fun verify(emt: EstablishmentMenuTypes): Boolean

}
