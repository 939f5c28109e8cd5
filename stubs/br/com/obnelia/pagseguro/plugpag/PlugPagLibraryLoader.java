// Stand-in for the PagSeguro PlugPag SDK (the pinpad library is not available): only what the app uses.
package br.com.obnelia.pagseguro.plugpag;

/**
 * The SDK loads its native libraries here, from PlugPag's static initializer. Those libraries (and
 * the pinpad behind them) cannot be had, so the stand-in loads nothing: PlugPag's native methods are
 * answered by PlugPagNativeStandIn instead (see ShadowPlugPag).
 */
public final class PlugPagLibraryLoader {

    private PlugPagLibraryLoader() {
    }

    public static void loadNativeLibraries() {
        // Nothing to load: see the class comment.
    }
}
