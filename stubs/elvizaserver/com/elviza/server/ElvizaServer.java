// Stand-in for the ads SDK's servers (config, geo, tracking), not the real service: a local HTTP server for tests.
package com.elviza.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the ads SDK's servers (init config, auction config, geo lookup, tracking), not the
 * real service: a small HTTP server on 127.0.0.1 that serves the partner entries it is given.
 * Point the SDK at it with the system property elviza.server=http://127.0.0.1:PORT (url()).
 *
 * - GET  /adserver/ssp/getinitconfig/KEY/VERSION: every partner entry keyed by its partner_id,
 *   with the country and state of the device.
 * - POST /adserver/ssp/getconfig: a new auction (id and secret) with the partners whose ad_format
 *   type is the requested ad_type (banners also of the requested size), plus the ad controls set
 *   here (ad_enabled, cap, pace).
 * - GET  /location/: the country code.
 * - anything else (tracking posts, impression gets): 200, and the request is recorded.
 */
public class ElvizaServer {
    private final List<JSONObject> partners = new ArrayList<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> trackerPosts = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;
    private String countryCode = "US";
    private boolean adEnabled = true;
    private JSONObject cap;
    private int pace;

    /**
     * A partner entry: name, "type|WIDTHxHEIGHT", unit, priority and yield.
     */
    public ElvizaServer addPartner(String partnerId, String partnerName, String adFormat, String adUnitId,
                                   int priority, double yield) {
        try {
            partners.add(new JSONObject()
                    .put("partner_id", partnerId)
                    .put("partner_name", partnerName)
                    .put("ad_format", adFormat)
                    .put("ad_unit_id", adUnitId)
                    .put("zone_id", adUnitId)
                    .put("ad_placement", adUnitId)
                    .put("sdk_key", "sdk-" + partnerName)
                    .put("priority", priority)
                    .put("yield", yield));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public ElvizaServer setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    public ElvizaServer setAdEnabled(boolean adEnabled) {
        this.adEnabled = adEnabled;
        return this;
    }

    public ElvizaServer setCap(int limit, String interval) {
        try {
            cap = new JSONObject().put("limit", limit).put("interval", interval);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public ElvizaServer setPace(int minutes) {
        pace = minutes;
        return this;
    }

    public ElvizaServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** "METHOD path" of every request, in order. */
    public List<String> getRequests() {
        return new ArrayList<>(requests);
    }

    /** The bodies posted to the tracking endpoints. */
    public List<String> getTrackerPosts() {
        return new ArrayList<>(trackerPosts);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String body = read(exchange.getRequestBody());
        requests.add(method + " " + path);
        String reply;
        try {
            if (path.startsWith("/adserver/ssp/getinitconfig/")) {
                reply = initConfig().toString();
            } else if (path.equals("/adserver/ssp/getconfig")) {
                reply = config(new JSONObject(body)).toString();
            } else if (path.startsWith("/location")) {
                reply = new JSONObject().put("countryCode", countryCode).toString();
            } else {
                if ("POST".equals(method)) {
                    trackerPosts.add(body);
                }
                reply = "{}";
            }
        } catch (JSONException e) {
            byte[] error = ("bad request: " + e.getMessage()).getBytes("UTF-8");
            exchange.sendResponseHeaders(400, error.length);
            exchange.getResponseBody().write(error);
            exchange.close();
            return;
        }
        byte[] bytes = reply.getBytes("UTF-8");
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private JSONObject initConfig() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("CountryCode", countryCode);
        json.put("StateCode", "");
        for (JSONObject partner : partners) {
            json.put(partner.getString("partner_id"), partner);
        }
        return json;
    }

    private JSONObject config(JSONObject request) throws JSONException {
        String adType = request.optString("ad_type");
        String adSize = request.optString("ad_size");
        String auctionId = UUID.randomUUID().toString();
        JSONArray matching = new JSONArray();
        for (JSONObject partner : partners) {
            String[] format = partner.getString("ad_format").split("\\|");
            boolean typeMatches = format[0].equals(adType);
            boolean sizeMatches = !adType.equals("banner") || (format.length > 1 && format[1].equals(adSize));
            if (typeMatches && sizeMatches) {
                matching.put(partner);
            }
        }
        JSONObject json = new JSONObject()
                .put("auction_id", auctionId)
                .put("secret", UUID.randomUUID().toString())
                .put("tracker_endpoint", url() + "/trk/auction")
                .put("trk_url", url() + "/trk/result?p=PARTNER_ID&s=STATUS&m=MEASURE&rt=RESPONSE_TIME&y=YIELD")
                .put("tracker", url() + "/trk/event?p=PARTNER_ID&m=MEASURE")
                .put("ad_enabled", adEnabled)
                .put("partners", matching);
        if (cap != null) {
            json.put("cap", cap);
        }
        if (pace > 0) {
            json.put("pace", pace);
        }
        return json;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }
}
