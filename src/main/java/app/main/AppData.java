/*
 * Creates one StorageHelper from the context at construction and hands out that same instance on
 * every call.
 */
package app.main;

import android.content.Context;

import app.storage.StorageHelper;

/**
 * The application's data: its project store.
 */
public class AppData
{
	private final StorageHelper projectStore;

	public AppData(Context context)
	{
		projectStore = new StorageHelper(context);
	}

	public StorageHelper getProjectStore()
	{
		return projectStore;
	}
}
