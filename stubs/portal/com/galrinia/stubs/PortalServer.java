package com.galrinia.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * Stand-in for the festival's portal server, which cannot be had here. A small HTTP server on
 * loopback answering GET /api/&lt;version&gt;?format=json&amp;timestamp=yyyy-MM-dd HH:mm:ss&amp;...
 * with the objects and deletions of its data file changed after that timestamp, and "timestamp"
 * = the newest change time in the file. The file is read again on each request, so it may be
 * changed between syncs. Its form:
 * <pre>
 * {"objects":   {"&lt;kind&gt;": [{"changed": "2022-11-20 10:00:00", "object": {...}}, ...], ...},
 *  "deletions": {"&lt;kind&gt;": [{"changed": "2022-11-20 10:00:00", "id": 9}, ...], ...}}
 * </pre>
 * with the kinds of PortalModels ("competition", "round", ...) and each object in the form the
 * app's entities read.
 */
public class PortalServer {

    private final File dataFile;
    private HttpServer server;

    public PortalServer(File dataFile) {
        this.dataFile = dataFile;
    }

    /**
     * Starts serving on the given port of the loopback address (0 = any free port) and returns
     * the port.
     */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    /**
     * The server address as the app's setting takes it, ending in "/".
     */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().matches("/api/[^/]+/?")) {
            send(exchange, 404, "Not found");
            return;
        }
        try {
            send(exchange, 200, answer(parameter(exchange.getRequestURI().getRawQuery(), "timestamp")).toString());
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, e.toString());
        }
    }

    /**
     * The PortalModels answer to a client that last synced at {@code since}.
     */
    JsonObject answer(String since) throws IOException {
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        JsonObject objects = data.getAsJsonObject("objects");
        JsonObject deletions = data.getAsJsonObject("deletions");

        JsonObject answer = new JsonObject();
        answer.add("objects", changedAfter(objects, since, "object"));
        answer.add("deletions", changedAfter(deletions, since, "id"));
        answer.addProperty("timestamp", newest(deletions, newest(objects, "")));
        return answer;
    }

    /**
     * For each kind, the given member of the entries changed after {@code since}; kinds with no
     * such entry are left out. The times are "yyyy-MM-dd HH:mm:ss", so they compare as strings.
     */
    private static JsonObject changedAfter(JsonObject kinds, String since, String member) {
        JsonObject result = new JsonObject();
        for (Map.Entry<String, JsonElement> kind : kinds.entrySet()) {
            JsonArray changed = new JsonArray();
            for (JsonElement entry : kind.getValue().getAsJsonArray()) {
                if (changedTime(entry).compareTo(since) > 0) {
                    changed.add(entry.getAsJsonObject().get(member));
                }
            }
            if (changed.size() > 0) {
                result.add(kind.getKey(), changed);
            }
        }
        return result;
    }

    private static String newest(JsonObject kinds, String newest) {
        for (Map.Entry<String, JsonElement> kind : kinds.entrySet()) {
            for (JsonElement entry : kind.getValue().getAsJsonArray()) {
                if (changedTime(entry).compareTo(newest) > 0) {
                    newest = changedTime(entry);
                }
            }
        }
        return newest;
    }

    private static String changedTime(JsonElement entry) {
        return entry.getAsJsonObject().get("changed").getAsString();
    }

    /**
     * The decoded value of a query parameter, or "" when it is absent (everything is newer).
     */
    private static String parameter(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] parts = pair.split("=", 2);
                if (parts[0].equals(name) && parts.length == 2) {
                    return URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                status == 200 ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
