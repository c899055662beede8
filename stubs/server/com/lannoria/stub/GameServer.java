package com.lannoria.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in (stubs/) for the game's server, which cannot be had here. An HTTP server on 127.0.0.1,
 * on the port of "host" in src/main/assets/build_app.properties, that answers the RequestId paths
 * the SDK calls with {"ret":1,"data":{...}} or {"ret":<other>,"msg":...}. Its data is
 * stubs/server/game_server_data.json. It prints each request, keeps each report, counts serial
 * numbers, answers "no ad" for an unknown placement, gives each device id its own guest user, and
 * answers a payment unpaid unless a test's own call of setPaid(true) says otherwise.
 */
public class GameServer {

    private static final String CONFIG = "src/main/assets/build_app.properties";
    private static final String DATA = "stubs/server/game_server_data.json";

    private static HttpServer sServer;
    private static JsonObject sData;
    private static final List<JsonObject> sReports = new ArrayList<>();
    private static final Map<String, String> sGuests = new HashMap<>();
    private static int sSerial;
    private static boolean sPaid;

    /** Starts the server unless it runs already; answers with its port. */
    public static synchronized int start() throws IOException {
        if (sServer == null) {
            String host = read(CONFIG).get("host").getAsString();
            int port = Integer.parseInt(host.substring(host.lastIndexOf(':') + 1));
            sData = read(DATA);
            sServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            sServer.createContext("/", GameServer::handle);
            sServer.start();
            System.out.println("[server] listening on 127.0.0.1:" + port);
        }
        return sServer.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (sServer != null) {
            sServer.stop(0);
            sServer = null;
        }
    }

    /** The reports (common and ad) received so far, each with its "path". */
    public static synchronized List<JsonObject> reports() {
        return new ArrayList<>(sReports);
    }

    public static synchronized void setPaid(boolean paid) {
        sPaid = paid;
    }

    private static JsonObject read(String file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
        }
        String text = body.toString("UTF-8");
        System.out.println("[server] " + exchange.getRequestMethod() + " /" + path + " " + text);
        JsonObject answer;
        try {
            answer = answer(path, JsonParser.parseString(text).getAsJsonObject());
        } catch (RuntimeException e) {
            answer = fail(0, "bad request: " + e);
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static synchronized JsonObject answer(String path, JsonObject request) {
        switch (path) {
            case "ad/aggregation/init": {
                JsonObject data = new JsonObject();
                JsonObject configs = sData.getAsJsonObject("adsInit");
                for (JsonElement ads : request.getAsJsonArray("adsList")) {
                    String adsId = ads.getAsJsonObject().get("adsId").getAsString();
                    if (configs.has(adsId)) {
                        data.add(adsId, configs.get(adsId));
                    }
                }
                return ok(data);
            }
            case "ad/aggregation/ready":
            case "ad/aggregation/get": {
                JsonObject placement = find("placements", request, "placementId");
                if (placement == null) {
                    return fail(0, "no ad");
                }
                JsonObject data = placement.deepCopy();
                if (path.endsWith("get")) {
                    data.addProperty("serialNum", "SN" + (++sSerial));
                }
                return ok(data);
            }
            case "ad/aggregation/end":
            case "v3/report/commonReport":
                request.addProperty("path", path);
                sReports.add(request);
                return ok(new JsonObject());
            case "v3/zgsdk/app/coLogin": {
                JsonObject account = find("accounts", request, "deviceId");
                if (account != null) {
                    return ok(account);
                }
                String deviceId = string(request, "deviceId");
                if (!sGuests.containsKey(deviceId)) {
                    sGuests.put(deviceId, "guest_" + (sGuests.size() + 1));
                }
                JsonObject guest = new JsonObject();
                guest.addProperty("userId", sGuests.get(deviceId));
                guest.addProperty("isGuest", true);
                return ok(guest);
            }
            case "v3/pay/common/getOrange": {
                if (!sPaid) {
                    return fail(0, "unpaid");
                }
                JsonObject order = request.deepCopy();
                order.addProperty("orderId", "order_" + (++sSerial));
                return ok(order);
            }
            case "v3/verControl/apkUpgrade": {
                int latest = sData.get("latestVersion").getAsInt();
                JsonObject data = new JsonObject();
                data.addProperty("latestVersion", latest);
                data.addProperty("update", request.has("gameVersion")
                        && request.get("gameVersion").getAsInt() < latest);
                return ok(data);
            }
            case "v3/api/miniapp/getJumpInfo": {
                JsonObject info = find("miniApps", request, "wxAppId");
                return info == null ? fail(-1, "no mini program for " + string(request, "wxAppId")) : ok(info);
            }
            default:
                return fail(0, "unknown path " + path);
        }
    }

    private static String string(JsonObject request, String key) {
        JsonElement value = request.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject find(String table, JsonObject request, String key) {
        JsonElement found = sData.getAsJsonObject(table).get(string(request, key));
        return found == null ? null : found.getAsJsonObject();
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ret", 1);
        answer.add("data", data);
        return answer;
    }

    private static JsonObject fail(int ret, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ret", ret);
        answer.addProperty("msg", msg);
        return answer;
    }
}
