package app.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Colour and size helpers for views.
 */
public class ViewStyles
{
	/**
	 * The colour of a CSS-style text such as "#ff0000", or the default when the text is missing or
	 * not a colour.
	 */
	public static int parseColor(String text, int defaultColor)
	{
		try
		{
			return Color.parseColor(text.trim());
		}
		catch (RuntimeException e)
		{
			return defaultColor;
		}
	}

	public static int getScreenWidth(Activity activity)
	{
		return getMetrics(activity).widthPixels;
	}

	public static int getScreenHeight(Activity activity)
	{
		return getMetrics(activity).heightPixels;
	}

	private static DisplayMetrics getMetrics(Activity activity)
	{
		return activity.getResources().getDisplayMetrics();
	}

	public static void setBackground(View view, Drawable drawable)
	{
		view.setBackground(drawable);
	}

	/**
	 * A top-to-bottom gradient between two colour texts.
	 */
	public static Drawable createGradient(String from, String to)
	{
		return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
			new int[] { Color.parseColor(from), Color.parseColor(to) });
	}
}
