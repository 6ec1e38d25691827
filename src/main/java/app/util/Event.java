package app.util;

public class Event {
}
