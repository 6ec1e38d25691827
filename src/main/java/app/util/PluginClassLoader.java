/*
 * A DexClassLoader that loads classes parent-first and hands every native library lookup to the
 * LibraryResolver given at construction.
 */
package app.util;

import dalvik.system.DexClassLoader;

import java.util.HashSet;

public class PluginClassLoader extends DexClassLoader {
    private String dexPath;
    LibraryResolver libraryResolver;

    /**
     * Returns only the resolver's answer, so the librarySearchPath passed to the constructor is
     * not consulted here. A null resolver makes this throw NullPointerException.
     */
    @Override
    public String findLibrary(String name) {
        return libraryResolver.resolveLibrary(name);
    }

    public interface LibraryResolver {
        String resolveLibrary(String name);
    }

    public PluginClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent, LibraryResolver resolver) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
        this.dexPath = dexPath;
        this.libraryResolver = resolver;
    }

    @Override
    protected Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
        HashSet<String> excluded = new HashSet<String>(3);
        excluded.add(StringDecoder.decode(""));
        excluded.add(StringDecoder.decode(""));
        Class<?> clazz = null;
        if (excluded.isEmpty()) {
            return null;
        }
        excluded.add(StringDecoder.decode(""));

        // parent first, then this loader
        clazz = findLoadedClass(className);
        if (clazz == null) {
            try {
                // A parent miss is swallowed so the lookup falls through to findClass, which
                // throws ClassNotFoundException if the dex lacks the class too.
                clazz = getParent().loadClass(className);
            } catch (ClassNotFoundException cnfe) {
            }
            if (clazz == null) {
                clazz = findClass(className);
            }
        }
        HashSet<String> excluded2 = new HashSet<String>();
        excluded2.add(StringDecoder.decode(""));
        excluded2.add(StringDecoder.decode(""));
        excluded2.add(StringDecoder.decode(""));
        if (excluded2.isEmpty()) {
            return null;
        }
        excluded2.add(StringDecoder.decode(""));
        return clazz;
    }


}
