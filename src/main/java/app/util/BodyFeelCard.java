/*
 * Fills the "feels like" part of a weather card with temperature, wind and humidity taken from one
 * WeatherData2 record. bindWeather picks the record and stores it in currentWeather. updateView
 * then runs the three bind methods in turn. Each bind method returns true when its value is
 * missing or out of range, and the whole info view is hidden only when all three return true.
 * onRefresh re-binds only the temperature. Taps on the card launch a link intent and log analytics
 * events.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

public class BodyFeelCard extends WeatherCardBase implements View.OnClickListener {
	private View bodyFeelingInfo;
	private TextView feelTemp; 
	private TextView feelTempStatus;
	private TextView feelWind;
	private TextView feelWindUnit;
	private TextView feelWindStatus;
	private TextView feelHumidity;
	private TextView feelHumidityStatus;
	private TextView feelHumidityUnit;
	private WeatherData2 currentWeather;

	public BodyFeelCard(Activity activity, WeatherManager3 wManager,
			boolean userIsChina) {
		super(activity, wManager, userIsChina);
		this.bodyFeelingInfo = findView(R.id.weather_body_feeling_info);

		// temperature
		// body feeling temperature value
		this.feelTemp = ((TextView) findView(R.id.tv_weather_body_feel_temp));
		// body feeling temperature status
		this.feelTempStatus = ((TextView) findView(R.id.tv_weather_body_feel_temp_status));
		// body feeling wind value
		this.feelWind = ((TextView) findView(R.id.tv_weather_body_feel_wind));
		// body feeling wind unit
		this.feelWindUnit = ((TextView) findView(R.id.tv_weather_body_feel_wind_unit));
		// body feeling wind status
		this.feelWindStatus = ((TextView) findView(R.id.tv_weather_body_feel_wind_status));
		// body feeling humidity value
		this.feelHumidity = ((TextView) findView(R.id.tv_weather_body_feel_humidity));
		// body feeling humidity status
		this.feelHumidityStatus = ((TextView) findView(R.id.tv_weather_body_feel_humidity_status));
		// body feeling humidity unit
		this.feelHumidityUnit = ((TextView) findView(R.id.tv_weather_body_feel_humidity_unit));

		// All three containers and the whole info view send their taps to onClick.
		findView(R.id.container_body_feel_temp).setOnClickListener(this);
		findView(R.id.container_body_feel_wind).setOnClickListener(this);
		findView(R.id.container_body_feel_hunidity).setOnClickListener(this);
		bodyFeelingInfo.setOnClickListener(this);
	}

	@Override
	public void bindWeather(WeatherInfo2 weatherInfo, WeatherCallback.LoadStatus status) {
		HashMap<String, WeatherData2> dataMap = weatherInfo.recordMap;
		// A null map hides the section but leaves currentWeather holding the previously bound
		// record.
		if (dataMap == null) {
			bodyFeelingInfo.setVisibility(View.GONE);
		} else {
			// The keys are sorted by their natural order and the first one is used, so the record
			// with the smallest key is shown. On an empty map the lookup finds nothing,
			// currentWeather becomes null, and updateView hides the section.
			Object[] keyValues = dataMap.keySet().toArray();
			Arrays.sort(keyValues);
			String key = (keyValues == null || keyValues.length == 0) ? ""
					: (String) keyValues[0];
			currentWeather = dataMap.get(key);
			updateView();
		}
		
		Context context = BaseApplication.getAppContext();
		
		if (context != null && context.getPackageName() == null) {
		}
	}

	/**
	 * Without an application context it only logs and touches no views. With no record it hides
	 * the section.
	 */
	private void updateView() {
		if (BaseApplication.getAppContext() == null) {
			AppLog2.warnDefault(StringDecoder.decode(""));
		} else if (currentWeather == null) {
			bodyFeelingInfo.setVisibility(View.GONE);
		} else {
			bodyFeelingInfo.setVisibility(View.VISIBLE);
			boolean feelTempNA = false, feelWindNA = false, feelHumidityNA = false;
			feelTempNA = bindTemperature();
			feelWindNA = bindWind();
			feelHumidityNA = bindHumidity();
			// Below Jelly Bean, bindTemperature returns false, so this condition can never be met
			// and the section stays visible.
			if (feelTempNA && feelHumidityNA && feelWindNA) {
				bodyFeelingInfo.setVisibility(View.GONE);
			}
		}
		AppLog2.info(StringDecoder.decode(""),
				StringDecoder.decode("") + System.currentTimeMillis());
	}

	private boolean bindWind() {
		AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));

		Locale locale = activity.getResources().getConfiguration().locale;
		// convertUnit is true only when the locale language equals the decoded code. In that case
		// speeds are shown in mph instead of km/h.
		boolean convertUnit = StringDecoder.decode("").equals(locale.getLanguage());
		double windValue = 0;
		double displayWindValue = 0;
		boolean notValue = true;
		if (!TextUtils.isEmpty(currentWeather.windSpeed)) {
			try {
				windValue = parseValue(currentWeather.windSpeed);
				displayWindValue = windValue;
				// km/h -> mph
				if (convertUnit) {
					// Example: 16.093 km/h / 1.6093 = 10 mph.
					displayWindValue = windValue / 1.6093;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A parse failure resets both values to 0, and 0 is later treated as not
				// available.
				windValue = 0;
				displayWindValue = 0;
			}
		}
		// The displayed value must lie in (0, 1000]; a calm 0 counts as missing.
		notValue = (displayWindValue <= 0 || displayWindValue > 1000);
		// the wind level is taken from the unconverted value
		int scale = WeatherData2.scale(windValue);
		int windLevel = WeatherData2.windLevel(scale);
		notValue = notValue || windLevel <= 0;
		
		if (!notValue) {
			String units = StringDecoder.decode(convertUnit ? "" : "");
			DecimalFormat decimalFormat = new DecimalFormat(
					StringDecoder.decode(""));
			feelWind.setText(decimalFormat.format(displayWindValue));
			feelWindUnit.setText(units);
			// setText(int) treats windLevel as a string resource id, not as a number to print.
			feelWindStatus.setText(windLevel);
		} else {
			feelWind.setText(StringDecoder.decode(""));
			feelWindUnit.setText("");
			feelWindStatus.setText(" ");
		}
		
		try {
			ArrayList<String> aStringList = new ArrayList<String>(10);
			aStringList.add(StringDecoder.decode(""));
			aStringList.add(StringDecoder.decode(""));
			aStringList.add(StringDecoder.decode(""));
			
			int size = aStringList.size();
			if (size == 0)
				return false;

			for (int i = 0; i < size; i++) {
				AppLog2.infoDefault("" + aStringList.get(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		// true means the wind fields were blanked.
		return notValue;
	}

	private boolean bindHumidity() {
		// Without an application context this returns false, counting humidity as present, and
		// leaves the views untouched.
		if (BaseApplication.getAppContext() == null) {
			return false;
		}
		// Humidity
		double humiValue = -1;
		boolean notValue = true;
		if (!TextUtils.isEmpty(currentWeather.humidity)) {
			try {
				humiValue = parseValue(currentWeather.humidity);
				// The allowed range is 0–100 inclusive. For example, 100.5 is rejected and the
				// fields are blanked.
				notValue = (humiValue < 0 || humiValue > 100);
			} catch (Exception e) {
				notValue = true;
			}
		}
		if (!notValue) {
			DecimalFormat decimalFormat = new DecimalFormat(
					StringDecoder.decode(""));
			feelHumidity.setText(decimalFormat.format(humiValue));
			feelHumidityStatus.setText(R.string.weather_humidity);
			feelHumidityUnit.setText(StringDecoder.decode(""));
		} else {
			feelHumidity.setText(StringDecoder.decode(""));
			feelHumidityStatus.setText(" ");
			feelHumidityUnit.setText("");
		}
		Context context = BaseApplication.getAppContext();
		if (context != null && context.getPackageName() == null) {
			return false;
		}
		return notValue;
	}

	/**
	 * The value is parsed as Celsius and also converted to Fahrenheit. Both must stay within ±999,
	 * so 600 °C (1112 °F) is rejected. Example: 25 °C → 25 × 9 / 5 + 32 = 77 °F.
	 */
	private boolean bindTemperature() {
		
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			return false;
		}
		String temp = currentWeather.temperature;
		double celsiusTemperatureValue = 0;
		double fahrenheitTemperatureValue = 0;
		boolean notValue = true;
		
		if (!TextUtils.isEmpty(temp)) {
			try {
				celsiusTemperatureValue = parseValue(temp);
				fahrenheitTemperatureValue = celsiusTemperatureValue * 9.0
						/ 5 + 32;
				notValue = (celsiusTemperatureValue < -999
						|| celsiusTemperatureValue > 999
						|| fahrenheitTemperatureValue < -999 || fahrenheitTemperatureValue > 999);
			} catch (Exception e) {
				notValue = true;
			}
		}
		int tuneValue = currentWeather.getTempStatus();
		// A status of zero or less blanks the temperature even when the number itself is valid.
		notValue = notValue || tuneValue <= 0;
		if (!notValue) {
			DecimalFormat decimalFormat = new DecimalFormat(
					StringDecoder.decode(""));

			// dayMode comes from WeatherCardBase. When it is true the Fahrenheit value is shown,
			// otherwise the Celsius value.
			if (dayMode) {
				temp = decimalFormat.format(fahrenheitTemperatureValue);
			} else {
				temp = decimalFormat.format(celsiusTemperatureValue);
			}
			temp = String.format(StringDecoder.decode(""), temp);
			feelTemp.setText(temp);
			// tuneValue is passed as a string resource id.
			feelTempStatus.setText(tuneValue);
		} else {

			feelTemp.setText(StringDecoder.decode(""));
			feelTempStatus.setText(" ");
		}
		ArrayList<String> aStringList = new ArrayList<String> (7);
		
		int i = 0;
		for (; i < 7; i ++) {
			if (i % 2 == 0) {
				aStringList.add(StringDecoder.decode("") + i);
			}
		}
		
		if (aStringList.isEmpty()) {
			return false;
		}
		
		return notValue;
	}

	@Override
	public void onShow() {

	}

	@Override
	public void showPlaceholder(WeatherCallback.LoadStatus status) {
		this.bodyFeelingInfo.setVisibility(View.GONE);
	}

	@Override
	public void onRefresh() {
		// Only the temperature is re-bound here. The wind and humidity views keep the text they
		// were last given.
		if (this.currentWeather != null
				&& this.bodyFeelingInfo.getVisibility() == View.VISIBLE) {

			// binding temperature
			this.bindTemperature();
		}
	}

	/**
	 * Empty or null text yields 0. Any other text goes to Double.parseDouble, which throws
	 * NumberFormatException on malformed input; each caller catches it.
	 */
	private double parseValue(String val) throws Exception {
		if (TextUtils.isEmpty(val)) {
			return 0;
		}
		return Double.parseDouble(val);
	}

	@Override
	public void onClick(View v) {

		// Every tap, whatever its source, first launches link intent 3 and logs the shared event.
		// Only then is the per-view event logged.
		AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
		LauncherUtils.launchLinkIntent(3);
		EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""),
				StringDecoder.decode(""), "3");
		switch (v.getId()) {
		case R.id.container_body_feel_temp: {
			EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""),
					StringDecoder.decode(""), "9");
			// Removing the listener means later taps on this container do nothing. The info view
			// keeps its own listener.
			findView(R.id.container_body_feel_temp).setOnClickListener(null);
		}
			break;
		case R.id.container_body_feel_wind: {
			EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""),
					StringDecoder.decode(""), "10");
			findView(R.id.container_body_feel_wind).setOnClickListener(null);
		}
			break;
		case R.id.container_body_feel_hunidity: {
			EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""),
					StringDecoder.decode(""), "11");
			findView(R.id.container_body_feel_hunidity).setOnClickListener(
					null);
		}
			break;
		default:
			break;
		}

		AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
	}
}
