package audio;

/**
 * An audio source named in the app's definition, with its DAM id.
 */
public class AudioSource
{
	private final String id;
	private final String damId;

	public AudioSource(String id, String damId)
	{
		this.id = id;
		this.damId = damId;
	}

	public String getId()
	{
		return id;
	}

	public String getDamId()
	{
		return damId;
	}
}
