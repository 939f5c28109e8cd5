/*
 * Wraps the local server's REST endpoints. Each public method builds a URL with UrlRequestBuilder
 * in LOCAL mode, serializes any payload with JsonBuilder, sends it through a new ConnectionREST
 * and, on a 200 status, turns the body into domain objects with ObjBuilder or Gson. The
 * credentials are user plus pass joined to mac, except in verifyTab, which sends pass alone. Every
 * request records its HTTP status in status, readable through getStatus, so callers can tell why a
 * method returned an empty list, false, an empty Tab or null. sendOrders, tab, callWaiter and
 * verifyTab check the establishment id first and skip the request when it fails.
 */
package br.com.pelvifen.web.api;

import br.com.pelvifen.api.models.ApiResponse;
import br.com.pelvifen.api.models.CloseTabInfo;
import br.com.pelvifen.web.api.builders.JsonBuilder;
import br.com.pelvifen.web.api.builders.ObjBuilder;
import br.com.pelvifen.web.api.builders.UrlRequestBuilder;

import com.google.gson.Gson;
import com.pelvifen.lanlelor.domain.OrderedMeals;
import com.pelvifen.lanlelor.domain.Orders;
import com.pelvifen.lanlelor.domain.Tab;
import com.pelvifen.lanlelor.domain.Waiters;

import java.util.ArrayList;
import java.util.List;

public class LocalServer {

	private String user;
	private String pass;
	private String mac;
	/**
	 * Holds 100 until the first request. After that it holds the last status from ConnectionREST,
	 * which is 600 when the request threw.
	 */
	private Integer status = 100;

	public LocalServer(String user, String pass, String mac) {
		this.user = user;
		this.pass = pass;
		this.mac = mac;
	}

	public List<Waiters> getWaiters() {
		ConnectionREST conn = new ConnectionREST();
		// The password sent is pass with mac appended; for example, pass "p1" and mac "m1" give
		// "p1m1".
		conn.get(new UrlRequestBuilder(UrlRequestBuilder.ChooseServer.LOCAL).local(new Waiters()), user, pass+mac);
		List<Waiters> waiter = new ArrayList<>();
		status = conn.getResponseStatus();
		if(conn.getResponseStatus() == 200){
			String result = conn.getResponseString();
			// The parser's result is copied only when it is non-null, so the caller always gets a
			// list, which is empty on a non-200 status or a failed parse.
			final List<Waiters> parsedWaiters = new ObjBuilder(false).waiters(result);
			if(parsedWaiters != null)
				waiter.addAll(parsedWaiters);
		}
		return waiter;
	}

	public Boolean ping(){
		Boolean response = false;
		ConnectionREST conn = new ConnectionREST();		
		// Calls local() with no argument, which builds the base URL, and counts only status 200 as
		// reachable.
		conn.get(new UrlRequestBuilder(UrlRequestBuilder.ChooseServer.LOCAL).local(), user, pass+mac);
		status = conn.getResponseStatus();
		if(conn.getResponseStatus() == 200){
			response = true;
		} else {
			System.err.println("[PING] Sem conectividade!");
		}
		return response;
	}

	public Integer sendOrders(Orders orders){

		// An id of 0 or below skips the network entirely and returns 401, and status keeps its
		// previous value.
		Boolean ok = orders.getTab().getEstablishment().getId() > 0;
		if(ok){
			ConnectionREST conn = new ConnectionREST();		
			conn.post(new UrlRequestBuilder(UrlRequestBuilder.ChooseServer.LOCAL).local(orders), 
					new JsonBuilder(false).obj(orders), user, pass+mac);
			status = conn.getResponseStatus();
			// The same status is returned either way; a non-200 result only adds the log line.
			if(conn.getResponseStatus() == 200)
				return conn.getResponseStatus();
			else
				System.err.println("[ORDER] Não foi possível fazer o pedido!");
			return conn.getResponseStatus();
		}else{
			System.err.println("[ORDER] Não foi possível fazer o pedido, Establishment Id não OK!");
			return 401;
		}
	}

	public Tab tab(Tab tab) { 
		Boolean ok = tab.getEstablishment().getId() > 0;
		if(ok){
			ConnectionREST conn = new ConnectionREST();	
			conn.post(new UrlRequestBuilder(UrlRequestBuilder.ChooseServer.LOCAL).local(tab), 
					new JsonBuilder(false).obj(tab), user, pass+mac);
			// The body is read before the status check, and it is used only when the status is
			// 200.
			String result = conn.getResponseString();
			status = conn.getResponseStatus();
			if(conn.getResponseStatus() == 200){
				final Tab parsedTab = new ObjBuilder(false).tab(result);
				// A 200 response whose body does not parse falls through to the empty Tab at the
				// end. None of the three failure paths returns null.
				if(parsedTab != null)
					return parsedTab;
			}else{
				System.err.println("[TAB] Não foi possível abrir a comanda/mesa! Retorno <> 200!");
				return new Tab();
			}
		}else{
			System.err.println("[ORDER] Não foi possível fazer o pedido! Establishment não OK!");
			return new Tab();
		}
		return new Tab();
	}

	public Tab verifyTab(Tab tab){
		// Unlike tab, this method returns null on failure, and it rejects only a null or zero id.
		if(tab.getEstablishment().getId() == null 
				|| tab.getEstablishment().getId() == 0){
			System.err.println("[LocalServer][verifyTab] EstablishmentId null");
			return null;
		}
		ConnectionREST conn = new ConnectionREST();	
		// Authenticates with pass alone, without mac appended.
		conn.post(new UrlRequestBuilder(UrlRequestBuilder.ChooseServer.LOCAL).verifyTab(tab), 
				new JsonBuilder(false).obj(tab) , user, pass);
		String result = conn.getResponseString();
		status = conn.getResponseStatus();
		if(conn.getResponseStatus() == 200){
			return new ObjBuilder(false).tab(result);
		}else{
			System.err.println("[LocalServer][verifyTab] Não foi possível verificar a mesa! Retorno "+conn.getResponseStatus());
			return null;
		}
	}
	public Integer getStatus(){
		return this.status;
	}
	public Boolean importErp(Integer establishmentId){
		Boolean imported = false;
		ConnectionREST conn = new ConnectionREST();		
		// Returns true only on status 200; status keeps the actual code for callers that need it.
		conn.get(new UrlRequestBuilder(UrlRequestBuilder.ChooseServer.LOCAL).syncFirstExport(establishmentId), user, pass+mac);
		status = conn.getResponseStatus();
		if(conn.getResponseStatus() == 200){
			imported = true;
		} else{
			System.err.println("[IMPORT] OK!");
		}
		return imported;		
	}

	public List<OrderedMeals> getOrderedMeals(Integer tabId){
		ConnectionREST conn = new ConnectionREST();
		// Builds the URL for the given tab id; the list handling below follows the same pattern as
		// getWaiters.
		conn.get(new UrlRequestBuilder(UrlRequestBuilder.ChooseServer.LOCAL)
				.getTabOrderedMeals(tabId), user, pass+mac);

		List<OrderedMeals> orderedMealList = new ArrayList<>();
		status = conn.getResponseStatus();
		if(conn.getResponseStatus() == 200){
			String result = conn.getResponseString();
			final List<OrderedMeals> parsedOrdenmeal = new ObjBuilder(false).orderedMeals(result);
			// Only a non-null parse result is copied, so the caller always receives a list, which
			// is empty on failure.
			if(parsedOrdenmeal!= null)
				orderedMealList.addAll(parsedOrdenmeal);
		}
		return orderedMealList;
	}
	
	public Integer callWaiter(Orders orders){
		
		Boolean ok = orders.getTab().getEstablishment().getId() > 0;
		if(ok){
			ConnectionREST conn = new ConnectionREST();		
			// Posts the whole orders object to the callWaiter URL. The establishment check and the
			// 401 fallback match sendOrders.
			conn.post(new UrlRequestBuilder(UrlRequestBuilder.ChooseServer.LOCAL).callWaiter(), 
					new JsonBuilder(false).obj(orders), user, pass+mac);
			status = conn.getResponseStatus();
			if(conn.getResponseStatus() == 200)
				return conn.getResponseStatus();
			else
				System.err.println("[ORDER] Não foi possível chamar o garçom!");
			return conn.getResponseStatus();
		}else{
			System.err.println("[ORDER] Não foi possível chamar o garçom, Establishment Id não OK!");
			return 401;
		}
	}
	
	public Integer checkPassword(Waiters waiter){
		
		ConnectionREST conn = new ConnectionREST();		
		conn.post(new UrlRequestBuilder(UrlRequestBuilder.ChooseServer.LOCAL).checkWaiter(), 
				new JsonBuilder(false).obj(waiter), user, pass+mac);
		// The assignment both stores and returns the raw status, so the caller interprets 200 and
		// any other codes itself.
		return status = conn.getResponseStatus();
	}
	
	public ApiResponse closeTab(CloseTabInfo info){
		ConnectionREST conn = new ConnectionREST();		
		conn.post(new UrlRequestBuilder(UrlRequestBuilder.ChooseServer.LOCAL).closeTab(), 
				new JsonBuilder(false).obj(info), user, pass+mac);
		status = conn.getResponseStatus();
		if(conn.getResponseStatus() == 200){
			System.out.println("[closeTab]: "+conn.getResponseString());
			try {
				// A body that Gson cannot map to ApiResponse throws here and falls through to the
				// failure response below.
				return new Gson().fromJson(conn.getResponseString(), ApiResponse.class);
			} catch (Exception e) {
				System.err.println("Erro ao fechar conta!");
				e.printStackTrace();
				final ApiResponse response = new ApiResponse();
				response.setSuccess(false);
				response.setMessage("Não foi possível fechar a conta");
				return response;
			}
		}else{
			// Builds the same failure ApiResponse as the parse-error branch without touching the
			// body, so callers always get a non-null object.
			final ApiResponse response = new ApiResponse();
			response.setSuccess(false);
			response.setMessage("Não foi possível fechar a conta");
			System.err.println("Erro ao fechar conta!");
			return response;
		}
	}

}
