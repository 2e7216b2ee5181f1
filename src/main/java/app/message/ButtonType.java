package app.message;

/**
 * The buttons a message offers, each with the key of its text in the project's strings.
 */
public enum ButtonType
{
	OK("Button_OK"),
	CANCEL("Button_Cancel"),
	SIGN_OUT("Account_Sign_Out_Button");

	private final String textKey;

	ButtonType(String textKey)
	{
		this.textKey = textKey;
	}

	public String getTextKey()
	{
		return textKey;
	}

	/**
	 * The button of the name, as the message page links it ("button-NAME"); null when none has it.
	 */
	public static ButtonType fromString(String name)
	{
		for (ButtonType button : values())
		{
			if (button.name().equals(name))
				return button;
		}
		return null;
	}
}
