/*
 * Immutable video entry holding a title, a path and a portrait value, all fixed at construction.
 */
package com.video.tomp.entity;

public class VideoModel {
    private final String title;
    private final String path;
    private final String portrait;

    /**
     * Defaults portrait to an empty string, so objects built this way never hold a null portrait.
     */
    public VideoModel(String title, String path) {
        this(title, path, "");
    }

    public String getPath() {
        return path;
    }

    public String getPortrait() {
        return portrait;
    }

    public VideoModel(String title, String path, String portrait) {
        this.title = title;
        this.path = path;
        this.portrait = portrait;
    }

    public String getTitle() {
        return title;
    }
}
