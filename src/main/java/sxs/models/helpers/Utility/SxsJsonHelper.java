package sxs.models.helpers.Utility;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

/**
 * JSON text to maps and back. Whole numbers read as Integer (Long when too big), decimals as
 * Double; dates are written as epoch milliseconds.
 */
public class SxsJsonHelper {
    /**
     * One shared ObjectMapper serves every call; it is thread-safe once configured.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static Map<String, Object> toMap(String json) throws Throwable {
        // The TypeReference keeps the generic map type. A JSON root that is not an object throws.
        return MAPPER.readValue(json, new TypeReference<Map<String, Object>>() {});
    }

    public static String toString(Object value) throws Throwable {
        return MAPPER.writeValueAsString(value);
    }
}
