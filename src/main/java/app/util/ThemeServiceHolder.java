package app.util;

public interface ThemeServiceHolder {
}
