/*
 * Base activity for the reader screens. It reaches the application's shared state (session,
 * settings, ReaderHelper, book store, preferences) through getReaderApplication, and it queues
 * delayed analytics screen-view events with WorkManager when the configuration enables analytics.
 * StartupTask loads the ReaderHelper on a background thread and, if a minimum display time
 * applies, waits out the remainder there. It then calls the subclass's openMainScreen, or shows an
 * error if loading failed.
 */
package app.reader;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.format.Time;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import audio.AudioSource;

import common.BaseActivity;
import common.BaseApplication;
import common.BookStore;
import common.ScreenConfig;

import config.Config;

import java.util.concurrent.TimeUnit;

import org.renvaren.app.android.scripture.analytics.TrackScreenWorker;

import scripture.AudioFile;
import scripture.Book;
import scripture.BookCollection;
import scripture.Library;
import scripture.Reference;

import app.util.StringUtils;

public abstract class ReaderBaseActivity extends BaseActivity
{
	private DownloadManager downloadManager = null;
	/**
	 * Obtained once per activity object, when its fields are initialized.
	 */
	private WorkManager workManager = WorkManager.getInstance();
	/**
	 * Per-activity copy of the application's session, filled on first use by getSession.
	 */
	private Library session;

	/**
	 * Called by StartupTask.finishStartup on the UI thread once the reader state has loaded.
	 */
	protected abstract void openMainScreen();

	protected boolean isBookAvailable(String pathRootDir)
	{
		Config settings = getSettings();
		return settings.isBookAvailable(pathRootDir);
	}

	protected boolean hasAccessCode()
	{
		Library session = getSession();
		return session.hasAccessCode();
	}

	/**
	 * Queues a screen-view event only when analytics is enabled in the config. The book
	 * collection, book and chapter fields are added only when the session finds a collection for
	 * this book. A null reference gives an empty chapter.
	 */
	protected void trackScreenView(Book book, Reference reference)
	{
		Config startupSettings = getSettings();
		if (startupSettings.getAnalytics().isEnabled())
		{
			Library session = getSession();
			BookCollection bookCollection = session.getBookCollection(book);
			String currentChapter = "";

			Data.Builder builder = new Data.Builder()
				.putString("screenName", book.getId());

			if (bookCollection != null)
			{
				if (reference != null)
				{
					currentChapter = reference.getChapter();
				}

				builder.putString("bookCol", bookCollection.getId())
					.putString("bookId", book.getId())
					.putString("bookAbbrev", book.getAbbrev())
					.putString("chapter", currentChapter);
			}

			// damId is never left empty. With no reference, or no audio, it is "none". Otherwise
			// the audio source's id is used, then the audio file's own, then "unknown". Example:
			// source found but its id empty, file id "x", gives "x".
			String damId = "";
			if (reference != null && reference.hasAudio())
			{
				AudioFile audioFile = reference.getAudioFile();
				AudioSource audioSource = session.getAudioSource(audioFile.getSourceId());
				if (audioSource != null)
					damId = audioSource.getDamId();
				if (StringUtils.isEmpty(damId))
					damId = audioFile.getDamId();
				if (StringUtils.isEmpty(damId))
					damId = "unknown";
			}
			else
			{
				damId = "none";
			}
			builder.putString("damId", damId);

			Data data = builder.build();

			// The 5-second delay sets how long a request waits before running. Example: views at 0
			// s and 3 s under the same unique name mean the first, still waiting, is replaced, so
			// only the second runs, around 8 s.
			OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(TrackScreenWorker.class)
				.setInputData(data)
				.addTag("screen-view-event")
				.setInitialDelay(5, TimeUnit.SECONDS)
				.build();

			// A newer screen view replaces one that is still waiting to be sent
			workManager.beginUniqueWork("screenevent", ExistingWorkPolicy.REPLACE, request).enqueue();
		}
	}

	/**
	 * startTracking and stopTracking make the same config check as trackScreenView and act on the
	 * application's shared SessionAdapter.
	 */
	protected void startTracking()
	{
		Config startupSettings = getSettings();
		if (startupSettings.getAnalytics().isEnabled())
		{
			getReaderApplication().getAnalytics().startSession();
		}
	}

	protected void stopTracking()
	{
		Config startupSettings = getSettings();
		if (startupSettings.getAnalytics().isEnabled())
		{
			getReaderApplication().getAnalytics().endSession();
		}
	}

	@Override
	protected SharedPreferences getPreferenceStore()
	{
		// Returns null when the application context is unavailable instead of failing.
		SharedPreferences viewerPrefs = null;
		BaseApplication app = getReaderApplication();
		if (app != null)
			viewerPrefs = app.getPreferences();
		return viewerPrefs;
	}

	@Override
	protected ScreenConfig getScreenConfig()
	{
		return getReaderState().getScreenConfig();
	}

	protected Config getSettings()
	{
		Library session = getSession();
		return session.getConfig();
	}

	protected ReaderHelper getReaderState()
	{
		return getReaderApplication().getReaderState();
	}

	protected BookStore getBookStore()
	{
		return getReaderApplication().getBookStore();
	}

	/**
	 * Looked up from the system once and cached in the field.
	 */
	protected DownloadManager getDownloadManager()
	{
		if (downloadManager == null)
		{
			downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		}
		return downloadManager;
	}

	protected Library getSession()
	{
		if (session == null)
		{
			session = getReaderApplication().getSession();
			// setSession is given the same object once, on first lookup; later calls return the
			// cached field.
			setSession(session);
		}
		return session;
	}

	protected ReaderApplication getReaderApplication()
	{
		// Requires the process's Application to be a ReaderApplication; any other class makes the
		// cast throw ClassCastException.
		return (ReaderApplication)getApplicationContext();
	}

	protected long getMinDisplayTime()
	{
		// 0 means no minimum, so StartupTask neither records a start time nor waits.
		// SplashActivity overrides this.
		return 0;
	}

	/**
	 * The AsyncTask overrides below only forward to loadStartupState, handleProgress and
	 * finishStartup, so subclasses can change those steps without touching the AsyncTask
	 * callbacks. onPreExecute and onPostExecute run on the UI thread, and doInBackground runs off
	 * it.
	 */
	protected class StartupTask extends AsyncTask<Void, Integer, Void>
	{
		private boolean ready = true;
		private String errorMessage = "";
		private long startTime = 0;

		protected Void loadStartupState(Void... params)
		{
			// load() decides success. On failure its error message is kept for finishStartup, and
			// the display-time wait is skipped.
			ready = getReaderState().load();

			if (!ready)
				errorMessage = getReaderState().getErrorMessage();
			else if (getMinDisplayTime() > 0)
			{
				// Keep the splash screen up for the rest of the minimum display time. The wait is
				// here, off the UI thread, so the splash goes on drawing and taking input.
				try
				{
					Time time = new Time();
					time.setToNow();
					long endTime = time.toMillis(false);

					// Example: a minimum of 1000 ms with loading taking 300 ms leaves a 700 ms
					// sleep. If loading took 1200 ms, the result is -200 and there is no sleep.
					long remainingTime = getMinDisplayTime() - (endTime - startTime);
					if (remainingTime > 0)
					{
						Thread.sleep(remainingTime);
					}
				}
				catch (InterruptedException ex)
				{
					// An interruption only cuts the wait short; the method still returns, and
					// startup carries on to finishStartup.
					ex.printStackTrace();
				}
			}

			return null;
		}

		/**
		 * Empty. Nothing in this class calls publishProgress.
		 */
		protected void handleProgress(Integer... progress)
		{

		}

		protected void finishStartup(Void result)
		{
			super.onPostExecute(result);

			// On failure the error is shown under the title "Reader" and the main screen is not
			// opened.
			if (ready)
			{
				openMainScreen();
			}
			else
				showError("Reader", errorMessage);
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			return loadStartupState(params);
		}

		@Override
		protected void onPostExecute(Void result)
		{
			finishStartup(result);
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			// startTime is set only under the same condition that loadStartupState checks, so it is
			// never read while still 0.
			if (getMinDisplayTime() > 0)
			{
				Time time = new Time();
				time.setToNow();
				startTime = time.toMillis(false);
			}
		}

		@Override
		protected void onProgressUpdate(Integer... progress)
		{
			handleProgress(progress);
		}
	}
}
