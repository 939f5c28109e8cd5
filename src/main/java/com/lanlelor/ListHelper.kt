/*
 * Returns true only when the given list is non-null and holds at least one element.
 */
package com.lanlelor

object ListHelper {
    fun verify(objList: List<*>?): Boolean {
        return !objList.isNullOrEmpty()
    }
}
