/*
 * Callback that receives the title and value chosen when a list dialog is confirmed.
 */
package app.widget;

public interface ListDialogCallback
{
	void onListDialogConfirmed(String title, String value);
}
