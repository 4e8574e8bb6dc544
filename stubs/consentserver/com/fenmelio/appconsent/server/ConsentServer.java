package com.fenmelio.appconsent.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A stand-in for the AppConsent consent server (not the real service): a small HTTP server on this
 * machine that serves each app key's configuration (notice, theme, GDPR flag) and stores the
 * choices it is sent. The SDK is pointed at it with the system property appconsent.api.url.
 *
 * GET  /v1/notice?appKey=K&userId=U  the configuration of K, with a cmpHash made from its content
 * POST /v1/consents                  stores the user's choices (JSON with appKey and userId)
 * GET  /v1/consents?userId=U         the choices last stored for U
 * POST /v1/externalids, /v1/floatings, /v1/xchange/location, /v1/xchange/userdata  stored as sent
 *
 * Run alone: java com.fenmelio.appconsent.server.ConsentServer PORT APPKEY CONFIGURATION.json
 */
public final class ConsentServer {

    private static final Pattern USER_ID = Pattern.compile("\"userId\"\\s*:\\s*\"([^\"]*)\"");

    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Map<String, String> configurations = new ConcurrentHashMap<>();
    private final Map<String, String> consents = new ConcurrentHashMap<>();
    private final List<String> received = Collections.synchronizedList(new ArrayList<>());

    /**
     * Listens on 127.0.0.1:port (0 picks a free port).
     */
    public ConsentServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/v1/", this::handle);
        server.setExecutor(executor);
    }

    public ConsentServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * The address to give the SDK (appconsent.api.url).
     */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Serves configurationJson for appKey from now on; a new content gives a new cmpHash.
     */
    public void setConfiguration(String appKey, String configurationJson) {
        String json = configurationJson.trim();
        if (!json.contains("\"cmpHash\"")) {
            json = "{\"cmpHash\":\"" + sha256(json) + "\"," + json.substring(1);
        }
        configurations.put(appKey, json);
    }

    /**
     * The choices last sent for userId, as sent; null when none.
     */
    public String getConsents(String userId) {
        return consents.get(userId);
    }

    /**
     * Every POST received, as "path body", in order.
     */
    public List<String> getReceived() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String method = exchange.getRequestMethod();
            if ("GET".equals(method) && "/v1/notice".equals(path)) {
                String configuration = configurations.get(String.valueOf(query.get("appKey")));
                if (configuration == null) {
                    send(exchange, 404, "{\"error\":\"unknown app key\"}");
                } else {
                    send(exchange, 200, configuration);
                }
            } else if ("GET".equals(method) && "/v1/consents".equals(path)) {
                String stored = consents.get(String.valueOf(query.get("userId")));
                send(exchange, stored == null ? 404 : 200, stored == null ? "{}" : stored);
            } else if ("POST".equals(method)) {
                String body = read(exchange.getRequestBody());
                received.add(path + " " + body);
                if ("/v1/consents".equals(path)) {
                    Matcher m = USER_ID.matcher(body);
                    if (!m.find()) {
                        send(exchange, 400, "{\"error\":\"no userId\"}");
                        return;
                    }
                    consents.put(m.group(1), body);
                }
                send(exchange, 200, "{\"saved\":true}");
            } else {
                send(exchange, 404, "{}");
            }
        } finally {
            exchange.close();
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> result = new HashMap<>();
        if (raw == null) return result;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                result.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return result;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toString(StandardCharsets.UTF_8.name());
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        ConsentServer server = new ConsentServer(Integer.parseInt(args[0]));
        server.setConfiguration(args[1], new String(Files.readAllBytes(Paths.get(args[2])), StandardCharsets.UTF_8));
        server.start();
        System.out.println("Consent server stand-in at " + server.getUrl());
    }
}
