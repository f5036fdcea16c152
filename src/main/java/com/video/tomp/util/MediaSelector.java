/*
 * Lists video or audio entries from MediaStore as MediaModel objects, newest first, and formats
 * durations. load runs the query and then the callback on the calling thread, so the list is
 * delivered before loadVideos or loadAudios returns.
 */
package com.video.tomp.util;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.video.tomp.entity.MediaModel;

import java.util.ArrayList;
import java.util.Locale;

/** Lists the device's videos or audios from MediaStore, newest first. */
public class MediaSelector {

    public interface MediaSelectCallback {
        void onLoaded(ArrayList<MediaModel> mediaList);
    }

    public static void loadVideos(Activity activity, MediaSelectCallback callback) {
        load(activity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, callback);
    }

    public static void loadAudios(Activity activity, MediaSelectCallback callback) {
        load(activity, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, callback);
    }

    private static void load(Activity activity, Uri uri, MediaSelectCallback callback) {
        ArrayList<MediaModel> list = new ArrayList<>();
        // Values are read by index, so this column order must stay path, display name, duration to
        // match the MediaModel constructor.
        String[] columns = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.Video.Media.DURATION};
        try (Cursor cursor = activity.getContentResolver().query(uri, columns, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            // A null cursor gives an empty list that is still delivered. try-with-resources skips
            // closing a null resource.
            while (cursor != null && cursor.moveToNext()) {
                list.add(new MediaModel(cursor.getString(0), cursor.getString(1), cursor.getLong(2)));
            }
        }
        callback.onLoaded(list);
    }

    /** mm:ss */
    public static String formatDuration(long ms) {
        // Minutes are not wrapped into hours: 65_000 ms gives "01:05" and 3_725_000 ms gives
        // "62:05".
        return String.format(Locale.US, "%02d:%02d", ms / 60000, ms / 1000 % 60);
    }
}
