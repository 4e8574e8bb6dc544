package backend;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * One request to the back-end stand-in: method, path segments after /v1/, query, JSON body and
 * the signed-in player.
 */
public class Exchange {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    public final String method;
    /**
     * The path after /v1/, split at "/": {"rounds", "12"}.
     */
    public final String[] segments;
    public final Map<String, String> query = new HashMap<>();
    public final String body;
    private final String _token;
    private final Store _store;

    Exchange(HttpExchange http, Store store) throws IOException, HttpError {
        _store = store;
        method = http.getRequestMethod().toUpperCase();
        String path = http.getRequestURI().getRawPath();
        // The lessons server of the galtelio part answers under /api/student/ (StudentResource).
        if (path.startsWith("/api/student/"))
            path = "/v1/student/" + path.substring(13);
        // The web pages of the com.galtelio part answer under /gps/ (WebPagesResource).
        if (path.startsWith("/gps/"))
            path = "/v1" + path;
        if (!path.startsWith("/v1/"))
            throw new HttpError(404, "Not Found");
        String rest = path.substring(4).replaceAll("/+$", "");
        segments = rest.isEmpty() ? new String[0] : rest.split("/");
        String rawQuery = http.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.isEmpty())
                    continue;
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "utf-8");
                query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "utf-8"));
            }
        }
        try (InputStream in = http.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String authorization = http.getRequestHeaders().getFirst("Authorization");
        if (authorization != null && authorization.startsWith("Bearer "))
            _token = authorization.substring(7);
        else if (http.getRequestHeaders().containsKey("accessToken"))
            _token = http.getRequestHeaders().getFirst("accessToken");
        else
            _token = query.get("access_token");
    }

    public Store store() {
        return _store;
    }

    public String segment(int index) {
        return index < segments.length ? segments[index] : null;
    }

    /**
     * The numeric path segment at index, or null when there is none.
     */
    public Integer id(int index) throws HttpError {
        String segment = segment(index);
        if (segment == null)
            return null;
        try {
            return Integer.parseInt(segment);
        } catch (NumberFormatException e) {
            throw new HttpError(404, "Not Found");
        }
    }

    public Integer intQuery(String name) {
        String value = query.get(name);
        return value == null || value.isEmpty() ? null : Integer.valueOf(value);
    }

    public Map<String, Object> bodyMap() throws IOException {
        if (body == null || body.trim().isEmpty())
            return new HashMap<>();
        return MAPPER.readValue(body, new TypeReference<Map<String, Object>>() {});
    }

    /**
     * The id of the player the access token belongs to; 401 without a valid token.
     */
    public int playerId() throws HttpError {
        Integer playerId = _token == null ? null : _store.playerIdForToken(_token);
        if (playerId == null)
            throw new HttpError(401, "Unauthorized");
        return playerId;
    }
}
