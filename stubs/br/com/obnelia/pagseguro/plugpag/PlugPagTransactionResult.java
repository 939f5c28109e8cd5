// Stand-in for the PagSeguro PlugPag SDK (the pinpad library is not available): only what the app uses.
package br.com.obnelia.pagseguro.plugpag;

/**
 * Outcome of a payment, void or last-approved query. getResult() is PlugPag.RET_OK (0) when the
 * operation was approved; otherwise it holds one of PlugPag's error codes and getMessage() says why.
 */
public class PlugPagTransactionResult {

    private final int mResult;
    private final String mMessage;
    private final String mErrorCode;
    private final String mTransactionCode;
    private final String mTransactionId;
    private final String mDate;
    private final String mTime;
    private final String mHostNsu;
    private final String mCardBrand;
    private final String mBin;
    private final String mHolder;
    private final String mUserReference;
    private final String mTerminalSerialNumber;
    private final String mAmount;
    private final String mHolderName;
    private final String mExtendedHolderName;

    public PlugPagTransactionResult(int result, String message, String errorCode, String transactionCode,
                                    String transactionId, String date, String time, String hostNsu,
                                    String cardBrand, String bin, String holder, String userReference,
                                    String terminalSerialNumber, String amount, String holderName,
                                    String extendedHolderName) {
        this.mResult = result;
        this.mMessage = message;
        this.mErrorCode = errorCode;
        this.mTransactionCode = transactionCode;
        this.mTransactionId = transactionId;
        this.mDate = date;
        this.mTime = time;
        this.mHostNsu = hostNsu;
        this.mCardBrand = cardBrand;
        this.mBin = bin;
        this.mHolder = holder;
        this.mUserReference = userReference;
        this.mTerminalSerialNumber = terminalSerialNumber;
        this.mAmount = amount;
        this.mHolderName = holderName;
        this.mExtendedHolderName = extendedHolderName;
    }

    /**
     * A failed operation: only the result code and message are set.
     */
    public PlugPagTransactionResult(int result, String message) {
        this(result, message, String.valueOf(result), null, null, null, null, null, null, null,
                null, null, null, null, null, null);
    }

    public int getResult() {
        return mResult;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public String getTransactionCode() {
        return mTransactionCode;
    }

    public String getTransactionId() {
        return mTransactionId;
    }

    public String getDate() {
        return mDate;
    }

    public String getTime() {
        return mTime;
    }

    public String getHostNsu() {
        return mHostNsu;
    }

    public String getCardBrand() {
        return mCardBrand;
    }

    /**
     * First six digits of the card number.
     */
    public String getBin() {
        return mBin;
    }

    /**
     * Last four digits of the card number.
     */
    public String getHolder() {
        return mHolder;
    }

    public String getUserReference() {
        return mUserReference;
    }

    public String getTerminalSerialNumber() {
        return mTerminalSerialNumber;
    }

    /**
     * Amount as a decimal string, e.g. "12.34".
     */
    public String getAmount() {
        return mAmount;
    }

    public String getHolderName() {
        return mHolderName;
    }

    public String getExtendedHolderName() {
        return mExtendedHolderName;
    }
}
