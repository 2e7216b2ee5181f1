package app.message;

/**
 * The kind of a message: plain, with a progress bar, or with its links shown as checkboxes.
 */
public enum MessageType
{
	NONE,
	PROGRESS,
	CHECKBOXES
}
