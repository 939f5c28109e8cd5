// Stand-in for the PagSeguro PlugPag SDK (the pinpad library is not available): only what the app uses.
package br.com.obnelia.pagseguro.plugpag;

/**
 * One progress event from the pinpad. Known codes have a default message to show on screen;
 * EVENT_CODE_CUSTOM_MESSAGE carries its own text in getCustomMessage().
 */
public class PlugPagEventData {

    public static final int EVENT_CODE_CUSTOM_MESSAGE = -1;
    public static final int EVENT_CODE_WAITING_CARD = 0;
    public static final int EVENT_CODE_INSERTED_CARD = 1;
    public static final int EVENT_CODE_PIN_REQUESTED = 2;
    public static final int EVENT_CODE_PIN_OK = 3;
    public static final int EVENT_CODE_SALE_END = 4;
    public static final int EVENT_CODE_AUTHORIZING = 5;
    public static final int EVENT_CODE_INSERTED_KEY = 6;
    public static final int EVENT_CODE_WAITING_REMOVE_CARD = 7;
    public static final int EVENT_CODE_REMOVED_CARD = 8;

    private final int mEventCode;
    private final String mCustomMessage;

    public PlugPagEventData(int eventCode, String customMessage) {
        this.mEventCode = eventCode;
        this.mCustomMessage = customMessage;
    }

    public PlugPagEventData(int eventCode) {
        this(eventCode, null);
    }

    public int getEventCode() {
        return mEventCode;
    }

    public String getCustomMessage() {
        return mCustomMessage;
    }

    /**
     * The text the pinpad screen shows for a known event code, or null for any other code.
     */
    public static String getDefaultMessage(int eventCode) {
        switch (eventCode) {
            case EVENT_CODE_WAITING_CARD:
                return "INSIRA OU PASSE O CARTÃO";
            case EVENT_CODE_INSERTED_CARD:
                return "CARTÃO INSERIDO";
            case EVENT_CODE_PIN_REQUESTED:
                return "DIGITE A SENHA";
            case EVENT_CODE_PIN_OK:
                return "SENHA OK";
            case EVENT_CODE_SALE_END:
                return "TRANSAÇÃO FINALIZADA";
            case EVENT_CODE_AUTHORIZING:
                return "AUTORIZANDO";
            case EVENT_CODE_INSERTED_KEY:
                return "SENHA DIGITADA";
            case EVENT_CODE_WAITING_REMOVE_CARD:
                return "RETIRE O CARTÃO";
            case EVENT_CODE_REMOVED_CARD:
                return "CARTÃO REMOVIDO";
            default:
                return null;
        }
    }
}
