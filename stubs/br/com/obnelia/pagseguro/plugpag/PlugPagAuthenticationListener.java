// Stand-in for the PagSeguro PlugPag SDK (the pinpad library is not available): only what the app uses.
package br.com.obnelia.pagseguro.plugpag;

/**
 * Told once how PlugPag.requestAuthentication ended.
 */
public interface PlugPagAuthenticationListener {

    void onSuccess();

    void onError();
}
