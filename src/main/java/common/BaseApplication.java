/*
 * Base of the application. It keeps the project, the content source and a single book store for
 * the whole process. Subclasses supply the content source, analytics, app helper and notifier.
 */
package common;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.analytics.AnalyticsTracker;

import content.ContentSource;

import scripture.Library;

/**
 * Base of the application: holds the session (the project), the content source and the stores.
 */
public abstract class BaseApplication extends Application
{
	private Library session;
	private ContentSource contentSource;
	private final BookStore bookStore = new BookStore();

	protected abstract ContentSource createContentSource();

	public abstract AnalyticsTracker getAnalytics();

	public abstract AppHelper getAppHelper();

	public abstract Notifier getNotifier();

	public void setSession(Library session)
	{
		this.session = session;
	}

	/**
	 * Creates the content source through the subclass. Until this runs, the field stays null.
	 */
	public void initialize()
	{
		contentSource = createContentSource();
	}

	public SharedPreferences getPreferences()
	{
		// Fetches the default shared preferences for this application's context on every call.
		return PreferenceManager.getDefaultSharedPreferences(this);
	}

	public BookStore getBookStore()
	{
		return bookStore;
	}
}
