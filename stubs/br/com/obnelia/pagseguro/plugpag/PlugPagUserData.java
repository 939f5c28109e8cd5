// Stand-in for the PagSeguro PlugPag SDK (the pinpad library is not available): only what the app uses.
package br.com.obnelia.pagseguro.plugpag;

/**
 * The PagSeguro account the library is authenticated with.
 */
public class PlugPagUserData {

    private final String mNickName;
    private final String mCompanyName;
    private final String mCnpjCpf;

    public PlugPagUserData(String nickName, String companyName, String cnpjCpf) {
        this.mNickName = nickName;
        this.mCompanyName = companyName;
        this.mCnpjCpf = cnpjCpf;
    }

    public String getNickName() {
        return mNickName;
    }

    public String getCompanyName() {
        return mCompanyName;
    }

    public String getCnpjCpf() {
        return mCnpjCpf;
    }
}
