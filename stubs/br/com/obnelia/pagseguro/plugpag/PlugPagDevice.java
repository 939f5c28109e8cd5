// Stand-in for the PagSeguro PlugPag SDK (the pinpad library is not available): only what the app uses.
package br.com.obnelia.pagseguro.plugpag;

/**
 * The Bluetooth pinpad to connect to, identified by its device name (for example "PAX-12345678").
 */
public class PlugPagDevice {

    private final String mIdentification;

    public PlugPagDevice(String identification) {
        this.mIdentification = identification;
    }

    public String getIdentification() {
        return mIdentification;
    }
}
