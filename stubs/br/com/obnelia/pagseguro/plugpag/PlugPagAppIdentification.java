// Stand-in for the PagSeguro PlugPag SDK (the pinpad library is not available): only what the app uses.
package br.com.obnelia.pagseguro.plugpag;

import java.io.Serializable;

/**
 * Name and version the app identifies itself with to the library. Serializable because PlugPag
 * passes it to PlugPagActivity as an intent extra.
 */
public class PlugPagAppIdentification implements Serializable {

    private final String mName;
    private final String mVersion;

    public PlugPagAppIdentification(String name, String version) {
        this.mName = name;
        this.mVersion = version;
    }

    public String getName() {
        return mName;
    }

    public String getVersion() {
        return mVersion;
    }
}
