// Stand-in for the comic source list of the downloadable source library (not part of this
// repository): the comic sites of the local content server.
package xin.mycomic.lib.en;

import java.util.Map;

import xin.mycomic.common.model.Source;
import xin.mycomic.lib.source.LocalSource;
import xin.mycomic.lib.source.LocalComicSource;

/** Comic sources; AppUtil.invokeDexMap reads getMAP(): source id to Source. */
public enum CSourceEnum {
    /** Ranked: two categories of two pages on the server. */
    LOCAL_A(new LocalComicSource(1001, "本地漫画甲", "comic-a", "人气榜", "hot", "新作榜", "new")),
    /** No ranks, so the app shows its empty rank page for it. */
    LOCAL_B(new LocalComicSource(1002, "本地漫画乙", "comic-b"));

    private static final Map<Integer, Source> MAP = LocalSource.byId(LOCAL_A.source, LOCAL_B.source);

    public final Source source;

    CSourceEnum(Source source) {
        this.source = source;
    }

    public static Map<Integer, Source> getMAP() {
        return MAP;
    }
}
