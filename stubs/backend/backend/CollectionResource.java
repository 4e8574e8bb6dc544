package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Records kept as sent: GET /{id}, GET ?field=value (filters on the record's fields, "playerIds"
 * a|b-separated), POST and PUT [/{id}] answer {idKey: id}, DELETE /{id}. Records that carry a
 * playerId get the signed-in player's when they come without one.
 */
public class CollectionResource implements Resource {
    protected final String table;
    protected final String idKey;
    protected final String listKey;

    public CollectionResource(String table, String idKey, String listKey) {
        this.table = table;
        this.idKey = idKey;
        this.listKey = listKey;
    }

    @Override
    public Object handle(Exchange exchange) throws Exception {
        int playerId = exchange.playerId();
        Integer id = exchange.id(1);
        Store store = exchange.store();
        switch (exchange.method) {
            case "GET":
                if (id != null) {
                    Map<String, Object> record = store.get(table, id);
                    if (record == null)
                        throw new HttpError(404, "Not Found");
                    return record;
                }
                return Json.map(listKey, filter(store.list(table), exchange));
            case "POST":
            case "PUT": {
                Map<String, Object> record = exchange.bodyMap();
                received(record);
                if (id != null) {
                    if (store.get(table, id) == null)
                        throw new HttpError(404, "Not Found");
                    record.put(idKey, id);
                }
                if (!record.containsKey("playerId"))
                    record.put("playerId", playerId);
                return Json.map(idKey, store.save(table, idKey, record));
            }
            case "DELETE":
                if (id == null || store.remove(table, id) == null)
                    throw new HttpError(404, "Not Found");
                return deleted(id);
            default:
                throw new HttpError(405, "Method Not Allowed");
        }
    }

    /**
     * A record as sent, before it is stored: the place to turn the app's form into the server's.
     */
    protected void received(Map<String, Object> record) {
    }

    protected Object deleted(int id) {
        return Json.map(idKey, id);
    }

    /**
     * The records whose fields equal the query's values (query keys that no record field has,
     * like paging, are ignored).
     */
    protected static List<Map<String, Object>> filter(List<Map<String, Object>> records, Exchange exchange) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> record : records) {
            boolean matches = true;
            for (Map.Entry<String, String> q : exchange.query.entrySet()) {
                if (q.getKey().equals("playerIds")) {
                    matches &= List.of(q.getValue().split("\\|")).contains(String.valueOf(record.get("playerId")));
                } else if (record.containsKey(q.getKey())) {
                    matches &= q.getValue().equals(String.valueOf(record.get(q.getKey())));
                }
            }
            if (matches)
                result.add(record);
        }
        return result;
    }
}
