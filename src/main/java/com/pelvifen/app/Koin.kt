/*
 * Starts the dependency-injection container for the process, binds it to the given Android context
 * and registers the core, payment, checkout, session, printing and bill module definitions. The
 * first modules call hands over one list of definitions, and a second call adds the close-bill
 * modules to the same container. Pelvifen.onCreate calls it during start-up, before anything
 * resolves injected objects, because lookups fail until the container holds the definitions.
 */
package com.pelvifen.app

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import com.pelvifen.core.configs.configsModule
import com.pelvifen.core.downloadmanager.di.downloadManagerModule
import com.pelvifen.core.modules.databaseModule
import com.pelvifen.core.modules.resourcesModule
import com.pelvifen.core.notification.di.notificationModule
import com.pelvifen.core.rotations.rotationTablePullingModule
import com.pelvifen.core.services.authentication.di.authenticationModule
import com.pelvifen.core.session.preferences.di.sessionPreferencesModule
import com.pelvifen.core.session.sellermode.di.sellerModeModule
import com.pelvifen.core.visualidentity.di.visualIdentityModule
import com.pelvifen.features.base.di.baseActivityModule
import com.pelvifen.features.closebill.di.closeBillModules
import com.pelvifen.features.paymentapi.di.paymentApiTransactionModule
import com.pelvifen.features.payments.features.checkout.di.checkoutModule
import com.pelvifen.features.payments.features.checkout.printpassword.errorscreen.di.printPasswordErrorScreenModule
import com.pelvifen.features.payments.features.checkout.printpassword.printers.network.tutorial.di.networkPrinterModule
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.order.di.ordersModule
import com.pelvifen.features.payments.features.checkout.qrcode.mercadopago.module.checkoutMercadoPagoViewModelModule
import com.pelvifen.features.payments.features.checkout.qrcode.module.paymentSyncRepositoryModule
import com.pelvifen.features.payments.features.checkout.qrcode.module.qrCodeRepositoryModule
import com.pelvifen.features.payments.features.checkout.qrcode.pix.module.checkoutPixViewModelModule
import com.pelvifen.features.payments.mercadopago.persistence.database.di.roomDatabaseModule
import com.pelvifen.features.visualizebill.newvisualizebill.di.visualizeBillModule
import com.pelvifen.utils.sharedPreferencesModule

object Koin {
    /**
     * Must run only once per process, because Koin's global start rejects a second start while the
     * first container is still running.
     */
    fun initializeKoin(context: Context) {
        startKoin {
            // Lets definitions that need a Context resolve it through androidContext() instead of
            // receiving it as a parameter.
            androidContext(context)
            // Only error-level messages from the container are logged, which keeps start-up output
            // quiet.
            androidLogger(Level.ERROR)

            modules(
                listOf(
                    resourcesModule,
                    databaseModule,
                    paymentSyncRepositoryModule,
                    qrCodeRepositoryModule,
                    checkoutPixViewModelModule,
                    checkoutMercadoPagoViewModelModule,
                    sessionPreferencesModule,
                    sellerModeModule,
                    authenticationModule,
                    visualIdentityModule,
                    paymentApiTransactionModule,
                    visualizeBillModule,
                    rotationTablePullingModule,
                    roomDatabaseModule,
                    baseActivityModule,
                    downloadManagerModule,
                    notificationModule,
                    configsModule,
                    checkoutModule,
                    printPasswordErrorScreenModule,
                    networkPrinterModule,
                    sharedPreferencesModule,
                    ordersModule
                )
            )

            // Registered after the main list in a separate call; the container keeps both sets, so
            // definitions from either can be injected.
            modules(closeBillModules)
        }
    }
}
