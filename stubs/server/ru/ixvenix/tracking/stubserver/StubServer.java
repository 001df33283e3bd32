/*
 * Stub tracking server: a stand-in for the real tracking server (which can't be had), used by the
 * tests and the start command. It serves the endpoints of the app's ServerApi on 127.0.0.1 with the
 * JSON shapes of the app's requests and DTOs, working on the orders shipped in orders.json (times
 * there are minutes relative to the server's start, so the orders don't expire).
 *
 *   orders/get-order-by-num      the order by "order_num" (spaces ignored), or 404 ORDER_NOT_FOUND
 *   settings/get-settings-by-num that order's settings
 *   orders/accept                binds the order to "device.device_id"; another device's order is refused
 *   orders/refuse                releases the order from that device
 *   orders/track                 keeps the tracks; an in-radius track checks its point, the last one makes the order DONE
 */
package ru.ixvenix.tracking.stubserver;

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
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
    static final String DATA_RESOURCE = "/ru/ixvenix/tracking/stubserver/orders.json";
    static final String DATA_FILE = "stubs/server" + DATA_RESOURCE;
    /** Statuses in which an order can be taken (OrderStatusEntity.canBeTaken). */
    static final Set<String> TAKEABLE = Set.of("ASSIGNED", "PROCESSING", "FAULT", "CONFIRMED");

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** One order's state; route points are kept as the JSON objects that are sent. */
    private static final class Order {
        String num;
        String status;
        String deviceId;
        JsonObject driver;
        JsonArray route;
        JsonObject settings;
        final List<JsonObject> tracks = new ArrayList<>();
    }

    private final Map<String, Order> orders = new LinkedHashMap<>();
    private HttpServer http;
    private ExecutorService executor;

    /** Starts a server with the shipped data on 127.0.0.1 and a free port. */
    public static StubServer start() {
        StubServer server = new StubServer();
        server.load(readData(), System.currentTimeMillis());
        try {
            server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("stub server can't start", e);
        }
        server.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.http.setExecutor(server.executor);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    /** Base URL ending with "/", e.g. http://127.0.0.1:PORT/ */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    // ---- accessors and changes for tests ----

    public synchronized String deviceOf(String orderNum) {
        Order o = orders.get(normalize(orderNum));
        return o == null ? null : o.deviceId;
    }

    public synchronized List<JsonObject> tracksOf(String orderNum) {
        Order o = orders.get(normalize(orderNum));
        List<JsonObject> copy = new ArrayList<>();
        if (o != null) for (JsonObject t : o.tracks) copy.add(t.deepCopy());
        return copy;
    }

    public synchronized void setStatus(String orderNum, String status) {
        orders.get(normalize(orderNum)).status = status;
    }

    public synchronized void setDevice(String orderNum, String deviceId) {
        orders.get(normalize(orderNum)).deviceId = deviceId;
    }

    /** The order disappears: every endpoint answers 404 for it. */
    public synchronized void remove(String orderNum) {
        orders.remove(normalize(orderNum));
    }

    // ---- data ----

    static String normalize(String num) {
        return num == null ? "" : num.replaceAll("\\s", "").toUpperCase(Locale.ROOT);
    }

    private static String readData() {
        try (InputStream in = StubServer.class.getResourceAsStream(DATA_RESOURCE)) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return Files.readString(Path.of(DATA_FILE));
        } catch (IOException e) {
            throw new IllegalStateException("stub server data not found: " + DATA_FILE, e);
        }
    }

    private void load(String json, long startMillis) {
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject data = JsonParser.parseString(json).getAsJsonObject();
        JsonObject defaults = data.getAsJsonObject("default_settings");
        for (JsonElement e : data.getAsJsonArray("orders")) {
            JsonObject src = e.getAsJsonObject();
            Order o = new Order();
            o.num = normalize(src.get("num").getAsString());
            o.status = src.get("status").getAsString();
            o.deviceId = string(src, "device_id");
            o.driver = src.getAsJsonObject("driver");
            o.settings = defaults.deepCopy();
            if (src.has("settings")) {
                for (Map.Entry<String, JsonElement> s : src.getAsJsonObject("settings").entrySet()) {
                    o.settings.add(s.getKey(), s.getValue());
                }
            }
            o.route = new JsonArray();
            for (JsonElement p : src.getAsJsonArray("route")) {
                JsonObject point = p.getAsJsonObject().deepCopy();
                long start = point.remove("start_offset_minutes").getAsLong();
                long end = point.remove("end_offset_minutes").getAsLong();
                point.addProperty("start_time", utc.format(new Date(startMillis + start * 60_000)));
                point.addProperty("end_time", utc.format(new Date(startMillis + end * 60_000)));
                o.route.add(point);
            }
            orders.put(o.num, o);
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        int code;
        JsonObject answer;
        try {
            if (!isKnown(path)) throw new Failure(404, "NOT_FOUND", "No endpoint " + path);
            JsonObject body = JsonParser.parseString(
                    new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            synchronized (this) {
                Order o = orders.get(normalize(string(body, "order_num")));
                if (o == null) throw new Failure(404, "ORDER_NOT_FOUND", "Order not found: " + string(body, "order_num"));
                answer = answer(path, o, body).deepCopy(); // a copy, so later changes don't race the writing
            }
            code = 200;
        } catch (Failure f) {
            code = f.code;
            answer = error(f.exceptionCode, f.getMessage());
        } catch (RuntimeException e) { // body that is not a JSON object, fields of a wrong type
            code = 400;
            answer = error("BAD_REQUEST", "Bad request: " + e.getMessage());
        }
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static boolean isKnown(String path) {
        return List.of("orders/get-order-by-num", "settings/get-settings-by-num",
                "orders/accept", "orders/refuse", "orders/track").contains(path);
    }

    /** The answer of a known endpoint for an existing order; called with the lock held. */
    private JsonObject answer(String path, Order o, JsonObject body) {
        switch (path) {
            case "orders/get-order-by-num": {
                JsonObject r = new JsonObject();
                r.addProperty("id", o.num);
                r.addProperty("device_id", o.deviceId);
                r.addProperty("status", o.status);
                r.add("driver", o.driver);
                r.add("route", o.route);
                r.addProperty("success", true);
                return r;
            }
            case "settings/get-settings-by-num": {
                JsonObject r = new JsonObject();
                r.addProperty("order_num", o.num);
                for (Map.Entry<String, JsonElement> s : o.settings.entrySet()) r.add(s.getKey(), s.getValue());
                r.addProperty("success", true);
                return r;
            }
            case "orders/accept": {
                String device = deviceIdOf(body);
                if (o.deviceId != null && !o.deviceId.equals(device)) {
                    throw new Failure(409, "ORDER_TAKEN_BY_ANOTHER_DEVICE", "Order " + o.num + " is taken by another device");
                }
                if (!TAKEABLE.contains(o.status)) {
                    throw new Failure(409, "ORDER_CANNOT_BE_TAKEN", "Order " + o.num + " can't be taken in status " + o.status);
                }
                o.deviceId = device;
                return success();
            }
            case "orders/refuse": {
                String device = deviceIdOf(body);
                if (o.deviceId != null && !o.deviceId.equals(device)) {
                    throw new Failure(409, "ORDER_TAKEN_BY_ANOTHER_DEVICE", "Order " + o.num + " is taken by another device");
                }
                o.deviceId = null;
                return success();
            }
            default: { // orders/track
                for (JsonElement t : body.getAsJsonArray("tracks")) {
                    JsonObject track = t.getAsJsonObject();
                    o.tracks.add(track.deepCopy());
                    if (!track.has("in_radius") || !track.get("in_radius").getAsBoolean()) continue;
                    for (JsonElement p : o.route) {
                        JsonObject point = p.getAsJsonObject();
                        if (point.get("id").getAsInt() == track.get("route_point_id").getAsInt()) {
                            point.addProperty("checked", true);
                        }
                    }
                }
                if (o.route.size() > 0
                        && o.route.get(o.route.size() - 1).getAsJsonObject().get("checked").getAsBoolean()) {
                    o.status = "DONE";
                }
                return success();
            }
        }
    }

    private static String deviceIdOf(JsonObject body) {
        JsonObject device = body.has("device") && body.get("device").isJsonObject() ? body.getAsJsonObject("device") : null;
        String id = device == null ? null : string(device, "device_id");
        if (id == null || id.isEmpty()) throw new Failure(400, "DEVICE_REQUIRED", "device.device_id is missing");
        return id;
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject success() {
        JsonObject r = new JsonObject();
        r.addProperty("success", true);
        return r;
    }

    /** The error body ServerCodeHandler reads (a BaseResponse). */
    private static JsonObject error(String exceptionCode, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("success", false);
        r.addProperty("exception_code", exceptionCode);
        r.addProperty("error_message", message);
        return r;
    }

    private static final class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        final String exceptionCode;

        Failure(int code, String exceptionCode, String message) {
            super(message);
            this.code = code;
            this.exceptionCode = exceptionCode;
        }
    }
}
