/*
 * Class loader that asks its parent first and, only when the parent fails, loads the class through
 * a second, separate delegate loader.
 */
package app.util;

public class DelegatingClassLoader extends ClassLoader {
    private ClassLoader parentLoader;

    public DelegatingClassLoader(ClassLoader delegate, ClassLoader parent) {
        super(parent);
        parentLoader = delegate;
    }

    @Override
    protected Class<?> findClass(String className) throws ClassNotFoundException {
        // ClassLoader.loadClass reaches findClass only after the parent given to super has failed,
        // so the parent wins for names both can load; a miss in the delegate propagates as
        // ClassNotFoundException.
        Class<?> cls = parentLoader.loadClass(className);
        return cls;
    }
}
