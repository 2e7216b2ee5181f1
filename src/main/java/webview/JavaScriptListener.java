package webview;

/**
 * Receives what a WebContentView's page asks of the app.
 */
public interface JavaScriptListener
{
	/** A call that the page made on the JavaScript interface, such as "play(5, 3)". */
	void runJavaScript(String jsCode);

	void onPageStopped();

	void onScrolled();

	/** A link or address that the view does not load itself. */
	void onUrlRequested(String url);
}
