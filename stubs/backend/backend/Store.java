package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * What the back-end stand-in has been sent: records by table and id, players' passwords and
 * access tokens. Tests may also put records here directly (courses, forecasts, tips).
 */
public class Store {
    private final Map<String, Map<Integer, Map<String, Object>>> _tables = new HashMap<>();
    private final Map<String, String> _passwords = new HashMap<>();
    private final Map<String, Integer> _tokens = new HashMap<>();
    private int _nextId = 1000;

    public synchronized int nextId() {
        return _nextId++;
    }

    public synchronized Map<Integer, Map<String, Object>> table(String name) {
        return _tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    public synchronized Map<String, Object> get(String table, int id) {
        return table(table).get(id);
    }

    public synchronized List<Map<String, Object>> list(String table) {
        return new ArrayList<>(table(table).values());
    }

    /**
     * Stores the record under its id key, giving it a new id when it has none (0 or less).
     */
    public synchronized int save(String table, String idKey, Map<String, Object> record) {
        Object id = record.get(idKey);
        int recordId = id instanceof Number && ((Number) id).intValue() > 0 ? ((Number) id).intValue() : nextId();
        record.put(idKey, recordId);
        table(table).put(recordId, record);
        return recordId;
    }

    public synchronized Map<String, Object> remove(String table, int id) {
        return table(table).remove(id);
    }

    /**
     * A new, unpaid player (no roles, no modules), searchable (privacy level "low").
     */
    public synchronized Map<String, Object> addPlayer(String email, String password, String name) {
        Map<String, Object> player = new LinkedHashMap<>();
        String[] names = (name == null ? "" : name.trim()).split(" ", 2);
        player.put("email", email);
        player.put("firstName", names[0]);
        player.put("lastName", names.length > 1 ? names[1] : "");
        player.put("roles", new ArrayList<>());
        player.put("modules", new ArrayList<>());
        player.put("clubs", new ArrayList<>());
        player.put("friends", new ArrayList<>());
        player.put("measurementTypeId", 2);
        player.put("handicap", 0.0);
        player.put("securityType", "low");
        player.put("inserted", System.currentTimeMillis());
        save("players", "playerId", player);
        _passwords.put(email.toLowerCase(), password);
        return player;
    }

    public synchronized Map<String, Object> findPlayerByEmail(String email) {
        for (Map<String, Object> player : table("players").values()) {
            if (email != null && email.equalsIgnoreCase(String.valueOf(player.get("email"))))
                return player;
        }
        return null;
    }

    public synchronized boolean checkPassword(String email, String password) {
        return password != null && password.equals(_passwords.get(email.toLowerCase()));
    }

    public synchronized String newToken(int playerId) {
        String token = UUID.randomUUID().toString();
        _tokens.put(token, playerId);
        return token;
    }

    public synchronized Integer playerIdForToken(String token) {
        return _tokens.get(token);
    }
}
