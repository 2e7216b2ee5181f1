/*
 * A single callback without arguments, run on acceptance.
 */
package app.dialog;

public interface OnAcceptedListener
{
	void onAccepted();
}
