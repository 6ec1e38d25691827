package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.king.launcher.internal_push.entity.InternalDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InternalPushDataTest {

    @Test
    public void optInFollowsTheSceneConfigOfTheCachedPushData() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("index_c", -1).commit();
        assertFalse(ConfigGate.isOptedIn());

        String key = ConfigKeys.SCENE_KEY.getKey();
        context.getSharedPreferences("internal_push", Context.MODE_PRIVATE).edit()
                .putString(key, "{\"config\":{\"\":1}}").commit();
        assertTrue(ConfigGate.isOptedIn());

        context.getSharedPreferences("internal_push", Context.MODE_PRIVATE).edit()
                .putString(key, "{\"config\":{\"\":\"on\"}}").commit();
        assertFalse(ConfigGate.isOptedIn());
    }

    @Test
    public void pushedItemsParseAndCrossAParcel() {
        InternalDataBean bean = new Gson().fromJson("{\"coolingtime\":\"30\",\"datas\":[{\"id\":\"7\",\"type\":1,"
                + "\"pkgname\":\"a.b\",\"coverurl\":[\"u1\",\"u2\"],\"extend\":{\"click\":\"false\"}}]}",
                InternalDataBean.class);
        InternalDataBean.DatasBean item = bean.getDatas().get(0);
        assertEquals("u1", item.getCoverurl().get(0));
        assertFalse(item.getExtendBooleanValue("click", true));
        assertTrue(item.getExtendBooleanValue("other", true));

        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        InternalDataBean.DatasBean copy = InternalDataBean.DatasBean.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("a.b", copy.getPkgname());
        assertEquals(1, copy.getType());
        assertEquals(item.getCoverurl(), copy.getCoverurl());
        assertFalse(copy.getExtendBooleanValue("click", true));
    }
}
