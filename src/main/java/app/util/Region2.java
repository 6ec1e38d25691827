/*
 * A mutable region record holding a type, start and count, plus a name. index and rank stay at -1
 * until assigned.
 */
package app.util;

public class Region2 {
    public int type;
    public int start = 0;
    public int count = 0;
    public String name;
    public int index = -1;
    public int rank = -1;

    public Region2(int type, int start, int count) {
        this.type = type;
        this.start = start;
        this.count = count;
    }

}
