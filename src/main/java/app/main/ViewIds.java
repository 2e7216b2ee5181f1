/*
 * Collects view resource ids into static int fields of an abstract class, each copied from the
 * R.id constant of the same name when the class initializes, so code reads them as ViewIds fields.
 * The fields are not final, so assigning one anywhere changes the id every later reader sees.
 */
package app.main;

public abstract class ViewIds
{
	public static int base_layout =  R.id.base_layout;

	public static int display = R.id.display;
	public static int layout = R.id.layout;
	public static int keypad = R.id.keypad;
	public static int buttonClear = R.id.buttonClear;
	public static int buttonBack = R.id.buttonBack;
	/**
	 * Ten digit button ids, button0 to button9, kept as separate fields rather than an array, so
	 * code must pick each by name.
	 */
	public static int button0 = R.id.button0;
	public static int button1 = R.id.button1;
	public static int button2 = R.id.button2;
	public static int button3 = R.id.button3;
	public static int button4 = R.id.button4;
	public static int button5 = R.id.button5;
	public static int button6 = R.id.button6;
	public static int button7 = R.id.button7;
	public static int button8 = R.id.button8;
	public static int button9 = R.id.button9;
	
	/**
	 * A second button group in underscore style; button_clear here and buttonClear above are
	 * different R.id names and so different ids.
	 */
	public static int button_backspace = R.id.button_backspace;
	public static int button_point = R.id.button_point;
	public static int message = R.id.message;
	public static int text_edit = R.id.text_edit;
	public static int text_result = R.id.text_result;
	public static int button_clear = R.id.button_clear;
	public static int button_divide = R.id.button_divide;
	public static int button_multiply = R.id.button_multiply;
	/**
	 * button_invisible1 and button_invisible2 are plain ids like the others; nothing in this class
	 * sets any view's visibility.
	 */
	public static int button_invisible1 = R.id.button_invisible1;
	public static int button_minus = R.id.button_minus;
	public static int button_plus = R.id.button_plus;
	public static int button_equals = R.id.button_equals;
	public static int button_invisible2 = R.id.button_invisible2;
	
	public static int pin = R.id.pin;
	
	/**
	 * Container and toolbar ids, each again a direct copy of its R.id constant.
	 */
	public static int buttonsView = R.id.buttonsView;
	public static int insideView = R.id.insideView;
	public static int top = R.id.top;
	public static int toolbar = R.id.toolbar;
	public static int viewSwitcher = R.id.viewSwitcher;
	public static int mainView = R.id.mainView;
	public static int viewAccount = R.id.viewAccount;
	public static int containerView = R.id.containerView;
	public static int shadow = R.id.shadow;
	public static int viewLine = R.id.viewLine;

	public static int imgView = R.id.imgView;
	public static int videoView = R.id.videoView;
	public static int imgGraphic = R.id.imgGraphic;

	public static int btnFullscreen = R.id.btnFullscreen;

	/**
	 * Account screen ids. Each edt field has a til field with the same suffix, for example
	 * edtPassword and tilPassword, and the two are distinct ids, so code must use the right one of
	 * each pair.
	 */
	public static int txtDisplayName = R.id.txtDisplayName;
	public static int txtEmailAddress = R.id.txtEmailAddress;
	public static int btnChangeProfile = R.id.btnChangeProfile;
	public static int btnChangePassword = R.id.btnChangePassword;
	public static int txtAccountInfo = R.id.txtAccountInfo;
	public static int txtDeleteInfo = R.id.txtDeleteInfo;
	public static int btnDeleteAccount = R.id.btnDeleteAccount;
	public static int btnForgotPassword = R.id.btnForgotPassword;
	public static int btnSignOut = R.id.btnSignOut;
	public static int viewLogin = R.id.viewLogin;
	public static int txtLoginInfo = R.id.txtLoginInfo;
	public static int txtLoginInfoHeading = R.id.txtLoginInfoHeading;
	public static int btnSignIn = R.id.btnSignIn;
	public static int btnSignUp = R.id.btnSignUp;
	public static int btnBack = R.id.btnBack;
	public static int edtEmailAddress = R.id.edtEmailAddress;
	public static int tilEmailAddress = R.id.tilEmailAddress;
	public static int edtPassword = R.id.edtPassword;
	public static int tilPassword = R.id.tilPassword;
	public static int edtCurrentPassword = R.id.edtCurrentPassword;
	public static int tilCurrentPassword = R.id.tilCurrentPassword;
	public static int edtNewPassword = R.id.edtNewPassword;
	public static int tilNewPassword = R.id.tilNewPassword;
	public static int edtConfirmNewPassword = R.id.edtConfirmNewPassword;
	public static int tilConfirmNewPassword = R.id.tilConfirmNewPassword;
	public static int btnChange = R.id.btnChange;
	public static int btnCancel = R.id.btnCancel;
	public static int edtFullName = R.id.edtFullName;
	public static int tilFullName = R.id.tilFullName;
	public static int btnSave = R.id.btnSave;
	public static int btnSubmit = R.id.btnSubmit;
	public static int btnOK = R.id.btnOK;
	public static int edtConfirmPassword = R.id.edtConfirmPassword;
	public static int tilConfirmPassword = R.id.tilConfirmPassword;

	/**
	 * The two share button ids complete the set.
	 */
	public static int btnShareLink = R.id.btnShareLink;
	public static int btnShareApkFile = R.id.btnShareApkFile;
}
