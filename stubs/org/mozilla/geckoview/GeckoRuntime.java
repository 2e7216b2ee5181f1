/*
 * Stand-in for the GeckoView browser engine, which no registry here serves. It keeps what it is
 * given so that the calling view runs and a test can read it back, and renders nothing.
 */
package org.mozilla.geckoview;

import android.content.Context;

public class GeckoRuntime
{
	private final WebExtensionController extensions;

	private GeckoRuntime(Context context)
	{
		extensions = new WebExtensionController(context);
	}

	public static GeckoRuntime create(Context context)
	{
		return new GeckoRuntime(context);
	}

	public WebExtensionController getWebExtensionController()
	{
		return extensions;
	}
}
