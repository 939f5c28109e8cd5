// Stand-in for the PagSeguro PlugPag SDK (the pinpad library is not available): only what the app uses.
package br.com.obnelia.pagseguro.plugpag;

/**
 * Receives the pinpad's progress events while an operation runs, on the thread that called it.
 */
public interface PlugPagEventListener {

    /**
     * @return 0 to let the operation go on
     */
    int onEvent(PlugPagEventData data);
}
