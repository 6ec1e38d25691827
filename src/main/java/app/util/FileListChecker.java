/*
 * Uses reflection over a context's class loader to check whether some element of an array held
 * inside that loader has a file with a given name. getFieldValue reads declared fields by name,
 * including private ones. containsFile walks from the loader to a list object, then to that
 * object's array, then to each element's file field. Any reflection or cast failure is logged and
 * counts as not found. fileCount keeps the first nonzero array length it sees.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import com.sys.launcher.app.BaseApplication;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class FileListChecker {

    public static int checkedCount = 0;
    public static int fileCount = 0;
    public static String pathPrefix = "";


    /**
     * The field must be declared on cls itself, since getDeclaredField skips inherited fields, or
     * NoSuchFieldException is thrown. setAccessible lets private fields be read.
     */
    private static Object getFieldValue(Object obj, Class<?> cls, String name) throws NoSuchFieldException, IllegalAccessException, IllegalArgumentException {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(obj);
    }



    /**
     * Yields true only when a matching element is found. A null application context logs a warning
     * and leaves the result false.
     */
    public static boolean containsFile(Context context, String fileName) {
        boolean result = false;
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            ClassLoader classLoader = context.getClassLoader();

            try {
                Class<?> clazz = Class.forName(StringLookup.decode(""));//$NON-NLS-1$

                Object pluginList = getFieldValue(classLoader, clazz, StringLookup.decode(""));
                if (pluginList != null) {
                    Object mZipDir = getFieldValue(pluginList, pluginList.getClass(), StringLookup.decode(""));
                    if (mZipDir != null) {
                        // Captured once; later calls keep the value unless it is still zero.
                        if (fileCount == 0) fileCount = Array.getLength(mZipDir);
                        // The cast assumes an object array; anything else throws
                        // ClassCastException, which the catch below handles.
                        for (Object zipDirElem : (Object[]) mZipDir) {
                            Object zipEntry = getFieldValue(zipDirElem, zipDirElem.getClass(), StringLookup.decode(""));
                            // Only fileName is trimmed, and the comparison is exact and
                            // case-sensitive, so " a.jar " matches a.jar but A.jar does not. The
                            // first match ends the loop. A null fileName throws, and the catch
                            // turns that into false.
                            if (fileName.trim().equals(((File) zipEntry).getName())) {

                                Log.i(StringLookup.decode(""), StringLookup.decode("") + ((File) zipEntry).getName());//$NON-NLS-1$


                                result = true;
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Reached on any failure in the chain above, with result still false.
                Log.e(StringLookup.decode(""), e.toString());//$NON-NLS-1$
            }
        }

        ArrayList arrayList = new ArrayList<>(10);
        for(int i = 0 ; i < 10; i++){
            if(i % 2 == 0){
                arrayList.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());

            }
        }

        if(arrayList.isEmpty()){
            return false;
        }

        return result;
    }

}
