/*
 * Base for the app's pages. It gives them the application's project, its localized texts, dp
 * conversion and a screen-size check. Each helper reaches requireActivity or getResources when it
 * runs, so it can be used only while the fragment is attached.
 */
package app.ui;

import android.content.res.Configuration;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.main.MainApplication;
import app.widget.ContentWebView;

import scripture.Library;

/**
 * Base of the app's pages.
 */
public abstract class BaseFragment extends Fragment
{
	protected MainApplication getApp()
	{
		return (MainApplication) requireActivity().getApplication();
	}

	protected Library getProject()
	{
		return getApp().getSession();
	}

	protected ContentWebView createWebView(int background)
	{
		return new ContentWebView(requireActivity(), background);
	}

	protected int dpToPx(int dp)
	{
		return Math.round(dp * getResources().getDisplayMetrics().density);
	}

	/**
	 * The project's text for the key.
	 */
	protected String translate(String key)
	{
		return getProject().getConfig().getStringResources().getLocalization().getString(key);
	}

	protected void showMessage(String text)
	{
		Toast.makeText(requireActivity(), text, Toast.LENGTH_LONG).show();
	}

	protected boolean isLargeScreen()
	{
		// Keeps only the size bits of screenLayout and compares them, so large and extra-large
		// screens pass while small and normal ones do not.
		return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
			>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * The page's number, by which the app opens it.
	 */
	public int getFragmentId()
	{
		// Returns 0 unless a subclass overrides it.
		return 0;
	}

	public int getLayoutType()
	{
		return 0;
	}
}
