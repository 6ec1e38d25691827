package app.util;

/** What a weather widget on the home screen does when asked: refresh its weather, open the weather detail. */
public interface WidgetContract {

    void canShowReminder();

    void openDetail(boolean fromReminder);
}
