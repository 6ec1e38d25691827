package app.util;

public class CoroutineBase {
}
