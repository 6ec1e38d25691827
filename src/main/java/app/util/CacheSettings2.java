package app.util;

public class CacheSettings2 {
}
