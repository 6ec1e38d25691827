/*
 * Lazily created process-wide singleton holding one Filter config; getInstance is synchronized,
 * while setConfig and getConfig are plain field access.
 */
package app.util;

public class ConfigHolder {
    private static ConfigHolder instance = null;

    private Filter config;

    public void setConfig(Filter config){
        this.config = config;
    }

    public Filter getConfig(){
        return config ;
    }

    public synchronized static ConfigHolder getInstance() {
        if (instance == null) {
            instance = new ConfigHolder();
        }

        return instance;
    }

}
