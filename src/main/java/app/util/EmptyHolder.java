package app.util;

/** 空持有者类. */
public class EmptyHolder {
}
