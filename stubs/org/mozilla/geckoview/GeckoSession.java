/*
 * Stand-in for the GeckoView browser engine, which no registry here serves. It keeps what it is
 * given so that the calling view runs and a test can read it back, and renders nothing.
 */
package org.mozilla.geckoview;

import android.view.PointerIcon;

import org.json.JSONObject;

import java.util.List;

public class GeckoSession
{
	private final GeckoSessionSettings settings = new GeckoSessionSettings();
	private final CompositorController compositor = new CompositorController();
	private final WebExtension.SessionController extensions = new WebExtension.SessionController();
	private GeckoRuntime runtime;
	private String uri;
	private ProgressDelegate progressDelegate;
	private ContentDelegate contentDelegate;
	private ScrollDelegate scrollDelegate;
	private NavigationDelegate navigationDelegate;

	/**
	 * Only keeps the runtime, unlike GeckoView, where opening starts the session that pages then
	 * load into; here nothing is started and nothing is released later.
	 */
	public void open(GeckoRuntime runtime)
	{
		this.runtime = runtime;
	}

	/** The runtime the session was opened on; null while it is not open. */
	public GeckoRuntime getRuntime()
	{
		return runtime;
	}

	/**
	 * Only keeps the URI, unlike GeckoView, which loads the page and reports its start, progress,
	 * title and location through the delegates set below. In this stub no delegate method is ever
	 * called.
	 */
	public void loadUri(String uri)
	{
		this.uri = uri;
	}

	/** The last URI given to loadUri. */
	public String getUri()
	{
		return uri;
	}

	public GeckoSessionSettings getSettings()
	{
		return settings;
	}

	public CompositorController getCompositorController()
	{
		return compositor;
	}

	public WebExtension.SessionController getWebExtensionController()
	{
		return extensions;
	}

	public void setProgressDelegate(ProgressDelegate delegate)
	{
		progressDelegate = delegate;
	}

	public ProgressDelegate getProgressDelegate()
	{
		return progressDelegate;
	}

	public void setContentDelegate(ContentDelegate delegate)
	{
		contentDelegate = delegate;
	}

	public ContentDelegate getContentDelegate()
	{
		return contentDelegate;
	}

	public void setScrollDelegate(ScrollDelegate delegate)
	{
		scrollDelegate = delegate;
	}

	public ScrollDelegate getScrollDelegate()
	{
		return scrollDelegate;
	}

	public void setNavigationDelegate(NavigationDelegate delegate)
	{
		navigationDelegate = delegate;
	}

	public NavigationDelegate getNavigationDelegate()
	{
		return navigationDelegate;
	}

	public static class SessionState
	{
	}

	public interface ProgressDelegate
	{
		class SecurityInformation
		{
		}

		default void onPageStart(GeckoSession session, String url) {}
		default void onPageStop(GeckoSession session, boolean success) {}
		default void onProgressChange(GeckoSession session, int progress) {}
		default void onSecurityChange(GeckoSession session, SecurityInformation securityInfo) {}
		default void onSessionStateChange(GeckoSession session, SessionState sessionState) {}
	}

	public interface ContentDelegate
	{
		class ContextElement
		{
		}

		default void onCloseRequest(GeckoSession session) {}
		default void onContextMenu(GeckoSession session, int x, int y, ContextElement element) {}
		default void onCookieBannerDetected(GeckoSession session) {}
		default void onCookieBannerHandled(GeckoSession session) {}
		default void onExternalResponse(GeckoSession session, WebResponse response) {}
		default void onFirstComposite(GeckoSession session) {}
		default void onFirstContentfulPaint(GeckoSession session) {}
		default void onFocusRequest(GeckoSession session) {}
		default void onFullScreen(GeckoSession session, boolean fullScreen) {}
		default void onMetaViewportFitChange(GeckoSession session, String viewportFit) {}
		default void onPaintStatusReset(GeckoSession session) {}
		default void onPointerIconChange(GeckoSession session, PointerIcon pointerIcon) {}
		default void onPreviewImage(GeckoSession session, String previewImageUrl) {}
		default void onShowDynamicToolbar(GeckoSession session) {}
		default GeckoResult onSlowScript(GeckoSession session, String scriptFileName) { return null; }
		default void onTitleChange(GeckoSession session, String title) {}
		default void onWebAppManifest(GeckoSession session, JSONObject manifest) {}
		default void onCrash(GeckoSession session) {}
		default void onKill(GeckoSession session) {}
	}

	public interface ScrollDelegate
	{
		default void onScrollChanged(GeckoSession session, int scrollX, int scrollY) {}
	}

	public interface NavigationDelegate
	{
		class LoadRequest
		{
			public final String uri;

			public LoadRequest(String uri)
			{
				this.uri = uri;
			}
		}

		default void onCanGoBack(GeckoSession session, boolean canGoBack) {}
		default void onCanGoForward(GeckoSession session, boolean canGoForward) {}
		default GeckoResult<String> onLoadError(GeckoSession session, String uri, WebRequestError error) { return null; }
		default void onLocationChange(GeckoSession session, String url, List<PermissionDelegate.ContentPermission> perms) {}
		default GeckoResult<GeckoSession> onNewSession(GeckoSession session, String uri) { return null; }
		default GeckoResult<AllowOrDeny> onLoadRequest(GeckoSession session, LoadRequest request) { return null; }
		default GeckoResult<AllowOrDeny> onSubframeLoadRequest(GeckoSession session, LoadRequest request) { return null; }
	}

	public interface PermissionDelegate
	{
		class ContentPermission
		{
		}
	}
}
