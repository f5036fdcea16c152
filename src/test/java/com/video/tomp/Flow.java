/*
 * Static helpers that let Robolectric tests follow the app across screens, click and tap views,
 * wait for background work, and make or inspect real media files with the ffmpeg and ffprobe
 * command-line tools. Navigation reads the shadow's queue of started intents. Every click and wait
 * idles the main looper, so work posted to it runs before the caller asserts.
 */
package com.video.tomp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helpers: following the app from screen to screen, waiting for its worker threads, making clips. */
final class Flow {

    /** Opens the activity that from started last, as the system would, and checks its class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Compares class names, so a wrong target fails here before anything is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** MainActivity's page: 0 home, 1 mine. */
    static View page(MainActivity main, int index) {
        // The index follows the fragment manager's list order, which callers treat as 0 for home
        // and 1 for mine.
        return main.getSupportFragmentManager().getFragments().get(index).getView();
    }

    /** Clicks a view and runs what that posts. */
    static void click(View view) {
        view.performClick();
        // Without idling, runnables the click posted to the main looper would not have run when
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The top bar's title, and that its back button closes the screen. */
    static String titleAndBack(Activity activity) {
        // The first top bar found depth-first is used.
        QMUITopBarLayout bar = find(activity.getWindow().getDecorView(), QMUITopBarLayout.class).get(0);
        String title = bar.getTitleView().getText().toString();
        click(bar.findViewById(R.id.qmui_topbar_item_left_back));
        // The back button must finish the activity, and the title is returned only after that
        // holds.
        assertTrue(activity.isFinishing());
        return title;
    }

    /** Runs the main looper, letting worker threads (ffmpeg, media loading) go on, until done holds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each pass checks done first, fails once 90 seconds have passed, otherwise idles the main
        // looper and sleeps 50 ms before checking again.
        for (long end = System.currentTimeMillis() + 90_000; !done.getAsBoolean(); Thread.sleep(50)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A real tap: some views (QMUITabView) react to touches only. */
    static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        // Down and up share one down time, 40 ms apart at (5, 5), so the view sees a short tap
        // inside its bounds.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 5f, 5f, 0));
    }

    /** The row at position of a list laid out on a 480x1600 screen. */
    static View row(RecyclerView list, int position) {
        // Lays the list out on an exact 480x1600 area so the layout manager binds rows. A position
        // outside that area returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Makes a media file with ffmpeg from lavfi sources, e.g. "-f lavfi -i testsrc=d=2". */
    static String clip(String name, String args) throws Exception {
        File file = new File(App.getContext().getCacheDir(), name);
        // -y overwrites an existing file of the same name, and -loglevel error keeps the output
        // short.
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-loglevel", "error"));
        // args is split on single spaces, so no single argument can contain a space.
        command.addAll(Arrays.asList(args.split(" ")));
        command.add(file.getPath());
        // A non-zero ffmpeg exit code fails the test.
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
        return file.getPath();
    }

    /** ffprobe's answer for the given entries, e.g. "format=format_name". */
    static String probe(String path, String entries) throws Exception {
        // -count_frames makes nb_read_frames available. csv=p=0 drops section names, so values
        // come comma-separated, one stream per line, as in "160,120".
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-count_frames", "-show_entries", entries, "-of", "csv=p=0", path).start();
        // Only standard output is read, trimmed of the final newline.
        return new String(process.getInputStream().readAllBytes()).trim();
    }

    /**
     * Collects root and every descendant of the given type in depth-first pre-order, so index 0 is
     * the topmost match.
     */
    static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(find(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }
}
