/*
 * The content server is started before the test and stopped after it, so the search request has
 * something to answer. The test checks the comic sources (type 1) held by SourceRegistry. It then
 * sends one source's search request through NetUtil and parses the returned page with that same
 * source.
 */
package xin.mycomic.lib;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import app.core.SourceRegistry;
import local.server.ContentServer;
import the.one.base.BaseApplication;
import xin.mycomic.common.model.EntityInfo;
import xin.mycomic.common.model.Source;
import xin.mycomic.common.self.CommonCallback;
import xin.mycomic.common.util.NetUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A comic source reached through SourceRegistry searches the content server and parses its answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalSourceSearchTest.App.class)
public class LocalSourceSearchTest {

    /** The app's base application alone: SourceRegistry reads settings through BaseApplication.getInstance(). */
    public static class App extends BaseApplication {
        @Override
        public Class getStartActivity() {
            return null;
        }
    }

    @Before
    public void server() throws Exception {
        ContentServer.start();
    }

    @After
    public void stop() {
        ContentServer.stop();
    }

    @Test
    public void comicSourceSearchesTheContentServer() {
        // Type 1 must hold exactly two sources; 1001 and 1002 are both looked up below.
        assertEquals(2, SourceRegistry.getSourcesByType(1).size());
        Source source = SourceRegistry.getSourceById(1001);
        assertNotNull("source 1001 loaded", source);
        assertEquals("本地漫画甲", source.getSourceName());
        // getRankMap is called on 1002's result with no null check, so a missing source 1002 fails
        // here with an exception, not an assertion.
        assertNull("the second comic source has no ranks", SourceRegistry.getSourceById(1002).getRankMap());

        // A one-element array lets the anonymous callback pass its result out, since a captured
        // local must be effectively final.
        String[] page = new String[1];
        // page[0] is read as soon as startLoad returns, so the test needs the callback to have run
        // by then. On failure page[0] holds "failed: " plus the message, and that text reaches
        // getInfoList.
        NetUtil.startLoad(source.getSearchRequest("少年"), new CommonCallback(source, Source.SEARCH) {
            @Override
            public void onFailure(String msg) {
                page[0] = "failed: " + msg;
            }

            @Override
            public void onResponse(String html, Map<String, Object> data) {
                page[0] = html;
            }
        }, true);
        List<EntityInfo> infos = source.getInfoList(page[0]);
        // Using page[0] as the message shows the raw page, or the failure text, when nothing was
        // parsed.
        assertFalse(page[0], infos.isEmpty());
        for (EntityInfo info : infos) {
            assertTrue(info.getTitle(), info.getTitle().contains("少年"));
            assertEquals(1001, info.getSourceId());
            // Each cover URL must start with the content.base system property, or
            // ContentServer.DEFAULT_BASE when that property is unset.
            assertTrue(info.getImgUrl(), info.getImgUrl().startsWith(System.getProperty("content.base", ContentServer.DEFAULT_BASE)));
        }
    }
}
