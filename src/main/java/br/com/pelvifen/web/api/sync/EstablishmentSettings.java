/*
 * Carries an establishment's record, inherited from Establishments, together with one settings
 * object per configurable feature, so a single serializable value can carry both. Every field is a
 * plain reference with a getter and setter and no validation, and none is derived from another. A
 * field left unset stays null, so readers must handle a missing settings object.
 */
package br.com.pelvifen.web.api.sync;

import com.pelvifen.lanlelor.domain.Establishments;

public class EstablishmentSettings extends Establishments {

	/**
	 * Kept fixed so instances serialized earlier still deserialize; changing it makes reading
	 * those streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 6851964720224932954L;

	/**
	 * These three are not taken by the full constructor and remain null until their own setters
	 * run.
	 */
	private Settings callWaiterIntegrationSettings;
	private Settings closeTabIntegrationSettings;
	private Settings qrCodePasswordSettings;

	/**
	 * The feature-specific settings use their own classes, while the rest share the generic
	 * Settings type.
	 */
	private ErpSettings erpSettings;
	private OrderSettings orderSettings;
	private ServerIpSettings serverIpSettings;
	private CallWaiterSettings callWaiterSettings;
	private EndTimeSettings endTimeSettings;
    /**
     * Exposed through two getter/setter pairs that differ only in the case of the x; both pairs
     * read and write this one field, so a change made through either is seen by the other.
     */
    private XAuthTokenSettings xAuthTokenSettings;
	private OrderSourceSettings orderSourceSettings;
	private Settings revCenterSettings;
	private Settings checkOrderTypeSettings;
	private Settings tenderMediaSettings;
	private Settings fractionPricingSettings;
	private Settings limitAgeTabsStartSettings;
	private Settings limitAgeTabsEndSettings;
	
	/**
	 * Leaves every settings field null; callers fill them through the setters.
	 */
	public EstablishmentSettings() {

	}
	
	/**
	 * Assigns thirteen of the sixteen settings fields in parameter order, storing nulls as given;
	 * the call-waiter integration, close-tab integration and QR-code password settings are left
	 * null, and nothing from Establishments is set here.
	 */
	public EstablishmentSettings (ErpSettings erpSettings, OrderSettings orderSettings, ServerIpSettings serverIpSettings, 
			CallWaiterSettings callWaiterSettings, EndTimeSettings endTimeSettings, XAuthTokenSettings xAuthTokenSettings,
			OrderSourceSettings orderSourceSettings, Settings revCenterSettings, Settings checkOrderTypeSettings,
			Settings tenderMediaSettings, Settings fractionPricingSettings, Settings limitAgeTabsStartSettings,
			Settings limitAgeTabsEndSettings) {

		this.erpSettings = erpSettings;
		this.orderSettings = orderSettings;
		this.serverIpSettings = serverIpSettings;
		this.callWaiterSettings = callWaiterSettings;
		this.endTimeSettings = endTimeSettings;
		this.xAuthTokenSettings = xAuthTokenSettings;
		this.orderSourceSettings = orderSourceSettings;
		this.revCenterSettings = revCenterSettings;
		this.checkOrderTypeSettings = checkOrderTypeSettings;
		this.tenderMediaSettings = tenderMediaSettings;
		this.fractionPricingSettings = fractionPricingSettings;
        this.limitAgeTabsStartSettings = limitAgeTabsStartSettings;
        this.limitAgeTabsEndSettings = limitAgeTabsEndSettings;
	}
	
	public ErpSettings getErpSettings() {
		return erpSettings;
	}

	public void setErpSettings(ErpSettings erpSettings) {
		this.erpSettings = erpSettings;
	}

	public OrderSettings getOrderSettings() {
		return orderSettings;
	}

	public void setOrderSettings(OrderSettings orderSettings) {
		this.orderSettings = orderSettings;
	}

	public ServerIpSettings getServerIpSettings() {
		return serverIpSettings;
	}

	public void setServerIpSettings(ServerIpSettings serverIpSettings) {
		this.serverIpSettings = serverIpSettings;
	}

	public CallWaiterSettings getCallWaiterSettings() {
		return callWaiterSettings;
	}

	public void setCallWaiterSettings(CallWaiterSettings callWaiterSettings) {
		this.callWaiterSettings = callWaiterSettings;
	}

	public EndTimeSettings getEndTimeSettings() {
		return endTimeSettings;
	}

	public void setEndTimeSettings(EndTimeSettings endTimeSettings) {
		this.endTimeSettings = endTimeSettings;
	}
	
	public XAuthTokenSettings getXAuthTokenSettings() {
        return this.xAuthTokenSettings;
    }

    public void setXAuthTokenSettings(XAuthTokenSettings xAuthTokenSettings) {
        this.xAuthTokenSettings = xAuthTokenSettings;
    }
	
	public XAuthTokenSettings getxAuthTokenSettings() {
        return this.xAuthTokenSettings;
    }

    public void setxAuthTokenSettings(XAuthTokenSettings xAuthTokenSettings) {
        this.xAuthTokenSettings = xAuthTokenSettings;
    }

	public Settings getRevCenterSettings() {
		return revCenterSettings;
	}

	public void setRevCenterSettings(Settings revCenterSettings) {
		this.revCenterSettings = revCenterSettings;
	}
	
	public Settings getCheckOrderTypeSettings() {
		return checkOrderTypeSettings;
	}

	public void setCheckOrderTypeSettings(Settings checkOrderTypeSettings) {
		this.checkOrderTypeSettings = checkOrderTypeSettings;
	}
	
	public Settings getTenderMediaSettings() {
		return tenderMediaSettings;
	}

	public void setTenderMediaSettings(Settings tenderMediaSettings) {
		this.tenderMediaSettings = tenderMediaSettings;
	}
	
	public OrderSourceSettings getOrderSourceSettings() {
		return orderSourceSettings;
	}
	
	public void setOrderSourceSettings (OrderSourceSettings orderSourceSettings) {
		this.orderSourceSettings = orderSourceSettings;
	}
	
	public Settings getFractionPricingSettings() {
		return this.fractionPricingSettings;
	}
	
	public void setFractionPricingSettings(Settings fractionPricingSettings) {
		this.fractionPricingSettings = fractionPricingSettings;
	}
	
	/**
	 * Stores limitAgeTabsEndSettings, which is read back through getlimitAgeTabsEndSettings; the
	 * setter and getter names use different word orders.
	 */
	public void setAgeLimitTabsEndSettings(Settings limitAgeTabsEndSettings) {
	    this.limitAgeTabsEndSettings = limitAgeTabsEndSettings;
	}
	
	/**
	 * Pairs with getlimitAgeTabsStartSettings, not with a getter named
	 * getAgeLimitTabsStartSettings.
	 */
	public void setAgeLimitTabsStartSettings(Settings limitAgeTabsStartSettings) {
        this.limitAgeTabsStartSettings = limitAgeTabsStartSettings;
    }
	
	public Settings getlimitAgeTabsEndSettings() {
        return this.limitAgeTabsEndSettings;
    }

    public Settings getlimitAgeTabsStartSettings() {
        return this.limitAgeTabsStartSettings;
    }

    public Settings getQrCodePasswordSettings() {
        return qrCodePasswordSettings;
    }

    /**
     * The only writer of this field; neither constructor sets it.
     */
    public void setQrCodePasswordSettings(Settings qrCodePasswordSettings) {
        this.qrCodePasswordSettings = qrCodePasswordSettings;
    }
    
    public Settings getCallWaiterIntegrationSettings() {
        return callWaiterIntegrationSettings;
    }

    /**
     * The only writer of this field, which neither constructor sets.
     */
    public void setCallWaiterIntegrationSettings(Settings callWaiterIntegrationSettings) {
        this.callWaiterIntegrationSettings = callWaiterIntegrationSettings;
    }

    /**
     * The only writer of closeTabIntegrationSettings; the getter below returns null until this
     * runs.
     */
    public void setCloseTabIntegrationSettings(Settings closeTabIntegrationSettings) {
        this.closeTabIntegrationSettings = closeTabIntegrationSettings;
    }

    public Settings getCloseTabIntegrationSettings() {
        return closeTabIntegrationSettings;
    }
    
}
