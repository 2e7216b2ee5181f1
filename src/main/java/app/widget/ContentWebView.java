package app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view that shows the app's generated pages. A tapped link reaches the LinkListener relative
 * to the page's base, e.g. "I-4" for href="I-4", and is not loaded.
 */
public class ContentWebView extends WebView
{
	public static final String BASE_URL = "file:///android_asset/";

	private LinkListener linkListener;

	public ContentWebView(Context context, int background)
	{
		super(context);
		setBackgroundColor(background);
	}

	public void setLinkListener(LinkListener listener)
	{
		linkListener = listener;
	}

	public void initialize()
	{
		setWebViewClient(new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				if (linkListener != null)
					linkListener.onLinkClicked(url.startsWith(BASE_URL) ? url.substring(BASE_URL.length()) : url);
				return true;
			}
		});
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void configure()
	{
		getSettings().setJavaScriptEnabled(true);
		setVerticalScrollBarEnabled(true);
	}

	public void loadHtml(String html)
	{
		loadDataWithBaseURL(BASE_URL, html, "text/html", "UTF-8", null);
	}

	public void clear()
	{
		loadHtml("");
	}

	public void runScript(String script)
	{
		evaluateJavascript(script, null);
	}

	public void release()
	{
		linkListener = null;
		destroy();
	}
}
