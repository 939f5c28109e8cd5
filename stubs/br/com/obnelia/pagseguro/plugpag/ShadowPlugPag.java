// Stand-in for the PagSeguro PlugPag SDK's native side: a Robolectric shadow that answers the
// `native` methods of the project's PlugPag.java with PlugPagNativeStandIn (the pinpad's native
// library cannot be had). Register it with Robolectric (robolectric.properties:
// shadows=br.com.obnelia.pagseguro.plugpag.ShadowPlugPag); it needs org.robolectric:annotations.
package br.com.obnelia.pagseguro.plugpag;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * One method per native method of PlugPag, with the same signature; PlugPag's own Java code
 * (constructor, requestAuthentication, checkRequirements, ...) runs unchanged.
 */
@Implements(value = PlugPag.class, isInAndroidSdk = false)
public class ShadowPlugPag {

    @Resetter
    public static void reset() {
        PlugPagNativeStandIn.reset();
    }

    @Implementation
    protected PlugPagReaderInfo getBcInfo() {
        return PlugPagNativeStandIn.getBcInfo();
    }

    @Implementation
    protected void setEventListener(PlugPagEventListener listener) {
        PlugPagNativeStandIn.setEventListener(listener);
    }

    @Implementation
    protected PlugPagTransactionResult doPayment(PlugPagPaymentData paymentData) {
        return PlugPagNativeStandIn.doPayment(paymentData);
    }

    @Implementation
    protected PlugPagTransactionResult voidPayment() {
        return PlugPagNativeStandIn.voidPayment(null);
    }

    @Implementation
    protected PlugPagTransactionResult voidPayment(PlugPagVoidData voidData) {
        return PlugPagNativeStandIn.voidPayment(voidData);
    }

    @Implementation
    protected PlugPagTransactionResult getLastApprovedTransaction() {
        return PlugPagNativeStandIn.getLastApprovedTransaction();
    }

    @Implementation
    protected String[] calculateInstallments(String amount) {
        return PlugPagNativeStandIn.calculateInstallments(amount);
    }

    @Implementation
    protected PlugPagAbortResult abort() {
        return PlugPagNativeStandIn.abort();
    }

    @Implementation
    protected boolean isAuthenticated() {
        return PlugPagNativeStandIn.isAuthenticated();
    }

    @Implementation
    protected void invalidateAuthentication() {
        PlugPagNativeStandIn.invalidateAuthentication();
    }

    @Implementation
    protected void setup(Context context) {
        PlugPagNativeStandIn.setup(context);
    }

    @Implementation
    protected static String getLibVersion() {
        return PlugPagNativeStandIn.getLibVersion();
    }

    @Implementation
    protected static String getApplicationCode() {
        return PlugPagNativeStandIn.getApplicationCode();
    }

    @Implementation
    protected PlugPagUserData getUserData() {
        return PlugPagNativeStandIn.getUserData();
    }

    @Implementation
    protected int setVersionName(String appName, String appVersion) {
        return PlugPagNativeStandIn.setVersionName(appName, appVersion);
    }

    @Implementation
    protected int initBTConnection(PlugPagDevice device) {
        return PlugPagNativeStandIn.initBTConnection(device);
    }
}
