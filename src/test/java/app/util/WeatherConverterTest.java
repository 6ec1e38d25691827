package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.today.weather.request.model.SunPhaseTimeInfo;
import com.today.weather.request.model.WeatherData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeatherConverterTest {

    private static WeatherData day(int... conditions) {
        WeatherData data = new WeatherData();
        data.setWeatherConditions(conditions);
        return data;
    }

    @Test
    public void forecastDaysAreKeyedByTheirDateFromToday() {
        HashMap<String, ScheduleConfig> days = WeatherConverter.convert(new WeatherData[]{day(3), day(12)});

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        Calendar date = Calendar.getInstance();
        String today = format.format(date.getTime());
        date.add(Calendar.DAY_OF_MONTH, 1);
        String tomorrow = format.format(date.getTime());
        assertEquals(2, days.size());
        assertEquals(3, days.get(today).getLevels()[0]);
        assertEquals(12, days.get(tomorrow).getLevels()[0]);
    }

    @Test
    public void sunPhaseNeedsBothTimes() {
        SunPhaseTimeInfo info = new SunPhaseTimeInfo();
        info.setSunrise("06:30");
        assertNull(WeatherConverter.convert(info));

        info.setSunset("18:45");
        DateRange range = WeatherConverter.convert(info);
        assertEquals(range.isDaytime(), isBetween(6 * 60 + 30, 18 * 60 + 45));
    }

    private static boolean isBetween(int fromMinute, int toMinute) {
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        return minute >= fromMinute && minute < toMinute;
    }
}
