/*
 * Supplies the middleware that hands out local-server connections.
 */
package com.pelvifen.core.connectionnewapi

interface ApiContract {
  fun middlewareLocalServerAPI(): OnMiddlewareLocalServerContract
}
