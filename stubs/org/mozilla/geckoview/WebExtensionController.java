/*
 * Stand-in for the GeckoView browser engine, which no registry here serves. It keeps what it is
 * given so that the calling view runs and a test can read it back, and renders nothing.
 */
package org.mozilla.geckoview;

import android.content.Context;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

/** The runtime's extensions. */
public class WebExtensionController
{
	private static final String ASSETS = "resource://android/assets/";
	private final Context context;

	public WebExtensionController(Context context)
	{
		this.context = context;
	}

	/**
	 * Gives the built-in extension at once, as installed, when the app's assets hold its
	 * manifest.json at the location under the id; else the result fails.
	 */
	public GeckoResult<WebExtension> ensureBuiltIn(String uri, String id)
	{
		try (InputStream in = context.getAssets().open(uri.substring(ASSETS.length()) + "manifest.json"))
		{
			JSONObject manifest = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			String given = manifest.getJSONObject("browser_specific_settings").getJSONObject("gecko").getString("id");
			if (!given.equals(id))
				throw new IllegalArgumentException("The extension's id is " + given + ", not " + id);
			return GeckoResult.fromValue(new WebExtension(uri, id));
		}
		catch (Exception e)
		{
			return GeckoResult.fromException(e);
		}
	}
}
