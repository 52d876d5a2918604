package com.qc.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.qc.common.en.SettingEnum;
import com.qc.common.ui.activity.LauncherActivity;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.core.SourceRegistry;
import local.server.ApiServer;
import local.server.ContentServer;
import okhttp3.Request;
import xin.mycomic.common.model.Source;
import xin.mycomic.common.self.CommonCallback;
import xin.mycomic.common.util.NetUtil;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part: starts the app in Robolectric as Android would (application, then the launcher
 * activity and each activity it starts), then takes the steps of the file named by -Dsteps, one a
 * line: "click TEXT-or-ID", "longclick TEXT-or-ID", "type ID TEXT", "scroll TEXT-or-ID", "tap X Y", "open URI" (a link), "back", "relaunch" (leave the app
 * and open it again), "wait MS", "picture FILE" (a picture put on the device). After each step it prints the screen's visible texts (tab titles
 * in <>, the selected one in []; switches (on) or (off); new toasts; the share sheet's text) and saves a PNG under target/screens/.
 * As Android does, it hands an exception that escapes the main thread to the default uncaught-exception handler.
 * TEXT may be a tab's label, ID an empty field's hint, and "{mail ADDRESS}" in typed text the last
 * code the API server mailed there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    public final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private int shot;
    private int toastsSeen;
    /** The text the app last handed to the system's share sheet; shown once, on the next screen. */
    public String shared;
    private boolean sharedSeen = true;
    /** The activities started for a result, which the one under them gets when they finish. */
    private final java.util.Set<Activity> forResult = new java.util.HashSet<>();
    /** The permission request last answered. */
    private Object answered;
    /** The device's media store (the "picture" step puts pictures there). */
    private MediaStoreProvider media;

    @Test
    public void run() throws Exception {
        ApiServer.start();
        ContentServer.start();
        try {
            // -Dlegacy=true: the legacy app (a second package with its data provider) is installed first.
            if (Boolean.getBoolean("legacy")) new StartEdgesTest().installLegacyApp();
            launch(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)
                    .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
            // The splash screen keeps itself up for at least 3 s.
            settle(5000);
            show("start");
            String steps = System.getProperty("steps");
            if (steps != null && !steps.isEmpty()) {
                for (String line : Files.readAllLines(new File(steps).toPath(), StandardCharsets.UTF_8)) {
                    if (line.trim().isEmpty() || line.startsWith("#")) continue;
                    step(line.trim());
                    show(line.trim());
                }
            }
        } finally {
            ContentServer.stop();
            ApiServer.stop();
        }
    }

    /**
     * The app keeps its settings, database, shelf and app folder in static fields, which outlive a
     * test in Robolectric: they are pointed at this test's application.
     */
    public static void freshApp() throws ReflectiveOperationException {
        the.one.base.util.SpUtil.sInstance = null;
        org.litepal.LitePal.initialize(RuntimeEnvironment.getApplication());
        app.core.ChapterHelper.refresh();
        java.lang.reflect.Field appPath = com.qc.common.en.data.Data.class.getDeclaredField("appPath");
        appPath.setAccessible(true);
        appPath.set(null, null);
    }

    /** Starts an activity and follows the activities it starts, as the system would. */
    public void launch(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        settle(0);
    }

    /** Runs the main looper for ms in small slices, in step with the app's threads, following started and finished activities. */
    public void settle(long ms) throws Exception {
        long left = ms;
        do {
            long slice = Math.min(left, 100);
            Thread.sleep(slice);
            try {
                ShadowLooper.idleMainLooper(slice, java.util.concurrent.TimeUnit.MILLISECONDS);
            } catch (RuntimeException | Error e) {
                // An exception escaping the main thread goes to the app's default handler, as Android hands it on.
                Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
                if (handler == null) throw e;
                System.err.println("FATAL EXCEPTION: main");
                e.printStackTrace();
                handler.uncaughtException(Thread.currentThread(), e);
            }
            left -= slice;
            if (!stack.isEmpty()) answerPermissions(current());
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) follow(next);
            while (stack.size() > 1 && current().isFinishing()) {
                Activity done = stack.pop().pause().stop().destroy().get();
                if (!current().isFinishing()) {
                    // The activity under it gets its result before it resumes.
                    stack.peek().restart().start();
                    if (forResult.remove(done)) shadowOf(current()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                    stack.peek().resume();
                }
            }
        } while (left > 0);
    }

    /** Starts the activity the intent names, or whose filter takes it (the share sheet shows its text), over the current one. */
    private void follow(Intent next) throws Exception {
        if (Intent.ACTION_CHOOSER.equals(next.getAction())) {
            shared = next.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
            sharedSeen = false;
        }
        if (next.getComponent() == null) {
            android.content.pm.ResolveInfo r = RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(next, android.content.pm.PackageManager.MATCH_DEFAULT_ONLY);
            if (r == null) return;
            next.setClassName(r.activityInfo.packageName, r.activityInfo.name);
        }
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // Started for a result (a request code of 0 or more)?
        boolean wantsResult = false;
        for (org.robolectric.shadows.ShadowActivity.IntentForResult r; !stack.isEmpty() && (r = shadowOf(current()).getNextStartedActivityForResult()) != null; ) {
            if (r.intent == next) {
                wantsResult = r.requestCode >= 0;
                break;
            }
        }
        if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) endAll();
        else if (!stack.isEmpty() && current().isFinishing()) stack.pop().pause().stop().destroy();
        else if (!stack.isEmpty()) stack.peek().pause().stop();
        stack.push(Robolectric.buildActivity(cls, next).setup());
        if (wantsResult) forResult.add(current());
    }

    /**
     * The system's permission dialog for the activity's last request, which the user allows: the
     * permissions the manifest declares are granted, the others denied, as Android does.
     */
    private void answerPermissions(Activity activity) throws Exception {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        if (asked == null || asked == answered) return;
        answered = asked;
        List<String> declared = java.util.Arrays.asList(activity.getPackageManager()
                .getPackageInfo(activity.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        int[] results = new int[asked.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            if (declared.contains(asked.requestedPermissions[i])) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions[i]);
            else results[i] = android.content.pm.PackageManager.PERMISSION_DENIED;
        }
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    /** Ends every activity of the stack, the shown one paused and stopped first. */
    private void endAll() {
        boolean top = true;
        while (!stack.isEmpty()) {
            ActivityController<? extends Activity> c = stack.pop();
            if (top) c.pause().stop();
            c.destroy();
            top = false;
        }
    }

    public Activity current() {
        return stack.peek().get();
    }

    /** The shown (resumed) fragment of the type in the current activity, searched through the nested pages; null if none. */
    public <T extends Fragment> T shown(Class<T> type) {
        return shown(((FragmentActivity) current()).getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T shown(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f) && f.isResumed()) return type.cast(f);
            T child = shown(f.getChildFragmentManager().getFragments(), type);
            if (child != null) return child;
        }
        return null;
    }

    /** Runs the app until the condition holds, at most ms (answers arrive on other threads); whether it holds. */
    public boolean waitFor(BooleanSupplier condition, long ms) throws Exception {
        for (long t = 0; t < ms && !condition.getAsBoolean(); t += 100) settle(100);
        return condition.getAsBoolean();
    }

    /** A source's answer to the request, fetched on this thread through the app's loader (tag: the source's request kind). */
    public static String fetch(Source source, String tag, Request request) {
        String[] page = new String[1];
        NetUtil.startLoad(request, new CommonCallback(source, tag) {
            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onResponse(String html, Map<String, Object> data) {
                page[0] = html;
            }
        }, true);
        return page[0];
    }

    /** Settings and the source registry outlive a test in this JVM: every source enabled again. */
    public static void enableAllSources() {
        SettingEnum.COMIC_SOURCE_CLOSE.setValue(null);
        SettingEnum.NOVEL_SOURCE_CLOSE.setValue(null);
        SettingEnum.VIDEO_SOURCE_CLOSE.setValue(null);
        SourceRegistry.reloadAll();
    }

    public void step(String line) throws Exception {
        String[] p = line.split(" ", 3);
        switch (p[0]) {
            case "click": {
                String target = line.substring(6);
                View v = find(target);
                if (v == null) throw new AssertionError("nothing to click: " + target);
                // A row with a switch is switched by a tap on its switch.
                for (View row = v; row != null; row = row.getParent() instanceof View ? (View) row.getParent() : null) {
                    if (row instanceof QMUICommonListItemView && ((QMUICommonListItemView) row).getAccessoryType() == QMUICommonListItemView.ACCESSORY_TYPE_SWITCH) {
                        v = ((QMUICommonListItemView) row).getSwitch();
                        break;
                    }
                }
                // A row of a list (the items of an AlertDialog) is clicked through its list; a view
                // without a click listener (a tab or a switch that reads its own touches) gets a tap.
                if (v.getParent() instanceof android.widget.AdapterView) {
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                    int position = list.getPositionForView(v);
                    list.performItemClick(v, position, list.getItemIdAtPosition(position));
                } else if (v.hasOnClickListeners()) {
                    v.performClick();
                } else {
                    tap(v);
                }
                settle(300);
                break;
            }
            case "longclick": {
                String target = line.substring(10);
                View v = find(target);
                if (v == null) throw new AssertionError("nothing to long-click: " + target);
                v.performLongClick();
                settle(300);
                break;
            }
            case "type": {
                View v = find(p[1]);
                if (!(v instanceof EditText)) throw new AssertionError("no text field: " + p[1]);
                String text = p.length > 2 ? p[2] : "";
                // "{mail ADDRESS}" stands for the last code the API server mailed to ADDRESS.
                java.util.regex.Matcher mail = java.util.regex.Pattern.compile("\\{mail (\\S+)\\}").matcher(text);
                if (mail.find()) text = mail.replaceFirst(String.valueOf(ApiServer.mailCode(mail.group(1))));
                ((EditText) v).setText(text);
                settle(100);
                break;
            }
            case "open": {
                // Opens a link as the system does: the activity whose intent filter takes it starts.
                // "{shared}" is the link of the text last handed to the share sheet, as a user copies it from there.
                java.util.regex.Matcher link = java.util.regex.Pattern.compile("\\S+://\\S+").matcher(String.valueOf(shared));
                String uri = "{shared}".equals(p[1]) && link.find() ? link.group() : p[1];
                Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
                android.content.pm.ResolveInfo r = current().getPackageManager().resolveActivity(view, 0);
                if (r == null) throw new AssertionError("no activity opens " + uri);
                stack.peek().pause().stop();
                launch(view.setClassName(r.activityInfo.packageName, r.activityInfo.name));
                settle(300);
                break;
            }
            case "scroll": {
                // A swipe up over the view by its own height (lists: onScrolled as a finger gives it).
                View v = find(p[1]);
                if (v == null) throw new AssertionError("nothing to scroll: " + p[1]);
                v.scrollBy(0, v.getHeight());
                settle(300);
                break;
            }
            case "relaunch": {
                // The user leaves the app (its activities end) and opens it again from the launcher.
                endAll();
                launch(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)
                        .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
                settle(5000);
                break;
            }
            case "tap": {
                // A touch at x y (pixels of the window) on the topmost window, as a finger would.
                touch(roots().get(0), Float.parseFloat(p[1]), Float.parseFloat(p[2]));
                settle(300);
                break;
            }
            case "picture": {
                // Puts a picture (a file of this machine) on the device, in its media store, where pickers find it.
                if (media == null) media = Robolectric.buildContentProvider(MediaStoreProvider.class).create(android.provider.MediaStore.AUTHORITY).get();
                media.add(new File(line.substring(8)));
                settle(100);
                break;
            }
            case "back":
                current().onBackPressed();
                settle(300);
                break;
            case "wait":
                settle(Long.parseLong(p[1]));
                break;
            default:
                throw new AssertionError("unknown step: " + line);
        }
    }

    /** The shown roots: popup windows (menus on a view), then the dialogs, latest first, then the activity. */
    public List<View> roots() {
        List<View> roots = new ArrayList<>();
        try {
            Object wm = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            for (View v : org.robolectric.util.ReflectionHelpers.<List<View>>getField(wm, "mViews")) {
                if (v.getClass().getName().endsWith("PopupDecorView") && v.isShown()) roots.add(0, v);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Every dialog still shown over the current activity, the latest first (once each).
        List<Dialog> dialogs = new ArrayList<>(new java.util.LinkedHashSet<>(ShadowDialog.getShownDialogs()));
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            // A dialog shows in the window of the activity it was made in.
            android.content.Context c = d.getOwnerActivity() != null ? d.getOwnerActivity() : d.getContext();
            while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) c = ((android.content.ContextWrapper) c).getBaseContext();
            boolean here = !(c instanceof Activity) || c == current();
            if (here && d.isShowing() && d.getWindow() != null) roots.add(d.getWindow().getDecorView());
        }
        roots.add(current().getWindow().getDecorView());
        return roots;
    }

    public View find(String target) {
        int id = current().getResources().getIdentifier(target, "id", current().getPackageName());
        for (View root : roots()) {
            View v = id != 0 ? findShown(root, id) : null;
            if (v == null) v = findText(root, target);
            if (v != null) return v;
        }
        for (View root : roots()) {
            View v = findLabel(root, target);
            if (v != null) return v;
        }
        return null;
    }

    /** An on-screen view that draws its label itself (a tab), found by its accessibility text. */
    public View findLabel(View v, String text) {
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new android.graphics.Rect())) return null;
        if (!(v instanceof TextView) && text.contentEquals(String.valueOf(v.createAccessibilityNodeInfo().getContentDescription()))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findLabel(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The first view with this id that is shown (pages under the top one are not). */
    public View findShown(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findShown(g.getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    public View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof QMUIBasicTabSegment) {
            // Tabs draw their titles: the tab view of the title, in the segment's tab container.
            QMUIBasicTabSegment s = (QMUIBasicTabSegment) v;
            for (int i = 0; i < s.getTabCount(); i++) {
                if (text.contentEquals(s.getTab(i).getText())) return ((ViewGroup) s.getChildAt(0)).getChildAt(i);
            }
        }
        // An empty text field is also found by its hint.
        if (v instanceof EditText && ((EditText) v).getText().length() == 0 && text.contentEquals(String.valueOf(((EditText) v).getHint()))) return v;

        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            // The nearest clickable view, or the row of a list holding the text.
            View c = v;
            while (!c.isClickable() && c.getParent() instanceof View && !(c.getParent() instanceof android.widget.AdapterView)) c = (View) c.getParent();
            return c.isClickable() || c.getParent() instanceof android.widget.AdapterView ? c : v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findText(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** A finger's tap on the middle of the view, given to its window as the system does. */
    public static void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        touch(v.getRootView(), at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
    }

    public static void touch(View root, float x, float y) {
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    public void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof CompoundButton && ((TextView) v).getText().length() == 0) out.add(((CompoundButton) v).isChecked() ? "(on)" : "(off)");
        if (v instanceof QMUIBasicTabSegment) {
            QMUIBasicTabSegment s = (QMUIBasicTabSegment) v;
            for (int i = 0; i < s.getTabCount(); i++) out.add((i == s.getSelectedIndex() ? "[" : "<") + s.getTab(i).getText() + (i == s.getSelectedIndex() ? "]" : ">"));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), out);
        }
    }

    public void show(String step) throws Exception {
        List<String> out = new ArrayList<>();
        for (View root : roots()) texts(root, out);
        // The toasts shown since the last screen are part of what the user saw.
        List<android.widget.Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            out.add("toast: " + org.robolectric.util.ReflectionHelpers.getField(shadowOf(toasts.get(toastsSeen)), "text"));
        }
        if (!sharedSeen) out.add("share sheet: " + shared.replace('\n', ' '));
        sharedSeen = true;
        System.out.println("== " + step + " -> " + current().getClass().getSimpleName() + ": " + String.join(" | ", out));
        View root = current().getWindow().getDecorView();
        int w = Math.max(1, root.getWidth()), h = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        List<View> rs = roots();
        for (int i = rs.size() - 1; i >= 0; i--) {
            View r = rs.get(i);
            if (r != root) canvas.drawARGB(96, 0, 0, 0);
            if (r.getWidth() > 0) {
                canvas.save();
                canvas.translate((w - r.getWidth()) / 2f, (h - r.getHeight()) / 2f);
                r.draw(canvas);
                canvas.restore();
            }
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream os = new FileOutputStream(new File(dir, String.format("%02d.png", shot++)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }
}
