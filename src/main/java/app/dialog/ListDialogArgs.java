package app.dialog;

import java.util.List;

/**
 * What a list dialog shows: its title, the items (each item's text is its value) and the current
 * value.
 */
public class ListDialogArgs
{
	private final String title;
	private final List<String> items;
	private final String value;

	public ListDialogArgs(String title, List<String> items, String value)
	{
		this.title = title;
		this.items = items;
		this.value = value;
	}

	public String getTitle()
	{
		return title;
	}

	public List<String> getItems()
	{
		return items;
	}

	public String getValue()
	{
		return value;
	}
}
