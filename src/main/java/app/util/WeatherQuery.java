package app.util;

public class WeatherQuery extends Response<TaskRecord> {
    public String appKey;
    public String cityCode;

    public void setCityCode(String paramString) {
        cityCode = paramString;
    }

    public void setAppKey(String paramString) {
        appKey = paramString;
    }

    @Override
    public boolean isValid() {
        return checkValid();
    }
}
