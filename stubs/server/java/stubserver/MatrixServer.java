// Replacement for the Matrix web API the app calls (Mobile.WebService: ScanCommonAPI, CrossdockAPI,
// LoadManagerAPI, FinishedGoodsAPI), which can't be had here. A small HTTP server on this machine:
// it keeps its data in memory, loaded from a JSON data file (or a JSON tree a test builds), and each
// endpoint does what its name says on that data. JSON in and out as the app's Gson writes it;
// ErrorCode 0 on success, 1 or more with an ErrorMessage on failure.
//
//   java -cp ... stubserver.MatrixServer DATA.json [PORT]
//   app: -Dmatrix.serviceUrl=http://127.0.0.1:PORT/Mobile.WebService
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

public final class MatrixServer {
    /** Date format of the app's Gson (DeviceUtils.createGson). */
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    static final Gson GSON = new GsonBuilder().setDateFormat(DATE_FORMAT).serializeNulls().create();

    /** One endpoint: the request body, the data it works on, the user signed in (null where none is asked). */
    public interface Endpoint {
        JsonObject handle(JsonObject request, JsonObject data, String userName);
    }

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** Endpoints answered without Basic credentials. */
    private final Map<String, Boolean> open = new HashMap<>();
    private final HttpServer http;
    private JsonObject data;

    public MatrixServer(JsonObject data, int port) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "matrix-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/Mobile.WebService/", this::serve);
        ScanCommonApi.register(this);
        CrossdockApi.register(this);
        ReceivingApi.register(this);
        LoadManagerApi.register(this);
        FinishedGoodsApi.register(this);
        AssetTrackingApi.register(this);
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** The base URL the app is given through -Dmatrix.serviceUrl. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/Mobile.WebService";
    }

    /** Replaces the data the endpoints work on. */
    public synchronized void load(JsonObject data) {
        this.data = data;
    }

    public synchronized JsonObject data() {
        return data;
    }

    void add(String api, String method, Endpoint endpoint) {
        endpoints.put(api + "/" + method, endpoint);
    }

    void addOpen(String api, String method, Endpoint endpoint) {
        add(api, method, endpoint);
        open.put(api + "/" + method, true);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String key = exchange.getRequestURI().getPath().substring("/Mobile.WebService/".length());
            Endpoint endpoint = endpoints.get(key);
            if (endpoint == null) {
                reply(exchange, 404, "{\"ErrorCode\":1,\"ErrorMessage\":\"No such endpoint: " + key + "\"}");
                return;
            }
            String user = null;
            if (!open.containsKey(key)) {
                user = authorizedUser(exchange.getRequestHeaders().getFirst("Authorization"));
                if (user == null) {
                    exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"Matrix\"");
                    reply(exchange, 401, "");
                    return;
                }
            }
            JsonObject request = readBody(exchange);
            JsonObject response;
            synchronized (this) {
                response = endpoint.handle(request, data, user);
            }
            reply(exchange, 200, GSON.toJson(response));
        } catch (RuntimeException e) {
            reply(exchange, 200, GSON.toJson(error(e.toString())));
        }
    }

    private synchronized String authorizedUser(String header) {
        if (header == null || !header.startsWith("Basic ")) {
            return null;
        }
        String pair = new String(Base64.getDecoder().decode(header.substring(6)), StandardCharsets.UTF_8);
        int colon = pair.indexOf(':');
        if (colon < 0) {
            return null;
        }
        JsonObject user = ScanCommonApi.findUser(data, pair.substring(0, colon));
        return user != null && str(user, "Password").equals(pair.substring(colon + 1)) ? str(user, "UserName") : null;
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        String body = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        if (body.isEmpty()) {
            return new JsonObject();
        }
        JsonElement parsed = JsonParser.parseString(body);
        return parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
    }

    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- helpers for the endpoints ----

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("ErrorCode", 0);
        return o;
    }

    static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("ErrorCode", 1);
        o.addProperty("ErrorMessage", message);
        return o;
    }

    static JsonArray array(JsonObject data, String name) {
        if (!data.has(name) || !data.get(name).isJsonArray()) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    static int num(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsInt() : 0;
    }

    /** A new record's id: one past the highest of the field in the data's section, and at least first. */
    static int nextId(JsonObject data, String section, String field, int first) {
        int id = first;
        for (JsonElement e : array(data, section)) {
            id = Math.max(id, num(e.getAsJsonObject(), field) + 1);
        }
        return id;
    }

    public static void main(String[] args) throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8)).getAsJsonObject();
        MatrixServer server = new MatrixServer(data, args.length > 1 ? Integer.parseInt(args[1]) : 0);
        server.start();
        System.out.println(server.baseUrl());
    }
}
