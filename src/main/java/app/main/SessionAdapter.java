/*
 * Holds the bound Session for the AnalyticsTracker contract; bindSession stores it and passes each
 * of its items, cast to SessionItem, to the application's handleSessionItem.
 */
package app.main;

import android.content.Context;

import app.analytics.AnalyticsTracker;
import app.session.Session;
import app.session.SessionItem;

import java.util.HashSet;

public class SessionAdapter extends AnalyticsTracker
{

	public SessionAdapter(Context context)
	{
	}

	@Override
	public Session getSession()
	{
		return session;
	}

	@Override
	public Iterable<SessionItem> getItems()
	{
		return items;
	}

	@Override
	public boolean hasSession()
	{
		return session != null;
	}

	public void bindSession(Session session, MainApplication events)
	{
		this.session = session;
		// The session is stored before this check, so a null or itemless one still replaces the
		// previous session; only the item loop is skipped.
		if (session == null || !session.hasItems())
			return;
		for (Object obj : session.getItems())
			events.handleSessionItem((SessionItem) obj);
	}

	private Session session;
	private HashSet<SessionItem> items = new HashSet<SessionItem>();

}
