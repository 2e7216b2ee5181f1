package app.style;

import java.util.Map;

/**
 * The properties of one style of the definition, such as "font-family" and "color".
 */
public class TextStyle
{
	private final Map<String, String> properties;

	public TextStyle(Map<String, String> properties)
	{
		this.properties = properties;
	}

	public String getProperty(String name)
	{
		return properties.get(name);
	}
}
