package app.util;

import android.view.View;
import android.widget.TextView;

import com.king.launcher.R;
import com.king.launcher.cleandar.view.CalendarView;
import com.king.launcher.extrascreen.extrapage.ExtraPageView;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;

public class CalendarPage extends BaseViewHolder3 {
    private CalendarView calendarView;
    private TextView todayView;

    public CalendarPage(View itemView) {
        super(itemView);
        calendarView =  itemView.findViewById(R.id.extra_calendar_view);
        calendarView.setMonthChangeListener(new CalendarView.MonthChangeListener() {
            @Override
            public void onMonthChanged(int month, int year, int changeType) {
                if (todayView != null) {
                    Calendar date = Calendar.getInstance();
                    int nMonth = date.get(Calendar.MONTH);
                    int nYear = date.get(Calendar.YEAR);
                    if (month == nMonth && year == nYear) {
                        todayView.setVisibility(View.INVISIBLE);
                    } else {
                        todayView.setVisibility(View.VISIBLE);
                    }
                    if (changeType == 1) {
                        ExtraPageView.currentSource = StringDecoder.decode("");
                        EventReporter4.getInstance().logEvent(false,
                                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                    } else if (changeType == 2) {
                        ExtraPageView.currentSource = StringDecoder.decode("");
                        EventReporter4.getInstance().logEvent(false,
                                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                }
            }
        });
        todayView = itemView.findViewById(R.id.extra_calendar_today);
        todayView.setVisibility(View.INVISIBLE);
        todayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (calendarView != null) {
                    updateCalendar();
                }
                ExtraPageView.currentSource = StringDecoder.decode("");
                EventReporter4.getInstance().logEvent(false,
                        StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
            }
        });
    }

    public void onHidden() {
    }

    @Override
    public void refresh() {
        updateCalendar();
    }

    public void reload() {
        updateCalendar();
    }

    private void updateCalendar() {
        HashSet<String> hashSet = new HashSet<>(6);
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        if (!hashSet.isEmpty()) {
            hashSet.add(StringDecoder.decode(""));
            if (calendarView != null) {
                Calendar currentCalendar = Calendar.getInstance(Locale.getDefault());
                currentCalendar.add(Calendar.MONTH, 0);
                calendarView.setFirstDayOfWeek(Calendar.SUNDAY);
                calendarView.showMonth(currentCalendar, 0);
            }
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

}
