/*
 * Turns Java objects into JSON text using one Gson instance built in the constructor. Dates always
 * go through DateTypeAdapter. Snake-case mode also adds underscore field naming and a Boolean
 * serializer. login wraps its four strings in LoginCredentials before serializing, while obj
 * serializes whatever it is given.
 */
package br.com.pelvifen.web.api.builders;

import br.com.pelvifen.BooleanSerializer;
import br.com.pelvifen.DateTypeAdapter;
import br.com.pelvifen.LoginCredentials;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

public class JsonBuilder {
    private Gson gsonObj;

    public JsonBuilder(boolean isSnakeCase) {
	GsonBuilder gsonBuilder = new GsonBuilder();
	gsonBuilder.registerTypeAdapter(Date.class, new DateTypeAdapter(isSnakeCase));

	// In snake-case mode a field named serialId is written as the key serial_id, and Boolean
	// values pass through BooleanSerializer.
	if(isSnakeCase) {
	    gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
	    gsonBuilder.registerTypeAdapter(Boolean.class, new BooleanSerializer());
	}

	gsonObj = gsonBuilder.create();
    }

    public String login(String email, String pass, String mac, String serialId) {

	LoginCredentials loginCredentials = new LoginCredentials(email, pass, mac, serialId);
	return gsonObj.toJson(loginCredentials);

    }

    public String obj(Object obj) {
	return gsonObj.toJson(obj);
    }
}
