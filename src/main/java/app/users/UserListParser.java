package app.users;

import app.util.FileUtils;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the JSON that UserListWriter writes and adds its records to the user list.
 */
public class UserListParser
{
	private UserList userList;
	private InputStream inputStream;

	public void setUserList(UserList userList)
	{
		this.userList = userList;
	}

	public void setInputStream(InputStream inputStream)
	{
		this.inputStream = inputStream;
	}

	/**
	 * Throws IOException when the stream cannot be read or does not hold the JSON.
	 */
	public void parse() throws IOException
	{
		try
		{
			JSONArray users = new JSONObject(FileUtils.readText(inputStream)).getJSONArray("users");
			for (int i = 0; i < users.length(); i++)
			{
				JSONObject user = users.getJSONObject(i);
				userList.add(new UserRecord(user.getString("name"), user.getLong("time")));
			}
		}
		catch (JSONException e)
		{
			throw new IOException(e.getMessage(), e);
		}
	}
}
