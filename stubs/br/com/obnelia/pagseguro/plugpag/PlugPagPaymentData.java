// Stand-in for the PagSeguro PlugPag SDK (the pinpad library is not available): only what the app uses.
package br.com.obnelia.pagseguro.plugpag;

/**
 * A payment request: type (PlugPag.TYPE_CREDITO, TYPE_DEBITO or TYPE_VOUCHER), amount in cents,
 * installment type and count, and the app's reference for the order.
 */
public class PlugPagPaymentData {

    private final int mType;
    private final int mAmount;
    private final int mInstallmentType;
    private final int mInstallments;
    private final String mUserReference;

    public PlugPagPaymentData(int type, int amount, int installmentType, int installments, String userReference) {
        this.mType = type;
        this.mAmount = amount;
        this.mInstallmentType = installmentType;
        this.mInstallments = installments;
        this.mUserReference = userReference;
    }

    public int getType() {
        return mType;
    }

    /**
     * Amount in cents, e.g. 1234 for R$ 12,34.
     */
    public int getAmount() {
        return mAmount;
    }

    public int getInstallmentType() {
        return mInstallmentType;
    }

    public int getInstallments() {
        return mInstallments;
    }

    public String getUserReference() {
        return mUserReference;
    }

    public static class Builder {

        private int mType = PlugPag.TYPE_CREDITO;
        private int mAmount = 0;
        private int mInstallmentType = PlugPag.INSTALLMENT_TYPE_A_VISTA;
        private int mInstallments = 1;
        private String mUserReference = null;

        public Builder setType(int type) {
            this.mType = type;
            return this;
        }

        public Builder setAmount(int amount) {
            this.mAmount = amount;
            return this;
        }

        public Builder setInstallmentType(int installmentType) {
            this.mInstallmentType = installmentType;
            return this;
        }

        public Builder setInstallments(int installments) {
            this.mInstallments = installments;
            return this;
        }

        public Builder setUserReference(String userReference) {
            this.mUserReference = userReference;
            return this;
        }

        public PlugPagPaymentData build() {
            return new PlugPagPaymentData(mType, mAmount, mInstallmentType, mInstallments, mUserReference);
        }
    }
}
