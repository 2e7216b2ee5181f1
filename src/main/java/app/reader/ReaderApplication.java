/*
 * Application subclass that owns the process-wide reader state: the Library session, analytics
 * adapter, notifier, history, audio player, a lazily built ReaderHelper, and a queue of HTML
 * messages. onCreate builds these objects, and the getters hand them out afterwards, so anything
 * reading them must run after onCreate. createContentSource builds its content source from the
 * same session the activities reach through getSession.
 */
package app.reader;

import common.AppHelper;
import common.BaseApplication;
import common.JsInterfaceBuilder;
import common.Notifier;
import app.main.SessionAdapter;

import content.ContentSource;

import features.AudioPlayer;
import features.History;

import java.util.ArrayList;
import java.util.List;

import org.renvaren.app.android.scripture.ReaderJsInterfaceBuilder;

import scripture.Library;

import scripturecontent.ReaderContentSource;

public abstract class ReaderApplication extends BaseApplication
{
	private SessionAdapter analytics = null;
	private Notifier notifier = null;
	private Library session = null;
	private ReaderHelper readerHelper = null;
	private History history;
	private AudioPlayer audioPlayer;
	/**
	 * Raw List used as a stack of HTML strings. pushMessage inserts at index 0 and popMessage
	 * removes from index 0, so the newest message comes out first. Example: push "a", push "b",
	 * then pop gives "b" and a second pop gives "a".
	 */
	private List messageQueue;

	public History getHistory()
	{
		return history;
	}

	public AudioPlayer getAudioPlayer()
	{
		return audioPlayer;
	}

	public void pushMessage(String html)
	{
		// Unlike the other three queue methods, this does not check for null, so it relies on
		// onCreate having created the list.
		messageQueue.add(0, html);
	}

	public void clearMessages()
	{
		if (messageQueue != null)
			messageQueue.clear();
	}

	public boolean hasMessages()
	{
		return messageQueue != null && !messageQueue.isEmpty();
	}

	public String popMessage()
	{
		// An empty queue, or one not yet created, gives "" rather than null.
		String html = "";
		if (hasMessages())
		{
			html = (String)messageQueue.get(0);
			messageQueue.remove(0);
		}
		return html;
	}

	@Override
	protected ContentSource createContentSource()
	{
		// Uses the session field as it stands at call time, which onCreate sets before
		// initialize().
		return new ReaderContentSource(this, session);
	}

	public JsInterfaceBuilder createJsInterface()
	{
		return new ReaderJsInterfaceBuilder();
	}

	@Override
	public SessionAdapter getAnalytics()
	{
		return analytics;
	}

	public Library getSession()
	{
		return session;
	}

	@Override
	public AppHelper getAppHelper()
	{
		// Returns the same lazily created ReaderHelper that getReaderState hands out, so both
		// views of the helper share one object.
		return getReaderState();
	}

	public ReaderHelper getReaderState()
	{
		// Built on first request and then reused. There is no locking, so this relies on being
		// called from one thread at a time.
		if (readerHelper == null)
		{
			readerHelper = new ReaderHelper(this);
		}
		return readerHelper;
	}

	@Override
	public Notifier getNotifier()
	{
		return notifier;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		// The session is created and registered, and analytics is created, before initialize().
		// The notifier, history, audio player and message queue are assigned afterwards, so they
		// are still null while initialize() runs.
		session = new Library("");
		setSession(session);
		analytics = new SessionAdapter(this);
		initialize();
		notifier = new Notifier(null);
		history = new History();
		audioPlayer = new AudioPlayer(this);
		messageQueue = new ArrayList();
	}
}
