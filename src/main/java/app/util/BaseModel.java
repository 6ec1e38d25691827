package app.util;

import java.io.Serializable;

/** A data item kept in the launcher's lists and caches. */
public abstract class BaseModel implements Serializable {
}
