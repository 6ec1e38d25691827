package app.util;

public interface IntTriple {
    int getFirstValue();

    int getSecondValue();

    int getThirdValue();
}
