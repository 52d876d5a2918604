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

import com.qc.common.ui.activity.LauncherActivity;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITabView;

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

import local.server.ApiServer;
import local.server.ContentServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part: starts the app in Robolectric as Android would (application, then the launcher
 * activity and each activity it starts), then takes the steps of the file named by -Dsteps, one a
 * line: "click TEXT-or-ID", "type ID TEXT", "scroll TEXT-or-ID", "open URI" (a link), "back", "relaunch" (leave the app
 * and open it again), "wait MS". After each step it prints the screen's visible texts (tab titles
 * in <>, the selected one in []; switches (on) or (off)) and saves a PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    public final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private int shot;
    private int toastsSeen;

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
            ShadowLooper.idleMainLooper(slice, java.util.concurrent.TimeUnit.MILLISECONDS);
            left -= slice;
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null && !stack.isEmpty()) next = shadowOf(current()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                if (!stack.isEmpty() && !current().isFinishing()) stack.peek().pause().stop();
                stack.push(Robolectric.buildActivity(cls, next).setup());
            }
            while (stack.size() > 1 && current().isFinishing()) {
                stack.pop().pause().stop().destroy();
                if (!current().isFinishing()) stack.peek().restart().start().resume();
            }
        } while (left > 0);
    }

    public Activity current() {
        return stack.peek().get();
    }

    public void step(String line) throws Exception {
        String[] p = line.split(" ", 3);
        switch (p[0]) {
            case "click": {
                String target = line.substring(6);
                View v = find(target);
                if (v == null) throw new AssertionError("nothing to click: " + target);
                // A row with a switch is switched by a tap on its switch.
                if (v instanceof QMUICommonListItemView && ((QMUICommonListItemView) v).getAccessoryType() == QMUICommonListItemView.ACCESSORY_TYPE_SWITCH) {
                    v = ((QMUICommonListItemView) v).getSwitch();
                }
                if (v instanceof QMUITabView) {
                    // A tab takes taps through its gesture detector only: a touch down and up at its centre.
                    long t = SystemClock.uptimeMillis();
                    v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
                    v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
                } else {
                    v.performClick();
                }
                settle(300);
                break;
            }
            case "type": {
                View v = find(p[1]);
                if (!(v instanceof EditText)) throw new AssertionError("no text field: " + p[1]);
                ((EditText) v).setText(p.length > 2 ? p[2] : "");
                settle(100);
                break;
            }
            case "open": {
                // Opens a link as the system does: the activity whose intent filter takes it starts.
                Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(p[1])).addCategory(Intent.CATEGORY_BROWSABLE);
                android.content.pm.ResolveInfo r = current().getPackageManager().resolveActivity(view, 0);
                if (r == null) throw new AssertionError("no activity opens " + p[1]);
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
                boolean top = true;
                while (!stack.isEmpty()) {
                    ActivityController<? extends Activity> c = stack.pop();
                    if (top) c.pause().stop();
                    c.destroy();
                    top = false;
                }
                launch(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)
                        .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
                settle(5000);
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

    /** The shown roots, the topmost dialog first. */
    public List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.getWindow() != null) roots.add(d.getWindow().getDecorView());
        roots.add(current().getWindow().getDecorView());
        return roots;
    }

    public View find(String target) {
        int id = current().getResources().getIdentifier(target, "id", current().getPackageName());
        for (View root : roots()) {
            View v = id != 0 ? root.findViewById(id) : null;
            if (v == null) v = findText(root, target);
            if (v != null) return v;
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
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            View c = v;
            while (c != null && !c.isClickable() && c.getParent() instanceof View) c = (View) c.getParent();
            return c != null && c.isClickable() ? c : v;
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
