package app.main;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import app.reader.ReaderApplication;
import app.session.SessionItem;

import auth.AccountService;

/**
 * The application: the reader's application with the app's data, settings and accounts.
 * WorkManager is initialised on demand with this configuration.
 */
public class MainApplication extends ReaderApplication implements Configuration.Provider
{
	private AppData appData;
	private SettingsManager settingsManager;
	private AccountService accountService;

	@Override
	public void onCreate()
	{
		super.onCreate();
		appData = new AppData(this);
		settingsManager = new SettingsManager(this, getSession());
		accountService = new AccountService();
		WorkManager.getInstance(this);
	}

	@Override
	public Configuration getWorkManagerConfiguration()
	{
		return new Configuration.Builder().build();
	}

	public AppData getAppData()
	{
		return appData;
	}

	public SettingsManager getSettingsManager()
	{
		return settingsManager;
	}

	public AccountService getAccountService()
	{
		return accountService;
	}

	/**
	 * Sends an event of a bound analytics session.
	 */
	public void handleSessionItem(SessionItem item)
	{
		getAnalytics().reportEvent(item);
	}
}
