/*
 * Renders HTML strings in a GeckoView by writing each one, with the media files it references, to
 * a new gecko-<view>-<load>.html file in the cache directory and loading that file in a
 * GeckoSession. Script reaches the page through a built-in web extension. executeJs posts JSON
 * over the extension's port after rewriting calls to the named interface, and port messages
 * starting with "JS:" go back to the JavaScriptListener. Session delegates report page stops,
 * scroll positions and outside link requests to that listener. initSession builds the session in
 * the constructor and again after the content process is killed; release hands the view to the
 * view pool.
 */
package org.renvaren.app.android.common.gecko;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.PointerIcon;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.geckoview.AllowOrDeny;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.GeckoView;
import org.mozilla.geckoview.WebExtension;
import org.mozilla.geckoview.WebRequestError;
import org.mozilla.geckoview.WebResponse;

import webview.JavaScriptListener;
import webview.WebContentView;

import pool.ViewPool;

import app.util.FileUtils;

import app.util.StringUtils;
import util.TextFileWriter;

/**
 * The view needs a runtime and a pool, so it has no constructor that layout inflation could use,
 * and the lint warning about that is suppressed.
 */
@SuppressLint("ViewConstructor")
public class CustomisedGeckoView extends GeckoView implements WebContentView {
  private final ViewPool viewPool;
  /**
   * Shared runtime: each new session is opened against it, and the built-in extension is installed
   * through its controller.
   */
  private final GeckoRuntime runtime;

  /**
   * Stays null until setup or setJavaScriptListener. While null, page stops and scrolls are not
   * reported and every load request is allowed.
   */
  private JavaScriptListener javaScriptListener = null;
  /**
   * Reset to false by each loadHtml and set to true by onPageStop, but only when a listener is
   * present.
   */
  private boolean pageStopped = false;

  /**
   * Last reported vertical scroll, already multiplied by the display density.
   */
  private int scrollY;

  /**
   * Set when the extension connects and cleared on that port's disconnect; executeJs drops code
   * while it is null.
   */
  private WebExtension.Port extensionPort;
  /**
   * currentFileUrl is the file URL of the last loadHtml page, reloaded after a kill.
   * jsInterfaceName is the object name whose calls rewriteJsCalls turns into page messages.
   */
  private String currentFileUrl,jsInterfaceName;
  /**
   * Both indexes go into the page file name. For example, view 2 on its fifth load writes
   * gecko-2-5.html, so each load gets a fresh file name.
   */
  private int viewIndex = 0, loadIndex = 0;
  private int backgroundColor;

  public CustomisedGeckoView(Context context, GeckoRuntime runtime, ViewPool viewPool, int backgroundColor) {
    super(context);

    this.viewPool = viewPool;
    this.runtime = runtime;
    this.scrollY = 0;
    this.backgroundColor = backgroundColor;
    this.initSession();
  }

  /**
   * Finds media references in the HTML and copies each distinct relative path to that same path
   * joined onto the cache directory. For example, src="img/a.png" is copied to
   * <cache>/gecko/img/a.png, beside the page file that loadHtml writes there.
   */
  private void copyMediaResources(String html, String cacheDirectory) {
    String mediaFormats =  "(jpg|jpeg|png|gif|JPG|JPEG|PNG|GIF|mp4|MP4)";
    String suffix = "\\)";
    // Group 1 is the path in a src="..." attribute and group 3 the path in url('...') or
    // url("..."). Groups 2 and 4 only hold the extension. Extensions match in all lower or all
    // upper case only, so ".Png" is not found.
    Pattern pattern = Pattern.compile("src=\"(" + "[^\"]*?\\." + mediaFormats + ")\"" + "|" + "url\\([\"'](" + "[^\"']*?\\." + mediaFormats + ")[\"']" + suffix);
    Matcher matcher = pattern.matcher(html);
    List<String> alreadyCopiedFiles = new ArrayList<>();
    while(matcher.find()) {
      String first = matcher.group(1);
      String second = matcher.group(3);
      String relativeFilepath = StringUtils.hasText(first) ? first : second;
      // A file referenced several times is copied once.
      if (!alreadyCopiedFiles.contains(relativeFilepath)) {
        String target = FileUtils.join(cacheDirectory, relativeFilepath);
        FileUtils.copyFile(this.getContext(), relativeFilepath, target);
        alreadyCopiedFiles.add(relativeFilepath);
      }
    }
  }

  /**
   * Only text starting with "JS:" acts: "JS:foo(1)" hands "foo(1)" to the listener, and anything
   * else is ignored.
   */
  private void handleJsMessage(String message) {
    String jsInterfaceMessagePrefix = "JS:";

    if (message.startsWith(jsInterfaceMessagePrefix)) {
      String jsCode = message.substring(jsInterfaceMessagePrefix.length());

      Log.i("GeckoView", "JavaScript Interface code to run: " + jsCode);
      if (this.javaScriptListener != null) {
        this.javaScriptListener.runJavaScript(jsCode);
      }
    }
  }

  private void registerMessageDelegate(WebExtension.MessageDelegate messageDelegate, WebExtension ext) {
    // The delegate is tied to this view's current session, so a session made later needs its own
    // registration.
    this.getSession().getWebExtensionController().setMessageDelegate(ext, messageDelegate, "browser");
  }

  private static void logRegistrationError(Throwable e) {
    Log.e("MessageDelegate", "Error registering WebExtension", e);
  }

  /**
   * Install completes asynchronously. A connecting port is stored and its messages go to
   * handleJsMessage, while one-off messages are only logged and get a null reply.
   */
  private void installBuiltInExtension() {
    final WebExtension.PortDelegate portDelegate = new WebExtension.PortDelegate() {
      @Override
      public void onDisconnect(WebExtension.Port port) {
        // Only the current port is cleared, so a late disconnect of an older port does not drop a
        // newer one.
        if (port == extensionPort) {
          extensionPort = null;
        }
      }

      @Override
      public void onPortMessage(Object content, WebExtension.Port port) {
        Log.d("PortDelegate", "Received message from extension: " + content);
        handleJsMessage(content.toString());
      }
    };
    final WebExtension.MessageDelegate messageDelegate = new WebExtension.MessageDelegate() {
      @Override
      public void onConnect(WebExtension.Port port) {
        extensionPort = port;
        extensionPort.setDelegate(portDelegate);
      }

      @Override
      public GeckoResult<Object> onMessage(String nativeApp, Object message, WebExtension.MessageSender sender) {
        if (message instanceof JSONObject) {
          Log.i("MessageDelegate", "Received message");
        }
        return null;
      }
    };

    // Registration runs in the accept callback once the install result arrives; a failure is only
    // logged, and executeJs then has no port to post to.
    this.runtime.getWebExtensionController()
            .ensureBuiltIn("resource://android/assets/extension/", "app-builders@renvaren.org")
            .accept(
                    extension -> registerMessageDelegate(messageDelegate, extension),
                    CustomisedGeckoView::logRegistrationError);
  }

  /**
   * Called by the constructor and by onKill. The session is set on the view before
   * applyBackgroundColor, which reads it back through getSession, and the extension is installed
   * last so its delegate lands on this session.
   */
  private void initSession() {
    final GeckoSession session = new GeckoSession();
    session.open(this.runtime);
    this.setSession(session);
    this.applyBackgroundColor();

    session.setProgressDelegate(new GeckoSession.ProgressDelegate() {
      @Override
      public void onProgressChange(@NonNull GeckoSession session, int progress) {
        GeckoSession.ProgressDelegate.super.onProgressChange(session, progress);
      }

      @Override
      public void onSecurityChange(@NonNull GeckoSession session, @NonNull GeckoSession.ProgressDelegate.SecurityInformation securityInfo) {
        GeckoSession.ProgressDelegate.super.onSecurityChange(session, securityInfo);
      }

      @Override
      public void onSessionStateChange(@NonNull GeckoSession session, @NonNull GeckoSession.SessionState sessionState) {
        GeckoSession.ProgressDelegate.super.onSessionStateChange(session, sessionState);
      }

      @Override
      public void onPageStart(@NonNull GeckoSession session, @NonNull String url) {
        // A new page starts at the top, so a scroll asked for before it is sent again.
        lastScrollTo = 0;
      }

      @Override
      public void onPageStop(@NonNull GeckoSession session, boolean success) {
        // pageStopped is only raised when a listener is present.
        if (javaScriptListener != null) {
          pageStopped = true;
          javaScriptListener.onPageStopped();
        }
      }
    });

    // Apart from crash logging and kill recovery, every callback only runs the interface default.
    session.setContentDelegate(new GeckoSession.ContentDelegate() {
      @Override
      public void onCloseRequest(@NonNull GeckoSession session) {
        GeckoSession.ContentDelegate.super.onCloseRequest(session);
      }

      @Override
      public void onContextMenu(@NonNull GeckoSession session, int x, int y, @NonNull GeckoSession.ContentDelegate.ContextElement element) {
        GeckoSession.ContentDelegate.super.onContextMenu(session, x, y, element);
      }

      @Override
      public void onCookieBannerDetected(@NonNull GeckoSession session) {
        GeckoSession.ContentDelegate.super.onCookieBannerDetected(session);
      }

      @Override
      public void onCookieBannerHandled(@NonNull GeckoSession session) {
        GeckoSession.ContentDelegate.super.onCookieBannerHandled(session);
      }

      @Override
      public void onExternalResponse(@NonNull GeckoSession session, @NonNull WebResponse response) {
        GeckoSession.ContentDelegate.super.onExternalResponse(session, response);
      }

      @Override
      public void onFirstComposite(@NonNull GeckoSession session) {
        GeckoSession.ContentDelegate.super.onFirstComposite(session);
      }

      @Override
      public void onFirstContentfulPaint(@NonNull GeckoSession session) {
        GeckoSession.ContentDelegate.super.onFirstContentfulPaint(session);
      }

      @Override
      public void onFocusRequest(@NonNull GeckoSession session) {
        GeckoSession.ContentDelegate.super.onFocusRequest(session);
      }

      @Override
      public void onFullScreen(@NonNull GeckoSession session, boolean fullScreen) {
        GeckoSession.ContentDelegate.super.onFullScreen(session, fullScreen);
      }

      @Override
      public void onMetaViewportFitChange(@NonNull GeckoSession session, @Nullable String viewportFit) {
        GeckoSession.ContentDelegate.super.onMetaViewportFitChange(session, viewportFit);
      }

      @Override
      public void onPaintStatusReset(@NonNull GeckoSession session) {
        GeckoSession.ContentDelegate.super.onPaintStatusReset(session);
      }

      @Override
      public void onPointerIconChange(@NonNull GeckoSession session, @Nullable PointerIcon pointerIcon) {
        GeckoSession.ContentDelegate.super.onPointerIconChange(session, pointerIcon);
      }

      @Override
      public void onPreviewImage(@NonNull GeckoSession session, @NonNull String previewImageUrl) {
        GeckoSession.ContentDelegate.super.onPreviewImage(session, previewImageUrl);
      }

      @Override
      public void onShowDynamicToolbar(@NonNull GeckoSession session) {
        GeckoSession.ContentDelegate.super.onShowDynamicToolbar(session);
      }

      @Nullable
      @Override
      public GeckoResult onSlowScript(@NonNull GeckoSession session, @NonNull String scriptFileName) {
        return GeckoSession.ContentDelegate.super.onSlowScript(session, scriptFileName);
      }

      @Override
      public void onTitleChange(@NonNull GeckoSession session, @Nullable String title) {
        GeckoSession.ContentDelegate.super.onTitleChange(session, title);
      }

      @Override
      public void onWebAppManifest(@NonNull GeckoSession geckoSession, @NonNull JSONObject jsonObject) {
        GeckoSession.ContentDelegate.super.onWebAppManifest(geckoSession, jsonObject);
      }

      @Override
      public void onCrash(@NonNull GeckoSession session) {
        GeckoSession.ContentDelegate.super.onCrash(session);
        Log.i("CRASH", session.toString());
      }

      @Override
      public void onKill(@NonNull GeckoSession session) {
        // A killed content process leaves the session unusable. A fresh session is opened with all
        // delegates and the extension set up again, and the last page written by loadHtml is
        // reloaded; URLs opened through loadUrl are not tracked, and with no such page the new
        // session stays empty.
        GeckoSession.ContentDelegate.super.onKill(session);
        Log.i("KILL", session.toString());
        initSession();
        GeckoSession geckoSession = getSession();

        if (geckoSession != null && currentFileUrl != null) {
          geckoSession.loadUri(currentFileUrl);
        }
      }
    });

    // For example, at density 2.0 a reported scrollY of 150 is stored as 300, and scrollTo divides
    // it back to 150.
    session.setScrollDelegate(new GeckoSession.ScrollDelegate() {
      @Override
      public void onScrollChanged(@NonNull GeckoSession session, int scrollX, int scrollY) {
        GeckoSession.ScrollDelegate.super.onScrollChanged(session, scrollX, scrollY);
        // Kept in device pixels, in the same unit scrollTo takes. A scroll by the user moves the
        // page away from the last requested y, which may then be requested again.
        CustomisedGeckoView.this.scrollY = (int) (scrollY * getScale());
        lastScrollTo = CustomisedGeckoView.this.scrollY;
        if (javaScriptListener != null) {
          javaScriptListener.onScrolled();
        }
      }
    });

    // Decides which page loads go ahead; see onLoadRequest.
    session.setNavigationDelegate(new NavigationHandler());

    this.installBuiltInExtension();
  }

  /**
   * Each "name.fn(args);" becomes a window.postMessage whose text is evaluated in the page. With
   * name "App", "App.show(a, 5);" becomes window.postMessage({ type: "js-function", text: "show("
   * + a + ", " + 5 + ")"}, '*');. A call with no arguments gives text "fn()". A call without its
   * trailing semicolon is not matched, and code is returned unchanged when the name is empty or
   * absent.
   */
  private String rewriteJsCalls(String jsCode) {
    String jsCodeToUse = jsCode;

    if (StringUtils.hasText(this.jsInterfaceName) && jsCode.contains(this.jsInterfaceName)) {
      // Rewriting a call from this:
      //    jsInterfaceName.functionName(param1, param2);
      // to a message posted to the page with this text:
      //    "functionName(" + param1 + ", " + param2 + ")"

      Pattern pattern = Pattern.compile(this.jsInterfaceName + "\\.(.+?)\\((.*?)\\);");
      Matcher matcher = pattern.matcher(jsCode);

      // Matcher.appendReplacement takes a StringBuffer here.
      StringBuffer buffer = new StringBuffer(jsCode.length());
      while (matcher.find()) {
        String functionName = matcher.group(1);
        String parameters = matcher.group(2);
        String newParametersText;

        if (parameters != null && parameters.length() > 0) {
          newParametersText = "";

          for (String value: StringUtils.split(parameters, ',')) {
            if (newParametersText.length() > 0) {
              newParametersText += " + \", \" + ";
            }
            // Each argument is trimmed and joined with ' + ", " + ', so the page sees values
            // separated by a comma and a space.
            newParametersText += value.trim();
          }
          newParametersText = functionName + "(\" + " + newParametersText + " + \")";
        }
        else {
          newParametersText = functionName + "()";
        }

        String newJsCode = "window.postMessage({ type: \"js-function\", text: \"" + newParametersText + "\"}, '*');";
        // quoteReplacement keeps any $ or \ in the generated code literal instead of treating them
        // as group references.
        matcher.appendReplacement(buffer, Matcher.quoteReplacement(newJsCode));
      }
      // Copies the text after the last match.
      matcher.appendTail(buffer);

      jsCodeToUse = buffer.toString();
    }

    return jsCodeToUse;
  }

  /**
   * Covers the view in the stored color until Gecko first paints, and makes it the compositor
   * clear color for areas the page does not draw.
   */
  private void applyBackgroundColor() {
    GeckoSession session = this.getSession();
    this.coverUntilFirstPaint(this.backgroundColor);
    if (session != null) {
      session.getCompositorController().setClearColor(this.backgroundColor);
    }
  }

  /**
   * Only onLoadRequest has logic of its own; the other callbacks run the defaults.
   */
  private class NavigationHandler implements GeckoSession.NavigationDelegate {
    @Override
    public void onCanGoBack(@NonNull GeckoSession geckoSession, boolean b) {
      GeckoSession.NavigationDelegate.super.onCanGoBack(geckoSession, b);
    }

    @Override
    public void onCanGoForward(@NonNull GeckoSession geckoSession, boolean b) {
      GeckoSession.NavigationDelegate.super.onCanGoForward(geckoSession, b);
    }

    @Nullable
    @Override
    public GeckoResult<String> onLoadError(@NonNull GeckoSession geckoSession, @NonNull String s, @NonNull WebRequestError webRequestError) {
      return GeckoSession.NavigationDelegate.super.onLoadError(geckoSession, s, webRequestError);
    }

    @Override
    public void onLocationChange(@NonNull GeckoSession geckoSession, @Nullable String s, @NonNull List<GeckoSession.PermissionDelegate.ContentPermission> list) {
      GeckoSession.NavigationDelegate.super.onLocationChange(geckoSession, s, list);
    }

    @Nullable
    @Override
    public GeckoResult<GeckoSession> onNewSession(@NonNull GeckoSession geckoSession, @NonNull String s) {
      return GeckoSession.NavigationDelegate.super.onNewSession(geckoSession, s);
    }

    @Nullable
    @Override
    public GeckoResult<AllowOrDeny> onSubframeLoadRequest(@NonNull GeckoSession geckoSession, @NonNull GeckoSession.NavigationDelegate.LoadRequest loadRequest) {
      return GeckoSession.NavigationDelegate.super.onSubframeLoadRequest(geckoSession, loadRequest);
    }

    @Nullable
    @Override
    public GeckoResult<AllowOrDeny> onLoadRequest(@NonNull GeckoSession geckoSession, @NonNull GeckoSession.NavigationDelegate.LoadRequest loadRequest) {
      // With no listener, every load is allowed.
      GeckoResult<AllowOrDeny> result = GeckoResult.fromValue(AllowOrDeny.ALLOW);

      if (javaScriptListener != null) {
        AllowOrDeny allowOrDeny;

        // Only the generated gecko- page files are loaded here; any other URL, or one with a query,
        // is handed to the listener instead.
        if (!loadRequest.uri.contains("gecko-") || loadRequest.uri.contains("?")) {
          // For example, a tapped link to another site, or a gecko- file URL with "?x=1", is
          // passed to onUrlRequested and not loaded here.
          javaScriptListener.onUrlRequested(loadRequest.uri);
          allowOrDeny = AllowOrDeny.DENY;
        }
        else {
          allowOrDeny = AllowOrDeny.ALLOW;
        }

        result = GeckoResult.fromValue(allowOrDeny);
      }

      return result;
    }
  }

  private ObjectAnimator scrollAnimator = null;
  /**
   * Last requested y in device pixels. It is reset to 0 on page start and set to the current
   * position on every scroll change.
   */
  private int lastScrollTo;

  private void cancelScrollAnimation() {
    if (this.scrollAnimator != null) {
      this.scrollAnimator.cancel();
      this.scrollAnimator = null;
    }
  }

  public int getViewIndex() {
    return this.viewIndex;
  }

  public void setViewIndex(int index) {
    this.viewIndex = index;
  }

  /**
   * loadHtml calls this before building the file name, so the first load of a view uses index 1.
   */
  public void incrementLoadIndex() {
    this.loadIndex++;
  }

  public int getLoadIndex() {
    return this.loadIndex;
  }

  /**
   * Returning true consumes the long click, so the view's default long-press handling does not
   * run.
   */
  @Override
  public void disableLongClick() {
    this.setOnLongClickListener(new OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return true;
      }
    });
  }

  @Override
  public boolean isPageStopped() {
    return this.pageStopped;
  }

  @Override
  public void disableOverScroll() {
    this.setOverScrollMode(View.OVER_SCROLL_NEVER);
  }

  /**
   * Only the listener and interface name are kept; activity and args are not used here.
   */
  @Override
  public void setup(JavaScriptListener listener, Activity activity, Object args, String jsInterfaceName) {
    this.setJavaScriptListener(listener);
    this.jsInterfaceName = jsInterfaceName;
  }

  @Override
  public void scrollTo(int y, boolean isAnimation) {
    // A repeat of the last requested y sends nothing, while the page has not scrolled since and
    // no new page has started.
    if (y != this.lastScrollTo) {
      Log.i("GeckoView", "Scroll to " + y);

      this.lastScrollTo = y;

      String behavior = isAnimation ? "smooth" : "auto";
      // y is divided by the density into page units. For example, y 300 at density 2.0 sends top
      // 150. It is sent through executeJs, so it is dropped while the extension port is absent.
      this.executeJs("window.scrollTo({ top: " + ((int) (y / this.getScale())) + ", behavior: '" + behavior + "' })");
    }
  }

  /**
   * Does nothing when there is no session. Media files are copied and the file is written before
   * loading, and the URL is remembered so onKill can reload it.
   */
  @Override
  public void loadHtml(String html) {
    GeckoSession session = this.getSession();

    if (session != null) {
      // isPageStopped reads false from here until this page's onPageStop.
      this.pageStopped = false;

      this.cancelScrollAnimation();

      String cacheDirectory = FileUtils.join(getContext().getCacheDir().getAbsolutePath(), "gecko");

      this.incrementLoadIndex();

      this.copyMediaResources(html, cacheDirectory);
      String filename = FileUtils.join(cacheDirectory, "gecko-" + this.getViewIndex() + "-" + this.getLoadIndex() + ".html");
      TextFileWriter.write(html, filename);
      this.currentFileUrl = "file://" + filename;
      session.loadUri(this.currentFileUrl);
    }
  }

  @Override
  public void enableJavascript() {
    GeckoSession session = this.getSession();

    if (session != null) {
      session.getSettings().setAllowJavascript(true);
    }
  }

  /**
   * Script is allowed on every call, then sent as {"jsCode": ...} over the port. With no port yet,
   * the code is silently dropped. A JSONException is rethrown unchecked.
   */
  @Override
  public void executeJs(String jsCode) {
    GeckoSession session = this.getSession();

    if (session != null) {
      session.getSettings().setAllowJavascript(true);

      if (this.extensionPort != null) {
        String jsCodeToUse = this.rewriteJsCalls(jsCode);

        JSONObject msg = new JSONObject();

        try {
          msg.put("jsCode", jsCodeToUse);
        }
        catch (JSONException e) {
          throw new RuntimeException(e);
        }
        this.extensionPort.postMessage(msg);
      }
    }
  }

  @Override
  public void stop() {
  }

  @Override
  public void setAllowFullScreen(boolean allow) {
  }

  @Override
  public void setJavaScriptListener(JavaScriptListener listener) {
    this.javaScriptListener = listener;
  }

  /**
   * An empty page still writes a new gecko- file and advances the load index.
   */
  @Override
  public void clear() {
    this.cancelScrollAnimation();
    this.loadHtml("");
  }

  /**
   * Display density, the factor between the device pixels used by scrollTo and getScrollYPosition
   * and page coordinates.
   */
  @Override
  public float getScale() {
    return this.getResources().getDisplayMetrics().density;
  }

  @Override
  public int getScrollYPosition() {
    return this.scrollY;
  }

  public void setDebugging(boolean enabled) {
  }

  @Override
  public void setFullyZoomedOut(boolean fullyZoomedOut) {
  }

  /**
   * Unlike loadHtml, the URL is not remembered in currentFileUrl, so a kill does not reload it.
   */
  @Override
  public void loadUrl(String url) {
    GeckoSession session = this.getSession();

    if (session != null) {
      session.loadUri(url);
    }
  }

  @Override
  public void setSession(GeckoSession session) {
    super.setSession(session);
  }

  @Override
  public void onPause() {
  }

  @Override
  public void onResume() {
  }

  @Override
  public void release() {
    Log.d("GeckoView", "Releasing GeckoView " + this.viewIndex);
    // Hands this view to the pool; the session is not closed here.
    this.viewPool.recycle(this);
  }

  /**
   * The stored color is also applied to sessions that initSession builds later, such as after a
   * kill.
   */
  @Override
  public void setBackgroundColor(int color) {
    super.setBackgroundColor(color);
    this.backgroundColor = color;
    this.applyBackgroundColor();
  }
}
