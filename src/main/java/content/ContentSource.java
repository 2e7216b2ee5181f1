package content;

/**
 * Source of the pages' content.
 */
public abstract class ContentSource
{
}
