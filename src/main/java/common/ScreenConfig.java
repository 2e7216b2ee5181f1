package common;

/**
 * Screen layout choices of the reader.
 */
public class ScreenConfig
{
}
