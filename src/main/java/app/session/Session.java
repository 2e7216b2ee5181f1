package app.session;

import java.util.ArrayList;
import java.util.List;

/**
 * An analytics session with the events recorded in it.
 */
public class Session
{
	private final List<SessionItem> items = new ArrayList<>();

	public void addItem(SessionItem item)
	{
		items.add(item);
	}

	public boolean hasItems()
	{
		return !items.isEmpty();
	}

	public List<SessionItem> getItems()
	{
		return items;
	}
}
