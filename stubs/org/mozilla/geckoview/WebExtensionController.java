/*
 * Stand-in for the GeckoView browser engine, which no registry here serves. It keeps what it is
 * given so that the calling view runs and a test can read it back, and renders nothing.
 */
package org.mozilla.geckoview;

/** The runtime's extensions. */
public class WebExtensionController
{
	/** Gives the built-in extension at once, as installed. */
	public GeckoResult<WebExtension> ensureBuiltIn(String uri, String id)
	{
		return GeckoResult.fromValue(new WebExtension(uri, id));
	}
}
