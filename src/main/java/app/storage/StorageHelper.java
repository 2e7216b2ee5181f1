package app.storage;

import android.content.Context;

import app.io.PathUtils;

import util.TextFileWriter;

/**
 * The project store: the folder of the app's own files, under the app's files folder.
 */
public class StorageHelper
{
	private final String baseDir;

	public StorageHelper(Context context)
	{
		baseDir = PathUtils.combine(context.getFilesDir().getAbsolutePath(), "project");
	}

	public String getBaseDir()
	{
		return baseDir;
	}

	public boolean writeTextFile(String path, String text)
	{
		return TextFileWriter.write(text, path);
	}
}
