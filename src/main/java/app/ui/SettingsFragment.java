package app.ui;

/**
 * The settings page of the app's definition.
 */
public class SettingsFragment extends BaseSettingsFragment
{
	@Override
	public int getFragmentId()
	{
		return 3;
	}
}
