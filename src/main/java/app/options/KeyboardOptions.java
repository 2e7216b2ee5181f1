package app.options;

/**
 * A keyboard's options; this part of the app sets none.
 */
public class KeyboardOptions
{
}
