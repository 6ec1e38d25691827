package app.util;

/** Settings a DataStore entry is saved with. */
public class SessionSettings {
}
