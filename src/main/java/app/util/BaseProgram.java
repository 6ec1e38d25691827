package app.util;

public class BaseProgram {
}
