/*
 * Holds one string value, exposed read-only, and formats it with the class's simple name in
 * toString.
 */
package app.util;

public class ValueHolder5 extends BaseModel2 {

    String value;

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.format(StringLookup.decode(""), getClass().getSimpleName(), value);
    }
}
