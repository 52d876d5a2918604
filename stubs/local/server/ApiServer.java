// Stand-in for the app's API server (not part of this repository): a small in-memory server on this machine.
package local.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Filter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Answers the requests of the start path in the JsonData shape ({code, message, data}) the app's
 * callbacks parse (every /v3/user/ path but auth/init asks for a token: see the tokens block below):
 * - POST /v3/user/init {infoVersion}: data = the stored config entries (VALUE_INFO_VERSION, ...)
 *   plus "infoList", which is empty when the client already has the stored info version.
 * - POST /v3/user/selectBookList {code}: data = {collection, infoList} of the stored share list
 *   with that code, or code 404 when no share list has it.
 * - The person pages' account paths (register, login, sendEmail, updatePassword, updateUser,
 *   uploadIcon, selectShareList, deleteShareInfo, updateShareInfo, activeCdKey, sendErrorEmail,
 *   backup) and GET /file/NAME: see the accounts block below.
 * - The coin paths (reward_money, buy_skip_time, buy_skip_video): see the coins block below.
 * - POST /v3/user/selectShareLimit {username, isTemp}: data = {limit, used}, the user's share
 *   lists of that kind against the user's limit (shareLimits, else config SHARE_LIMIT); code 401
 *   without a user name, 403 when the limit is reached.
 * - POST /v3/user/insertShareInfo {username, title, desc, contentCode, isTemp, infoIdListData}:
 *   stores a share list under a new 6-character code (same checks as selectShareLimit); data =
 *   {collection, urlTemplate}.
 * The share lists of the data file share-lists.json (folder: system property api.data, default
 * stubs/local/server/api) are stored at start: {code: {collection, infoList}}; {{content.base}}
 * in it stands for the content server's address. So are the config entries and served files of
 * config.json in that folder: {config: {KEY: value}, files: {NAME: path of the file}}, where
 * {{api.base}} stands for this server's address.
 * Everything it answers comes from the data put into it (putConfig, setInfos, addShareList,
 * addShare, putRelease, the data file) or by the requests themselves.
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
    /** Share limits by user name; others get config SHARE_LIMIT. */
    public static final Map<String, Integer> shareLimits = new LinkedHashMap<>();
    public static final int DEFAULT_SHARE_LIMIT = 5;
    public static final String SHARE_URL_TEMPLATE = "{{baseUrl}}/share?code={{code}}";
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";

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
        server.createContext("/v3/user/auth/init", ApiServer::authInit);
        startAccounts(server);
        startCoins(server);
        route(server, "/v3/user/init", ApiServer::handleInit);
        route(server, "/v3/user/selectBookList", ApiServer::handleSelectBookList);
        route(server, "/v3/user/selectShareLimit", ApiServer::handleSelectShareLimit);
        route(server, "/v3/user/insertShareInfo", ApiServer::handleInsertShareInfo);
        loadShareLists();
        loadConfig();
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

    /** Stores the share lists of the data file, keeping those already stored. */
    private static synchronized void loadShareLists() throws IOException {
        JSONObject lists = readData("share-lists.json");
        for (String code : lists.keySet()) {
            shareLists.putIfAbsent(code, lists.getJSONObject(code));
        }
    }

    /** Stores the config entries of the data file and the files it names (served at /file/), keeping those already stored. */
    private static synchronized void loadConfig() throws IOException {
        JSONObject data = readData("config.json");
        if (data.isEmpty()) {
            return;
        }
        for (Map.Entry<String, Object> entry : data.getJSONObject("config").entrySet()) {
            config.putIfAbsent(entry.getKey(), entry.getValue());
        }
        JSONObject named = data.getJSONObject("files");
        for (String name : named.keySet()) {
            java.io.File file = new java.io.File(named.getString(name));
            if (file.isFile()) {
                files.putIfAbsent(name, java.nio.file.Files.readAllBytes(file.toPath()));
            }
        }
    }

    /** The JSON object of the data file name (empty when missing); addresses name the servers by the placeholders {{api.base}} and {{content.base}}, their settings. */
    private static JSONObject readData(String name) throws IOException {
        java.io.File file = new java.io.File(System.getProperty("api.data", "stubs/local/server/api"), name);
        if (!file.isFile()) {
            return new JSONObject();
        }
        String text = new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
                .replace("{{api.base}}", System.getProperty("api.base", DEFAULT_BASE))
                .replace("{{content.base}}", System.getProperty("content.base", ContentServer.DEFAULT_BASE));
        return JSON.parseObject(text);
    }

    /** The user's share lists of that kind against the limit: null when one more is allowed, else the refusal. */
    private static synchronized JSONObject refuseShare(String username, boolean temp, JSONObject usage) {
        if (username == null || username.isEmpty() || "null".equals(username)) {
            return error(401, "未登录！");
        }
        int limit = shareLimits.containsKey(username) ? shareLimits.get(username)
                : Integer.parseInt(String.valueOf(config.getOrDefault("SHARE_LIMIT", DEFAULT_SHARE_LIMIT)));
        int used = 0;
        for (JSONObject entry : shareLists.values()) {
            JSONObject c = entry.getJSONObject("collection");
            if (c != null && username.equals(c.getString("username")) && c.getBooleanValue("isTemp") == temp) {
                used++;
            }
        }
        usage.put("limit", limit);
        usage.put("used", used);
        return used >= limit ? error(403, "分享书单已达上限（" + limit + "个）") : null;
    }

    private static JSONObject error(int code, String message) {
        JSONObject e = new JSONObject();
        e.put("code", code);
        e.put("message", message);
        return e;
    }

    private static void handleSelectShareLimit(HttpExchange exchange) throws IOException {
        JSONObject params = readParams(exchange);
        JSONObject usage = new JSONObject(true);
        JSONObject refusal = refuseShare(params.getString("username"), params.getBooleanValue("isTemp"), usage);
        if (refusal != null) {
            send(exchange, refusal.getIntValue("code"), refusal.getString("message"), null);
            return;
        }
        send(exchange, 200, "success", usage);
    }

    private static void handleInsertShareInfo(HttpExchange exchange) throws IOException {
        JSONObject params = readParams(exchange);
        String username = params.getString("username");
        boolean temp = params.getBooleanValue("isTemp");
        JSONObject collection;
        synchronized (ApiServer.class) {
            JSONObject refusal = refuseShare(username, temp, new JSONObject());
            if (refusal != null) {
                send(exchange, refusal.getIntValue("code"), refusal.getString("message"), null);
                return;
            }
            String items = params.getString("infoIdListData");
            String code = addShare(username, params.getString("title"), params.getString("desc"),
                    items == null ? null : JSON.parseArray(items), temp);
            collection = shareLists.get(code).getJSONObject("collection");
            collection.put("contentCode", params.getIntValue("contentCode"));
        }
        JSONObject data = new JSONObject(true);
        data.put("collection", collection);
        data.put("urlTemplate", SHARE_URL_TEMPLATE);
        send(exchange, 200, "success", data);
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
        reply(exchange, 200, code, message, data);
    }

    /** Writes the {code, message, data} answer that the app and the source library read, under that HTTP status. */
    static void reply(HttpExchange exchange, int status, int code, String message, JSONObject data) throws IOException {
        JSONObject result = new JSONObject(true);
        result.put("code", code);
        result.put("message", message);
        result.put("data", data == null ? new JSONObject() : data);
        byte[] bytes = result.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    // ---- The person pages' account service: users, mailed codes, share lists, error
    // reports and stored files. Every request names its user by username + password (the app sends
    // the stored account with each call); nothing here makes a user VIP or accepts a CD key. ----

    /** Users by username: {username, salt, hash, nickname, email, icon, role, vipTime}. */
    public static final Map<String, JSONObject> users = new LinkedHashMap<>();
    /** The last code mailed to each address: {code, time}. */
    public static final Map<String, JSONObject> mailCodes = new LinkedHashMap<>();
    /** Every mail sent: {to, subject, text}. */
    public static final List<JSONObject> outbox = new ArrayList<>();
    /** Error reports received: {username, message, time}. */
    public static final List<JSONObject> reports = new ArrayList<>();
    /** Stored files by name (icons, backups, app packages), served at /file/NAME. */
    public static final Map<String, byte[]> files = new LinkedHashMap<>();
    /** A mailed code is good for ten minutes; a temporary share list for a day. */
    public static final long CODE_MILLIS = 10 * 60 * 1000L;
    public static final long TEMP_SHARE_MILLIS = 24 * 60 * 60 * 1000L;
    private static final SecureRandom RANDOM = new SecureRandom();

    private interface AccountHandler {
        void handle(HttpExchange exchange, AccountForm form) throws IOException;
    }

    /** The fields of a request (JSON, url-encoded or multipart) and its uploaded files. */
    private static final class AccountForm {
        final JSONObject params = new JSONObject();
        final Map<String, byte[]> files = new LinkedHashMap<>();
    }

    private static void startAccounts(HttpServer s) {
        accountPath(s, "/v3/user/register", ApiServer::register);
        accountPath(s, "/v3/user/login", ApiServer::login);
        accountPath(s, "/v3/user/sendEmail", ApiServer::sendEmail);
        accountPath(s, "/v3/user/updatePassword", ApiServer::updatePassword);
        accountPath(s, "/v3/user/updateUser", ApiServer::updateUser);
        accountPath(s, "/v3/user/uploadIcon", ApiServer::uploadIcon);
        accountPath(s, "/v3/user/selectShareList", ApiServer::selectShareList);
        accountPath(s, "/v3/user/deleteShareInfo", ApiServer::deleteShareInfo);
        accountPath(s, "/v3/user/updateShareInfo", ApiServer::updateShareInfo);
        accountPath(s, "/v3/user/activeCdKey", ApiServer::activeCdKey);
        accountPath(s, "/v3/user/sendErrorEmail", ApiServer::sendErrorEmail);
        accountPath(s, "/v3/user/backup", ApiServer::backup);
        s.createContext("/file/", ApiServer::handleFile);
    }

    private static void accountPath(HttpServer s, String path, AccountHandler handler) {
        route(s, path, exchange -> {
            AccountForm form = readAccountForm(exchange);
            synchronized (ApiServer.class) {
                handler.handle(exchange, form);
            }
        });
    }

    /** The last code mailed to the address, or null. */
    public static synchronized String mailCode(String email) {
        JSONObject entry = mailCodes.get(email);
        return entry == null ? null : entry.getString("code");
    }

    /**
     * Stores a share list of the user under a new 6-character code (also answered by
     * selectBookList); returns the code.
     */
    public static synchronized String addShare(String username, String title, String desc, JSONArray infoList, boolean temp) {
        String code;
        do {
            code = randomCode(CODE_CHARS, 6);
        } while (shareLists.containsKey(code));
        JSONObject collection = new JSONObject(true);
        collection.put("id", String.valueOf(shareLists.size() + 1) + code);
        collection.put("code", code);
        collection.put("username", username);
        collection.put("title", title);
        collection.put("desc", desc);
        collection.put("infoIdListData", (infoList == null ? new JSONArray() : infoList).toJSONString());
        collection.put("sysCreateTime", String.valueOf(System.currentTimeMillis()));
        collection.put("isTemp", temp);
        addShareList(code, collection, infoList);
        return code;
    }

    /** Makes version the current app version, its package stored and served from /file/. */
    public static synchronized void putRelease(String version, byte[] apk) {
        String name = "MyComic-" + version + ".apk";
        files.put(name, apk);
        config.put("APP_VERSION", version);
        config.put("APP_VERSION_URL", System.getProperty("api.base", DEFAULT_BASE) + "/file/" + name);
    }

    private static void register(HttpExchange exchange, AccountForm form) throws IOException {
        JSONObject p = form.params;
        String username = p.getString("username");
        String password = p.getString("password");
        String email = p.getString("email");
        String error = checkAccount(username, password);
        if (error == null && users.containsKey(username)) {
            error = "用户名已存在！";
        } else if (error == null && (email == null || !email.contains("@"))) {
            error = "邮箱格式有误！";
        } else if (error == null && userByEmail(email) != null) {
            error = "邮箱已被注册！";
        } else if (error == null && !codeValid(email, p.getString("code"))) {
            error = "验证码错误或已过期！";
        }
        if (error != null) {
            send(exchange, 400, error, null);
            return;
        }
        JSONObject user = new JSONObject(true);
        user.put("username", username);
        user.put("nickname", p.getString("nickname"));
        user.put("email", email);
        user.put("role", 0);
        setPassword(user, password);
        users.put(username, user);
        mailCodes.remove(email);
        send(exchange, 200, "注册成功！", userData(user, password));
    }

    private static void login(HttpExchange exchange, AccountForm form) throws IOException {
        String username = form.params.getString("username");
        String password = form.params.getString("password");
        if (blankText(username) || blankText(password)) {
            send(exchange, 400, "用户名或密码为空！", null);
            return;
        }
        JSONObject user = users.get(username);
        if (user == null || !passwordOk(user, password)) {
            send(exchange, 400, "用户名或密码错误！", null);
            return;
        }
        send(exchange, 200, "登录成功！", userData(user, password));
    }

    /**
     * Mails a 6-digit code to the address: it completes a registration with that address, and for
     * a registered address it also stands for the password until it is changed (reset).
     */
    private static void sendEmail(HttpExchange exchange, AccountForm form) throws IOException {
        String email = form.params.getString("email");
        if (email == null || !email.trim().contains("@")) {
            send(exchange, 400, "邮箱格式有误！", null);
            return;
        }
        email = email.trim();
        String code = randomCode("0123456789", 6);
        JSONObject entry = new JSONObject();
        entry.put("code", code);
        entry.put("time", System.currentTimeMillis());
        mailCodes.put(email, entry);
        JSONObject mail = new JSONObject(true);
        mail.put("to", email);
        boolean reset = userByEmail(email) != null;
        mail.put("subject", reset ? "重置密码" : "注册验证码");
        mail.put("text", "验证码：" + code + "，10分钟内有效。"
                + (reset ? "可用验证码代替密码登录，登录后请修改密码。" : ""));
        outbox.add(mail);
        send(exchange, 200, "验证码已发送！", null);
    }

    /** The old password (or a mailed reset code) is checked; the new one is stored. */
    private static void updatePassword(HttpExchange exchange, AccountForm form) throws IOException {
        JSONObject p = form.params;
        JSONObject user = users.get(p.getString("username"));
        String newPassword = p.getString("newPassword");
        String error = user == null ? "请先登录！" : null;
        if (error == null && !passwordOk(user, p.getString("oldPassword"))) {
            error = "旧密码错误！";
        } else if (error == null) {
            error = checkAccount(user.getString("username"), newPassword);
        }
        if (error == null && !newPassword.equals(p.getString("newPassword2"))) {
            error = "两次密码不同！";
        }
        if (error != null) {
            send(exchange, 400, error, null);
            return;
        }
        setPassword(user, newPassword);
        mailCodes.remove(user.getString("email"));
        send(exchange, 200, "修改成功！", userData(user, newPassword));
    }

    private static void updateUser(HttpExchange exchange, AccountForm form) throws IOException {
        JSONObject user = signedIn(exchange, form);
        if (user == null) {
            return;
        }
        String nickname = form.params.getString("nickname");
        if (nickname != null && nickname.length() > 40) {
            send(exchange, 400, "昵称长度为0-40个字符！", null);
            return;
        }
        user.put("nickname", nickname);
        send(exchange, 200, "修改成功！", userData(user, form.params.getString("password")));
    }

    private static void uploadIcon(HttpExchange exchange, AccountForm form) throws IOException {
        JSONObject user = signedIn(exchange, form);
        if (user == null) {
            return;
        }
        byte[] image = form.files.get("file");
        if (image == null || image.length == 0) {
            send(exchange, 400, "请选择图片！", null);
            return;
        }
        String name = "icon-" + user.getString("username") + "-" + System.currentTimeMillis() + ".jpg";
        files.put(name, image);
        user.put("icon", name);
        send(exchange, 200, "上传成功！", userData(user, form.params.getString("password")));
    }

    /** The user's share lists (temporary ones for a day) and the link template of a list. */
    private static void selectShareList(HttpExchange exchange, AccountForm form) throws IOException {
        JSONObject user = signedIn(exchange, form);
        if (user == null) {
            return;
        }
        JSONArray list = new JSONArray();
        for (Iterator<JSONObject> it = shareLists.values().iterator(); it.hasNext(); ) {
            JSONObject collection = it.next().getJSONObject("collection");
            if (collection.getBooleanValue("isTemp") && System.currentTimeMillis()
                    - collection.getLongValue("sysCreateTime") > TEMP_SHARE_MILLIS) {
                it.remove();
            } else if (user.getString("username").equals(collection.getString("username"))) {
                list.add(collection);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        data.put("urlTemplate", SHARE_URL_TEMPLATE);
        send(exchange, 200, "success", data);
    }

    private static void deleteShareInfo(HttpExchange exchange, AccountForm form) throws IOException {
        JSONObject user = signedIn(exchange, form);
        JSONObject collection = user == null ? null : ownShare(exchange, user, form.params.getString("id"));
        if (collection != null) {
            shareLists.remove(collection.getString("code"));
            send(exchange, 200, "删除成功！", null);
        }
    }

    private static void updateShareInfo(HttpExchange exchange, AccountForm form) throws IOException {
        JSONObject user = signedIn(exchange, form);
        JSONObject collection = user == null ? null : ownShare(exchange, user, form.params.getString("id"));
        if (collection == null) {
            return;
        }
        if (blankText(form.params.getString("title"))) {
            send(exchange, 400, "请输入书单名称", null);
            return;
        }
        collection.put("title", form.params.getString("title"));
        collection.put("desc", form.params.getString("desc"));
        send(exchange, 200, "修改成功！", null);
    }

    /** No CD key is ever valid here: a signed-in user only hears that the key is refused. */
    private static void activeCdKey(HttpExchange exchange, AccountForm form) throws IOException {
        if (signedIn(exchange, form) == null) {
            return;
        }
        send(exchange, 400, blankText(form.params.getString("keyValue")) ? "请输入激活码！" : "激活码无效！", null);
    }

    private static void sendErrorEmail(HttpExchange exchange, AccountForm form) throws IOException {
        String message = form.params.getString("message");
        if (blankText(message)) {
            send(exchange, 400, "内容为空！", null);
            return;
        }
        JSONObject report = new JSONObject(true);
        report.put("username", form.params.getString("username"));
        report.put("message", message);
        report.put("time", System.currentTimeMillis());
        reports.add(report);
        send(exchange, 200, "发送成功！", null);
    }

    /** Keeps a VIP user's uploaded database; the answer carries the backup time. */
    private static void backup(HttpExchange exchange, AccountForm form) throws IOException {
        JSONObject user = signedIn(exchange, form);
        if (user == null) {
            return;
        }
        int role = user.getIntValue("role");
        byte[] db = form.files.get("file");
        if (role != 1 && role != 2) {
            send(exchange, 403, "VIP专属特权！", null);
        } else if (db == null || db.length == 0) {
            send(exchange, 400, "备份文件为空！", null);
        } else {
            String type = "DB_TYPE_AUTO".equals(form.params.getString("type")) ? "AUTO_" : "";
            files.put("db-" + user.getString("username") + "-" + type + "backup.db", db);
            JSONObject data = new JSONObject();
            data.put("FILE_DB_" + type + "TIME_FORMAT", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            send(exchange, 200, "备份成功！", data);
        }
    }

    private static void handleFile(HttpExchange exchange) throws IOException {
        byte[] bytes;
        synchronized (ApiServer.class) {
            bytes = files.get(exchange.getRequestURI().getPath().substring("/file/".length()));
        }
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        // JDK 17's HttpServer drops the length given for a HEAD answer: it is set as a header, with no body.
        if (head) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
        }
        exchange.sendResponseHeaders(200, head ? -1 : bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            if (!head) {
                os.write(bytes);
            }
        }
    }

    /** The user named by the request's username and password, or null after answering 401. */
    private static JSONObject signedIn(HttpExchange exchange, AccountForm form) throws IOException {
        JSONObject user = users.get(form.params.getString("username"));
        if (user == null || !passwordOk(user, form.params.getString("password"))) {
            send(exchange, 401, "请先登录！", null);
            return null;
        }
        return user;
    }

    private static JSONObject ownShare(HttpExchange exchange, JSONObject user, String id) throws IOException {
        for (JSONObject entry : shareLists.values()) {
            JSONObject collection = entry.getJSONObject("collection");
            if (id != null && id.equals(collection.getString("id")) && user.getString("username").equals(collection.getString("username"))) {
                return collection;
            }
        }
        send(exchange, 404, "书单不存在！", null);
        return null;
    }

    private static String checkAccount(String username, String password) {
        if (blankText(username) || blankText(password)) {
            return "用户名或密码为空！";
        } else if (username.length() < 5 || username.length() > 40) {
            return "用户名长度为5-40个字符！";
        } else if (password.length() < 5 || password.length() > 40) {
            return "密码长度为5-40个字符！";
        }
        return null;
    }

    private static JSONObject userByEmail(String email) {
        for (JSONObject user : users.values()) {
            if (user.getString("email") != null && user.getString("email").equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    private static boolean codeValid(String email, String code) {
        JSONObject entry = email == null ? null : mailCodes.get(email);
        return entry != null && code != null && code.trim().equals(entry.getString("code"))
                && System.currentTimeMillis() - entry.getLongValue("time") <= CODE_MILLIS;
    }

    /** The stored password, or a live reset code mailed to the user's address. */
    private static boolean passwordOk(JSONObject user, String password) {
        return password != null && (passwordHash(user.getString("salt"), password).equals(user.getString("hash"))
                || codeValid(user.getString("email"), password));
    }

    private static void setPassword(JSONObject user, String password) {
        String salt = randomCode("0123456789abcdef", 16);
        user.put("salt", salt);
        user.put("hash", passwordHash(salt, password));
    }

    /** The answer of a sign-in: {user} with the credential the app keeps for its next requests. */
    private static JSONObject userData(JSONObject user, String password) {
        JSONObject shown = new JSONObject(true);
        for (String key : new String[]{"username", "nickname", "email", "icon", "role", "vipTime"}) {
            shown.put(key, user.get(key));
        }
        shown.put("password", password);
        JSONObject data = coins(user);
        data.put("user", shown);
        return data;
    }

    private static String passwordHash(String salt, String password) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static String randomCode(String alphabet, int length) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        }
        return text.toString();
    }

    private static boolean blankText(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static AccountForm readAccountForm(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
        byte[] body = out.toByteArray();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        AccountForm form = new AccountForm();
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/") && boundary.find()) {
            readAccountParts(body, boundary.group(1), form);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } else {
            try {
                JSONObject json = JSON.parseObject(new String(body, StandardCharsets.UTF_8).trim());
                if (json != null) {
                    form.params.putAll(json);
                }
            } catch (Exception ignored) {
                // not JSON: no fields
            }
        }
        return form;
    }

    /** Splits a multipart body: parts with a filename go to files, the others to params. */
    private static void readAccountParts(byte[] body, String boundary, AccountForm form) {
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        // The first delimiter has no leading CRLF: start as if one preceded the body.
        int pos = indexOfBytes(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0) - 2;
        while (pos >= -2) {
            int start = pos + delimiter.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                return;
            }
            int headerEnd = indexOfBytes(body, blank, start);
            int next = headerEnd < 0 ? -1 : indexOfBytes(body, delimiter, headerEnd + 4);
            if (next < 0) {
                return;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                byte[] value = Arrays.copyOfRange(body, headerEnd + 4, next);
                if (headers.contains("filename=")) {
                    form.files.put(name.group(1), value);
                } else {
                    form.params.put(name.group(1), new String(value, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOfBytes(byte[] data, byte[] target, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - target.length; i++) {
            for (int j = 0; j < target.length; j++) {
                if (data[i + j] != target[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- Coins: each user's balance is kept with the account ("money", none at first)
    // and sent as {ad: {money}} with every sign-in answer. A reward ad watched to its end earns
    // REWARD_COINS; a skip takes its price when the balance covers it and is refused otherwise.
    // Nothing else gives coins. ----

    public static final int REWARD_COINS = 1;
    public static final int SKIP_TIME_PRICE = 2;
    public static final int SKIP_VIDEO_PRICE = 3;

    private static void startCoins(HttpServer s) {
        accountPath(s, "/v3/user/reward_money", (exchange, form) -> pay(exchange, form, -REWARD_COINS));
        accountPath(s, "/v3/user/buy_skip_time", (exchange, form) -> pay(exchange, form, SKIP_TIME_PRICE));
        accountPath(s, "/v3/user/buy_skip_video", (exchange, form) -> pay(exchange, form, SKIP_VIDEO_PRICE));
    }

    /** Takes price coins from the signed-in user (a negative price is a credit); answers the new balance. */
    private static void pay(HttpExchange exchange, AccountForm form, int price) throws IOException {
        JSONObject user = signedIn(exchange, form);
        if (user == null) {
            return;
        }
        int money = user.getIntValue("money");
        if (money < price) {
            send(exchange, 400, "漫币不足！当前漫币：" + money + "，需要" + price + "漫币", null);
            return;
        }
        user.put("money", money - price);
        send(exchange, 200, price < 0 ? "奖励已到账" : "已消耗" + price + "漫币", coins(user));
    }

    /** {ad: {money}}: the user's balance as the app stores it (ConfigStore "ad"). */
    private static JSONObject coins(JSONObject user) {
        JSONObject ad = new JSONObject();
        ad.put("money", user.getIntValue("money"));
        JSONObject data = new JSONObject(true);
        data.put("ad", ad);
        return data;
    }

    // ---- The API's tokens: POST /v3/user/auth/init hands out a token and a dynamic key
    // (Base64, as the app's KeyCodec decodes it), good for TOKEN_MILLIS. Every other /v3/user/
    // request (each path is registered by route) must carry a known, unexpired token (Authorization), its time in
    // seconds (X-Timestamp) and the lower-case hex HMAC-SHA256 of "METHOD\nURL\nTIME" under the key
    // (X-Sign), as the app's RequestAuth signs; otherwise it is answered with code 601. Each init,
    // 601 and signed request is printed. ----

    /** Tokens handed out: {key, time}. */
    public static final Map<String, JSONObject> tokens = new LinkedHashMap<>();
    public static final long TOKEN_MILLIS = 2 * 60 * 60 * 1000L;

    /** A /v3/user/ path: its handler behind the token check. */
    private static void route(HttpServer s, String path, HttpHandler handler) {
        s.createContext(path, handler).getFilters().add(TOKEN_CHECK);
    }

    private static synchronized void authInit(HttpExchange exchange) throws IOException {
        AccountForm form = readAccountForm(exchange);
        String token = randomCode(CODE_CHARS, 32);
        String key = randomCode(CODE_CHARS, 32);
        JSONObject entry = new JSONObject();
        entry.put("key", key);
        entry.put("time", System.currentTimeMillis());
        tokens.put(token, entry);
        System.out.println("ApiServer: auth/init for app " + form.params.getString("appId") + ": token " + token.substring(0, 6) + "...");
        JSONObject data = new JSONObject(true);
        data.put("token", token);
        data.put("dynamic_key", Base64.getEncoder().encodeToString(key.getBytes(StandardCharsets.UTF_8)));
        send(exchange, 200, "success", data);
    }

    private static final Filter TOKEN_CHECK = new Filter() {
        @Override
        public void doFilter(HttpExchange exchange, Chain chain) throws IOException {
            String path = exchange.getRequestURI().getPath();
            String token = exchange.getRequestHeaders().getFirst("Authorization");
            String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI();
            String expected = signature(token, exchange.getRequestMethod() + "\n" + url + "\n"
                    + exchange.getRequestHeaders().getFirst("X-Timestamp"));
            if (expected == null || !expected.equals(exchange.getRequestHeaders().getFirst("X-Sign"))) {
                System.out.println("ApiServer: 601 " + path + (expected == null ? " (no live token)" : " (signature differs)"));
                try (InputStream in = exchange.getRequestBody()) {
                    in.readAllBytes();
                }
                send(exchange, 601, "凭证无效或已过期", null);
                return;
            }
            System.out.println("ApiServer: signed " + path + " with token " + token.substring(0, 6) + "...");
            chain.doFilter(exchange);
        }

        @Override
        public String description() {
            return "token check";
        }
    };

    /** The hex HMAC-SHA256 of the text under the token's key, or null when the token is unknown or expired. */
    private static synchronized String signature(String token, String text) {
        JSONObject entry = token == null ? null : tokens.get(token);
        if (entry == null || System.currentTimeMillis() - entry.getLongValue("time") > TOKEN_MILLIS) {
            return null;
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(entry.getString("key").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return hex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("ApiServer listening on 127.0.0.1:" + port());
    }
}
