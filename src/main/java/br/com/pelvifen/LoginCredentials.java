package br.com.pelvifen;

/**
 * Body of the dashboard login. JsonBuilder writes it in snake_case:
 * {"email", "password", "mac", "serial_id"}.
 */
public class LoginCredentials {

	private String email;
	private String password;
	private String mac;
	private String serialId;

	public LoginCredentials(String email, String password, String mac, String serialId) {
		this.email = email;
		this.password = password;
		this.mac = mac;
		this.serialId = serialId;
	}

	public String getEmail() {
		return email;
	}

	public String getPassword() {
		return password;
	}

	public String getMac() {
		return mac;
	}

	public String getSerialId() {
		return serialId;
	}
}
