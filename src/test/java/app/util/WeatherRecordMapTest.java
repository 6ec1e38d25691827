package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeatherRecordMapTest {

    private static ScheduleConfig day(String date, int... levels) {
        ScheduleConfig config = new ScheduleConfig();
        config.setDate(date);
        config.setLevels(levels);
        return config;
    }

    @Test
    public void daysBecomeRecordsWithTheirConditionAndPlace() {
        AppIdentity place = new AppIdentity();
        place.setSecondaryName("Bavaria");
        HashMap<String, ScheduleConfig> days = new HashMap<>();
        days.put("20261215", day("20261215", 3));
        days.put("20261216", day("20261216", 1));

        HashMap<String, WeatherData2> records = ScheduleConfig.buildRecordMap(days, place);

        assertEquals(RepeatMode.TIER_03, records.get("20261215").getTier());
        assertEquals(3, records.get("20261215").getTier().getCode());
        assertEquals(RepeatMode.TIER_01, records.get("20261216").getTier());
        assertEquals("Bavaria", records.get("20261216").getSecondaryName());
        assertEquals("20261216", records.get("20261216").getDate());
    }

    @Test
    public void aDayWithoutAValidLevelDropsTheWholeMap() {
        AppIdentity place = new AppIdentity();
        HashMap<String, ScheduleConfig> days = new HashMap<>();
        days.put("20261215", day("20261215", 0));
        assertNull(ScheduleConfig.buildRecordMap(days, place));

        days.put("20261215", day("20261215"));
        assertNull(ScheduleConfig.buildRecordMap(days, place));
    }
}
