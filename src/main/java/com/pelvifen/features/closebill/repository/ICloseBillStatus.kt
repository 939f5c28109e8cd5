/*
 * Extends the integration-status contract with a status string that must not be null.
 */
package com.pelvifen.features.closebill.repository

interface ICloseBillStatus : ICloseBillIntegrationStatus {
    val status: String
}
