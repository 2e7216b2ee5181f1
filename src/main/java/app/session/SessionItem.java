/*
 * Holds one analytics event, built by chaining calls. The getters return the live maps, so changes
 * made through them reach the event.
 */
package app.session;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One analytics event: its name with text attributes and number metrics.
 */
public class SessionItem
{
	private final String name;
	private final Map<String, String> attributes = new LinkedHashMap<>();
	private final Map<String, Number> metrics = new LinkedHashMap<>();

	public SessionItem(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public Map<String, String> getAttributes()
	{
		return attributes;
	}

	public Map<String, Number> getMetrics()
	{
		return metrics;
	}

	/**
	 * Returns the same item so calls can chain. A name given twice keeps its latest value but its
	 * first position, as LinkedHashMap orders by first insertion.
	 */
	public SessionItem withAttribute(String name, String value)
	{
		attributes.put(name, value);
		return this;
	}

	public SessionItem withMetric(String name, Number value)
	{
		metrics.put(name, value);
		return this;
	}
}
