/*
 * Analytics session item whose event name is always audio-duration.
 */
package org.renvaren.app.lib.common.analytics;

import app.session.SessionItem;

public class AnalyticsEventAudioDuration extends SessionItem
{
	public AnalyticsEventAudioDuration()
	{
		super("audio-duration");
	}
}
