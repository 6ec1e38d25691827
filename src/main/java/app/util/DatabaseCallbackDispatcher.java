/*
 * Forwards SQLite helper lifecycle events to registered listeners through one lazily created
 * shared instance. Callers register through addListener on the instance from getInstance. Each
 * onOpen, onCreate or onUpgrade call then reaches every listener with the same arguments, in
 * registration order.
 */
package app.util;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseCallbackDispatcher implements DatabaseCallback
{
	private List<DatabaseCallback> listeners = new ArrayList<DatabaseCallback>();

	/**
	 * Creates the instance on the first call and returns that same one afterwards. The private
	 * constructor keeps it the only instance.
	 */
	public static DatabaseCallbackDispatcher getInstance()
	{
		if (instance == null)
		{
			instance = new DatabaseCallbackDispatcher();
		}

		return instance;
	}

	private static DatabaseCallbackDispatcher instance;

	private DatabaseCallbackDispatcher() {}

	/**
	 * There is no duplicate check, so a listener added twice receives each event twice, and there
	 * is no way to remove one.
	 */
	public void addListener(DatabaseCallback listener)
	{
		listeners.add(listener);
	}

	@Override
	public void onOpen(SQLiteOpenHelper database)
	{
		// The size is re-read on each pass, so a listener added during dispatch is called in that
		// same pass. An exception from one listener stops the rest from being called.
		for (int i =0; i < listeners.size(); i++)
		{
			listeners.get(i).onOpen(database);
		}
	}

	@Override
	public void onCreate(SQLiteDatabase database)
	{
		for (int i =0; i < listeners.size(); i++)
		{
			listeners.get(i).onCreate(database);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
	{
		for (int i =0; i < listeners.size(); i++)
		{
			listeners.get(i).onUpgrade(database, oldVersion, newVersion);
		}
	}
}
