package app.storage;

import android.util.Log;

import app.util.FileUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class TextFileReader
{
	/**
	 * The file's text read as UTF-8, or empty text when it cannot be read.
	 */
	public static StringBuilder readFile(String path)
	{
		try (InputStream stream = new FileInputStream(path))
		{
			return new StringBuilder(FileUtils.readText(stream));
		}
		catch (IOException e)
		{
			Log.e("TextFileReader", "Cannot read " + path + ": " + e.getMessage());
			return new StringBuilder();
		}
	}
}
