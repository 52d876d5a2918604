// Stand-in for a source of the downloadable source library (not part of this repository): reads
// the local content server (local.server.ContentServer) over HTTP and parses its JSON answers.
package xin.mycomic.lib.source;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

import xin.mycomic.common.model.ChapterInfo;
import xin.mycomic.common.model.EntityInfo;
import xin.mycomic.common.model.Source;
import xin.mycomic.common.model.builder.EntityInfoBuilder;
import xin.mycomic.common.util.SourceHelper;

/**
 * A site of the content server: every address is the server's base (system property content.base)
 * followed by /{site}/... . Answers are {code, message, data}; an answer whose code is not 200
 * parses to nothing.
 * <ul>
 * <li>search: GET /{site}/search?q=KEYWORD, data.list = item summaries</li>
 * <li>rank: GET /{site}/rank/{category}/{page}, data.list = item summaries</li>
 * <li>detail: GET /{site}/book/{id}, data = summary + intro + chapters [{title, url}]</li>
 * <li>content: GET /{site}/chapter/{id}/{n}, data = {title, pages | text | urls}</li>
 * </ul>
 * A summary is {id, title, author, cover, status, updateTime, latest, chapterCount, url}; url,
 * cover and chapter urls are paths on the server.
 */
public abstract class LocalSource extends Source {

    /** The sources of a source list by their ids, in order (what the lists' getMAP() answers). */
    public static Map<Integer, Source> byId(Source... sources) {
        Map<Integer, Source> map = new LinkedHashMap<>();
        for (Source source : sources) {
            map.put(source.getSourceId(), source);
        }
        return map;
    }
    public static final String BASE_PROPERTY = "content.base";
    public static final String DEFAULT_BASE = "http://127.0.0.1:18081";

    private final int sourceId;
    private final String sourceName;
    private final String site;
    private final Class<? extends EntityInfo> infoClass;
    /** Rank names to path formats ("%d" = page from 1), in display order; null: no ranks. */
    private final Map<String, String> rankMap;

    protected LocalSource(int sourceId, String sourceName, String site, Class<? extends EntityInfo> infoClass,
                          String... ranks) {
        this.sourceId = sourceId;
        this.sourceName = sourceName;
        this.site = site;
        this.infoClass = infoClass;
        if (ranks.length == 0) {
            this.rankMap = null;
        } else {
            // ranks come in pairs: display name, category key on the server.
            Map<String, String> map = new LinkedHashMap<>();
            for (int i = 0; i + 1 < ranks.length; i += 2) {
                map.put(ranks[i], "/" + site + "/rank/" + ranks[i + 1] + "/%d");
            }
            this.rankMap = map;
        }
    }

    @Override
    public int getSourceId() {
        return sourceId;
    }

    @Override
    public String getSourceName() {
        return sourceName;
    }

    public String getSite() {
        return site;
    }

    /** The content server's address, read on each call so a test can set the property late. */
    @Override
    public String getDefaultIndex() {
        String base = System.getProperty(BASE_PROPERTY, DEFAULT_BASE);
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    /** A configured index that is not an http address (a mirror number, say) falls back to the default. */
    @Override
    public String getIndex() {
        String index = super.getIndex();
        return index != null && index.startsWith("http") ? index : getDefaultIndex();
    }

    /** A server path made absolute on the index; absolute addresses are kept. */
    public String absolute(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return getIndex() + (path.startsWith("/") ? path : "/" + path);
    }

    @Override
    public Request getSearchRequest(String searchString) {
        HttpUrl url = HttpUrl.get(getIndex() + "/" + site + "/search").newBuilder()
                .addQueryParameter("q", searchString == null ? "" : searchString).build();
        return new Request.Builder().url(url).get().build();
    }

    @Override
    public Request getDetailRequest(String detailUrl) {
        return getRequest(detailUrl);
    }

    @Override
    public Request getContentRequest(String chapterUrl) {
        return getRequest(chapterUrl);
    }

    @Override
    public Map<String, String> getRankMap() {
        return rankMap;
    }

    @Override
    public List<EntityInfo> getInfoList(String html) {
        return parseSummaries(data(html));
    }

    @Override
    public List<EntityInfo> getRankInfoList(String html) {
        return parseSummaries(data(html));
    }

    @Override
    public void setInfoDetail(EntityInfo info, String html, Map<String, Object> map) {
        JSONObject data = data(html);
        if (info == null || data == null) {
            return;
        }
        EntityInfoBuilder builder = new EntityInfoBuilder(info);
        fill(builder, data);
        builder.buildIntro(data.getString("intro"));
        List<ChapterInfo> chapters = new ArrayList<>();
        JSONArray array = data.getJSONArray("chapters");
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                JSONObject c = array.getJSONObject(i);
                chapters.add(new ChapterInfo(i, c.getString("title"), c.getString("url")));
            }
        }
        // Sets the list even when the info already had one, so a refresh replaces the chapters.
        SourceHelper.initChapterInfoList(info, chapters);
    }

    /** The data object of a server answer; null when it is not JSON or its code is not 200. */
    protected static JSONObject data(String html) {
        if (html == null || html.isEmpty()) {
            return null;
        }
        JSONObject root = JSON.parseObject(html);
        if (root == null || root.getIntValue("code") != 200) {
            return null;
        }
        return root.getJSONObject("data");
    }

    private List<EntityInfo> parseSummaries(JSONObject data) {
        List<EntityInfo> list = new ArrayList<>();
        JSONArray array = data == null ? null : data.getJSONArray("list");
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.size(); i++) {
            JSONObject item = array.getJSONObject(i);
            EntityInfoBuilder builder = new EntityInfoBuilder(infoClass);
            fill(builder, item);
            EntityInfo info = builder.build();
            if (info != null) {
                // Only fresh results carry the count; on a stored info the readers reuse chapterNum.
                info.setChapterNum(item.getIntValue("chapterCount"));
                list.add(info);
            }
        }
        return list;
    }

    private void fill(EntityInfoBuilder builder, JSONObject item) {
        builder.buildSourceId(sourceId)
                .buildTitle(item.getString("title"))
                .buildAuthor(item.getString("author"))
                .buildDetailUrl(item.getString("url"))
                .buildImgUrl(absolute(item.getString("cover")))
                .buildUpdateTime(item.getString("updateTime"))
                .buildUpdateChapter(item.getString("latest"))
                .buildUpdateStatus(item.getString("status"));
    }
}
