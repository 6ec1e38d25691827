package com.king.business.sdk.utils;

import android.os.Parcelable;

/** A notice that NotificationDispatcher hands to the listeners of its id, also across a broadcast. */
public interface INotificationInfo extends Parcelable {
    String getId();
}
