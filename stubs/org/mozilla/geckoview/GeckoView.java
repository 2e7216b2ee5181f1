/*
 * Stand-in for the GeckoView browser engine, which no registry here serves. It keeps what it is
 * given so that the calling view runs and a test can read it back, and renders nothing.
 */
package org.mozilla.geckoview;

import android.content.Context;
import android.widget.FrameLayout;

public class GeckoView extends FrameLayout
{
	private GeckoSession session;
	private int coverColor;

	public GeckoView(Context context)
	{
		super(context);
	}

	public void setSession(GeckoSession session)
	{
		this.session = session;
	}

	public GeckoSession getSession()
	{
		return session;
	}

	/** Keeps the colour that would cover the view until the page first paints. */
	public void coverUntilFirstPaint(int color)
	{
		coverColor = color;
	}

	public int getCoverColor()
	{
		return coverColor;
	}
}
