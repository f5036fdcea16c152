/*
 * Application subclass that stores itself in a static field, sets up LitePal in onCreate, and
 * hands out folder paths under the app's private files directory. The output, save and video
 * getters go through folder, which creates the directory on every call. The cache getter only
 * builds a path.
 */
package com.video.tomp;

import android.app.Application;

import org.litepal.LitePal;

import java.io.File;

public class App extends Application {

    private static App context;

    public static App getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        LitePal.initialize(this);
    }

    /** Created by MainActivity on start. */
    public String getCachePath() {
        return new File(getFilesDir(), "cache").getPath();
    }

    /** Converted audio and compressed videos. */
    public String getOutputPath() {
        return folder("output");
    }

    /** Compressed GIFs. */
    public String getSavePath() {
        return folder("save");
    }

    /** Converted videos. */
    public String getVideoDir() {
        return folder("video");
    }

    private String folder(String name) {
        File dir = new File(getFilesDir(), name);
        // mkdirs returns false when the folder already exists, and the path is returned either
        // way.
        dir.mkdirs();
        return dir.getPath();
    }
}
