package br.com.pelvifen.web.api.sync;

import java.io.Serializable;

/**
 * One integration setting of an establishment, as the integrator login sends it:
 * {"type", "value", "enabled"}. The typed subclasses only name which setting it is.
 */
public class Settings implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;
	private String value;
	private Boolean enabled;

	public Settings() {
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}
}
