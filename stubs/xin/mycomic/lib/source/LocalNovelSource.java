// Stand-in for a novel source of the downloadable source library: a site of the local content server.
package xin.mycomic.lib.source;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import xin.mycomic.common.model.Content;
import xin.mycomic.common.model.novel.NovelInfo;

/** A novel site: a chapter answers {title, text}, given as one Content holding the text. */
public class LocalNovelSource extends LocalSource {

    /** ranks: pairs of rank name and server category, none for a site without ranks. */
    public LocalNovelSource(int sourceId, String sourceName, String site, String... ranks) {
        super(sourceId, sourceName, site, NovelInfo.class, ranks);
    }

    @Override
    public int getSourceType() {
        return TYPE_NOVEL;
    }

    @Override
    public List<Content> getContentList(String html, int chapterId, Map<String, Object> map) {
        List<Content> list = new ArrayList<>();
        JSONObject data = data(html);
        String text = data == null ? null : data.getString("text");
        if (text == null) {
            return list;
        }
        Content content = new Content(chapterId, 0, 1, null);
        content.setContent(text);
        list.add(content);
        return list;
    }
}
