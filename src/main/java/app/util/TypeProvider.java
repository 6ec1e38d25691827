package app.util;

public interface TypeProvider extends Marker5 {
    Class<?> getType();
}
