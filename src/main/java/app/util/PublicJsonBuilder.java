/*
 * Builds a JSON object for reporting by copying the caller's key-value pairs, then adding version,
 * country, device, API level, time and two identifier fields, each read through helper classes.
 * The gid and the user pseudo-id are looked up in UserIdStore and cached in fields once they are
 * non-empty, so later builds reuse them.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PublicJsonBuilder {
    private Context context;
    private String logTag = "PresetData";
    private String channel;
    private String sourceId;

    private String gid;
    private String userPseudoId;

    public String getXaid() {
        return DeviceInfo5.getAndroidId(context);
    }
    public String getBrand(){
        return DeviceInfo5.getBrand();
    }

    public String getModel(){
        return DeviceInfo5.getModel();
    }

    /**
     * Narrows the SDK level to short, so capi is written as a JSON number.
     */
    public short getCapi(){
        return (short)DeviceInfo5.getSdkVersion();
    }


    public PublicJsonBuilder(Context context) {
        this.context = context;
    }

    /**
     * 复制外部传入的数据，并添加公共字段
     */
    public JSONObject buildPublicJsonData(JSONObject userPublicJsonData) {
        AppLog2.debug("getPublicJsonData  begin userPublicJsonData = " + userPublicJsonData);
        JSONObject publicJsonData = new JSONObject();
        try {
            // A null or empty input yields an object holding only the added fields.
            if (userPublicJsonData != null && userPublicJsonData.length() > 0) {
                Iterator<String> it = userPublicJsonData.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    publicJsonData.put(key, userPublicJsonData.opt(key));
                }
            }

            //添加其它
            final long time = System.currentTimeMillis();
            // The fields are added after the copy, so a caller key such as ver or uptime is
            // overwritten here.
            publicJsonData.put("ver", DeviceInfo5.getVersionCode(context));
            publicJsonData.put("country", DeviceInfo5.getCountry(context));
            publicJsonData.put("xaid", getXaid());
            publicJsonData.put("uptime", time);
            publicJsonData.put("capi", getCapi());
            publicJsonData.put("brand2", getBrand());
            publicJsonData.put("model2", getModel());

            publicJsonData.put("gid",getGid());
            publicJsonData.put("upid",getUserPseudoId());
        } catch (JSONException e) {
            AppLog2.debug("getPublicJsonData e=" + e.getMessage());
            e.printStackTrace();
        }
        AppLog2.info("getPublicJsonData  end publicJsonData = " + publicJsonData);
        return publicJsonData;
    }

    public void setChannel(final String channel) {
        this.channel = channel;
    }

    public void setSourceId(final String sourceId) {
        this.sourceId = sourceId;
    }

    private String getGid() {
        // A cached non-empty gid is returned without asking the store again.
        if (!TextUtils.isEmpty(this.gid)) {
            return this.gid;
        }
        this.gid = UserIdStore.INSTANCE.getGaid();
        // An empty gid is resolved from the context, and a present one is passed on. Either way
        // the store's value is returned, and an empty one stays uncached, so the next call reads
        // the store again.
        if (TextUtils.isEmpty(this.gid)) {
            GidResolver.resolve(context);
        } else {
            GidResolver.resolve(this.gid);
        }
        return this.gid;
    }

    private String getUserPseudoId() {
        if (!TextUtils.isEmpty(this.userPseudoId)) {
            return  this.userPseudoId;
        }
        String userPseudoId = UserIdStore.INSTANCE.getUserPseudoId();
        AppLog2.info(logTag,"userPseudoId ="+userPseudoId);
        // TextUtils.isEmpty also covers null, so a missing pseudo-id becomes an empty string. It
        // is not cached, so the store is asked again next time.
        if (TextUtils.isEmpty(userPseudoId)) {

            return "";
        }
        this.userPseudoId = userPseudoId;
        AppLog2.info(logTag,"getUserPseudoId mUserPseudoId ="+  this.userPseudoId);
        return  this.userPseudoId;
    }
}
