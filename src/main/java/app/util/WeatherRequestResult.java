/*
 * Holds the outcome of a city weather request: the data model, a result code for errors, and an
 * error message. The message has only a setter and is read back just through toString.
 */
package app.util;

import com.today.weather.request.model.CityWeatherDataModel;

public class WeatherRequestResult {

    private CityWeatherDataModel data;
    private ResultCode errType;
    private String errMsg;

    public CityWeatherDataModel getData() {
        return data;
    }

    public void setData(CityWeatherDataModel data) {
        this.data = data;
    }

    public ResultCode getErrType() {
        return errType;
    }

    public void setErrType(ResultCode errType) {
        this.errType = errType;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    @Override
    public String toString() {
        return "WtfRequestResult{" +
                "data=" + data +
                ", errType=" + errType +
                ", errMsg='" + errMsg + '\'' +
                '}';
    }
}
