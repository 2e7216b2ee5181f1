package scripturecontent;

import android.content.Context;

import content.ContentSource;

import scripture.Library;

/**
 * Content source that reads from the application's library.
 */
public class ReaderContentSource extends ContentSource
{
	private final Context context;
	private final Library library;

	public ReaderContentSource(Context context, Library library)
	{
		this.context = context;
		this.library = library;
	}
}
