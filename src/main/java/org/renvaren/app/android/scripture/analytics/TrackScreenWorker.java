/*
 * Runs as a WorkManager job that turns the job's input data into a screen-view analytics event. It
 * reports that event through the application's analytics and then ends in success.
 */
package org.renvaren.app.android.scripture.analytics;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.reader.ReaderApplication;
import app.session.SessionItem;

/**
 * Sends the screen view that ReaderBaseActivity.trackScreenView queued, once its delay is over.
 */
public class TrackScreenWorker extends Worker
{
	/**
	 * These input keys are copied onto the event. A key that is absent from the input data is left
	 * off the event, not added as empty text.
	 */
	private static final String[] KEYS = { "screenName", "bookCol", "bookId", "bookAbbrev", "chapter", "damId" };

	public TrackScreenWorker(@NonNull Context context, @NonNull WorkerParameters params)
	{
		super(context, params);
	}

	@NonNull
	@Override
	public Result doWork()
	{
		Data data = getInputData();
		SessionItem event = new SessionItem("screen-view");
		for (String key : KEYS)
		{
			String value = data.getString(key);
			if (value != null)
				event.withAttribute(key, value);
		}
		((ReaderApplication) getApplicationContext()).getAnalytics().reportEvent(event);
		return Result.success();
	}
}
