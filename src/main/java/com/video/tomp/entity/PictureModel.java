/*
 * Picture record with a path and a date string, stored through LitePal and passed around as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * path then date, or the values swap on read.
 */
package com.video.tomp.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.litepal.crud.LitePalSupport;

public class PictureModel extends LitePalSupport implements Parcelable {

    private String path;
    private String date;


    public String getDate() {
        return date;
    }

    public String getPath() {
        return path;
    }

    /**
     * Writes both fields to logcat under the Q_TAG tag.
     */
    public void printModel() {
        Log.d("Q_TAG", "PictureModel{" +
                "path='" + path + '\'' +
                "date='" + date + '\'' +
                '}');
    }

    /**
     * Public no-argument constructor for creating an empty record before its fields are set.
     */
    public PictureModel() {
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPath(String path) {
        this.path = path;
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(path);
        parcel.writeString(date);
    }

    @Override
    public int describeContents() {
        // Returns zero because the object holds no file descriptors.
        return 0;
    }

    protected PictureModel(Parcel in) {
        path = in.readString();
        date = in.readString();
    }

    /**
     * Required by Parcelable; rebuilds instances through the Parcel constructor and sizes arrays
     * for bulk reads.
     */
    public static final Creator<PictureModel> CREATOR = new Creator<PictureModel>() {
        @Override
        public PictureModel createFromParcel(Parcel in) {
            return new PictureModel(in);
        }

        @Override
        public PictureModel[] newArray(int size) {
            return new PictureModel[size];
        }
    };
}
