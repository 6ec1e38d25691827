/*
 * Runnable that handles one JSON response: it stores two string fields through InsertConfigParser,
 * parses two JSON arrays into sorted config lists, and saves the non-empty lists as a map through
 * saveConfigs. Context, json and report must be set before run is called. Any exception skips the
 * remaining steps and is only logged.
 */
package app.util;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class InsertConfigParser$1 implements Runnable {
    Context context;
    JSONObject json;
    boolean report;

    @Override
    public void run() {
        Map configs = new HashMap();
        try {
            InsertConfigParser.saveLog(json.optString(StringDecoder.decode("")));
            InsertConfigParser.cacheString(json.optString(StringDecoder.decode("")));
            List list = InsertConfigParser.parseConfigs(json.optJSONArray(StringDecoder.decode("")));
            // An empty list is still logged with its count but is left out of the map, so the
            // saved map holds only keys whose arrays produced at least one config.
            if (list.size() > 0) {
                configs.put(StringDecoder.decode(""), list);
            }
            Logger7.track(StringDecoder.decode(""), StringDecoder.decode("") + list.size());
            list = InsertConfigParser.parseConfigs(json.optJSONArray(StringDecoder.decode("")));
            if (list.size() > 0) {
                configs.put(StringDecoder.decode(""), list);
            }
            Logger7.track(StringDecoder.decode(""), StringDecoder.decode("") + list.size());
            InsertConfigParser.saveConfigs(context, configs, report);
        } catch (Exception e) {
            e.printStackTrace();
            Logger7.track(StringDecoder.decode(""), StringDecoder.decode("") + e.getMessage());
        }
    }
}
