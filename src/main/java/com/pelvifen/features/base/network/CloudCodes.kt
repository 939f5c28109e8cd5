package com.pelvifen.features.base.network

/**
 * HTTP status codes the cloud (devices-sync) API answers with, compared against
 * retrofit2.Response.code().
 */
enum class CloudCodes(val code: Int) {
    /** OK */
    CODE_200(200),

    /** Created (an order was accepted) */
    CODE_201(201),

    /** Bad request: device not authorized, wrong waiter password, bad refresh token */
    CODE_400(400),

    /** Unauthorized: the auth token expired, or wrong credentials at login */
    CODE_401(401),

    /** Forbidden: the store's device limit was reached */
    CODE_403(403)
}
