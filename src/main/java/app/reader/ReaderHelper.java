package app.reader;

import app.util.FileUtils;

import common.AppHelper;
import common.ScreenConfig;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the app's definition, shipped in the assets as app.json, into the application's library.
 */
public class ReaderHelper implements AppHelper
{
	public static final String DEFINITION = "app.json";

	private final ReaderApplication app;
	private final ScreenConfig screenConfig = new ScreenConfig();
	private String errorMessage = "";

	public ReaderHelper(ReaderApplication app)
	{
		this.app = app;
	}

	/**
	 * False, with the reason in getErrorMessage, when the definition is missing or malformed.
	 */
	public boolean load()
	{
		try (InputStream stream = app.getAssets().open(DEFINITION))
		{
			app.getSession().load(new JSONObject(FileUtils.readText(stream)));
			return true;
		}
		catch (IOException | JSONException e)
		{
			errorMessage = "Cannot load the app's definition " + DEFINITION + ": " + e.getMessage();
			return false;
		}
	}

	public String getErrorMessage()
	{
		return errorMessage;
	}

	public ScreenConfig getScreenConfig()
	{
		return screenConfig;
	}
}
