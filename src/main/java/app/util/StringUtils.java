package app.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text helpers shared by the screens, the data helpers and the views.
 */
public class StringUtils
{
	public static boolean isEmpty(String text)
	{
		return text == null || text.length() == 0;
	}

	public static boolean isNotEmpty(String text)
	{
		return !isEmpty(text);
	}

	/**
	 * True when the text holds something other than white space.
	 */
	public static boolean hasText(String text)
	{
		return text != null && text.trim().length() > 0;
	}

	/**
	 * Splits on every separator, keeping empty parts: "a,,b" gives "a", "" and "b".
	 */
	public static List<String> split(String text, char separator)
	{
		List<String> parts = new ArrayList<>();
		int start = 0;
		for (int i = 0; i < text.length(); i++)
		{
			if (text.charAt(i) == separator)
			{
				parts.add(text.substring(start, i));
				start = i + 1;
			}
		}
		parts.add(text.substring(start));
		return parts;
	}

	/**
	 * Decodes %-escapes of a link. Text that is not valid escaping is returned as it is.
	 */
	public static String decode(String url)
	{
		try
		{
			return URLDecoder.decode(url.replace("+", "%2B"), "UTF-8");
		}
		catch (UnsupportedEncodingException | IllegalArgumentException e)
		{
			return url;
		}
	}

	/**
	 * The first whole number in the text, e.g. "checkbox-12-checked" gives 12; 0 when there is none.
	 */
	public static int parseNumber(String text)
	{
		Matcher matcher = Pattern.compile("\\d+").matcher(text);
		return matcher.find() ? Integer.parseInt(matcher.group()) : 0;
	}

	/**
	 * The link's last path part, after the last '/': "file:///android_asset/SHARE" gives "SHARE".
	 */
	public static String getLinkTag(String url)
	{
		return url.substring(url.lastIndexOf('/') + 1);
	}
}
