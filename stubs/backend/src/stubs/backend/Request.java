// Stand-in for the app's backend server: one HTTP request as the handlers see it.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** Method, path, query, headers and the body (parsed as a JSON object when it is one). */
public final class Request {
    public final BackendServer server;
    public final String method;
    public final String path;
    public final Map<String, String> query = new HashMap<>();
    public final String body;
    private final Headers headers;
    private JsonObject json;

    Request(BackendServer server, HttpExchange ex) throws IOException {
        this.server = server;
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getPath();
        headers = ex.getRequestHeaders();
        body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i);
                query.put(URLDecoder.decode(k, StandardCharsets.UTF_8),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
    }

    public Store store() {
        return server.store();
    }

    /** First value of a header (names are case-insensitive), or null. */
    public String header(String name) {
        return headers.getFirst(name);
    }

    /** The body as a JSON object; an empty or non-object body gives an empty object. */
    public JsonObject json() {
        if (json == null) {
            JsonElement e = null;
            try {
                e = body.isBlank() ? null : JsonParser.parseString(body);
            } catch (RuntimeException ignored) {
            }
            json = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
        return json;
    }

    /** A body field as text, or null when absent or JSON null. */
    public String str(String field) {
        JsonElement e = json().get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** A body field as a number, or null when absent, null or not a number. */
    public Integer integer(String field) {
        try {
            String s = str(field);
            return s == null ? null : Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
