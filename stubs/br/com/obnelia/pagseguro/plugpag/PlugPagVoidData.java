// Stand-in for the PagSeguro PlugPag SDK (the pinpad library is not available): only what the app uses.
package br.com.obnelia.pagseguro.plugpag;

/**
 * Identifies the transaction to void, by the codes returned in its PlugPagTransactionResult.
 */
public class PlugPagVoidData {

    private final String mTransactionCode;
    private final String mTransactionId;

    public PlugPagVoidData(String transactionCode, String transactionId) {
        this.mTransactionCode = transactionCode;
        this.mTransactionId = transactionId;
    }

    public String getTransactionCode() {
        return mTransactionCode;
    }

    public String getTransactionId() {
        return mTransactionId;
    }
}
