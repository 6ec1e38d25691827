/*
 * Holds device and app properties as public fields on one shared instance and formats them into
 * one labelled line. Callers fill the fields. toString only reads them, while getVersionName reads
 * a system property on each call with an empty default. toString returns null if building its log
 * list throws; otherwise it returns the labelled values joined by spaces.
 */
package app.util;

import java.util.ArrayList;

public class SystemInfo {
    public String board;
    public String brand;
    public int cpuCores;
    public int modelCode;
    public String modelName;
    public String manufacturer;
    public int screenWidth;
    public int screenDensity;
    public String product;
    public int networkType;
    public int batteryScale;
    public int appCode;
    public int sdkLevel;
    public int ramSize;
    public String osName;
    public int uptime;

    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares the same fields without synchronization.
     */
    private static final SystemInfo instance = new SystemInfo();

    public static SystemInfo getInstance() {
        return instance;
    }

    /** The version name of the phone's ROM, read from its system property. */
    public String getVersionName() {
        return SystemPropertyReader.getProperty(StringDecoder.decode(""), "");
    }

    @Override
    public String toString() {
        String s = null;
        build: {
            try {
                ArrayList<String> list = new ArrayList<>(2);
                list.add(StringDecoder.decode(""));
                list.add(StringDecoder.decode(""));
                list.add(StringDecoder.decode(""));
                int size = list.size();
                if (size == 0) {
                    break build;
                }
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault("" + list.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
                break build;
            }
            // Each value follows its label, with a space between pairs; unset String fields print
            // as null and unset ints as 0.
            s = StringDecoder.decode("") + this.osName
                    + " " + StringDecoder.decode("") + this.uptime
                    + " " + StringDecoder.decode("") + this.appCode
                    + " " + StringDecoder.decode("") + this.screenWidth
                    + " " + StringDecoder.decode("") + this.modelCode
                    + " " + StringDecoder.decode("") + this.networkType
                    + " " + StringDecoder.decode("") + this.cpuCores
                    + " " + StringDecoder.decode("") + this.brand
                    + " " + StringDecoder.decode("") + this.sdkLevel
                    + " " + StringDecoder.decode("") + this.batteryScale
                    + " " + StringDecoder.decode("") + this.modelName
                    + " " + StringDecoder.decode("") + this.manufacturer
                    + " " + StringDecoder.decode("") + this.board
                    + " " + StringDecoder.decode("") + this.ramSize
                    + " " + StringDecoder.decode("") + this.screenDensity
                    + " " + StringDecoder.decode("") + this.product;
        }
        // This log runs on both paths, including the one that returns null.
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
        return s;
    }
}
