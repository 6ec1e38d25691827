package app.util;

public class UrlOpener {
}
