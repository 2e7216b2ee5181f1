/*
 * Four name types, each paired with a distinct string value; fromValue reverses that pairing
 * through a map filled once when the enum loads.
 */
package app.keyboard;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum NameType
{
	KEYBOARD_NAME("keyboard-name"),		// Keyboard name
	LANGUAGE_NAME("language-name"),		// Language name
	CUSTOM_TEXT("custom"),			    // Custom name
	BLANK("blank");						// Blank button

	private final String value;

	private static final Map<String, NameType> byValue = new HashMap<>();

	static
	{
		for (NameType nameType : EnumSet.allOf(NameType.class))
			byValue.put(nameType.getValue(), nameType);
	}

	/**
	 * Null input and unmatched strings both give null; "custom" gives CUSTOM_TEXT, "Custom" gives
	 * null.
	 */
	public static NameType fromValue(String aValue)
	{
		if (aValue != null)
			return byValue.get(aValue);
		else
			return null;
	}

	NameType(String value)
	{
		this.value = value;
	}

	public String getValue()
	{
		return value;
	}
}
