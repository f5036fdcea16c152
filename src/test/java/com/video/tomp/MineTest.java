/*
 * Robolectric tests of the mine page and the screens it opens: the works list, GIF preview, video
 * player, agreement pages, feedback and about. MediaPlayer instances are captured through the
 * shadow create listener so their states can be checked. Records are saved straight into the
 * database with LitePal before the list screen is reopened. Navigation goes through
 * Flow.page(main, 1) and Flow.next.
 */
package com.video.tomp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.tomp.activty.*;
import com.video.tomp.entity.ProductVideoInfo;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Every MediaPlayer created during a test, in creation order, so the last one is the newest.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private MainActivity main;

    @Before
    public void openMainAndPlayers() {
        // Every data source reports a 1000 ms duration and no preparation delay, so playback needs
        // no real decoding.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Clicks a button on page 1 (mine) and builds the screen that click started, checking its
     * class.
     */
    private <T extends Activity> T open(int button, Class<T> type) {
        Flow.click(Flow.page(main, 1).findViewById(button));
        return Flow.next(main, type);
    }

    /**
     * Builds a record without saving it; callers set flags and then call save.
     */
    private static ProductVideoInfo record(String title, String path, int duration, long size) {
        ProductVideoInfo info = new ProductVideoInfo();
        info.setTitle(title);
        info.setPath(path);
        info.setDuration(duration);
        info.setSize(size);
        return info;
    }

    private static String text(View row, int id) {
        return Flow.text(row.findViewById(id));
    }

    /** My works: newest first, each with title, mm:ss and size; a tap plays, previews or opens the player. */
    @Test
    public void myWorksListPlaysPreviewsAndOpensThePlayer() throws Exception {
        // Opened before any record exists, so the list must be empty.
        ProductActivity empty = open(R.id.btn_my, ProductActivity.class);
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.list)).getAdapter().getItemCount());
        assertEquals("我的视频", Flow.titleAndBack(empty));

        // 65_000 ms and 2_500_000 bytes are chosen to check the "01:05" and "2.38 MB" texts.
        ProductVideoInfo video = record("clip.mp4", Flow.clip("v.mp4", "-f lavfi -i testsrc=d=1:s=64x48"), 65_000, 2_500_000);
        video.save();
        ProductVideoInfo gif = record("anim.gif", Flow.clip("g.gif", "-f lavfi -i testsrc=d=1:s=64x48:r=5"), 1_000, 1536);
        gif.setGif(true);
        gif.save();
        ProductVideoInfo audio = record("tone.mp3", Flow.clip("a.mp3", "-f lavfi -i sine=d=1"), 1_000, 512);
        audio.setAudio(true);
        audio.save();

        // Reopened so the new screen reads the three saved records.
        ProductActivity product = open(R.id.btn_my, ProductActivity.class);
        RecyclerView list = product.findViewById(R.id.list);
        assertEquals(3, list.getAdapter().getItemCount());
        // Newest first: the audio, saved last, is row 0, and the video is row 2.
        assertEquals("tone.mp3", text(Flow.row(list, 0), R.id.title));
        assertEquals("anim.gif", text(Flow.row(list, 1), R.id.title));
        // 1536 / 1024 = 1.5, shown as "1.50 KB".
        assertEquals("1.50 KB", text(Flow.row(list, 1), R.id.tvSize));
        assertEquals("01:05", text(Flow.row(list, 2), R.id.tv_duration));
        // 2_500_000 / 1024 / 1024 ≈ 2.38, shown as "2.38 MB".
        assertEquals("2.38 MB", text(Flow.row(list, 2), R.id.tvSize));

        // The newest player before the tap; tapping the audio row must release it.
        MediaPlayer unused = players.get(players.size() - 1);
        Flow.click(Flow.row(list, 0));
        // END is the state after release.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(unused).getState());
        MediaPlayer played = players.get(players.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(played).getState());
        // The new player must be started on the audio record's path.
        assertEquals(DataSource.toDataSource(audio.getPath()), shadowOf(played).getDataSource());

        Flow.click(Flow.row(list, 1));
        PreviewActivity preview = Flow.next(product, PreviewActivity.class);
        ImageView image = preview.findViewById(R.id.image_gif);
        // The GIF loads off the main thread, so the test waits for the drawable.
        Flow.waitFor(() -> image.getDrawable() != null);
        Flow.click(preview.findViewById(R.id.topbar_right_btn));
        // The copy is named after the file, "g.gif", not after the record title "anim.gif".
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "g.gif");
        assertArrayEquals(Files.readAllBytes(new File(gif.getPath()).toPath()), Files.readAllBytes(copy.toPath()));
        assertEquals("Gif预览", Flow.titleAndBack(preview));

        Flow.click(Flow.row(list, 2));
        // Tapping a video row opens SimplePlayer instead of playing in place.
        Intent play = shadowOf(product).getNextStartedActivity();
        assertEquals(SimplePlayer.class.getName(), play.getComponent().getClassName());
        assertEquals(video.getPath(), play.getStringExtra("url"));
        assertEquals("clip.mp4", play.getStringExtra("title"));
    }

    /** The player: the record's title, playing at once; back leaves full screen, then closes; leaving releases. */
    @Test
    public void simplePlayerPlaysAndLeavesFullScreenFirst() throws Exception {
        String path = Flow.clip("v.mp4", "-f lavfi -i testsrc=d=1:s=64x48");
        // launch only starts an intent; the activity is then built from the recorded intent.
        SimplePlayer.launch(main, "clip.mp4", path);
        ActivityController<SimplePlayer> controller = Robolectric.buildActivity(SimplePlayer.class, shadowOf(main).getNextStartedActivity()).setup();
        SimplePlayer player = controller.get();
        MediaPlayer media = players.get(players.size() - 1);
        // Playback must start without any tap.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(media).getState());
        assertEquals(DataSource.toDataSource(path), shadowOf(media).getDataSource());

        NiceVideoPlayer view = player.findViewById(R.id.video_player);
        // A click on the controller switches to full screen.
        Flow.click(Flow.find(view, TxVideoPlayerController.class).get(0));
        assertTrue(view.isFullScreen());
        // The first back press only leaves full screen and keeps the screen open.
        player.onBackPressed();
        assertFalse(view.isFullScreen());
        assertFalse(player.isFinishing());
        assertEquals("clip.mp4", Flow.titleAndBack(player));
        // Driving the lifecycle to destroy must release the player, leaving it in END.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(media).getState());
    }

    /** User agreement, privacy policy and purchase notice: their asset pages get the company and app names. */
    @Test
    public void agreementPagesLoadTheirAssetsAndFillInTheNames() throws Exception {
        PrivacyActivity user = open(R.id.btn_yonghu, PrivacyActivity.class);
        PrivacyActivity privacy = open(R.id.btn_yinsi, PrivacyActivity.class);
        // Type 2 has no button on the page, so it is launched directly.
        PrivacyActivity.launchWithType(main, 2);
        PrivacyActivity vip = Flow.next(main, PrivacyActivity.class);
        // Each row pairs the expected title with the asset file name, in the same order as pages.
        String[][] expected = {{"用户协议", "user_agreement.html"}, {"隐私政策", "privacy_policy.html"}, {"购买须知", "vip.html"}};
        PrivacyActivity[] pages = {user, privacy, vip};
        for (int i = 0; i < pages.length; i++) {
            WebView web = pages[i].findViewById(R.id.webView);
            String url = "file:///android_asset/" + expected[i][1];
            assertEquals(url, shadowOf(web).getLastLoadedUrl());
            // onPageFinished is invoked by hand, since the shadow WebView only records the URL.
            shadowOf(web).getWebViewClient().onPageFinished(web, url);
            // After loading, the page must receive the app name through textModify.
            assertEquals("textModify('" + main.getString(R.string.app_name) + "')", shadowOf(web).getLastEvaluatedJavascript());
            String html = new String(main.getAssets().open(expected[i][1]).readAllBytes(), StandardCharsets.UTF_8);
            // The asset itself must hold the hooks that fill in the names.
            assertTrue(html.contains("function setCompany(name)") && html.contains("class=\"company\""));
            assertTrue(html.contains("function textModify(appName)") && html.contains("class=\"app\""));
            assertEquals(expected[i][0], Flow.titleAndBack(pages[i]));
        }
    }

    @Test
    public void feedbackThanksAndCloses() {
        FeedbackActivity feedback = open(R.id.btn_feedback, FeedbackActivity.class);
        Flow.click(feedback.findViewById(R.id.submit));
        // Submitting shows the thanks toast and closes the screen at once.
        assertEquals("谢谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        // A fresh screen is used for the title check, since the first is already finishing.
        assertEquals("问题反馈", Flow.titleAndBack(open(R.id.btn_feedback, FeedbackActivity.class)));
    }

    @Test
    public void aboutShowsTheVersion() {
        AboutActivity about = open(R.id.btn_about, AboutActivity.class);
        assertEquals("V1.0", Flow.text(about.findViewById(R.id.tvVersion)));
        assertEquals("关于我们", Flow.titleAndBack(about));
    }
}
