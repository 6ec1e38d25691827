package com.selderex.ui.msgdistrub;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The notification manager binder that NotificationService hands to the clients bound to it.
 */
public class NotifiManagerServiceImpl extends Binder implements IInterface {

    @Override
    public IBinder asBinder() {
        return this;
    }
}
