package app.io;

import app.util.FileUtils;

public class PathUtils
{
	/**
	 * Joins a folder and a name with one separator, whether or not the folder ends in one.
	 */
	public static String combine(String dir, String name)
	{
		return FileUtils.join(dir, name);
	}
}
