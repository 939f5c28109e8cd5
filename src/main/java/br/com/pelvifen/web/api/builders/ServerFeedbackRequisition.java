/*
 * Holds one device's login fields and uses them to call the survey and feedback endpoints through
 * ConnectionREST. For each call, UrlRequestBuilder picks the host from the chosen server.
 */
package br.com.pelvifen.web.api.builders;

import br.com.pelvifen.web.api.ConnectionREST;

public class ServerFeedbackRequisition {

	String email, pass, mac, serialNumber;

	public ServerFeedbackRequisition(String email, String pass, String mac, String serialNumber) {
		this.email = email;
		this.pass = pass;
		this.mac = mac;
		this.serialNumber = serialNumber;
	}

	public ConnectionREST getSurvey(Integer idEst, UrlRequestBuilder.ChooseServer chooseServer) {

		ConnectionREST conn = new ConnectionREST();
		UrlRequestBuilder url = new UrlRequestBuilder(chooseServer);
		// The credential sent is pass with mac appended. The connection is returned unread, so the
		// caller takes the response from it.
		conn.get(url.getSurveyUrl(idEst), email, pass + mac);
		return conn;
	}

	public boolean sendFeedback(String feedbackJson, UrlRequestBuilder.ChooseServer chooseServer) {
		ConnectionREST conn = new ConnectionREST();
		UrlRequestBuilder url = new UrlRequestBuilder(chooseServer);
		conn.post(url.getFeedbackUrl(), feedbackJson, email, pass);

		boolean success = false;

		// Only 200 and 201 count as success; any other status, including other 2xx codes, gives
		// false.
		if (conn.getResponseStatus() == 200 || conn.getResponseStatus() == 201)
			success = true;

		return success;
	}
}
