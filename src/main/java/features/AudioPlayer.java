package features;

import android.content.Context;

/**
 * Plays the books' audio; this part of the app plays none.
 */
public class AudioPlayer
{
	private final Context context;

	public AudioPlayer(Context context)
	{
		this.context = context;
	}
}
