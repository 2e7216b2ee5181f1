/*
 * Accounts live only in this object's map and are lost with it. Each call answers at once on the
 * caller's thread: a failure goes to onFailure with a code and a message. On success, sign-up,
 * sign-in, changeProfile and changePassword call onSuccess and then the one auth-state listener,
 * if set. signOut notifies the listener without a callback, and a password reset succeeds without
 * notifying it.
 */
package auth;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the sign-in service behind the account pages, which is out of reach here. It holds
 * the accounts in memory, keyed by email, and answers with the service's error codes. A password
 * reset sends no mail.
 */
public class AccountService
{
	public interface AuthStateListener
	{
		/**
		 * Someone signed in or out, or the signed-in account changed.
		 */
		void onAuthStateChanged();
	}

	private static class Account
	{
		String name;
		String email;
		String password;
	}

	private final Map<String, Account> accounts = new HashMap<>();
	private Account current;
	private AuthStateListener listener;

	public void setAuthStateListener(AuthStateListener listener)
	{
		this.listener = listener;
	}

	public boolean isSignedIn()
	{
		return current != null;
	}

	public String getUserName()
	{
		return current != null ? current.name : null;
	}

	public String getUserEmail()
	{
		return current != null ? current.email : null;
	}

	private static boolean isEmail(String email)
	{
		return email != null && email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
	}

	private void succeed(AuthCallback callback)
	{
		callback.onSuccess();
		if (listener != null)
			listener.onAuthStateChanged();
	}

	/**
	 * Creates the account and signs it in.
	 */
	public void signUp(String name, String email, String password, AuthCallback callback)
	{
		if (!isEmail(email))
			callback.onFailure("ERROR_INVALID_EMAIL", "The email address is badly formatted.");
		else if (accounts.containsKey(email))
			callback.onFailure("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account.");
		else if (password == null || password.length() < 6)
			callback.onFailure("ERROR_WEAK_PASSWORD", "The password must be 6 characters long or more.");
		else
		{
			current = new Account();
			current.name = name;
			current.email = email;
			current.password = password;
			accounts.put(email, current);
			succeed(callback);
		}
	}

	public void signIn(String email, String password, AuthCallback callback)
	{
		Account account = accounts.get(email);
		if (!isEmail(email))
			callback.onFailure("ERROR_INVALID_EMAIL", "The email address is badly formatted.");
		else if (account == null)
			callback.onFailure("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier.");
		else if (!account.password.equals(password))
			callback.onFailure("ERROR_WRONG_PASSWORD", "The password is invalid.");
		else
		{
			current = account;
			succeed(callback);
		}
	}

	public void signOut()
	{
		current = null;
		if (listener != null)
			listener.onAuthStateChanged();
	}

	public void sendPasswordReset(String email, AuthCallback callback)
	{
		if (!isEmail(email))
			callback.onFailure("ERROR_INVALID_EMAIL", "The email address is badly formatted.");
		else if (!accounts.containsKey(email))
			callback.onFailure("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier.");
		else
			callback.onSuccess();
	}

	/**
	 * Gives the signed-in account the name and email; a new email needs the account's password.
	 */
	public void changeProfile(String name, String email, String password, AuthCallback callback)
	{
		if (current == null)
			callback.onFailure("ERROR_USER_NOT_SIGNED_IN", "No user is signed in.");
		else if (!isEmail(email))
			callback.onFailure("ERROR_INVALID_EMAIL", "The email address is badly formatted.");
		else if (!email.equals(current.email) && accounts.containsKey(email))
			callback.onFailure("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account.");
		else if (!email.equals(current.email) && !current.password.equals(password))
			callback.onFailure("ERROR_WRONG_PASSWORD", "The password is invalid.");
		else
		{
			accounts.remove(current.email);
			current.name = name;
			current.email = email;
			accounts.put(email, current);
			succeed(callback);
		}
	}

	public void changePassword(String currentPassword, String newPassword, AuthCallback callback)
	{
		if (current == null)
			callback.onFailure("ERROR_USER_NOT_SIGNED_IN", "No user is signed in.");
		else if (!current.password.equals(currentPassword))
			callback.onFailure("ERROR_WRONG_PASSWORD", "The password is invalid.");
		else if (newPassword == null || newPassword.length() < 6)
			callback.onFailure("ERROR_WEAK_PASSWORD", "The password must be 6 characters long or more.");
		else
		{
			current.password = newPassword;
			succeed(callback);
		}
	}
}
