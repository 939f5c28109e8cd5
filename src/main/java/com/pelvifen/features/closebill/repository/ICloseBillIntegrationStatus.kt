/*
 * Exposes a read-only integration status that implementers may leave null.
 */
package com.pelvifen.features.closebill.repository

interface ICloseBillIntegrationStatus {
    val integrationStatus: String?
}
