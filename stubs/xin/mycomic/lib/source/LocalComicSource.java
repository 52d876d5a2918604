// Stand-in for a comic source of the downloadable source library: a site of the local content server.
package xin.mycomic.lib.source;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import xin.mycomic.common.model.Content;
import xin.mycomic.common.model.comic.ComicInfo;

/** A comic site: a chapter answers {title, pages: [image path, ...]}, one Content per page. */
public class LocalComicSource extends LocalSource {

    /** ranks: pairs of rank name and server category, none for a site without ranks. */
    public LocalComicSource(int sourceId, String sourceName, String site, String... ranks) {
        super(sourceId, sourceName, site, ComicInfo.class, ranks);
    }

    @Override
    public int getSourceType() {
        return TYPE_COMIC;
    }

    @Override
    public List<Content> getContentList(String html, int chapterId, Map<String, Object> map) {
        List<Content> list = new ArrayList<>();
        JSONObject data = data(html);
        JSONArray pages = data == null ? null : data.getJSONArray("pages");
        if (pages == null) {
            return list;
        }
        for (int i = 0; i < pages.size(); i++) {
            list.add(new Content(chapterId, i, pages.size(), absolute(pages.getString(i))));
        }
        return list;
    }
}
