// Stand-in for the content sites the source library reads (not part of this repository): a small
// server on this machine serving made-up comics, novels and videos from its own data files.
package local.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Serves the sites read by the sources of xin.mycomic.lib (LocalSource). Each file SITE.json in the
 * data folder (system property content.data, default stubs/local/server/content, relative to the
 * working directory) is one site: {type: comic|novel|video, ranks: {category: [item id, ...]},
 * items: [{id, title, author, cover (rrggbb), status, updateTime, intro, chapters: [...]}]}; a
 * comic chapter is {title, pages (count)}, a novel chapter {title, text: [paragraph, ...]}, a video
 * episode {title, seconds[, media (its own media path)]}.
 * <p>
 * JSON answers are {code, message, data}:
 * <ul>
 * <li>GET /{site}/search?q=WORD: data.list = summaries of the items whose title or author contains
 * WORD (ignoring case)</li>
 * <li>GET /{site}/rank/{category}/{page}: data.list = summaries of that page (from 1, 3 items a
 * page), data.pages = page count; code 404 for a site or category without ranks</li>
 * <li>GET /{site}/book/{id}: data = summary + intro + chapters [{title, url}]</li>
 * <li>GET /{site}/chapter/{id}/{n}: data = {title} + pages (comic image paths) | text (novel,
 * paragraphs joined by new lines) | urls (video media paths)</li>
 * </ul>
 * A summary is {id, title, author, cover, status, updateTime, latest, chapterCount, url}.
 * Binary answers: GET /img/{w}x{h}/{rrggbb}.png is a solid-colour PNG made on demand; an episode is
 * an HLS stream of the episode's length: GET /media/{site}/{id}/{n}.m3u8 its media playlist (VOD),
 * GET /media/{site}/{id}/{n}-{k}.mp3 its k-th segment, 6 s of silent MPEG-1 Layer III audio
 * (packed audio segments, 48 kHz mono, 32 kbit/s).
 * The port is taken from the system property content.base (default http://127.0.0.1:18081).
 */
public final class ContentServer {
    public static final String DEFAULT_BASE = "http://127.0.0.1:18081";
    public static final String DEFAULT_DATA = "stubs/local/server/content";
    public static final int RANK_PAGE_SIZE = 3;
    private static final String[] PAGE_COLOURS = {"f4a261", "2a9d8f", "e76f51", "8ab17d", "457b9d",
            "e9c46a", "9d4edd", "6c757d", "ef476f", "118ab2"};

    /** Sites by name (the data file's name without .json). */
    public static final Map<String, JSONObject> sites = new TreeMap<>();
    private static final Map<String, byte[]> images = new ConcurrentHashMap<>();

    private static HttpServer server;
    private static ExecutorService executor;

    private ContentServer() {
    }

    public static int port() {
        URI uri = URI.create(System.getProperty("content.base", DEFAULT_BASE));
        return uri.getPort() > 0 ? uri.getPort() : 80;
    }

    /** Reads every SITE.json of the data folder. */
    public static synchronized void load() throws IOException {
        File dir = new File(System.getProperty("content.data", DEFAULT_DATA));
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (files == null || files.length == 0) {
            throw new IOException("no content data in " + dir.getAbsolutePath());
        }
        sites.clear();
        for (File file : files) {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            sites.put(file.getName().substring(0, file.getName().length() - 5), JSON.parseObject(text));
        }
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        load();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port()), 0);
        server.createContext("/", ContentServer::handle);
        // A few threads, as a reader asks for several page images at once.
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "content-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            executor.shutdownNow();
            executor = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String[] parts = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/+");
            if (parts[0].equals("img") && parts.length == 3) {
                image(exchange, parts[1], parts[2]);
                return;
            }
            if (parts[0].equals("media") && parts.length == 4) {
                media(exchange, parts[1], parts[2], parts[3]);
                return;
            }
            JSONObject site;
            synchronized (ContentServer.class) {
                site = sites.get(parts[0]);
            }
            String action = parts.length > 1 ? parts[1] : "";
            if (site == null) {
                sendJson(exchange, 404, "no such site", null);
            } else if (action.equals("search") && parts.length == 2) {
                search(exchange, parts[0], site);
            } else if (action.equals("rank") && parts.length == 4) {
                rank(exchange, parts[0], site, parts[2], parts[3]);
            } else if (action.equals("book") && parts.length == 3) {
                book(exchange, parts[0], site, parts[2]);
            } else if (action.equals("chapter") && parts.length == 4) {
                chapter(exchange, parts[0], site, parts[2], parts[3]);
            } else {
                sendJson(exchange, 404, "no such path", null);
            }
        } catch (RuntimeException e) {
            sendJson(exchange, 400, String.valueOf(e.getMessage()), null);
        } finally {
            exchange.close();
        }
    }

    private static void search(HttpExchange exchange, String name, JSONObject site) throws IOException {
        String word = query(exchange, "q").trim().toLowerCase(Locale.ROOT);
        JSONArray list = new JSONArray();
        if (!word.isEmpty()) {
            JSONArray items = site.getJSONArray("items");
            for (int i = 0; i < items.size(); i++) {
                JSONObject item = items.getJSONObject(i);
                if (contains(item.getString("title"), word) || contains(item.getString("author"), word)) {
                    list.add(summary(name, item));
                }
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        sendJson(exchange, 200, "success", data);
    }

    private static void rank(HttpExchange exchange, String name, JSONObject site, String category, String page)
            throws IOException {
        JSONObject ranks = site.getJSONObject("ranks");
        JSONArray ids = ranks == null ? null : ranks.getJSONArray(category);
        if (ids == null) {
            sendJson(exchange, 404, "no such rank", null);
            return;
        }
        int p = Integer.parseInt(page);
        JSONArray list = new JSONArray();
        for (int i = (p - 1) * RANK_PAGE_SIZE; i >= 0 && i < Math.min(ids.size(), p * RANK_PAGE_SIZE); i++) {
            JSONObject item = item(site, ids.getIntValue(i));
            if (item != null) {
                list.add(summary(name, item));
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("page", p);
        data.put("pages", (ids.size() + RANK_PAGE_SIZE - 1) / RANK_PAGE_SIZE);
        data.put("list", list);
        sendJson(exchange, 200, "success", data);
    }

    private static void book(HttpExchange exchange, String name, JSONObject site, String id) throws IOException {
        JSONObject item = item(site, Integer.parseInt(id));
        if (item == null) {
            sendJson(exchange, 404, "no such item", null);
            return;
        }
        JSONObject data = summary(name, item);
        data.put("intro", item.getString("intro"));
        JSONArray chapters = new JSONArray();
        JSONArray source = item.getJSONArray("chapters");
        for (int i = 0; i < source.size(); i++) {
            JSONObject c = new JSONObject(true);
            c.put("title", source.getJSONObject(i).getString("title"));
            c.put("url", "/" + name + "/chapter/" + id + "/" + i);
            chapters.add(c);
        }
        data.put("chapters", chapters);
        sendJson(exchange, 200, "success", data);
    }

    private static void chapter(HttpExchange exchange, String name, JSONObject site, String id, String n)
            throws IOException {
        int itemId = Integer.parseInt(id);
        int index = Integer.parseInt(n);
        JSONObject item = item(site, itemId);
        JSONArray chapters = item == null ? null : item.getJSONArray("chapters");
        if (chapters == null || index < 0 || index >= chapters.size()) {
            sendJson(exchange, 404, "no such chapter", null);
            return;
        }
        JSONObject chapter = chapters.getJSONObject(index);
        JSONObject data = new JSONObject(true);
        data.put("title", chapter.getString("title"));
        String type = site.getString("type");
        if ("comic".equals(type)) {
            JSONArray pages = new JSONArray();
            for (int p = 0; p < chapter.getIntValue("pages"); p++) {
                String colour = PAGE_COLOURS[Math.floorMod(itemId * 7 + index * 3 + p, PAGE_COLOURS.length)];
                pages.add("/img/600x900/" + colour + ".png");
            }
            data.put("pages", pages);
        } else if ("novel".equals(type)) {
            data.put("text", String.join("\n", chapter.getJSONArray("text").toJavaList(String.class)));
        } else {
            JSONArray urls = new JSONArray();
            // An episode may name its own media path (one the server does not serve, say).
            urls.add(chapter.containsKey("media") ? chapter.getString("media")
                    : "/media/" + name + "/" + id + "/" + index + ".m3u8");
            data.put("urls", urls);
        }
        sendJson(exchange, 200, "success", data);
    }

    private static void image(HttpExchange exchange, String size, String file) throws IOException {
        String[] wh = size.split("x");
        int w = wh.length == 2 ? Integer.parseInt(wh[0]) : 0;
        int h = wh.length == 2 ? Integer.parseInt(wh[1]) : 0;
        if (w < 1 || h < 1 || w > 2000 || h > 2000 || !file.matches("[0-9a-fA-F]{6}\\.png")) {
            sendJson(exchange, 404, "no such image", null);
            return;
        }
        int rgb = Integer.parseInt(file.substring(0, 6), 16);
        byte[] png = images.computeIfAbsent(size + "/" + file, k -> solidPng(w, h, rgb));
        sendBytes(exchange, "image/png", png);
    }

    private static void media(HttpExchange exchange, String name, String id, String file) throws IOException {
        JSONObject site;
        synchronized (ContentServer.class) {
            site = sites.get(name);
        }
        // {n}.m3u8 is the playlist of episode n, {n}-{k}.mp3 its segment k.
        String[] nk = file.replaceAll("\\.(m3u8|mp3)$", "").split("-");
        boolean playlist = file.endsWith(".m3u8") && nk.length == 1;
        boolean segment = file.endsWith(".mp3") && nk.length == 2;
        JSONObject item = site == null || !(playlist || segment) ? null : item(site, Integer.parseInt(id));
        int index = item == null ? -1 : Integer.parseInt(nk[0]);
        JSONArray chapters = item == null ? null : item.getJSONArray("chapters");
        if (chapters == null || index < 0 || index >= chapters.size()) {
            sendJson(exchange, 404, "no such media", null);
            return;
        }
        int seconds = Math.max(1, Math.min(3600, chapters.getJSONObject(index).getIntValue("seconds")));
        int frames = seconds * 1000 / MP3_FRAME_MS;
        int segments = (frames + SEGMENT_FRAMES - 1) / SEGMENT_FRAMES;
        if (playlist) {
            StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-PLAYLIST-TYPE:VOD\n")
                    .append("#EXT-X-TARGETDURATION:").append(SEGMENT_FRAMES * MP3_FRAME_MS / 1000)
                    .append("\n#EXT-X-MEDIA-SEQUENCE:0\n");
            for (int k = 0; k < segments; k++) {
                int n = Math.min(SEGMENT_FRAMES, frames - k * SEGMENT_FRAMES);
                m3u8.append(String.format(Locale.ROOT, "#EXTINF:%.3f,\n%d-%d.mp3\n", n * MP3_FRAME_MS / 1000.0, index, k));
            }
            m3u8.append("#EXT-X-ENDLIST\n");
            sendBytes(exchange, "application/vnd.apple.mpegurl", m3u8.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        int k = Integer.parseInt(nk[1]);
        if (k < 0 || k >= segments) {
            sendJson(exchange, 404, "no such segment", null);
            return;
        }
        sendBytes(exchange, "audio/mpeg", silentMp3(Math.min(SEGMENT_FRAMES, frames - k * SEGMENT_FRAMES)));
    }

    private static JSONObject item(JSONObject site, int id) {
        JSONArray items = site.getJSONArray("items");
        for (int i = 0; i < items.size(); i++) {
            if (items.getJSONObject(i).getIntValue("id") == id) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject summary(String name, JSONObject item) {
        JSONArray chapters = item.getJSONArray("chapters");
        JSONObject s = new JSONObject(true);
        s.put("id", item.getIntValue("id"));
        s.put("title", item.getString("title"));
        s.put("author", item.getString("author"));
        s.put("cover", "/img/300x400/" + item.getString("cover") + ".png");
        s.put("status", item.getString("status"));
        s.put("updateTime", item.getString("updateTime"));
        s.put("latest", chapters.isEmpty() ? null : chapters.getJSONObject(chapters.size() - 1).getString("title"));
        s.put("chapterCount", chapters.size());
        s.put("url", "/" + name + "/book/" + item.getIntValue("id"));
        return s;
    }

    private static boolean contains(String text, String word) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(word);
    }

    private static String query(HttpExchange exchange, String key) {
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                if (key.equals(URLDecoder.decode(k, StandardCharsets.UTF_8))) {
                    return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    /** A w x h PNG of one RGB colour: 8-bit truecolour, no interlace. */
    static byte[] solidPng(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                byte[] row = new byte[1 + 3 * w];
                for (int x = 0; x < w; x++) {
                    row[1 + 3 * x] = (byte) (rgb >> 16);
                    row[2 + 3 * x] = (byte) (rgb >> 8);
                    row[3 + 3 * x] = (byte) rgb;
                }
                for (int y = 0; y < h; y++) {
                    z.write(row);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            writeInt(ihdr, w);
            writeInt(ihdr, h);
            ihdr.write(new byte[]{8, 2, 0, 0, 0});
            chunk(png, "IHDR", ihdr.toByteArray());
            chunk(png, "IDAT", raw.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(name);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    /** Milliseconds of one MPEG-1 Layer III frame at 48 kHz (1152 samples), and frames per HLS segment (6 s). */
    static final int MP3_FRAME_MS = 24;
    static final int SEGMENT_FRAMES = 250;

    /**
     * Frames of MPEG-1 Layer III, 32 kbit/s, 48 kHz, mono, no CRC: each 96 bytes, a 4-byte header
     * and zeroed side information and main data, which decode to silence.
     */
    static byte[] silentMp3(int frames) {
        byte[] out = new byte[96 * frames];
        for (int f = 0; f < frames; f++) {
            out[96 * f] = (byte) 0xFF;
            out[96 * f + 1] = (byte) 0xFB;
            out[96 * f + 2] = (byte) 0x14;
            out[96 * f + 3] = (byte) 0xC0;
        }
        return out;
    }

    private static void sendBytes(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            exchange.sendResponseHeaders(200, -1);
            return;
        }
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static void sendJson(HttpExchange exchange, int code, String message, JSONObject data) throws IOException {
        ApiServer.reply(exchange, code, code, message, data);
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("ContentServer listening on 127.0.0.1:" + port() + " with sites " + sites.keySet());
    }
}
