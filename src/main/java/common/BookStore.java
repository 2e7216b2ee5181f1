package common;

/**
 * Holds the books the reader has opened; this part of the app opens none.
 */
public class BookStore
{
}
