/*
 * Status values carried by OrderSendingResult: success, error or in progress.
 */
package com.pelvifen.core.ordergrouping

enum class Status {
    SUCCESS, ERROR, IN_PROGRESS
}
