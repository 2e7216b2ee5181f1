package app.settings;

import java.util.ArrayList;

/**
 * The settings of the app's definition, in the order the settings page shows them.
 */
public class SettingsList extends ArrayList<Setting>
{
}
