/*
 * Robolectric tests run the video picker from the home page against a fake content provider under
 * the media authority, which answers the picker's query with rows from a static list. Each test
 * starts with two videos in that list and a fresh MainActivity. pick() grants storage, clicks a
 * tool button on the first page, takes the PickerMediaActivity that follows, and waits until it
 * has rows or shows its empty-state image. The tests check the listed durations, the one-video
 * limit, which tool activity receives the pick, and the path when storage is denied.
 */
package com.video.tomp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.video.tomp.activty.CompressVideosActivity;
import com.video.tomp.activty.PickerMediaActivity;
import com.video.tomp.activty.VideoChangeFormatActivity;
import com.video.tomp.entity.MediaModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    /** The device's MediaStore: the rows tests put in, as (path, name, duration ms). */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static, so it outlives each test and deviceWithTwoVideos clears it first; each entry is
         * {path, display name, duration in ms}.
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns follow the caller's projection; selection, arguments and sort order are
            // ignored, so every row comes back in insertion order.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                MatrixCursor.RowBuilder builder = cursor.newRow();
                for (String column : projection) {
                    // Any column other than _data and _display_name gets the duration: with
                    // projection {_data, duration} the first row reads {/sdcard/DCIM/a.mp4,
                    // 65000}.
                    builder.add(column.equals("_data") ? row[0] : column.equals("_display_name") ? row[1] : row[2]);
                }
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private MainActivity main;

    @Before
    public void deviceWithTwoVideos() {
        MediaProvider.rows.clear();
        // 65,000 ms is 1 min 5 s, shown in the list as 01:05; b.mp4, at 3,000 ms, is the row tool
        // 3 receives.
        MediaProvider.rows.add(new Object[]{"/sdcard/DCIM/a.mp4", "a.mp4", 65_000L});
        MediaProvider.rows.add(new Object[]{"/sdcard/DCIM/b.mp4", "b.mp4", 3_000L});
        // MediaStore content URIs use the media authority, so the picker's MediaStore query lands
        // here; the rows must be in place before it.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the picker through the home page's tool button, with storage granted, and waits for the list. */
    static PickerMediaActivity pick(MainActivity main, int tool) throws InterruptedException {
        // Granted before the click so the picker finds storage already held; the denial test skips
        // this to get a permission request instead.
        shadowOf(main.getApplication()).grantPermissions(d.d.a.c_2.a);
        Flow.click(Flow.page(main, 0).findViewById(tool));
        PickerMediaActivity picker = Flow.next(main, PickerMediaActivity.class);
        RecyclerView list = picker.findViewById(R.id.recycler_picker_media);
        // Waits for either outcome of loading: at least one row, or the empty-state image when the
        // provider has no rows.
        Flow.waitFor(() -> picker.findViewById(R.id.iv_picker_media).getVisibility() == View.VISIBLE
                || list.getAdapter().getItemCount() > 0);
        return picker;
    }

    static void tapItem(PickerMediaActivity picker, int position) {
        Flow.click(Flow.row(picker.findViewById(R.id.recycler_picker_media), position));
    }

    private static String text(PickerMediaActivity picker, int id) {
        return Flow.text(picker.findViewById(id));
    }

    /** The picker job: the tool's videos with their durations; 已完成 hands the pick to the tool and closes. */
    @Test
    public void toolsListTheMediaAndHandThePickOn() throws Exception {
        PickerMediaActivity picker = pick(main, R.id.btn_tool1);
        RecyclerView list = picker.findViewById(R.id.recycler_picker_media);
        assertEquals(2, list.getAdapter().getItemCount());
        // 65,000 ms is 65 seconds, one minute and five, formatted as mm:ss.
        assertEquals("01:05", Flow.text(Flow.row(list, 0).findViewById(R.id.tv_item1)));
        assertEquals(View.GONE, picker.findViewById(R.id.iv_picker_media).getVisibility());
        tapItem(picker, 0);
        assertEquals("1", text(picker, R.id.tv_picker_picture_count));
        assertTrue(picker.findViewById(R.id.tv_picker_picture_sure).isEnabled());
        Flow.click(picker.findViewById(R.id.tv_picker_picture_sure));
        assertTrue(picker.isFinishing());
        // Confirming finishes the picker and starts tool 1's activity, which gets the pick as the
        // parcelable list extra selectData, with path, name and duration unchanged from the
        // provider row.
        ArrayList<MediaModel> handed = Flow.next(picker, VideoChangeFormatActivity.class).getIntent().getParcelableArrayListExtra("selectData");
        assertEquals(1, handed.size());
        assertEquals("/sdcard/DCIM/a.mp4", handed.get(0).getPath());
        assertEquals("a.mp4", handed.get(0).getName());
        assertEquals(65_000L, handed.get(0).getDuration());

        picker = pick(main, R.id.btn_tool3);
        tapItem(picker, 1);
        Flow.click(picker.findViewById(R.id.tv_picker_picture_sure));
        Flow.next(picker, CompressVideosActivity.class);

        // With no rows the query returns nothing, so pick() ends on the empty-state image rather
        // than a row.
        MediaProvider.rows.clear();
        picker = pick(main, R.id.btn_tool4);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.iv_picker_media).getVisibility());

        assertEquals("相册", Flow.titleAndBack(picker));
        // A picker started on its own, not from a tool, finishes during its own setup.
        assertTrue(Robolectric.buildActivity(PickerMediaActivity.class).setup().get().isFinishing());
    }

    @Test
    public void oneItemAtMost() throws Exception {
        PickerMediaActivity picker = pick(main, R.id.btn_tool1);
        tapItem(picker, 0);
        // With a.mp4 already chosen, tapping b.mp4 is refused with a toast and the count stays 1.
        tapItem(picker, 1);
        assertEquals("最多1个视频！", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(picker, R.id.tv_picker_picture_count));
        // Tapping the chosen row again unselects it: confirm is disabled, its label goes back to
        // the prompt and the count hides.
        tapItem(picker, 0);
        assertFalse(picker.findViewById(R.id.tv_picker_picture_sure).isEnabled());
        assertEquals("请选择", text(picker, R.id.tv_picker_picture_sure));
        assertEquals(View.GONE, picker.findViewById(R.id.tv_picker_picture_count).getVisibility());
    }

    @Test
    public void deniedStorageShowsTheFailureAndNoList() {
        Flow.click(Flow.page(main, 0).findViewById(R.id.btn_tool1));
        PickerMediaActivity picker = Flow.next(main, PickerMediaActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(picker).getLastRequestedPermission();
        // One denial per requested permission; the storage group in d.d.a.c_2.a holds two.
        picker.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("访问相册失败", ShadowToast.getTextOfLatestToast());
        // With storage denied nothing is loaded, although the provider still holds two rows.
        assertEquals(0, ((RecyclerView) picker.findViewById(R.id.recycler_picker_media)).getAdapter().getItemCount());
    }
}
