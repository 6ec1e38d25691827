/*
 * Holds desktop-entry settings (a switch, title, icon and landing URLs, position and function
 * codes), each field bound to a config key by its @ConfigKey annotation and exposed through
 * getters.
 */
package app.util;

public class DesktopConfig{
	@ConfigKey(key = "desktop_switch")
	private boolean switchOn;
	@ConfigKey(key = "desktop_title")
	private String title;
	@ConfigKey(key = "desktop_iconurl")
	private String iconUrl;
	@ConfigKey(key = "desktop_landurl")
	private String landUrl;
	@ConfigKey(key = "desktop_postion")
	private int position;
	@ConfigKey(key = "desktop_function")
	private int function;

	public int getPosition(){
		return position;
	}

	public int getFunction(){
		return function;
	}

	public String getTitle(){
		return title;
	}

	public String getIconUrl(){
		return iconUrl;
	}

	public String getLandUrl(){
		return landUrl;
	}

	/**
	 * Builds the string by appending each field's value after a decoded prefix, quoting the three
	 * string fields.
	 */
	@Override
	public String toString(){
		StringBuilder result = new StringBuilder();
		result.append(StringDecoder.decode("") + position);
		result.append(StringDecoder.decode("") + switchOn);
		result.append(StringDecoder.decode("") + function);
		result.append(StringDecoder.decode("") + title + "'");
		result.append(StringDecoder.decode("") + iconUrl + "'");
		result.append(StringDecoder.decode("") + landUrl + "'}");
		return result.toString();
	}
}
