package app.util;

/**
 * Base of the small value models (LabeledValue, ValueHolder5) that a Mapper makes.
 */
public abstract class BaseModel2 {
}
