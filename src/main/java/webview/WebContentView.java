package webview;

import android.app.Activity;

/**
 * A view that shows web content: pages given as HTML or addresses, script run in them, and
 * scrolling in device pixels.
 */
public interface WebContentView
{
	void setup(JavaScriptListener listener, Activity activity, Object args, String jsInterfaceName);

	void setJavaScriptListener(JavaScriptListener listener);

	void loadHtml(String html);

	void loadUrl(String url);

	void clear();

	void stop();

	boolean isPageStopped();

	void enableJavascript();

	void executeJs(String jsCode);

	void scrollTo(int y, boolean isAnimation);

	int getScrollYPosition();

	/** Device pixels per CSS pixel. */
	float getScale();

	void setFullyZoomedOut(boolean fullyZoomedOut);

	void setAllowFullScreen(boolean allow);

	void disableLongClick();

	void disableOverScroll();

	void onPause();

	void onResume();

	/** Hands the view back for reuse. */
	void release();
}
