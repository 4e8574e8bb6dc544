package com.elviza.android.ads;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP exchange with the ad servers (config, geo lookup, tracking).
 *
 * The system property "elviza.server" (for example http://127.0.0.1:8080), when set, takes the
 * place of the scheme, host and port of every url, so that the SDK talks to a server of one's
 * own; unset, the given hosts are used.
 */
public class HttpMessage {

    static final String SERVER_PROPERTY = "elviza.server";
    private static final int TIMEOUT_MS = 10000;

    private final String url;

    public HttpMessage(String url) {
        // The server override is applied once, here. Setting the property later does not move a
        // message that already exists.
        this.url = serverUrl(url);
    }

    static String serverUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        // A null url and an unset or empty property both leave the url as it is.
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        int hostStart = url.indexOf("://");
        // A url without "://" is left as it is.
        if (hostStart < 0) {
            return url;
        }
        int pathStart = url.indexOf('/', hostStart + 3);
        String path = pathStart < 0 ? "/" : url.substring(pathStart);
        // A trailing slash on the server is cut, so exactly one slash sits before the path.
        return (server.endsWith("/") ? server.substring(0, server.length() - 1) : server) + path;
    }

    public static class HttpResponse {
        public final int statusCode;
        public final String body;

        HttpResponse(int statusCode, String body) {
            this.statusCode = statusCode;
            this.body = body;
        }

        @Override
        public String toString() {
            return statusCode + " " + body;
        }
    }

    /**
     * GETs the url; a status other than 2xx throws.
     */
    public String getString() throws IOException {
        HttpResponse response = exchange("GET", null);
        if (response.statusCode < 200 || response.statusCode > 299) {
            throw new IOException("HTTP " + response.statusCode + " for " + url);
        }
        return response.body;
    }

    public HttpResponse get() throws IOException {
        return exchange("GET", null);
    }

    /**
     * POSTs the JSON body and returns the status with the reply.
     */
    public HttpResponse post(String json) throws IOException {
        return exchange("POST", json);
    }

    private HttpResponse exchange(String method, String json) throws IOException {
        // A malformed url throws MalformedURLException, which is an IOException, before any
        // connection opens.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (json != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(json.getBytes("UTF-8"));
                out.close();
            }
            int status = connection.getResponseCode();
            // For 400 and above the reply is on the error stream, which can be null. The body then
            // stays null.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String body = null;
            if (in != null) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                in.close();
                // The body is decoded as UTF-8 whatever charset the server declares.
                body = bytes.toString("UTF-8");
            }
            ChocolateLogger.d("HttpMessage", method + " " + url + " -> " + status);
            return new HttpResponse(status, body);
        } finally {
            // This runs on success and on every exception, so the connection is always released.
            connection.disconnect();
        }
    }
}
