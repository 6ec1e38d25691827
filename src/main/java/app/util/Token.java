/*
 * Plain mutable holder for a piece of text and its start and end int positions.
 */
package app.util;

public class Token {
    public int start;
    public int end;
    public String text;

    public Token(int i, int i2, String s) {
        this.start = i;
        this.end = i2;
        this.text = s;
    }
}
