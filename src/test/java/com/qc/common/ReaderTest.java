/*
 * Drives the app's readers end to end under Robolectric with native graphics, against the local
 * ApiServer and ContentServer that each test starts and stops. Every test goes through
 * openChapter, which launches the app, gets an entity through ChapterPresenter's search and detail
 * requests, saves it and clicks a row of a ChapterItemFragment so that the app itself opens the
 * reader. The tests then check the reader's fields and views: its page list, its seek bar, its
 * menu, the reader class picked by reading mode, the long-press detail page, error and retry, and
 * a novel's font size and theme. Page images are checked by their centre pixel against the colour
 * encoded in each page's address.
 */
package com.qc.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.qc.common.en.data.Data;
import com.qc.common.ui.activity.LauncherActivity;
import com.qc.common.ui.fragment.BaseReaderFragment;
import com.qc.common.self.NovelTheme;
import com.qc.common.ui.fragment.ChapterItemFragment;
import com.qc.common.ui.fragment.ComicReaderFragment2;
import com.qc.common.ui.fragment.ComicReaderFragment3;
import com.qc.common.ui.fragment.NovelPageReaderFragment;
import com.qc.common.ui.fragment.NovelReaderFragment;
import com.qc.common.ui.fragment.ReaderDetailFragment;
import com.qc.common.ui.presenter.ChapterPresenter;
import com.qmuiteam.qmui.arch.QMUIFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.PresenterSourceTask;
import app.core.AppUtils;
import app.core.ChapterHelper;
import app.core.DatabaseMaintenance;
import app.core.ParseResultCallback;
import app.core.SourceRegistry;
import local.server.ApiServer;
import local.server.ContentServer;
import xin.mycomic.common.model.Entity;
import xin.mycomic.common.model.EntityInfo;
import xin.mycomic.common.model.Source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The readers as the chapter list opens them: the entity comes from the source's search and
 * detail (the presenter path of the search and chapter screens), the chapter list is handed to a
 * ChapterItemFragment as ChapterFragment does, and a click on a chapter row opens the reader.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderTest {

    /**
     * One host per test instance; the helpers below use it to launch the app, settle the looper,
     * find views by text or id, and run step commands such as click, tap and back.
     */
    public final AppStart host = new AppStart();

    @Before
    public void servers() throws Exception {
        // Both servers start before each test and stop after it, so a test that stops
        // ContentServer on purpose gets it back before the next test.
        ApiServer.start();
        ContentServer.start();
    }

    @After
    public void stop() {
        ContentServer.stop();
        ApiServer.stop();
    }

    @Test
    public void comicChapterShowsPagesAndMovesToNextChapter() throws Exception {
        BaseReaderFragment reader = openChapter(1, 1001, "星空物语", 0);
        // The first page entry belongs to chapter id 0, the first row, and its chapter has 3
        // pages.
        assertEquals(0, reader.contents.get(0).getChapterId());
        assertEquals(3, reader.contents.get(0).getTotal());
        assertEquals(colourOf(reader, 0), pixel(waitForImage(reader, 0)));
        // Scrolling to position 1 makes the RecyclerView bind the second page, so its image can be
        // loaded and compared.
        reader.recycleView.scrollToPosition(1);
        assertEquals(colourOf(reader, 1), pixel(waitForImage(reader, 1)));
        menu();
        // The auto scroll speed row sets the list's speed: level 6 of 7 scrolls at 2 ms a pixel.
        host.step("click 自动滚动速度");
        host.step("click 6");
        assertEquals(2.0f, reader.speedLayoutManager.scrollSpeed, 0f);
        host.step("click tvNextChapter");
        // The next chapter loads asynchronously; the check waits until the first page entry
        // carries chapter id 1.
        waitFor(() -> reader.contents.get(0).getChapterId() == 1);
        assertEquals(1, reader.currentChapter);
        assertEquals(1, reader.contents.get(0).getChapterId());
        assertEquals(colourOf(reader, 0), pixel(waitForImage(reader, 0)));
        assertEquals("第2话 望远镜", reader.entityInfo.getCurChapterTitle());
        // Leaving the reader stores the place on the shelf entity.
        host.step("back");
        // The saved place is written asynchronously after back, so the database is polled rather
        // than read once.
        waitFor(() -> savedChapter("星空物语") == 1);
    }

    @Test
    public void seekMovesToThePageAndReadingModePicksTheReader() throws Exception {
        BaseReaderFragment reader = openChapter(1, 1001, "星空物语", 2);
        // Opening at row 2 picks the third chapter, whose pages may arrive after the reader is
        // shown.
        waitFor(() -> !reader.contents.isEmpty());
        SeekBar bar = reader.seekBar;
        // Robolectric's shadow exposes the listener the reader set, so the test can simulate a
        // drag: start, set progress, stop.
        SeekBar.OnSeekBarChangeListener seek = shadowOf(bar).getOnSeekBarChangeListener();
        seek.onStartTrackingTouch(bar);
        bar.setProgress(2);
        seek.onStopTrackingTouch(bar);
        host.settle(300);
        // Progress 2 is the zero-based page index, so the label reads 3/4 for the third of four
        // pages.
        assertEquals(2, reader.currentPosition);
        assertEquals("3/4", ((TextView) host.find("tvProgress")).getText().toString());

        // Pages left to right: the paging reader opens at the same page.
        menu();
        host.step("click llReadMode");
        host.step("click 左右翻页");
        // Changing mode replaces the reader, so the new fragment is fetched from the top of the
        // stack.
        BaseReaderFragment paged = (BaseReaderFragment) top();
        assertEquals(ComicReaderFragment2.class, paged.getClass());
        waitFor(() -> !paged.contents.isEmpty());
        assertEquals(2, paged.currentPosition);
        assertEquals(colourOf(paged, 2), pixel(waitForImage(paged, 2)));

        // Pages right to left: the pages are reversed, the same page is shown.
        menu();
        host.step("click llReadMode");
        host.step("click 右左翻页");
        BaseReaderFragment reversed = (BaseReaderFragment) top();
        assertEquals(ComicReaderFragment3.class, reversed.getClass());
        waitFor(() -> !reversed.contents.isEmpty());
        // The right-to-left reader holds the pages in reverse: with 4 pages, page cur 2 sits at
        // position 4 - 1 - 2 = 1.
        assertEquals(1, reversed.currentPosition);
        assertEquals(2, reversed.contents.get(1).getCur());
        assertEquals(colourOf(reversed, 1), pixel(waitForImage(reversed, 1)));
    }

    @Test
    public void longPressOnAPageShowsItAndSavesIt() throws Exception {
        BaseReaderFragment reader = openChapter(1, 1001, "星空物语", 0);
        int colour = colourOf(reader, 0);
        assertEquals(colour, pixel(waitForImage(reader, 0)));
        // The long click goes to the item view of the bound page at position 0, which opens the
        // detail fragment.
        reader.recycleView.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        host.settle(1000);
        Fragment detail = top();
        assertEquals(ReaderDetailFragment.class, detail.getClass());
        RecyclerView pages = ((ReaderDetailFragment) detail).recycleView;
        // The detail list binds its first child and loads the bitmap asynchronously, so both are
        // awaited.
        waitFor(() -> pages.getChildCount() > 0 && findImage(pages.getChildAt(0)).getDrawable() != null);
        assertEquals(colour, pixel(findImage(pages.getChildAt(0))));

        pages.getChildAt(0).performLongClick();
        host.settle(300);
        host.step("click 保存图片");
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Exactly one file is expected in the public pictures directory, the one the save wrote.
        waitFor(() -> dir.listFiles() != null && dir.listFiles().length == 1);
        byte[] png = java.nio.file.Files.readAllBytes(dir.listFiles()[0].toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The saved PNG is decoded back and its centre pixel must equal the page's server colour.
        assertEquals(colour, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }

    @Test
    public void chapterWhosePagesFailShowsErrorAndRetry() throws Exception {
        // The content server goes away after the chapter list is shown (another comic than the
        // other tests read, so no page list of it is cached).
        BaseReaderFragment reader = openChapter(1, 1001, "少年剑客", 1, ContentServer::stop);
        // The retry button only shows once the page-list request has failed.
        waitFor(() -> reader.mStatusButton.isShown());
        assertEquals("重试", reader.mStatusButton.getText().toString());
        assertTrue(reader.mStatusText.getText().length() > 0);
        // With the server back, a click on retry must load the same chapter's pages again.
        ContentServer.start();
        reader.mStatusButton.performClick();
        waitFor(() -> !reader.contents.isEmpty());
        assertEquals(1, reader.contents.get(0).getChapterId());
        assertEquals(colourOf(reader, 0), pixel(waitForImage(reader, 0)));
    }

    @Test
    public void chapterPageThatDoesNotParseShowsErrorAndIsNotCached() throws Exception {
        // The site answers the chapter with an HTML page in place of its page list.
        com.sun.net.httpserver.HttpServer[] html = new com.sun.net.httpserver.HttpServer[1];
        // In place of ContentServer, a JDK HttpServer bound to the same port answers every path
        // with an HTML body and status 200, so the request succeeds but its body cannot be read as
        // a page list.
        BaseReaderFragment reader = openChapter(1, 1001, "猫咪侦探社", 0, () -> {
            ContentServer.stop();
            try {
                html[0] = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", ContentServer.port()), 0);
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            html[0].createContext("/", exchange -> {
                byte[] body = "<html><body>维护中</body></html>".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            html[0].start();
        });
        waitFor(() -> reader.mStatusButton.isShown());
        assertEquals("重试", reader.mStatusButton.getText().toString());
        // Stopping the HTML server with no delay frees the port before ContentServer binds it
        // again.
        html[0].stop(0);
        ContentServer.start();
        reader.mStatusButton.performClick();
        waitFor(() -> !reader.contents.isEmpty());
        // A retry loads the real page list; it could not if the failed answer had been cached.
        assertEquals(colourOf(reader, 0), pixel(waitForImage(reader, 0)));
    }

    @Test
    public void novelChapterReadsScrolledThenPagedWithFontSizeAndTheme() throws Exception {
        BaseReaderFragment reader = openChapter(2, 2001, "少年游记", 0);
        // Content type 2 with source 2001 makes the chapter click open the scrolling novel reader.
        assertEquals(NovelReaderFragment.class, reader.getClass());
        waitFor(() -> !reader.contents.isEmpty() && textAt(reader, 0) != null);
        assertTrue(textAt(reader, 0).getText().toString().startsWith("清晨"));
        float size = textAt(reader, 0).getTextSize();
        menu();
        host.step("click tvAdd");
        // One press of tvAdd shows 19sp, and the row's text grows past the size read before.
        assertEquals("19sp", ((TextView) host.find("tvFont")).getText().toString());
        assertTrue(textAt(reader, 0).getTextSize() > size);
        ((NovelReaderFragment) reader).themeSwatches[NovelTheme.EYE.ordinal()].performClick();
        host.settle(300);
        assertEquals(NovelTheme.EYE.bg, ((ColorDrawable) reader.contentRoot.getBackground()).getColor());
        assertEquals(NovelTheme.EYE.text, textAt(reader, 0).getCurrentTextColor());

        host.step("click cbNovelPage");
        BaseReaderFragment paged = (BaseReaderFragment) top();
        assertEquals(NovelPageReaderFragment.class, paged.getClass());
        waitFor(() -> !paged.contents.isEmpty() && textAt(paged, 0) != null);
        assertTrue(textAt(paged, 0).getText().toString().startsWith("清晨"));
        // 19 sp converted to pixels with the scaled density, within half a pixel, shows the font
        // size carried over to the paged reader.
        assertEquals(19 * paged.getResources().getDisplayMetrics().scaledDensity, textAt(paged, 0).getTextSize(), 0.5f);
        assertEquals(NovelTheme.EYE.text, textAt(paged, 0).getCurrentTextColor());
    }

    // ---- the path from the source to the reader ----

    /** Starts the app, loads the entity of keyword through the source and opens its chapter index. */
    public BaseReaderFragment openChapter(int type, int sourceId, String keyword, int index) throws Exception {
        // Passes a no-op so nothing runs between the list and the click.
        return openChapter(type, sourceId, keyword, index, () -> { });
    }

    /** As above; beforeOpen runs between the chapter list and the click on the chapter. */
    public BaseReaderFragment openChapter(int type, int sourceId, String keyword, int index, Runnable beforeOpen) throws Exception {
        // Launching with MAIN and LAUNCHER starts the app as the home screen would, then 4 s let
        // its start-up finish.
        host.launch(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)
                .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        host.settle(4000);
        // Data.contentType is set before any request so the source and entity classes match the
        // type being read.
        Data.contentType = type;
        Source source = SourceRegistry.getSourceById(sourceId);
        ChapterPresenter presenter = new ChapterPresenter();
        String[] result = new String[2];
        // The callback only records the error and JSON; await polls these two slots.
        presenter.attachView((ParseResultCallback) (err, json, funcId, request) -> {
            result[0] = err;
            result[1] = json;
        });
        presenter.load(source.getSearchRequest(keyword), source, "search");
        String json = await(result);
        // The search JSON is parsed into the registry's info class and turned into entities; the
        // first one is used.
        List<Entity> entities = presenter.toEntities(AppUtils.parseArray(json, SourceRegistry.getEntityInfoClass()));
        Entity entity = entities.get(0);
        // Clearing the JSON slot makes await wait for the detail answer instead of returning the
        // search result again; the error slot is already null, as await asserted.
        result[1] = null;
        presenter.execute(new PresenterSourceTask(presenter, source, entity, 3));
        EntityInfo detail = (EntityInfo) AppUtils.parseObject(await(result), SourceRegistry.getEntityInfoClass());
        // The detail is merged into the entity's info and the entity is saved, so it is on the
        // shelf that savedChapter reads.
        ChapterHelper.mergeInfo(entity.getInfo(), detail);
        ChapterHelper.saveEntity(entity);
        // What ChapterFragment hands to its chapter list.
        Data.putExtra("MAP_ENTITY", entity);
        ChapterItemFragment list = new ChapterItemFragment();
        list.chapterList = new ArrayList<>(entity.getInfo().getChapterInfoList());
        // The list is started from the topmost fragment and settled 800 ms so its rows are bound
        // before a row is clicked.
        top().startFragment(list);
        host.settle(800);
        // beforeOpen runs after the list was loaded and before the chapter's pages are requested,
        // so it can break the content server just for the reader.
        beforeOpen.run();
        list.recycleView.findViewHolderForAdapterPosition(index).itemView.performClick();
        host.settle(2500);
        Fragment shown = top();
        // The fragment's string is the failure message when the top fragment is not a reader.
        assertTrue(String.valueOf(shown), shown instanceof BaseReaderFragment);
        return (BaseReaderFragment) shown;
    }

    /** Runs the app until the condition holds (at most 5 s). */
    public void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
        // The 5000 ms limit is handed to the host; false there fails the test.
        assertTrue("condition not reached", host.waitFor(condition, 5000));
    }

    /** The current chapter id stored for the shelf entity titled title, -1 without one. */
    public int savedChapter(String title) {
        // The first loaded entity with the title and an info wins; a title that matches none gives
        // -1.
        for (Entity e : DatabaseMaintenance.loadEntities()) {
            if (title.equals(e.getTitle()) && e.getInfo() != null) return e.getInfo().getCurChapterId();
        }
        return -1;
    }

    /**
     * Polls the callback's slots and returns its JSON, failing on an error.
     */
    public String await(String[] result) throws Exception {
        // At most 100 rounds of 100 ms, 10 s in all, until either slot is set.
        for (int i = 0; i < 100 && result[0] == null && result[1] == null; i++) {
            host.settle(100);
        }
        // The error text is both the message and the compared value, so a failure shows what the
        // source reported.
        assertEquals(result[0], null, result[0]);
        assertNotNull(result[1]);
        return result[1];
    }

    /** A tap in the middle of the page shows the reader's menu. */
    public void menu() throws Exception {
        // The start's notice pops up once, some time after the start; a user closes it first.
        if (host.find("确定") != null) host.step("click 确定");
        // These coordinates are tapped, as the step command passes them, to show the menu.
        host.step("tap 160 100");
    }

    /** The topmost shown fragment of the activity. */
    public QMUIFragment top() {
        List<Fragment> fragments = ((FragmentActivity) host.current()).getSupportFragmentManager().getFragments();
        // Walking from the end returns the most recently added QMUIFragment that is added and not
        // hidden.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof QMUIFragment && f.isAdded() && !f.isHidden()) return (QMUIFragment) f;
        }
        throw new AssertionError("no fragment shown");
    }

    /** The page view at position once Glide has put a bitmap into its ImageView. */
    public View waitForImage(BaseReaderFragment reader, int position) throws Exception {
        // Up to 50 rounds of 100 ms, 5 s, for the holder to be bound and its image to get a
        // drawable.
        for (int i = 0; i < 50; i++) {
            RecyclerView.ViewHolder holder = reader.recycleView.findViewHolderForAdapterPosition(position);
            ImageView image = holder == null ? null : findImage(holder.itemView);
            if (image != null && image.getDrawable() != null) return image;
            host.settle(100);
        }
        throw new AssertionError("page " + position + " not shown");
    }

    public ImageView findImage(View v) {
        // Depth-first search: the view itself, then each child in order; the first ImageView found
        // is returned, null if there is none.
        if (v instanceof ImageView) return (ImageView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ImageView found = findImage(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text view of the novel row at position, once it is laid out. */
    public TextView textAt(BaseReaderFragment reader, int position) {
        RecyclerView.ViewHolder holder = reader.recycleView.findViewHolderForAdapterPosition(position);
        // Null until the row at position is bound, which lets callers use it in waitFor.
        return holder == null ? null : holder.itemView.findViewById(com.wuyou.wyk88.zmrj.R.id.tvContent);
    }

    /** The colour the server painted page position in: its address ends with /rrggbb.png. */
    public int colourOf(BaseReaderFragment reader, int position) {
        String url = reader.contents.get(position).getUrl();
        // The six characters before ".png" are read as hex RGB and given full alpha, for example
        // ".../ff8800.png" gives 0xffff8800.
        return 0xff000000 | Integer.parseInt(url.substring(url.length() - 10, url.length() - 4), 16);
    }

    /** The centre pixel of the image's drawable. */
    public int pixel(View image) {
        Drawable d = ((ImageView) image).getDrawable();
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        // The drawable must be a BitmapDrawable; the centre pixel avoids any edge of the image.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }
}
