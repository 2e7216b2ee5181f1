/*
 * Gives the account pages their shared helpers: the host activity as navigator, the account
 * service reached through the app, message dialogs with an OK button, styling in the project's
 * body colour, and trimmed input reading. Subclasses build their views with these and report the
 * results of account-service calls through showMessage, as openPasswordReset does.
 */
package app.account;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.message.ButtonType;
import app.ui.BaseFragment;
import app.ui.DialogConfig;
import app.ui.MessageDialogFragment;
import app.util.ViewStyles;

import auth.AccountService;
import auth.AuthCallback;

/**
 * Base of the account pages: the account service, the navigator that opens the other pages,
 * messages and the pages' look.
 */
public abstract class BaseAccountFragment extends BaseFragment
{
	public abstract int getPageId();

	protected AccountNavigator getNavigator()
	{
		// The cast throws ClassCastException when the host activity does not implement
		// AccountNavigator; MainActivity does. requireActivity throws when the fragment is not
		// attached.
		return (AccountNavigator) requireActivity();
	}

	protected AccountService getAccountService()
	{
		return getApp().getAccountService();
	}

	protected String getLocalizedString(String key)
	{
		return translate(key);
	}

	protected void showDialog(DialogConfig config)
	{
		// The tag "message" is what MainActivity looks up after a rotation to attach the retained
		// dialog's listener to the account page again.
		MessageDialogFragment.newInstance(config).show(getParentFragmentManager(), "message");
	}

	protected void showMessage(String title, String text)
	{
		DialogConfig config = new DialogConfig(title, text);
		// Only OK is added, so the dialog has a single button.
		config.getFlags().add(ButtonType.OK);
		showDialog(config);
	}

	private int getTextColor()
	{
		// The "color" property of the "body" style is parsed, with Color.BLACK passed as the
		// fallback.
		return ViewStyles.parseColor(getProject().getConfig().getStyleValue("body", "color"), Color.BLACK);
	}

	protected void styleHeadingText(TextView view)
	{
		view.setTextColor(getTextColor());
		// Sizes are in sp, so they follow the user's font-size setting.
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
		// Keeps the view's current typeface and adds bold to it.
		view.setTypeface(view.getTypeface(), Typeface.BOLD);
	}

	protected void styleBodyText(TextView view)
	{
		view.setTextColor(getTextColor());
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
	}

	protected void stylePrimaryButton(Button button)
	{
		button.setAllCaps(false);
	}

	protected void styleSecondaryButton(Button button)
	{
		button.setAllCaps(false);
		// With a transparent background and the body text colour, the secondary button reads as a
		// text link beside the primary one.
		button.setBackgroundColor(Color.TRANSPARENT);
		button.setTextColor(getTextColor());
	}

	protected void styleInputField(TextInputEditText field, TextInputLayout layout)
	{
		field.setTextColor(getTextColor());
	}

	protected String getInputText(TextInputEditText field)
	{
		return field.getText() != null ? field.getText().toString().trim() : "";
	}

	protected void hideKeyboard(View view)
	{
		InputMethodManager manager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Sends a password reset to the email and says whether it went.
	 */
	protected void openPasswordReset(String email)
	{
		// The title is fetched once, before the asynchronous call, and both outcomes share it.
		final String title = getLocalizedString("Account_Forgot_Password");
		getAccountService().sendPasswordReset(email, new AuthCallback()
		{
			@Override
			public void onSuccess()
			{
				showMessage(title, getLocalizedString("Account_Message_Password_Reset_Sent"));
			}

			@Override
			public void onFailure(String errorCode, String errorMessage)
			{
				// The code and message go only to the log; the user sees the generic localized
				// text.
				logAuthError("Password reset failed: ", errorCode, errorMessage);
				showMessage(title, getLocalizedString("Account_Message_Password_Reset_Error"));
			}
		});
	}

	protected String getUserEmail()
	{
		return getAccountService().getUserEmail();
	}

	protected boolean isValidEmail(String email)
	{
		// Null fails before the matcher is built; the whole string must match
		// Patterns.EMAIL_ADDRESS.
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	protected void logAuthError(String prefix, String errorCode, String errorMessage)
	{
		// Writes at warning level under the tag "Account", for example "Password reset failed:
		// CODE message".
		Log.w("Account", prefix + errorCode + " " + errorMessage);
	}
}
