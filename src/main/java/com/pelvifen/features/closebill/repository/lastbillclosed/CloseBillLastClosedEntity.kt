/*
 * Room row for a closed bill; when id is left at 0, Room generates it on insert.
 */
package com.pelvifen.features.closebill.repository.lastbillclosed

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class CloseBillLastClosedEntity(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    var number: Int? = null,
    var operationMode: String? = null,
)
