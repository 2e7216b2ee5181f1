package app.util;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * File system helpers working on path texts.
 */
public class FileUtils
{
	public static boolean fileExists(String path)
	{
		return new File(path).exists();
	}

	public static boolean createDirectory(String path)
	{
		File dir = new File(path);
		return dir.isDirectory() || dir.mkdirs();
	}

	/**
	 * The folder part of a path: "/a/b/c.txt" gives "/a/b".
	 */
	public static String getDirectory(String path)
	{
		return new File(path).getParent();
	}

	/**
	 * The names of the files in a folder, sorted; null when the folder does not exist.
	 */
	public static List<String> listFiles(String dir)
	{
		String[] names = new File(dir).list();
		if (names == null)
			return null;
		Arrays.sort(names);
		return new ArrayList<>(Arrays.asList(names));
	}

	public static String join(String dir, String name)
	{
		return new File(dir, name).getPath();
	}

	/**
	 * The stream's whole text, read as UTF-8.
	 */
	public static String readText(InputStream in) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int len;
		while ((len = in.read(buffer)) > 0)
			bytes.write(buffer, 0, len);
		return bytes.toString("UTF-8");
	}

	/**
	 * Copies a file from the app's assets to the target path, creating its folder. A missing
	 * asset is logged and nothing is written.
	 */
	public static boolean copyFile(Context context, String assetPath, String target)
	{
		try (InputStream in = context.getAssets().open(assetPath))
		{
			createDirectory(getDirectory(target));
			try (OutputStream out = new FileOutputStream(target))
			{
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) > 0)
					out.write(buffer, 0, len);
			}
			return true;
		}
		catch (IOException e)
		{
			Log.w("FileUtils", "Cannot copy " + assetPath + ": " + e.getMessage());
			return false;
		}
	}
}
