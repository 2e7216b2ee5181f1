package analytics;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the analytics server, which is out of reach here: each event that the app has
 * built is written to the log under the tag "Analytics" instead of being sent.
 */
public class AnalyticsServer
{
	public static void submit(String name, Map<String, String> attributes, Map<String, Number> metrics)
	{
		Log.i("Analytics", name + " " + attributes + " " + metrics);
	}
}
