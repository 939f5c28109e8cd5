// Stand-in for the PagSeguro PlugPag SDK (the pinpad library is not available): only what the app uses.
package br.com.obnelia.pagseguro.plugpag.exception;

/**
 * Thrown by PlugPag when it is misused (null context, invalid app identification).
 */
public class PlugPagException extends RuntimeException {

    public PlugPagException(String message) {
        super(message);
    }
}
