package app.util;

/** The resource a {@link ReleasableHolder} holds until it is released. */
public class AlarmModel {
}
