package config;

import app.data.StringResources;
import app.style.TextStyle;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.Platform;

/**
 * The app's definition: styles, colours, options, security, analytics and strings, read from the
 * definition's JSON by load.
 */
public class Config
{
	public static class Analytics
	{
		private boolean enabled;

		public boolean isEnabled()
		{
			return enabled;
		}
	}

	public static class Security
	{
		private String pin = "";
		private boolean accessCode;

		/**
		 * The PIN that opens the app, or empty text when the definition sets none.
		 */
		public String getPin()
		{
			return pin;
		}

		public boolean hasAccessCode()
		{
			return accessCode;
		}
	}

	public static class MessageOptions
	{
		private boolean togglesCheckboxes;

		public boolean togglesCheckboxes()
		{
			return togglesCheckboxes;
		}
	}

	public static class Options
	{
		private final MessageOptions messageOptions = new MessageOptions();

		public MessageOptions getMessageOptions()
		{
			return messageOptions;
		}
	}

	public static class Colors
	{
		private final Map<String, Map<String, String>> schemes = new HashMap<>();

		/**
		 * The colour text of the key in the scheme, or null when either is missing.
		 */
		public String getColor(String key, String scheme)
		{
			Map<String, String> colors = schemes.get(scheme);
			return colors != null ? colors.get(key) : null;
		}
	}

	private final Analytics analytics = new Analytics();
	private final Security security = new Security();
	private final Options options = new Options();
	private final Colors colors = new Colors();
	private final Map<String, Map<String, String>> styles = new HashMap<>();
	private final Map<String, Integer> splashDurations = new HashMap<>();
	private final Set<String> books = new HashSet<>();
	private final StringResources stringResources = new StringResources();
	private String colorScheme = "";

	public void load(JSONObject json) throws JSONException
	{
		analytics.enabled = json.optBoolean("analytics");
		JSONObject security = json.optJSONObject("security");
		if (security != null)
		{
			this.security.pin = security.optString("pin");
			this.security.accessCode = security.optBoolean("access-code");
		}
		JSONObject options = json.optJSONObject("options");
		if (options != null)
			this.options.messageOptions.togglesCheckboxes = options.optBoolean("message-toggles-checkboxes");
		JSONObject durations = json.optJSONObject("splash-duration");
		if (durations != null)
			for (Iterator<String> keys = durations.keys(); keys.hasNext(); )
			{
				String key = keys.next();
				splashDurations.put(key, durations.getInt(key));
			}
		readMaps(json.optJSONObject("styles"), styles);
		readMaps(json.optJSONObject("colors"), colors.schemes);
		colorScheme = json.optString("color-scheme");
		readMap(json.optJSONObject("strings"), stringResources.getLocalization().getStrings());
		books.clear();
		JSONArray collections = json.optJSONArray("collections");
		for (int i = 0; collections != null && i < collections.length(); i++)
		{
			JSONArray ids = collections.getJSONObject(i).getJSONArray("books");
			for (int j = 0; j < ids.length(); j++)
				books.add(ids.getJSONObject(j).getString("id"));
		}
	}

	private static void readMaps(JSONObject json, Map<String, Map<String, String>> maps) throws JSONException
	{
		if (json == null)
			return;
		for (Iterator<String> keys = json.keys(); keys.hasNext(); )
		{
			String key = keys.next();
			Map<String, String> map = new HashMap<>();
			readMap(json.getJSONObject(key), map);
			maps.put(key, map);
		}
	}

	private static void readMap(JSONObject json, Map<String, String> map) throws JSONException
	{
		if (json == null)
			return;
		for (Iterator<String> keys = json.keys(); keys.hasNext(); )
		{
			String key = keys.next();
			map.put(key, json.getString(key));
		}
	}

	/**
	 * True when one of the definition's collections holds the book.
	 */
	public boolean isBookAvailable(String bookId)
	{
		return books.contains(bookId);
	}

	public Analytics getAnalytics()
	{
		return analytics;
	}

	/**
	 * Milliseconds the splash stays up on the platform; 0 when the definition gives none.
	 */
	public long getSplashDuration(Platform platform)
	{
		Integer duration = splashDurations.get(platform.name().toLowerCase());
		return duration != null ? duration : 0;
	}

	/**
	 * A property of a style, such as "color" of "body"; null when either is missing.
	 */
	public String getStyleValue(String key, String property)
	{
		Map<String, String> style = styles.get(key);
		return style != null ? style.get(property) : null;
	}

	/**
	 * The style of the key, or null when the definition has none.
	 */
	public TextStyle getStyle(String key)
	{
		Map<String, String> style = styles.get(key);
		return style != null ? new TextStyle(style) : null;
	}

	public Colors getColors()
	{
		return colors;
	}

	public String getColorScheme()
	{
		return colorScheme;
	}

	public Security getSecurity()
	{
		return security;
	}

	public Options getOptions()
	{
		return options;
	}

	public StringResources getStringResources()
	{
		return stringResources;
	}
}
