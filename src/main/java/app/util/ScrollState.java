package app.util;

/** Which part of a SlideLayout a nested scroll moves: the header or the content below it. */
public enum ScrollState {
    HEADER,
    CONTENT
}
