/*
 * Republishes the two R.raw constants as non-final static fields.
 */
package app.reader;

public abstract class RawIds
{
	public static int silence_10sec = R.raw.silence_10sec;
	public static int silence_1min = R.raw.silence_1min;
}
