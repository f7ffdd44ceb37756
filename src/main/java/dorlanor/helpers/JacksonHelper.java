package dorlanor.helpers;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class JacksonHelper {

	/**
	 * A single JSON object reads as a list of one item.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper()
			.enable(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY);

	public static <T> T getJsonList(String json, TypeReference<T> type) throws IOException {
		return MAPPER.readValue(json, type);
	}
}
