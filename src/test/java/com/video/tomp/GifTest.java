/*
 * Robolectric tests of the video-to-GIF path, starting from MainActivity's tool button and a fake
 * media provider filled per test. A readable clip must end in a GIF in the save folder, leave a
 * half-size GIF in the files directory, add a database record and open a preview on tap. An
 * unreadable clip must only toast a failure and save nothing.
 */
package com.video.tomp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.video.tomp.activty.PickerMediaActivity;
import com.video.tomp.activty.PreviewActivity;
import com.video.tomp.activty.ProductActivity;
import com.video.tomp.entity.ProductVideoInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GifTest {

    private MainActivity main;

    @Before
    public void openMain() {
        // rows is static, so it is cleared before each test to keep earlier rows out of the
        // picker.
        PickerTest.MediaProvider.rows.clear();
        // "media" is MediaStore's authority, so MediaSelector's queries reach this provider.
        Robolectric.setupContentProvider(PickerTest.MediaProvider.class, "media");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private PickerMediaActivity pickAndMake(String path) throws Exception {
        // Values follow MediaSelector's column order: path, display name, duration.
        PickerTest.MediaProvider.rows.add(new Object[]{path, new File(path).getName(), 1_000L});
        PickerMediaActivity picker = PickerTest.pick(main, R.id.btn_tool2);
        PickerTest.tapItem(picker, 0);
        // Confirming the single picked item starts the GIF job.
        Flow.click(picker.findViewById(R.id.tv_picker_picture_sure));
        return picker;
    }

    /** Video to GIF: frames every 200 ms at half size, then compressed into the save folder, listed and previewed. */
    @Test
    public void videoBecomesAGifInMyWorks() throws Exception {
        PickerMediaActivity picker = pickAndMake(Flow.clip("in.mp4", "-f lavfi -i testsrc=d=1:s=160x120"));
        // The picker screen runs the job itself and finishes when done.
        Flow.waitFor(picker::isFinishing);
        assertEquals("gif创建成功", ShadowToast.getTextOfLatestToast());
        ProductActivity product = Flow.next(picker, ProductActivity.class);

        ProductVideoInfo record = LitePal.order("id desc").find(ProductVideoInfo.class).get(0);
        assertTrue(record.isGif());
        File gif = new File(record.getPath());
        assertEquals(App.getContext().getSavePath(), gif.getParent());
        assertTrue(gif.getName().matches("\\d+\\.gif"));
        assertEquals(gif.getName(), record.getTitle());
        // listFiles is not recursive, so only GIFs directly in the files directory count, not the
        // one in the save folder.
        File[] made = main.getFilesDir().listFiles((dir, name) -> name.endsWith(".gif"));
        assertEquals(1, made.length);
        // 80x60 is half the 160x120 source.
        assertEquals("80,60", Flow.probe(made[0].getPath(), "stream=width,height"));
        // A 1-second clip sampled every 200 ms gives 5 frames.
        assertEquals("5", Flow.probe(made[0].getPath(), "stream=nb_read_frames"));
        // The saved GIF must be no larger than the one in the files directory.
        assertTrue(gif.length() <= made[0].length());

        Flow.click(Flow.row((RecyclerView) product.findViewById(R.id.list), 0));
        // The row tap must pass the GIF's path under "path".
        assertEquals(gif.getPath(), shadowOf(product).getNextStartedActivity().getStringExtra("path"));
    }

    @Test
    public void unreadableVideoMakesNoGif() throws Exception {
        File bad = new File(main.getCacheDir(), "bad.mp4");
        Files.write(bad.toPath(), "not a video".getBytes());
        PickerMediaActivity picker = pickAndMake(bad.getPath());
        // There is no finish to wait for here, so the toast marks the end.
        Flow.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("gif创建失败，请重试！", ShadowToast.getTextOfLatestToast());
        // A failed job must leave no record.
        assertTrue(LitePal.order("id desc").find(ProductVideoInfo.class).isEmpty());
    }
}
