package xin.mycomic.common.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * A content source plug-in. Each source site subclass (loaded from the source library) says who
 * it is (id, name, type) and builds the requests for search, rank, detail and content, then
 * parses the pages those requests return. Requests are sent by NetUtil through CommonCallback,
 * whose tag is one of SEARCH, DETAIL, CONTENT or RANK.
 */
public abstract class Source {
    public static final String SEARCH = "search";
    public static final String DETAIL = "detail";
    public static final String CONTENT = "content";
    public static final String RANK = "rank";

    /** Source types as returned by getSourceType(); SourceRegistry adds 1 to get 1, 2, 3. */
    public static final int TYPE_COMIC = 0;
    public static final int TYPE_NOVEL = 1;
    public static final int TYPE_VIDEO = 2;

    /** The site address set from the index configuration; null means getDefaultIndex(). */
    private String index;

    public abstract int getSourceId();

    public abstract String getSourceName();

    /**
     * 0 comic, 1 novel, 2 video.
     */
    public abstract int getSourceType();

    /**
     * The site address requests are built on, when none was configured.
     */
    public abstract String getDefaultIndex();

    public String getIndex() {
        return index != null && !index.isEmpty() ? index : getDefaultIndex();
    }

    public void setIndex(String index) {
        this.index = index;
    }

    /**
     * Whether the source works at all; an invalid source is not linked to shelf entries.
     */
    public boolean isValid() {
        return true;
    }

    public boolean isSearchValid() {
        return isValid();
    }

    public boolean isRankValid() {
        return isValid();
    }

    /**
     * VIP sources are kept out of the source lists.
     */
    public boolean isVip() {
        return false;
    }

    /**
     * The charset of the pages of the request with this tag; null means UTF-8.
     */
    public String getCharsetName(String tag) {
        return null;
    }

    /**
     * Called with each page received. A non-null request is loaded next with the same callback
     * (so a result can span several pages); null delivers the page. data holds url, finalUrl,
     * cookie and what the callback added; map is handed to the parser with the last page.
     */
    public Request buildRequest(String html, String tag, Map<String, Object> data, Map<String, Object> map) {
        return null;
    }

    public abstract Request getSearchRequest(String searchString);

    public abstract Request getDetailRequest(String detailUrl);

    public abstract Request getContentRequest(String chapterUrl);

    public Request getRankRequest(String url) {
        return getRequest(url);
    }

    /**
     * Parses a search result page.
     */
    public abstract List<EntityInfo> getInfoList(String html);

    /**
     * Fills info (details and chapter list) from a detail page.
     */
    public abstract void setInfoDetail(EntityInfo info, String html, Map<String, Object> map);

    /**
     * Parses the pages of chapter chapterId from a content page.
     */
    public abstract List<Content> getContentList(String html, int chapterId, Map<String, Object> map);

    public List<EntityInfo> getRankInfoList(String html) {
        return new ArrayList<>();
    }

    /**
     * Rank names and their address formats (a "%d" in a format is the page number); null or
     * empty when the source has no ranks.
     */
    public Map<String, String> getRankMap() {
        return null;
    }

    /**
     * Headers to send when loading this source's images, such as a Referer.
     */
    public Map<String, String> getImageHeaders() {
        Map<String, String> headers = new HashMap<>();
        String index = getIndex();
        if (index != null) {
            headers.put("Referer", index);
        }
        return headers;
    }

    /**
     * A GET request for url; a path starting with "/" is taken relative to getIndex().
     */
    public Request getRequest(String url) {
        if (url != null && url.startsWith("/") && !url.startsWith("//") && getIndex() != null) {
            url = getIndex() + url;
        }
        return new Request.Builder().url(url).get().build();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{sourceId=" + getSourceId() + ", sourceName='"
                + getSourceName() + "'}";
    }
}
