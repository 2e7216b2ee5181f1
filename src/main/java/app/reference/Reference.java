package app.reference;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A verse or a range of verses in a chapter, written "BOOK CHAPTER:START" or
 * "BOOK CHAPTER:START-END", e.g. "GEN 1:10-12"; the book may be left out.
 */
public class Reference
{
	private static final Pattern PATTERN = Pattern.compile("\\s*(?:(\\S+)\\s+)?(\\d+):(\\d+)(?:-(\\d+))?\\s*");
	private static final Pattern VERSES = Pattern.compile("\\s*(\\d+)(?:-(\\d+))?\\s*");

	private final String bookId;
	private final int chapter;
	private final int start;
	private final int end;

	/**
	 * Throws IllegalArgumentException when the text is not a reference.
	 */
	public Reference(String text)
	{
		Matcher matcher = match(PATTERN, text);
		bookId = matcher.group(1) != null ? matcher.group(1) : "";
		chapter = Integer.parseInt(matcher.group(2));
		start = Integer.parseInt(matcher.group(3));
		end = matcher.group(4) != null ? Integer.parseInt(matcher.group(4)) : -1;
	}

	/**
	 * A reference in the book's chapter; the text gives the verses, "START" or "START-END".
	 */
	public Reference(String bookId, int chapter, String text)
	{
		Matcher matcher = match(VERSES, text);
		this.bookId = bookId;
		this.chapter = chapter;
		start = Integer.parseInt(matcher.group(1));
		end = matcher.group(2) != null ? Integer.parseInt(matcher.group(2)) : -1;
	}

	private static Matcher match(Pattern pattern, String text)
	{
		Matcher matcher = pattern.matcher(text);
		if (!matcher.matches())
			throw new IllegalArgumentException("Not a reference: " + text);
		return matcher;
	}

	public String getBookId()
	{
		return bookId;
	}

	public int getChapter()
	{
		return chapter;
	}

	public boolean isRange()
	{
		return end >= 0;
	}

	public int getStart()
	{
		return start;
	}

	/**
	 * The last verse of a range; the start for a single verse.
	 */
	public int getEnd()
	{
		return isRange() ? end : start;
	}

	public boolean contains(int verse)
	{
		return verse >= start && verse <= getEnd();
	}
}
