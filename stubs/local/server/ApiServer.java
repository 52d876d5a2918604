// Stand-in for the app's API server (not part of this repository): a small in-memory server on this machine.
package local.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Answers the requests of the start path in the JsonData shape ({code, message, data}) the app's
 * callbacks parse:
 * - POST /v3/user/init {infoVersion}: data = the stored config entries (VALUE_INFO_VERSION, ...)
 *   plus "infoList", which is empty when the client already has the stored info version.
 * - POST /v3/user/selectBookList {code}: data = {collection, infoList} of the stored share list
 *   with that code, or code 404 when no share list has it.
 * - POST /v3/user/sendErrorEmail {message}: the crash report is kept in errorReports.
 * Everything it answers comes from the data put into it (putConfig, setInfos, addShareList).
 * The port is taken from the system property api.base (default http://127.0.0.1:18080).
 */
public final class ApiServer {
    public static final String DEFAULT_BASE = "http://127.0.0.1:18080";

    /** Config entries returned by init; VALUE_INFO_VERSION is the info version. */
    public static final Map<String, Object> config = new LinkedHashMap<>();
    /** The info list returned by init when the client's version differs. */
    public static JSONArray infos = new JSONArray();
    /** Share lists by code: each holds "collection" (JSONObject) and "infoList" (JSONArray). */
    public static final Map<String, JSONObject> shareLists = new LinkedHashMap<>();

    private static HttpServer server;

    private ApiServer() {
    }

    public static synchronized void putConfig(String key, Object value) {
        config.put(key, value);
    }

    public static synchronized void setInfos(String infoVersion, JSONArray infoList) {
        config.put("VALUE_INFO_VERSION", infoVersion);
        infos = infoList == null ? new JSONArray() : infoList;
    }

    public static synchronized void addShareList(String code, JSONObject collection, JSONArray infoList) {
        JSONObject entry = new JSONObject();
        entry.put("collection", collection);
        entry.put("infoList", infoList == null ? new JSONArray() : infoList);
        shareLists.put(code, entry);
    }

    public static int port() {
        URI uri = URI.create(System.getProperty("api.base", DEFAULT_BASE));
        return uri.getPort() > 0 ? uri.getPort() : 80;
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port()), 0);
        server.createContext("/v3/user/init", ApiServer::handleInit);
        server.createContext("/v3/user/selectBookList", ApiServer::handleSelectBookList);
        addErrorReportPaths(server);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handleInit(HttpExchange exchange) throws IOException {
        JSONObject params = readParams(exchange);
        JSONObject data = new JSONObject(true);
        synchronized (ApiServer.class) {
            data.putAll(config);
            Object stored = config.get("VALUE_INFO_VERSION");
            String clientVersion = params.getString("infoVersion");
            boolean upToDate = stored != null && String.valueOf(stored).equals(clientVersion);
            data.put("infoList", upToDate ? new JSONArray() : infos);
        }
        send(exchange, 200, "success", data);
    }

    private static void handleSelectBookList(HttpExchange exchange) throws IOException {
        JSONObject params = readParams(exchange);
        String code = params.getString("code");
        JSONObject entry;
        synchronized (ApiServer.class) {
            entry = code == null ? null : shareLists.get(code);
        }
        if (entry == null) {
            send(exchange, 404, "书单不存在", null);
            return;
        }
        send(exchange, 200, "success", entry);
    }

    // ---- crash reports (issue 13) ----

    /** The "message" of each POST /v3/user/sendErrorEmail, in the order received. */
    public static final java.util.List<String> errorReports = new java.util.ArrayList<>();

    private static void addErrorReportPaths(HttpServer server) {
        server.createContext("/v3/user/sendErrorEmail", ApiServer::handleSendErrorEmail);
    }

    /** Stores the crash report; a report without a message is refused. */
    private static void handleSendErrorEmail(HttpExchange exchange) throws IOException {
        String message = readParams(exchange).getString("message");
        if (message == null || message.isEmpty()) {
            send(exchange, 400, "内容为空", null);
            return;
        }
        synchronized (ApiServer.class) {
            errorReports.add(message);
        }
        send(exchange, 200, "success", null);
    }

    private static JSONObject readParams(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
        String body = new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            try {
                return JSON.parseObject(body);
            } catch (Exception ignored) {
                // falls through to an empty parameter set
            }
        }
        return new JSONObject();
    }

    private static void send(HttpExchange exchange, int code, String message, JSONObject data) throws IOException {
        JSONObject result = new JSONObject(true);
        result.put("code", code);
        result.put("message", message);
        result.put("data", data == null ? new JSONObject() : data);
        byte[] bytes = result.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("ApiServer listening on 127.0.0.1:" + port());
    }
}
