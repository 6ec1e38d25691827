package app.util;

abstract class AbstractFunction {
    abstract Object apply(Object o);
}
