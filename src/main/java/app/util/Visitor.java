/*
 * Abstract visitor over Element units, with a public static default instance that any code can
 * assign.
 */
package app.util;

import java.io.IOException;

public abstract class Visitor {
    public static Visitor defaultInstance;
    public abstract void visit(Element unit) throws IOException;
}
