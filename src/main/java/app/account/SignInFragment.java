/*
 * Signs a user in with an email and password typed on this page, and offers a password reset for
 * the typed email. signIn first checks that both fields are non-empty, and if not it shows a
 * message and stops. It then hides the keyboard and passes the credentials to the account service
 * with a callback. On failure, the callback turns the error code into one of two messages: a
 * shared incorrect email or password message, or a general error with a connection hint.
 */
package app.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import auth.AuthCallback;

import app.main.ViewIds;
import app.main.LayoutIds;

import app.util.StringUtils;

public class SignInFragment extends BaseAccountFragment {
    /**
     * Both fields are set in onCreateView and read only when a button is pressed.
     */
    private TextInputEditText emailField;
    private TextInputEditText passwordField;

    /**
     * Returns true only when both values are non-empty. Otherwise it shows one message covering
     * both fields and returns false, so signIn stops before any call to the account service.
     */
    private boolean validateCredentials(String email, String password) {
        if (StringUtils.isNotEmpty(email) && StringUtils.isNotEmpty(password))
            return true;

        showMessage(getLocalizedString("Account_Sign_In_Title"), getLocalizedString("Account_Message_Enter_Email_And_Password"));
        return false;
    }

    public static SignInFragment newInstance() {
        return new SignInFragment();
    }

    private void sendPasswordReset() {
        // Passes whatever is typed, possibly an empty string, straight to openPasswordReset
        // without validation.
        String email = getInputText(emailField);

        openPasswordReset(email);
    }

    private void signIn() {
        String email = getInputText(emailField);
        String password = getInputText(passwordField);

        if (!validateCredentials(email, password))
            return;

        // Called for both fields, since either one may hold focus when the button is pressed.
        hideKeyboard(emailField);
        hideKeyboard(passwordField);

        AuthCallback callback = new AuthCallback() {
            @Override
            public void onFailure(String errorCode, String errorMessage) {
                logAuthError("Sign In failed: ", errorCode, errorMessage);

                // An invalid email, an unknown user and a wrong password all get the same message,
                // so the reply does not reveal which part was wrong.
                if ("ERROR_INVALID_EMAIL".equals(errorCode) || "ERROR_USER_NOT_FOUND".equals(errorCode) || "ERROR_WRONG_PASSWORD".equals(errorCode)) {
                    showMessage(getLocalizedString("Account_Sign_In_Title"), getLocalizedString("Account_Message_Incorrect_Email_Password"));
                } else {
                    String message = getLocalizedString("Account_Message_Sign_In_Error") + " " + getLocalizedString("Account_Message_Check_Internet");
                    showMessage(getLocalizedString("Account_Sign_In_Title"), message);
                }
            }
        };

        // The callback handles only failures; nothing in this page reacts to a successful sign-in.
        getAccountService().signIn(email, password, callback);
    }

    // Lifecycle

    @Override
    public int getPageId() {
        return 32;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_account_sign_in, container, false);

        emailField = (TextInputEditText)view.findViewById(ViewIds.edtEmailAddress);
        TextInputLayout emailLayout = (TextInputLayout) view.findViewById(ViewIds.tilEmailAddress);
        emailLayout.setHint(getLocalizedString("Account_Email_Address"));
        styleInputField(emailField, emailLayout);

        passwordField = (TextInputEditText)view.findViewById(ViewIds.edtPassword);
        TextInputLayout passwordLayout = (TextInputLayout) view.findViewById(ViewIds.tilPassword);
        passwordLayout.setHint(getLocalizedString("Account_Password"));
        styleInputField(passwordField, passwordLayout);

        Button signInButton = (Button) view.findViewById(ViewIds.btnSignIn);
        signInButton.setText(getLocalizedString("Account_Sign_In_Button"));
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
        stylePrimaryButton(signInButton);

        Button forgotPasswordButton =  (Button) view.findViewById(ViewIds.btnForgotPassword);
        forgotPasswordButton.setText(getLocalizedString("Account_Forgot_Password"));
        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPasswordReset();
            }
        });
        styleSecondaryButton(forgotPasswordButton);

        return view;
    }
}
