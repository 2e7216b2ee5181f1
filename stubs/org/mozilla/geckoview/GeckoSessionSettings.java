/*
 * Stand-in for the GeckoView browser engine, which no registry here serves. It keeps what it is
 * given so that the calling view runs and a test can read it back, and renders nothing.
 */
package org.mozilla.geckoview;

public class GeckoSessionSettings
{
	private boolean allowJavascript;

	public void setAllowJavascript(boolean allow)
	{
		allowJavascript = allow;
	}

	public boolean getAllowJavascript()
	{
		return allowJavascript;
	}
}
