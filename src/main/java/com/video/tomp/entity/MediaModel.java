/*
 * Parcelable value object for one picked media file, sent between screens as intent extras; the
 * tests pass a list of them under "selectData". Path, name and duration are final, and the parcel
 * form carries all four fields.
 */
package com.video.tomp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** One picked video or audio file; duration in milliseconds. */
public class MediaModel implements Parcelable {

    private final String path;
    private final String name;
    private final long duration;
    private String tip;

    public MediaModel(String path, String name, long duration) {
        this.path = path;
        this.name = name;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public long getDuration() {
        return duration;
    }

    public String getTip() {
        return tip;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(path);
        parcel.writeString(name);
        parcel.writeLong(duration);
        parcel.writeString(tip);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads path, name, duration and tip in the same order writeToParcel writes them. A change to
     * one order must be mirrored in the other, or every later field shifts.
     */
    protected MediaModel(Parcel in) {
        path = in.readString();
        name = in.readString();
        duration = in.readLong();
        tip = in.readString();
    }

    /**
     * Android looks this field up by the name CREATOR to rebuild instances from a parcel.
     */
    public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel in) {
            return new MediaModel(in);
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };
}
