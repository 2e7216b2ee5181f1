/*
 * Callback that receives the Setting whose value has just changed.
 */
package app.widget;

import app.settings.Setting;

public interface SettingCallback
{
	void onSettingChanged(Setting setting);
}
