package br.com.pelvifen.web.api.sync;

/**
 * Typed integration setting of EstablishmentSettings; the fields are those of Settings.
 */
public class ServerIpSettings extends Settings {

	private static final long serialVersionUID = 1L;
}
