package com.video.tomp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The start job: consent, splash, then the two tabs of MainActivity; no consent the second time. */
    @Test
    public void agreeingLeadsThroughTheSplashToTheTabs() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(start.isFinishing());

        LauncherActivity launcher = Flow.next(start, LauncherActivity.class);
        assertEquals(launcher.getString(R.string.channel), UMConfigure.sChannel);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MainActivity main = Flow.next(launcher, MainActivity.class);
        assertTrue(launcher.isFinishing());

        QMUITabSegment tabs = main.findViewById(R.id.tabSegment);
        assertEquals(2, tabs.getTabCount());
        List<QMUITabView> tabViews = Flow.find(tabs, QMUITabView.class);
        Flow.tap(tabViews.get(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        QMUIViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        View mine = main.getSupportFragmentManager().getFragments().get(1).getView();
        assertTrue(mine.isShown());
        assertEquals("个人中心", ((QMUITopBarLayout) mine.findViewById(R.id.top_bar)).getTitleView().getText().toString());
        Flow.waitFor(() -> new File(App.getContext().getCachePath()).isDirectory());

        ShadowDialog.reset();
        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        Flow.next(again, LauncherActivity.class);
    }

    @Test
    public void disagreeingClosesTheApp() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(start.isFinishing());
        assertNull(shadowOf(start).getNextStartedActivity());
        assertFalse(App.getContext().getSharedPreferences("privacy", 0).getBoolean("privacy_agreed", false));
    }
}
