package app.main;

import java.io.InputStream;
import java.util.Iterator;
import java.util.Scanner;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/**
 * Loads the shipped definition into the application's library, with the given top-level fields
 * put over it, e.g. "{security: {pin: '1234'}}".
 */
public class TestDefinition
{
	public static MainApplication load(String overrides) throws Exception
	{
		MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
		try (InputStream in = app.getAssets().open("app.json"); Scanner scanner = new Scanner(in, "UTF-8"))
		{
			JSONObject json = new JSONObject(scanner.useDelimiter("\\A").next());
			JSONObject extra = new JSONObject(overrides);
			for (Iterator<String> keys = extra.keys(); keys.hasNext(); )
			{
				String key = keys.next();
				json.put(key, extra.get(key));
			}
			app.getSession().load(json);
		}
		return app;
	}
}
