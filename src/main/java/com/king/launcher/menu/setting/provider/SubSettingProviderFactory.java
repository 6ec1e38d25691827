package com.king.launcher.menu.setting.provider;

import app.util.StringLookup;

import java.util.HashMap;
import java.util.Map;

public class SubSettingProviderFactory {
    private static Map<String, Class<? extends ISubSettingProvider>> PROVIDERS = new HashMap<String, Class<? extends ISubSettingProvider>>();
    static {
        register(StringLookup.decode(""), OtherSettingDataProvider.class); 
        register(StringLookup.decode(""), DisplaySettingDataProvider.class); 
        register(StringLookup.decode(""), ChargeMasterSettingDataProvider.class); 
        register(StringLookup.decode(""), HorsePetMoreDataProvider.class);
        register(StringLookup.decode(""), NewFolderSettingDataProvider.class);
        register(StringLookup.decode(""), SecuritySettingDataProvider.class);
        
    }
    
    private static void register(String key, Class<? extends ISubSettingProvider> clazz) {
        if (key != null && clazz != null) {
            PROVIDERS.put(key, clazz);
        }
    }

    /**
     * @param key the key the provider class was registered under
     * @return a new provider instance, or null if no provider is registered for the key
     * @throws IllegalAccessException
     * @throws InstantiationException
     */
    public static ISubSettingProvider create(String key) throws IllegalAccessException, InstantiationException {
        final Class<? extends ISubSettingProvider> clazz = PROVIDERS.get(key);
        if (null != clazz) {
            return clazz.newInstance();
        }
        return null;
    }
}
