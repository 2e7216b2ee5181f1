package app.main;

import java.util.Calendar;

import org.renvaren.app.lib.common.analytics.AnalyticsEventAudioDuration;
import org.renvaren.app.lib.common.analytics.AnalyticsEventAudioPlay;

/**
 * Keeps track of audio playback and reports an audio play event when timing starts
 * and an audio duration event with the played time in seconds when it stops.
 */
public class AudioPlaybackTracker
{
	private AnalyticsEventAudioPlay playEvent = new AnalyticsEventAudioPlay();
	private AnalyticsEventAudioDuration durationEvent = new AnalyticsEventAudioDuration();
	private SessionAdapter owner;
	private long startTime = 0;

	/**
	 * The owner receives every play and duration report, so it must not be null.
	 */
	public AudioPlaybackTracker(SessionAdapter owner)
	{
		this.owner = owner;
	}

	/**
	 * Reports the duration of the audio playback.
	 */
	private void reportDuration(int duration, long from, long to)
	{
		// The same durationEvent object is refilled and sent on each report.
		durationEvent
				.withMetric("playDuration", duration)
				.withAttribute("playStart", Long.toString(from))
				.withAttribute("playEnd", Long.toString(to));
		owner.reportAudioDuration(durationEvent);
	}

	/**
	 * Reports that the audio played
	 */
	private void sendPlayEvent()
	{
		owner.reportAudioPlay(playEvent);
	}

	public void onPause()
	{
		stopTiming();
	}

	public void onStop()
	{
		stopTiming();
	}

	public void onResume()
	{
		startTiming();
	}

	public void onDestroy()
	{
		stopTiming();
	}

	/**
	 * Starts timing the audio playback
	 */
	public void startTiming()
	{
		Calendar calendar = Calendar.getInstance();
		long timeNow = calendar.getTimeInMillis();
		// Restarting overwrites a running start time without reporting the time already played.
		startTime = timeNow;
		sendPlayEvent();
	}

	/**
	 * Stops timing the audio playback
	 */
	public void stopTiming()
	{
		int duration = 0;
		Calendar calendar = Calendar.getInstance();
		long timeNow = calendar.getTimeInMillis();
		long startTimeTemp = startTime;
		// A start time of 0 means timing is not running, so a stop without a start reports
		// nothing.
		if (startTimeTemp != 0)
			duration = (int)((timeNow - startTimeTemp + 500) / 1000);
		// Reset before reporting, so pause, stop and destroy in a row report only once.
		startTime = 0;

		// Plays under half a second round to 0 and are not reported.
		if (duration > 0)
			reportDuration(duration, startTimeTemp, timeNow);
	}

	/**
	 * Sets a play event.
	 */
	public AudioPlaybackTracker withPlayEvent(AnalyticsEventAudioPlay value)
	{
		playEvent = value;
		return this;
	}

	/**
	 * Sets a duration event.
	 */
	public AudioPlaybackTracker withDurationEvent(AnalyticsEventAudioDuration value)
	{
		durationEvent = value;
		return this;
	}
}
