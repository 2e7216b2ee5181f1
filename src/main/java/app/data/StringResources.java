package app.data;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's texts by key, from the definition's strings.
 */
public class StringResources
{
	public static class Localization
	{
		private final Map<String, String> strings = new HashMap<>();

		public Map<String, String> getStrings()
		{
			return strings;
		}

		/**
		 * The text of the key, or the key itself when the definition has no text for it.
		 */
		public String getString(String key)
		{
			String text = strings.get(key);
			return text != null ? text : key;
		}
	}

	private final Localization localization = new Localization();

	public Localization getLocalization()
	{
		return localization;
	}
}
