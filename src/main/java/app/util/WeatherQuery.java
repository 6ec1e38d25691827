/*
 * Query carrying an app key and city code, with validity delegated to the inherited checkValid.
 */
package app.util;

public class WeatherQuery extends Response<TaskRecord> {
    public String appKey;
    public String cityCode;

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public boolean isValid() {
        return checkValid();
    }
}
