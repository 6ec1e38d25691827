/*
 * Holds one weather record's metadata (id, city, times, source, status, plus a label set through
 * JsonRecord) and converts it to and from JSON using the key strings declared as static fields.
 * fromJson walks every key of the input object and sets only the matching field, ignoring unknown
 * keys; toJson writes back only fields that differ from their unset values. Times travel as
 * decimal strings in both directions, so they read back unchanged.
 */
package app.util;

import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherRecord extends JsonRecord {

    /**
     * -1 marks an unset id and status; toJson leaves such fields out, as it does zero times and
     * empty strings.
     */
    private Long recordId = -1L;
    private String cityCode;
    private long timeMillis;
    private long updateTimeMillis;
    private String source;
    private String city;
    private int status = -1;


    private static final String defaultKey = StringLookup.decode("");
    private static final String keyPrefix = StringLookup.decode("");
    public static final String typeKey = StringLookup.decode("");
    public static final String cityKey = StringLookup.decode("");
    public static final String timeKey = StringLookup.decode("");
    public static final String updateTimeKey = StringLookup.decode("");
    public static final String sourceKey = StringLookup.decode("");
    public static final String idKey = StringLookup.decode("");
    public static final String statusKey = StringLookup.decode("");

    @Override
    public Object parse(String content) {
        // Builds a new record from content and leaves this instance unchanged.
        return fromJson(content);
    }

    public static String getDefaultKey() {
        return defaultKey;
    }

    public static String getTableName() {
        return StringLookup.decode("");
    }

    public Long getRecordId() {
        return recordId;
    }

    public void setRecordId(Long mId) {
        this.recordId = mId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public long getUpdateTimeMillis() {
        return updateTimeMillis;
    }

    public void setUpdateTimeMillis(long updateTimeMillis) {
        this.updateTimeMillis = updateTimeMillis;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return this.city;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String getTypeKey() {
        return typeKey;
    }

    public WeatherRecord fromJson(String strJson) {
        // Without an application context the method logs a warning and returns null, so callers of
        // parse must handle null.
        if (null == BaseApplication.getAppContext()) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return null;
        }

        // A fresh record is returned from here on; if the JSON is malformed or a value has the
        // wrong type, the JSONException is printed and the record keeps whatever fields were set
        // before the failure.
        WeatherRecord record = new WeatherRecord();
        try {
            JSONObject obj = new JSONObject(strJson);
            Iterator<String> iter = obj.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                String value;
                // Two different keys both set the record id; when both are present, the one the
                // iterator reaches last wins.
                if (key.equals(StringLookup.decode(""))) {
                    record.setRecordId(obj.getLong(key));
                } else if (key.equals(cityKey)) {
                    record.setCity(obj.getString(key));
                } else if (key.equals(timeKey)) {
                    value = obj.getString(key);
                    if (!TextUtils.isEmpty(value)) {
                        // Long.valueOf throws NumberFormatException on a non-numeric string, which
                        // the JSONException handler does not catch; an empty string is skipped and
                        // leaves the time at 0.
                        record.setTimeMillis(Long.valueOf(value));
                    }
                } else if (key.equals(updateTimeKey)) {
                    value = obj.getString(key);
                    if (!TextUtils.isEmpty(value)) {
                        record.setUpdateTimeMillis(Long.valueOf(value));
                    }
                } else if (key.equals(sourceKey)) {
                    record.setSource(obj.getString(key));
                } else if (key.equals(StringLookup.decode(""))) {
                    record.setLabel(obj.getString(key));
                } else if (key.equals(idKey)) {
                    record.setRecordId(obj.getLong(key));
                } else if (key.equals(statusKey)) {
                    record.setStatus(obj.getInt(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return record;
    }

    @Override
    public String toJson() {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));

        JSONObject obj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(city)) {
                obj.put(cityKey, city);
            }
            if (timeMillis != 0) {
                // Times are written as strings, matching the getString and Long.valueOf reading in
                // fromJson, e.g. 1500 becomes "1500" and reads back as 1500.
                obj.put(timeKey, "" + timeMillis);
            }
            if (updateTimeMillis != 0) {
                obj.put(updateTimeKey, "" + updateTimeMillis);
            }
            if (!TextUtils.isEmpty(source)) {
                obj.put(sourceKey, source);
            }

            if (recordId != -1) {
                obj.put(idKey, recordId);
            }
            if (status != -1) {
                obj.put(statusKey, status);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String json = obj.toString();
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        return json;
    }

    @Override
    public String toString() {
        // Joins the type, each key with its value and the extra key into one readable line; values
        // are appended as they are, so unset fields show as null, -1 or 0.
        StringBuilder builder = new StringBuilder();
        builder.append(StringLookup.decode("")).append(recordType).append(StringLookup.decode("")).append(cityKey)
                .append(StringLookup.decode("")).append(city).append(StringLookup.decode("")).append(timeKey)
                .append(StringLookup.decode("")).append(timeMillis).append(StringLookup.decode("")).append(updateTimeKey)
                .append(StringLookup.decode("")).append(updateTimeMillis).append(StringLookup.decode("")).append(sourceKey)
                .append(StringLookup.decode("")).append(source).append(StringLookup.decode("")).append(StringLookup.decode(""))
                .append(StringLookup.decode("")).append(extraKey).append(StringLookup.decode("")).append(idKey)
                .append(StringLookup.decode("")).append(recordId).append(StringLookup.decode("")).append(statusKey)
                .append(StringLookup.decode("")).append(status);

        return builder.toString();
    }
}
