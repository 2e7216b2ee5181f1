/*
 * Named list of book ids, filled by addBook and queried by containsBook.
 */
package scripture;

import java.util.ArrayList;
import java.util.List;

/**
 * A collection of books named in the app's definition.
 */
public class BookCollection
{
	private final String id;
	/**
	 * The list keeps insertion order and allows duplicates; containsBook compares ids with equals.
	 */
	private final List<String> bookIds = new ArrayList<>();

	public BookCollection(String id)
	{
		this.id = id;
	}

	public String getId()
	{
		return id;
	}

	public void addBook(String bookId)
	{
		bookIds.add(bookId);
	}

	public boolean containsBook(String bookId)
	{
		return bookIds.contains(bookId);
	}
}
