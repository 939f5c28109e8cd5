// Stand-in for the PagSeguro PlugPag SDK (the pinpad library is not available): only what the app uses.
package br.com.obnelia.pagseguro.plugpag;

/**
 * Information about the connected card reader (pinpad).
 */
public class PlugPagReaderInfo {

    private final String mModel;
    private final String mSerialNumber;

    public PlugPagReaderInfo(String model, String serialNumber) {
        this.mModel = model;
        this.mSerialNumber = serialNumber;
    }

    public String getModel() {
        return mModel;
    }

    public String getSerialNumber() {
        return mSerialNumber;
    }
}
