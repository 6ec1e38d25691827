/*
 * Mutable holder pairing two strings, name and value, set at construction and exposed as public
 * fields.
 */
package app.util;

public class NameValuePair2 {

    public String name;
    public String value;

    public NameValuePair2(String name, String value) {
        this.name = name;
        this.value = value;
    }

}
