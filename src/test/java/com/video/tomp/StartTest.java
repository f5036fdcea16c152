/*
 * Robolectric tests cover the first launch. StartActivity shows a consent dialog and finishes on
 * either answer. Agreeing leads to LauncherActivity, which records the app's channel and, one
 * second later, opens MainActivity with two tabs. Starting again within the same test shows no
 * dialog. Disagreeing starts nothing, and the next start asks again.
 */
package com.video.tomp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITabView;
import com.umeng.commonsdk.UMConfigure;
import com.video.tomp.activty.LauncherActivity;
import com.video.tomp.activty.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Builds StartActivity through setup and answers its latest dialog with the given button;
     * either answer must finish it.
     */
    private static StartActivity startAndAnswer(int button) {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Flow.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button));
        assertTrue(start.isFinishing());
        return start;
    }

    /** The start job: consent, splash, then the two tabs of MainActivity; no consent the second time. */
    @Test
    public void agreeingLeadsThroughTheSplashToTheTabs() throws Exception {
        LauncherActivity launcher = Flow.next(startAndAnswer(DialogInterface.BUTTON_POSITIVE), LauncherActivity.class);
        assertEquals(launcher.getString(R.string.channel), UMConfigure.sChannel);
        // Nothing is started at once; after one second of main-looper time the launcher has opened
        // MainActivity and is finishing.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MainActivity main = Flow.next(launcher, MainActivity.class);
        assertTrue(launcher.isFinishing());

        QMUITabSegment tabs = main.findViewById(R.id.tabSegment);
        assertEquals(2, tabs.getTabCount());
        // Selecting the second tab and letting a second pass moves the pager to item 1.
        Flow.tap(Flow.find(tabs, QMUITabView.class).get(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, ((QMUIViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        View mine = Flow.page(main, 1);
        assertEquals("个人中心", ((QMUITopBarLayout) mine.findViewById(R.id.top_bar)).getTitleView().getText().toString());
        Flow.waitFor(() -> new File(App.getContext().getCachePath()).isDirectory());

        // Clearing the recorded dialogs lets the next check see only what the second StartActivity
        // shows: after agreeing earlier in this test, no dialog appears and it goes straight to
        // LauncherActivity.
        ShadowDialog.reset();
        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        Flow.next(again, LauncherActivity.class);
    }

    @Test
    public void disagreeingClosesTheApp() {
        assertNull(shadowOf(startAndAnswer(DialogInterface.BUTTON_NEGATIVE)).getNextStartedActivity());
        ShadowDialog.reset();
        Robolectric.buildActivity(StartActivity.class).setup();
        // A refusal is not kept: the next start shows the consent dialog again.
        assertNotNull("asked again", ShadowDialog.getLatestDialog());
    }
}
