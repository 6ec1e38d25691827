/*
 * Groups a nested Descriptor contract that exposes a name, a count and string tags.
 */
package app.util;

import java.util.List;

public interface Models {
    
    interface Descriptor {
        
        String getName();
        
        int getCount();
        
        List<String> getTags();
        
    }
    
}
