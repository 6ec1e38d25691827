package app.util;

/** A clock face on the home screen: ticked every minute, and let go when the home screen drops it. */
public interface ClockListener {

    void onTick();

    void unbind();
}
