/*
 * Gson adapter that writes Boolean as the number 1 or 0 and reads booleans, numbers or strings.
 */
package br.com.pelvifen;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Booleans as the dashboard API writes them: sent as 1/0, read from 1/0, true/false or
 * "1"/"0"/"true"/"false".
 */
public class BooleanSerializer implements JsonSerializer<Boolean>, JsonDeserializer<Boolean> {

	@Override
	public JsonElement serialize(Boolean src, Type typeOfSrc, JsonSerializationContext context) {
		return new JsonPrimitive(src ? 1 : 0);
	}

	@Override
	public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		// Objects, arrays and JsonNull elements throw instead of reading as false.
		if (!json.isJsonPrimitive()) {
			throw new JsonParseException("Not a boolean: " + json);
		}
		JsonPrimitive primitive = json.getAsJsonPrimitive();
		if (primitive.isBoolean()) {
			return primitive.getAsBoolean();
		}
		if (primitive.isNumber()) {
			// getAsInt truncates, so 0.5 reads as 0 and gives false, while 2 gives true.
			return primitive.getAsInt() != 0;
		}
		String value = primitive.getAsString().trim();
		// Any other text, such as "yes" or "", reads as false.
		return value.equals("1") || value.equalsIgnoreCase("true");
	}
}
