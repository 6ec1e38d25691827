package app.util;

import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import com.king.launcher.IHDSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The settings service answers over its binder whether the saved setting is on (its key is hidden: nothing
 * in the program writes it, so it answers off).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsServiceTest {

    private static boolean askOverBinder(IBinder binder) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.king.launcher.IHDSetting");
        binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
        reply.readException();
        boolean result = reply.readInt() != 0;
        data.recycle();
        reply.recycle();
        return result;
    }

    @Test
    public void answersFromSavedSetting() throws Exception {
        SettingsService service = Robolectric.buildService(SettingsService.class).create().get();
        IBinder binder = service.onBind(new Intent());
        assertFalse(((IHDSetting) binder).isSettingEnabled());
        assertFalse(askOverBinder(binder));
    }
}
