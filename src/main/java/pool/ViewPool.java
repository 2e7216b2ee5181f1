/*
 * Collects released content views for reuse; recycling the same view twice stores it only once.
 */
package pool;

import java.util.ArrayList;
import java.util.List;

import webview.WebContentView;

/**
 * Keeps released content views for reuse.
 */
public class ViewPool
{
	private final List<WebContentView> views = new ArrayList<>();

	public void recycle(WebContentView view)
	{
		if (!views.contains(view))
			views.add(view);
	}
}
