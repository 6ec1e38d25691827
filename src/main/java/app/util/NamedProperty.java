/*
 * Abstract named accessor for a value of type V on a T object. Subclasses must supply getValue,
 * and setValue throws, naming the property, unless it is overridden.
 */
package app.util;

public abstract class NamedProperty<T, V> {

  private final Class<V> valueType;

  private final String name;

  public NamedProperty(Class<V> valueType, String name) {
    this.name = name;
    this.valueType = valueType;
  }

  public abstract V getValue(T object);

  public void setValue(T object, V value) {
    throw new UnsupportedOperationException("Property " + getName() + " is read-only");
  }

  public String getName() {
    return name;
  }
}
