package scripture;

/**
 * The audio of a chapter: the source it comes from and its own DAM id.
 */
public class AudioFile
{
	private final String sourceId;
	private final String damId;

	public AudioFile(String sourceId, String damId)
	{
		this.sourceId = sourceId;
		this.damId = damId;
	}

	public String getSourceId()
	{
		return sourceId;
	}

	public String getDamId()
	{
		return damId;
	}
}
