package app.users;

/**
 * One user record: the user's name and the time it was recorded, in milliseconds.
 */
public class UserRecord
{
	private final String name;
	private final long time;

	public UserRecord(String name, long time)
	{
		this.name = name;
		this.time = time;
	}

	public String getName()
	{
		return name;
	}

	public long getTime()
	{
		return time;
	}
}
