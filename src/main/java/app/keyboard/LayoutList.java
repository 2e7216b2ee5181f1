/*
 * Raw list of Layout objects; addLayout names one, appends and returns it.
 */
package app.keyboard;

import java.util.ArrayList;

public class LayoutList extends ArrayList
{
	public LayoutList()
	{
	}

	public Layout addLayout(String name)
	{
		Layout layout = new Layout();
		layout.setLayoutName(name);
		add(layout);
		return layout;
	}
}
