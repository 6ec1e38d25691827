package app.util;

import java.util.Iterator;

public interface Sequence<T> {
    
    /**
     * Returns an iterator over the elements of the sequence.
     */
    public abstract Iterator<T> iterator();

}
