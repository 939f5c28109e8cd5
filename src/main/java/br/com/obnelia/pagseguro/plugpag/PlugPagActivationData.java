package br.com.obnelia.pagseguro.plugpag;

/**
 * Dados de ativação do PlugPag.
 */
public class PlugPagActivationData {

    private String mActivationCode = null;
    private String mSerialNumber = null;

    /**
     * @param activationCode Código de ativação do PlugPAG
     */
    public PlugPagActivationData(String activationCode) {
        // With this constructor the serial number stays null. Only the deprecated two-argument
        // form sets it.
        this.mActivationCode = activationCode;
    }

    /**
     * @param activationCode Código de ativação do PlugPag
     * @param serialNumber   número de serie do PinPad
     * @deprecated informar o SerialNumber agora é obsoleto
     */
    @Deprecated
    public PlugPagActivationData(String activationCode, String serialNumber) {
        this.mActivationCode = activationCode;
        this.mSerialNumber = serialNumber;
    }

}
