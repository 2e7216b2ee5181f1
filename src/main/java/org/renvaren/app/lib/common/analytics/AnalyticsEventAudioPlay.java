/*
 * Analytics session item whose event name is always audio-play.
 */
package org.renvaren.app.lib.common.analytics;

import app.session.SessionItem;

public class AnalyticsEventAudioPlay extends SessionItem
{
	public AnalyticsEventAudioPlay()
	{
		super("audio-play");
	}
}
