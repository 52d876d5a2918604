// Stand-in for the video source list of the downloadable source library (not part of this
// repository): the video sites of the local content server.
package xin.mycomic.lib.en;

import java.util.Map;

import xin.mycomic.common.model.Source;
import xin.mycomic.lib.source.LocalSource;
import xin.mycomic.lib.source.LocalVideoSource;

/** Video sources; AppUtil.invokeDexMap reads getMAP(): source id to Source. */
public enum VSourceEnum {
    LOCAL(new LocalVideoSource(3001, "本地影视", "video", "热播榜", "hot")),
    /** A second ranked site, so the rank page has sources to switch between. */
    LOCAL_B(new LocalVideoSource(3002, "本地影视乙", "video-b", "新片榜", "new"));

    private static final Map<Integer, Source> MAP = LocalSource.byId(LOCAL.source, LOCAL_B.source);

    public final Source source;

    VSourceEnum(Source source) {
        this.source = source;
    }

    public static Map<Integer, Source> getMAP() {
        return MAP;
    }
}
