/*
 * Robolectric tests of the video-compression screen, driven through the ConvertTest and Flow
 * helpers and using real ffmpeg and ffprobe on generated clips. Each quality must yield a new
 * compress_<digits>.mp4 in the output folder, a DCIM copy of equal length and a database record,
 * and the two qualities must give different frame sizes. Starting without a quality, or on a file
 * already named like a compressed output, must only show a notice dialog.
 */
package com.video.tomp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.video.tomp.activty.CompressVideosActivity;
import com.video.tomp.entity.ProductVideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CompressTest {

    /**
     * Takes the first TextView found depth-first in the latest dialog's window as the notice text.
     */
    private static String tip() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return Flow.text(Flow.find(dialog.getWindow().getDecorView(), TextView.class).get(0));
    }

    /**
     * Compresses the clip on a fresh screen at the given quality radio id. Returns the newest
     * record after checking its folder, title pattern and gallery copy.
     */
    private static ProductVideoInfo compress(String clip, int quality) throws Exception {
        CompressVideosActivity screen = ConvertTest.open(CompressVideosActivity.class, clip, 1000);
        Flow.click(screen.findViewById(quality));
        Flow.click(screen.findViewById(R.id.ib_compress_videos_start));
        // Grabbed right after the start click and before finished waits, so it is the progress
        // dialog and not a later one.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        ProductVideoInfo record = ConvertTest.finished(screen);
        // Read after the job ends, so the last message may be the preparing text or any
        // percentage.
        assertTrue(shadowOf(progress).getMessage().toString().matches("准备压缩|正在压缩\\d+%"));
        assertEquals(App.getContext().getOutputPath(), new File(record.getPath()).getParent());
        assertTrue(record.getTitle().matches("compress_\\d+\\.mp4"));
        // The gallery copy is looked up by the record's title, so the title must equal the output
        // file's name.
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), record.getTitle());
        assertEquals(new File(record.getPath()).length(), copy.length());
        return record;
    }

    /** Compression at either quality: a new mp4, saved to the gallery and listed; the two differ. */
    @Test
    public void videoIsCompressedAtTheChosenQuality() throws Exception {
        String clip = Flow.clip("in.mp4", "-f lavfi -i testsrc=d=1:s=160x120");
        CompressVideosActivity screen = ConvertTest.open(CompressVideosActivity.class, clip, 1000);
        // row lays the list out first so the first row exists; 1000 ms shows as "00:01".
        View row = Flow.row(screen.findViewById(R.id.recycler_compress_videos), 0);
        assertEquals("in.mp4", Flow.text(row.findViewById(R.id.tv_item1)));
        assertEquals("00:01", Flow.text(row.findViewById(R.id.tv_item2)));
        assertEquals("视频压缩", Flow.titleAndBack(screen));

        // Both runs use the same 160x120 source on separate screens.
        ProductVideoInfo high = compress(clip, R.id.rb_compress_videos1);
        ProductVideoInfo low = compress(clip, R.id.rb_compress_videos2);
        // ffprobe prints one line per stream. Only the first line is compared, and high quality
        // must keep 160x120.
        assertEquals("160,120", Flow.probe(high.getPath(), "stream=width,height").split("\n")[0]);
        assertNotEquals(Flow.probe(high.getPath(), "stream=width,height"), Flow.probe(low.getPath(), "stream=width,height"));
    }

    @Test
    public void noQualityChosenStartsNothing() throws Exception {
        // The default testsrc size is used, since only the missing quality matters here.
        CompressVideosActivity screen = ConvertTest.open(CompressVideosActivity.class, Flow.clip("in.mp4", "-f lavfi -i testsrc=d=1"), 1000);
        Flow.click(screen.findViewById(R.id.ib_compress_videos_start));
        assertEquals("请先选择压缩质量", tip());
        assertFalse(screen.isFinishing());
        // Nothing may be started, so getNextStartedActivity stays null.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void compressedVideoIsNotCompressedAgain() throws Exception {
        // The source name fits the compress_<digits>.mp4 pattern the screen gives its own outputs.
        CompressVideosActivity screen = ConvertTest.open(CompressVideosActivity.class, Flow.clip("compress_1.mp4", "-f lavfi -i testsrc=d=1"), 1000);
        Flow.click(screen.findViewById(R.id.rb_compress_videos1));
        Flow.click(screen.findViewById(R.id.ib_compress_videos_start));
        assertEquals("不能进行二次压缩哦~", tip());
        assertFalse(screen.isFinishing());
        // getOutputPath creates the folder, so list() returns an array here, and that array must
        // be empty.
        assertEquals(0, new File(App.getContext().getOutputPath()).list().length);
    }
}
