package app.account;

/**
 * Opens the account pages (MainActivity).
 */
public interface AccountNavigator
{
	void showSignIn();

	void showSignUp();

	void showChangeProfile();

	void showChangePassword();

	/**
	 * Opens the page that asks for the password before the profile takes the new email and name.
	 */
	void showEnterPassword(String email, String name);
}
