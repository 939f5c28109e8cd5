package br.com.pelvifen;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates for the two JSON dialects. The snake_case APIs (dashboard, cloud menu) write
 * "yyyy-MM-dd HH:mm:ss"; the camelCase local server writes ISO-8601 with offset. Reading accepts
 * either form, ISO-8601 in UTC ("...Z"), a plain date, or epoch milliseconds. Text that fits none of
 * them reads as null, so one odd date does not lose the whole reply.
 */
public class DateTypeAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

	private static final String SNAKE_CASE_PATTERN = "yyyy-MM-dd HH:mm:ss";
	private static final String ISO_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";

	private static final String[] READ_PATTERNS = {
			"yyyy-MM-dd HH:mm:ss",
			"yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
			"yyyy-MM-dd'T'HH:mm:ssXXX",
			"yyyy-MM-dd'T'HH:mm:ss.SSSZ",
			"yyyy-MM-dd'T'HH:mm:ssZ",
			"yyyy-MM-dd'T'HH:mm:ss.SSS",
			"yyyy-MM-dd'T'HH:mm:ss",
			"yyyy-MM-dd HH:mm:ss.SSS",
			"yyyy-MM-dd"
	};

	private final boolean isSnakeCase;

	public DateTypeAdapter(boolean isSnakeCase) {
		this.isSnakeCase = isSnakeCase;
	}

	@Override
	public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
		// SimpleDateFormat is not thread-safe, so each call builds its own.
		String pattern = isSnakeCase ? SNAKE_CASE_PATTERN : ISO_PATTERN;
		return new JsonPrimitive(new SimpleDateFormat(pattern, Locale.US).format(src));
	}

	@Override
	public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		if (!json.isJsonPrimitive()) {
			return null;
		}
		JsonPrimitive primitive = json.getAsJsonPrimitive();
		if (primitive.isNumber()) {
			return new Date(primitive.getAsLong());
		}
		String text = primitive.getAsString().trim();
		if (text.isEmpty()) {
			return null;
		}
		// A pattern that reads the whole text wins; else the first that reads a prefix of it.
		Date prefixDate = null;
		for (String pattern : READ_PATTERNS) {
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
			format.setLenient(false);
			ParsePosition position = new ParsePosition(0);
			Date date = format.parse(text, position);
			if (date != null && position.getIndex() == text.length()) {
				return date;
			}
			if (prefixDate == null) {
				prefixDate = date;
			}
			// try the next pattern
		}
		if (prefixDate != null) {
			System.err.println("[DateTypeAdapter] Data lida em parte: " + text);
			return prefixDate;
		}
		try {
			return new Date(Long.parseLong(text));
		} catch (NumberFormatException e) {
			System.err.println("[DateTypeAdapter] Data não reconhecida: " + text);
			return null;
		}
	}
}
