package app.analytics;

import analytics.AnalyticsServer;

import app.session.Session;
import app.session.SessionItem;

import org.renvaren.app.lib.common.analytics.AnalyticsEventAudioDuration;
import org.renvaren.app.lib.common.analytics.AnalyticsEventAudioPlay;

/**
 * Sends the app's analytics events: session start and end, audio play and duration, and any
 * other event the app builds.
 */
public abstract class AnalyticsTracker
{
	public abstract Session getSession();

	public abstract Iterable<SessionItem> getItems();

	public abstract boolean hasSession();

	public void startSession()
	{
		reportEvent(new SessionItem("session-start"));
	}

	public void endSession()
	{
		reportEvent(new SessionItem("session-end"));
	}

	public void reportAudioPlay(AnalyticsEventAudioPlay event)
	{
		reportEvent(event);
	}

	public void reportAudioDuration(AnalyticsEventAudioDuration event)
	{
		reportEvent(event);
	}

	public void reportEvent(SessionItem event)
	{
		AnalyticsServer.submit(event.getName(), event.getAttributes(), event.getMetrics());
	}
}
