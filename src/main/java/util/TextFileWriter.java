package util;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class TextFileWriter
{
	/**
	 * Writes the text as UTF-8, replacing the file and creating its folder. False when it fails.
	 */
	public static boolean write(String text, String path)
	{
		File file = new File(path);
		File dir = file.getParentFile();
		if (dir != null)
			dir.mkdirs();
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8"))
		{
			writer.write(text);
			return true;
		}
		catch (IOException e)
		{
			Log.e("TextFileWriter", "Cannot write " + path + ": " + e.getMessage());
			return false;
		}
	}
}
