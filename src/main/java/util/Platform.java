/*
 * Platforms the app knows; Config.getSplashDuration looks each one up by its lower-cased name.
 */
package util;

public enum Platform
{
	ANDROID
}
