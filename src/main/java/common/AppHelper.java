package common;

/**
 * The application's helper that loads the app's definition (see app.reader.ReaderHelper).
 */
public interface AppHelper
{
}
