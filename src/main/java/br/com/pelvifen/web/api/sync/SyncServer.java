/*
 * Calls the web API with an establishment's credentials to fetch last-update dates and to report
 * the local IP. Each call opens a new ConnectionREST, picks the URL through UrlRequestBuilder and
 * ChooseServer, authenticates with ServerAuth's user and password, and treats only status 200 as
 * success.
 */
package br.com.pelvifen.web.api.sync;

import br.com.pelvifen.web.api.Capsule;
import br.com.pelvifen.web.api.ConnectionREST;
import br.com.pelvifen.web.api.ServerAuth;
import br.com.pelvifen.web.api.builders.ObjBuilder;
import br.com.pelvifen.web.api.builders.UrlRequestBuilder;
import br.com.pelvifen.web.api.builders.UrlRequestBuilder.ChooseServer;

public class SyncServer {

	private ServerAuth serverAuth;
	
	public SyncServer(ServerAuth serverAuth) {
		this.serverAuth = serverAuth;
	}
	
	public SyncLastUpdate getLastUpdates(ChooseServer chooseServer) {
		// Fills in the hint as "kcms" and delegates.
		return getLastUpdates(chooseServer, "kcms");
	}
	
	public SyncLastUpdate getLastUpdates(ChooseServer chooseServer, String hint) {
		// Stays null, and is returned as null, for any status other than 200.
		SyncLastUpdate syncLastUpdate = null;
		
		ConnectionREST http = new ConnectionREST();
		http.get(new UrlRequestBuilder(chooseServer).syncPelvifenErp(serverAuth.getIdEstablishments()), serverAuth.getUser(), serverAuth.getPass());
		
		if (http.getResponseStatus() == 200) {
			String jsonCapsule = http.getResponseString();
			syncLastUpdate = new ObjBuilder(true).syncLastUpdate(jsonCapsule);
		}
		else {
			System.err.println("Não foi possível carregar SyncLastUpdates from WEB.");
		}
		
		return syncLastUpdate;
	}
	
	public Boolean setLocalIp(String localIp, ChooseServer chooseServer) {
		ConnectionREST http = new ConnectionREST();
		
		// false is returned when no ServerAuth is set (no request is made), on a non-200 status,
		// or when the parsed Capsule is null or has a code other than 200.
		Boolean success = false;

		if (this.serverAuth == null) {
			return success;
		}

		// The body is built by concatenation, so localIp x becomes {"ip":"x"}.
		http.post(new UrlRequestBuilder(chooseServer).syncLocalIp(this.serverAuth.getIdEstablishments()), "{\"ip\":\"" + localIp + "\"}",
				this.serverAuth.getUser(), this.serverAuth.getPass());

		if (http.getResponseStatus() == 200) {
			String jsonCapsule = http.getResponseString();
			Capsule capsule = new ObjBuilder(true).establishments(jsonCapsule);

			if (capsule != null && capsule.getCode() == 200) {
				success = true;
			}
		} else {
			System.err.println("Não foi possível carregar SyncLastUpdates from WEB.");
		}
		
		return success;
	}
	
}
