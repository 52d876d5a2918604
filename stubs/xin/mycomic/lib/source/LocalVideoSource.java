// Stand-in for a video source of the downloadable source library: a site of the local content server.
package xin.mycomic.lib.source;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import xin.mycomic.common.model.Content;
import xin.mycomic.common.model.video.VideoInfo;

/** A video site: an episode answers {title, urls: [media path, ...]}, one Content per address. */
public class LocalVideoSource extends LocalSource {

    /** ranks: pairs of rank name and server category, none for a site without ranks. */
    public LocalVideoSource(int sourceId, String sourceName, String site, String... ranks) {
        super(sourceId, sourceName, site, VideoInfo.class, ranks);
    }

    @Override
    public int getSourceType() {
        return TYPE_VIDEO;
    }

    @Override
    public List<Content> getContentList(String html, int chapterId, Map<String, Object> map) {
        List<Content> list = new ArrayList<>();
        JSONObject data = data(html);
        JSONArray urls = data == null ? null : data.getJSONArray("urls");
        if (urls == null) {
            return list;
        }
        for (int i = 0; i < urls.size(); i++) {
            list.add(new Content(chapterId, i, urls.size(), absolute(urls.getString(i))));
        }
        return list;
    }
}
