/*
 * Turns a fetched list of ordered items into rotation state. dealWith stores the list in
 * OrderStorage and matches each item's barcode against the codes of every local rotation. It then
 * publishes the unit count, the last matching rotation id and the matched rotations to
 * RotationsControl. resetInformations clears both stores the same way.
 */
package com.pelvifen.core.rotations

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lanlelor.DatabaseAccess
import com.pelvifen.lanlelor.domain.Rotations
import com.pelvifen.features.orders.OrderStorage
import com.j256.ormlite.misc.TransactionManager

class RotationUpdateManager(
    val context: Context,
    val databaseAccess: DatabaseAccess) {

    /**
     * Filled on the first search and never cleared here, so later searches reuse the same list.
     */
    private var lRotations: List<Rotations>? = null

    fun dealWith(rotationItemMapList: List<RotationItemFromVisualizeBillMap>){
        OrderStorage.setRotationItemMapList(rotationItemMapList)
        searchRotations(rotationItemMapList)
    }

    fun resetInformations() {
        OrderStorage.setRotationItemMapList(null)
        onNumberOfRotationsResult(0, null, emptyList())
    }

    // Matches the ordered barcodes against the local rotations, adding one entry per ordered unit
    private fun searchRotations(orders: List<RotationItemFromVisualizeBillMap>?) {
        var numberOfRotations = 0
        var lastIntervalWithRotation: Int? = null
        var rotationsList: MutableList<Rotations> = mutableListOf()
        // A null list skips matching and publishes a count of zero, a null id and an empty list.
        orders?.let {
            if (lRotations == null)
                lRotations = getLocalRotations()
            lRotations!!.forEach { rotations ->
                orders.forEach { item ->
                    try {
                        for (j in rotations.codesRotations.indices) {
                            try {
                                // Reloads each code before comparing; a failed refresh is only
                                // logged, and the code is still compared.
                                databaseAccess.databaseHelper
                                    .codesRotationsDao
                                    .refresh(rotations.codesRotations[j])
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            val partnerCodes =
                                rotations.codesRotations[j]
                            if (partnerCodes.barcode == item.barcode) {
                                // Example: a matching item with quantity 3 adds the rotation three
                                // times and 3 to the count. A barcode appearing in two codes of
                                // one rotation counts twice.
                                for (k in 0 until item.quantity.toInt()) {
                                    rotationsList.add(rotations)
                                }
                                numberOfRotations += item.quantity.toInt()
                                rotations.timeInterval
                                // Later matches overwrite this, so the id kept comes from the last
                                // matching rotation in lRotations order.
                                lastIntervalWithRotation = rotations.id
                            }
                        }

                    } catch (e: NullPointerException) {
                        e.printStackTrace()
                    }
                }
            }
        }

        onNumberOfRotationsResult(numberOfRotations, lastIntervalWithRotation, rotationsList)
    }


    /**
     * Any failure yields an empty list, which searchRotations then caches.
     */
    private fun getLocalRotations(): List<Rotations> =
        try {
            TransactionManager.callInTransaction(databaseAccess.connectionSource) {
                var rotations: List<Rotations> = ArrayList()
                try {
                    rotations = databaseAccess.rotations
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                rotations
            }
        } catch (e: Exception) {
            e.printStackTrace()
            mutableListOf()
        }

    /**
     * The rotations list is always stored, but only a changed count or active id marks the state
     * as updated.
     */
    fun onNumberOfRotationsResult(number: Int?, rotationId: Int?, rotationsList: List<Rotations>) {
        var updated = false

        RotationsControl.setRotationsList(rotationsList)

        if (RotationsControl.getNumberOfRotations() != number) {
            // Both callers in this class pass a non-null number.
            RotationsControl.setNumberOfRotations(number!!)
            updated = true
        }

        if (RotationsControl.getActiveRotationId() != rotationId) {
            RotationsControl.setActiveRotationId(rotationId)
            updated = true

        }

        // A RefreshMenus local broadcast is sent only on a change, so a new list with the same
        // count and id notifies no one.
        if (updated) {
            val refreshIntent = Intent()
            refreshIntent.action = "RefreshMenus"
            LocalBroadcastManager.getInstance(context).sendBroadcast(refreshIntent)
        }
    }
}
