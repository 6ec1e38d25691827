package com.king.launcher.theme.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A theme handed over the theme binder interfaces (a theme app's request service hands one to the launcher,
 * which applies it): its time stamp, description, the path of its files and its version.
 */
public class ThemeBean implements Parcelable {

    public long timestamp;
    public String description;
    public String path;
    public int versionCode;

    public ThemeBean() {
    }

    protected ThemeBean(Parcel in) {
        timestamp = in.readLong();
        description = in.readString();
        path = in.readString();
        versionCode = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(timestamp);
        dest.writeString(description);
        dest.writeString(path);
        dest.writeInt(versionCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ThemeBean> CREATOR = new Creator<ThemeBean>() {
        @Override
        public ThemeBean createFromParcel(Parcel in) {
            return new ThemeBean(in);
        }

        @Override
        public ThemeBean[] newArray(int size) {
            return new ThemeBean[size];
        }
    };
}
