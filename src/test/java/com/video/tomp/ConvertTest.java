/*
 * Robolectric tests of the video and audio format-conversion screens, plus the open and finished
 * helpers that CompressTest shares. open starts a screen as if files had been picked. finished
 * waits for the hand-over to ProductActivity and returns the newest database record. Outputs are
 * checked with ffprobe for folder, trans_<digits> name, container, codec and audio flag. An
 * unreadable source must toast, save nothing and leave the screen open.
 */
package com.video.tomp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.video.tomp.activty.AudioTransFormatActivity;
import com.video.tomp.activty.ProductActivity;
import com.video.tomp.activty.VideoChangeFormatActivity;
import com.video.tomp.entity.MediaModel;
import com.video.tomp.entity.ProductVideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ConvertTest {

    /** Opens a tool screen as the picker does, with the pick in "selectData". */
    static <T extends Activity> T open(Class<T> type, String path, long duration) {
        ArrayList<MediaModel> pick = new ArrayList<>();
        pick.add(new MediaModel(path, new File(path).getName(), duration));
        Intent intent = new Intent(App.getContext(), type).putParcelableArrayListExtra("selectData", pick);
        // setup drives the activity through create, start, postCreate, resume and visible, so its
        // views are ready for clicks.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the screen to hand over to ProductActivity, and returns the newest record. */
    static ProductVideoInfo finished(Activity screen) throws Exception {
        // The job runs on worker threads, and waitFor keeps idling the main looper so their posted
        // results are handled.
        Flow.waitFor(screen::isFinishing);
        Flow.next(screen, ProductActivity.class);
        // Newest by id, so the job under test must have saved the last record.
        ProductVideoInfo record = LitePal.order("id desc").find(ProductVideoInfo.class).get(0);
        // The stored size must equal the output file's length on disk.
        assertEquals(new File(record.getPath()).length(), record.getSize());
        return record;
    }

    @Test
    public void videoBecomesTheChosenFormat() throws Exception {
        // A 64x48 picture plus a sine track; -shortest ends the file when the shorter input ends.
        String clip = Flow.clip("in.mp4", "-f lavfi -i testsrc=d=1:s=64x48 -f lavfi -i sine=d=1 -shortest");
        VideoChangeFormatActivity screen = open(VideoChangeFormatActivity.class, clip, 1000);
        Flow.click(screen.findViewById(R.id.rb3g2));
        Flow.click(screen.findViewById(R.id.btn_conver));
        // Taken before finished waits, so it is the conversion's progress dialog.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        ProductVideoInfo record = finished(screen);
        // The message has two spaces before the percentage.
        assertTrue(shadowOf(progress).getMessage().toString().matches("正在处理  \\d+%"));
        assertEquals(App.getContext().getVideoDir(), new File(record.getPath()).getParent());
        assertTrue(record.getTitle().matches("trans_\\d+\\.3g2"));
        // format_name may list several names, hence contains rather than equals.
        assertTrue(Flow.probe(record.getPath(), "format=format_name").contains("3g2"));
        // Only the first stream's codec is compared. It must be mpeg4, matching the 3g2 flags in
        // FFmpegUtil.buildConvertCommand.
        assertEquals("mpeg4", Flow.probe(record.getPath(), "stream=codec_name").split("\n")[0]);
        assertFalse(record.isAudio());
    }

    @Test
    public void unreadableVideoFailsAndStays() throws Exception {
        // Plain text under a video extension, so the conversion fails.
        File bad = new File(App.getContext().getCacheDir(), "bad.mp4");
        Files.write(bad.toPath(), "not a video".getBytes());
        VideoChangeFormatActivity screen = open(VideoChangeFormatActivity.class, bad.getPath(), 1000);
        Flow.click(screen.findViewById(R.id.btn_conver));
        // Failure is observed through the toast, since the screen does not finish.
        Flow.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("转换失败，请切换视频资源或转换格式", ShadowToast.getTextOfLatestToast());
        // A failed job must save no record.
        assertTrue(LitePal.order("id desc").find(ProductVideoInfo.class).isEmpty());
        assertEquals("视频格式转换", Flow.titleAndBack(screen));
        // A bare launch without "selectData" must finish at once.
        assertTrue(Robolectric.buildActivity(VideoChangeFormatActivity.class).setup().get().isFinishing());
    }

    @Test
    public void audioBecomesTheChosenFormat() throws Exception {
        String clip = Flow.clip("in.mp3", "-f lavfi -i sine=d=1");
        AudioTransFormatActivity screen = open(AudioTransFormatActivity.class, clip, 1000);
        Flow.click(screen.findViewById(R.id.rbwav));
        Flow.click(screen.findViewById(R.id.start));
        ProductVideoInfo record = finished(screen);
        // Audio outputs go to the output folder, unlike converted videos, which go to the video
        // folder.
        assertEquals(App.getContext().getOutputPath(), new File(record.getPath()).getParent());
        assertTrue(record.getTitle().matches("trans_\\d+\\.wav"));
        assertEquals("wav", Flow.probe(record.getPath(), "format=format_name"));
        assertTrue(record.isAudio());
        // A fresh screen is opened for the title check, because the first is already finishing and
        // the back check would pass on it anyway.
        assertEquals("音频格式转换", Flow.titleAndBack(open(AudioTransFormatActivity.class, clip, 1000)));
        assertTrue(Robolectric.buildActivity(AudioTransFormatActivity.class).setup().get().isFinishing());
    }
}
