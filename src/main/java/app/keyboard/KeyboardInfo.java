/*
 * Describes one keyboard: the keyboard id and JS file name are entries in the object's own raw
 * HashMap, while layout name, locale and name type are plain fields that map operations do not
 * see.
 */
package app.keyboard;

import app.options.KeyboardOptions;

import java.util.HashMap;

public class KeyboardInfo extends HashMap
{
	public KeyboardInfo()
	{
	}

	/**
	 * Returns an empty string when the key is absent or mapped to null; a value that is not a
	 * String makes the cast throw ClassCastException.
	 */
	protected String getStringOrEmpty(String key)
	{
		String s = (String)get(key);
		if (s == null)
			s = "";
		return s;
	}

	public String getKeyboardId()
	{
		return getStringOrEmpty("kbId");
	}

	public void setJsFileName(String fileName)
	{
		put("jsFileName", fileName);
	}

	public void setLayoutName(String layoutName)
	{
		this.layoutName = layoutName;
	}

	public void setLocale(String locale)
	{
		this.locale = locale;
	}

	public void setNameType(NameType nameType)
	{
		this.nameType = nameType;
	}

	private final KeyboardOptions options = new KeyboardOptions();
	private String layoutName;
	private String locale;
	private boolean modified = false;
	private NameType nameType = NameType.KEYBOARD_NAME;
}
