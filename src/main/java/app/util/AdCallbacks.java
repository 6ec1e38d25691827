package app.util;

public interface AdCallbacks {

    ItemSnapshot getSettings();

    String getPosId();

}
