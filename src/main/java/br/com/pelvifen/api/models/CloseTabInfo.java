/*
 * Plain mutable holder for the details needed to close a tab: tab and table numbers, whether a
 * service fee applies, head count, payment method and card brand, the amount to give change for,
 * and a customer document. The static strings are the flag values for documentType and
 * paymentMethod; nothing in the class checks that those fields hold one of them.
 */
package br.com.pelvifen.api.models;

public class CloseTabInfo {

    //flag cpf
    public static String DOC_CPF = "cpf";
    //flag cnpj
    public static String DOC_CNPJ = "cnpj";
    //Dinheiro
    public static String METHOD_CASH = "cash";
    //Cartão de crédito
    public static String METHOD_CARD = "card";
    //Cartão de débito
    public static String METHOD_DEBIT = "debit";
    //Cartão de crédito na mesa
    public static String METHOD_CREDIT = "credit";


    /**
     * Fields are package-private boxed types, so the no-argument constructor leaves every one
     * null, and code in the same package can set them without the setters.
     */
    Integer tab;
    Integer table;
    Boolean serviceFee;
    Integer peopleCount;
    String paymentMethod;
    /**
     * brand has no getter or setter, so outside this package it can be set only through the full
     * constructor.
     */
    String brand;
    Float changeFor;
    String documentValue;
    String documentType;

    public CloseTabInfo() {
    }

    /**
     * Parameters start with table and then tab, the reverse of the field order; both are Integer,
     * so swapping them at a call site still compiles and silently stores the two numbers in the
     * wrong fields.
     */
    public CloseTabInfo(Integer table, Integer tab, Boolean serviceFee,
                        Integer peopleCount, String paymentMethod, String brand,
                        Float changeFor, String documentValue, String documentType) {
        this.tab = tab;
        this.table = table;
        this.serviceFee = serviceFee;
        this.peopleCount = peopleCount;
        this.paymentMethod = paymentMethod;
        this.brand = brand;
        this.changeFor = changeFor;
        this.documentValue = documentValue;
        this.documentType = documentType;
    }

    public Integer getTab() {
        return tab;
    }

    public void setTab(Integer tab) {
        this.tab = tab;
    }

    public Integer getTable() {
        return table;
    }

    public void setTable(Integer table) {
        this.table = table;
    }

    public Boolean getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(Boolean serviceFee) {
        this.serviceFee = serviceFee;
    }

    public Integer getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(Integer peopleCount) {
        this.peopleCount = peopleCount;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getDocumentValue() {
        return documentValue;
    }

    public void setDocumentValue(String documentValue) {
        this.documentValue = documentValue;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public Float getChangeFor() {
        return changeFor;
    }

    public void setChangeFor(Float changeFor) {
        this.changeFor = changeFor;
    }
}
