/*
 * Converts stored rows into plain maps and checks update arguments before writing through the DAO.
 * A read returns an empty map rather than null when no row matches, so callers must test its
 * fields. An update with a null number or a null mode clears the whole table. Modes other than
 * "table" and "tab" throw. Otherwise, two calls with the same number first store a row and then
 * remove it.
 */
package com.pelvifen.features.closebill.repository.lastbillclosed

class CloseBillLastClosedDataSource(private val dao: CloseBillLastClosedBillDao) : ICloseBillLastClosedDataSource {

    override suspend fun getLastClosedBill(number: Int?): CloseBillLastClosedMap {
        return dao.getLastClosedBill(number)?.let { entity ->
            fromEntityToMap(entity)
        } ?: CloseBillLastClosedMap()
    }

    private fun fromEntityToMap(entity: CloseBillLastClosedEntity): CloseBillLastClosedMap {
        return CloseBillLastClosedMap(
            number = entity.number,
            operationMode = entity.operationMode
        )
    }

    override suspend fun updateLastClosedBill(number: Int?, operationMode: String?) {
        if (number == null || operationMode == null) {
            dao.deleteAll()
        } else {
            if (!isValidOperationMode(operationMode)) {
                throw Exception("Invalid operation mode: $operationMode")
            }

            // An existing record for this number is removed; otherwise a new one is stored
            val lastClosedBill = dao.getLastClosedBill(number)
            if (lastClosedBill != null) {
                // The stored mode is used first so that the delete matches the row as it was
                // saved.
                dao.deleteBillCloseById(number, lastClosedBill.operationMode ?: operationMode)
            } else {
                dao.insertLastClosedBill(CloseBillLastClosedEntity(number = number, operationMode = operationMode))
            }
        }
    }

    private fun isValidOperationMode(operationMode: String) = operationMode == "table" || operationMode == "tab"
}
