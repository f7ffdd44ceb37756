// Stand-in for the app's web API (an ASMX service that can't be had here): a small working
// replacement on the JDK's HTTP server, listening on 127.0.0.1. It keeps the data of
// stubs/api/seed.json in memory and does the real work of each method the app calls.
package stubapi;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each request merges its query and form parameters (the body wins on a shared name, and the added
 * "method" and "verb" entries overwrite any parameter of those names) and logs them in requests.
 * It is then answered from the in-memory tables as a JSON object of status, statusCode and data. A
 * name that answer does not know gets 404, a runtime failure gets 500, and the unavailable flag
 * gets 503. The tables are only loaded by reset(), which start() calls, so table() before start()
 * has no data to read.
 */
public class WebApiStub {
    /** The app reads its base URL from this system property. */
    public static final String PROPERTY = "dorlanor.api";
    private static final ObjectMapper JSON = new ObjectMapper();
    private static HttpServer server;
    private static Map<String, Object> data;
    /** Each request's parameters, its method name ("method") and HTTP verb ("verb"), oldest first. */
    public static final List<Map<String, String>> requests = new ArrayList<>();
    /** While set, every request fails with 503, as a server that is down. */
    public static volatile boolean unavailable;

    /** Starts the server once, with the seed data, and points the app at it. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            reset();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", WebApiStub::handle);
            server.start();
            System.setProperty(PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/MobileAPI/MobileAPI.asmx/");
        }
        return System.getProperty(PROPERTY);
    }

    /** Puts the seed data back and forgets the requests. */
    public static synchronized void reset() throws IOException {
        data = JSON.readValue(new File("stubs/api/seed.json"), new TypeReference<Map<String, Object>>() {
        });
        requests.clear();
        unavailable = false;
    }

    @SuppressWarnings("unchecked")
    public static synchronized List<Map<String, Object>> table(String name) {
        return (List<Map<String, Object>>) data.get(name);
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        params.put("method", method);
        params.put("verb", exchange.getRequestMethod());
        requests.add(params);
        Object reply = null;
        try {
            reply = unavailable ? null : answer(method, params);
        } catch (RuntimeException e) {
            reply = e;
        }
        if (unavailable) {
            send(exchange, 503, "{\"Message\":\"Service Unavailable\"}");
        } else if (reply == null) {
            send(exchange, 404, "{\"Message\":\"Unknown web method \\\"" + method + "\\\"\"}");
        } else if (reply instanceof Exception) {
            send(exchange, 500, "{\"Message\":\"" + reply.toString().replace("\"", "\\\"") + "\"}");
        } else {
            send(exchange, 200, JSON.writeValueAsString(reply));
        }
    }

    /** The reply of a method, or null for a method the API does not have. */
    private static Map<String, Object> answer(String method, Map<String, String> params) {
        switch (method) {
            case "AboutUs":
                return reply(true, data.get("AboutUs"));
            case "ContactUs":
                return reply(true, data.get("ContactUs"));
            case "Login":
                return login(params.get("UserName"), params.get("Password"));
            case "DorlaNor":
                return callSons(read(params.get("CallSonObj")));
            case "GetUnCalledSons":
                return reply(true, find(table("Calls"), "SchoolId", params.get("SchoolId")));
            case "CompleteRedisteration":
            case "EditProfile":
                return editProfile(params);
            case "ChangePassword":
                return changePassword(params);
            case "DeleteStudent":
                return reply(table("Children").removeIf(c -> String.valueOf(c.get("ChildrenId")).equals(params.get("StudentId"))), null);
            default:
                return null;
        }
    }

    private static Map<String, Object> login(String userName, String password) {
        for (Map<String, Object> parent : table("Parents")) {
            if (parent.get("UserName").equals(userName) && parent.get("Password").equals(password)) {
                Map<String, Object> found = new LinkedHashMap<>();
                found.put("parents", parent);
                found.put("School", find(table("School"), "SchoolId", parent.get("SchoolId")));
                found.put("Children", find(table("Children"), "ParentsId", parent.get("ParentsId")));
                return reply(true, found);
            }
        }
        return reply(false, new HashMap<>());
    }

    private static Map<String, Object> callSons(List<Map<String, Object>> calls) {
        boolean recorded = false;
        for (Map<String, Object> call : calls) {
            for (Map<String, Object> child : find(table("Children"), "ChildrenId", call.get("Child"))) {
                Map<String, Object> pending = new LinkedHashMap<>();
                pending.put("CallSonId", nextId(table("Calls"), "CallSonId"));
                pending.put("Child", child.get("ChildrenId"));
                pending.put("SchoolId", String.valueOf(call.get("SchoolId")));
                pending.put("ParentsId", String.valueOf(call.get("ParentsId")));
                pending.put("ChildNameAr", child.get("ChNameAr"));
                pending.put("ChildNameEn", child.get("ChNameEn"));
                pending.put("FileSound", child.get("FileSound"));
                table("Calls").add(pending);
                recorded = true;
            }
        }
        return reply(recorded, null);
    }

    /**
     * Updates the parent's names and user name by ParentsId; a child with no ChildrenId or -1 is
     * added with the voice at its place in Base64List, another is renamed.
     */
    private static Map<String, Object> editProfile(Map<String, String> params) {
        Map<String, Object> given = read("[" + params.get("ParentObj") + "]").get(0);
        List<Map<String, Object>> parents = find(table("Parents"), "ParentsId", given.get("ParentsId"));
        if (parents.isEmpty()) {
            return reply(false, null);
        }
        for (String field : Arrays.asList("NameAr", "NameEn", "UserName")) {
            parents.get(0).put(field, given.get(field));
        }
        String base64 = params.get("Base64List");
        String[] voices = base64 == null ? new String[0] : base64.replace(' ', '+').split("\\$#\\$");
        List<Map<String, Object>> children = read(params.get("ChildrenObj"));
        for (int i = 0; i < children.size(); i++) {
            Map<String, Object> child = children.get(i);
            Object id = child.get("ChildrenId");
            List<Map<String, Object>> known = find(table("Children"), "ChildrenId", id);
            Map<String, Object> stored = known.isEmpty() ? new LinkedHashMap<>() : known.get(0);
            stored.put("ChNameAr", child.get("ChNameAr"));
            stored.put("ChNameEn", child.get("ChNameEn"));
            if (known.isEmpty() && (id == null || "-1".equals(String.valueOf(id)))) {
                stored.put("ChildrenId", nextId(table("Children"), "ChildrenId"));
                stored.put("ParentsId", String.valueOf(given.get("ParentsId")));
                stored.put("FileSound", i < voices.length ? voices[i] : "");
                table("Children").add(stored);
            }
        }
        return reply(true, null);
    }

    private static Map<String, Object> changePassword(Map<String, String> params) {
        for (Map<String, Object> parent : find(table("Parents"), "UserName", params.get("UserName"))) {
            if (parent.get("Password").equals(params.get("OldPassword"))) {
                parent.put("Password", params.get("NewPassword"));
                return reply(true, null);
            }
        }
        return reply(false, null);
    }

    private static Map<String, Object> reply(boolean ok, Object payload) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", ok ? "OK" : "Error");
        reply.put("statusCode", ok ? "200" : "500");
        reply.put("data", payload);
        return reply;
    }

    private static List<Map<String, Object>> find(List<Map<String, Object>> rows, String field, Object value) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (String.valueOf(row.get(field)).equals(String.valueOf(value))) {
                found.add(row);
            }
        }
        return found;
    }

    private static String nextId(List<Map<String, Object>> rows, String field) {
        int max = 0;
        for (Map<String, Object> row : rows) {
            max = Math.max(max, Integer.parseInt(String.valueOf(row.get(field))));
        }
        return String.valueOf(max + 1);
    }

    private static List<Map<String, Object>> read(String json) {
        try {
            return JSON.readValue(json == null ? "[]" : json, new TypeReference<List<Map<String, Object>>>() {
            });
        } catch (IOException e) {
            throw new IllegalArgumentException("not a JSON list: " + json);
        }
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
