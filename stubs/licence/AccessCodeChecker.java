package licence;

/**
 * Stand-in for the licence server that checks an access code made for a device. The server is
 * out of reach here, so the stand-in refuses every code.
 */
public class AccessCodeChecker
{
	public static boolean isValid(String deviceId, String code)
	{
		return false;
	}
}
