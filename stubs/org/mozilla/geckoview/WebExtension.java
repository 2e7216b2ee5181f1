/*
 * Stand-in for the GeckoView browser engine, which no registry here serves. It keeps what it is
 * given so that the calling view runs and a test can read it back, and renders nothing.
 */
package org.mozilla.geckoview;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class WebExtension
{
	public final String location;
	public final String id;

	public WebExtension(String location, String id)
	{
		this.location = location;
		this.id = id;
	}

	/** A connection from the extension; it keeps the messages posted to it. */
	public static class Port
	{
		public final List<JSONObject> messages = new ArrayList<>();
		private PortDelegate delegate;

		public void postMessage(JSONObject message)
		{
			messages.add(message);
		}

		public void setDelegate(PortDelegate delegate)
		{
			this.delegate = delegate;
		}

		public PortDelegate getDelegate()
		{
			return delegate;
		}
	}

	public interface PortDelegate
	{
		default void onPortMessage(Object message, Port port) {}
		default void onDisconnect(Port port) {}
	}

	public interface MessageDelegate
	{
		default void onConnect(Port port) {}
		default GeckoResult<Object> onMessage(String nativeApp, Object message, MessageSender sender) { return null; }
	}

	public static class MessageSender
	{
	}

	/** A session's extensions: keeps the message delegate registered on it. */
	public static class SessionController
	{
		private MessageDelegate delegate;

		public void setMessageDelegate(WebExtension extension, MessageDelegate delegate, String nativeApp)
		{
			this.delegate = delegate;
		}

		public MessageDelegate getMessageDelegate()
		{
			return delegate;
		}
	}
}
