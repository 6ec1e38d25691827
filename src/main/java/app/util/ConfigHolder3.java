/*
 * Keeps one lazily created shared instance holding a BasePreferences; synchronized getInstance
 * makes concurrent first calls share it.
 */
package app.util;

public class ConfigHolder3 {

	private BasePreferences config;

	public void setConfig(BasePreferences config) {
		this.config = config;
	}

	public BasePreferences getConfig() {
		return config;
	}

	private static ConfigHolder3 instance;

	public synchronized static ConfigHolder3 getInstance() {
		if (instance == null) {
			instance = new ConfigHolder3();
		}
		return instance;
	}

}
