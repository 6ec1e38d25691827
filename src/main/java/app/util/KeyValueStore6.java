/*
 * Forwards int reads and int/boolean writes to the PreferenceStore singleton, passing the caller's
 * default through; it keeps no state.
 */
package app.util;

public class KeyValueStore6
{
	public int getInt( String key, int def )
	{
		return PreferenceStore.getInstance().getInt(key, def );
	}
	
	public void putInt( String key, int value )
	{
		PreferenceStore.getInstance().putInt(key, value );
	}
	
	public void putBoolean( String key, boolean value )
	{
		PreferenceStore.getInstance().putBoolean(key, value );
	}
}
