package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The lessons server (/api/student/...) of the back-end stand-in: coaching requests and their
 * comments and instructor responses, favourites, the swing-library labels and videos. Requests,
 * responses and label groups are what a test puts in the store ("lessonrequests" with "id",
 * "lessonresponses" with "requestId", "labelgroups"); comments, favourites, library videos, the
 * views of responses and push device tokens ("devicetokens") are what the app sends. Every answer
 * carries the envelope {success, statusCode, message}. The coaching subscription (getuser-info) is never active.
 * Every call needs the player's access token in the accessToken header (401 without).
 */
public class StudentResource implements Resource {
    private static final int PER_PAGE = 10;

    @Override
    @SuppressWarnings("unchecked")
    public Object handle(Exchange exchange) throws Exception {
        exchange.playerId();
        Store store = exchange.store();
        String path = String.join("/", java.util.Arrays.copyOfRange(exchange.segments, 1, exchange.segments.length));
        Map<String, Object> body = exchange.body.startsWith("{") ? exchange.bodyMap() : new LinkedHashMap<>();
        switch (path) {
            case "request-1": {
                List<Map<String, Object>> requests = store.list("lessonrequests");
                int page = Math.max(1, Json.toInt(body.get("page"), 1));
                int from = Math.min(requests.size(), (page - 1) * PER_PAGE);
                return ok("requests", requests.subList(from, Math.min(requests.size(), from + PER_PAGE)),
                        "perPage", PER_PAGE, "total", requests.size(), "isSubscribed", 0);
            }
            case "request/details-1": {
                Map<String, Object> request = request(store, exchange.query.get("requestId"));
                Map<String, Object> details = new LinkedHashMap<>(request);
                details.put("instructorResponse", byRequest(store, "lessonresponses", request.get("id")));
                return ok("requests", details);
            }
            case "request/comments": {
                Map<String, Object> request = request(store, exchange.query.get("requestId"));
                List<Map<String, Object>> comments = byRequest(store, "comments", request.get("id"));
                return ok("comments", comments, "perPage", comments.size(), "total", comments.size());
            }
            case "request/comment": {
                Map<String, Object> request = request(store, String.valueOf(body.get("requestId")));
                Map<String, Object> comment = Json.map("requestId", request.get("id"), "userType", 3, "isRead", 1,
                        "commentType", 0, "comment", body.get("comment"), "libraryId", body.get("libraryId"), "updatedAt", now());
                int id = store.save("comments", "id", comment);
                return ok("comment", Json.map("id", id));
            }
            case "request/comments/mark-read": {
                Map<String, Object> request = request(store, String.valueOf(body.get("requestId")));
                for (Map<String, Object> comment : byRequest(store, "comments", request.get("id")))
                    if (Json.toInt(comment.get("userType"), 0) == 2)
                        comment.put("isRead", 1);
                return ok();
            }
            case "view-request-response": {
                for (Map<String, Object> response : store.list("lessonresponses"))
                    if (String.valueOf(response.get("id")).equals(String.valueOf(body.get("id")))) {
                        response.put("isNew", "0");
                        return ok();
                    }
                throw error(404, "Response not found");
            }
            case "add-favourite-list":
                if (!isFavourite(store, String.valueOf(body.get("id")), String.valueOf(body.get("type"))))
                    store.save("favourites", "favouriteId", Json.map("item_id", Json.toInt(body.get("id"), 0), "type", body.get("type")));
                return ok();
            case "delete-favourite-list":
                for (Iterator<Map<String, Object>> it = store.table("favourites").values().iterator(); it.hasNext(); ) {
                    Map<String, Object> favourite = it.next();
                    if (String.valueOf(favourite.get("item_id")).equals(String.valueOf(body.get("id"))) && String.valueOf(favourite.get("type")).equals(String.valueOf(body.get("type"))))
                        it.remove();
                }
                return ok();
            case "labels":
                return ok("labels", store.list("labelgroups"));
            case "library":
                return library(store, body);
            case "delete-library":
                if (store.remove("library", Json.toInt(body.get("libraryId"), -1)) == null)
                    throw error(404, "Video not found");
                return ok();
            case "request-resource":
                return upload(store, exchange);
            case "getuser-info":
                return ok("data", Json.map("subscriptionDetails", Json.map(), "isSubscribed", 0));
            case "logout_sxs":
                return ok();
            case "update-device-token_v1":
                store.save("devicetokens", "deviceTokenId", Json.map("deviceToken", body.get("deviceToken")));
                return ok();
            default:
                throw new HttpError(404, "Not Found");
        }
    }

    static boolean isFavourite(Store store, String id, String type) {
        for (Map<String, Object> favourite : store.list("favourites"))
            if (String.valueOf(favourite.get("item_id")).equals(id) && String.valueOf(favourite.get("type")).equals(type))
                return true;
        return false;
    }

    private static Map<String, Object> request(Store store, String id) throws HttpError {
        for (Map<String, Object> request : store.list("lessonrequests"))
            if (String.valueOf(request.get("id")).equals(id))
                return request;
        throw error(404, "Request not found");
    }

    private static List<Map<String, Object>> byRequest(Store store, String table, Object requestId) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> record : store.list(table))
            if (String.valueOf(record.get("requestId")).equals(String.valueOf(requestId)))
                found.add(record);
        return found;
    }

    /**
     * The library, newest first, narrowed by the labels that are set (not "All") and by the dates,
     * one page at a time.
     */
    private static Object library(Store store, Map<String, Object> filter) throws HttpError {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> video : store.list("library")) {
            boolean match = true;
            for (String label : new String[]{"cameraView", "clubUsed", "ballFlight", "ballTrajectory"}) {
                Object wanted = filter.get(label);
                if (wanted != null && !"".equals(wanted) && !"All".equalsIgnoreCase(String.valueOf(wanted)))
                    match &= String.valueOf(wanted).equalsIgnoreCase(String.valueOf(video.get(label)));
            }
            String day = day(video.get("createdAt"));
            Object from = filter.get("dateFrom"), to = filter.get("dateTo");
            if (from != null && !"".equals(from))
                match &= day.compareTo(day(from)) >= 0;
            if (to != null && !"".equals(to))
                match &= day.compareTo(day(to)) <= 0;
            if (match)
                found.add(0, video);
        }
        int page = Math.max(1, Json.toInt(filter.get("page"), 1));
        int start = Math.min(found.size(), (page - 1) * PER_PAGE);
        return ok("library", found.subList(start, Math.min(found.size(), start + PER_PAGE)), "total", found.size(), "perPage", PER_PAGE);
    }

    /**
     * The day of a date as yyyy-MM-dd; the app sends its dates unpadded (yyyy-M-d).
     */
    private static String day(Object date) throws HttpError {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new SimpleDateFormat("yyyy-M-d", Locale.US).parse(String.valueOf(date)));
        } catch (java.text.ParseException e) {
            throw error(422, "Not a date: " + date);
        }
    }

    /**
     * A multipart upload: a new video (file_key) or new labels for libraryId. The labels come in
     * the slots camera view, ball flight, trajectory, club used.
     */
    private static Object upload(Store store, Exchange exchange) throws HttpError {
        Map<String, String> parts = parts(exchange);
        String libraryId = parts.getOrDefault("libraryId", "");
        Map<String, Object> video;
        if (!libraryId.isEmpty()) {
            video = store.get("library", Json.toInt(libraryId, -1));
            if (video == null)
                throw error(404, "Video not found");
        } else {
            String file = parts.getOrDefault("file_key", "");
            if (file.isEmpty())
                throw error(422, "The file is required");
            video = Json.map("userId", 0, "size", file.length(), "createdAt", now());
            int id = store.save("library", "id", video);
            video.put("media", "library/" + id + ".mp4");
            video.put("madiaName", id + ".mp4");
        }
        video.put("cameraView", parts.get("labels[0]"));
        video.put("ballFlight", parts.get("labels[1]"));
        video.put("ballTrajectory", parts.get("labels[2]"));
        video.put("clubUsed", parts.get("labels[3]"));
        return ok("library", video);
    }

    /**
     * The parts of a multipart/form-data body by name.
     */
    private static Map<String, String> parts(Exchange exchange) throws HttpError {
        // The body opens with its boundary line ("--" + boundary).
        int lineEnd = exchange.body.indexOf("\r\n");
        if (!exchange.body.startsWith("--") || lineEnd < 0)
            throw error(400, "Not a multipart body");
        String boundary = exchange.body.substring(0, lineEnd);
        Map<String, String> parts = new LinkedHashMap<>();
        for (String part : exchange.body.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headerEnd < 0 || nameAt < 0 || nameAt > headerEnd)
                continue;
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(headerEnd + 4);
            parts.put(name, value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
        }
        return parts;
    }

    private static Map<String, Object> ok(Object... keysAndValues) {
        Map<String, Object> answer = Json.map("success", true, "statusCode", 200, "message", "");
        answer.putAll(Json.map(keysAndValues));
        return answer;
    }

    /**
     * An error answer with the envelope, as the app's parseError reads it.
     */
    private static HttpError error(int code, String message) {
        return new HttpError(code, "{\"success\":false,\"statusCode\":" + code + ",\"message\":\"" + message + "\"}");
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }
}
