/*
 * Logs a device in against a chosen server when the object is built, keeps the outcome, and can
 * later log it out again. The constructor sends user, pass, mac and serial number to either the
 * login or the integrator login endpoint. It parses the reply into a Capsule or a LoginCapsule and
 * derives the auth flag, establishment id and status from it. Logout reuses the stored user and
 * pass, so setUser and setPass change which account it signs out. Logout also overwrites the
 * stored response, status and capsule.
 */
package br.com.pelvifen.web.api;

import br.com.pelvifen.web.api.builders.JsonBuilder;
import br.com.pelvifen.web.api.builders.ObjBuilder;
import br.com.pelvifen.web.api.builders.UrlRequestBuilder;
import br.com.pelvifen.web.api.builders.UrlRequestBuilder.ChooseServer;
import br.com.pelvifen.web.api.sync.LoginCapsule;

public class ServerAuth {
	private String response;
	private Integer responseStatus;
	/**
	 * Stays false when the constructor skips the login request.
	 */
	private boolean auth = false;
	private String user;
	private String pass;
	private String mac;
	/**
	 * Filled by the plain login path and overwritten by each logout; the integrator path leaves it
	 * null.
	 */
	private Capsule capsule;
	private Integer idEstablishments;
	/**
	 * Filled only when isUsingWebHook is true.
	 */
	private LoginCapsule loginCapsule;

	@Deprecated
	public ServerAuth(String user, String pass, String mac, String serialNumber) {
		this(user, pass, mac, serialNumber,
				UrlRequestBuilder.ChooseServer.PELVIFEN, false);
	}

	public ServerAuth(String user, String pass, String mac, String serialNumber,
			ChooseServer server) {
		this(user, pass, mac, serialNumber, server, false);
	}

	public ServerAuth(String user, String pass, String mac, String serialNumber,
			ChooseServer server, Boolean isUsingWebHook) {
		this.user = user;
		this.pass = pass;
		this.mac = mac;

		// serialNumber is not checked here. If user, pass or mac is null or empty, no request is
		// made, so responseStatus and idEstablishments stay null and auth stays false.
		if (user != null && pass != null && mac != null && !user.equals("")
				&& !pass.equals("") && !this.mac.equals("")) {
			ConnectionREST conn = new ConnectionREST();
			// False sends to the login endpoint and parses a Capsule; true sends to the integrator
			// login endpoint and parses a LoginCapsule.
			if (!isUsingWebHook) {
				conn.auth(new UrlRequestBuilder(server).login(),
						new JsonBuilder(true).login(user, pass, this.mac,
								serialNumber), user, pass);

				this.setResponse(conn.getResponseString());
				this.capsule = new ObjBuilder(true).establishments(response);
				// There are three outcomes: body code 200 takes the establishment id and sets
				// auth; another code stores id -1 with that code; a null capsule stores id -1 with
				// the local code 700. The status here comes from the parsed body, not from the
				// HTTP reply.
				if (this.capsule != null
						&& this.capsule.getCode().intValue() == 200) {
					this.idEstablishments = this.capsule
							.getEstablishment().getId();
					this.setResponseStatus(this.capsule.getCode());
					this.setAuth(true);
				} else if (this.capsule != null) {
					this.idEstablishments = -1;
					this.setResponseStatus(this.capsule.getCode());
					this.setAuth(false);
				} else {
					this.idEstablishments = -1;
					this.setResponseStatus(700);
					this.setAuth(false);
				}
			} else {
				conn.auth(new UrlRequestBuilder(server).loginIntegrador(),
						new JsonBuilder(true).login(user, pass, this.mac,
								serialNumber), user, pass);
				this.setResponse(conn.getResponseString());
				this.loginCapsule = new ObjBuilder(true)
						.loginCapsule(this.response);
				if (this.loginCapsule != null
						&& this.loginCapsule.getCode().intValue() == 200) {
					this.idEstablishments = this.loginCapsule
							.getEstablishment().getId();
					this.setResponseStatus(this.loginCapsule.getCode());
					this.setAuth(true);
				} else if (this.loginCapsule != null) {
					this.idEstablishments = -1;
					this.setResponseStatus(this.loginCapsule.getCode());
					this.setAuth(false);
				} else {
					this.idEstablishments = -1;
					this.setResponseStatus(700);
					this.setAuth(false);
				}
			}
		}
	}

	@Deprecated
	public String logout() {
		return this.logout(UrlRequestBuilder.ChooseServer.PELVIFEN);
	}

	public String logout(UrlRequestBuilder.ChooseServer server) {
		ConnectionREST conn = new ConnectionREST();

		conn.get(
				new UrlRequestBuilder(server).logout(),
				this.user, this.pass);

		// Unlike the constructor, this uses the HTTP status from the connection, set before the
		// body is parsed.
		this.setResponseStatus(conn.getResponseStatus());

		this.setResponse(conn.getResponseString());

		this.capsule = new ObjBuilder(true).establishments(response);

		// A null parse leaves this.capsule null and auth unchanged. Any code other than 200 also
		// leaves auth and the id as they were, and only the message is returned.
		if (this.capsule == null) {
			return "Capsule null";
		} else if (this.capsule.getCode().intValue() == 200) {
			this.setAuth(false);
			this.setIdEstablishments(-1);
		}

		return this.capsule.getMessage();
	}

	public Integer getResponseStatus() {
		return responseStatus;
	}

	protected void setResponseStatus(Integer responseStatus) {
		this.responseStatus = responseStatus;
	}

	public String getResponse() {
		return response;
	}

	protected void setResponse(String response) {
		this.response = response;
	}

	public Integer getIdEstablishments() {
		return idEstablishments;
	}

	public void setIdEstablishments(Integer idEstablishments) {
		this.idEstablishments = idEstablishments;
	}

	public boolean isAuth() {
		return auth;
	}

	public void setAuth(boolean auth) {
		this.auth = auth;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPass() {
		return pass;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public Capsule getCapsule() {
		return capsule;
	}

	public LoginCapsule getLoginCapsule() {
		return loginCapsule;
	}
}
