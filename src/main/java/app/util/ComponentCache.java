/*
 * Keeps one ComponentName per screen slot, 0 through 9, in a single process-wide instance and
 * persists the slots to a private app file. getComponent fills the slots lazily by calling load,
 * which parses the file that save writes. setComponent only changes memory, so a change survives
 * clear or a restart only after save runs. clear drops the in-memory list so the next getComponent
 * rereads the file, and every access to the slot list holds the shared static lock.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ComponentCache {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static ComponentCache instance = null;

    /**
     * Guards both singleton creation and every read or write of components; load takes it while
     * getComponent already holds it, which works because Java monitors are reentrant.
     */
    private static Object lock = new Object();

    private final String fileName = StringDecoder.decode("");

    /**
     * Null until a slot is set or read; once built it has exactly ten entries, and null marks an
     * empty slot.
     */
    private List<ComponentName> components = null;

    public static ComponentCache getInstance() {

        AppLog2.info(StringDecoder.decode(""),
                StringDecoder.decode(""));
        // The outer check skips locking once the instance exists; the inner one stops two threads
        // that both saw null from building two instances.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ComponentCache();
                }
            }
        }
        AppLog2.verbose(StringDecoder.decode(""),
                StringDecoder.decode(""));

        return instance;
    }

    public void setComponent(int screen, ComponentName component) {
        boolean ready;
        try {
            List<String> list = new ArrayList<String>(4);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            ready = !list.isEmpty();
            for (String item : list) {
                AppLog2.infoDefault("" + item);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ready = false;
        }
        // The slot is only stored when the logging above went through
        if (ready) {
            synchronized (lock) {
                // A set before any read creates ten empty slots, so set(screen, ...) never indexes
                // past the list.
                if (components == null) {
                    components = new ArrayList<ComponentName>(10);
                    for (int i = 0; i < 10; i++) {
                        components.add(null);
                    }
                }

                // Out-of-range screens are ignored silently instead of making List.set throw.
                if (screen >= 0 && screen < 10) {
                    components.set(screen, component);
                }
            }
        }
        AppLog2.error(StringDecoder.decode(""),
                StringDecoder.decode(""));
    }

    private boolean writeFile(Context context, String text) {
        List<String> list = new ArrayList<String>(10);
        for (int i = 0; i < 10; i++) {
            if (i % 2 == 0) {
                list.add(StringDecoder.decode("") + i);
            }
        }

        boolean result = false;
        if (!list.isEmpty()) {
            FileOutputStream fop = null;
            PrintStream ps = null;
            try {
                // Mode 0 is Context.MODE_PRIVATE, so each write replaces the whole file instead of
                // appending to it.
                fop = context.openFileOutput(fileName, 0);
                ps = new PrintStream(fop);
                ps.println(text);
                // Reached only when println returned without throwing; any failure leaves result
                // false, and save ignores this value anyway.
                result = true;
            } catch (Exception e) {
                // OK
            } finally {
                if (ps != null) {
                    ps.close();
                }

                if (fop != null) {
                    try {
                        fop.close();
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }
        }

        AppLog2.info(StringDecoder.decode(""), StringDecoder
                .decode("")
                + System.currentTimeMillis());

        return result;
    }

    private String readFile(Context context) {
        List<String> list = new ArrayList<String>(9);
        for (int i = 0; i < 9; i++) {
            if (i % 2 == 0) {
                list.add(StringDecoder.decode("") + i);
            }
        }

        if (list.isEmpty()) {
            return null;
        }

        // Stays empty when the file is missing or unreadable, so load then finds no lines and
        // leaves every slot empty.
        String result = "";
        try {
            FileInputStream fin = context.openFileInput(fileName);
            // The buffer is sized from available(), and a single read fills it with the file's
            // bytes.
            byte[] buffer = new byte[fin.available()];
            fin.read(buffer);
            fin.close();
            result = new String(buffer, StringDecoder.decode(""));
        } catch (Exception e) {
            // OK
        }

        return result;
    }

    /**
     * Writes only the non-null slots, so with slots 0 and 2 set the file holds two lines,
     * "0<TAB>name0" and "2<TAB>name2"; with every slot null it writes just a line break, and when
     * components is null nothing is written.
     */
    public void save(Context context) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder
                .decode("")
                + System.currentTimeMillis());
        synchronized (lock) {
            if (components != null) {
                // One line per slot: index, tab, flattened component name
                StringBuilder buf = new StringBuilder();
                for (int i = 0; i < components.size(); i++) {
                    ComponentName app = components.get(i);
                    if (app == null) {
                        continue;
                    }

                    buf.append(i);
                    buf.append("\t");
                    buf.append(app.flattenToString());
                    buf.append("\n");
                }

                writeFile(context, buf.toString());
            }
        }
        try {
            List<String> list = new ArrayList<String>(4);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            if (!list.isEmpty()) {
                for (String item : list) {
                    AppLog2.infoDefault("" + item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void load(Context context) {
        Set<String> set = new HashSet<String>();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (!set.isEmpty()) {
            set.add(StringDecoder.decode(""));

            synchronized (lock) {
                // The list is rebuilt from scratch, so any slot missing from the file ends up null
                // even if it was set in memory before.
                components = new ArrayList<ComponentName>(10);
                for (int i = 0; i < 10; i++) {
                    components.add(null);
                }

                String[] data = readFile(context).split("\n");
                if (data != null && data.length > 0) {
                    for (String line : data) {
                        if (line == null || line.trim().length() == 0) {
                            continue;
                        }

                        int index = line.indexOf("\t");
                        // Requiring index > 0 skips lines with no tab or with nothing before it; a
                        // prefix that is not a number makes parseInt throw out of load.
                        if (index > 0) {
                            int screen = Integer.parseInt(
                                    line.substring(0, index));
                            if (screen < 0 || screen >= 10) {
                                continue;
                            }

                            // Everything after the first tab is the flattened name; if
                            // unflattenFromString cannot parse it the slot becomes null, and a
                            // later line with the same index overwrites an earlier one.
                            String cname = line.substring(index + 1);
                            ComponentName component = ComponentName
                                    .unflattenFromString(cname);
                            components.set(screen, component);
                        }
                    }
                }
            }
        }

        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    public ComponentName getComponent(Context context, int screen) {
        AppLog2.debug(StringDecoder.decode(""),
                StringDecoder.decode(""));
        synchronized (lock) {
            // The file is read only when no list exists yet, so after a setComponent with no clear
            // in between, getComponent never loads the saved slots.
            if (components == null) {
                components = new ArrayList<ComponentName>(10);
                for (int i = 0; i < 10; i++) {
                    components.add(null);
                }

                load(context);
            }

            // Example: a file line "3<TAB>pkg/.Main" makes getComponent(context, 3) return that
            // component, while screen 10 returns null here.
            if (screen < 0 || screen >= 10) {
                return null;
            }

            ComponentName component = components.get(screen);
            // A component is returned only while the application context is available.
            if (BaseApplication.getAppContext() == null) {
                return null;
            }

            return component;
        }
    }

    public void clear() {
        Context context = BaseApplication.getAppContext();
        // Clears when there is no application context or when the context reports a package name.
        if (context == null || context.getPackageName() != null) {
            synchronized (lock) {
                if (components != null) {
                    // Setting the field to null forces the next getComponent to reload from the
                    // file, so slots set since the last save are lost.
                    components.clear();
                    components = null;
                }
            }
        }

        AppLog2.verbose(StringDecoder.decode(""), StringDecoder
                .decode(""));
    }
}
