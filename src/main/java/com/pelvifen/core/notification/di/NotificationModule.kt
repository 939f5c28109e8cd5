/*
 * Koin factory: each injection builds a new NotificationHelper from the resolved Context.
 */
package com.pelvifen.core.notification.di

import com.pelvifen.core.notification.NotificationHelper
import org.koin.dsl.module

val notificationModule = module {
    factory { NotificationHelper(get()) }
}
