package app.users;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes a date's user list as JSON: {"date": "yyyy-MM-dd", "users": [{"name": …, "time": …}]}.
 */
public class UserListWriter
{
	private static String formatDate(Date date)
	{
		return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(date);
	}

	/**
	 * The name of the date's file, e.g. "users-2026-12-16.json".
	 */
	public static String getFileName(Date date)
	{
		return "users-" + formatDate(date) + ".json";
	}

	public String write(UserList list, Date date)
	{
		try
		{
			JSONArray users = new JSONArray();
			for (UserRecord record : list)
				users.put(new JSONObject().put("name", record.getName()).put("time", record.getTime()));
			return new JSONObject().put("date", formatDate(date)).put("users", users).toString();
		}
		catch (JSONException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
