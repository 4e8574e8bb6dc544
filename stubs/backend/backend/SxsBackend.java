package backend;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

/**
 * A stand-in for the app's back-end API (not the real service): a small HTTP server on 127.0.0.1
 * that serves /v1/{resource}/... from what it has been sent, kept in memory (see Store). Each
 * resource is one Resource, registered under the first path segment; add one with addResource.
 * Players are unpaid: nothing the client sends gives a player a paid role.
 *
 * Point the app at it with the system property sxs.api.base (SxsSpringHelper.API_BASE_PROPERTY),
 * e.g. -Dsxs.api.base=http://127.0.0.1:8080. Run it alone with
 * "mvn -o -q exec:java -Dexec.mainClass=backend.SxsBackend -Dexec.args=8080".
 */
public class SxsBackend {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final HttpServer _server;
    private final Store _store = new Store();
    private final Map<String, Resource> _resources = new HashMap<>();
    private final Timer _timer = new Timer("SxsBackend-lifetime", true);

    private SxsBackend(int port) throws IOException {
        _server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        _server.createContext("/", this::handle);
        _server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "SxsBackend");
            t.setDaemon(true);
            return t;
        }));
        addResource("players", new PlayersResource());
        addResource("friends", new FriendsResource());
        addResource("feed", new LessonsFeedResource(new FeedResource()));
        addResource("student", new StudentResource());
        addResource("courses", new CoursesResource());
        addResource("favoritecourses", new FavoriteCoursesResource());
        addResource("practiceareas", new CollectionResource("practiceareas", "practiceAreaId", "practiceAreas"));
        addResource("elevations", new CollectionResource("elevations", "courseId", "elevations"));
        addResource("forecast", new ForecastResource());
        addResource("rounds", new RoundsResource());
        addResource("scorecards", new CollectionResource("scorecards", "scorecardId", "scorecards") {
            @Override
            protected void received(Map<String, Object> record) {
                RoundsResource.storeExtras(record);
            }
        });
        addResource("strokesgained", new StrokesGainedResource());
        addResource("clubs", new ClubsResource());
        addResource("clubshots", new CollectionResource("clubshots", "clubShotId", "clubShots"));
        addResource("handicapentries", new CollectionResource("handicapentries", "handicapEntryId", "handicapEntries"));
        addResource("holenotes", new CollectionResource("holenotes", "holeNoteId", "holeNotes") {
            @Override
            protected Object deleted(int id) {
                return "Hole note deleted";
            }
        });
        addResource("medias", new CollectionResource("medias", "mediaId", "medias"));
        addResource("roundextendedstats", new StatsResource(false));
        addResource("playerextendedstats", new StatsResource(true));
        addResource("subscriptions", new SubscriptionsResource());
        addResource("popupads", new PopupAdsResource());
        addResource("gps", new WebPagesResource());
    }

    /**
     * Starts a server on the port (0: any free one) that stops by itself after lifetimeMillis (0:
     * never).
     */
    public static SxsBackend start(int port, long lifetimeMillis) throws IOException {
        SxsBackend backend = new SxsBackend(port);
        backend._server.start();
        if (lifetimeMillis > 0) {
            backend._timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    backend.stop();
                }
            }, lifetimeMillis);
        }
        return backend;
    }

    public static void main(String[] args) throws IOException {
        SxsBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, 0);
        System.out.println("Back-end stand-in at " + backend.getBase());
    }

    public void addResource(String name, Resource resource) {
        _resources.put(name, resource);
    }

    public Store getStore() {
        return _store;
    }

    public int getPort() {
        return _server.getAddress().getPort();
    }

    /**
     * The value for sxs.api.base.
     */
    public String getBase() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        _timer.cancel();
        _server.stop(0);
    }

    private void handle(HttpExchange http) throws IOException {
        int code = 200;
        Object result;
        try {
            Exchange exchange = new Exchange(http, _store);
            Resource resource = exchange.segments.length > 0 ? _resources.get(exchange.segments[0]) : null;
            if (resource == null)
                throw new HttpError(404, "Not Found");
            synchronized (_store) {
                result = resource.handle(exchange);
            }
        } catch (HttpError e) {
            code = e.code;
            result = e.getMessage();
        } catch (Exception e) {
            code = 500;
            result = String.valueOf(e);
        }
        if (result instanceof String && code != 200)
            result = new Text((String) result);
        byte[] body = (result instanceof Text ? ((Text) result).text : MAPPER.writeValueAsString(result))
                .getBytes(StandardCharsets.UTF_8);
        http.getResponseHeaders().set("Content-Type", result instanceof WebPagesResource.Page ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        http.sendResponseHeaders(code, body.length);
        try (OutputStream out = http.getResponseBody()) {
            out.write(body);
        }
    }
}
