// Stand-in for the novel source list of the downloadable source library (not part of this
// repository): the novel site of the local content server.
package xin.mycomic.lib.en;

import java.util.Map;

import xin.mycomic.common.model.Source;
import xin.mycomic.lib.source.LocalSource;
import xin.mycomic.lib.source.LocalNovelSource;

/** Novel sources; AppUtil.invokeDexMap reads getMAP(): source id to Source. */
public enum NSourceEnum {
    LOCAL(new LocalNovelSource(2001, "本地小说", "novel", "热读榜", "hot"));

    private static final Map<Integer, Source> MAP = LocalSource.byId(LOCAL.source);

    public final Source source;

    NSourceEnum(Source source) {
        this.source = source;
    }

    public static Map<Integer, Source> getMAP() {
        return MAP;
    }
}
