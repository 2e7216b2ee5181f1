package features;

/**
 * The reader's history of visited places; this part of the app records none.
 */
public class History
{
}
