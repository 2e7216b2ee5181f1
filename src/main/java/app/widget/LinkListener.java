package app.widget;

/**
 * Hears the links tapped in a ContentWebView.
 */
public abstract class LinkListener
{
	public abstract void onLinkClicked(String url);

	public void onSpecialAction()
	{
	}
}
