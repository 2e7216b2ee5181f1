package app.style;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import scripture.Library;

/**
 * Typefaces named by the "font-family" of the definition's styles.
 */
public class FontManager
{
	/**
	 * The typeface of the style's font family, or the default when the style names none.
	 */
	public Typeface loadTypeface(Library project, String key, Typeface defaultTypeface)
	{
		Typeface typeface = getTypeface(null, project, project.getConfig().getStyle(key));
		return typeface != null ? typeface : defaultTypeface;
	}

	public void applyTypeface(Library project, TextView view, String key, Typeface typeface)
	{
		if (typeface != null)
			view.setTypeface(typeface);
	}

	/**
	 * The typeface of the style's font family, or null when there is no style or family.
	 */
	public Typeface getTypeface(Context context, Library project, TextStyle style)
	{
		String family = style != null ? style.getProperty("font-family") : null;
		return family != null ? Typeface.create(family, Typeface.NORMAL) : null;
	}
}
