/*
 * Serializable holder for an item's time, name, count, description and path; each field has a
 * setter, but only count can be read back through a getter.
 */
package app.util;

import java.io.Serializable;

public class ItemInfo11 implements Serializable {
    
    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable as long as the field
     * set stays compatible.
     */
    private static final long serialVersionUID = -8177746113911731991L;
    
    private long time;
    private String name;
    private int count;
    private String description;
    private String path;
    
    public void setCount(final int count) {
        this.count = count;
    }
    
    public int getCount() {
        return count;
    }
    
    public void setName(final String name) {
        this.name = name;
    }
    
    public void setTime(final long time) {
        this.time = time;
    }
    
    public void setPath(final String path) {
        this.path = path;
    }
    
    public void setDescription(final String description) {
        this.description = description;
    }
}
