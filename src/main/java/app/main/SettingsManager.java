package app.main;

import android.content.SharedPreferences;

import app.settings.Setting;

import common.BaseApplication;

import scripture.Library;

/**
 * Keeps the definition's settings in step with the preferences, where their values are stored
 * under each setting's key.
 */
public class SettingsManager
{
	private final BaseApplication app;
	private final Library library;

	public SettingsManager(BaseApplication app, Library library)
	{
		this.app = app;
		this.library = library;
	}

	/**
	 * Reads each setting's stored value, or its default when none is stored.
	 */
	public void reload()
	{
		SharedPreferences prefs = app.getPreferences();
		for (Setting setting : library.getSettings())
		{
			if (setting.getType() == Setting.Type.CHECKBOX)
				setting.setChecked(prefs.getBoolean(setting.getKey(), Boolean.parseBoolean(setting.getDefaultValue())));
			else
				setting.setValue(prefs.getString(setting.getKey(), setting.getDefaultValue()));
		}
	}

	public void onPreferencesChanged()
	{
		reload();
	}

	/**
	 * Stores the setting's value.
	 */
	public void updateSetting(Setting setting)
	{
		SharedPreferences.Editor editor = app.getPreferences().edit();
		if (setting.getType() == Setting.Type.CHECKBOX)
			editor.putBoolean(setting.getKey(), setting.isChecked());
		else
			editor.putString(setting.getKey(), setting.getValue());
		editor.commit();
	}
}
