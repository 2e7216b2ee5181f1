/*
 * load fills the library from one JSON object: the config first, then the settings, book
 * collections and audio sources. Each of those three is cleared before it is refilled, so a second
 * load replaces the old data instead of adding to it. Lookups then read those parts:
 * getBookCollection walks the collections in order, getAudioSource looks sources up by id, and
 * hasAccessCode asks the config's security.
 */
package scripture;

import app.settings.Setting;
import app.settings.SettingsList;

import audio.AudioSource;

import config.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The project: the app's definition with its config, settings, book collections and audio
 * sources. It is empty until load reads the definition.
 */
public class Library
{
	private final String name;
	private final Config config = new Config();
	private final SettingsList settings = new SettingsList();
	private final List<BookCollection> collections = new ArrayList<>();
	private final Map<String, AudioSource> audioSources = new HashMap<>();

	public Library(String name)
	{
		this.name = name;
	}

	public void load(JSONObject json) throws JSONException
	{
		// Config.load reads the same JSON and keeps its own set of book ids from the collections.
		// If it throws a JSONException, the clears below never run, so the old settings,
		// collections and sources stay.
		config.load(json);
		settings.clear();
		collections.clear();
		audioSources.clear();
		JSONArray items = json.optJSONArray("settings");
		for (int i = 0; items != null && i < items.length(); i++)
			settings.add(new Setting(items.getJSONObject(i)));
		JSONArray cols = json.optJSONArray("collections");
		for (int i = 0; cols != null && i < cols.length(); i++)
		{
			BookCollection collection = new BookCollection(cols.getJSONObject(i).getString("id"));
			// getJSONArray and getString throw when a collection has no books array or an entry
			// has no id, and load then ends with the lists only partly filled.
			JSONArray books = cols.getJSONObject(i).getJSONArray("books");
			for (int j = 0; j < books.length(); j++)
				collection.addBook(books.getJSONObject(j).getString("id"));
			collections.add(collection);
		}
		JSONArray sources = json.optJSONArray("audio-sources");
		for (int i = 0; sources != null && i < sources.length(); i++)
		{
			JSONObject source = sources.getJSONObject(i);
			// The id is used both as the map key and as the source's id. A missing dam-id becomes
			// empty text through optString, and a repeated id keeps the later source.
			audioSources.put(source.getString("id"), new AudioSource(source.getString("id"), source.optString("dam-id")));
		}
	}

	public Config getConfig()
	{
		return config;
	}

	public SettingsList getSettings()
	{
		return settings;
	}

	public boolean hasAccessCode()
	{
		return config.getSecurity().hasAccessCode();
	}

	/**
	 * The collection that holds the book, or null when none does.
	 */
	public BookCollection getBookCollection(Book book)
	{
		// When a book is in several collections, the first one in definition order wins.
		for (BookCollection collection : collections)
		{
			if (collection.containsBook(book.getId()))
				return collection;
		}
		return null;
	}

	public AudioSource getAudioSource(String id)
	{
		return audioSources.get(id);
	}
}
