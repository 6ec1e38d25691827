/*
 * An immutable label wrapper: Tag("a") prints <a>, and a null name prints <null>.
 */
package app.util;

public final class Tag {

    public final String label;

    public Tag(String name) {

        this.label = name;
    }

    @Override
    public String toString() {
        return "<" + label + ">";
    }
}
