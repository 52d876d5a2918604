/*
 * Each test first initializes LitePal with the Robolectric application. The single test saves
 * three comics built by comic(), then checks descending order by priority, a where lookup that
 * finds a row, one that finds none, and a delete by condition.
 */
package org.litepal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import xin.mycomic.common.model.comic.Comic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The shelf's store: saved comics read back by where/order queries, and deleted by condition. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LitePalQueryTest {

    @Before
    public void open() {
        LitePal.initialize(RuntimeEnvironment.getApplication());
    }

    public static Comic comic(String title, int priority) {
        Comic c = new Comic();
        c.setTitle(title);
        c.setPriority(priority);
        return c;
    }

    @Test
    public void whereOrderAndDeleteAll() {
        // Priorities 1, 3 and 2 are saved in one call, so "priority desc" must return a(3), c(2),
        // b(1).
        LitePal.saveAll(Arrays.asList(comic("b", 1), comic("a", 3), comic("c", 2)));
        List<Comic> byPriority = LitePal.order("priority desc").find(Comic.class);
        assertEquals(Arrays.asList("a", "c", "b"), Arrays.asList(byPriority.get(0).getTitle(),
                byPriority.get(1).getTitle(), byPriority.get(2).getTitle()));
        assertEquals(2, LitePal.where("title = ?", "c").findFirst(Comic.class).getPriority());
        // When no row has the title, findFirst yields null rather than a comic.
        assertNull(LitePal.where("title = ?", "x").findFirst(Comic.class));
        // The bound argument "3" matches b(1) and c(2), so only a(3) is left for the count below.
        LitePal.deleteAll(Comic.class, "priority < ?", "3");
        assertEquals(1, LitePal.findAll(Comic.class).size());
    }
}
