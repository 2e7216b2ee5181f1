package auth;

/**
 * Hears how a call to the account service ended.
 */
public abstract class AuthCallback
{
	public abstract void onFailure(String errorCode, String errorMessage);

	public void onSuccess()
	{
	}
}
