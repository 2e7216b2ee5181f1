package app.settings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One setting of the definition: a checkbox, a list of values or a time ("HH:mm"). Its value is
 * kept in the preferences under its key (see app.main.SettingsManager).
 */
public class Setting
{
	public enum Type
	{
		CHECKBOX,
		LIST,
		TIME
	}

	private final String key;
	private final Type type;
	private final String title;
	private final String summary;
	private final String defaultValue;
	private final String[] entries;
	private final String[] entryValues;
	private String value;
	private boolean checked;

	public Setting(JSONObject json) throws JSONException
	{
		key = json.getString("key");
		type = Type.valueOf(json.getString("type").toUpperCase());
		title = json.optString("title");
		summary = json.optString("summary");
		defaultValue = json.optString("default");
		entries = readArray(json.optJSONArray("entries"));
		entryValues = readArray(json.optJSONArray("values"));
		value = defaultValue;
		checked = Boolean.parseBoolean(defaultValue);
	}

	private static String[] readArray(JSONArray array) throws JSONException
	{
		String[] items = new String[array != null ? array.length() : 0];
		for (int i = 0; i < items.length; i++)
			items[i] = array.getString(i);
		return items;
	}

	public String getKey()
	{
		return key;
	}

	public Type getType()
	{
		return type;
	}

	public String getTitle()
	{
		return title;
	}

	public String getDefaultValue()
	{
		return defaultValue;
	}

	public boolean isChecked()
	{
		return checked;
	}

	public void setChecked(boolean checked)
	{
		this.checked = checked;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	/**
	 * The entry shown for the current value, or the value itself when no entry has it.
	 */
	public String getValueLabel()
	{
		for (int i = 0; i < entryValues.length && i < entries.length; i++)
		{
			if (entryValues[i].equals(value))
				return entries[i];
		}
		return value;
	}

	public boolean hasSummary()
	{
		return summary.length() > 0;
	}

	public String getSummary()
	{
		return summary;
	}

	public String getTimeText()
	{
		return value;
	}

	public String[] getEntries()
	{
		return entries;
	}

	public String[] getEntryValues()
	{
		return entryValues;
	}
}
