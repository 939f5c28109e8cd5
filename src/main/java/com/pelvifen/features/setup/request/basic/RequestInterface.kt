package com.pelvifen.features.setup.request.basic

/**
 * Each setup request reports its name, its description and its enabled and required state.
 */
interface RequestInterface {
    fun getRequestName(): String
    fun getRequestDescription(): String
    fun isEnabled(): Boolean
    fun isRequired(): Boolean

    /**
     * Returns whether it is possible to try redoing this request to grant a permission.
     */
    fun canAskForPermission(): Boolean
}
