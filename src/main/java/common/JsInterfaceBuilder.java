package common;

/**
 * Builds the object that pages call through the JavaScript interface.
 */
public abstract class JsInterfaceBuilder
{
}
