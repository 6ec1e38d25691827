package app.util;

public interface Combiner {
    String combine(String first, String second);
}
