package app.keyboard;

/**
 * A keyboard layout, known by its name.
 */
public class Layout
{
	private String layoutName;

	public void setLayoutName(String layoutName)
	{
		this.layoutName = layoutName;
	}
}
