package com.king.business.sdk.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * A notification (NotificationDispatcher.dispatch) that carries a set of string values under its id; it is
 * parceled so that it can go out in a broadcast.
 */
public class KeyValueNotificationInfo implements INotificationInfo {

    private final String id;

    private final HashMap<String, String> values;

    private KeyValueNotificationInfo(String id, HashMap<String, String> values) {
        this.id = id;
        this.values = values;
    }

    public static KeyValueNotificationInfo create(String id, HashMap<String, String> values) {
        return new KeyValueNotificationInfo(id, values);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeSerializable(values);
    }

    public static final Creator<KeyValueNotificationInfo> CREATOR = new Creator<KeyValueNotificationInfo>() {
        @Override
        @SuppressWarnings("unchecked")
        public KeyValueNotificationInfo createFromParcel(Parcel source) {
            return new KeyValueNotificationInfo(source.readString(), (HashMap<String, String>) source.readSerializable());
        }

        @Override
        public KeyValueNotificationInfo[] newArray(int size) {
            return new KeyValueNotificationInfo[size];
        }
    };
}
