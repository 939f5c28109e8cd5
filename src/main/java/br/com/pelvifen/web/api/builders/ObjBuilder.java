/*
 * Parses JSON text from the web API into capsule objects, domain objects and lists. It uses a Gson
 * instance configured the same way as JsonBuilder's. Each parse method prints the raw input to
 * standard output, calls fromJson, prints the result (except meals) and returns it. Any exception
 * thrown while parsing is printed and turned into a null return, so callers must check for null
 * instead of catching. List results use TypeToken so that the element type survives erasure.
 */
package br.com.pelvifen.web.api.builders;

import br.com.pelvifen.BooleanSerializer;
import br.com.pelvifen.DateTypeAdapter;
import br.com.pelvifen.web.api.Capsule;
import br.com.pelvifen.web.api.sync.LoginCapsule;
import br.com.pelvifen.web.api.sync.SyncLastUpdate;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.pelvifen.lanlelor.domain.Meals;
import com.pelvifen.lanlelor.domain.MostOrdered;
import com.pelvifen.lanlelor.domain.OrderedMeals;
import com.pelvifen.lanlelor.domain.Survey;
import com.pelvifen.lanlelor.domain.Tab;
import com.pelvifen.lanlelor.domain.Waiters;

import java.util.Date;
import java.util.List;

public class ObjBuilder {
    private Gson gsonObj;

    /**
     * Must match how the server wrote the JSON. With isSnakeCase true, a key such as updated_at
     * fills a field named updatedAt. With false, keys must match the field names exactly as
     * written.
     */
    public ObjBuilder(boolean isSnakeCase) {
	GsonBuilder gsonBuilder = new GsonBuilder();
	gsonBuilder.registerTypeAdapter(Date.class, new DateTypeAdapter(isSnakeCase));

	if(isSnakeCase) {
	    gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
	    gsonBuilder.registerTypeAdapter(Boolean.class, new BooleanSerializer());
	}

	gsonObj = gsonBuilder.create();
    }

    // Parse da lista de estabelecimentos
    public Capsule establishments(String json) {

	// This Capsule is replaced by whatever fromJson returns. A null json string makes fromJson
	// return null, so null can come back without passing through the catch.
	Capsule c = new Capsule();
	System.out.println("[WEB-API] ObjBuilder: " + json);

	try {

	    c = gsonObj.fromJson(json, Capsule.class);

	    System.out.println("[WEB-API] Pós fromJson: " + c);

	} catch (Exception e) {
	    e.printStackTrace();
	    // A malformed body is reported only through the stack trace on standard error. It
	    // collapses to null, the same value a null body produces.
	    return null;
	}
	return c;
    }

    // Parse login
    public LoginCapsule loginCapsule(String json) {

	// The initial LoginCapsule is overwritten on success and discarded on failure, so the caller
	// never receives it.
	LoginCapsule lc = new LoginCapsule();
	System.out.println("[WEB-API] ObjBuilder: " + json);

	try {

	    lc = gsonObj.fromJson(json, LoginCapsule.class);

	    System.out.println("[WEB-API] Pós fromJson: " + lc);

	} catch (Exception e) {
	    e.printStackTrace();
	    return null;
	}
	return lc;
    }

    public List<Waiters> waiters(String json) {

	System.out.println("[WEB-API] ObjBuilder: " + json);

	try {
	    // The anonymous TypeToken subclass captures List<Waiters>. Passing List.class instead
	    // would yield a list of Gson's generic map objects rather than Waiters.
	    List<Waiters> waiters = gsonObj.fromJson(json, new TypeToken<List<Waiters>>(){}.getType());

	    System.out.println("[WEB-API] Pós fromJson: " + waiters);
	    return waiters;

	} catch (Exception e) {
	    e.printStackTrace();
	    return null;
	}

    }

    public Tab tab(String json) {

	System.out.println("[WEB-API] ObjBuilder: " + json);
	try {
	    Tab tab = gsonObj.fromJson(json, Tab.class);
	    System.out.println("[WEB-API] Pós fromJson: " + tab);
	    return tab;

	} catch (Exception e) {
	    e.printStackTrace();
	    return null;
	}
    }

    public SyncLastUpdate syncLastUpdate(String json) {

	System.out.println("[WEB-API] ObjBuilder: " + json);

	try {
	    SyncLastUpdate st = gsonObj.fromJson(json, SyncLastUpdate.class);

	    System.out.println("[WEB-API] Pós fromJson: " + st);
	    return st;

	} catch (Exception e) {
	    e.printStackTrace();
	    return null;
	}
    }

    public List<OrderedMeals> orderedMeals(String json) {

	System.out.println("[WEB-API] ObjBuilder: " + json);
	try {
	    List<OrderedMeals> lo = gsonObj.fromJson(json, new TypeToken<List<OrderedMeals>>(){}.getType());
	    System.out.println("[WEB-API] Pós fromJson: " + lo);
	    return lo;

	} catch (Exception e) {
	    e.printStackTrace();
	    return null;
	}
    }

    public Survey survey(String json) {

	System.out.println("[WEB-API] ObjBuilder: " + json);

	try {
	    Survey sur = gsonObj.fromJson(json, Survey.class);

	    System.out.println("[WEB-API] Pós fromJson: " + sur);
	    return sur;

	} catch (Exception e) {
	    e.printStackTrace();
	    return null;
	}
    }


    public List<MostOrdered> mostOrdered(String json) {

	System.out.println("[WEB-API] ObjBuilder: " + json);

	try {
	    List<MostOrdered> st = gsonObj.fromJson(json, new TypeToken<List<MostOrdered>>(){}.getType());

	    System.out.println("[WEB-API] Pós fromJson: " + st);
	    return st;

	} catch (Exception e) {
	    e.printStackTrace();
	    return null;
	}
    }


    public List<Meals> meals(String json) {

	System.out.println("[WEB-API] ObjBuilder: " + json);

	try {
	    // Unlike the other parsers, this one prints nothing after parsing; only the raw input is
	    // logged.
	    List<Meals> list = gsonObj.fromJson(json, new TypeToken<List<Meals>>(){}.getType());
	    return list;
	} catch (Exception e) {
	    e.printStackTrace();
	    return null;
	}
    }
}
