package app.storage;

import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public class TextFileReader
{
	/**
	 * The file's text read as UTF-8, or empty text when it cannot be read.
	 */
	public static StringBuilder readFile(String path)
	{
		StringBuilder text = new StringBuilder();
		try (InputStream stream = new FileInputStream(path))
		{
			Reader reader = new InputStreamReader(stream, "UTF-8");
			char[] buffer = new char[4096];
			int len;
			while ((len = reader.read(buffer)) > 0)
				text.append(buffer, 0, len);
		}
		catch (IOException e)
		{
			Log.e("TextFileReader", "Cannot read " + path + ": " + e.getMessage());
		}
		return text;
	}
}
