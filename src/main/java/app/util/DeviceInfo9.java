/*
 * Builds a JSON payload of device and app attributes, joining the object from buildDeviceJson with
 * a JSON array held in extraData. buildPayload first logs three decoded strings, then parses
 * extraData as a JSON array and attaches it under a decoded key. It returns null if that logging
 * step throws, and the empty string if extraData is empty or cannot be parsed. setExtraData must
 * therefore be called before buildPayload to get a non-empty result.
 */
package app.util;

import android.os.Build;
import android.text.TextUtils;

import com.king.launcher.LauncherApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceInfo9 {
    /**
     * Raw JSON array text; when it is null or empty, buildPayload returns "" without building
     * device data.
     */
    private String extraData;

    public void setExtraData(String value) {
        this.extraData = value;
    }

    public String getExtraData() {
        return this.extraData;
    }

    public String buildPayload() {
        String payload = "";
        try {
            List<String> chunkList = new ArrayList<>(3);
            chunkList.add(StringDecoder.decode(""));
            chunkList.add(StringDecoder.decode(""));
            chunkList.add(StringDecoder.decode(""));
            int listSize = chunkList.size();
            if (listSize != 0) {
                for (int i = 0; i < listSize; i++) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("");
                    sb.append(chunkList.get(i));
                    AppLog2.size(sb.toString());
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (!TextUtils.isEmpty(this.extraData)) {
            try {
                // The JSONArray constructor throws on text that is not a JSON array; the Throwable
                // catch then leaves payload as "".
                JSONArray jsonArray = new JSONArray(this.extraData);
                JSONObject jsonObject = buildDeviceJson();
                jsonObject.put(StringDecoder.decode(""), jsonArray);
                payload = jsonObject.toString();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        HashSet<String> entries = new HashSet<>();
        entries.add(StringDecoder.decode(""));
        entries.add(StringDecoder.decode(""));
        entries.add(StringDecoder.decode(""));
        if (!entries.isEmpty()) {
            entries.add(StringDecoder.decode(""));
        }
        return payload;
    }

    /**
     * Gathers channel id, device identifier, cached version code, both MAC address lookups, locale
     * language, SDK level, brand, model, a FileLocator-based value, device type and network type
     * into one JSONObject under decoded keys.
     */
    public JSONObject buildDeviceJson() {
        JSONObject jsonObject = null;
        // The second clause is always true, because a millisecond timestamp rendered as a string
        // is never empty, so a JSONObject is always created.
        if (!TextUtils.isEmpty(StringDecoder.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            try {
                // If any lookup or put throws, the exception is swallowed and the returned object
                // keeps only the fields added before it.
                jsonObject = new JSONObject();

                jsonObject.put(StringDecoder.decode(""), ChannelInfo.getId());
                jsonObject.put(StringDecoder.decode(""), DeviceChecker2.getDeviceIdentifier(LauncherApplication.getContext()));
                jsonObject.put(StringDecoder.decode(""), PackageUtils.getCachedVersionCode(LauncherApplication.getContext()));
                jsonObject.put(StringDecoder.decode(""), MacAddressUtils.getMacAddress(LauncherApplication.getContext()));
                jsonObject.put(StringDecoder.decode(""), MacAddressUtils.getWifiMacAddress(LauncherApplication.getContext()));
                jsonObject.put(StringDecoder.decode(""), Locale.getDefault().getLanguage());
                jsonObject.put(StringDecoder.decode(""), Build.VERSION.SDK_INT);
                jsonObject.put(StringDecoder.decode(""), Build.BRAND);
                jsonObject.put(StringDecoder.decode(""), Build.MODEL);
                jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
                // The decoded value depends on whether FileLocator reports its file as present.
                jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(FileLocator.getInstance().hasFile() ? "" : ""));
                jsonObject.put(StringDecoder.decode(""), DeviceChecker2.getDeviceType(LauncherApplication.getContext()));
                jsonObject.put(StringDecoder.decode(""), "");
                jsonObject.put(StringDecoder.decode(""), NetworkUtils2.getNetworkType());
            } catch (Exception e) {
                // ignore
            }
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return jsonObject;
    }

    public String getDefaultInfo() {
        return "";
    }
}
