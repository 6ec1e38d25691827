package app.util;

public interface Listener2 {
}
