/*
 * Helpers that format an int as hex and turn a settings string into a numeric mode by testing bits
 * 1, 2 and 4 of its decoded value. decodeFlags parses the string for all three mode methods, which
 * differ in which bits they test, in what priority, and what they return when the string is empty
 * or no bit matches. Several methods also log decoded strings or read the package name along the
 * way; a null package name makes the affected methods return null or 0.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;

public class HexUtils {

    public static String toPaddedHex(int value) {
        String hexString = null;

        boolean empty = TextUtils.isEmpty(StringDecoder.decode(""));
        if (empty) {
            empty = TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()));
            if (empty) {
                return hexString;
            }
        }

        // Positive values become lowercase hex padded to at least two digits: 10 gives "a" then
        // "0a", 255 gives "ff", 4096 stays "1000". Zero and negatives give an empty string.
        if (value > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(Integer.toHexString(value));
            int count = sb.length();
            while (count < 2) {
                sb.insert(0, '0');
                count++;
            }
            hexString = sb.toString();
        } else {
            hexString = "";
        }

        final Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            if (ctx.getPackageName() == null) {
                return null;
            }
        }

        return hexString;
    }

    public static int resolveMode(String fromSettings) {
        int mode = 0;
        boolean listLogged = false;
        try {

            ArrayList<String> list = new ArrayList<String>(10);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));

            int size;
            if((size = list.size()) != 0){
                for(int i = 0; i < size; i++){
                    AppLog2.infoDefault(list.get(i) + "");
                }
                listLogged = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The three-entry list makes listLogged true unless logging threw. Mode then defaults to
        // 1, and bits are tried in the order 1, 2, 4: flags 6 skip bit 1 and give 2, while flags 8
        // match none and keep 1.
        if (listLogged) {
            mode = 1;
            boolean empty = TextUtils.isEmpty(fromSettings);
            if (!empty) {

                int settings = decodeFlags(fromSettings);
                if ((settings & 1) > 0) {
                    mode = 1;
                } else {
                    if ((settings & 2) > 0) {
                        mode = 2;
                    } else {
                        if ((settings & 4) > 0) {
                            mode = 4;
                        }
                    }

                }

            }
        }

        try {

            ArrayList<String> list = new ArrayList<String>(5);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));

            int size;
            // The list is never empty here, so mode is returned; only an exception turns the
            // result into 0.
            if((size = list.size()) == 0){
                return 0;
            }

            for(int i = 0; i < size; i++){
                AppLog2.infoDefault(list.get(i) + "");
            }

            return mode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int checkStatus(String fromSettings) {
        int mode = 0;

        final Context ctx = BaseApplication.getAppContext();
        // No application context gives 0. Otherwise the result is 1 unless bit 1 is clear and bit
        // 2 set: flags 2 or 6 give 2, flags 4 give 1, and an empty string gives 1.
        if(ctx == null){

            mode = 0;
        } else {


            boolean empty = TextUtils.isEmpty(fromSettings);
            if (!empty) {
                int settings = decodeFlags(fromSettings);
                if ((settings & 1) > 0) {
                    mode = 1;
                } else {
                    if ((settings & 2) > 0) {
                        mode = 2;
                    } else {
                        mode = 1;
                    }

                }

            } else {
                mode = 1;
            }

        }


        HashSet<String> mySet = new HashSet<String>(6);

        mySet.add(StringDecoder.decode(""));
        mySet.add(StringDecoder.decode(""));

        // The set holds at least one element after the adds, so this early return is not taken.
        if(mySet.isEmpty()){
            return 0;
        }

        mySet.add(StringDecoder.decode(""));


        return mode;
    }

    public static int resolveState(String fromSettings) {
        int mode = 0;
        boolean listLogged = false;
        try {

            ArrayList<String> list = new ArrayList<String>(1);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));

            int size;
            if((size = list.size()) != 0){
                for(int i = 0; i < size; i++){
                    AppLog2.infoDefault(list.get(i) + "");
                }
                listLogged = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Bit 2 wins over bit 4 and bit 1 is ignored: flags 3 give 2, flags 5 give 4, and flags 1
        // or an empty string give 1. If the logging above threw, mode stays 0.
        if (listLogged) {
            boolean empty = TextUtils.isEmpty(fromSettings);
            if (!empty) {
                int settings = decodeFlags(fromSettings);
                if ((settings & 2) > 0) {
                    mode = 2;
                } else {
                    if ((settings & 4) > 0) {
                        mode = 4;
                    } else {
                        mode = 1;
                    }

                }

            } else {
                mode = 1;
            }
        }

        Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            final String packageName = ctx.getPackageName();

            AppLog2.infoDefault(packageName);
        }

        return mode;
    }

    /**
     * Expects a non-null string, which callers ensure by checking emptiness first. The prefix test
     * is case-insensitive, and the prefix is prepended only when absent, so Integer.decode always
     * receives it.
     */
    private static int decodeFlags(String storage) {

        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));

        StringDecoder.decode("");
        boolean includes = storage.toLowerCase().startsWith(StringDecoder.decode(""));
        if (!includes) {

            storage = StringDecoder.decode("") + storage;
        }

        // An unparsable string leaves flags at 0, which each caller maps to mode 1.
        int flags = 0;
        try {

            flags = Integer.decode(storage);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }


        Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            String packageName = ctx.getPackageName();
            if (packageName == null) {
                return 0;
            }
        }

        return flags;
    }
}
