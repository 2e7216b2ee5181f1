package app.main;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.account.AccountFragment;
import app.account.AccountNavigator;
import app.account.ChangePasswordFragment;
import app.account.ChangeProfileFragment;
import app.account.EnterPasswordFragment;
import app.account.SignInFragment;
import app.account.SignUpFragment;
import app.reader.MenuIds;
import app.reader.ReaderBaseActivity;
import app.settings.Setting;
import app.ui.BaseSettingsFragment;
import app.ui.CalculatorFragment;
import app.ui.LinkDialog;
import app.ui.MessageDialogFragment;
import app.ui.PinFragment;
import app.ui.SettingDetailFragment;
import app.ui.SettingsFragment;
import app.ui.WebLinkFragment;
import app.util.StringUtils;
import app.widget.SettingCallback;

import auth.AccountService;

import java.util.Locale;

import licence.AccessCodeChecker;

/**
 * The main screen: hosts the pages in one container and opens them from its options menu. At the
 * start it asks for the access code when the definition sets one, then for the PIN when the
 * definition sets one, then shows its first page.
 */
public class MainActivity extends ReaderBaseActivity implements PinFragment.PinListener, LinkDialog.CodeCallback,
	SettingCallback, AccountNavigator, AccountService.AuthStateListener
{
	/**
	 * The number of the first page, the web link page.
	 */
	public static final int FIRST_PAGE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(app.reader.LayoutIds.activity_main);
		((MainApplication) getApplication()).getAccountService().setAuthStateListener(this);
		if (savedInstanceState == null)
		{
			if (hasAccessCode())
				showAccessCode();
			else
				openMainScreen();
		}
		else
		{
			// The retained dialogs answer to this activity, and the sign-out question to the new account page,
			// after a rotation.
			Fragment accessCode = getSupportFragmentManager().findFragmentByTag("access-code");
			if (accessCode != null)
				((LinkDialog) accessCode).setCallback(this);
			Fragment setting = getSupportFragmentManager().findFragmentByTag("setting");
			if (setting != null)
				((SettingDetailFragment) setting).setCallback(this);
			Fragment message = getSupportFragmentManager().findFragmentByTag("message");
			if (message != null && getCurrentPage() instanceof AccountFragment)
				((MessageDialogFragment) message).getModel().setListener((AccountFragment) getCurrentPage());
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		startTracking();
	}

	@Override
	protected void onPause()
	{
		stopTracking();
		super.onPause();
	}

	@Override
	protected Class getMainActivityClass()
	{
		return MainActivity.class;
	}

	/**
	 * Asks for the PIN when the definition sets one, else shows the first page.
	 */
	@Override
	protected void openMainScreen()
	{
		if (StringUtils.isNotEmpty(getSettings().getSecurity().getPin()))
			showPage(PinFragment.newInstance(FIRST_PAGE), false);
		else
			showPage(FIRST_PAGE);
	}

	private void showAccessCode()
	{
		LinkDialog dialog = LinkDialog.newInstance(0);
		dialog.setCallback(this);
		// Back does not close the page: only a verified code leads on.
		dialog.setCancelable(false);
		dialog.show(getSupportFragmentManager(), "access-code");
	}

	/**
	 * Shows the page with the number: 1 the web link page, 5 the calculator, 30 the account page
	 * and 3 the settings page.
	 */
	public void showPage(int page)
	{
		if (page == 5)
			showPage(CalculatorFragment.newInstance(), false);
		else if (page == 30)
			showPage(AccountFragment.newInstance(), false);
		else if (page == 3)
			showPage(new SettingsFragment(), false);
		else
			showPage(new WebLinkFragment(), false);
	}

	/**
	 * Puts the page in the container; a page kept on the back stack returns to the one before it.
	 */
	public void showPage(Fragment fragment, boolean addToBackStack)
	{
		FragmentManager manager = getSupportFragmentManager();
		if (!addToBackStack)
			manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction()
			.replace(app.reader.ViewIds.fragment_container, fragment);
		if (addToBackStack)
			transaction.addToBackStack(null);
		transaction.commit();
	}

	public Fragment getCurrentPage()
	{
		return getSupportFragmentManager().findFragmentById(app.reader.ViewIds.fragment_container);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(MenuIds.actionbar_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		// No page opens before the access code and the PIN are passed.
		if (getCurrentPage() == null || getCurrentPage() instanceof PinFragment)
			return true;
		if (id == R.id.menu_account)
			showPage(30);
		else if (id == R.id.menu_calculator)
			showPage(5);
		else if (id == R.id.menu_settings)
			showPage(3);
		else
			return super.onOptionsItemSelected(item);
		return true;
	}

	// PIN

	@Override
	public void onPinEntered(int nextPage)
	{
		showPage(nextPage);
	}

	@Override
	public void onPinFailed()
	{
		finish();
	}

	// Access code

	/**
	 * This device's ID, which the access code is made for.
	 */
	@Override
	public String getAccessCode()
	{
		return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	@Override
	public boolean isValidCode(String code)
	{
		return AccessCodeChecker.isValid(getAccessCode(), code);
	}

	@Override
	public void onCancel()
	{
		finish();
	}

	@Override
	public void onCodeVerified(String code)
	{
		openMainScreen();
	}

	// Settings

	public void showListSettingDialog(Setting setting, SettingCallback callback)
	{
		SettingDetailFragment dialog = SettingDetailFragment.newInstance(getSession().getSettings().indexOf(setting));
		dialog.setCallback(callback);
		dialog.show(getSupportFragmentManager(), "setting");
	}

	/**
	 * Opens a time picker at the setting's time ("HH:mm"); the picked time becomes its value.
	 */
	public void showTimeSettingDialog(final Setting setting, final SettingCallback callback)
	{
		String[] time = setting.getTimeText().split(":");
		new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener()
		{
			@Override
			public void onTimeSet(TimePicker view, int hour, int minute)
			{
				setting.setValue(String.format(Locale.ROOT, "%02d:%02d", hour, minute));
				callback.onSettingChanged(setting);
			}
		}, StringUtils.parseNumber(time[0]), time.length > 1 ? StringUtils.parseNumber(time[1]) : 0, true).show();
	}

	@Override
	public void onSettingChanged(Setting setting)
	{
		Fragment page = getCurrentPage();
		if (page instanceof BaseSettingsFragment)
			((BaseSettingsFragment) page).refreshSummary(setting);
	}

	// Account pages

	@Override
	public void showSignIn()
	{
		showPage(SignInFragment.newInstance(), true);
	}

	@Override
	public void showSignUp()
	{
		showPage(SignUpFragment.newInstance(), true);
	}

	@Override
	public void showChangeProfile()
	{
		showPage(new ChangeProfileFragment(), true);
	}

	@Override
	public void showChangePassword()
	{
		showPage(new ChangePasswordFragment(), true);
	}

	@Override
	public void showEnterPassword(String email, String name)
	{
		showPage(EnterPasswordFragment.newInstance(1, email, name), true);
	}

	/**
	 * A sign-in, sign-up, sign-out or profile change returns to the account page.
	 */
	@Override
	public void onAuthStateChanged()
	{
		getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}
}
