// Stand-in for the PagSeguro PlugPag SDK's native library and the Bluetooth pinpad behind it (neither
// can be had). It answers PlugPag's native methods; ShadowPlugPag routes them here.
package br.com.obnelia.pagseguro.plugpag;

import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * A plain pinpad: once a device is connected, a payment of the amount it is given comes back
 * approved with a card brand, after raising the events a real pinpad raises on the way (waiting for
 * the card, PIN, authorizing, remove the card). The last approved payment can be queried and voided.
 * State is process-wide, as in the native library; reset() clears it.
 */
public final class PlugPagNativeStandIn {

    static final String LIB_VERSION = "stand-in";
    static final String APPLICATION_CODE = "PLUGPAG-STAND-IN";

    private static volatile PlugPagEventListener sEventListener = null;
    private static volatile PlugPagDevice sDevice = null;
    private static volatile PlugPagTransactionResult sLastApproved = null;
    private static volatile boolean sAuthenticated = true;
    private static volatile boolean sAbortRequested = false;
    private static int sNsu = 0;

    private PlugPagNativeStandIn() {
    }

    public static synchronized void reset() {
        sEventListener = null;
        sDevice = null;
        sLastApproved = null;
        sAuthenticated = true;
        sAbortRequested = false;
        sNsu = 0;
    }

    /**
     * The real library reads its tables and keymap.dat from the app's files; the stand-in needs
     * neither.
     */
    public static void setup(Context context) {
    }

    public static int setVersionName(String appName, String appVersion) {
        if (appName == null || appName.isEmpty()) {
            return PlugPag.INV_APP_NAME_PARAM;
        }
        if (appVersion == null || appVersion.isEmpty()) {
            return PlugPag.INV_APP_VERSION_PARAM;
        }
        return PlugPag.RET_OK;
    }

    public static void setEventListener(PlugPagEventListener listener) {
        sEventListener = listener;
    }

    public static int initBTConnection(PlugPagDevice device) {
        if (device == null || device.getIdentification() == null) {
            return PlugPag.NULL_PTR;
        }
        sDevice = device;
        return PlugPag.RET_OK;
    }

    public static PlugPagTransactionResult doPayment(PlugPagPaymentData paymentData) {
        if (paymentData == null) {
            return new PlugPagTransactionResult(PlugPag.NULL_PTR, "DADOS DO PAGAMENTO AUSENTES");
        }
        if (paymentData.getAmount() <= 0) {
            return new PlugPagTransactionResult(PlugPag.INV_AMOUNT_PARAM, "VALOR INVALIDO");
        }
        PlugPagDevice device = sDevice;
        if (device == null) {
            return new PlugPagTransactionResult(PlugPag.COMMUNICATION_ERROR, "PINPAD NAO CONECTADO");
        }
        sAbortRequested = false;

        // Any positive amount is approved here after this fixed run of events, with no card read
        // and no PIN typed; with the real SDK, the outcome depends on the card presented and on
        // PagSeguro's answer.
        int[] events = {
                PlugPagEventData.EVENT_CODE_WAITING_CARD,
                PlugPagEventData.EVENT_CODE_INSERTED_CARD,
                PlugPagEventData.EVENT_CODE_PIN_REQUESTED,
                PlugPagEventData.EVENT_CODE_INSERTED_KEY,
                PlugPagEventData.EVENT_CODE_PIN_OK,
                PlugPagEventData.EVENT_CODE_AUTHORIZING
        };
        for (int event : events) {
            if (sAbortRequested) {
                return new PlugPagTransactionResult(PlugPag.OPERATION_ABORTED, "OPERACAO CANCELADA");
            }
            raise(event);
        }

        // The card data is fixed here: the brand follows only the payment type, and the first and
        // last digits are the same for every payment. The codes are random. The real SDK reports
        // the card actually used and the codes PagSeguro assigns.
        Date now = new Date();
        PlugPagTransactionResult result = new PlugPagTransactionResult(
                PlugPag.RET_OK,
                "TRANSACAO APROVADA",
                "0000",
                UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.US),
                UUID.randomUUID().toString().replace("-", ""),
                new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(now),
                new SimpleDateFormat("HH:mm:ss", Locale.US).format(now),
                String.format(Locale.US, "%012d", nextNsu()),
                cardBrandFor(paymentData.getType()),
                "544828",
                "0007",
                paymentData.getUserReference(),
                serialNumberOf(device),
                BigDecimal.valueOf(paymentData.getAmount(), 2).toPlainString(),
                "CLIENTE/PAGSEGURO",
                "CLIENTE PAGSEGURO"
        );
        sLastApproved = result;

        raise(PlugPagEventData.EVENT_CODE_SALE_END);
        raise(PlugPagEventData.EVENT_CODE_WAITING_REMOVE_CARD);
        raise(PlugPagEventData.EVENT_CODE_REMOVED_CARD);
        return result;
    }

    /**
     * Voids the last approved payment, or the one voidData names when it is that payment.
     */
    public static PlugPagTransactionResult voidPayment(PlugPagVoidData voidData) {
        if (sDevice == null) {
            return new PlugPagTransactionResult(PlugPag.COMMUNICATION_ERROR, "PINPAD NAO CONECTADO");
        }
        PlugPagTransactionResult approved = sLastApproved;
        if (approved == null || (voidData != null
                && !approved.getTransactionCode().equals(voidData.getTransactionCode())
                && !approved.getTransactionId().equals(voidData.getTransactionId()))) {
            return new PlugPagTransactionResult(PlugPag.TRANS_NODATA, "TRANSACAO NAO ENCONTRADA");
        }

        raise(PlugPagEventData.EVENT_CODE_AUTHORIZING);
        sLastApproved = null;
        raise(PlugPagEventData.EVENT_CODE_SALE_END);

        return new PlugPagTransactionResult(
                PlugPag.RET_OK,
                "CANCELAMENTO APROVADO",
                "0000",
                approved.getTransactionCode(),
                approved.getTransactionId(),
                approved.getDate(),
                approved.getTime(),
                approved.getHostNsu(),
                approved.getCardBrand(),
                approved.getBin(),
                approved.getHolder(),
                approved.getUserReference(),
                approved.getTerminalSerialNumber(),
                approved.getAmount(),
                approved.getHolderName(),
                approved.getExtendedHolderName()
        );
    }

    public static PlugPagTransactionResult getLastApprovedTransaction() {
        PlugPagTransactionResult approved = sLastApproved;
        if (approved == null) {
            return new PlugPagTransactionResult(PlugPag.TRANS_NODATA, "NENHUMA TRANSACAO APROVADA");
        }
        return approved;
    }

    /**
     * One line per installment count, 1 to 12, for an amount in cents, e.g. "2x R$ 6.17" for "1234".
     */
    public static String[] calculateInstallments(String amount) {
        BigDecimal total = BigDecimal.valueOf(Long.parseLong(amount.trim()), 2);
        String[] installments = new String[12];
        for (int i = 1; i <= installments.length; i++) {
            installments[i - 1] = i + "x R$ " + total.divide(BigDecimal.valueOf(i), 2, RoundingMode.DOWN).toPlainString();
        }
        return installments;
    }

    public static PlugPagAbortResult abort() {
        sAbortRequested = true;
        return new PlugPagAbortResult(PlugPag.RET_OK);
    }

    public static boolean isAuthenticated() {
        return sAuthenticated;
    }

    public static void invalidateAuthentication() {
        sAuthenticated = false;
    }

    /**
     * Called by PlugPagActivity when the login screen is requested.
     */
    static void authenticate() {
        sAuthenticated = true;
    }

    public static String getLibVersion() {
        return LIB_VERSION;
    }

    public static String getApplicationCode() {
        return APPLICATION_CODE;
    }

    public static PlugPagUserData getUserData() {
        if (!sAuthenticated) {
            return null;
        }
        return new PlugPagUserData("pagseguro-stand-in", "Conta PagSeguro (stand-in)", "00000000000000");
    }

    public static PlugPagReaderInfo getBcInfo() {
        PlugPagDevice device = sDevice;
        if (device == null) {
            return null;
        }
        String name = device.getIdentification();
        int dash = name.indexOf('-');
        return new PlugPagReaderInfo(dash > 0 ? name.substring(0, dash) : name, serialNumberOf(device));
    }

    private static void raise(int eventCode) {
        PlugPagEventListener listener = sEventListener;
        if (listener != null) {
            listener.onEvent(new PlugPagEventData(eventCode));
        }
    }

    private static synchronized int nextNsu() {
        return ++sNsu;
    }

    private static String cardBrandFor(int type) {
        switch (type) {
            case PlugPag.TYPE_DEBITO:
                return "MAESTRO";
            case PlugPag.TYPE_VOUCHER:
                return "ELO";
            default:
                return "MASTERCARD";
        }
    }

    /**
     * A pinpad's Bluetooth name ends in its serial number, e.g. "PAX-12345678".
     */
    private static String serialNumberOf(PlugPagDevice device) {
        String name = device.getIdentification();
        return name.substring(name.lastIndexOf('-') + 1);
    }
}
