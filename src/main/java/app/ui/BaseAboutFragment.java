/*
 * Hosts a web view inside a plain fragment and leaves what the page shows to subclasses.
 * onCreateView inflates the layout, inserts the web view as the first child of the base layout,
 * and colors the root from the body style. It then calls onContentReady, where subclasses load
 * content. Link taps in the page reach onLinkClicked through ContentLinkListener. openUrl and
 * dialNumber hand links to other apps through intents. onDestroyView releases the web view and
 * clears the field, so getWebView returns null until the next onCreateView.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.main.LayoutIds;
import app.main.SettingsManager;
import app.main.ViewIds;

import app.widget.ContentWebView;
import app.widget.LinkListener;

import app.util.ViewStyles;

public class BaseAboutFragment extends BaseFragment
{
  //
  // 	Private...

  private LinearLayout contentLayout;
  /**
   * Created in setupWebView and set back to null in onDestroyView, so subclasses must only use it
   * while the view exists.
   */
  private ContentWebView webView;

  /**
   * Forwards page link taps to the outer onLinkClicked, so subclasses handle links by overriding
   * that method rather than installing their own listener.
   */
  private class ContentLinkListener extends LinkListener
  {
    @Override
    public void onLinkClicked(String url)
    {
      BaseAboutFragment.this.onLinkClicked(
          url);
    }
  }

  //
  // 	Protected...

  protected void setupWebView(
      final LinearLayout layout)
  {
    //
    // 	Create a container for the web view...

    webView = createWebView(
        getBackgroundColor());

    // Fills the parent in both directions; the margins below are the only inset.
    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.MATCH_PARENT);

    // getPadding returns dp values, and each side is converted separately; with the default 6 on
    // every side, each margin is dpToPx(6) pixels.
    final Rect padding = getPadding();

    params.setMargins(
        dpToPx(
            padding.left),
        dpToPx(
            padding.top),
        dpToPx(
            padding.right),
        dpToPx(
            padding.bottom));

    webView.setLayoutParams(
        params);

    //
    // 	Add the web view...

    layout.addView(
        webView,
        0);

    //
    //	Install the link listener...

    webView.setLinkListener(
        new ContentLinkListener());

    webView.initialize();
    webView.configure();
  }

  /**
   * The number string is parsed as given with nothing prefixed, so it must already carry its own
   * scheme, such as tel:, to form a dial URI.
   */
  protected void dialNumber(
      final String number)
  {
    final Activity a = getActivity();

    // A detached fragment has no activity, so the call does nothing instead of failing.
    if (a != null)
    {
      final Intent intent = new Intent(
          Intent.ACTION_DIAL);

      intent.setData(
          Uri.parse(
              number));

      a.startActivity(
          intent);
    }
  }

  //
  // 	Overrides...

  protected void onContentReady()
  {
  }

  //
  // 	Event Handlers...

  protected int getBackgroundColor()
  {
    // Reads background-color from the section named by getBodyKey, passing Color.WHITE as the
    // default color.
    return ViewStyles.parseColor(
        getProject().getConfig().getStyleValue(
            getBodyKey(),
            "background-color"),
        Color.WHITE);
  }

  /**
   * Subclasses override this to read another style section; BaseSettingsFragment returns
   * body.settings.
   */
  protected String getBodyKey()
  {
    return "body.about";
  }

  @Override
  public void onCreate(
      final Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(
      final LayoutInflater inflater,
      final ViewGroup container,
      final Bundle savedInstanceState)
  {
    // Inflate the layout...

    final View view = inflater.inflate(
        getLayoutId(),
        container,
        false);

    contentLayout = view.findViewById(
        ViewIds.base_layout);

    setupWebView(
        contentLayout);

    // Runs after setupWebView, so the root and the new web view take their color from the same
    // getBackgroundColor call.
    view.setBackgroundColor(
        getBackgroundColor());

    //
    //	Load and show the content...

    onContentReady();

    //
    // 	All done...

    return view;
  }

  @Override
  public void onDestroyView()
  {
    // The check makes a second call harmless once the web view is already released and cleared.
    if (webView != null)
    {
      webView.release();
      webView = null;
    }

    super.onDestroyView();
  }

  //
  // 	Protected Methods

  protected LinearLayout getContentLayout()
  {
    return contentLayout;
  }

  protected SettingsManager getSettingsManager()
  {
    return getApp().getSettingsManager();
  }

  protected int getLayoutId()
  {
    return LayoutIds.fragment_base;
  }

  /**
   * Values are in dp; setupWebView converts them to pixel margins.
   */
  protected Rect getPadding()
  {
    return new Rect(
        6,
        6,
        6,
        6);
  }

  protected ContentWebView getWebView()
  {
    return webView;
  }

  /**
   * Default does nothing, so page links are ignored unless a subclass overrides this.
   */
  protected void onLinkClicked(
      String url)
  {
  }

  protected void openUrl(
      final String url)
  {
    final Activity activity = getActivity();

    if (activity != null)
    {
      final String web;

      // The lowercased copy is used only for the prefix test; the intent gets the original
      // spelling.
      final String c = url.toLowerCase();

      if (!c.startsWith("http://") && !c.startsWith("https://") && !c.startsWith("mailto:"))
      {
        web = "http://" + url;
      }

      else
      {
        web = url;
      }

      final Intent intent = new Intent(
          Intent.ACTION_VIEW);

      intent.setData(
          Uri.parse(
              web));

      activity.startActivity(
          intent);
    }
  }
}
