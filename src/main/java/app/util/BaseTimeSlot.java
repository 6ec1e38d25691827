package app.util;

public class BaseTimeSlot {

    protected final String name;

    public BaseTimeSlot(String name) {
        this.name = name;
    }
}
