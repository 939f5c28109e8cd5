/*
 * Sends authenticated REST calls for one establishment and tablet, using the email and pass given
 * at construction. It fetches menu updates, posts objects, meal ratings and device logs, and reads
 * most-ordered items and meal ratings. The update overloads turn Date inputs into Calendar ones
 * and forward them to two Calendar workers. Those workers build the menu URL from the stored
 * establishment id, tablet id and optional happeningsFrom start, then parse the reply with
 * ObjBuilder. Calls that need an establishment send nothing unless its id is positive.
 * setHappeningsFrom must run before update for its start to reach the URL.
 */
package br.com.pelvifen.web.api;

import br.com.pelvifen.web.api.builders.JsonBuilder;
import br.com.pelvifen.web.api.builders.ObjBuilder;
import br.com.pelvifen.web.api.builders.UrlRequestBuilder;
import br.com.pelvifen.web.api.builders.UrlRequestBuilder.ChooseServer;

import com.pelvifen.lanlelor.domain.DeviceLogs;
import com.pelvifen.lanlelor.domain.Meals;
import com.pelvifen.lanlelor.domain.MostOrdered;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ServerRequisition {
	/**
	 * Optional lower bound put into every menu URL; it stays null until one of the
	 * setHappeningsFrom methods runs.
	 */
	private Calendar happeningsFrom;
	/**
	 * Copy of the lastUpdate used by the most recent update that had a valid establishment id.
	 */
	private Calendar lastUpdate;
	private String email;
	private String pass;
	private String mac;
	private String serialNumber;
	private Integer idEstablishment;
	private Integer tabletId;

	public ServerRequisition(String email, String pass, String mac,
			String serialNumber, Integer idEstablishment, Integer tabletId)
			throws Exception {
		this.email = email;
		this.pass = pass;
		this.mac = mac;
		this.serialNumber = serialNumber;
		this.idEstablishment = idEstablishment;
		this.tabletId = tabletId;
	}

	/**
	 * A null date stays null, so the Calendar overloads use their default start.
	 */
	private static Calendar toCalendar(Date date) {
		if (date == null) {
			return null;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar;
	}

	public Capsule update(Date lastUpdate, Integer offset, Integer limit) {
		Calendar lastUpdateDate = toCalendar(lastUpdate);

		// This seven-argument call resolves to the deprecated Calendar overload, so it always goes
		// to the PELVIFEN server.
		return this.update(lastUpdateDate, offset, limit, null, null, null,
				null);
	}

	@Deprecated
	public Capsule update(Date lastUpdate, Integer offset, Integer limit,
			String orderBy, String mealType, String mealStatus, String menuId) {
		ChooseServer server = UrlRequestBuilder.ChooseServer.PELVIFEN;
		return update(lastUpdate, offset, limit, orderBy, mealType, mealStatus,
				menuId, server);
	}

	public Capsule update(Date lastUpdate, Integer offset, Integer limit,
			String orderBy, String mealType, String mealStatus, String menuId,
			ChooseServer server) {
		Calendar lastUpdateDate = toCalendar(lastUpdate);

		return this.update(lastUpdateDate, offset, limit, orderBy, mealType,
				mealStatus, menuId, server);
	}

	public Capsule update(Date lastUpdate, Integer offset, Integer limit,
			String orderBy, String mealType, String mealStatus, String menuId,
			String rotationId, ChooseServer server) {
		Calendar lastUpdateDate = toCalendar(lastUpdate);
		// rotationId is passed to the nine-argument Calendar overload, where it fills the
		// flagFilter slot of the menu URL.
		return this.update(lastUpdateDate, offset, limit, orderBy, mealType,
				mealStatus, menuId, rotationId, server);
	}

	@Deprecated
	public Capsule update(Calendar lastUpdate, Integer offset, Integer limit,
			String orderBy, String mealType, String mealStatus, String menuId) {
		ChooseServer server = UrlRequestBuilder.ChooseServer.PELVIFEN;
		return update(lastUpdate, offset, limit, orderBy, mealType, mealStatus,
				menuId, server);
	}

	@Deprecated
	public Capsule update(Calendar lastUpdate, Integer offset, Integer limit,
			String orderBy, String mealType, String mealStatus, String menuId,
			ChooseServer server) {
		Capsule capsule = new Capsule();
		// If the id is null, zero or negative, no request is made and the returned Capsule carries
		// only the message below.
		if (this.idEstablishment != null && this.idEstablishment > 0) {
			if (lastUpdate == null) {
				// A null lastUpdate becomes 10 January 2000, 10:30 (month 0 is January).
				// Calendar.set keeps the seconds and milliseconds of the current time.
				lastUpdate = Calendar.getInstance();
				lastUpdate.set(2000, 0, 10, 10, 30);
			}
			// The clone keeps the stored value, later returned by getLastUpdate, apart from the
			// caller's Calendar object.
			this.lastUpdate = (Calendar) lastUpdate.clone();
			ConnectionREST conn = new ConnectionREST();

			// This path always passes an empty flag filter. The nine-argument overload below
			// differs only in passing its flagFilter through.
			String path = new UrlRequestBuilder(server).getMenu(
					this.idEstablishment, this.lastUpdate, this.happeningsFrom,
					offset, limit, this.tabletId, orderBy, mealType,
					mealStatus, "", menuId);
			conn.get(path, this.email, this.pass);

			String response = conn.getResponseString();

			capsule = new ObjBuilder(true).establishments(response);
			// A null parse result becomes a Capsule with the local code 700, so callers always get
			// a non-null Capsule.
			if (capsule == null) {
				capsule = new Capsule();
				capsule.setCode(700);
			}

		} else {
			capsule.setMessage("Estabelecimento não autenticado - sem ID");
		}

		return capsule;
	}

	/**
	 * Same flow as the eight-argument Calendar overload, except that flagFilter goes to getMenu
	 * instead of an empty string.
	 */
	public Capsule update(Calendar lastUpdate, Integer offset, Integer limit,
			String orderBy, String mealType, String mealStatus, String menuId,
			String flagFilter, ChooseServer server) {
		Capsule capsule = new Capsule();
		if (this.idEstablishment != null && this.idEstablishment > 0) {
			if (lastUpdate == null) {
				lastUpdate = Calendar.getInstance();
				lastUpdate.set(2000, 0, 10, 10, 30);
			}
			this.lastUpdate = (Calendar) lastUpdate.clone();
			ConnectionREST conn = new ConnectionREST();

			String path = new UrlRequestBuilder(server).getMenu(
					this.idEstablishment, this.lastUpdate, this.happeningsFrom,
					offset, limit, this.tabletId, orderBy, mealType,
					mealStatus, flagFilter, menuId);
			conn.get(path, this.email, this.pass);

			String response = conn.getResponseString();

			capsule = new ObjBuilder(true).establishments(response);
			if (capsule == null) {
				capsule = new Capsule();
				capsule.setCode(700);
			}

		} else {
			capsule.setMessage("Estabelecimento não autenticado - sem ID");
		}

		return capsule;
	}

	@Deprecated
	public Capsule update() {
		ChooseServer server = UrlRequestBuilder.ChooseServer.PELVIFEN;
		return this.update(server);
	}

	public Capsule update(ChooseServer server) {
		Calendar lastUpdateDate = Calendar.getInstance();
		// Uses the same fixed 10 January 2000 10:30 start that the workers use for a null
		// lastUpdate.
		lastUpdateDate.set(2000, 0, 10, 10, 30);
		// Eight arguments with a Calendar first resolve to the deprecated Calendar overload, so
		// the flag filter is empty.
		return this.update(lastUpdateDate, null, null, null, null, null, null, server);
	}
	
	@Deprecated
	public Capsule send(Object object) {
		ChooseServer server = UrlRequestBuilder.ChooseServer.PELVIFEN;
		return send(object, server);
	}

	public Capsule send(Object object, ChooseServer server) {
		Capsule capsule = new Capsule();
		// A missing or non-positive establishment id skips the post and returns a Capsule with
		// only the message set.
		if (this.idEstablishment != null && this.idEstablishment > 0) {
			ConnectionREST conn = new ConnectionREST();

			// The post URL is derived from the object itself, and JsonBuilder serializes the same
			// object as the body.
			String newUrl = new UrlRequestBuilder(server).post(object);
			conn.post(newUrl, new JsonBuilder(true).obj(object), email, pass);

			String response = conn.getResponseString();

			capsule = new ObjBuilder(true).establishments(response);
			if (capsule == null) {
				capsule = new Capsule();
				capsule.setCode(700);
			}
		} else {
			capsule.setMessage("Estabelecimento não autenticado - sem ID");
		}

		return capsule;
	}

	public ServerRequisition setHappeningsFrom(Calendar happeningsFrom) {
		this.happeningsFrom = happeningsFrom;
		return this;
	}

	/**
	 * Moves back daysBehind days and monthsBehind months from now; for example, 0 and 3 give the
	 * current time three months earlier.
	 */
	public ServerRequisition setHappeningsFrom(int daysBehind, int monthsBehind) {
		Calendar happeningsFrom = Calendar.getInstance();
		// Months are subtracted before days, which matters at month ends. From 31 March, one month
		// back gives 28 or 29 February, and one further day gives 27 or 28 February.
		happeningsFrom.add(Calendar.MONTH, monthsBehind * -1);
		happeningsFrom.add(Calendar.DAY_OF_MONTH, daysBehind * -1);
		return this.setHappeningsFrom(happeningsFrom);
	}

	public Calendar getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(Calendar lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public Integer getIdEstablishment() {
		return idEstablishment;
	}

	public void setIdEstablishment(Integer idEstablishment) {
		this.idEstablishment = idEstablishment;
	}

	@Deprecated
	public List<MostOrdered> getMostOrdered(ChooseServer server, Integer limit,
			List<Integer> arrayMeals, boolean rotation, boolean meals) {

		// Both flags true or both false keep "all". Rotation alone gives "rotations", and meals
		// alone gives "menu".
		String buyType = "all";

		if (!(rotation & meals)) {
			buyType = rotation ? "rotations" : buyType;
			buyType = meals ? "menu" : buyType;
		}

		List<MostOrdered> mostOrdered = new ArrayList<MostOrdered>();
		if (this.idEstablishment != null && this.idEstablishment > 0) {

			ConnectionREST conn = new ConnectionREST();
			String response;

			String newUrl = new UrlRequestBuilder(server).mostOrdered(
					this.idEstablishment, limit, arrayMeals, buyType);
			conn.get(newUrl, email, pass);
			response = conn.getResponseString();

			mostOrdered = new ObjBuilder(true).mostOrdered(response);
		}

		// A null list from ObjBuilder becomes an empty list, so the result is never null; a
		// missing id also yields an empty list.
		if (mostOrdered == null) {
			mostOrdered = new ArrayList<MostOrdered>();
		}

		return mostOrdered;

	}

	public Integer postMealRating(Integer idMeal, Integer rating,
			ChooseServer server) {
		// Returns 400 without a request when idMeal is null or not positive; otherwise returns the
		// HTTP status of the post.
		Integer status = 400;
		if (idMeal != null && idMeal > 0) {
			ConnectionREST conn = new ConnectionREST();
			String newUrl = new UrlRequestBuilder(server)
					.postMealRating(idMeal);
			// The body is built by concatenation: rating 4 gives {"rate":4}, and a null rating
			// gives {"rate":null}.
			conn.post(newUrl, "{\"rate\":"+rating+"}", email,
					pass);

			status = conn.getResponseStatus();
		}
		return status;
	}

	public List<Meals> getMealsRating(ChooseServer server) {
		List<Meals> meals = new ArrayList<Meals>();
		// No request is made unless the establishment id is positive; the list then stays empty.
		if (this.idEstablishment != null && this.idEstablishment > 0) {
			ConnectionREST conn = new ConnectionREST();

			String newUrl = new UrlRequestBuilder(server)
					.getMealRatings(idEstablishment);
			conn.get(newUrl, email, pass);

			String jsonResponse = conn.getResponseString();
			meals = new ObjBuilder(true).meals(jsonResponse);
		}

		// A null parse result is replaced by an empty list, so callers never receive null.
		if (meals == null) {
			meals = new ArrayList<Meals>();
		}

		return meals;

	}

	public Integer postLog(DeviceLogs deviceLog, ChooseServer server) {
		// A null log returns 400 without a request; otherwise the result is the HTTP status of the
		// post.
		Integer status = 400;
		if (deviceLog != null) {
			ConnectionREST conn = new ConnectionREST();

			String newUrl = new UrlRequestBuilder(server).sendLog();
			conn.post(newUrl, new JsonBuilder(true).obj(deviceLog), email, pass);
			status = conn.getResponseStatus();
		}
		return status;
	}

}
