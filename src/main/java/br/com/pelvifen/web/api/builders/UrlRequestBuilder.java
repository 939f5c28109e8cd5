/*
 * Builds the URL strings the tablet uses for the web API, the survey and feedback service, and the
 * local server running on the tablet. The constructor fixes two bases from the chosen
 * ChooseServer: webUrl for cloud calls and localUrl for local calls, with INTRANET deriving both
 * from the static localIp. The other methods only append a path or query to one base, or pick a
 * fixed host from chooseServer. So localIp and serverPort must be set before an instance is
 * created.
 */
package br.com.pelvifen.web.api.builders;

import com.pelvifen.lanlelor.domain.Tab;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class UrlRequestBuilder {

	/**
	 * ALPHA, BETA and PELVIFEN map to fixed hosted bases, LOCAL to a localhost path, and INTRANET
	 * to bases built from localIp.
	 */
	public static enum ChooseServer {
		ALPHA,
		BETA,
		PELVIFEN,
		LOCAL,
		INTRANET
	};

	/**
	 * Static, so shared by every instance. localUrl and the INTRANET bases read these only when a
	 * builder is constructed, so a later change affects only builders created afterwards.
	 */
	public static String localIp = "127.0.0.1";
	public static String serverPort = "8081";

	// A url {./local/}, é a url do servidor local dentro do tablet
	private String localUrl = "http://" + localIp + ":" + serverPort;

	/**
	 * Stays empty until the constructor's switch assigns it, and every web path is appended to it.
	 */
	private String webUrl = "";

	private String webUrlWorking = "https://dashboard.tablemenu.example/json";
	private String webUrlBeta = "https://beta.tablemenu.example/json";
	private String webUrlAlpha = "https://alpha.tablemenu.example/json";
	private String webUrlLocal = "http://localhost/tablemenu/public/json";

	/**
	 * Evaluated during field initialization while webUrl is still empty, so this holds just
	 * /establishments/. That is why getMenu adds webUrl in front itself.
	 */
	private String webUrlUpdatePre = webUrl+"/establishments/";
	private String webUrlUpdateMiddle = "/tablets/update";
	private String webUrlCreateUpdate = "/update";
	private String webUrlDelete = "/delete";

	/**
	 * These ERP paths are relative; syncPelvifenErp and syncFirstExport put webUrl in front of
	 * them.
	 */
	private String urlErpIntegration = "/integration/kcms";
	private String urlErpExport = urlErpIntegration + "/export";
	private String urlErpTimestamps = urlErpIntegration + "/timestamps";

	private ChooseServer chooseServer;

	/**
	 * chooseServer must not be null, since switching on a null enum value throws
	 * NullPointerException.
	 */
	public UrlRequestBuilder(ChooseServer chooseServer) {

		this.chooseServer = chooseServer;

		switch (chooseServer) {
			case LOCAL:
				webUrl = webUrlLocal;
			break;
			case PELVIFEN:
				webUrl = webUrlWorking;
			break;
			case BETA:
				webUrl = webUrlBeta;
			break;
			case ALPHA:
				webUrl = webUrlAlpha;
			break;
			case INTRANET:

				if (localIp.equals("dashboard")) {
					webUrl = "https://dashboard.tablemenu.example/json/webapi";
					localUrl = "https://dashboard.tablemenu.example/json/webapi";
				} else if (localIp.equals("alpha")) {
					webUrl = "https://alpha.tablemenu.example/json/webapi";
					localUrl = "https://alpha.tablemenu.example/json/webapi";
				} else if (localIp.equals("beta")) {
					webUrl = "https://beta.tablemenu.example/json/webapi";
					localUrl = "https://beta.tablemenu.example/json/webapi";
				} else {

					// Url web do servidor local
					webUrl = "http://" + localIp + "/json";
					// Url local do servidor local
					localUrl = "http://" + localIp + ":" + serverPort;

				}

			break;
			default:
				webUrl = webUrlWorking;
			break;
		}
	}

	public String login() {
		return webUrl + "/login";
	}
	// Com o objetivo de realizar login pelo sistema do integrador
	public String loginIntegrador() {
		return webUrl + "/erp/login";
	}
	
	public String logout() {
		return webUrl + "/logout";
	}

	/**
	 * Returns webUrl/establishments/{idEst}/tablets/update. A query string is added only when at
	 * least one optional argument is non-null, and each non-null argument becomes key=value in
	 * argument order.
	 */
	public String getMenu(int idEst, Calendar updatedAt, Calendar happeningsFrom, Integer battery, Integer wifi, Integer tabletId, String serialNumber, String appVersion, String model, String lockVersion, String androidVersion) {

		String url = webUrl+webUrlUpdatePre+idEst+webUrlUpdateMiddle;

		// PELA DOCUMENTAÇÃO DO STRPTIME: %y - vai de 0-99 | %Y É O ANO INTEIRO

		if(updatedAt != null || happeningsFrom != null || battery != null || wifi != null || tabletId != null || serialNumber != null || appVersion != null || model != null || lockVersion != null || androidVersion != null) {

			// Writes a two-digit year, then month, day, hours, minutes and seconds with no
			// separators, followed by the offset. The offset is always +0000 because the zone is
			// set to UTC.
			SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmssZ", new Locale("pt", "BR"));
			sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

			url += "?";

			// Before adding &, each pair checks whether any later parameter is non-null, so the
			// query never ends with a dangling separator. With idEst 5, battery 80, wifi 3 and the
			// rest null, the result is webUrl/establishments/5/tablets/update?battery=80&wifi=3.
			if(updatedAt != null) {
				url += "updated_at="+sdf.format(updatedAt.getTime());

				if(happeningsFrom != null || battery != null || wifi != null || tabletId != null || serialNumber != null || appVersion != null || model != null || lockVersion != null || androidVersion != null) {
					url += "&";
				}

			}

			if(happeningsFrom != null) {
				url += "happenings_from="+sdf.format(happeningsFrom.getTime());

				if(battery != null || wifi != null || tabletId != null || serialNumber != null || appVersion != null || model != null || lockVersion != null || androidVersion != null) {
					url += "&";
				}

			}

			if(battery != null) {
				url += "battery="+battery;

				if(wifi != null || tabletId != null || serialNumber != null || appVersion != null || model != null || lockVersion != null || androidVersion != null) {
					url += "&";
				}
			}

			if(wifi != null) {
				url += "wifi="+wifi;

				if(tabletId != null || serialNumber != null || appVersion != null || model != null || lockVersion != null || androidVersion != null) {
					url += "&";
				}
			}

			if(tabletId != null) {
				url += "tablet_id="+tabletId;

				if(serialNumber != null || appVersion != null || model != null || lockVersion != null || androidVersion != null) {
					url += "&";
				}
			}

			if(serialNumber != null) {
				// Only spaces are escaped, as %20; other reserved characters such as & or # pass
				// through unchanged.
				url += "serial_number="+(serialNumber.replaceAll(" ", "%20"));

				if(appVersion != null || model != null || lockVersion != null || androidVersion != null) {
					url += "&";
				}
			}

			if(appVersion != null) {
				url += "app_version="+(appVersion.replaceAll(" ", "%20"));

				if(model != null || lockVersion != null || androidVersion != null) {
					url += "&";
				}
			}

			if(model != null) {
				url += "model="+(model.replaceAll(" ", "%20"));

				if(lockVersion != null || androidVersion != null) {
					url += "&";
				}
			}

			if(lockVersion != null) {
				url += "lock_version="+(lockVersion.replaceAll(" ", "%20"));

				if(androidVersion != null) {
					url += "&";
				}
			}
			if(androidVersion != null) {
				url += "android_version="+(androidVersion.replaceAll(" ", "%20"));
			}
		}

		return url;
	}

	/**
	 * The path comes from the runtime class's simple name in lower case, so a Tab instance gives
	 * webUrl/tab/update. obj must not be null, because getClass is called on it.
	 */
	public String post(Object obj) {
		return webUrl+"/"+(obj.getClass().getSimpleName().toLowerCase())+webUrlCreateUpdate;
	}

	/**
	 * Chooses by chooseServer rather than webUrl. For LOCAL and INTRANET it prints and returns an
	 * empty string.
	 */
	public String getFeedbackUrl() {

		String feedbackUrl;
		switch (chooseServer) {
		case ALPHA:
			feedbackUrl = "https://alpha.crm.tablemenu.example/api/feedbacks/";
			break;
		case BETA:
			feedbackUrl = "https://beta.crm.tablemenu.example/api/feedbacks/";
			break;
		case PELVIFEN:
			feedbackUrl = "https://crm.tablemenu.example/api/feedbacks/";
		break;
		default:
			feedbackUrl = "";
		break;
		}

		System.out.println("[SERVER] url to feedback: "+feedbackUrl);

		return feedbackUrl;
	}

	/**
	 * Uses the same server mapping as getFeedbackUrl. idEst goes into the establishmentId query
	 * parameter, and a null idEst appears as the text null.
	 */
	public String getSurveyUrl(Integer idEst) {

		String surveyUrl;

		switch (chooseServer) {
		case ALPHA:
			surveyUrl = "https://alpha.crm.tablemenu.example/api/surveys/active/tablet?establishmentId=" + idEst;
			break;
		case BETA:
			surveyUrl = "https://beta.crm.tablemenu.example/api/surveys/active/tablet?establishmentId=" + idEst;
			break;
		case PELVIFEN:
			surveyUrl = "https://crm.tablemenu.example/api/surveys/active/tablet?establishmentId=" + idEst;
		break;
		default:
			surveyUrl = "";
		break;
		}

		System.out.println("[SERVER] url to survey: "+surveyUrl + " chooseServer: " + chooseServer);

		return surveyUrl;
	}

	public String delete(Object obj) {
		return webUrl+"/"+(obj.getClass().getSimpleName().toLowerCase())+webUrlDelete;
	}

	/**
	 * Ping check against localUrl, which is the tablet's own server unless INTRANET pointed it at
	 * a hosted webapi.
	 */
	public String local() {
		return localUrl + "/ping";
	}

	public String local(Object obj) {
		return localUrl+"/"+(obj.getClass().getSimpleName().toLowerCase());
	}

	/**
	 * With idEst 7 this gives webUrl/integration/kcms/timestamps/7.
	 */
	public String syncPelvifenErp(Integer idEst) {
		return webUrl + urlErpTimestamps + "/" + idEst;
	}

	public String syncFirstExport(Integer idEst) {
		return webUrl + urlErpExport;
	}

	public String syncLocalIp(Integer idEst) {
		return webUrl+"/setip/"+idEst;
	}

	public String pullCommands(Integer idEst) {
		return webUrl+"/serversync/"+idEst+"/commands";
	}

	public String postCommandResponse(Integer idEst, Integer commandId) {
		return webUrl+"/serversync/"+idEst+"/command/"+commandId;
	}

	public String uploadOrder(Integer idEst) {
		return webUrl+"/establishment/"+idEst+"/order";
	}

	public String openTab(Integer idEst) {
		return webUrl+"/establishment/"+idEst+"/tab/open";
	}

	public String closeTab(Integer idEst) {
		return webUrl+"/establishment/"+idEst+"/tab/close";
	}

	public String updateTab(Integer idEst) {
		return webUrl+"/establishment/"+idEst+"/tab/update";
	}

	public String cloudCallWaiter() {
		return webUrl+"/callwaiter";
	}




	//---------tablet calls local server-------------
	public String getTabOrderedMeals(Integer tabId) {
		// tabId becomes a path segment, so tab 12 gives localUrl/tab/orders/12.
		return localUrl+"/tab/orders/"+tabId;
	}

	public String callWaiter() {
		return localUrl+"/callwaiter";
	}

	public String checkWaiter() {
		return localUrl+"/checkwaiter";
	}

	public String verifyTab(Tab tab) {
		return localUrl+"/verify/tab";
	}



	//deprecated
	@Deprecated
	public String mostOrdered(Integer idEst, Integer limit, List<Integer> menuTypes, String meal_type) {

		String temp = "";
		// Each menu type adds its own menu_types[] pair. With idEst 3, limit 10, types [1, 4] and
		// meal_type lunch, the result is
		// webUrl/establishments/3/orders/rank?limit=10&menu_types[]=1&menu_types[]=4&order_type=lunch.
		// limit and menuTypes must be non-null, since both are dereferenced.
		for (Iterator iterator = menuTypes.iterator(); iterator.hasNext();) {
			Integer type = (Integer) iterator.next();
			temp += "&menu_types[]=" + type.toString();

		}

		return webUrl+"/establishments/"+idEst+"/orders/rank?limit=" + limit.toString() + temp + "&order_type=" + meal_type;
	}

	public String getLocalServerVersion(Integer idEst) {
		return webUrl+"/establishment/"+idEst+"/localserver/version";
	}

	public String postMealRating(Integer idEst) {
		return webUrl+"/meal/"+idEst+"/rating";
	}

	public String getMealRatings(Integer idEst) {
		return webUrl+"/establishments/"+idEst+"/meals/ratings";
	}

	public String sendLog() {
		return webUrl +"/device/log";
	}

	/**
	 * This no-argument closeTab targets the local server, whereas closeTab(Integer) targets the
	 * web API's establishment tab path.
	 */
	public String closeTab() {
		return localUrl+"/closetab";
	}
}
