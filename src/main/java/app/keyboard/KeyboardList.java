package app.keyboard;

import java.util.ArrayList;

public class KeyboardList extends ArrayList
{
	public KeyboardList()
	{
	}

	/**
	 * Creates a keyboard with the given layout name and adds it to the list.
	 */
	public KeyboardInfo addKeyboard(String layoutName)
	{
		// The new keyboard has no id yet, so findKeyboard cannot return it until one is set.
		KeyboardInfo info = new KeyboardInfo();
		info.setLayoutName(layoutName);
		add(info);
		return info;
	}

	/**
	 * Returns the keyboard with the given id, or null if there is none.
	 */
	public KeyboardInfo findKeyboard(String id)
	{
		for (Object item: this)
		{
			KeyboardInfo info = (KeyboardInfo)item;
			// An unset id reads as an empty string. A null id never matches, and the first match
			// in list order wins.
			if (info.getKeyboardId().equals(id))
				return info;
		}
		return null;
	}
}
