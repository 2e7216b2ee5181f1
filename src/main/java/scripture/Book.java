/*
 * Immutable pair of a book's id and its abbreviation, both set in the constructor.
 */
package scripture;

public class Book
{
	private final String id;
	private final String abbrev;

	public Book(String id, String abbrev)
	{
		this.id = id;
		this.abbrev = abbrev;
	}

	public String getId()
	{
		return id;
	}

	public String getAbbrev()
	{
		return abbrev;
	}
}
