package scripture;

/**
 * A place in a book: its chapter and, when the chapter has audio, the audio file.
 */
public class Reference
{
	private final String chapter;
	private final AudioFile audioFile;

	public Reference(String chapter, AudioFile audioFile)
	{
		this.chapter = chapter;
		this.audioFile = audioFile;
	}

	public String getChapter()
	{
		return chapter;
	}

	public boolean hasAudio()
	{
		return audioFile != null;
	}

	public AudioFile getAudioFile()
	{
		return audioFile;
	}
}
