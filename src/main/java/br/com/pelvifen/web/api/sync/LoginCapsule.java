/*
 * Holds the integrator login reply that Gson fills; fields the reply omits stay null, so callers
 * should check code and establishment before use.
 */
package br.com.pelvifen.web.api.sync;

import java.io.Serializable;

/**
 * Parsed reply of the integrator login (snake_case): {"code", "message", "establishment"}, where
 * the establishment carries the integration settings.
 */
public class LoginCapsule implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer code;
	private String message;
	private EstablishmentSettings establishment;

	public LoginCapsule() {
	}

	public Integer getCode() {
		return code;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public EstablishmentSettings getEstablishment() {
		return establishment;
	}

	public void setEstablishment(EstablishmentSettings establishment) {
		this.establishment = establishment;
	}

	@Override
	public String toString() {
		// The establishment is left out, so logging a reply prints only its code and message.
		return "LoginCapsule{code=" + code + ", message=" + message + "}";
	}
}
