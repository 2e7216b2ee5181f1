/*
 * Drives MainActivity's account pages under Robolectric. Each test first adds two accounts to an
 * account service, then builds the activity on the account page, types into the real fields and
 * taps the real buttons. It checks both the message dialog that answers and the texts the page
 * shows afterwards. The helpers chain together: send fills the fields and taps the last one, tap
 * idles the main looper so that posted work runs, and message reads and dismisses the dialog,
 * giving null when none appeared.
 */
package app.account;

import static app.main.ViewIds.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import app.main.MainActivity;
import app.main.TestDefinition;
import app.ui.MessageDialogFragment;
import app.widget.ContentWebView;
import auth.AccountService;
import auth.AuthCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The account pages, each job started from MainActivity's account page with the real buttons.
 * Bob and Ann have accounts; Ann is signed in unless the test starts signed out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest
{
	/**
	 * Expected texts of the signed-out page, one visible TextView per line, in the order that
	 * shown() walks the view tree.
	 */
	static final String LOGIN = "Your account\nSign in or sign up to keep your account.\nSign In\nSign Up\n";
	static final String SENT = "Forgot password?: A password reset has been sent to your email address.";
	static final String ANN = account("Ann", "ann@x.org");
	/**
	 * Fields of the sign-in form; the last entry is the button that send taps.
	 */
	final int[] signIn = { edtEmailAddress, edtPassword, btnSignIn };
	ActivityController<MainActivity> controller;
	MainActivity main;

	static String account(String name, String email)
	{
		// Expected texts of the signed-in page for the given name and email, in view-tree order.
		return name + "\n" + email + "\nYou are signed in.\nSign Out\nChange Profile\nChange Password\n";
	}

	static void idle()
	{
		// Runs everything queued on the main looper, so click handlers, dialogs and fragment
		// transactions finish before the test looks at the screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void open(boolean signedIn) throws Exception
	{
		// The account service comes from a definition built from empty JSON. The accounts are
		// added before the activity is built, so they already exist when it starts.
		AccountService service = TestDefinition.load("{}").getAccountService();
		// This callback ignores failures, so a failed sign-up here only shows up later as wrong
		// page text.
		AuthCallback none = new AuthCallback()
		{
			public void onFailure(String code, String message)
			{
			}
		};
		service.signUp("Bob", "bob@x.org", "bob123", none);
		service.signUp("Ann", "ann@x.org", "ann123", none);
		if (!signedIn)
			service.signOut();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		main.showPage(30);
		idle();
	}

	View view(int id)
	{
		// Ids are looked up only within the current page's view, so an id that belongs to another
		// page is not found there.
		return main.getCurrentPage().getView().findViewById(id);
	}

	void tap(int id)
	{
		view(id).performClick();
		idle();
	}

	/** Title and text of the message shown (null if none), closed with its button. */
	String message(String button)
	{
		MessageDialogFragment dialog = (MessageDialogFragment) main.getSupportFragmentManager().findFragmentByTag("message");
		if (dialog == null)
			return null;
		// The dialog shows its body in a WebView inside insideView. The assertion checks that the
		// loaded HTML has the requested button before the button is pressed.
		WebView web = (WebView) ((ViewGroup) dialog.getView().findViewById(insideView)).getChildAt(0);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("\"button-" + button + "\""));
		// Presses the button the way the page's link would, by handing the client BASE_URL plus
		// button- and the button's name. After this the dialog must be gone.
		web.getWebViewClient().shouldOverrideUrlLoading(web, ContentWebView.BASE_URL + "button-" + button);
		idle();
		assertNull(main.getSupportFragmentManager().findFragmentByTag("message"));
		// The model still holds the title and text after the dialog is dismissed, and they are
		// returned as name: value.
		return dialog.getModel().getName() + ": " + dialog.getModel().getValue();
	}

	/** Types the texts into the fields, taps the last one, and gives the message. */
	String send(int[] fields, String... texts)
	{
		for (int i = 0; i < texts.length; i++)
			((TextView) view(fields[i])).setText(texts[i]);
		// Taps the last of the fields, so fields has one more entry than texts in the forms used
		// here; any field without a text keeps the text it already had.
		tap(fields[fields.length - 1]);
		return message("OK");
	}

	String shown(View view)
	{
		// Each shown TextView adds its text and a newline, even when the text is empty, going
		// depth first in child order.
		String texts = view instanceof TextView && view.isShown() ? ((TextView) view).getText() + "\n" : "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			texts += shown(((ViewGroup) view).getChildAt(i));
		return texts;
	}

	String page()
	{
		assertTrue(main.getCurrentPage() instanceof AccountFragment);
		return shown(main.getCurrentPage().getView());
	}

	@Test
	public void signUpChecksTheFieldsInOrderThenShowsTheAccount() throws Exception
	{
		open(false);
		assertEquals(LOGIN, page());
		tap(btnSignUp);
		int[] form = { edtFullName, edtEmailAddress, edtPassword, edtConfirmPassword, btnSignUp };
		// Only the first failing check is reported. Here the name is empty while the email is also
		// bad, which shows the checks run in the order name, email, password length, then match.
		assertEquals("Sign Up: Please enter your name.", send(form, "", "cy@x", "abc12", "abc13"));
		assertEquals("Sign Up: Please enter a valid email address.", send(form, "Cy", "cy@x", "abc12", "abc13"));
		assertEquals("Sign Up: Please enter a password of at least 6 characters.", send(form, "Cy", "cy@x.org", "abc12", "abc13"));
		assertEquals("Sign Up: The passwords do not match.", send(form, "Cy", "cy@x.org", "abc123", "abc124"));
		assertEquals("Sign Up: This email address is already in use.", send(form, "Cy", "ann@x.org", "abc123", "abc123"));
		// Null means no message came: the sign-up succeeded and the page now shows the new
		// account.
		assertNull(send(form, "Cy", "cy@x.org", "abc123", "abc123"));
		assertEquals(account("Cy", "cy@x.org"), page());
	}

	@Test
	public void signInNeedsBothFieldsAndHidesWhichOneWasWrong() throws Exception
	{
		open(false);
		tap(btnSignIn);
		// An empty field gives the same message whichever of the two it is.
		assertEquals("Sign In: Please enter your email address and password.", send(signIn, "", "ann123"));
		assertEquals("Sign In: Please enter your email address and password.", send(signIn, "ann@x.org", ""));
		// A wrong password for an existing account, an unknown address and a malformed address all
		// give one message, so the message never says which field was wrong.
		for (String email : new String[] { "ann@x.org", "cy@x.org", "ann" })
			assertEquals("Sign In: The email address or password is incorrect.", send(signIn, email, "bob123"));
		assertNull(send(signIn, "ann@x.org", "ann123"));
		assertEquals(ANN, page());
	}

	@Test
	public void forgotPasswordSendsTheResetForTheTypedOrSignedInEmail() throws Exception
	{
		open(false);
		tap(btnSignIn);
		// An unknown address cannot be sent a reset, while a known address can.
		assertEquals("Forgot password?: The password reset could not be sent.", send(new int[] { edtEmailAddress, btnForgotPassword }, "cy@x.org"));
		assertEquals(SENT, send(new int[] { edtEmailAddress, btnForgotPassword }, "bob@x.org"));
		send(signIn, "ann@x.org", "ann123");
		tap(btnChangeProfile);
		// Saving a new address opens the password page, whose Forgot password button sends the
		// reset without any typed email.
		send(new int[] { edtEmailAddress, btnSave }, "new@x.org");
		assertTrue(main.getCurrentPage() instanceof EnterPasswordFragment);
		tap(btnForgotPassword);
		assertEquals(SENT, message("OK"));
	}

	@Test
	public void signOutAsksFirstAndCancelKeepsTheAccountAndARotationKeepsTheQuestion() throws Exception
	{
		open(true);
		assertEquals(ANN, page());
		tap(btnSignOut);
		assertEquals("Sign Out: Do you want to sign out?", message("CANCEL"));
		assertEquals(ANN, page());
		tap(btnSignOut);
		// Recreating the activity while the question is open must bring the dialog back, because
		// message finds it by its tag.
		main = controller.recreate().get();
		idle();
		message("SIGN_OUT");
		assertEquals(LOGIN, page());
	}

	@Test
	public void changeProfileAsksForThePasswordOnlyForANewEmail() throws Exception
	{
		open(true);
		tap(btnChangeProfile);
		int[] profile = { edtFullName, edtEmailAddress, btnSave };
		// Keeping the same address saves the profile directly, without the password page.
		assertNull(send(profile, "Ann Lee", "ann@x.org"));
		assertEquals(account("Ann Lee", "ann@x.org"), page());
		tap(btnChangeProfile);
		send(profile, "Ann Lee", "bob@x.org");
		int[] password = { edtPassword, btnSubmit };
		// A taken address is rejected only after the password has been submitted.
		assertEquals("Change Profile: This email address is already in use.", send(password, "ann123"));
		// Popping the back stack returns from the password page to the profile form.
		main.getSupportFragmentManager().popBackStack();
		idle();
		send(profile, "Ann Lee", "ann@y.org");
		// A wrong password here yields the connection message, not a password message.
		assertEquals("Change Profile: The profile could not be changed. Please check your internet connection.", send(password, "wrong1"));
		assertNull(send(password, "ann123"));
		assertEquals(account("Ann Lee", "ann@y.org"), page());
	}

	@Test
	public void changePasswordChecksTheNewOneAndTheCurrentOne() throws Exception
	{
		open(true);
		tap(btnChangePassword);
		int[] form = { edtCurrentPassword, edtNewPassword, edtConfirmNewPassword, btnChange };
		assertEquals("Change Password: Please enter a password of at least 6 characters.", send(form, "ann123", "abc12", "abc12"));
		assertEquals("Change Password: The passwords do not match.", send(form, "ann123", "abc123", "abc124"));
		// The new password is checked first, for length and then for match, and only after that
		// the current password.
		assertEquals("Change Password: The password is incorrect.", send(form, "bob123", "abc123", "abc123"));
		assertNull(send(form, "ann123", "abc123", "abc123"));
		assertEquals(ANN, page());
	}
}
