// Stand-in for the PagSeguro PlugPag SDK (the pinpad library is not available): only what the app uses.
package br.com.obnelia.pagseguro.plugpag;

/**
 * Result of PlugPag.abort(): PlugPag.RET_OK when the running operation was interrupted.
 */
public class PlugPagAbortResult {

    private final int mResult;

    public PlugPagAbortResult(int result) {
        this.mResult = result;
    }

    public int getResult() {
        return mResult;
    }
}
