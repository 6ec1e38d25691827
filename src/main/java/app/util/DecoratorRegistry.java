package app.util;

public interface DecoratorRegistry {
}
