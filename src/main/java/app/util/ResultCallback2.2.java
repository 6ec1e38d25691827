package app.util;

public interface ResultCallback2 {
}
