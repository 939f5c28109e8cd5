/*
 * Turns table-mode visualize-bill data into a flat list of barcode and quantity entries for
 * rotations, but only while rotations are enabled. fetchData gets the items from
 * VisualizeBillRepository, then flattens each parent with its sub-items and drops entries without
 * a barcode. canUpdateRotationsData additionally needs RotationsControl to report at least one
 * rotation.
 */
package com.pelvifen.core.rotations

import com.lanlelor.DatabaseAccess
import com.pelvifen.core.rotations.RotationsHelper.isRotationsEnabled
import com.pelvifen.core.debug.filelog.Snitch
import com.pelvifen.core.debug.filelog.enum_.SnitchPriority
import com.pelvifen.features.visualizebill.newvisualizebill.navigator.VisualizeBillOrdersDataSource
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.VisualizeBillRepository
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.map.VisualizeBillItemMap

class RotationReleaseRepository(
    private val dba: DatabaseAccess,
    private val visualizeBillRepository: VisualizeBillRepository
) {
    /**
     * Returns null when the check or fetch throws (also logged to Snitch with HIGH priority). It
     * returns an empty list when rotations are disabled, otherwise the flattened items.
     */
    suspend fun fetchData(): List<RotationItemFromVisualizeBillMap>? {
        try {
            if (isRotationsEnabled(dba)) {
                val visualizeBillMap = visualizeBillRepository.fetchData(
                    VisualizeBillOrdersDataSource.TableMode
                )
                return convertPairToRotationItemsMap(visualizeBillMap.items)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            Snitch().log(SnitchPriority.HIGH, "RotationReleaseRepository", "fetchData ${exception.message}")
            return null
        }
        return emptyList()
    }

    private fun convertPairToRotationItemsMap(
        items: List<Pair<VisualizeBillItemMap, List<VisualizeBillItemMap>>>
    ): List<RotationItemFromVisualizeBillMap> {
        val rotationItemMap = mutableListOf<RotationItemFromVisualizeBillMap>()
        // Each parent is added before its sub-items: parent A with subs B and C yields A, B, C.
        // Repeated barcodes stay as separate entries and are not merged.
        items.forEach {
            manageListByItemBarCode(rotationItemMap, it.first)
            it.second.forEach { subItem -> manageListByItemBarCode(rotationItemMap, subItem) }

        }

        return rotationItemMap
    }

    private fun manageListByItemBarCode(
        rotationItemMap: MutableList<RotationItemFromVisualizeBillMap>,
        item: VisualizeBillItemMap
    ) {
        // Items with an empty barcode are left out of the list.
        if (item.barcode.isNotEmpty()) {
            val rotationItemFromVisualizeBillMap =
                RotationItemFromVisualizeBillMap(
                    quantity = item.quantity,
                    barcode = item.barcode
                )

            rotationItemMap.add(rotationItemFromVisualizeBillMap)
        }
    }

    fun canUpdateRotationsData(): Boolean =
        isRotationsEnabled(dba) && RotationsControl.getNumberOfRotations() > 0
}
