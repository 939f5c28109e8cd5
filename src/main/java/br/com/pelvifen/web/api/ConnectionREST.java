/*
 * Sends blocking JSON HTTP calls through a Jersey 1 client and keeps the result of the latest call
 * in fields for the caller to read. Each request method builds a fresh Client for the given URL,
 * stores the HTTP status and, on 200, the body as a String, logs timing to the console, and
 * returns this so a getter can be chained, as in new ConnectionREST().get(url, u,
 * p).getResponseString(). Each method first sets the status to 600, and that value remains when
 * the request throws before a status is read. Exceptions are printed rather than thrown. get and
 * post attach HTTP Basic credentials and timeouts; auth and the deprecated local variants attach
 * neither.
 */
package br.com.pelvifen.web.api;

import br.com.pelvifen.AndroidServiceIteratorProvider;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.filter.GZIPContentEncodingFilter;
import com.sun.jersey.api.client.filter.HTTPBasicAuthFilter;
import com.sun.jersey.spi.service.ServiceFinder;

public class ConnectionREST{

	@SuppressWarnings("rawtypes")
	private Object[] responseObj;
	/**
	 * Holds the body of the last 200 response. get, post, localGet and localPost never reset it,
	 * so if an instance is reused, a later non-200 call leaves the earlier body in place.
	 */
	private String responseString;
	/**
	 * Null until the first request. After a request it holds the HTTP status, or 600 when an
	 * exception was thrown before getStatus ran.
	 */
	private Integer responseStatus;	


	/**
	 * Sends a GET with Basic credentials. The outcome is read through getResponseStatus and
	 * getResponseString, not from the return value.
	 */
	public ConnectionREST get(String url, String user, String password) {
		// A connection error, which Jersey raises as an exception, skips the assignment from
		// getStatus, so 600 is what the caller sees in that case.
		responseStatus = 600; 
		try {
			// The provider is set as Jersey's static ServiceFinder iterator provider before
			// Client.create, because client creation looks up its providers through ServiceFinder.
			ServiceFinder.setIteratorProvider(new AndroidServiceIteratorProvider()); 
			Client client = Client.create();
			// Sets only a 30 000 ms connect timeout. The read timeout stays at the client default.
			client.setConnectTimeout(30000);
			// The filter adds an Authorization header built from user and password to every
			// request this client sends.
			HTTPBasicAuthFilter basicAuthFilter = new HTTPBasicAuthFilter(user, password);
			client.addFilter(basicAuthFilter);

			WebResource resource = client.resource(url);
			System.out.println("[SERVER] Syntax: "+url);			
			long startTime = System.currentTimeMillis();

			// Asking for ClientResponse.class makes Jersey return error statuses as a response
			// instead of throwing, so the status checks below see 4xx and 5xx codes.
			ClientResponse response = resource.type("application/json")
					.get(ClientResponse.class);

			client.addFilter(new GZIPContentEncodingFilter(true));
			responseStatus = response.getStatus();

			if (responseStatus == 200){
				// The body is read only for a 200 status; other statuses never touch
				// responseString.
				responseString = response.getEntity(String.class);

				long endTime = System.currentTimeMillis();
				// The elapsed time includes reading the body. For example, startTime 1000 and
				// endTime 1250 print "tempo: 250 ms.".
				System.out.println("[SERVER] :D "+ServerResponse.getStatusMessage(responseStatus)+" ("+response.getStatus()+") - tempo: "+(endTime-startTime)+" ms.");
				if(responseObj != null)
					System.out.println("[SERVER] responseObj: "+responseObj.toString());
				System.out.println("[SERVER] responseString: "+responseString);

			}else if (responseStatus == 600){
				// Runs only when getStatus itself returned 600. The single retry sends a POST with
				// no body and gzip Accept-Encoding and Content-Encoding headers, and its status
				// replaces the first one.
				System.err.println("[SERVER] Bad-bad :( - parece que voce nao esta na internet, vou tentar novamente...");
				response = resource.type("application/json").header("Accept-Encoding", "gzip")
						.header("Content-Encoding", "gzip").post(ClientResponse.class);

				responseStatus = response.getStatus();
				if (responseStatus == 200){
					responseString = response.getEntity(String.class);
					long endTime = System.currentTimeMillis();
					System.out.println("[SERVER] Agora deu :D "+ServerResponse.getStatusMessage(responseStatus)+" ("+response.getStatus()+") - tempo: "+(endTime-startTime)+" ms.");

				}else if(responseStatus == 600){
					System.err.println("[SERVER] Bad-bad :( - Sem internet!");
				}

			}else{
				long endTime = System.currentTimeMillis();
				System.err.println("[SERVER] Bad-bad :( "+ServerResponse.getStatusMessage(responseStatus)+" ("+response.getStatus()+") - tempo: "+(endTime-startTime)+" ms.");
				// On any status that is neither 200 nor 600, the response is closed and the client
				// destroyed, which releases its connection before returning.
				response.close();
				client.destroy();
			}

		} catch (Exception e) {
			// Exceptions are swallowed after printing, so the caller can detect failure only
			// through the status, which is 600 if the throw came before getStatus.
			e.printStackTrace();
		}
		return this;
	}
	
	/**
	 * Posts json as the body with Basic credentials. There is no 600 retry branch here, so every
	 * non-200 status takes the close-and-destroy path.
	 */
	public ConnectionREST post(String url, String json, String user, String password) {
		responseStatus = 600; 
		try {			
			ServiceFinder.setIteratorProvider(new AndroidServiceIteratorProvider()); 			
			Client client = Client.create();
			HTTPBasicAuthFilter basicAuthFilter = new HTTPBasicAuthFilter(user, password);
			client.addFilter(basicAuthFilter); 
			// Both the connect and read timeouts are 15 000 ms here, half of get's connect
			// timeout. A server that accepts the connection but stalls past 15 s makes the call
			// throw and leaves status 600.
			client.setConnectTimeout(15000);
			client.setReadTimeout(15000);
			
			WebResource resource = client.resource(url);
			System.out.println("[SERVER] Syntax: "+url);
			System.out.println("[SERVER] ObJson: "+json);
			long startTime = System.currentTimeMillis();
			// The json string is sent unchanged as the entity, with Content-Type application/json.
			ClientResponse response = resource.type("application/json").post(ClientResponse.class, json);
			client.addFilter(new GZIPContentEncodingFilter(true));
			responseStatus = response.getStatus();

			if (responseStatus == 200){
				responseString = response.getEntity(String.class);

				long endTime = System.currentTimeMillis();
				System.out.println("[SERVER] :D "+ServerResponse.getStatusMessage(responseStatus)+" ("+response.getStatus()+") - tempo: "+(endTime-startTime)+" ms.");
				if(responseObj != null)
					System.out.println("[SERVER] responseObj: "+responseObj.toString());
				System.out.println("[SERVER] responseString: "+responseString);
			}else{
				long endTime = System.currentTimeMillis();
				System.err.println("[SERVER] Bad-bad :( "+ServerResponse.getStatusMessage(responseStatus)+" ("+response.getStatus()+") - tempo: "+(endTime-startTime)+" ms.");
				response.close();
				client.destroy();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}
	
	
	/**
	 * Posts json like post, but without a Basic authentication filter or timeouts. It keeps the
	 * 600 retry branch.
	 */
	public ConnectionREST auth(String url, String json, String user, String password) {
		responseStatus = 600;
		// Because the body is reset to an empty string, a failed auth call leaves responseString
		// empty rather than holding the body of an earlier call on the same instance.
		responseString =""; 
		try {	
			ServiceFinder.setIteratorProvider(new AndroidServiceIteratorProvider()); 			
			Client client = Client.create();
			WebResource resource = client.resource(url);
			System.out.println("[SERVER] Syntax: "+url);
			System.out.println("[SERVER] ObJson: "+json);
			long startTime = System.currentTimeMillis();
			// No credentials header is attached, because this client has no authentication filter.
			ClientResponse response = resource.type("application/json").post(ClientResponse.class, json);
			
			client.addFilter(new GZIPContentEncodingFilter(true));
			responseStatus = response.getStatus();

			if (responseStatus == 200){
				responseString = response.getEntity(String.class);

				long endTime = System.currentTimeMillis();
				System.out.println("[SERVER] :D "+ServerResponse.getStatusMessage(responseStatus)+" ("+response.getStatus()+") - tempo: "+(endTime-startTime)+" ms.");
				if(responseObj != null)
					System.out.println("[SERVER] responseObj: "+responseObj.toString());
				System.out.println("[SERVER] responseString: "+responseString);

			}else if (responseStatus == 600){
				System.err.println("[SERVER] Bad-bad :( - parece que voce nao esta na internet, vou tentar novamente...");
				// The retry reposts the same json body, adding gzip Accept-Encoding and
				// Content-Encoding headers.
				response = resource.type("application/json").header("Accept-Encoding", "gzip")
						.header("Content-Encoding", "gzip").post(ClientResponse.class, json);

				responseStatus = response.getStatus();

				if (responseStatus == 200){
					responseString = response.getEntity(String.class);
					long endTime = System.currentTimeMillis();
					System.out.println("[SERVER] Agora deu :D "+ServerResponse.getStatusMessage(responseStatus)+" ("+response.getStatus()+") - tempo: "+(endTime-startTime)+" ms.");

				}else if(responseStatus == 600){
					System.err.println("[SERVER] Bad-bad :( - Sem internet!");
				}
			}else{
				long endTime = System.currentTimeMillis();
				System.err.println("[SERVER] Bad-bad :( "+ServerResponse.getStatusMessage(responseStatus)+" ("+response.getStatus()+") - tempo: "+(endTime-startTime)+" ms.");
				// The response is closed and the client destroyed only on this path, which covers
				// statuses other than 200 and 600.
				response.close();
				client.destroy();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}
	
	
	/**
	 * Like get, but with no authentication and no timeouts. Exceptions are printed and
	 * otherwise dropped.
	 */
	@Deprecated
	public ConnectionREST localGet(String url, String user, String password) {
		// Follows get step by step, but its 600 retry repeats a GET instead of sending a POST.
		responseStatus = 600; 
		try {
			ServiceFinder.setIteratorProvider(new AndroidServiceIteratorProvider()); 
			Client client = Client.create();
			WebResource resource = client.resource(url);
			System.out.println("[SERVER] Syntax: "+url);			
			long startTime = System.currentTimeMillis();

			ClientResponse response = resource.type("application/json")
					.get(ClientResponse.class);

			client.addFilter(new GZIPContentEncodingFilter(true));
			responseStatus = response.getStatus();

			if (responseStatus == 200){
				responseString = response.getEntity(String.class);

				long endTime = System.currentTimeMillis();
				System.out.println("[SERVER] :D "+ServerResponse.getStatusMessage(responseStatus)+" ("+response.getStatus()+") - tempo: "+(endTime-startTime)+" ms.");
				if(responseObj != null)
					System.out.println("[SERVER] responseObj: "+responseObj.toString());
				System.out.println("[SERVER] responseString: "+responseString);

			}else if (responseStatus == 600){
				System.err.println("[SERVER] Bad-bad :( - parece que voce nao esta na internet, vou tentar novamente...");
				// The retry keeps the GET method and adds the gzip headers. A second 600 is only
				// logged.
				response = resource.type("application/json").header("Accept-Encoding", "gzip")
						.header("Content-Encoding", "gzip").get(ClientResponse.class);

				responseStatus = response.getStatus();
				if (responseStatus == 200){
					responseString = response.getEntity(String.class);
					long endTime = System.currentTimeMillis();
					System.out.println("[SERVER] Agora deu :D "+ServerResponse.getStatusMessage(responseStatus)+" ("+response.getStatus()+") - tempo: "+(endTime-startTime)+" ms.");

				}else if(responseStatus == 600){
					System.err.println("[SERVER] Bad-bad :( - Sem internet!");
				}

			}else{
				long endTime = System.currentTimeMillis();
				System.err.println("[SERVER] Bad-bad :( "+ServerResponse.getStatusMessage(responseStatus)+" ("+response.getStatus()+") - tempo: "+(endTime-startTime)+" ms.");
				response.close();
				client.destroy();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}
	
	/**
	 * Like post, but with no authentication and no timeouts. Exceptions are printed and
	 * otherwise dropped.
	 */
	@Deprecated
	public ConnectionREST localPost(String url, String json, String user, String password) {
		// Follows auth step by step, except that responseString is not reset first, so a non-200
		// result keeps any earlier body.
		responseStatus = 600; 
		try {			
			ServiceFinder.setIteratorProvider(new AndroidServiceIteratorProvider()); 			
			Client client = Client.create();
			WebResource resource = client.resource(url);
			System.out.println("[SERVER] Syntax: "+url);
			System.out.println("[SERVER] ObJson: "+json);
			long startTime = System.currentTimeMillis();
			ClientResponse response = resource.type("application/json").post(ClientResponse.class, json);
			client.addFilter(new GZIPContentEncodingFilter(true));
			responseStatus = response.getStatus();

			if (responseStatus == 200){
				responseString = response.getEntity(String.class);

				long endTime = System.currentTimeMillis();
				System.out.println("[SERVER] :D "+ServerResponse.getStatusMessage(responseStatus)+" ("+response.getStatus()+") - tempo: "+(endTime-startTime)+" ms.");
				if(responseObj != null)
					System.out.println("[SERVER] responseObj: "+responseObj.toString());
				System.out.println("[SERVER] responseString: "+responseString);

			}else if (responseStatus == 600){
				System.err.println("[SERVER] Bad-bad :( - parece que voce nao esta na internet, vou tentar novamente...");
				// Retries once with the same json body and gzip headers; the new status overwrites
				// the earlier one.
				response = resource.type("application/json").header("Accept-Encoding", "gzip")
						.header("Content-Encoding", "gzip").post(ClientResponse.class, json);

				responseStatus = response.getStatus();

				if (responseStatus == 200){
					responseString = response.getEntity(String.class);
					long endTime = System.currentTimeMillis();
					System.out.println("[SERVER] Agora deu :D "+ServerResponse.getStatusMessage(responseStatus)+" ("+response.getStatus()+") - tempo: "+(endTime-startTime)+" ms.");

				}else if(responseStatus == 600){
					System.err.println("[SERVER] Bad-bad :( - Sem internet!");
				}
			}else{
				long endTime = System.currentTimeMillis();
				System.err.println("[SERVER] Bad-bad :( "+ServerResponse.getStatusMessage(responseStatus)+" ("+response.getStatus()+") - tempo: "+(endTime-startTime)+" ms.");
				response.close();
				client.destroy();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}

	/**
	 * Returns null before any request, 600 after a thrown request, and otherwise the last HTTP
	 * status.
	 */
	public Integer getResponseStatus() {
		return responseStatus;
	}
	
	/**
	 * Null until a 200 response arrives, except after auth, which resets it to an empty string.
	 */
	public String getResponseString() {
		return responseString;
	}

	/**
	 * Overwrites the stored body, which is the only way to clear it between get or post calls on a
	 * reused instance.
	 */
	public void setResponseString(String responseString) {
		this.responseString = responseString;
	}
}
